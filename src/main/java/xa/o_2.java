package xa;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * Static pass-throughs with no checks of their own; nulls and socket IOExceptions surface exactly
 * as the delegates produce them.
 */
public final class o_2 {

    public static final f_2 a(z_2 sink) {
        return q_2.a(sink);
    }

    public static final g_2 b(b0_2 source) {
        return q_2.b(source);
    }

    public static final boolean c(AssertionError assertionError) {
        return p_2.b(assertionError);
    }

    public static final z_2 d(Socket socket) throws IOException {
        return p_2.c(socket);
    }

    public static final b0_2 e(InputStream inputStream) {
        return p_2.d(inputStream);
    }

    public static final b0_2 f(Socket socket) throws IOException {
        return p_2.e(socket);
    }
}
