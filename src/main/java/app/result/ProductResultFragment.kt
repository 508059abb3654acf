/*
 * Shows the details of a product found from a scanned barcode, and falls back to the raw scanned
 * code when no details are found. When the fragment is ready it asks the view model for a stored
 * product. The first observer then either starts an online search, when nothing is stored and the
 * device has a network connection, or renders at once. The second observer handles the online
 * result and switches the progress indicator on or off. The shared product field is null until the
 * first query result arrives, and the text getters turn it into labelled HTML fragments for the
 * base screen.
 */
package app.result

import android.view.View
import androidx.annotation.DrawableRes
import androidx.fragment.app.viewModels
import app.elvirio.Resource
import app.elvirio.ResourceStatus
import app.binding.LayoutExtraProductResultBinding
import app.qr.base.BaseScanResultFragment
import app.qrcode2.hide
import app.qrcode2.show
import app.scan.SearchProductViewModel
import app.util.BarcodeFormatLabels
import androidx.core.content.ContextCompat as DrawableUtils
import app.util.QrActionHelper
import app.util.setOnClickAction
import com.bumptech.glide.Glide
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.qr.SearchProduct
import com.obralix.qrcode_theme.tracking.Tracker
import com.utility.UtilsLib
import timber.log.Timber

class ProductResultFragment : BaseScanResultFragment() {

    /**
     * Inflated in createContentView, which must run before setupViews reads it. It is kept apart
     * from the base class binding, which holds the product card and the long content view.
     */
    private lateinit var binding2: LayoutExtraProductResultBinding

    /**
     * Holds the stored product, the online result or an empty placeholder carrying only the
     * scanned code and format.
     */
    private var product: SearchProduct? = null

    private val viewModel by viewModels<SearchProductViewModel> { SearchProductViewModel.FACTORY }

    override fun showSaveAction() = false

    override fun getTitleText(): String = getString(R.string.lbl_product)

    @DrawableRes
    override fun getDefaultIconRes() = R.drawable.ic_product_func

    override fun createContentView(): View {
        binding2 = LayoutExtraProductResultBinding.inflate(layoutInflater)
        return binding2.root
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so their callbacks stop when the view is
     * destroyed.
     */
    override fun setupViews() {
        super.setupViews()

        observeViewModel()

        binding2.viewChildSearchAmazon.root.setOnClickAction {
            searchOnAmazon()
        }
        binding2.viewChildMore.root.setOnClickAction {
            // The extra-actions tile passes its own root view to the base onImageClicked.
            onImageClicked(binding2.viewChildMore.root)
        }
        binding2.viewChildSearchOnline.root.setOnClickAction {
            searchOnline()
        }
    }

    /**
     * Empty until a product value exists, so the name line never shows while the lookup is still
     * pending.
     */
    override fun getExtraFieldOne(): String {
        return if (product != null) {
            // Name
            StringBuilder().apply {
                append(buildNameHtml())
            }.toString()
        } else ""
    }

    override fun getExtraFieldTwo(): String {
        return StringBuilder().apply {
            // Time
            val time = formatCreatedDate()
            // The time line is left out whenever formatCreatedDate yields an empty string.
            if (time.isNotEmpty()) {
                append(getString(R.string.lbl_time) + ": <b>$time</b>")
            }
        }.toString()
    }

    /**
     * Each non-empty product field is added as label, colon and bold value, and every field after
     * the barcode starts with a line break. For example, barcode 123 and model X with all other
     * fields empty give the code line, then a break, then the model line.
     */
    override fun getContentText(): String {
        return if (product != null) {
            StringBuilder().apply {
                if (product!!.barcode.isNotEmpty()) {
                    append(getString(R.string.lbl_code) + ": <b>" + product!!.barcode + "</b>")
                }
                // Resolves to a string resource id, or to null when there is no entity, no format
                // or no label for that format.
                val formatlbl = qrCodeEntity?.barcodeFormat?.run { BarcodeFormatLabels.getBarcodeFormatLabel(this) }

                if (formatlbl != null) {
                    append("<br/>${getString(R.string.lbl_format)}: <b>" + getString(formatlbl) + "</b>")
                }

                if (product!!.model.isNotEmpty()) {
                    append("<br/>" + getString(R.string.lbl_product_model) + ": <b>" + product!!.model + "</b>")
                }

                if (product!!.manufacturer.isNotEmpty()) {
                    append("<br/>" + getString(R.string.lbl_product_manufacturer) + ": <b>" + product!!.manufacturer + "</b>")
                }

                if (product!!.image.isNotEmpty()) {
                    append("<br/>" + getString(R.string.lbl_product_image) + ": <b>" + product!!.image + "</b>")
                }

                if (product!!.avg_price.isNotEmpty()) {
                    append("<br/>" + getString(R.string.lbl_product_avg_price) + ": <b>" + product!!.avg_price + "</b>")
                }

                if (product!!.spec.isNotEmpty()) {
                    append("<br/>" + getString(R.string.lbl_product_spec) + ": <b>" + product!!.spec + "</b>")
                }

                if (product!!.feature.isNotEmpty()) {
                    append("<br/>" + getString(R.string.lbl_product_feature) + ": <b>" + product!!.feature + "</b>")
                }

                if (product!!.productionDate.isNotEmpty()) {
                    append("<br/>" + getString(R.string.lbl_product_date) + ": <b>" + product!!.productionDate + "</b>")
                }

                if (product!!.packagingDate.isNotEmpty()) {
                    append("<br/>" + getString(R.string.lbl_packaging_date) + ": <b>" + product!!.packagingDate + "</b>")
                }

                if (product!!.bestBeforeDate.isNotEmpty()) {
                    append("<br/>" + getString(R.string.lbl_best_before_date) + ": <b>" + product!!.bestBeforeDate + "</b>")
                }

                if (product!!.expirationDate.isNotEmpty()) {
                    append("<br/>" + getString(R.string.lbl_expiration_date) + ": <b>" + product!!.expirationDate + "</b>")
                }

                if (product!!.weight.isNotEmpty()) {
                    append("<br/>" + getString(R.string.lbl_weight) + ": <b>" + product!!.weight + "</b>")
                }

                if (product!!.weightType.isNotEmpty()) {
                    append("<br/>" + getString(R.string.lbl_weight_type) + ": <b>" + product!!.weightType + "</b>")
                }

                if (product!!.weightIncrement.isNotEmpty()) {
                    append("<br/>" + getString(R.string.lbl_weight_increment) + ": <b>" + product!!.weightIncrement + "</b>")
                }

                if (product!!.priceCurrency.isNotEmpty()) {
                    append("<br/>" + getString(R.string.lbl_price_currency) + ": <b>" + product!!.priceCurrency + "</b>")
                }

                if (product!!.description.isNotEmpty()) {
                    append("<br/>" + getString(R.string.lbl_product_description) + ": <b>" + product!!.description + "</b>")
                }

            }.toString()
        } else {
            // Used before any product value exists. It shows only the raw scanned text and its
            // format.
            if (qrCodeEntity != null) {
                StringBuilder().apply {


                    if (qrCodeEntity!!.rawDataText.isNotEmpty()) {
                        append(getString(R.string.lbl_code) + ": <b>" + qrCodeEntity!!.rawDataText + "</b>")
                    }

                    val formatlbl = qrCodeEntity?.barcodeFormat?.run {
                        BarcodeFormatLabels.getBarcodeFormatLabel(this)
                    }

                    if (formatlbl != null) {
                        append("<br/>${getString(R.string.lbl_format)}: <b>" + getString(formatlbl) + "</b>")
                    }
                }.toString()
            } else ""
        }
    }

    /**
     * The raw data handed to the base class is whatever the long content view currently shows.
     */
    override fun getRawDataText2(): String {
        return getDisplayedContent()
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // Starts the local lookup, which requires qrCodeEntity to be set by this point.
        parseChildObject()
    }

    private fun parseChildObject() {
        Timber.d("parseChildObject")
        viewModel.queryProduct(qrCodeEntity!!)
    }

    private fun showProduct() {
        Timber.d("search product: ${BaseApplication.gson.toJson(product)}")
        // The product card is filled only for a product that has content. fillDataToView runs in
        // every case, so the text fields still refresh for an empty placeholder.
        binding?.run {
            if (product != null && product!!.hasContent()) {
                llViewProduct.visibility = View.VISIBLE

                tvProductName.text = product!!.name
                tvProductPrice.text = product!!.avg_price
                tvProductCode.text = String.format(getString(R.string.txt_code), product!!.barcode)
                tvProductManufacture.text = product!!.manufacturer
                loadProductImage()
                // show long content
                tvContentLong.text = product!!.spec
            }

            fillDataToView()
        }
    }

    override fun isLoadingBlocked(): Boolean {
        // Loading stays blocked until the first observer assigns product.
        return product == null
    }

    /**
     * Uses the scanned raw text as the name when the product name is empty. It returns an empty
     * string when there is no product.
     */
    private fun buildNameHtml(): String {
        product?.run {
            return StringBuilder().apply {
                var nameDatas: String? = name
                if (name.isEmpty()) {
                    nameDatas = qrCodeEntity?.rawDataText
                }
                var string = nameDatas
                if (string?.isNotEmpty()!!) {
                    append("${getString(R.string.lbl_product)}: <b>$string</b>")
                }
            }.toString()
        }
        return ""
    }

    private fun getDisplayedContent(): String {
        val displayedText = binding?.tvContentLong?.text.toString()
        // Falls back to the raw scanned text when the long content is empty, for example when the
        // product spec was blank.
        return displayedText.ifEmpty { qrCodeEntity!!.rawDataText }
    }

    private fun observeViewModel() {
        // A null result means no product is stored for this code.
        viewModel.queryResult.observe(viewLifecycleOwner) { searchProduct ->
            if (!hasEntity()) return@observe
            // kiểm tra qrSearchProduct đã tồn tại hay chưa (trong database)
            Timber.d("kiểm tra qrSearchProduct đã tồn tại hay chưa (trong database) ${searchProduct != null}")
            // The placeholder is assigned before any online request, so getContentText and
            // isLoadingBlocked already act on a product while the search runs.
            product = searchProduct ?: createEmptyProduct()
            // The online search starts only when nothing is stored and a network connection is
            // available. Otherwise the stored product, or the placeholder when offline, is shown
            // directly.
            if (searchProduct == null && UtilsLib.isNetworkConnect(requireContext())) {
                requestSearchProduct()

            } else {
                showProduct()
            }
        }
        viewModel.productResult.observe(
            viewLifecycleOwner,
        ) { resource: Resource<SearchProduct> ->
            if (!hasEntity()) return@observe
            Timber.d("Search product online! $resource")
            // SUCCESS and ERROR both hide the progress indicator, make the long content visible
            // again and re-render. Other statuses except LOADING are ignored.
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    hideProgress()
                    // The online result replaces the placeholder that the first observer assigned.
                    product = resource.data
                    setContentLongVisible(true)
                    showProduct()
                }

                ResourceStatus.LOADING -> {
                    showProgress()
                    // The long content is hidden during loading, so text from an earlier state
                    // does not show next to the spinner.
                    setContentLongVisible(false)

                }

                ResourceStatus.ERROR -> {
                    hideProgress()
                    // On error the screen falls back to the scanned code alone.
                    product = createEmptyProduct()
                    setContentLongVisible(true)
                    showProduct()
                }

                else -> {}
            }
        }
    }

    private fun loadProductImage() {
        binding?.run {
            // An empty image URL gets the local placeholder. A non-empty one is loaded by Glide,
            // which shows the same placeholder until the image arrives.
            if (product?.image?.isEmpty()!!) {
                ivIconProduct.setImageDrawable(
                    DrawableUtils.getDrawable(
                        requireContext(),
                        R.drawable.ic_placeholder_product
                    )
                )
            } else {
                Glide.with(requireContext())
                    .load(product!!.image)
                    .placeholder(
                        DrawableUtils.getDrawable(
                            requireContext(),
                            R.drawable.ic_placeholder_product
                        )
                    )
                    .into(ivIconProduct)
            }
        }
    }

    /**
     * Copies only the barcode and format from the scanned entity, which must be non-null. It is
     * the fallback product both when nothing is found and when the search fails.
     */
    fun createEmptyProduct(): SearchProduct {
        return SearchProduct().apply {
            barcode = qrCodeEntity!!.rawDataText
            barcodeFormat = qrCodeEntity!!.barcodeFormat
        }
    }

    private fun requestSearchProduct() {
        Timber.d("requestSearchProduct")
        qrCodeEntity!!.run {
            // Sends the raw scanned text, its format and a fixed package identifier string to the
            // online search.
            viewModel.searchProductOnline(rawDataText, barcodeFormat, "com.obralix.qrcode")
        }
    }

    private fun searchOnAmazon() {
        Tracker.log("scan_result_screen", "ac_search_amazon")
        // The raw scanned text is searched with the engine chosen by the fixed key.
        QrActionHelper.searchWithEngine(
            requireContext(),
            qrCodeEntity!!.rawDataText,
            "AMAZON"
        )
    }

    private fun searchOnline() {
        Tracker.log("scan_result_screen", "ac_search_online")
        // When the scanned text is empty, the click only logs the tracking event and opens
        // nothing.
        qrCodeEntity!!.rawDataText.takeIf { it.isNotEmpty() }
            ?.run { QrActionHelper.openContent(requireContext(), this) }
    }

    private fun setContentLongVisible(isVisible: Boolean) {
        // Does nothing when the base binding is null.
        binding?.let {
            if (isVisible) {
                it.tvContentLong.show()
            } else {
                it.tvContentLong.hide()
            }
        }
    }
}
