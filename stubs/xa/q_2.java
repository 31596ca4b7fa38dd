// Stand-in for the buffering helpers behind the xa.o_2 facade (obfuscated xa.q_2): hands on to
// okio's buffer().
package xa;

import okio.Okio;

public final class q_2 {
    public static f_2 a(z_2 sink) {
        return new f_2(Okio.buffer(sink));
    }

    public static g_2 b(b0_2 source) {
        return new g_2(Okio.buffer(source));
    }
}
