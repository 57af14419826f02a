package app.binding;

import android.graphics.Bitmap;

/** Stand-in for an Android port of Commons Imaging's decoded image (outside code): holds the Bitmap. */
public class BitmapHolder {
    public final Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
