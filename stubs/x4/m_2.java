// Stand-in for an outside library's start-up entry (obfuscated x4.m_2, no readable twin here).
// ToolApplication calls m_2.a(application) and reads nothing back, so the stand-in has nothing to do.
package x4;

import android.content.Context;

public final class m_2 {
    public static void a(Context context) {
    }
}
