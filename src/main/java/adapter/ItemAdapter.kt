/*
 * Shows ToolModel entries as tool rows, each with a title, a background image and a selected
 * state. Taps are only reported to the listener set by setListener. The highlighted row changes
 * only when selectItem is called, which rewrites the entries' isSelected flags and redraws the
 * list.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.elvirio.ToolModel
import app.binding.ToolItemBinding
import app.qr.base.BindingViewHolder
import app.util.ShareUtils

class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setListener is called, so earlier taps reach no one.
     */
    private var listener: OnItemSelectedListener? = null
    private val items: ArrayList<ToolModel> = ArrayList()

    fun setItems(list: List<ToolModel>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    fun setListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates ItemHolder, so this cast holds.
        val itemHolder = holder as ItemHolder
        itemHolder.setPosition(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemHolder(
            ToolItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Sets isSelected on item, clears it on every entry not equal to item, then redraws all rows
     * so the highlight moves.
     */
    fun selectItem(item: ToolModel) {
        for (model in items) {
            if (model == item) {
                item.isSelected = true
            } else {
                model.isSelected = false
            }
        }
        notifyDataSetChanged()
    }

    private fun getItem(position: Int): ToolModel = items[position]

    inner class ItemHolder(viewBinding: ToolItemBinding) :
        BindingViewHolder<ToolItemBinding>(viewBinding) {
        override fun setPosition(position: Int) {
            super.setPosition(position)
            val item = getItem(position)
            binding.clTool.isSelected = item.isSelected
            binding.tvTitle.setText(item.title)
            binding.ivTool.setBackgroundResource(item.res)
            // Reports the position captured at bind time; the row's look is not changed here.
            ShareUtils.runAndUnbind(itemView) {
                listener?.onItemSelected(position, item)
            }
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int, item: ToolModel)
    }
}
