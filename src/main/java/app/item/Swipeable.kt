package app.item

/**
 * The ItemTouchHelper directions a row may be swiped in.
 */
interface Swipeable {
    val swipeFlags: Int
}
