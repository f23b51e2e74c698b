/*
 * Zips a folder's files recursively under paths relative to that folder. It checks whether a file
 * is a readable zip with entries, and extracts a zip into a folder while refusing any entry that
 * resolves outside it. One shared copy loop moves the bytes through an 8 KB buffer.
 */
package com.raltadex.test.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Packs answer folders into zips and unpacks downloaded exam packages. */
public class ZipUtils {

	private static final int BUFFER_SIZE = 8192;

	public static String zip(String dir, String destDir) throws Exception {
		File folder = new File(dir);
		if (!folder.isDirectory()) {
			throw new IOException("not a folder: " + dir);
		}
		File dest = new File(destDir);
		if (!dest.exists()) {
			dest.mkdirs();
		}
		// The zip is named after the folder, e.g. folder "answer1" gives destDir/answer1.zip; an
		// existing file of that name is overwritten.
		File zipFile = new File(dest, folder.getName() + ".zip");
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
		try {
			addFolder(out, folder, "");
		} finally {
			out.close();
		}
		return zipFile.getAbsolutePath();
	}

	/**
	 * Entry names are the path below the zipped folder joined with "/"; directories get no entries
	 * of their own, so empty ones are left out of the archive.
	 */
	private static void addFolder(ZipOutputStream out, File folder, String prefix) throws IOException {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				addFolder(out, file, prefix + file.getName() + "/");
			} else {
				out.putNextEntry(new ZipEntry(prefix + file.getName()));
				InputStream in = new BufferedInputStream(new FileInputStream(file));
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		}
	}

	public static boolean isZip(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return false;
		}
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(file);
			// An archive that opens but has no entries counts as not a zip.
			return zipFile.entries().hasMoreElements();
		} catch (IOException e) {
			return false;
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	public static int unzip(String zip, String dir) {
		ZipFile zipFile = null;
		try {
			File target = new File(dir);
			if (!target.exists()) {
				target.mkdirs();
			}
			// The trailing separator stops a sibling such as "out2" from passing as inside "out".
			String root = target.getCanonicalPath() + File.separator;
			zipFile = new ZipFile(zip);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File file = new File(target, entry.getName());
				// An entry whose name resolves outside the target, e.g. "../x", aborts with -1,
				// and entries extracted before it stay on disk.
				if (!file.getCanonicalPath().startsWith(root)) {
					return -1;
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are made here because an entry may come before its directory
				// entry, or have none at all.
				File parent = file.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				InputStream in = new BufferedInputStream(zipFile.getInputStream(entry));
				OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
				try {
					copy(in, out);
				} finally {
					in.close();
					out.close();
				}
			}
			// 0 means every entry was written; any I/O error is printed and returns -1.
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	public static void WavToMp3(File dir, int sampleRate) {
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
