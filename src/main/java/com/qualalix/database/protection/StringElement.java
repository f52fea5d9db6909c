package com.qualalix.database.protection;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * One Base64 text of the settings file that ships in the app's assets as a serialized list.
 */
public class StringElement implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String temp;

	public String getTemp()
	{
		return temp;
	}

	/**
	 * Reads the Java-serialized object stored in the asset of that name.
	 */
	public static Object load(String fileName, Context context) throws IOException, ClassNotFoundException
	{
		InputStream in = context.getAssets().open(fileName);
		ObjectInputStream ois = new ObjectInputStream(in);
		try
		{
			return ois.readObject();
		}
		finally
		{
			ois.close();
		}
	}
}
