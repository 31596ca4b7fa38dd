/*
 * Gets the list's ItemAdapter; the cast throws for any other adapter.
 */
package app.recyclerutil

import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter

fun findItemAdapter(recyclerView: RecyclerView): ItemAdapter = recyclerView.adapter as ItemAdapter
