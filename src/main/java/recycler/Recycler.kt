package recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter

fun RecyclerView.linear(): RecyclerView {
    layoutManager = LinearLayoutManager(context)
    return this
}

/**
 * Creates an ItemAdapter, lets the block register its types and listeners, and sets it on the list.
 */
fun RecyclerView.setup(block: ItemAdapter.() -> Unit): ItemAdapter {
    val itemAdapter = ItemAdapter()
    itemAdapter.block()
    adapter = itemAdapter
    return itemAdapter
}
