/*
 * Appends text to a named file, creating its folder first; failures are printed rather than
 * thrown, so callers get no signal.
 */
package com.raltadex.test.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Appends an exam's answer or result text to a file in the answer folder. */
public class DepositResult {

	public void writeTxtToFile(String content, String filePath, String fileName) {
		File folder = new File(filePath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		RandomAccessFile raf = null;
		try {
			File file = new File(folder, fileName);
			// Mode "rwd" writes file content synchronously to the device, and seeking to the
			// current length makes each call append instead of overwrite; null content appends
			// nothing.
			raf = new RandomAccessFile(file, "rwd");
			raf.seek(file.length());
			raf.write((content == null ? "" : content).getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
