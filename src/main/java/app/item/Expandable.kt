package app.item

/**
 * A row that shows its children right below itself while expanded.
 */
interface Expandable {
    fun isExpanded(): Boolean

    fun setExpanded(expanded: Boolean)

    fun getChildren(): List<Any>?

    fun setPosition(position: Int)
}
