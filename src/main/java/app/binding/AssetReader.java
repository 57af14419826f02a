package app.binding;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    /**
     * Opens an asset of the app, or returns null when it is missing.
     */
    public static InputStream open(Context context, String name) {
        try {
            return context.getAssets().open(name);
        } catch (IOException e) {
            return null;
        }
    }
}
