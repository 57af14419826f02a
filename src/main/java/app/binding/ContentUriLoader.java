/*
 * Loads image bytes for requests whose URI uses the content scheme. canHandle filters requests by
 * scheme. openStream opens the URI through the app's ContentResolver and wraps the stream as a
 * byte source reported as loaded from disk.
 */
package app.binding;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ContentUriLoader extends RequestHandlerBase {
    public final Context context;

    public ContentUriLoader(Context context) {
        this.context = context;
    }

    @Override
    public RequestHandlerBase.LoadResult openStream(ImageRequest request, int flags) throws IOException {
        ByteSource source = ByteStreams.source(this.openContentStream(request));
        return new RequestHandlerBase.LoadResult(source, ImageLoader.LoadSource.DISK);
    }

    public InputStream openContentStream(ImageRequest request) throws FileNotFoundException {
        Context context = this.context;
        Uri uri = request.uri;
        return context.getContentResolver().openInputStream(uri);
    }

    @Override
    public boolean canHandle(ImageRequest request) {
        // A URI without a scheme yields null here, which equals rejects, so such requests are not
        // claimed by this loader.
        return ContentResolver.SCHEME_CONTENT.equals(request.uri.getScheme());
    }
}
