package app.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Everything except the override returning -1 comes from LinearLayoutManager.
 */
class NonScrollLayoutManager(context: Context) :
    LinearLayoutManager(context) {
    override fun getBaseline(): Int {
        return -1
    }
}
