// Stand-in for the buffered source type behind the xa.o_2 facade (obfuscated xa.g_2): a source
// over an okio BufferedSource, which buffered() hands out (okio's buffered types cannot be
// implemented outside okio).
package xa;

import okio.BufferedSource;

public final class g_2 extends b0_2 {
    private final BufferedSource buffered;

    public g_2(BufferedSource buffered) {
        super(buffered);
        this.buffered = buffered;
    }

    public BufferedSource buffered() {
        return buffered;
    }
}
