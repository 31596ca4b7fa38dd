/*
 * Models one node row under a city: the expanded flag serves as a checked state, while the
 * highlight and last-in-list flags pick the backgrounds and text color.
 */
package ad.model

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import app.item.Expandable
import app.wifi.util.getDrawable
import com.openingwifi.networkshield.R
import org.renlelio.wifi.func.NodeInfo

class NodeItemModel(
    val city: String,
    val nodeInfo: NodeInfo,
    last: Boolean,
) : Expandable, BaseObservable() {

    private var children: List<Any>? = null

    private var checked: Boolean = false

    var isHighlighted: Boolean = false
    private var last: Boolean = last

    override fun isExpanded(): Boolean = checked

    /**
     * None of the mutators here call notifyChange, so bound views do not refresh by themselves
     * after checked, isHighlighted or last change.
     */
    override fun setExpanded(checked: Boolean) {
        this@NodeItemModel.checked = checked
    }

    override fun getChildren(): List<Any>? = children

    val backgroundDrawable: Drawable?
        get() = if (isHighlighted) getDrawable(R.drawable.bg_node) else null

    val lastBackgroundDrawable: Drawable?
        get() = getDrawable(if (last) R.drawable.bg_node_last else R.drawable.bg_node_center)

    val textColor: Int
        get() = Color.parseColor(if (isHighlighted) "#1AAF5D" else "#333333")

    fun setLast(last: Boolean) {
        this@NodeItemModel.last = last
    }

    override fun setPosition(position: Int) {}
}
