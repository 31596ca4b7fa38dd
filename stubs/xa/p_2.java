// Stand-in for the stream and socket helpers behind the xa.o_2 facade (obfuscated xa.p_2): hands
// on to okio's sink, source and isAndroidGetsocknameError.
package xa;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import okio.Okio;

public final class p_2 {
    public static boolean b(AssertionError assertionError) {
        return Okio.isAndroidGetsocknameError(assertionError);
    }

    public static z_2 c(Socket socket) throws IOException {
        return new z_2(Okio.sink(socket));
    }

    public static b0_2 d(InputStream inputStream) {
        return new b0_2(Okio.source(inputStream));
    }

    public static b0_2 e(Socket socket) throws IOException {
        return new b0_2(Okio.source(socket));
    }
}
