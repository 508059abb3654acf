/*
 * Keeps its own copy of the menu entries and two optional colours, and redraws every row whenever
 * either changes. setData replaces the entries and bindTheme stores the colours. Rows bound before
 * bindTheme keep the layout's default text colour and show untinted icons.
 */
package adapters

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CreateQrItemBinding
import app.qr.QrCodeHelper
import app.qrcode.model.QRCodeMenu
import com.obralix.qrcode_theme.ThemeDetail

/**
 * The QR type grid of ThemePreviewView, drawn in the colours of the theme being previewed
 * (names in its text colour, plain icons tinted with its accent, social icons in their own).
 */
class ThemeAdapter : RecyclerView.Adapter<ThemeAdapter.Holder>() {
    /**
     * A private copy, so later changes to the caller's list appear only after the next setData.
     */
    private val data = ArrayList<QRCodeMenu>()
    /**
     * Null until bindTheme runs; while null, onBindViewHolder leaves the row's text colour as the
     * layout sets it.
     */
    private var textColor: Int? = null
    private var accentColor: Int? = null

    fun setData(list: List<QRCodeMenu>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun bindTheme(theme: ThemeDetail, isDarkTheme: Boolean, textColor: Int, accentColor: Int) {
        this.textColor = textColor
        this.accentColor = accentColor
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(CreateQrItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.binding.nameText.setText(item.title)
        textColor?.let { holder.binding.nameText.setTextColor(it) }
        holder.binding.iconImage.setImageResource(item.icon)
        val tint = accentColor
        // The filter is cleared in the else branch because holders are recycled. Without it, a
        // social icon bound into a holder that last showed a tinted icon would keep that tint.
        if (tint != null && QrCodeHelper.isNonSocialType(item.type)) {
            holder.binding.iconImage.setColorFilter(tint, PorterDuff.Mode.SRC_IN)
        } else {
            holder.binding.iconImage.setColorFilter(null)
        }
    }

    class Holder(val binding: CreateQrItemBinding) : RecyclerView.ViewHolder(binding.root)
}
