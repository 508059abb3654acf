/*
 * Shows a screen of saved QR code records, either the history list or the favourites list, with
 * filter radio buttons, a search bar, multi-selection, per-item menus, import and export of a
 * plain-text backup, and an empty state that carries a native ad. onCreate tells the per-fragment
 * view model which list and filter to use, onCreateView inflates the binding, and onViewCreated
 * waits until the activity-scoped view model reports this fragment's tab before it builds the
 * adapter and listeners, once. Data observers push each new list into the view model, then either
 * re-run the current search or rebuild the whole view. Search mode and selection mode each turn on
 * a back-press callback, so back leaves the mode before it leaves the screen. Import and export
 * read or write on the IO dispatcher and switch to the main thread to show their result toast.
 */
package app.qr.base

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.obralix.ads.wrapper.NativeAdListener
import com.obralix.ads.models.AdsType
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.local.old_database.OldAppDatabase
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRCodeView
import com.obralix.qrcode2023.ui.main.MainActivity
import com.obralix.qrcode2023.ui.scan.GetDataScanActivity
import com.obralix.qrcode_theme.tracking.Tracker
import app.binding.ListQrBinding
import app.event.EventType
import app.event.QRCodeEvent
import app.elvirio.SortItem as TypeFilter
import app.listing.FavoritesFragment
import app.listing.HistoryFragment
import app.listing.QRCodeViewModel
import app.listing.QrCodeGroupAdapter
import app.scan.MainViewModel
import app.util.DialogHelper
import app.util.FragmentNavigator
import app.util.QrActionHelper
import app.util.QrMenus
import app.util.showToastResource
import app.util.ShareUtils
import app.util.FileUtils
import app.util2.ClipboardHelper
import app.importutil.ExportDatabaseUtils
import app.importutil.ImportDatabaseUtils
import app.qr.QrCodeHelper
import app.qrcode2.clearInputAndFocus
import app.qrcode2.getTextString
import app.qrcode2.hide
import app.qrcode2.makeInvisible as invisible
import app.qrcode2.setEnabledWithAlpha as setEnable
import app.qrcode2.show
import app.ads.AdManager
import app.qrcode.QrModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import timber.log.Timber

/**
 * Subclasses supply the title, history or favourites mode, the bulk delete and unfavourite
 * actions, and the step that runs after a delete request passes its checks. The fragment itself is
 * the adapter's group listener, the click listener for the toolbar buttons and the radio group's
 * listener.
 */
abstract class BaseListItemQRFragment : BaseFragment(), QrCodeGroupAdapter.GroupListener, View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {
    /**
     * Shown in the title bar by setupUi; updateCounter later replaces it with the fixed history or
     * favourites label whenever selection mode is off.
     */
    abstract fun getTitleText(): String
    /**
     * Registered disabled in setupListeners and enabled only while search or selection mode is on;
     * stays null until the deferred setup has run.
     */
    private var backPressCallback: OnBackPressedCallback? = null

    /**
     * Set in onCreateView and always read through a null check, so calls that arrive before the
     * view exists do nothing.
     */
    private var binding: ListQrBinding? = null
    /**
     * Also decides, inverted, whether the view model keeps favourites only, and which preference
     * keys the sort choice is saved under.
     */
    abstract fun isHistoryMode(): Boolean

    /**
     * Created in setupUi, which runs only on the first matching tab event, so until then every
     * adapter?. call here is a no-op.
     */
    var adapter: QrCodeGroupAdapter? = null
        private set
    /**
     * Must be a valid child index of radioGroup; setupUi casts the child at this index to
     * RadioButton, and onCreate gives the same index to the view model.
     */
    open fun getDefaultFilterIndex(): Int = 0
    abstract fun deleteAll()
    abstract fun unfavoriteAll()

    /**
     * Changed only by toggleSearch; while true, data refreshes and filter changes re-run the
     * search with the current text instead of showing the full list.
     */
    private var isSearching = false
    /**
     * Set by showLoadingData and read when the tab becomes visible again, so the empty-state ad is
     * reloaded only while the empty layout is on screen.
     */
    private var isListEmpty = false  // cờ lưu trạng thái danh sách rỗng

    /**
     * Simple name of the runtime subclass, for example "HistoryFragment", passed on to the
     * clipboard helper when selected titles are copied.
     */
    private val className: String = this::class.java.simpleName

    /**
     * Scoped to this fragment, so the history and favourites screens each keep their own
     * selection, filter and search results.
     */
    val viewModel: QRCodeViewModel by viewModels { QRCodeViewModel.FACTORY }

    /**
     * Scoped to the activity; its count LiveData carries the index of the tab being shown and is
     * observed twice below.
     */
    private val sharedViewModel: MainViewModel by activityViewModels()

    /**
     * Tracking label; any subclass other than HistoryFragment logs as the favourite screen.
     */
    private val screenName by lazy {
        when (this) {
            is HistoryFragment -> "history_screen"
            else -> "favorite_screen"
        }
    }

    override fun isInSearchMode(): Boolean {
        return isSearching
    }

    /**
     * False until the adapter exists, so base-class callers see no selection mode before setup.
     */
    override fun isSelectionMode(): Boolean = adapter?.isSelectionEnabled() ?: false

    /**
     * Deferred setup, run at most once and then set to null in onViewCreated; a fragment whose tab
     * is never shown never builds its adapter or wires its listeners.
     */
    private var pendingCallback: Runnable? =
        Runnable {
            setupUi()
            setupListeners()
        }

    @SuppressLint("SetTextI18n")
    private fun updateCounter() {
        val adapter = adapter ?: return
        val binding = binding ?: return

        if (adapter.isSelectionMode()) {
            val (selected, total) = viewModel.counts
            binding.tvTitleScreen.text = "$selected/$total"
            updateSelectionButtons(selected)
        } else if (isHistoryMode()) {
            binding.tvTitleScreen.text = getString(R.string.lbl_history)
        } else {
            binding.tvTitleScreen.text = getString(R.string.lbl_favorites)
        }
    }

    /**
     * With 0 selected, delete, copy and the overflow menu are dimmed and disabled; any positive
     * count enables all three.
     */
    private fun updateSelectionButtons(selected: Int) {
        val binding = binding ?: return
        with(binding) {
            if (selected == 0) {
                btnDelete.setEnable(false)
                btnCopy.setEnable(false)
                ivMore.setEnable(false)
            } else {
                ivMore.setEnable(true)
                btnDelete.setEnable(true)
                btnCopy.setEnable(true)
            }
        }
    }

    /**
     * Builds the adapter with this fragment as its listener. Checking the default radio button
     * here does not reach onCheckedChanged, because setupListeners attaches that listener
     * afterwards; the view model already received the same index in onCreate.
     */
    open fun setupUi() {
        binding?.apply {
            tvTitleScreen.text = getTitleText()
            adapter = QrCodeGroupAdapter(requireContext(), this@BaseListItemQRFragment)
            rvListQr.layoutManager = LinearLayoutManager(activity)
            // The animator is then removed entirely, so content changes redraw in place without
            // change animations.
            rvListQr.itemAnimator?.changeDuration = 0
            rvListQr.itemAnimator = null
            rvListQr.adapter = adapter
            // Any insertion scrolls the list to the top, so a refreshed list or a new record
            // appears from its head.
            adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    rvListQr.scrollToPosition(0)
                }
            })
            (radioGroup.getChildAt(getDefaultFilterIndex()) as RadioButton).isChecked = true
        }
    }

    /**
     * Must run after setupUi: the shared count observer and the back callback both read the
     * adapter that setupUi creates.
     */
    open fun setupListeners() {
        binding?.let { binding ->
            binding.apply {
                btnDelete.setOnClickListener(this@BaseListItemQRFragment)
                ivSort.setOnClickListener(this@BaseListItemQRFragment)
                radioGroup.setOnCheckedChangeListener(this@BaseListItemQRFragment)
                btnSearch.setOnClickListener(this@BaseListItemQRFragment)
                ivMore.setOnClickListener(this@BaseListItemQRFragment)
                btnCopy.setOnClickListener(this@BaseListItemQRFragment)

                // The back arrow in the search bar leaves search mode the same way the search
                // button entered it.
                ivBack.setOnClickListener { toggleSearch() }
                btnExit.setOnClickListener { exitSelectionMode() }

                // Clearing the text fires afterTextChanged, which hides this icon and, while
                // searching, searches again with an empty keyword.
                ivClear.setOnClickListener { edtSearch.clearInputAndFocus() }

                edtSearch.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // The clear icon follows whether text is present. The search runs only in
                    // search mode, so the clearing that toggleSearch does after it sets the flag
                    // to false does not start a search.
                    override fun afterTextChanged(s: Editable?) {
                        if (getSearchText().isEmpty()) ivClear.hide() else ivClear.show()
                        if (isSearching) {
                            fetchFilteredItems(getSearchText())
                        }
                    }
                })

                // Results already update on every text change, so the search key only closes the
                // keyboard; returning false leaves the editor's default action handling in place.
                edtSearch.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        hideKeyboard()
                    }
                    false
                }

                // Any loss of focus, including clearInputAndFocus, also closes the keyboard.
                edtSearch.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) hideKeyboard()
                }
            }
        }

        // Tied to the view lifecycle, so it is removed with the view, and it starts disabled. When
        // search and selection are both on, back leaves search first.
        backPressCallback = requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            false
        ) {
            Timber.d("onBackPressedCallback")
            adapter?.let {
                if (isSearching) {
                    toggleSearch()
                } else if (it.isSelectionMode()) {
                    exitSelectionMode()
                }
            }
        }
        // Any emission, that is any tab report, closes search and leaves selection mode, so
        // neither state carries over a tab switch; this observer uses the fragment as owner rather
        // than the view lifecycle.
        sharedViewModel.count.observe(this) { _ ->
            if (isSearching) {
                toggleSearch()
            }
            if (adapter?.isSelectionMode()!!) {
                exitSelectionMode()
            }
        }
        // Added last, after the list and adapter are in place.
        addScrollListener()
    }

    /**
     * Builds the overflow menu from the current state. isAdapterEmpty looks at what the adapter
     * shows, while isDataEmpty looks at the full history list held by the view model.
     */
    private fun showMoreMenu(anchor: View) {
        val isAdapterEmpty = adapter?.isEmpty() ?: false
        val isDataEmpty = (viewModel.history.value as List<QRCodeEntity>).isEmpty()

        // Add-favourite is hidden when allFavorite is true and remove-favourite when
        // allNotFavorite is true; the selected-empty flag comes from isFilteredEmpty.
        QrMenus.getInstance().ItemMenuBuilder()
            .setDataEmpty(isAdapterEmpty)
            .setHideActionAddFav(viewModel.allFavorite())
            .setHideActionRemoveFav(viewModel.allNotFavorite())
            .setSelectionMode(adapter?.isSelectionMode() ?: false)
            .setEmptyItemSelected(viewModel.isFilteredEmpty)
            .setScreenHistory(isHistoryMode())
            .setDatabaseEmpty(isDataEmpty)
            .withAnchor(anchor, requireContext())
            .show { action ->
                when (action) {
                    QrMenus.QrAction.IMPORT -> {
                        Tracker.log(screenName, "import")
                        // Opens a content picker filtered to plain text; the chosen Uri goes to
                        // onImportResult.
                        importLauncher.launch("text/plain")
                    }

                    QrMenus.QrAction.EXPORT -> {
                        Tracker.log(screenName, "export")
                        // Suggested name for the new document, for example qrcode_backup_ followed
                        // by the current date-time string and .txt.
                        val fileName = "qrcode_backup_${QrActionHelper.currentDateTimeString()}.txt"
                        exportLauncher.launch(fileName)
                    }

                    QrMenus.QrAction.DELETE_ALL_QR -> {
                        Tracker.log(screenName, "delete_all")
                        // Both bulk actions toast the empty-data message instead of calling the
                        // subclass when the adapter shows nothing.
                        adapter?.let {
                            if (it.isEmpty()) {
                                showToastResource(requireContext(), R.string.msg_empty_data)
                            } else {
                                deleteAll()
                            }
                        }
                    }

                    QrMenus.QrAction.DELETE_ALL_FAV -> {
                        Tracker.log(screenName, "unfavorite_all")
                        adapter?.let {
                            if (it.isEmpty()) {
                                showToastResource(requireContext(), R.string.msg_empty_data)
                            } else {
                                unfavoriteAll()
                            }
                        }
                    }

                    QrMenus.QrAction.MULTI_SELECT -> {
                        Tracker.log(screenName, "multi_select")
                        // Needs a built adapter; with an empty list it toasts and stays out of
                        // selection mode.
                        if (adapter?.isEmpty()!!) {
                            showToastResource(requireContext(), R.string.msg_empty_data)
                            return@show
                        }
                        enterSelectionMode()
                    }

                    QrMenus.QrAction.ADD_FAV -> {
                        // Both favourite batch actions leave selection mode only once the view
                        // model calls back.
                        viewModel.addMultiFav {
                            showToastResource(requireContext(), R.string.msg_add_fav_success)
                            exitSelectionMode()
                        }
                    }

                    QrMenus.QrAction.REMOVE_FAV -> {
                        Tracker.log(screenName, "unfavorite")
                        viewModel.deleteMultiFav {
                            showToastResource(requireContext(), R.string.msg_remove_fav_success)
                            exitSelectionMode()
                        }
                    }

                    QrMenus.QrAction.SHARE -> {
                        Tracker.log(screenName, "share")
                        adapter?.let {
                            // Shares the selected groups in selection mode, otherwise the whole
                            // current list; exitSelectionMode afterwards does nothing when
                            // selection mode is off.
                            val dataShare = if (it.isSelectionMode()) viewModel.getSelectedGrouped() else viewModel.getCurrentList()
                            QrActionHelper.shareEntityTitles(requireContext(), dataShare)
                        }
                        exitSelectionMode()
                    }

                    else -> {}
                }
            }
    }

    /**
     * Both launchers are registered while the fragment is constructed, as the Activity Result API
     * requires registration before the fragment reaches STARTED.
     */
    private val importLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onImportResult(uri)
    }

    /**
     * A null Uri means the picker was cancelled, and nothing runs; reading happens on the IO
     * dispatcher.
     */
    private fun onImportResult(uri: Uri?) {
        uri?.let {
            lifecycleScope.launch(Dispatchers.IO) {
                ImportFileCoroutine(it).run()
            }
        }
    }

    private val exportLauncher = registerForActivityResult(
        ActivityResultContracts.CreateDocument("text/plain")
    ) { uri ->
        onExportResult(uri)
    }

    /**
     * Same shape as onImportResult: a cancelled save dialog gives null and nothing is written.
     */
    private fun onExportResult(uri: Uri?) {
        uri?.let {
            Timber.d(it.toString())
            lifecycleScope.launch(Dispatchers.IO) {
                ExportFileCoroutine(it).run()
            }
        }
    }

    /**
     * Does nothing when the adapter is missing or selection mode is already on, so a long press
     * during selection does not toggle it back off.
     */
    private fun enterSelectionMode() {
        val adapter = adapter
        if (adapter != null && !adapter.isSelectionMode()) {
            setBackPressEnabled(true)
            binding?.apply {
                btnSearch.hide()
                ivSort.hide()
                btnCopy.show()
                // Toggled before updateCounter, so the counter already sees selection mode and
                // shows "selected/total".
                this@BaseListItemQRFragment.adapter?.toggleSelectionMode()
                btnExit.show()
                btnDelete.show()
                updateCounter()
            }
        }
    }

    /**
     * Public, and a no-op unless selection mode is on, so callers can invoke it without checking
     * first.
     */
    fun exitSelectionMode() {
        if (adapter?.isSelectionMode() == true) {
            setBackPressEnabled(false)
            binding?.apply {
                btnSearch.show()
                btnCopy.hide()
                ivSort.show()
                // The view model's selection is cleared before the adapter leaves selection mode,
                // so rows redraw unchecked; the overflow menu is re-enabled because
                // updateSelectionButtons may have disabled it.
                viewModel.clearSelection()
                adapter?.toggleSelectionMode()
                btnExit.hide()
                btnDelete.hide()
                ivMore.setEnable(true)
                updateCounter()
            }
        }
    }

    /**
     * A no-op until setupListeners has created the callback.
     */
    private fun setBackPressEnabled(enabled: Boolean) {
        Timber.d("enabledBackPressed = $enabled, instance handle exist = ${backPressCallback != null}")
        backPressCallback?.isEnabled = enabled
    }

    open fun observeAllItems() {
        // Observes history with an empty observer, which keeps the LiveData active without
        // rendering anything.
        viewModel.history.observe(viewLifecycleOwner) { }
    }

    open fun observeFavoriteData() {
        // Each new list is stored in the view model first. Outside search, any refresh ends
        // selection mode before the full list is rebuilt, so selections never outlive a data
        // change.
        viewModel.favorite.observe(viewLifecycleOwner) { list ->
            viewModel.setAllItems(list)
            if (isSearching) {
                fetchFilteredItems(getSearchText())
            } else {
                if (adapter?.isSelectionMode() == true) exitSelectionMode()
                showList(viewModel.getViewList(requireContext()))
            }
        }
    }

    open fun observeFilteredData() {
        // Same flow as observeFavoriteData, but fed from the history LiveData.
        viewModel.history.observe(viewLifecycleOwner) { list ->
            viewModel.setAllItems(list)
            if (isSearching) {
                fetchFilteredItems(getSearchText())
            } else {
                if (adapter?.isSelectionMode() == true) exitSelectionMode()
                showList(viewModel.getViewList(requireContext()))
            }
        }
    }

    private fun toggleSearch() {
        // The flag flips before the views change. On leaving, clearing the text therefore triggers
        // no search, and the full list from the view model is shown again.
        isSearching = !isSearching
        binding?.apply {
            if (isSearching) {
                appBarSearch.show()
                appBarNormal.hide()
                setBackPressEnabled(true)
                showKeyboard()
            } else {
                hideKeyboard()
                appBarSearch.hide()
                appBarNormal.show()
                setBackPressEnabled(false)
                edtSearch.clearInputAndFocus()
                showList(viewModel.getViewList(requireContext()))
            }
        }
    }

    private fun showKeyboard() {
        binding?.edtSearch?.apply {
            // Focus is requested before showSoftInput, since the input method needs a focused view
            // to attach to.
            requestFocus()
            (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun hideKeyboard() {
        binding?.edtSearch?.apply {
            // Focus is cleared first, and the window token is used to close the keyboard.
            clearFocus()
            (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(windowToken, 0)
        }
    }

    private fun fetchFilteredItems(keyword: String) {
        // Results arrive through the callback and are dropped if the adapter has not been built
        // yet.
        viewModel.search(keyword, requireContext()) { list ->
            if (adapter != null) {
                showList(list)
            }
        }
    }

    /**
     * Two checks come before the subclass is asked to delete: an empty list and an empty selection
     * each show their own toast.
     */
    private fun deleteSelected() {
        adapter?.let {
            if (it.isEmpty()) {
                showToastResource(requireContext(), R.string.msg_empty_data)
                return
            }
            if (viewModel.isFilteredEmpty) {
                showToastResource(requireContext(), R.string.msg_no_item_select)
                return
            }
            onDeleteRequested()
        }
    }

    /**
     * Called only from deleteSelected, and only after both the list and the selection were found
     * non-empty.
     */
    abstract fun onDeleteRequested()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any observer is attached, so the first data delivered already uses the right
        // list and filter.
        viewModel.setFavoritesOnly(!isHistoryMode())
        viewModel.setSelectedFilter(getDefaultFilterIndex())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager adds the root view
        // itself.
        binding = ListQrBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Closes the keyboard whenever the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Matches only when the reported tab index is HISTORY for a HistoryFragment or FAVORITE
        // for a FavoritesFragment; other tabs and other subclasses do nothing here.
        sharedViewModel.count.observe(viewLifecycleOwner) { tab ->
            if ((tab == MainActivity.Tab.HISTORY.index) && this is HistoryFragment ||
                (tab == MainActivity.Tab.FAVORITE.index) && this is FavoritesFragment
            ) {
                // Runs the deferred setup on the first match, then drops it so later matches skip
                // it.
                pendingCallback?.let {
                    it.run()
                    pendingCallback = null
                }

                // Reload the native ad while the empty state is shown
                binding?.let { binding ->
                    if (isListEmpty) {
                        // Each return to this tab requests a fresh ad while the empty layout is on
                        // screen.
                        showNativeAdIfNeeded(binding.layoutLoading.emptyAds.root)
                    }
                }
            }
        }
    }

    /**
     * Empty string when the view is gone, so search calls never receive null.
     */
    private fun getSearchText(): String {
        return binding?.edtSearch?.getTextString().orEmpty()
    }

    override fun onItemClick(item: QRCodeEntity) {
        // The encoder model comes from the record's sub type and barcode format, and the result
        // screen is built from that model and the record id.
        val qrType = QrModelFactory.createQrEncoder(item.subType, item.barcodeFormat)
        val qrCodeModel = BaseScanResultFragment.Factory.create(qrType, item.id)
        hideKeyboard()
        // The result screen replaces whatever is in the extra fragment container of the host
        // activity.
        FragmentNavigator.replaceFragment(qrCodeModel, true, tag, requireActivity().supportFragmentManager, R.id.fr_extra_fragment)
    }

    /**
     * Each check or uncheck updates the view model's selection, then the counter and buttons.
     */
    override fun onItemChecked(item: QRCodeEntity) {
        viewModel.toggleSelection(item)
        updateCounter()
    }

    /**
     * A long press only switches on selection mode; it does not select the pressed item.
     */
    override fun onItemLongClick(item: QRCodeEntity) {
        enterSelectionMode()
    }

    override fun isItemChecked(item: QRCodeEntity): Boolean {
        return viewModel.isSelected(item)
    }

    override fun isGroupChecked(item: QRCodeView): Boolean {
        return viewModel.isViewSelected(item)
    }

    /**
     * Group check state lives in the view model, and the adapter reads it back through
     * isGroupChecked.
     */
    override fun onGroupChecked(item: QRCodeView, isChecked: Boolean) {
        viewModel.setViewSelected(item, isChecked)
        updateCounter()
    }

    override fun onMoreClick(item: QRCodeEntity, anchor: View) {
        // The per-item menu reports actions by their code; codes that match no branch below do
        // nothing.
        QrMenus.getInstance().showQrMenu(anchor, requireContext(), { action ->
            when (action) {
                QrMenus.QrAction.CREATE.code -> createNewQr(item)
                QrMenus.QrAction.ADD_NOTE.code -> DialogHelper.showNoteDialog(
                    requireActivity(), item.note, actionUpdate = { note -> AddNoteCallback(item).saveNote(note) }
                )

                // The second lambda removes the note by saving an empty string.
                QrMenus.QrAction.EDIT_NOTE.code -> DialogHelper.showNoteDialog(
                    requireActivity(), item.note, R.string.lbl_edit_note,
                    { note -> EditNoteCallback(item).updateNote(note) },
                    { viewModel.updateNote(item, "") { DeleteNoteSuccessAction().showDeleteNoteSuccess() } }
                )

                // The record is deleted only after confirmation, and the toast waits for the view
                // model's callback.
                QrMenus.QrAction.DELETE.code -> DialogHelper.showConfirmDialog(
                    requireActivity(), R.string.lbl_delete_qr_code, R.string.msg_delete_this_qr_code,
                    R.string.lbl_delete,
                    { _, _ ->
                        viewModel.deleteItem(item) {
                            showToastResource(requireContext(), R.string.msg_delete_success)
                        }
                    }
                )

                QrMenus.QrAction.ADD_FAV.code -> {
                    Tracker.log(screenName, "favorite")
                    // Adding and removing a favourite both go through updateFav; removal asks for
                    // confirmation first.
                    viewModel.updateFav(item) {
                        showToastResource(requireContext(), R.string.msg_add_fav_success)
                    }
                }

                QrMenus.QrAction.REMOVE_FAV.code -> {
                    Tracker.log(screenName, "unfavorite")
                    DialogHelper.showConfirmDialog(
                        requireActivity(), R.string.lbl_remove_fav, R.string.msg_remove_fav,
                        R.string.lbl_remove,
                        { _, _ ->
                            viewModel.updateFav(item) {
                                showToastResource(requireContext(), R.string.msg_remove_fav_success)
                            }
                        }
                    )
                }

                QrMenus.QrAction.SHARE.code -> QrActionHelper.shareEntityTitles(requireContext(), listOf(item))
            }
        }, item)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The filter is the checked button's position among the group's children, not its id; for
        // example the third button gives 2. A null group gives 0.
        viewModel.setSelectedFilter(group?.indexOfChild(group.findViewById<View>(group.checkedRadioButtonId)) ?: 0)
        if (isSearching) {
            fetchFilteredItems(getSearchText())
        } else {
            showList(viewModel.getViewList(requireContext()))
        }
        // Keeps the title and buttons in step after the list changes.
        updateCounter()
    }

    override fun onClick(view: View?) {
        // Views whose id matches no branch are ignored.
        view ?: return
        when (view.id) {
            R.id.iv_sort -> {
                Tracker.log(screenName, "filter")
                QrMenus.getInstance().showSortPopup(
                    isHistoryMode(), view, requireContext(), viewModel.getAllItems(),
                    object : QrMenus.SortListener {
                        // The chosen sort type and type list are saved under history or favourite
                        // keys, then the view is rebuilt from the types left checked.
                        override fun onSortSelected(sortType: Int, listType: List<TypeFilter>) {
                            if (isHistoryMode()) {
                                BaseApplication.preferences.setHistorySortType(sortType)
                                BaseApplication.managerPreferences.saveHistorySortTypes(listType)
                            } else {
                                BaseApplication.preferences.setFavSortType(sortType)
                                BaseApplication.managerPreferences.saveFavSortTypes(listType)
                            }
                            // Only checked types pass; for example with three types and two
                            // checked, two type values are handed to the view model.
                            val selectedTypes = listType.filter { it.isChecked }.map { it.type }
                            // buildViewList runs before removeBySubType, and the list built first
                            // is the one shown.
                            val dataView = viewModel.buildViewList(selectedTypes, requireActivity())
                            viewModel.removeBySubType(selectedTypes)
                            showList(dataView)
                        }
                    }
                )
            }

            R.id.btn_delete -> {
                Tracker.log(screenName, "delete")
                deleteSelected()
            }

            R.id.btn_search -> {
                Tracker.log(screenName, "search")
                toggleSearch()
            }

            R.id.iv_more -> showMoreMenu(view)

            R.id.btn_copy -> {
                // The selected titles go to the clipboard as one text, and selection mode then
                // ends.
                val content = viewModel.selectedTitlesText
                ClipboardHelper.copyToClipboard(requireContext(), content, content, className)
                exitSelectionMode()
            }
        }
    }

    private fun createNewQr(entity: QRCodeEntity) {
        // The event type depends on the host activity, so a listener in the scan activity and one
        // in the main activity can each tell the events apart.
        if (requireActivity() is GetDataScanActivity) {
            QRCodeEvent.post(EventType.CREATE_QR_CODE, entity)
        } else {
            QRCodeEvent.post(EventType.CREATE_QR_CODE_MAIN, entity)
        }
    }

    open fun addScrollListener() {
        binding?.rvListQr?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                // Closes the keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) hideKeyboard()
            }
        })
    }

    private fun showLoadingLayout() {
        binding?.layoutLoading?.root?.show()
    }

    fun checkOldDbAndRun(onComplete: Runnable) {
        // The legacy import runs only when an old database exists and the preference says it has
        // not been imported yet.
        val hasOldDb = OldAppDatabase.hasLegacyDatabase(requireContext())
        val isImported = BaseApplication.preferences.isImportedOldDb()

        if (hasOldDb && !isImported) {
            showLoadingData(isLoading = true)
            // The import runs on the IO dispatcher; the completion step goes back to the main
            // thread.
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    showLoadingData(isLoading = true)
                }
                ImportDatabaseUtils.importOldDatabase(requireContext())
                withContext(Dispatchers.Main) {
                    markOldDbImported(onComplete)
                }
            }
        } else {
            // No import is needed, so the loading layout is shown and onComplete runs at once on
            // the calling thread.
            showLoadingData(isLoading = true)
            onComplete.run() // chạy luôn nếu không cần import
        }
    }

    /**
     * Hiển thị / ẩn layout loading phù hợp với trạng thái
     * - isLoading = true → show progress + text optional
     * - isLoading = false + isEmpty → show empty + ads
     * - isLoading = false + có data → show list
     */
    fun showLoadingData(isLoading: Boolean, isEmpty: Boolean = false, message: String = "") {
        // While loading, isListEmpty is cleared so a tab switch does not reload the ad, and an
        // empty message falls back to the default loading text.
        binding?.let { binding ->
            if (isLoading) {
                isListEmpty = false
                binding.rvListQr.hide()
                showLoadingLayout()
                binding.layoutLoading.loadingProgress.show()
                if (message.isNotEmpty()) {
                    binding.layoutLoading.loadingText.text = message
                } else {
                    binding.layoutLoading.loadingText.setText(R.string.msg_dialog_loading_data)
                }
            } else {
                // Records the empty state before the layouts change, so later tab events know
                // whether to refresh the ad.
                isListEmpty = isEmpty
                if (isEmpty) {
                    binding.rvListQr.hide()
                    showLoadingLayout()
                    binding.layoutLoading.loadingProgress.hide()
                    binding.layoutLoading.loadingText.setText(R.string.msg_empty_data)
                    // The empty layout always asks for an ad when it is shown.
                    showNativeAdIfNeeded(binding.layoutLoading.emptyAds.root)
                } else {
                    binding.rvListQr.show()
                    binding.layoutLoading.root.hide()
                }
            }
        }
    }

    private fun showNativeAdIfNeeded(ad: NativeAdView?) {
        // A missing ad view means no ad request is made.
        ad ?: return
        loadNativeAd(ad)
    }

    private fun loadNativeAd(ad: NativeAdView) {
        // Kept invisible, still taking its layout space, until the ad manager calls back, and then
        // made visible.
        ad.invisible()
        Timber.d("AdDebugLog : Load and Show native Ads")
        AdManager.get().show(ad, AdsType.NATIVE_EMPTY_SCREEN, viewLifecycleOwner) {
            ad.show()
        }
    }

    /**
     * Public reset after an external change. It clears the selection in both the view model and
     * the adapter and restores the search button, but does not toggle the adapter's selection mode
     * or bring back the sort and copy buttons.
     */
    fun clearSelectionUi() {
        setBackPressEnabled(false)
        binding?.let { binding ->
            binding.btnDelete.hide()
            binding.btnExit.hide()
            binding.btnSearch.show()
            // Thoát khỏi selection mode
            viewModel.clearSelection()
            adapter?.clearSelection()
            updateCounter()
        }
    }

    /**
     * Hiển thị danh sách sau khi search hoặc filter
     */
    open fun showList(dataView: ArrayList<QRCodeView>) {
        // The base version only switches between the list and the empty layout according to
        // whether dataView is empty.
        showLoadingData(false, dataView.isEmpty())
    }
    /**
     * A function object that always returns the same factory the viewModel delegate uses.
     */
    object ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = QRCodeViewModel.FACTORY
    }

    /**
     * Despite its name it produces CreationExtras: the explicit producer's extras win, then the
     * owner's default extras when it has a default factory, otherwise CreationExtras.Empty.
     */
    inner class DefaultViewModelFactory(
        val extrasProducer: (() -> CreationExtras)?,
        val thisLazy: Lazy<ViewModelStoreOwner>
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras {
            val extras = extrasProducer?.invoke()
            if (extras != null) {
                return extras
            }
            val owner = thisLazy.value
            val hasDefaultFactory = if (owner is HasDefaultViewModelProviderFactory) owner else null
            return if (hasDefaultFactory != null) {
                hasDefaultFactory.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }

    /**
     * Returns the owner's default factory when the owner offers one, otherwise the fragment's own
     * default factory.
     */
    class DefaultFactoryProducer(
        private val fragment: Fragment,
        private val ownerLazy: Lazy<ViewModelStoreOwner>
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            val owner = ownerLazy.value
            val hasDefaultFactory = if (owner is HasDefaultViewModelProviderFactory) owner else null
            if (hasDefaultFactory != null) {
                return hasDefaultFactory.defaultViewModelProviderFactory
            }
            return fragment.defaultViewModelProviderFactory
        }
    }

    /**
     * Calls the wrapped producer on every invoke and caches nothing.
     */
    class ViewModelStoreOwnerProducer(
        private val producer: () -> ViewModelStoreOwner
    ) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner {
            return producer()
        }
    }

    /**
     * Does the same as the anonymous observer in setupUi: any insertion scrolls to the top.
     */
    inner class ScrollToTopObserver(
        val binding: ListQrBinding
    ) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            binding.rvListQr.scrollToPosition(0)
        }

    }

    /**
     * Only writes a debug log line.
     */
    object CreateLogAction {
        fun logCreateWarning() {
            Timber.d("do not Create!")
        }
    }

    /**
     * Only writes a debug log line.
     */
    object PickFileLogAction {
        fun logPickFileWarning() {
            Timber.d("do not pick file!")
        }
    }

    /**
     * A mutable flag box shared between a worker and the result object it hands off to on the main
     * thread.
     */
    inner class BooleanHolder(var value: Boolean)

    /**
     * Started on the IO dispatcher by onImportResult; it reads the whole file as text, passes it
     * to the importer, then reports on the main thread.
     */
    inner class ImportFileCoroutine(private val uri: Uri) {
        suspend fun run() {
            val readSuccess = BooleanHolder(false)
            val importSuccess = BooleanHolder(false)
            try {
                val stream = requireActivity().contentResolver.openInputStream(uri)
                if (stream == null) {
                    // Created but never invoked; the flag is already false here.
                    ImportResetAction(readSuccess)
                } else {
                    val reader = BufferedReader(InputStreamReader(stream))
                    val builder = StringBuilder()
                    // Every line is prefixed with a newline, so the text always begins with one;
                    // for example lines "a" and "b" give "\na\nb".
                    while (true) {
                        val line = reader.readLine() ?: break
                        builder.append("\n")
                        builder.append(line)
                    }
                    stream.close()
                    // Set before the import call; if the importer throws, the catch below sets it
                    // back to false and the error toast follows.
                    readSuccess.value = true
                    importSuccess.value = ImportDatabaseUtils.importDatabase(builder.toString())
                }
            } catch (e: Exception) {
                // Any failure while opening, reading or importing ends in the error toast.
                readSuccess.value = false
            }
            // The toast and requireContext must run on the main thread, so the result is handed
            // over here.
            withContext(Dispatchers.Main) {
                ImportResultCoroutine(readSuccess, importSuccess).run()
            }
        }

        inner class ImportResultCoroutine(
            private val importedFile: BooleanHolder,
            private val importedDb: BooleanHolder
        ) {
            fun run() {
                // Success needs both flags; a readable file the importer rejects still shows the
                // error toast.
                if (importedFile.value && importedDb.value) {
                    ShareUtils.showToast(
                        context = requireContext(),
                        msg = getString(R.string.txt_import_database_successfully)
                    )
                } else {
                    ShareUtils.showToast(
                        context = requireContext(),
                        msg = getString(R.string.txt_import_database_has_error_please_try_later)
                    )
                }
            }
        }

        /**
         * Only sets the held flag to false.
         */
        inner class ImportResetAction(private val success: BooleanHolder) {
            fun resetSuccess() {
                success.value = false
            }
        }

    }

    /**
     * Started on the IO dispatcher by onExportResult; it writes the records to a file, copies that
     * file to the chosen Uri, then reports on the main thread.
     */
    inner class ExportFileCoroutine(private val uri: Uri) {
        suspend fun run() {
            val success = BooleanHolder(false)
            // With no adapter yet, success stays false and the failure toast is shown.
            val currentAdapter = adapter
            if (currentAdapter != null) {
                // Export only the selected items while selection mode is on, otherwise all of them.
                val path = if (!currentAdapter.isSelectionEnabled()) {
                    ExportDatabaseUtils.exportToFile(requireContext(), viewModel.getAllItems())
                } else {
                    ExportDatabaseUtils.exportToFile(requireContext(), viewModel.getSelectedGrouped())
                }
                // A null path means no file was written, so the failure toast follows.
                if (path != null) {
                    // Copy errors are logged and counted as failure instead of ending the
                    // coroutine.
                    success.value = try {
                        FileUtils.copyFileToUri(path, uri, requireActivity().contentResolver)
                    } catch (e: Exception) {
                        Timber.e(e)
                        false
                    }
                } else {
                    // Created but never invoked; the flag is already false here.
                    ExportResetAction(success)
                }
            }
            withContext(Dispatchers.Main) {
                ExportResultCoroutine(success).run()
            }
        }

        inner class ExportResultCoroutine(private val success: BooleanHolder) {
            fun run() {
                if (success.value) {
                    val msg = getString(R.string.txt_export_database_successfully)
                    ShareUtils.showToast(requireContext(),msg)
                } else {
                    val msg = getString(R.string.txt_export_database_failed)
                    ShareUtils.showToast(requireContext(),msg)
                }
                // An export made from a selection ends selection mode once the toast is shown.
                if (adapter?.isSelectionEnabled() == true) {
                    exitSelectionMode()
                }
            }
        }

        /**
         * Only sets the held flag to false.
         */
        inner class ExportResetAction(private val success: BooleanHolder) {
            fun resetSuccess() {
                success.value = false
            }
        }
    }


    /**
     * Saves the note and toasts only after the view model calls back; EditNoteCallback below
     * differs only in its message.
     */
    inner class AddNoteCallback(private val entity: QRCodeEntity) {
        fun saveNote(note: String) {
            viewModel.updateNote(entity, note) {
                ShareUtils.showToastResource(
                    context = requireContext(),
                    stringIdResource = R.string.msg_add_note_success
                )
            }
        }
    }

    /**
     * Same update path as AddNoteCallback, with the edit message.
     */
    inner class EditNoteCallback(private val entity: QRCodeEntity) {
        fun updateNote(note: String) {
            viewModel.updateNote(entity, note) {
                ShareUtils.showToastResource(
                    context = requireContext(),
                    stringIdResource = R.string.msg_edit_note_success
                )
            }
        }
    }

    /**
     * Shows the note-removed toast; used as the callback when a note is cleared to an empty
     * string.
     */
    inner class DeleteNoteSuccessAction {
        fun showDeleteNoteSuccess() {
            ShareUtils.showToastResource(
                context = requireContext(),
                stringIdResource = R.string.msg_delete_note_success
            )
        }
    }

    inner class ViewModelStoreProvider(
        private val ownerLazy: Lazy<ViewModelStoreOwner>
    ) : () -> ViewModelStore {
        /**
         * Resolves the lazy owner on first use and returns that owner's store.
         */
        override fun invoke(): ViewModelStore {
            return ownerLazy.value.viewModelStore
        }
    }
    inner class AdViewListener(
        private val adView: NativeAdView
    ) : NativeAdListener {
        /**
         * A dismissed or failed ad hides its view, so no empty ad frame stays on screen.
         */
        override fun onAdDismissed() {
            Timber.d("AdDebugLog : onAdClickedTOH")
            adView.hide()
        }

        override fun onAdFailed() {
            Timber.d("AdDebugLog : onAdFailedTOH")
            adView.hide()
        }

        override fun onNativeAdLoaded(mNativeAd: NativeAd) {
            // The ad's views are filled before the ad is attached and the view made visible.
            QrCodeHelper.getInstance().populateAdView(mNativeAd, adView)
            Timber.d("AdDebugLog : onAdLoadedTOH")
            adView.run {
                setNativeAd(mNativeAd)
                show()
            }
        }

    }
}
