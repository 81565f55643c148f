package com.valtevia.wuliuseller.Tools.ImagePicker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads thumbnails of local picture files off the main thread, keeping the decoded bitmaps in a
 * memory cache. A bitmap is set only if the ImageView's tag is still the file's path, so a
 * recycled grid cell does not get an older picture.
 */
public class SDCardImageLoader {

    private final LruCache<String, Bitmap> imageCache;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int screenW;
    private final int screenH;

    public SDCardImageLoader(int screenW, int screenH) {
        this.screenW = screenW;
        this.screenH = screenH;
        // An eighth of the memory the app may use, counted in kilobytes.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        imageCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    /**
     * @param sampleSize the least factor the picture is shrunk by; a picture still larger than the
     *                   screen is shrunk further
     */
    public void loadImage(final int sampleSize, final String filePath, final ImageView imageView) {
        final String key = filePath + "#" + sampleSize;
        Bitmap cached = imageCache.get(key);
        if (cached != null) {
            if (filePath.equals(imageView.getTag())) {
                imageView.setImageBitmap(cached);
            }
            return;
        }
        imageView.setImageBitmap(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(filePath, sampleSize);
                if (bitmap == null) {
                    return;
                }
                imageCache.put(key, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (filePath.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode(String filePath, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int inSampleSize = Math.max(1, sampleSize);
        if (screenW > 0 && screenH > 0) {
            inSampleSize = Math.max(inSampleSize, Math.max(options.outWidth / screenW, options.outHeight / screenH));
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
