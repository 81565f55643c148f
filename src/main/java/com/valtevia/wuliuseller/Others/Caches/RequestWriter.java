package com.valtevia.wuliuseller.Others.Caches;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Writes one Serializable object to a cache file, after an int version header that RequestReader
 * checks. A failure is logged and leaves no file behind.
 */
public class RequestWriter {

    private static final String TAG = RequestWriter.class.getSimpleName();

    private final File file;
    private final int version;

    public RequestWriter(File file, int version) {
        this.file = file;
        this.version = version;
    }

    public void write(Object object) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeInt(version);
            out.writeObject(object);
        } catch (IOException e) {
            Log.e(TAG, "Cannot write " + file, e);
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "Cannot close " + file, e);
                    file.delete();
                }
            }
        }
    }
}
