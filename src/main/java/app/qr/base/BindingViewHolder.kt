/*
 * Holds a view binding for a RecyclerView row, uses its root as the item view, and stores the
 * position given to setPosition.
 */
package app.qr.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<T : ViewBinding>(mBinding: T) : RecyclerView.ViewHolder(mBinding.root) {
    protected val binding = mBinding

    @SuppressWarnings("unused")
    private var itemPosition = 0

    open fun setPosition(position: Int) {
        itemPosition = position
    }
}
