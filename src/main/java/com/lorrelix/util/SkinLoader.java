package com.lorrelix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Reads and writes serializable objects as files (custom skins, cached GIF lists). */
public class SkinLoader {

    /** The object in the file; throws when the file is missing or holds no object. */
    public static Object readObject(String path) throws Exception {
        try (FileInputStream fileIn = new FileInputStream(path);
             ObjectInputStream in = new ObjectInputStream(fileIn)) {
            return in.readObject();
        }
    }

    /** The object in the file, or null when it can't be read. */
    public static Object load(String path) {
        try {
            return readObject(path);
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeObject(Object object, String path) throws Exception {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        }
    }
}
