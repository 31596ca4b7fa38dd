/*
 * Shared helpers for lists, JSON, views, background work and size and time formatting. The JSON
 * readers all go through mapJsonArray, which skips null mapper results and turns a null array or
 * any thrown exception into an empty list. getDrawable and formatFileSize read through
 * ToolApplication.getInstance(), so the application object must exist before they are called.
 * formatDuration builds on splitDuration and padZero.
 */
package app.wifi.util

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.text.format.Formatter
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.renlelio.wifi.core.ToolApplication

fun <E> MutableList<E>.addIf(newElement: E, condition: () -> Boolean) {
    if (condition.invoke()) add(newElement)
}

fun <E> MutableList<E>.addIfAbsent(newElement: E) {
    // The check uses contains, so each call scans the whole list first.
    addIf(newElement) { !this.contains(newElement) }
}

fun getDrawable(res: Int): Drawable {
    // The !! throws if ContextCompat finds no drawable for the id.
    return ContextCompat.getDrawable(ToolApplication.getInstance(), res)!!
}

fun String.parseJsonObjectOrNull(): JSONObject? {
    return runCatching { JSONObject(this) }.getOrNull()
}

fun <T : Any> JSONArray?.mapJsonArray(mapper: (Int, JSONArray) -> T?): List<T> {
    if (this == null) return emptyList()
    // An exception at any index drops the items already mapped and the whole call returns an empty
    // list.
    return runCatching {
        buildList {
            for (i in 0 until length()) {
                mapper.invoke(i, this@mapJsonArray)?.let(::add)
            }
        }
    }.getOrElse { emptyList() }
}

fun <T : Any> JSONArray?.deserializeList(deserializer: (JSONObject) -> T?): List<T> {
    return mapJsonArray { i, ja ->
        deserializer.invoke(ja.optJSONObject(i))
    }
}

fun JSONArray?.stringList(): List<String> {
    return mapJsonArray(JsonStringGetter)
}

fun String.containsAny(ignoreCase: Boolean, vararg key: CharSequence): Boolean {
    return key.any { this.contains(it, ignoreCase = ignoreCase) }
}


fun cancelAnimator(animator: ValueAnimator) {
    animator.removeAllUpdateListeners()
    animator.cancel()
}

fun View.hide() {
    if (visibility == View.GONE) return
    visibility = View.GONE
}

fun <T : Activity> Activity.startActivity(target: Class<T>) =
    startActivity(Intent(this, target))

fun toDp(dp: Int) = SizeUtils.dp2px(dp.toFloat())

/**
 * The default GlobalScope ties the job to no screen, so nothing cancels it; the action runs on the
 * IO dispatcher.
 */
fun runIoTask(scope: CoroutineScope = GlobalScope, action: () -> Unit) {
    scope.launch(Dispatchers.IO) {
        action.invoke()
    }
}

fun View.show() {
    if (visibility == View.VISIBLE) return
    visibility = View.VISIBLE
}

fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

fun String.padZero(): String {
    // Pads only strings shorter than two characters: "7" becomes "07", "12" stays as is.
    return if (this.length < 2) "0" + this else this
}

fun Long?.formatFileSize(suffix: String): String {
    // A null size is formatted as 0 before the suffix is appended.
    return Formatter.formatFileSize(ToolApplication.getInstance(), this ?: 0L) + suffix
}

fun Long.splitDuration(): LongArray {
    // Each part is taken modulo the next larger unit, so whole days are dropped: 90,061,000 ms is
    // 25 h 1 min 1 s and yields [1, 1, 1].
    val sec = this % DateUtils.MINUTE_IN_MILLIS / DateUtils.SECOND_IN_MILLIS
    val min = this % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS
    val hour = this % DateUtils.DAY_IN_MILLIS / DateUtils.HOUR_IN_MILLIS
    return longArrayOf(hour, min, sec)
}

fun formatDuration(duration: Long): String {
    val args = duration.splitDuration()
    // For that example this returns "01:01:01".
    return args[0].toString().padZero() + ":" + args[1].toString().padZero() + ":" + args[2]
        .toString().padZero()
}
