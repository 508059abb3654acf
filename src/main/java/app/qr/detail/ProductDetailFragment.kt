/*
 * Renders a scanned product result in one of two layouts, chosen by whether the entity carries a
 * SearchProduct. onResultRefreshed copies qrCodeEntity.searchProduct into the nullable field. When
 * it is null, getContentText falls back to encodeData's title and format; otherwise it lists the
 * product's non-empty fields along with the barcode and format. setupClickListeners adds the
 * default button after the base setup.
 */
package app.qr.detail

import app.util.BarcodeFormatLabels
import app.qr.base.BaseCreateQRResultFragment
import app.qrcode2.show
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.SearchProduct

class ProductDetailFragment : BaseCreateQRResultFragment() {
    /**
     * Null until onResultRefreshed runs and whenever the entity has no product; null selects the
     * short layout below.
     */
    private var searchProduct: SearchProduct? = null

    override fun getContentText(): CharSequence {
        if (searchProduct == null) {
            val textBuilder = StringBuilder()
            // Renders the text "null" when encodeData is null.
            textBuilder.append("${getString(R.string.lbl_code)}: <b>${encodeData?.title}</b>")

            // The format line appears only when encodeData has a barcode format and a label
            // resource is obtained for it. Here the break goes before the format line, but in the
            // product layout it goes after.
            val formatString = encodeData?.barcodeFormat?.let { BarcodeFormatLabels.getLabelRes(it) }

            formatString?.let { format ->
                textBuilder.append("<br/>")
                textBuilder.append("${getString(R.string.lbl_format)}: <b>${getString(format)}</b>")
            }

            // In this layout the break is always added, so when the date is empty the text ends
            // with <br/>.
            textBuilder.append("<br/>")

            val createdDate = getCreatedDateText()
            if (createdDate.isNotEmpty()) {
                textBuilder.append("${getString(R.string.lbl_time)}: <b>${createdDate}</b>")
            }

            return textBuilder.toString()
        }
        // Copying the var property into a local lets the !! below smart-cast it for the remaining
        // reads. It cannot be null here, because the null case returned above.
        val SearchProduct = searchProduct
        val textBuilder = StringBuilder()
        if (SearchProduct!!.model.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_product_model)}: <b>${SearchProduct.model}</b>")
            textBuilder.append("<br/>")
        }
        if (SearchProduct.name.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_text)}: <b>${SearchProduct.name}</b>")
            textBuilder.append("<br/>")
        }
        if (SearchProduct.barcode.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_code)}: <b>${SearchProduct.barcode}</b>")
            textBuilder.append("<br/>")
        } else {
            // With no product barcode, the encoded content is shown instead, and encodeData must
            // be non-null here or !! throws.
            textBuilder.append("${getString(R.string.lbl_code)}: <b>${encodeData!!.content}</b>")
            textBuilder.append("<br/>")
        }

        if (encodeData?.barcodeFormat != null) {
            // Adds the format line, ending in <br/>, only when a label resource is obtained.
            val formatString = encodeData?.barcodeFormat?.let { BarcodeFormatLabels.getLabelRes(it) }
            formatString?.let { format ->
                textBuilder.append("${getString(R.string.lbl_format)}: <b>${getString(format)}</b>")
                textBuilder.append("<br/>")
            }
        }

        if (SearchProduct.manufacturer.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_product_manufacturer)}: <b>${SearchProduct.manufacturer}</b>")
            textBuilder.append("<br/>")
        }
        if (SearchProduct.avg_price.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_product_avg_price)}: <b>${SearchProduct.avg_price}</b>")
            textBuilder.append("<br/>")
        }
        if (SearchProduct.spec.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_product_spec)}: <b>${SearchProduct.spec}</b>")
            textBuilder.append("<br/>")
        }
        if (SearchProduct.feature.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_product_feature)}: <b>${SearchProduct.feature}</b>")
            textBuilder.append("<br/>")
        }
        if (SearchProduct.description.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_product_description)}: <b>${SearchProduct.description}</b>")
            textBuilder.append("<br/>")
        }
        val createdDate = getCreatedDateText()
        if (createdDate.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_time)}: <b>${createdDate}</b>")
        }

        return textBuilder.toString()
    }

    override fun setupClickListeners() {
        super.setupClickListeners()
        // The safe-call chain does nothing when the binding or any view in it is null.
        binding?.bottomView?.defaultButton?.show()
    }

    override fun onResultRefreshed() {
        super.onResultRefreshed()
        // A null value here switches getContentText to the short layout.
        searchProduct = qrCodeEntity.searchProduct
    }

    override fun getPriority(): Int = R.drawable.ic_product_func

    override fun getLabel(): String = getString(R.string.lbl_product)

}
