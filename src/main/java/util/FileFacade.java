package util;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Static facade over kotlin.io's file helpers: each method hands its arguments to them and returns
 * that result as is. Bit 0 of flags asks for their default charset, UTF-8.
 */
public final class FileFacade {

    public static String readText(File file, Charset charset, int flags, Object obj) {
        return FilesKt.readText(file, (flags & 1) != 0 ? Charsets.UTF_8 : charset);
    }

    public static void writeText(File file, String text, Charset charset, int flags, Object obj) {
        FilesKt.writeText(file, text, (flags & 1) != 0 ? Charsets.UTF_8 : charset);
    }

    public static boolean deleteRecursively(File file) {
        return FilesKt.deleteRecursively(file);
    }

    public static String getExtension(File file) {
        return FilesKt.getExtension(file);
    }

    public static File resolve(File file, String child) {
        return FilesKt.resolve(file, child);
    }
}
