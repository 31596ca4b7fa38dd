/*
 * Drives an ItemAdapter, built through the setup extension, together with a SwipeDragCallback on a
 * list that is laid out by hand. The clicks are checked for their repeat guard. Drag and swipe are
 * checked for three things: they read their flags from each Row, they leave the header row alone,
 * and they change the adapter's models.
 */
package app.recycler

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.Callback.makeMovementFlags
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter
import app.item.Draggable
import app.item.Swipeable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import recycler.setup

@RunWith(RobolectricTestRunner::class)
class ItemTouchAndClickTest {
    /**
     * Rows drag upward by default; a row with dragFlags 0 is one that other rows cannot be dropped
     * onto.
     */
    class Row(val name: String, override val swipeFlags: Int, override val dragFlags: Int = ItemTouchHelper.UP) : Swipeable, Draggable

    private val context = RuntimeEnvironment.getApplication()
    private var clicks = 0
    private val list = RecyclerView(context).apply { layoutManager = NonScrollLayoutManager(context) }
    /**
     * The Row models and the String header share one platform layout, so every row holds text1 and
     * the click listener reaches it.
     */
    private val adapter = list.setup {
        getTypeLayouts()[Row::class.java] = { android.R.layout.simple_list_item_1 }
        getTypeLayouts()[String::class.java] = { android.R.layout.simple_list_item_1 }
        onClick(android.R.id.text1) { clicks++ }
    }

    private fun layout() {
        // Measures and lays out a fixed 500 by 2000 area so that each row gets a view holder;
        // without this, holder() throws on a null.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 500, 2000)
    }

    private fun holder(position: Int) = list.findViewHolderForAdapterPosition(position)!!

    private fun names() = adapter.models.map { (it as Row).name }

    @Test
    fun debouncedClickDropsARepeatWithinTheInterval() {
        adapter.setModels(listOf(Row("a", 0)))
        layout()
        val text = holder(0).itemView.findViewById<View>(android.R.id.text1)
        text.performClick()
        text.performClick()
        assertEquals(1, clicks)
        Thread.sleep(510) // the listener reads the wall clock
        text.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun flagsComeFromTheItemAndMovesAndSwipesSkipTheHeaderRows() {
        val moved = ArrayList<String>()
        val callback = object : SwipeDragCallback() {
            override fun onItemMoved(source: ItemAdapter.ItemViewHolder, target: ItemAdapter.ItemViewHolder) {
                moved += (source.item as Row).name + ">" + (target.item as Row).name
            }
        }
        adapter.addHeader("header", 0)
        val fixed = Row("c", ItemTouchHelper.LEFT, dragFlags = 0)
        adapter.setModels(listOf(Row("a", ItemTouchHelper.LEFT), Row("b", ItemTouchHelper.RIGHT), fixed, Row("d", ItemTouchHelper.LEFT)))
        layout()
        // Position 0 is the header, which gets no flags. Position 2 is row b, one past its model
        // index, with the default UP drag and its own RIGHT swipe.
        assertEquals(0, callback.getMovementFlags(list, holder(0)))
        assertEquals(makeMovementFlags(ItemTouchHelper.UP, ItemTouchHelper.RIGHT), callback.getMovementFlags(list, holder(2)))

        // Onto a row that cannot be dragged nothing moves, swipeable or not; onto one that can, the model moves.
        callback.onSelectedChanged(holder(1), ItemTouchHelper.ACTION_STATE_DRAG)
        // Dragging a onto c (dragFlags 0) leaves the order alone. Dragging it onto d moves it from
        // index 0 to index 3, and onItemMoved reports a single a>d.
        callback.onMove(list, holder(1), holder(3))
        assertEquals(listOf("a", "b", "c", "d"), names())
        callback.onMove(list, holder(1), holder(4))
        assertEquals(listOf("b", "c", "d", "a"), names())
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        assertEquals(listOf("a>d"), moved)

        // Lays out again so the holders follow the new order. Position 2 is now c, which swipes
        // left and is removed; the swipe adds nothing to moved.
        layout()
        callback.onSelectedChanged(holder(2), ItemTouchHelper.ACTION_STATE_SWIPE)
        callback.onSwiped(holder(2), ItemTouchHelper.LEFT)
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        assertEquals(listOf("b", "d", "a"), names())
        assertEquals(listOf("a>d"), moved)
    }
}
