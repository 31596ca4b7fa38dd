/*
 * Builds a main-looper coroutine dispatcher once, backed by an asynchronous Handler from
 * createHandler.
 */
@file:JvmName("MainHandlers")

package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * runCatching turns any reflection failure in createHandler into a null dispatcher instead of an
 * error during file initialization.
 */
private val dispatcher: HandlerDispatcher? =
    runCatching {
        HandlerContext(createHandler(Looper.getMainLooper(), async = true))
    }.getOrNull()

@Volatile private var choreographer: Choreographer? = null

// Builds an asynchronous handler where the platform allows it, otherwise a plain one.
fun createHandler(
    looper: Looper,
    async: Boolean,
): Handler {
    // Below Jelly Bean, or when async is false, the plain Handler at the end is returned.
    if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and up, the public static createAsync is called by reflection. Exceptions
            // from this call are not caught inside this function.
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            try {
                // Older versions use the hidden constructor whose third argument makes the handler
                // async. If that constructor is absent, a normal handler is returned.
                return Handler::class.java
                    .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                    .newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
        }
    }

    return Handler(looper)
}
