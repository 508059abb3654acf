/*
 * Shows a list of QR code records picked by id, lets the user enter a selection mode to share or
 * delete some or all of them, and hands the remaining list back when the fragment is destroyed.
 * The ids arrive through the newInstance arguments, and setupObservers asks QRCodeViewModel for
 * the matching entities, storing them in both the view model and QRCodeAdapter. The view model
 * holds the list and the selection, while the adapter holds the selection-mode flag and asks
 * isItemSelected for each row. So every toolbar action updates both and then calls
 * updateSelectionState. A native ad is loaded into the empty-state layout.
 */
package app.qrlist

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.obralix.ads.models.AdsType
import com.obralix.ads.wrapper.NativeAdListener
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import app.ads.AdManager
import app.binding.BatchBinding
import app.qr.QrCodeHelper
import app.qr.base.BaseBannerFragment
import app.qr.base.BaseScanResultFragment
import app.qrcode.QrModelFactory
import app.qrcode2.disable
import app.qrcode2.enable
import app.qrcode2.hide
import app.qrcode2.makeInvisible
import app.qrcode2.show
import app.listing.QRCodeViewModel
import app.scan.MainViewModel
import app.util.DialogHelper
import app.util.FragmentNavigator
import app.util.QrActionHelper
import app.util.setOnClickAction
import app.util.showToast
import kotlinx.coroutines.launch
import timber.log.Timber

internal class BatchFragment : BaseBannerFragment(), QRCodeAdapter.OnItemClickListener,
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Nullable and always read with safe calls, so helpers that run before onCreateView do nothing
     * instead of throwing.
     */
    private var binding: BatchBinding? = null
    private var adapter: QRCodeAdapter? = null
    /**
     * Scoped to this fragment, so the list and the selection outlive view recreation and are still
     * readable in onDestroy.
     */
    private val model: QRCodeViewModel by viewModels { QRCodeViewModel.FACTORY }
    /**
     * Shared with the activity and used here only to emit the source screen when the view is torn
     * down.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = BatchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupObservers()
    }

    /**
     * Acts only while selection mode is on. The model selection is cleared before the adapter
     * leaves the mode, so the updateSelectionState call at the end takes its non-selection branch
     * and restores the count title.
     */
    private fun exitSelectionMode() {
        adapter?.let {
            if (it.isSelectionMode()) {
                binding?.apply {
                    // Setting the box in code also fires onCheckedChanged, which ignores changes
                    // the user did not press, so this does not call selectAll or clearSelection.
                    chkAll.isChecked = false
                    ivUnselect.hide()
                    ivBack.show()
                    ivSelect.show()
                    ivDelete.hide()
                    chkAll.hide()
                    model.clearSelection()
                    adapter?.toggleSelectionMode()
                    updateSelectionState()
                }
            }
        }
    }

    /**
     * The early return matters because toggleSelectionMode flips the mode, so a second long press
     * would otherwise switch selection mode off again.
     */
    private fun enterSelectionMode() {
        adapter?.let { adapter ->
            if (adapter.isSelectionMode()) return
            binding?.apply {
                ivUnselect.show()
                ivBack.hide()
                ivSelect.hide()
                ivDelete.show()
                chkAll.show()
                adapter.toggleSelectionMode()
                updateSelectionState()
            }
        }
    }

    /**
     * Hides the ad view when the ad is dismissed or fails, and fills and shows it when an ad
     * loads.
     */
    private class AdLoadCallback(private val view: NativeAdView) : NativeAdListener {
        override fun onAdDismissed() {
            Timber.d("AdDebugLog : onAdClickedTOH")
            view.hide()
        }

        override fun onAdFailed() {
            Timber.d("AdDebugLog : onAdFailedTOH")
            view.hide()
        }

        override fun onNativeAdLoaded(nativeAd: NativeAd) {
            QrCodeHelper.getInstance().populateMediaAdView(nativeAd, view)
            Timber.d("AdDebugLog : onAdLoadedTOH")
            view.setNativeAd(nativeAd)
            view.show()
        }
    }

    private fun loadNativeAd(view: NativeAdView) {
        // Kept invisible until AdLoadCallback either shows or hides it.
        view.makeInvisible()
        Timber.d("AdDebugLog : Load and Show native Ads")
        AdManager.getInstance().showNativeAd(
            view,
            AdsType.NATIVE_EMPTY_SCREEN,
            viewLifecycleOwner,
            AdLoadCallback(view)
        )
    }

    @SuppressLint("SetTextI18n")
    private fun setupObservers() {

        // Ids saved by newInstance under "DATA"; with no arguments the list is empty.
        val selected =
            arguments?.getLongArray("DATA")?.toList() ?: ArrayList()

        // The loading state stays up until the LiveData first emits.
        updateListVisibility(true, false)

        // Each emission replaces the model's full list and gives the adapter its own copy, then
        // refreshes the title and the empty state.
        model.getBatchList(selected).observe(viewLifecycleOwner) {
            model.setAllItems(it)
            adapter?.updateList(ArrayList(it))
            updateCountText()
            updateListVisibility(false, it.isEmpty())
        }

        binding?.apply {

            ivBack.setOnClickAction(true) {
                popBackStack(false)
            }

            ivDelete.setOnClickListener(this@BatchFragment)
            ivSelect.setOnClickListener(this@BatchFragment)
            ivUnselect.setOnClickListener(this@BatchFragment)

            ivShareBatch.setOnClickAction {
                // An empty list only shows a toast and leaves selection mode as it is.
                if (adapter?.isEmpty()!!) {
                    requireContext().showToast(getString(R.string.msg_empty_data))
                    return@setOnClickAction
                }

                adapter?.also {
                    // In selection mode only the selected items are shared, otherwise every item
                    // is shared. Selection mode ends after sharing either way.
                    val list = if (it.isSelectionMode())
                        model.getSelectedGrouped()
                    else
                        model.getAllItems()

                    QrActionHelper.shareEntityTitles(requireContext(), list)
                }

                exitSelectionMode()
            }

            chkAll.setOnCheckedChangeListener(this@BatchFragment)

        }

        // Bound to the view lifecycle. Back first leaves selection mode; otherwise it pops the
        // fragment and disables itself so later back presses are not caught again.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            true
        ) {
            adapter?.let {
                if (it.isSelectionMode()) {
                    exitSelectionMode()
                } else {
                    popBackStack(false)
                    isEnabled = false
                }
            }
        }

    }

    private fun setupRecyclerView() {
        binding?.let {
            val adapter = QRCodeAdapter(requireContext(), this)
            this.adapter = adapter
            it.rvBatch.adapter = adapter
            // The ad is requested for the empty-state layout as soon as the list is set up, and
            // again by updateListVisibility when a load comes back empty.
            val view = it.loadingLayout.emptyAds.root
            loadNativeAd(view)
        }
    }

    /**
     * The dialog and button arguments are not used; deleteSelected is handed to deleteMultiItem as
     * its callback.
     */
    private fun onDeleteDialogClick(dialog: DialogInterface?, which: Int) {
        model.deleteMultiItem {
            deleteSelected()
        }
    }

    private fun deleteSelected() {
        // The list, title and empty state are refreshed only when removeSelectedFromAll reports
        // true.
        if (model.removeSelectedFromAll()) {
            adapter?.updateList(model.getAllItems())
            requireContext().showToast(getString(R.string.msg_delete_success))
            exitSelectionMode()
            updateCountText()
            updateListVisibility(false, model.getAllItems().isEmpty())
        }
    }

    /**
     * Posts every remaining item under "DATA" with the key "onEventFromBatchFragment". Nothing is
     * sent if the view was never created, because the adapter is only built in setupRecyclerView.
     */
    private fun sendResultToParent() {
        if (adapter != null) {
            requireActivity().supportFragmentManager.setFragmentResult(
                "onEventFromBatchFragment",
                Bundle().apply { putSerializable("DATA", model.getAllItems()) }
            )
        }
    }

    /**
     * Shows either loading or the empty-state; otherwise shows the list.
     */
    private fun updateListVisibility(isLoading: Boolean, isEmpty: Boolean) {

        binding?.apply {
            if (isLoading) {
                rvBatch.hide()
                loadingLayout.root.show()
                loadingLayout.loadingProgress.show()
                loadingLayout.loadingText.setText(R.string.msg_dialog_loading_data)
            } else if (isEmpty) {
                // no content after load → show UI empty
                rvBatch.hide()
                loadingLayout.root.show()
                loadingLayout.loadingProgress.hide()
                loadingLayout.loadingText.setText(R.string.msg_empty_data)
                loadNativeAdIfPresent(loadingLayout.emptyAds.root)
            } else {
                // list has items
                rvBatch.show()
                loadingLayout.root.hide()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateSelectionState() {
        adapter?.let {
            binding?.apply {
                if (it.isSelectionMode()) {

                    // The pair is selected then total, so 2 of 5 shows "2/5". Share stays disabled
                    // while nothing is selected.
                    val (selected, all) = model.counts
                    tvTitleScreen.text = "$selected/$all"

                    if (selected > 0) ivShareBatch.enable() else ivShareBatch.disable()

                } else {

                    updateCountText()
                    if (adapter?.isEmpty() == true)
                        ivShareBatch.disable()
                    else
                        ivShareBatch.enable()

                }
            }
        }
    }

    /** Shows "<total> <label>" in the title */
    @SuppressLint("SetTextI18n")
    private fun updateCountText() {
        // Only counts above one use the plural label: 3 gives "3 " plus lbl_codes, while 1 and 0
        // both use lbl_code.
        val label = if (model.getAllItems().size > 1)
            getString(R.string.lbl_codes)
        else
            getString(R.string.lbl_code)

        binding?.tvTitleScreen?.text = "${model.getAllItems().size} $label"
    }

    private fun loadNativeAdIfPresent(root: NativeAdView?) {
        root?.let { loadNativeAd(it) }
    }


    override fun onItemClick(entity: QRCodeEntity) {
        // The result screen is built from the entity's subType and barcodeFormat plus its id. It
        // replaces the content of fr_extra_fragment and is added to the back stack under this
        // fragment's tag.
        val barcodeFragment = QrModelFactory.createQrEncoder(entity.subType, entity.barcodeFormat)
        val fragment = BaseScanResultFragment.Factory.create(barcodeFragment, entity.id)

        FragmentNavigator.replaceFragment(
            fragment,
            true,
            tag,
            requireActivity().supportFragmentManager,
            R.id.fr_extra_fragment
        )
    }

    override fun onItemSelect(entity: QRCodeEntity) {
        // After the toggle, the select-all box is re-synced so it reads checked only when every
        // item is selected.
        model.toggleSelection(entity)
        binding?.apply {
            chkAll.isChecked = model.isAllSelected
        }
        updateSelectionState()
    }

    override fun isItemSelected(entity: QRCodeEntity): Boolean {
        return model.isSelected(entity)
    }

    override fun onItemLongPress(entity: QRCodeEntity) {
        enterSelectionMode()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // isPressed tells a user tap apart from the isChecked assignments in exitSelectionMode and
        // onItemSelect, so only taps select or clear all.
        if (buttonView?.isPressed!!) {
            adapter?.also {
                if (isChecked)
                    model.selectAll()
                else
                    model.clearSelection()

                updateSelectionState()
                // A full rebind is needed because select-all or clear can change every row's
                // checked state.
                it.notifyDataSetChanged()
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(view: View?) {
        // The ids matched here must be those of ivDelete, ivSelect and ivUnselect, the only views
        // that get this listener.
        when (view?.id) {
            R.id.btn_delete -> {
                adapter?.also {
                    // Delete is refused with a toast when the list is empty, or when selection
                    // mode is on with nothing selected. Outside selection mode the dialog opens
                    // directly.
                    if (it.isEmpty()) {
                        requireContext().showToast(getString(R.string.msg_empty_data))
                        return
                    }

                    if (it.isSelectionMode()) {
                        if (model.isSelectionEmpty) {
                            requireContext().showToast(getString(R.string.msg_no_item_select))
                            return
                        }
                    }
                }

                DialogHelper.showDeleteDialog(
                    requireActivity(),
                    R.string.lbl_delete_qr_code,
                    R.string.msg_delete_multi_qr_code,
                    R.string.lbl_delete,
                    { dialog, which -> onDeleteDialogClick(dialog, which) }
                )
            }
            R.id.btn_unselect -> {
                exitSelectionMode()
            }
            R.id.btn_select -> {
                if (adapter?.isEmpty()!!) {
                    requireContext().showToast(getString(R.string.msg_empty_data))
                    return
                }
                enterSelectionMode()
            }
        }
    }

    /**
     * Runs after the view is gone, so the result is built from the view model's list rather than
     * from the adapter's rows.
     */
    override fun onDestroy() {
        super.onDestroy()
        sendResultToParent()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Uses the fragment's lifecycleScope because the view lifecycle is ending here; the emit
        // happens only when an "openFrom" argument exists.
        lifecycleScope.launch {
            arguments?.getString("openFrom")?.also {
                viewModel.returnSource.emit(it)
            }

        }
    }

    companion object {
        /**
         * Only the ids go into the arguments, not the entities. openFrom defaults to
         * "ScanFragment" and is emitted on view teardown.
         */
        fun newInstance(
            data: ArrayList<QRCodeEntity>, openFrom: String = "ScanFragment"
        ) = BatchFragment().apply {
            arguments = Bundle().apply {

                putLongArray(
                    "DATA",
                    data.map {
                        it.id
                    }.toLongArray()
                )

                putString("openFrom", openFrom)
            }
        }
    }
}
