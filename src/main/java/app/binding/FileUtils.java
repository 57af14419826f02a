package app.binding;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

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
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
