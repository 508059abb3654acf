/*
 * Shows a three-column grid of QR types to create, but builds it only the first time the
 * activity-wide tab index reaches the create tab. Tapping a grid item either reads the clipboard,
 * opens a share-help dialog, or opens the screen for that type. Clipboard text is first
 * test-encoded, then saved through clipboardViewModel. Two observers on that view model either
 * navigate to the saved result or show a one-time duplicate toast. The binding and the main-thread
 * handler are shared by the view callbacks and are cleared in onDestroy.
 */
package app.qrcode

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.qr.base.BaseBannerFragment
import app.binding.FragmentCreateQrCodeBinding
import app.util2.ClipboardHelper
import com.google.zxing.BarcodeFormat
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRText
import com.obralix.qrcode2023.ui.main.MainActivity
import com.obralix.qrcode_theme.tracking.Tracker
import app.elvirio.Resource
import createqr.viewmodels.QrTypeListViewModel
import app.qrcode.model.QRCodeMenu
import app.qr.QrContentFormatter
import qr.QrEncodeMapper
import app.qrcode2.QrCodeBuilder
import app.calmelin.ShareDialogFragment
import timber.log.Timber
import app.ui.qrlist.ItemListAdapter
import app.util.FragmentNavigator
import app.util.QrActionHelper
import app.util.ShareUtils
import app.scan.MainViewModel
import app.scan.QRDatabaseViewModel

class ClipboardQrFragment : BaseBannerFragment() {
    private lateinit var viewModel: QrTypeListViewModel
    private val clipboardViewModel: QRDatabaseViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Set in onCreateView and cleared in onDestroy. The binding!! calls below rely on being
     * between those two points.
     */
    private var binding: FragmentCreateQrCodeBinding? = null
    private lateinit var adapter: ItemListAdapter
    private var shareHelpDialog: ShareDialogFragment? = null
    /**
     * Created in onCreate on the main looper, so the delayed hideRunnable touches views on the UI
     * thread. It is nulled in onDestroy, which makes later handler?. calls do nothing.
     */
    private var handler: Handler? = null

    // Runs once, the first time the create tab is shown
    private var pendingRunnable: Runnable? = Runnable { this.initScreen() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(
            QrTypeListViewModel::class.java
        )
        handler = Handler(Looper.getMainLooper())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreateQrCodeBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroy() {
        // Drops a pending hide so hideRunnable does not fire after the fragment is destroyed.
        handler?.removeCallbacks(hideRunnable)
        handler = null
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every tab change is delivered, but pendingRunnable is a fragment field set to null after
        // its first run. initScreen therefore runs once per fragment instance, even if the view is
        // recreated and this observer is registered again.
        mainViewModel.count.observe(viewLifecycleOwner) { index: Int? ->
            Timber.d("Current Tab Index : $index")
            if (index == MainActivity.Tab.CREATE_QR.index && pendingRunnable != null) {
                pendingRunnable!!.run()
                pendingRunnable = null
            }
        }
    }

    /**
     * setupAdapter must run before loadAdapterItems, because adapter is lateinit and reading it
     * earlier would throw.
     */
    private fun initScreen() {
        Timber.d("init showUp!")
        setupAdapter()
        loadAdapterItems()
        observeViewModels()
    }

    private fun loadAdapterItems() {
        adapter.setData(viewModel.buildQrTypes())
    }

    /**
     * This is a property initialised at construction, so it already exists when onDestroy refers
     * to it.
     */
    private val hideRunnable = Runnable { this.hideEmptyState() }

    //show empty state
    private fun showEmptyState() {
        // The banner is made visible immediately and hidden one second (1000 ms) later by
        // hideRunnable.
        handler?.postDelayed(hideRunnable, 1000)
        binding!!.viewToastTop.visibility = View.VISIBLE
        binding!!.tvMsgToast.text = getString(R.string.txt_no_content_clipboard)
    }

    private fun hideEmptyState() {
        // If binding is already null, binding!! throws; the exception is caught and logged instead
        // of crashing the delayed callback.
        try {
            binding!!.viewToastTop.visibility = View.GONE
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * One dialog instance is created lazily and reused. The isAdded check stops the same instance
     * from being shown a second time while it is already attached.
     */
    @Synchronized
    private fun showShareHelpDialog() {
        // Show Share Help Dialog
        if (shareHelpDialog == null) {
            shareHelpDialog = ShareDialogFragment()
        }
        if (!shareHelpDialog!!.isAdded) {
            shareHelpDialog!!.showShare(parentFragmentManager)
        }
    }

    private fun showLongTextError() {
        ShareUtils.showErrorToast(requireContext(), getString(R.string.error_input_text_long))
    }

    private fun setupAdapter() {
        // Two type strings are handled in place. Every other type is tracked and opens the screen
        // built by QrModelFactory for that type inside R.id.fr_full_fragment.
        adapter = ItemListAdapter(object : ItemListAdapter.OnItemClickListener {
            override fun onItemClick(qrcode: QRCodeMenu, view: View) {
                if ("QR_CLIPBOARD" == qrcode.type) {
                    checkClipboard()
                    Tracker.log("create_screen", "clipboard")
                } else if ("QR_USE_SHARE_OTHER_APP" == qrcode.type) {
                    showShareHelpDialog()
                    Tracker.log("create_screen", "share_help")
                } else {
                    trackCreateScreen(qrcode.type)
                    FragmentNavigator.replaceFragment(
                        QrModelFactory.createQrModel(qrcode.type),
                        true,
                        qrcode.type,
                        requireActivity().supportFragmentManager,
                        R.id.fr_full_fragment
                    )
                }
            }
        })
        // Three columns, vertical scrolling, not reversed.
        val gridLayoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
        // The safe call makes this a no-op when the view has already been released.
        binding?.recyclerView?.let {
            it.setHasFixedSize(true)
            it.layoutManager = gridLayoutManager
            it.adapter = adapter
            it.visibility = View.VISIBLE
        }
    }

    private fun trackCreateScreen(type: String) {
        // Any type not listed below keeps the default, so a type such as "QR_BARCODE" is logged as
        // "text".
        var typeTracker = "text"
        when (type) {
            "QR_TEXT" -> typeTracker = "text"
            "QR_URL" -> typeTracker = "website"
            "QR_CONTACT" -> typeTracker = "contact"
            "QR_EMAIL" -> typeTracker = "email"
            "QR_EVENT" -> typeTracker = "event"
            "QR_WIFI" -> typeTracker = "wifi"
            "QR_LOCATION" -> typeTracker = "location"
            "QR_MESSAGE" -> typeTracker = "messenger"
            "QR_WHATSAPP" -> typeTracker = "whatsapp"
            "QR_VIBER" -> typeTracker = "viber"
            "QR_TELEPHONE" -> typeTracker = "phone"
            "QR_VCARD" -> typeTracker = "vcard"
            "QR_APP" -> typeTracker = "app"
            "QR_PAYPAL" -> typeTracker = "paypal"
            "QR_FACEBOOK" -> typeTracker = "facebook"
            "QR_TWITTER" -> typeTracker = "twitter"
            "QR_SPOTIFY" -> typeTracker = "spotify"
            "QR_YOUTUBE" -> typeTracker = "youtube"
            "QR_INSTAGRAM" -> typeTracker = "instagram"
            "QR_BARCODE_2D_CODE" -> typeTracker = "barcode"
        }
        Tracker.log("create_screen", typeTracker)
    }

    /**
     * An empty clipboard, or any exception while reading it, shows the empty-state banner. Text
     * that the builder rejects, either by returning null or by throwing, shows the long-text
     * error. Only text that passes the trial build is saved.
     */
    private fun checkClipboard() {
        try {
            val value = ClipboardHelper.getClipboardText(requireContext())
            if (value.isEmpty()) {
                showEmptyState()
            } else {
                val content = QrContentFormatter.trimWhitespace(value)
                try {
                    // A null result means the content cannot be encoded
                    val qrCode = QrCodeBuilder.create().setContent(content).build()
                    if (qrCode == null) {
                        showLongTextError()
                    } else {
                        // The untrimmed text is passed on, so createClipboardQr trims it again and
                        // still has the original available for createEncode.
                        createClipboardQr(value)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showLongTextError()
                }
            }
        } catch (e: Exception) {
            Timber.e("checkClipboard Error: ${e.message}")
            showEmptyState()
        }
    }

    /**
     * The encode's title becomes the displayed text, while raw_data holds the trimmed content.
     * Both the detail and the call are tagged "QR_CLIPBOARD" before the encode is mapped to an
     * entity and handed to the view model.
     */
    private fun createClipboardQr(value: String) {
        val content = QrContentFormatter.trimWhitespace(value)
        val encode = QrActionHelper.createEncode(content, "QR_CLIPBOARD", value)
        val qrText = QRText()
        qrText.text = encode.title
        qrText.raw_data = content
        qrText.type = "QR_CLIPBOARD"
        encode.qrDetail = qrText
        clipboardViewModel.insertToDBAndDirectResult(QrEncodeMapper.toEntity(encode))
    }

    private fun observeViewModels() {
        // The fragment is the lifecycle owner here, so this observer can outlive the fragment's
        // view. It is added only once because initScreen runs once.
        clipboardViewModel.insertResult.observe(
            this,
            { qrCodeEntityResource: Resource<QRCodeEntity> ->
                if (qrCodeEntityResource.data != null) {
                    // Move to result
                    val qRCodeEncode = qrCodeEntityResource.data!!
                    // Opens the detail screen for the saved entity, using its subtype and id and a
                    // fixed source label. The tag is this fragment's own tag.
                    FragmentNavigator.replaceFragment(
                        QrModelFactory.createQrItem(
                            qRCodeEncode, qRCodeEncode.subType, qRCodeEncode.id,
                            "ListCreateQRCode_Clipboard"
                        ),
                        true,
                        tag,
                        requireActivity().supportFragmentManager,
                        R.id.fr_full_fragment
                    )
                }
            })

        // Clearing isHandled is the only guard here, so a value delivered again to a new observer
        // produces no second toast.
        clipboardViewModel.directResult.observe(this) { resource: Resource<QRCodeEntity> ->
            if (!resource.isHandled) {
                // Mark as handled so it is shown only once
                resource.isHandled = true
                // The wording depends on barcodeFormat: QR_CODE selects the QR message, and any
                // other format selects the barcode message.
                if (resource.data != null) {
                    // Show toast Duplicate QR Code
                    val message = getString(
                        if (resource.data!!.barcodeFormat == BarcodeFormat.QR_CODE) R.string.txt_duplicate_qrcode else R.string.txt_duplicate_barcode
                    )
                    ShareUtils.showToast(requireContext(), message)
                }
            }
        }
    }
}
