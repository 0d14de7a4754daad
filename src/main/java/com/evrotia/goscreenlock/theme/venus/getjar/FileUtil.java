/*
 * Static helpers for external storage: a mount check, the storage root, existence checks, and
 * whole-file reads and writes. Each read and write closes its stream through close.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files on external storage. */
public final class FileUtil {

	public static boolean isStorageAvailable() {
		return isSDCardMounted();
	}

	public static boolean isSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	/** The whole file, or null when it can't be read. */
	public static byte[] readBytes(String path) {
		File file = new File(path);
		// The buffer is sized from the file length. A missing file has length 0, and the open
		// below then throws, so null is returned.
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			int read = 0;
			// A single read may return fewer bytes than asked for, so the loop repeats until the
			// buffer is full. End of stream stops it early, leaving the rest of the buffer zero.
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return data;
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	/** Writes the file, making its folders first; false when that fails. */
	public static boolean writeBytes(byte[] data, String path) {
		File file = new File(path);
		File dir = file.getParentFile();
		// Missing parent folders are made first. If mkdirs fails, the open below throws an
		// IOException, which gives false.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * Closes the stream when there is one and swallows any close error, so callers can pass the
	 * null left by a failed open.
	 */
	static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}
}
