// Stand-in for the byte sink type behind the xa.o_2 facade (obfuscated xa.z_2): an okio Sink.
package xa;

import okio.ForwardingSink;
import okio.Sink;

public class z_2 extends ForwardingSink {
    public z_2(Sink delegate) {
        super(delegate);
    }
}
