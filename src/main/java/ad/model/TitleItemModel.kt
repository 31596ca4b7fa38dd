/*
 * Holds a section title and child list, using the expanded flag as a visibility flag that starts
 * as true.
 */
package ad.model

import androidx.databinding.BaseObservable
import app.item.Expandable

class TitleItemModel : Expandable, BaseObservable() {

    private var children: List<Any>? = null

    private var title: String = ""

    private var visible: Boolean = true

    override fun isExpanded(): Boolean = visible

    override fun setExpanded(visible: Boolean) {
        // Only setTitle notifies observers; changing visibility or children does not refresh bound
        // views.
        this@TitleItemModel.visible = visible
    }

    override fun getChildren(): List<Any>? = children

    fun setChildren(children: List<Any>?) {
        this@TitleItemModel.children = children
    }

    fun getTitle(): String {
        return title
    }

    fun setTitle(title: String) {
        this@TitleItemModel.title = title
        notifyChange()
    }

    override fun setPosition(position: Int) {}
}
