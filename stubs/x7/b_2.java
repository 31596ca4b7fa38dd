// Stand-in for an outside library's start-up entry (obfuscated x7.b_2, no readable twin here).
// ToolApplication calls b_2.b(a_2.a, application) and reads nothing back, so the stand-in has
// nothing to do.
package x7;

import android.content.Context;

public final class b_2 {
    public static void b(a_2 option, Context context) {
    }
}
