/*
 * Binds an item view holder by passing its title_img ImageFilterView to
 * ImageFilterHelper.applyFilter, unless the binder was built with enableFilter set to false.
 */
package ad.model

import androidx.constraintlayout.utils.widget.ImageFilterView
import app.adapter.ItemAdapter
import helper.ImageFilterHelper
import app.item.ViewHolderBinder
import com.openingwifi.networkshield.R

class FilterBinder(private val enableFilter: Boolean = true) : ViewHolderBinder {
    override fun bind(holder: ItemAdapter.ItemViewHolder) {
        if (enableFilter) {
            holder.itemView.findViewById<ImageFilterView>(R.id.title_img).run {
                ImageFilterHelper.applyFilter(this)
            }
        }
    }
}
