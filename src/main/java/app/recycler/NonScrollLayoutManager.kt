package app.recycler

import android.content.Context
import androidx.recyclerview.widget.j_2

/**
 * Everything except the override returning -1 comes from j_2.
 */
class NonScrollLayoutManager(context: Context) :
    j_2(context) {
    override fun B(): Int {
        return -1
    }
}
