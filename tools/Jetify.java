// Points the classes of libraries built on the old Android support library (SmartRefreshLayout's AARs) at the
// AndroidX classes that the build serves: the class-name mapping that Android's jetifier applies in a Gradle build.
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Jetify {
    /**
     * LinkedHashMap keeps insertion order, and map returns the first prefix that matches, so a
     * specific class must come before a shorter prefix it shares. For example,
     * "android/support/v4/view/ViewPager" is listed before "android/support/v4/view/", so
     * ViewPager becomes androidx/viewpager/widget/ViewPager and not androidx/core/view/ViewPager.
     */
    static final Map<String, String> PREFIXES = new LinkedHashMap<>();

    static {
        PREFIXES.put("android/support/annotation/", "androidx/annotation/");
        PREFIXES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        PREFIXES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        PREFIXES.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        PREFIXES.put("android/support/v4/view/animation/", "androidx/interpolator/view/animation/");
        PREFIXES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        PREFIXES.put("android/support/v4/view/", "androidx/core/view/");
        PREFIXES.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        PREFIXES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
    }

    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args[0]);
        // A root that is missing or is not a directory ends the run without work; with no argument
        // at all, args[0] throws.
        if (!Files.isDirectory(root)) {
            return;
        }
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : PREFIXES.entrySet()) {
                    if (name.startsWith(e.getKey())) {
                        // The rest of the name is kept after the swapped prefix, so
                        // "android/support/v4/view/ViewPager$OnPageChangeListener" becomes
                        // "androidx/viewpager/widget/ViewPager$OnPageChangeListener".
                        return e.getValue() + name.substring(e.getKey().length());
                    }
                }
                return name;
            }
        };
        List<Path> classes;
        // The walk is collected into a list inside try-with-resources, so the directory stream is
        // closed before any file is rewritten.
        try (Stream<Path> walk = Files.walk(root)) {
            classes = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classes) {
            byte[] bytes = Files.readAllBytes(file);
            // ISO-8859-1 maps each byte to one char, so this searches the raw class bytes. Classes
            // that never mention the old package are left byte-for-byte untouched.
            if (!new String(bytes, "ISO-8859-1").contains("android/support/")) {
                continue;
            }
            // Flags 0 recompute neither frames nor max sizes. Only names change, so the existing
            // values are copied through with their names remapped.
            ClassWriter writer = new ClassWriter(0);
            new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
            // The remapped class overwrites the original file in place.
            Files.write(file, writer.toByteArray());
        }
    }
}
