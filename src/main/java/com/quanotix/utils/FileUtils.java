package com.quanotix.utils;

import com.quanotix.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps a serializable object in a file of the app's files folder.
 */
public class FileUtils {

	public static void saveFile(Object data, String name) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile(name)));
			out.writeObject(data);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Null when the file is absent or unreadable. */
	public static Object readFile(String name) {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(getFile(name)));
			Object data = in.readObject();
			in.close();
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	private static File getFile(String name) {
		return new File(BaseApplication.getInstance().getFilesDir(), name);
	}
}
