package app.binding;

import android.net.Uri;

/** Stand-in for Picasso's Request (outside code): the image's URI and its priority. */
public class ImageRequest {
    public final Uri uri;
    public ImageLoader.Priority priority = ImageLoader.Priority.NORMAL;

    public ImageRequest(Uri uri) {
        this.uri = uri;
    }
}
