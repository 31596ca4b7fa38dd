/*
 * Declares a lambda-friendly callback that receives a recycler view, its ItemAdapter, a holder and
 * an action code.
 */
package app.recycler

import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter

fun interface OnItemActionListener {

    fun onAction(recyclerView: RecyclerView, adapter: ItemAdapter, viewHolder: ItemAdapter.ItemViewHolder, action: Int)
}
