/*
 * Holds the URIs of images attached to feedback and shows them as small previews in a
 * RecyclerView. The owning fragment calls addImage, removeImage and clearImages and reads the size
 * flags to toggle its views. A delete click does not remove anything here; it reports the click
 * through OnImageRemoveListener and leaves the removal to the listener.
 */
package feedback

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewHolder
import app.binding.ItemImageFeedbackBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ImageAdapter(
    val context: Context,
    private val listener: OnImageRemoveListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Newest first, because addImage inserts at index 0.
     */
    private val images: ArrayList<Uri> = ArrayList()
    interface OnImageRemoveListener {
        fun onImageRemoved(position: Int, uri: Uri)
    }

    fun addImage(uri: Uri) {
        images.add(0, uri)
        notifyItemInserted(0)
    }

    /**
     * The position must be a valid index into images, or removeAt throws.
     */
    fun removeImage(position: Int) {
        images.removeAt(position)
        notifyItemRemoved(position)
    }

    fun clearImages() {
        images.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so callers see later changes made through this adapter.
     */
    fun getImages(): ArrayList<Uri> {
        return images
    }

    val hasImages: Boolean
        get() = images.size > 0

    val hasMoreThanTwoImages: Boolean
        get() = images.size > 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemImageFeedbackBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binds by the position argument rather than by layoutPosition.
        val safePosition = position
        if (holder is ImageViewHolder) {
            holder.bind(safePosition)
        }
    }

    override fun getItemCount(): Int {
        return images.size
    }

    /**
     * Declared inner so it can read the adapter's images and listener.
     */
    inner class ImageViewHolder(private val binding: ItemImageFeedbackBinding) : BaseViewHolder<ItemImageFeedbackBinding>(binding) {
        override fun bind(position: Int) {
            val uri = images[position]
            // Previews bypass both Glide caches and are decoded at 200x200, so every bind reloads
            // the image from its URI.
            Glide.with(context)
                .load(uri)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(200, 200)
                .into(binding.ivPreview)

            // adapterPosition is read at click time, so the reported position reflects items added
            // or removed since this holder was bound.
            binding.ivDelete.setOnClickListener {
                listener?.onImageRemoved(adapterPosition, uri)
            }
        }
    }
}
