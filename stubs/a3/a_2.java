// Stand-in for an outside library's settings object (obfuscated a3.a_2, no readable twin here).
// ToolApplication calls a_2.a.c(1) and reads nothing back, so the stand-in has nothing to do.
package a3;

public final class a_2 {
    public static final a_2 a = new a_2();

    private a_2() {
    }

    public void c(int value) {
    }
}
