// Stand-in for the buffered sink type behind the xa.o_2 facade (obfuscated xa.f_2): a sink over
// an okio BufferedSink, which buffered() hands out (okio's buffered types cannot be implemented
// outside okio).
package xa;

import okio.BufferedSink;

public final class f_2 extends z_2 {
    private final BufferedSink buffered;

    public f_2(BufferedSink buffered) {
        super(buffered);
        this.buffered = buffered;
    }

    public BufferedSink buffered() {
        return buffered;
    }
}
