package app.binding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Captures a laid-out view as a Bitmap and saves it as a JPEG for sharing. */
public class BitmapUtils {

    public static Bitmap capture(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Scales the bitmap down until it takes at most maxBytes; null when it cannot. */
    public static Bitmap limitSize(Bitmap bitmap, int maxBytes, boolean recycleOld) {
        if (bitmap.getByteCount() <= maxBytes) {
            return bitmap;
        }
        double scale = Math.sqrt((double) maxBytes / bitmap.getByteCount());
        int width = (int) (bitmap.getWidth() * scale), height = (int) (bitmap.getHeight() * scale);
        Bitmap scaled = width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : null;
        if (recycleOld) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** Writes the bitmap to mdict/export under external storage; its path, or "" when it cannot be written. */
    public static String saveJpeg(Bitmap bitmap, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "mdict/export");
        File file = new File(dir, fileName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? file.getAbsolutePath() : "";
        } catch (IOException e) {
            return "";
        }
    }
}
