/*
 * Lays out headers and models as one RecyclerView list, where each row's view type is its layout
 * id. A layout is looked up by the model's exact class first, then by the first registered
 * interface the model is an instance of. Click listeners are attached once per holder when it is
 * created. Binding sets the data-binding variable, lets ViewHolderBinder models bind themselves,
 * and then runs the onBind hook. Expanding and collapsing insert or remove children in models and
 * send range notifications that must match those changes.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.item.Expandable
import app.item.ViewHolderBinder
import app.recycler.setDebouncedClickListener
import com.openingwifi.networkshield.BR

/**
 * Rows are the headers first, then the models, where an expanded Expandable is followed by its
 * children. Each row's layout comes from its model's class, or else from an interface it
 * implements.
 */
class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

    /**
     * Filled by callers through getTypeLayouts and keyed by exact class, so a subclass needs its
     * own entry or an interface entry.
     */
    private val typeLayouts = HashMap<Class<*>, () -> Int>()
    /**
     * Used only when no exact class matches, and HashMap order decides between several matching
     * interfaces; a model that matches none throws from first.
     */
    private val interfaceTypes = HashMap<Class<*>, () -> Int>()
    /**
     * View id to its listener; true marks a debounced click.
     */
    private val clickListeners = HashMap<Int, Pair<ItemViewHolder.() -> Unit, Boolean>>()
    private var bindListener: (ItemViewHolder.() -> Unit)? = null
    /**
     * When true, expanding a row first collapses every other expanded model.
     */
    private var singleExpand = false

    val headers = ArrayList<Any?>()
    val models = ArrayList<Any?>()

    /**
     * Adapter positions of the models start after this many header rows.
     */
    val offset: Int
        get() = headers.size

    fun getTypeLayouts(): MutableMap<Class<*>, () -> Int> = typeLayouts

    fun addInterfaceType(type: Class<*>, layout: () -> Int) {
        interfaceTypes[type] = layout
    }

    fun setSingleExpand(singleExpand: Boolean) {
        this.singleExpand = singleExpand
    }

    fun onBind(block: ItemViewHolder.() -> Unit) {
        bindListener = block
    }

    /**
     * Listeners reach only holders created after they are registered, since onCreateViewHolder
     * attaches them.
     */
    fun onClick(id: Int, block: ItemViewHolder.() -> Unit) {
        clickListeners[id] = block to true
    }

    fun onFastClick(id: Int, block: ItemViewHolder.() -> Unit) {
        clickListeners[id] = block to false
    }

    /**
     * Only the model rows are notified, so header rows keep their holders and what they drew.
     */
    fun setModels(list: List<Any?>?) {
        val oldSize = models.size
        models.clear()
        models.addAll(flatten(list.orEmpty()))
        // For example, 2 headers with 3 old and 5 new models give removed(2, 3) and then
        // inserted(2, 5).
        notifyItemRangeRemoved(offset, oldSize)
        notifyItemRangeInserted(offset, models.size)
    }

    fun addHeader(model: Any?, index: Int) {
        // Headers come first, so a header's index is also its adapter position.
        headers.add(index, model)
        notifyItemInserted(index)
    }

    fun removeHeaderAt(index: Int) {
        headers.removeAt(index)
        notifyItemRemoved(index)
    }

    fun getModel(position: Int): Any? =
        if (position < offset) headers[position] else models[position - offset]

    fun toggleExpand(position: Int) {
        val model = getModel(position) as Expandable
        if (model.isExpanded()) {
            collapse(model)
            return
        }
        if (singleExpand) {
            models.filter { it !== model && it is Expandable && it.isExpanded() }
                .forEach { collapse(it as Expandable) }
        }
        // The index is looked up only after the other rows collapse, because collapsing shifts
        // indexes.
        val index = models.indexOf(model)
        // Children are flattened, so an already expanded child brings its own children along.
        val children = flatten(model.getChildren().orEmpty())
        models.addAll(index + 1, children)
        model.setExpanded(true)
        notifyItemChanged(offset + index)
        // With 1 header, a model at index 4 and 3 children, row 5 is changed and rows 6 to 8 are
        // inserted.
        notifyItemRangeInserted(offset + index + 1, children.size)
    }

    private fun collapse(model: Expandable) {
        val index = models.indexOf(model)
        // The count includes the grandchildren of expanded children, matching what flatten
        // inserted.
        val count = flatten(model.getChildren().orEmpty()).size
        models.subList(index + 1, index + 1 + count).clear()
        model.setExpanded(false)
        notifyItemChanged(offset + index)
        notifyItemRangeRemoved(offset + index + 1, count)
    }

    private fun flatten(list: List<Any?>): List<Any?> = list.flatMap {
        if (it is Expandable && it.isExpanded()) listOf(it) + flatten(it.getChildren().orEmpty()) else listOf(it)
    }

    override fun getItemCount(): Int = offset + models.size

    /**
     * The view type is the row's layout id.
     */
    override fun getItemViewType(position: Int): Int {
        // A null model throws here, so every row needs a non-null model.
        val model = getModel(position)!!
        val layout = typeLayouts[model.javaClass]
            ?: interfaceTypes.entries.first { it.key.isInstance(model) }.value
        return layout()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // viewType is inflated directly as a layout id.
        val holder = ItemViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        for ((id, listener) in clickListeners) {
            val (block, debounced) = listener
            // A layout without this view id skips the listener.
            val view = holder.itemView.findViewById<View>(id) ?: continue
            if (debounced) {
                view.setDebouncedClickListener(500) { holder.block() }
            } else {
                view.setOnClickListener { holder.block() }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val model = getModel(position)
        holder.item = model
        (model as? Expandable)?.setPosition(position - offset)
        if (model is ViewHolderBinder) {
            model.bind(holder)
        }
        holder.binding?.run {
            setVariable(BR.viewModel, model)
            executePendingBindings()
        }
        bindListener?.invoke(holder)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Only layouts whose root carries a binding tag have a binding.
         */
        val binding: ViewDataBinding? =
            if (itemView.tag is String) DataBindingUtil.bind(itemView) else null

        var item: Any? = null

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = item as M

        /**
         * Index within models; it is negative for header rows.
         */
        fun getModelPosition(): Int = layoutPosition - offset

        fun toggleExpand() = this@ItemAdapter.toggleExpand(layoutPosition)
    }
}
