package app.binding;

import android.graphics.Bitmap;

/** Stand-in for an Android port of Commons Imaging's BufferedImageFactory (outside code): makes the target Bitmap. */
public class BufferedImageFactory {
    public Bitmap getColorBufferedImage(int width, int height, boolean hasAlpha) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
}
