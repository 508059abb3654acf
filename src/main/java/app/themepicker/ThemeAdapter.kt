/*
 * Shows theme entries as colored thumbnails in a grid and tracks which cell the user has tapped.
 * The list and the starting position come in through updateThemes. A tap moves selectedPosition,
 * rebinds the old and new cells so the check mark moves, and then posts the tapped theme to the
 * listener. getSelectedTheme reads the list at selectedPosition, and confirmSelection copies that
 * index into confirmedPosition.
 */
package app.themepicker

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewHolder
import app.binding.ThemeItemBinding
import com.obralix.qrcode_theme.ThemeDetail

class ThemeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    interface OnThemeClickListener {
        fun onThemeClick(themeDetail: ThemeDetail)
    }

    private val themes = mutableListOf<ThemeDetail>()
    private var listener: OnThemeClickListener? = null

    /**
     * -1 means no cell is selected. selectedPosition follows taps, while confirmedPosition changes
     * only through updateThemes with a real index or through confirmSelection.
     */
    private var selectedPosition: Int = -1
    private var confirmedPosition: Int = -1

    @SuppressLint("NotifyDataSetChanged")
    fun updateThemes(themes: List<ThemeDetail>, pos: Int) {
        // A pos of -1 keeps both positions, so after a list swap the same index stays selected,
        // now in the new list.
        if (pos != -1) {
            confirmedPosition = pos
            selectedPosition = pos
        }
        this.themes.clear()
        this.themes.addAll(themes)
        notifyDataSetChanged()
    }

    fun setOnThemeClickListener(listener: OnThemeClickListener) {
        this.listener = listener
    }

    /**
     * Requires selectedPosition to be a valid index into the current list.
     */
    fun getSelectedTheme(): ThemeDetail {
        return themes[selectedPosition]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ThemeItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bind(position)
        }
    }

    // The grid always shows a fixed number of theme cells
    override fun getItemCount(): Int {
        return 8
    }

    fun confirmSelection() {
        confirmedPosition = selectedPosition
    }

    inner class ViewHolder(
        private val binding: ThemeItemBinding
    ) : BaseViewHolder<ThemeItemBinding>(binding) {
        override fun bind(position: Int) {
            val themeDetail = themes[position]
            // theme_color must be a string that Color.parseColor accepts, such as "#RRGGBB";
            // otherwise the call throws IllegalArgumentException.
            val color = Color.parseColor(themeDetail.theme_color)
            binding.ivThumbnail.setBackgroundColor(color)
            itemView.setOnClickListener {
                // Rebinding the previously selected cell hides its check mark, and rebinding this
                // one shows it.
                if (selectedPosition != -1) {
                    notifyItemChanged(selectedPosition)
                }
                selectedPosition = position
                notifyItemChanged(position)
                // Posting defers the callback until after this click handling, so a listener
                // calling getSelectedTheme already sees the new position.
                binding.ivThumbnail.post {
                    listener?.onThemeClick(themeDetail)
                }
            }
            // Set on every bind because recycled holders keep the visibility from their last bind.
            binding.ivChecked.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
        }
    }

}
