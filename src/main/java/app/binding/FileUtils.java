package app.binding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

public class FileUtils {

    /**
     * Adds the dictionaries (.mdx files) under dir, at any depth, to files. Their .mdd, .css and
     * other companions are opened through the .mdx and are not listed.
     */
    public static void listFiles(List<Path> files, Path dir) throws IOException {
        try (Stream<Path> all = Files.walk(dir)) {
            all.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().toLowerCase().endsWith(".mdx"))
                    .sorted()
                    .forEach(files::add);
        }
    }

    public static boolean hasStoragePermission(Context context) {
        return DeviceIdUtils.hasStoragePermission(context);
    }

    /** Offers a JPEG file to other apps through the app's FileProvider. */
    public static void shareFile(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, file.getName()));
    }
}
