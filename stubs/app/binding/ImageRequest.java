package app.binding;

import android.net.Uri;

/** Stand-in for Picasso's Request (outside code): the image's URI. */
public class ImageRequest {
    public final Uri uri;

    public ImageRequest(Uri uri) {
        this.uri = uri;
    }
}
