// Stand-in for an outside library's start-up entry (obfuscated h4.c_2, no readable twin here).
// ToolApplication calls c_2.a_5.q(application, null) in every process and reads nothing back, so
// the stand-in has nothing to do.
package h4;

import android.content.Context;

public final class c_2 {
    public static final class a_5 {
        public static void q(Context context, Object options) {
        }
    }
}
