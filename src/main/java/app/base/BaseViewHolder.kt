package app.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list row made from a view binding; the adapter calls bind with the row's position.
 */
open class BaseViewHolder<T : ViewBinding>(binding: T) : RecyclerView.ViewHolder(binding.root) {
    open fun bind(position: Int) {
    }
}
