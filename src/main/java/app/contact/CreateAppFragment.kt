/*
 * Lets the user pick an app from a searchable list and turns the picked app into a QR code. The
 * ViewModel fills appsLiveData with the full list, and each edit of the search box asks it for a
 * filtered list through a callback. Both lists go to the same adapter and the same list-state
 * switch. Tapping an item calls makeQRAppCode, and its successful result arrives on resultFlow and
 * is passed to encodeQr. The binding comes from createContentView, and viewModel must be set in
 * onCreate before onViewCreated starts loading, searching and observing.
 */
package app.contact

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.elvirio.ResourceStatus
import app.binding.FragmentCreateAppBinding
import app.util.setOnClickAction
import app.qr.base.BaseCreateFragment
import app.qrcode2.bindClearIconVisibility
import app.qrcode2.clearText
import app.qrcode2.getTextString
import app.qrcode2.hide
import app.qrcode2.show
import app.ui.qrlist.QrAppAdapter
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import createqr.viewmodels.CreateAppViewModel
import kotlinx.coroutines.launch

class CreateAppFragment : BaseCreateFragment() {
    private lateinit var viewModel: CreateAppViewModel
    /**
     * Null until createContentView inflates the layout; most view access below uses safe calls, so
     * it does nothing while this is null.
     */
    private var binding: FragmentCreateAppBinding? = null
    private var adapter: QrAppAdapter? = null

    /**
     * Unlike the other view accesses, this one asserts the binding with !!, so calling it before
     * createContentView throws NullPointerException.
     */
    override fun getEditTexts(): List<EditText> = arrayListOf<EditText>().apply {
        add(binding?.edtSearch!!)
    }

    override fun getTitle(): String {
        return getString(R.string.lbl_app)
    }

    override fun getPriority(): Int {
        // Returns a drawable resource id, not a numeric rank.
        return R.drawable.ic_app
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_app)
    }

    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {

    }

    override fun subscribe(callback: () -> Unit) {

    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View? {
        binding = FragmentCreateAppBinding.inflate(inflater, parent, false)
        return binding?.root
    }

    override fun setupViews() {
        super.setupViews()
        binding?.let {
            adapter = QrAppAdapter { app ->
                viewModel.makeQRAppCode(app)
            }
            it.rvApps.itemAnimator?.changeDuration = 0
            // Removing the item animator makes list refreshes from each search keystroke appear
            // without change animations.
            it.rvApps.itemAnimator = null
            it.rvApps.adapter = adapter
            it.rvApps.isNestedScrollingEnabled = false
        }
        // The create button is hidden because a QR code is produced by tapping an app in the list,
        // which calls makeQRAppCode instead.
        getBinding()?.btnCreateQr?.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment rather than its view, so loaded apps and pending results outlive
        // a view recreation.
        viewModel = ViewModelProvider(this)[CreateAppViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading state is shown before the observers attach, so the list stays hidden until
        // appsLiveData first delivers a list.
        loadInitialData()
        setupSearch()
        observeViewModels()
    }

    private fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Bound to the view's lifecycle, so results are collected only while the view
            // exists and the collector ends when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.resultFlow().collect { result ->
                    if (result.status == ResourceStatus.SUCCESS) {
                        val text = result.data
                        if (text != null) {
                            encodeQr(text)
                        }
                    }
                }
            }
        }

        // Each emitted list ends the loading state; an empty list shows the empty message instead
        // of the RecyclerView.
        viewModel.appsLiveData.observe(viewLifecycleOwner) { list ->
            updateListState(false, list.isEmpty())
            adapter?.updateList(list)
        }
    }

    /**
     * Loading takes precedence over isEmpty. For (false, true) the search bar stays visible, the
     * list is hidden and the container shows the empty-data text with its progress bar hidden;
     * (false, false) hides the container and shows the list.
     */
    private fun updateListState(isLoading: Boolean, isEmpty: Boolean) {
        binding?.let {
            if (isLoading) {
                it.llSearch.hide()
                it.rvApps.hide()
                it.containerLoading.show()
                it.prgLoading.show()
                it.tvLoading.setText(R.string.msg_dialog_loading_data)
            } else if (isEmpty) {
                it.llSearch.show()
                it.rvApps.hide()
                it.containerLoading.show()
                it.prgLoading.hide()
                it.tvLoading.setText(R.string.msg_empty_data)
            } else {
                it.llSearch.show()
                it.rvApps.show()
                it.containerLoading.hide()
            }
        }
    }

    private fun loadInitialData() {
        updateListState(true, false)
        viewModel.loadApps(requireContext())
    }

    private fun setupSearch() {
        binding?.let {
            it.edtSearch.bindClearIconVisibility(it.ivClear)
            it.edtSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Runs after every edit, including clearing through ivClear, so a new query is
                    // sent for each keystroke.
                    searchApps()
                }
            })
            it.edtSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clearFocusAndHideKeyboard()
                }
                // Returning false leaves the default editor-action handling in place after the
                // keyboard is hidden.
                false
            }
            it.edtSearch.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) clearFocusAndHideKeyboard()
            }
            it.ivClear.setOnClickAction {
                it.edtSearch.clearText()
            }
            setupScrollListener()
        }
    }

    private fun setupScrollListener() {
        val it = binding ?: return

        it.rvApps.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Hides the keyboard as soon as the user starts dragging the list, not on fling or
                // when scrolling settles.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    clearFocusAndHideKeyboard()
                }
            }
        })
    }

    private fun getSearchText(): String {
        // A missing binding or text yields an empty query string.
        return binding?.edtSearch?.getTextString().orEmpty()
    }

    private fun searchApps() {
        viewModel.searchApps(getSearchText()) { apps ->
            val myAdapter = adapter ?: return@searchApps
            updateListState(false, apps.isEmpty())
            myAdapter.updateList(apps)
        }
    }
}
