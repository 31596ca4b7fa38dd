package x9;

import java.io.File;
import java.nio.charset.Charset;

/**
 * Static facade: each method forwards its arguments unchanged to i_2 or k_2 and returns that
 * result as is.
 */
public final class g_2 extends k_2 {

    public static String d(File file, Charset charset, int flags, Object obj) {
        return i_2.d(file, charset, flags, obj);
    }

    public static void g(File file, String text, Charset charset, int flags, Object obj) {
        i_2.g(file, text, charset, flags, obj);
    }

    public static boolean j(File file) {
        return k_2.j(file);
    }

    public static String k(File file) {
        return k_2.k(file);
    }

    public static File m(File file, String child) {
        return k_2.m(file, child);
    }
}
