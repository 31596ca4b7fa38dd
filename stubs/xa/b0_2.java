// Stand-in for the byte source type behind the xa.o_2 facade (obfuscated xa.b0_2): an okio Source.
package xa;

import okio.ForwardingSource;
import okio.Source;

public class b0_2 extends ForwardingSource {
    public b0_2(Source delegate) {
        super(delegate);
    }
}
