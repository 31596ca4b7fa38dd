// Stand-in for an outside library's future type (obfuscated g7.a_2, no readable twin here): the
// result of the app.work operations, a Future that also runs listeners on completion.
package g7;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface a_2<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
