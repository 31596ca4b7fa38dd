// Stand-in for a file text helper (obfuscated x9.i_2): hands on to kotlin.io's readText and
// writeText; bit 0 of flags asks for their default charset, UTF-8.
package x9;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public class i_2 {
    public static String d(File file, Charset charset, int flags, Object obj) {
        return FilesKt.readText(file, (flags & 1) != 0 ? Charsets.UTF_8 : charset);
    }

    public static void g(File file, String text, Charset charset, int flags, Object obj) {
        FilesKt.writeText(file, text, (flags & 1) != 0 ? Charsets.UTF_8 : charset);
    }
}
