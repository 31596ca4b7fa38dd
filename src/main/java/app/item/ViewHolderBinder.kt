package app.item

import app.adapter.ItemAdapter

/**
 * A model that binds its row itself instead of through a binding class.
 */
interface ViewHolderBinder {
    fun bind(holder: ItemAdapter.ItemViewHolder)
}
