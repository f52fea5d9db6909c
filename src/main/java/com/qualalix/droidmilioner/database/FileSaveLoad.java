/*
 * Stores one object per file in the app's private storage using Java serialization, and reads it
 * back. loadObject returns whatever object the file holds, and the caller casts it. Failures are
 * not caught here; they reach the caller as IOException or ClassNotFoundException.
 */
package com.qualalix.droidmilioner.database;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileSaveLoad
{

    public static Object loadObject(String fileName, Context origin) throws IOException, ClassNotFoundException
    {
        FileInputStream fis;
        fis = origin.openFileInput(fileName);
        try
        {
            ObjectInputStream ois = new ObjectInputStream(fis);
            Object saveObject = ois.readObject();
            ois.close();
            System.out.println("FileSaveLoad: File loaded successful!");
            return saveObject;
        }
        finally
        {
            // Closing in finally releases the file even when readObject throws before ois.close is
            // reached.
            fis.close();
        }
    }

    public static void saveObject(Object saveObject, String fileName, Context origin) throws IOException
    {
        FileOutputStream fos;
        // MODE_PRIVATE overwrites any earlier file of the same name, so each save replaces the
        // whole previous object.
        fos = origin.openFileOutput(fileName, Context.MODE_PRIVATE);
        try
        {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(saveObject);
            oos.flush();
            oos.close();
        }
        finally
        {
            fos.close();
        }
        System.out.println("FileSaveLoad: File saved successful!");
    }

}
