/*
 * Writes a SerializeObject to a file and reads one back through TSOutputStream and TSInputStream,
 * reporting success as a boolean instead of throwing. The path overloads wrap the string in a File
 * and delegate. Both file methods are static synchronized, so within one process a save and a load
 * never overlap. Logging depends on m_bPrintLog, which is false.
 */
package com.raltadex.kouyu.stroke;

import android.util.Log;

import com.raltadex.kouyu.xml.TSInputStream;
import com.raltadex.kouyu.xml.TSOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SerializeWriter { 
	private static final String TAG = "SerializeWriter";
	
	private static boolean m_bPrintLog = false;
	
	public static boolean Save(String path, SerializeObject obj) {
		final File file = new File(path);
		return Save(file, obj);
	}
	public static synchronized boolean Save(final File file, final SerializeObject obj) {
		if (SerializeWriter.m_bPrintLog)
			Log.i(TAG, "Serialized Save start " + file.getName());
		try {
			// A missing file gets its parent directories and the file created first; if that
			// fails, opening the stream throws and Save returns false.
			if (!file.exists()) {
				final File dir = new File(file.getParent());
				dir.mkdirs();
				file.createNewFile();
			}
			final FileOutputStream fos = new FileOutputStream(file);
			try {
				TSOutputStream toutStream = new TSOutputStream(fos);
				obj.Serialize(toutStream);
			} finally {
				// The file stream is closed even when Serialize throws.
				fos.close();
			}
			return true;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			if (SerializeWriter.m_bPrintLog)
				Log.e(TAG, "Save(" + file + ") " + e.toString());
		} finally {
			if (SerializeWriter.m_bPrintLog)
				Log.i(TAG, "Serialized Save End " + file.getName());
		}
		return false;
	} // static synchronized boolean Save(final File file, final SerializeObject obj) {...}
	public static boolean Load(String path, SerializeObject.StopObject stopObject, SerializeObject obj) {
		final File file = new File(path);
		return Load(file, stopObject, obj);
	}
	public static synchronized boolean Load(final File file, final SerializeObject.StopObject stopObject, final SerializeObject obj) {
		// A missing file returns false without opening anything.
		if (file.exists()) {
			if (SerializeWriter.m_bPrintLog)
				Log.i(TAG, "Load Serialize Start " + file.getName());
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				TSInputStream tinStream = new TSInputStream(fis);				
				// A false result, whether from a stop request or a read failure, falls through to
				// return false; the stop case differs only in the log.
				if (obj.Unserialize(tinStream, stopObject) == true)
					return true;
				if (stopObject.IsStop()) {
					if (SerializeWriter.m_bPrintLog)
						Log.w(TAG, "Load Serialize Stopped " + file.getName());
				} // if (stopObject.IsStop()) { ... }
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
				if (SerializeWriter.m_bPrintLog)
					Log.e(TAG, "Load (" + file.getName() + ") " + e.toString());
			} finally {
				// Close failures are ignored and never change the result.
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
				if (SerializeWriter.m_bPrintLog)
					Log.i(TAG, "Load Serialize End " + file.getName());
			}
		}
		return false;
	} // static synchronized boolean Load(final File file, final SerializeObject.StopObject stopObject, final SerializeObject obj) {...}
}
