/*
 * Holds an expandable group row's icon, title, child list and expanded flag for data binding, and
 * picks the expand indicator and group images from that state.
 */
package ad.model

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import app.item.Expandable
import app.wifi.util.getDrawable
import com.openingwifi.networkshield.R

class GroupItemModel(
    val icon: Drawable?,
    val title: String
) : Expandable, BaseObservable() {

    private var children: List<Any>? = null

    private var expanded: Boolean = false

    override fun isExpanded(): Boolean = expanded

    override fun setExpanded(expanded: Boolean) {
        this@GroupItemModel.expanded = expanded
        // notifyChange makes bound views re-read expandDrawable and getGroupDrawable; setChildren
        // does not notify, so changing children alone leaves those images as they were.
        notifyChange()
    }

    override fun getChildren(): List<Any>? = children

    fun setChildren(list: List<Any>?) {
        children = list
    }

    val expandDrawable: Drawable
        get() {
            // Collapsed art is used when the group is collapsed or has no children, so an expanded
            // group with a null or empty list still shows as collapsed.
            val res = when {
                !isExpanded() || children.isNullOrEmpty() -> R.drawable.bg_node_collapse
                else -> R.drawable.bg_node_expand
            }
            return getDrawable(res)
        }

    fun getGroupDrawable(): Drawable {
        val res = when {
            !isExpanded() || children.isNullOrEmpty() -> R.mipmap.group_collapse
            else -> R.mipmap.group_expand
        }
        return getDrawable(res)
    }

    override fun setPosition(position: Int) {}
}
