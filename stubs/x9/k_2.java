// Stand-in for a file utility helper (obfuscated x9.k_2, base of the x9.g_2 facade): hands on to
// kotlin.io's deleteRecursively, extension and resolve.
package x9;

import java.io.File;

import kotlin.io.FilesKt;

public class k_2 {
    public static boolean j(File file) {
        return FilesKt.deleteRecursively(file);
    }

    public static String k(File file) {
        return FilesKt.getExtension(file);
    }

    public static File m(File file, String child) {
        return FilesKt.resolve(file, child);
    }
}
