// Stand-in for an outside library's option value (obfuscated x7.a_2, no readable twin here): the
// one instance ToolApplication passes to b_2.b.
package x7;

public final class a_2 {
    public static final a_2 a = new a_2();

    private a_2() {
    }
}
