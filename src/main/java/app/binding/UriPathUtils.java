package app.binding;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;

/** Turns a folder picked through the system picker back into a file system path. */
public class UriPathUtils {

    /**
     * A document of the external storage provider, e.g. "primary:mdict/en", gives that path under external
     * storage, and "1A2B-3C4D:dicts" /storage/1A2B-3C4D/dicts; a file: URI gives its path. Any other URI gives null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            String[] parts = DocumentsContract.getDocumentId(uri).split(":", 2);
            // Another volume (a memory card) is mounted under /storage/<volume id>.
            File root = "primary".equalsIgnoreCase(parts[0]) ? Environment.getExternalStorageDirectory()
                    : new File("/storage", parts[0]);
            return parts.length > 1 ? new File(root, parts[1]).getPath() : root.getPath();
        }
        return null;
    }
}
