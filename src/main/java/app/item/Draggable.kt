package app.item

/**
 * The ItemTouchHelper directions a row may be dragged in.
 */
interface Draggable {
    val dragFlags: Int
}
