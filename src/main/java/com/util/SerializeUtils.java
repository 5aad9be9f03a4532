/*
 * Writes one object to a file with Java serialization and reads it back, wrapping any failure in a
 * RuntimeException that names the path.
 */
package com.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象存到文件 / 从文件读出
 */
public class SerializeUtils {

    public static Object deserialization(String filePath) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(filePath))) {
            // The caller must cast the result; a class that is missing or has changed fails here
            // and is wrapped.
            return in.readObject();
        } catch (Exception e) {
            throw new RuntimeException("deserialization " + filePath, e);
        }
    }

    public static void serialization(String filePath, Object obj) {
        // Overwrites the file; obj and everything it references must be Serializable.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filePath))) {
            out.writeObject(obj);
        } catch (Exception e) {
            throw new RuntimeException("serialization " + filePath, e);
        }
    }
}
