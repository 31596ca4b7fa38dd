/*
 * Drives swiping and dragging of ItemAdapter rows through ItemTouchHelper. Each row's item decides
 * what it allows: Swipeable supplies swipe flags and Draggable supplies drag flags. A drag
 * reorders adapter.models together with notifyItemMoved and remembers the latest source and target
 * holders. When the drag returns to idle, onItemMoved receives that pair once. A swipe notifies
 * the removal and drops the model; subclasses override onItemMoved to react after a drag.
 */
package app.recycler

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter
import app.item.Draggable
import app.item.Swipeable
import app.recyclerutil.findItemAdapter

open class SwipeDragCallback : ItemTouchHelper.Callback() {
    /**
     * Holds the last non-idle state seen by onSelectedChanged; it is not reset on idle, so it
     * tells which gesture has just ended.
     */
    private var actionState = ItemTouchHelper.ACTION_STATE_IDLE
    private var lastSource: ItemAdapter.ItemViewHolder? = null
    private var lastTarget: ItemAdapter.ItemViewHolder? = null

    /**
     * A threshold of 1 means the row must be swiped its full width before onSwiped fires.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 1f

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        var swipeFlags = 0
        var dragFlags = 0

        // Holders of other types, and items that are neither Swipeable nor Draggable, get zero
        // flags and cannot be moved.
        if (viewHolder is ItemAdapter.ItemViewHolder) {
            val item = viewHolder.item
            if (item is Swipeable) {
                swipeFlags = item.swipeFlags
            }
            if (item is Draggable) {
                dragFlags = item.dragFlags
            }
        }

        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val adapter = findItemAdapter(recyclerView)
        val sourcePos = recyclerView.getChildAdapterPosition(source.itemView)
        val targetPos = recyclerView.getChildAdapterPosition(target.itemView)
        if (source is ItemAdapter.ItemViewHolder && target is ItemAdapter.ItemViewHolder) {
            val item = target.item
            // The list changes only when the target item is Draggable with nonzero drag flags.
            if (item is Draggable && item.dragFlags != 0) {
                // Adapter positions count adapter.offset leading rows, so model indices subtract
                // it; with offset 1, moving position 3 to position 1 moves models[2] to models[0].
                val srcIdx = sourcePos - adapter.offset
                val tarIdx = targetPos - adapter.offset
                val model = adapter.models[srcIdx]
                adapter.models.apply {
                    removeAt(srcIdx)
                    add(tarIdx, model)
                }
                adapter.notifyItemMoved(sourcePos, targetPos)
                lastSource = source
                lastTarget = target
            }
        }
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val adapter = viewHolder.bindingAdapter as? ItemAdapter
        // layoutPosition includes the offset, so the model index is index minus adapter.offset.
        val index = viewHolder.layoutPosition
        adapter?.notifyItemRemoved(index)
        adapter!!.models.removeAt(index - adapter.offset)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // During a swipe, a child tagged "swipe" slides by dX when it exists, leaving the rest of
        // the row in place; otherwise the whole row is drawn by the default behavior.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            viewHolder.itemView.findViewWithTag<View>("swipe")?.run {
                translationX = dX
            } ?: super.onChildDraw(
                canvas,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        } else {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, newState: Int) {
        if (newState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // onItemMoved runs only after a drag that recorded a move; the move is then forgotten.
            if (this.actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                lastSource?.let { source ->
                    lastTarget?.let { target ->
                        onItemMoved(source, target)
                    }
                }
                lastSource = null
                lastTarget = null
            }
        } else {
            this.actionState = newState
        }
    }

    // Called when a drag ends; does nothing by default
    open fun onItemMoved(source: ItemAdapter.ItemViewHolder, target: ItemAdapter.ItemViewHolder) {
    }
}
