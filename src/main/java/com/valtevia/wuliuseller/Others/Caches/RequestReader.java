/*
 * Opens the file given at construction and reads an int header. Only when that header equals the
 * expected version does it deserialize and return the one object that follows. Any exception on
 * the way is logged under TAG and turned into null, so callers need only a null check.
 */
package com.valtevia.wuliuseller.Others.Caches;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * Reads back the object a RequestWriter stored. load gives null when the file is missing or
 * unreadable, or when it was written with another version.
 */
public class RequestReader {

    private static final String TAG = RequestReader.class.getSimpleName();

    private final File file;
    private final int version;

    public RequestReader(File file, int version) {
        this.file = file;
        this.version = version;
    }

    public Object load() {
        if (file == null || !file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            // The header must be read before the object because it precedes the object in the
            // stream; a mismatch gives null without reading further.
            if (in.readInt() != version) {
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            Log.w(TAG, "Cannot read " + file, e);
            return null;
        } finally {
            // If the ObjectInputStream constructor failed, only the raw file stream is open and
            // must be closed itself; otherwise closing the object stream also closes the file
            // stream.
            if (in == null && fileIn != null) {
                try {
                    fileIn.close();
                } catch (Exception ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
