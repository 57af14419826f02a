package app.binding;

import android.net.Uri;

/** Stand-in for ExoPlayer's DataSpec (outside code): which bytes to read, by URI. */
public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
