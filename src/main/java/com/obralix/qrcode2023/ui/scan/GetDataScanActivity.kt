/*
 * Turns content shared into the app through a send intent (plain text, a vCard file or an image
 * stream) into a scanned or created QR entry and shows it as a fragment. The intent is routed by
 * type to a FileLocalViewModel call, and the view model's result flows, collected from
 * initViewModel, drive the progress view, the error dialogs and which fragment container gets the
 * result. Text and image results are stored through insertToDatabase, while file and vCard results
 * are checked by hasDecodableData before a fragment is shown. An EventBus subscription also opens
 * the created-code screen when a CREATE_QR_CODE event arrives.
 */
package com.obralix.qrcode2023.ui.scan

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.elvirio.ResourceStatus.ERROR
import app.elvirio.ResourceStatus.LOADING
import app.elvirio.ResourceStatus.SUCCESS
import app.binding.ActivityGetDataScanBinding
import app.event.EventType
import app.event.QRCodeEvent
import app.qr.base.BaseBannerActivity
import app.qr.base.BaseScanResultFragment
import app.qrcode.QrModelFactory
import app.qrcode2.QrCodeBuilder
import app.util.FragmentNavigator
import app.util.QrActionHelper as QRUtils
import app.util.ShareUtils
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.helper.AdsInitializer
import com.obralix.qrcode_theme.tracking.Tracker
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class GetDataScanActivity : BaseBannerActivity() {
    companion object

    /**
     * Returns true only if some bitmap can be drawn from the entity's raw text. It first tries
     * QRUtils.generateBarcodeBitmap, and if that gives null it encodes a matrix with the ZXing
     * BarcodeEncoder. If either step throws, QrCodeBuilder is tried on non-empty text. The bitmap
     * is only tested for null and then dropped, so an empty rawText that makes both encoders throw
     * gives false.
     */
    private fun hasDecodableData(qrEntity: QRCodeEntity?): Boolean {
        return if (qrEntity != null) {
            val rawText = qrEntity.rawDataText
            var image: Bitmap? = null
            try {
                val barcodeEncoder = BarcodeEncoder()
                image = QRUtils.generateBarcodeBitmap(rawText, qrEntity.barcodeFormat)
                if (image == null) {
                    val pixels =
                        QRUtils.encodeBarcode(barcodeEncoder, rawText, qrEntity.barcodeFormat)
                    image = barcodeEncoder.createBitmap(pixels)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                rawText?.let {
                    if (it.isNotEmpty()) {
                        // Fall back to a second QR generator when the first one fails
                        image = QrCodeBuilder.newBuilder().setContent(it).build()
                    }
                }
            }
            image != null
        } else false
    }

    /**
     * Holds the last entity from a successful text or image result, set just before it is handed
     * to insertToDatabase.
     */
    private var scannedEntity: QRCodeEntity? = null

    private lateinit var viewModel: FileLocalViewModel
    private lateinit var binding: ActivityGetDataScanBinding

    /**
     * Entry point for both onCreate and onNewIntent. A null intent or a null MIME type ends in the
     * create-failed dialog, which finishes the activity when it is dismissed.
     */
    private fun handleIntent(intent: Intent?) {
        Timber.d("GetDataScanActivity getDataFromOther called")
        if (intent == null || intent.type == null) {
            showCreateFailedDialog()
            return
        }

        // Clear fragments
        supportFragmentManager.apply {
            // Pops once per back-stack entry so that a new shared item does not stack on top of a
            // result from an earlier intent.
            for (i in 0 until backStackEntryCount) {
                popBackStack()
            }
        }

        // Handle Intent
        when (intent.action) {
            // Only ACTION_SEND is routed by its MIME type; any other action falls to the
            // create-failed dialog.
            Intent.ACTION_SEND -> {
                intent.type?.let {
                    if (it == "text/comma-separated-values" || it == "text/csv") {
                        if (intent.type!!.startsWith("image/")) handleImageStream(intent)
                        else showCreateFailedDialog()
                    } else if (it.startsWith("text/")) {
                        // Every text type except text/x-vcard is read as plain text, so text/html
                        // takes the same path as text/plain.
                        when (intent.type) {
                            "text/plain" -> handleTextIntent(intent)
                            "text/x-vcard" -> handleVCardIntent(intent)
                            else -> handleTextIntent(intent)
                        }
                    } else if (it.startsWith("image/")) {
                        handleImageStream(intent)
                    } else {
                        showCreateFailedDialog()
                    }

                }
            }

            else -> showCreateFailedDialog()
        }
    }

    private fun handleImageStream(intent: Intent) {
        // The image arrives as a content Uri in EXTRA_STREAM; a missing or non-Uri extra shows the
        // scan-failed dialog.
        val uri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
        if (uri != null) {
            Timber.d("TTTT: Uri = $uri")
            viewModel.scanUri(uri)
        } else {
            showScanFailedDialog()
        }
    }

    private fun handleTextIntent(intent: Intent) {
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)
        // A send with no EXTRA_TEXT closes the activity without any message.
        if (text == null) {
            finish()
            return
        }
        viewModel.processText(text)
    }

    private fun handleVCardIntent(intent: Intent?) {
        // The vCard is read from the stream Uri rather than from text; without a Uri the activity
        // just finishes.
        val uri = intent?.extras?.get(Intent.EXTRA_STREAM) as? Uri ?: run {
            finish()
            return
        }
        viewModel.parseVCardFromUri(uri)
    }

    /**
     * When the "open web" preference is on and the text is a valid URL, the content is opened
     * directly and this screen finishes. The true result tells the caller to skip showing the
     * result fragment.
     */
    private fun tryOpenExternal(qrEntity: QRCodeEntity): Boolean {
        val qrText = qrEntity.rawDataText
        return if (BaseApplication.preferences.isOpenWeb() && QRUtils.isValidUrl(qrText)) {
            QRUtils.openContent(this, qrText)
            finish()
            true
        } else false
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this)[FileLocalViewModel::class.java]

        // File scan results either open the URL externally or go to the fr_extra_fragment
        // container. An error shows a toast and finishes at once, with no dialog.
        lifecycleScope.launch {
            // repeatOnLifecycle restarts the collection each time the activity reaches CREATED
            // again and cancels it when the activity drops below that state.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.resultFile.collect {
                    when (it.status) {
                        LOADING -> showProgressView()
                        SUCCESS -> {
                            hideProgressView()
                            val qrEntity = it.data ?: return@collect
                            if (!tryOpenExternal(qrEntity)) {
                                showExtraQr(qrEntity)
                            }
                        }

                        ERROR -> {
                            hideProgressView()
                            ShareUtils.showToast(this@GetDataScanActivity, getString(R.string.msg_scanning_failed))
                            finish()
                        }
                    }
                }
            }
        }

        // vCard parse results go through showCreatedQr into the full-screen container; a null data
        // on SUCCESS is ignored and the progress view stays hidden.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.resultVcard.collect {
                    when (it.status) {
                        LOADING -> showProgressView()
                        SUCCESS -> {
                            hideProgressView()
                            val qrEntity = it.data ?: return@collect
                            showCreatedQr(qrEntity)
                        }

                        ERROR -> {
                            hideProgressView()
                            ShareUtils.showToast(this@GetDataScanActivity, getString(R.string.msg_created_failed))
                            finish()
                        }
                    }
                }
            }
        }

        // Text results are not shown directly here; the entity is saved with the TXT input type,
        // and a failure shows the create-failed dialog.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.resultText.collect {
                    when (it.status) {
                        LOADING -> showProgressView()
                        SUCCESS -> {
                            hideProgressView()
                            scannedEntity = it.data
                            scannedEntity?.let { entity ->
                                viewModel.insertToDatabase(entity, FileLocalViewModel.InputType.TXT)
                            }
                        }

                        ERROR -> {
                            hideProgressView()
                            showCreateFailedDialog()
                        }
                    }
                }
            }
        }

        // Same as the text branch, but tagged IMG, and a failure shows the scan-failed dialog
        // instead.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.resultImage.collect {
                    when (it.status) {
                        LOADING -> showProgressView()
                        SUCCESS -> {
                            hideProgressView()
                            scannedEntity = it.data
                            scannedEntity?.let { entity ->
                                viewModel.insertToDatabase(entity, FileLocalViewModel.InputType.IMG)
                            }
                        }

                        ERROR -> {
                            hideProgressView()
                            showScanFailedDialog()
                        }
                    }
                }
            }
        }

        // Any non-null entity on this flow is reported as a duplicate. The toast wording depends
        // on whether the format is a 1D linear barcode or a QR code.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.entityFlow.collect { entity ->
                    entity?.let {
                        val msg =
                            if (QRUtils.isLinear1DFormat(it.barcodeFormat)) getString(R.string.txt_duplicate_barcode) else getString(
                                R.string.txt_duplicate_qrcode
                            )

                        ShareUtils.showToastMessage(this@GetDataScanActivity, msg)
                    }
                }
            }
        }
    }

    private fun showScanFailedDialog() {
        // Any way the dialog is dismissed, whether by the OK button, back or a touch outside,
        // finishes the activity through the dismiss listener.
        AlertDialog.Builder(this)
            .setMessage(R.string.msg_scanning_failed)
            .setPositiveButton(R.string.lbl_ok) { dialog, _ -> dialog?.dismiss() }
            .setOnDismissListener { finish() }
            .show()
    }

    private fun showCreateFailedDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.msg_created_failed)
            .setPositiveButton(R.string.lbl_ok) { dialog, _ -> dialog?.dismiss() }
            .setOnDismissListener { finish() }
            .show()
    }

    /**
     * Used for vCard results: the factory result is cast to Fragment and placed in
     * fr_full_fragment. The success event is logged only when the entity can be drawn.
     */
    private fun showCreatedQr(entity: QRCodeEntity) {
        if (hasDecodableData(entity)) {
            val qrItem =
                QrModelFactory.createQrItem(entity, entity.subType, entity.id, "GetDataScan")
            FragmentNavigator.replaceFragment(
                qrItem as Fragment,
                true,
                "GetDataScanActivity",
                supportFragmentManager,
                R.id.fr_full_fragment
            )
            Tracker.log("scan_screen", "scan_success")
        } else {
            showCreateFailedDialog()
        }
    }

    /**
     * Used for scanned file results: an encoder for the entity's subtype and format is wrapped in
     * a BaseScanResultFragment keyed by the entity id and placed in fr_extra_fragment.
     */
    private fun showExtraQr(entity: QRCodeEntity) {
        if (hasDecodableData(entity)) {
            val qrItem = QrModelFactory.createQrEncoder(entity.subType, entity.barcodeFormat)
            val extraFragment = BaseScanResultFragment.create(qrItem, entity.id)
            FragmentNavigator.replaceFragment(
                extraFragment,
                true,
                "GetDataScanActivity",
                supportFragmentManager,
                R.id.fr_extra_fragment
            )
            Tracker.log("scan_screen", "scan_success")
        } else {
            showScanFailedDialog()
        }
    }

    /**
     * Order matters: the binding must exist before the collectors touch progressView, and the view
     * model must exist before handleIntent calls it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGetDataScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initAppHelper()
        initViewModel()
        handleIntent(intent)
        registerBackPressed()
    }

    override fun onDestroy() {
        // Unregistering only here means events still arrive while the activity is stopped but not
        // yet destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so fragment transactions can run here. Exceptions from
     * building the fragment are printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: QRCodeEvent) {
        if (EventType.CREATE_QR_CODE == messageEvent.event) {
            Timber.d("TTTT: OnEvent GetDataScanActivity Called....")
            try {
                messageEvent.entity?.let { showCreatedFragment(it.subType, it.id) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, and EventBus throws if the same
        // subscriber registers twice, so the registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new share sent to a running instance is handled the same way as the launch intent.
        handleIntent(intent)
    }

    override fun getBannerContainer(): ViewGroup? {
        return binding.bannerContainer
    }

    override fun onResume() {
        super.onResume()
        // The banner is requested again on every resume, not just once at creation.
        showBanner(binding.bannerContainer)
    }

    private fun hideProgressView() {
        binding.progressView.visibility = View.GONE
    }

    private fun showProgressView() {
        binding.progressView.visibility = View.VISIBLE
    }

    private fun showCreatedFragment(type: String, id: Long) {
        // The subtype string serves both to pick the model and as the fragment tag.
        val qrEncoder = QrModelFactory.createQrModel(type, id)
        FragmentNavigator.replaceFragment(
            qrEncoder,
            true,
            type,
            supportFragmentManager,
            R.id.fr_full_fragment
        )
    }

    private fun initAppHelper() {
        AdsInitializer.initAds(application)
    }

    private fun registerBackPressed() {
        // With one or no fragments, back closes the activity. Otherwise it pops the back stack, so
        // a single result fragment shown from a share returns straight to the sending app.
        onBackPressedDispatcher.addCallback {
            Timber.d("GetDataScanActivity onBackPressedCallback")
            val fragments = supportFragmentManager.fragments
            if (fragments.size <= 1) {
                finish()
            } else {
                supportFragmentManager.popBackStack()
            }
        }
    }
}
