/*
 * Shows popup menus and a sort popup for lists of QR codes, and turns the item the user taps into
 * an action value handed to a caller-supplied callback. Callers reach one shared instance through
 * getInstance. The result menu and the per-code menu map menu ids to a ResultMenuAction or a
 * QrAction code. ItemMenuBuilder gathers flags through chained setters, needs withAnchor before
 * show, and then decides which items are visible or enabled. The sort popup checks a radio button
 * from a stored preference, lists the distinct subtypes in an adapter, reports choices through
 * SortListener, and sizes its divider after layout.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.elvirio.SortItem
import app.listing.SelectableItemAdapter
import app.qrcode2.hide
import app.qrcode2.show
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity

/**
 * Holds no state of its own, so the single instance from getInstance can be shared by every
 * caller.
 */
class QrMenus {

    /**
     * Values passed to showResultMenu's callback. The code is private, so callers work with the
     * constants only.
     */
    enum class ResultMenuAction(private val code: Int) {
        SAVE_TXT(0), CREATE_NEW_QR(1), FAQ(2), DELETE(3), VIEW_QR(4), EDIT_QR(5),
    }

    /**
     * showQrMenu hands callers the Int code, while ItemMenuBuilder hands them the enum constant
     * itself. For example, SHARE arrives as 12 from the first and as QrAction.SHARE from the
     * second.
     */
    enum class QrAction(val code: Int) {
        CREATE(0), ADD_NOTE(1), DELETE(2), ADD_FAV(3),
        REMOVE_FAV(4), IMPORT(5), EXPORT(6), RESTORE_OLD_DATABASE(7), EDIT_NOTE(8),
        DELETE_ALL_QR(9), DELETE_ALL_FAV(10), MULTI_SELECT(11), SHARE(12)
    }

    /**
     * A Kotlin object is initialised on first access, so the shared QrMenus is created the first
     * time getInstance is called.
     */
    private object InstanceHolder {
        private val menuHelper = QrMenus()
        fun getMenuHelper(): QrMenus {
            return menuHelper
        }
    }

    /**
     * Icons are forced to show, and Gravity.END aligns the popup with the anchor's end edge.
     */
    private fun createPopupMenu(viewAnchor: View, context: Context): PopupMenu {
        val popupMenu = PopupMenu(context, viewAnchor)
        popupMenu.setForceShowIcon(true)
        popupMenu.gravity = Gravity.END
        return popupMenu
    }

    /**
     * A menu id not listed here yields null, and the callback is skipped. True is still returned,
     * so the click always counts as handled.
     */
    private fun handleResultMenuItem(
        callback: (ResultMenuAction) -> Unit,
        item: MenuItem
    ): Boolean {
        val action = when (item.itemId) {
            R.id.mnuSaveTxt -> ResultMenuAction.SAVE_TXT
            R.id.mnuCreateNewQR -> ResultMenuAction.CREATE_NEW_QR
            R.id.mnuFAQ -> ResultMenuAction.FAQ
            R.id.mnuDelete -> ResultMenuAction.DELETE
            R.id.mnuViewQR -> ResultMenuAction.VIEW_QR
            R.id.mnuEditQR -> ResultMenuAction.EDIT_QR
            else -> null
        }
        action?.let { callback.invoke(it) }
        return true
    }

    /**
     * Works like handleResultMenuItem but passes the numeric code, so a tap on actionAddNote
     * delivers 1.
     */
    private fun handleQrMenuItem(callback: (Int) -> Unit, item: MenuItem): Boolean {
        val action = when (item.itemId) {
            R.id.actionCreate -> QrAction.CREATE.code
            R.id.actionAddNote -> QrAction.ADD_NOTE.code
            R.id.actionDelete -> QrAction.DELETE.code
            R.id.actionFav -> QrAction.ADD_FAV.code
            R.id.actionUnFav -> QrAction.REMOVE_FAV.code
            R.id.actionEditNote -> QrAction.EDIT_NOTE.code
            R.id.actionShare -> QrAction.SHARE.code
            else -> null
        }
        action?.let { callback.invoke(it) }
        return true
    }

    /**
     * Reports date sorting together with whatever items the adapter holds at the moment of the
     * click.
     */
    private fun onDateSortClicked(listener: SortListener, adapter: SelectableItemAdapter, view: View) {
        listener.onSortSelected(SORT_BY_DATE, adapter.getItems())
    }

    private fun onTypeSortClicked(listener: SortListener, adapter: SelectableItemAdapter, view: View) {
        listener.onSortSelected(SORT_BY_TYPE, adapter.getItems())
    }

    // Stretches the divider to the wider of the radio group and the type list.
    private fun updateDividerWidth(
        context: Context,
        group: View,
        typeList: RecyclerView,
        divider: AppCompatImageView
    ) {
        // The margin is added to the wider of the two views. With a group 300 px wide, a list 200
        // px wide and a margin of 16 px, the divider becomes 316 px.
        val margin = context.resources.getDimensionPixelSize(R.dimen.spacing_normal)
        if (group.width >= typeList.width) {
            divider.layoutParams.width = group.width + margin
        } else {
            divider.layoutParams.width = typeList.width + margin
        }
        // Changing layoutParams alone does not trigger a new layout pass, so it is requested here.
        divider.requestLayout()
    }

    fun showResultMenu(
        view: View,
        context: Context,
        canEdit: Boolean,
        callback: (ResultMenuAction) -> Unit
    ) {
        val popupMenu = createPopupMenu(view, context)
        popupMenu.inflate(R.menu.menu_more_result)
        // Only the edit item depends on canEdit. Every other item keeps the visibility set in the
        // menu resource.
        if (!canEdit) {
            popupMenu.menu.findItem(R.id.mnuEditQR).isVisible = false
        }
        popupMenu.setOnMenuItemClickListener { item ->
            handleResultMenuItem(callback, item)
        }
        popupMenu.show()
    }

    fun showQrMenu(
        view: View,
        context: Context,
        callback: (Int) -> Unit,
        qrCodeEntity: QRCodeEntity
    ) {
        val popupMenu = createPopupMenu(view, context)
        popupMenu.setForceShowIcon(true)
        popupMenu.inflate(R.menu.menu_qr)
        // Exactly one of the favourite and unfavourite items is visible, chosen by the entity's
        // isFavorite flag.
        popupMenu.menu.findItem(R.id.actionFav).isVisible = !qrCodeEntity.isFavorite
        popupMenu.menu.findItem(R.id.actionUnFav).isVisible = qrCodeEntity.isFavorite
        // These three items are hidden whatever the entity holds.
        popupMenu.menu.findItem(R.id.actionCreate).isVisible = false
        popupMenu.menu.findItem(R.id.actionAddNote).isVisible = false
        popupMenu.menu.findItem(R.id.actionEditNote).isVisible = false
        popupMenu.setOnMenuItemClickListener { item ->
            handleQrMenuItem(callback, item)
        }
        popupMenu.show()
    }

    @SuppressLint("MissingInflatedId")
    fun showSortPopup(
        screenHistory: Boolean,
        view: View,
        context: Context,
        listType: List<QRCodeEntity>,
        listener: SortListener
    ) {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the popup's WRAP_CONTENT size decides the window's
        // dimensions.
        val popupView = inflater.inflate(R.layout.popup_sort_qr, null)

        val popupWindow = PopupWindow(
            popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val rdDate = popupView.findViewById<RadioButton>(R.id.rb_date)
        val rdType = popupView.findViewById<RadioButton>(R.id.rb_type)
        val typeList = popupView.findViewById<RecyclerView>(R.id.rv_type)
        val divider = popupView.findViewById<AppCompatImageView>(R.id.divider)
        val group = popupView.findViewById<View>(R.id.group)

        // Keeps the first entity for each subType, in list order. Subtypes [URL, TEXT, URL] become
        // [URL, TEXT], and an empty input gives an empty list.
        val listDistinctBy = listType.distinctBy { it.subType }
        // Shadows the parameter. From here on, listType is the list of subtype strings.
        val listType = arrayListOf<String>()
        listDistinctBy.forEach {
            listType.add(it.subType)
        }
        // The forwarder reads rdDate when a selection changes, so the sort mode it reports is the
        // one checked at that moment.
        val adapter = SelectableItemAdapter(context, SortResultForwarder(rdDate, listener), screenHistory)
        // The history screen and the favourites screen keep separate stored sort modes. Any stored
        // value other than SORT_BY_DATE checks the type button.
        if (screenHistory) {
            if (BaseApplication.preferences.getHistorySortType() == SORT_BY_DATE) {
                rdDate.isChecked = true
                rdType.isChecked = false
            } else {
                rdType.isChecked = true
                rdDate.isChecked = false
            }
        } else {
            if (BaseApplication.preferences.getFavSortType() == SORT_BY_DATE) {
                rdDate.isChecked = true
                rdType.isChecked = false
            } else {
                rdType.isChecked = true
                rdDate.isChecked = false
            }
        }

        // A radio click reports at once, without waiting for a change to the type selection.
        rdDate.setOnClickListener { onDateSortClicked(listener, adapter, it) }
        rdType.setOnClickListener { onTypeSortClicked(listener, adapter, it) }
        adapter.filterItems(listType)
        typeList.adapter = adapter
        // The divider is shown only when at least one subtype exists.
        if (listDistinctBy.isEmpty()) {
            divider.hide()
        } else {
            divider.show()
        }
        popupWindow.elevation = 20f
        popupWindow.isOutsideTouchable = true
        // Being focusable and touchable outside, with a background set, lets a touch outside the
        // popup close it.
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_round_qr_8
            )
        )
        popupWindow.showAsDropDown(view, 0, 0)
        // Posted so that it runs after the popup has been laid out. Before that, the widths of
        // group and typeList would still be zero.
        popupView.post { updateDividerWidth(context, group, typeList, divider) }
    }

    /**
     * Every flag starts false. show does nothing unless withAnchor has set the context and the
     * popup first.
     */
    inner class ItemMenuBuilder {
        private var context: Context? = null
        private var popupMenu: PopupMenu? = null
        private var screenHistory = false
        private var selectionMode = false
        private var dataEmpty = false
        private var databaseEmpty = false
        private var emptyItemSelected = false
        private var hideActionAddFav = false
        private var hideActionRemoveFav = false

        /**
         * Stores the context, which show checks before building the menu.
         */
        private fun createPopup(viewAnchor: View, context: Context): PopupMenu {
            this.context = context
            val popupMenu = PopupMenu(context, viewAnchor)
            popupMenu.setForceShowIcon(true)
            popupMenu.gravity = Gravity.END
            return popupMenu
        }

        /**
         * Same mapping rule as the outer handlers: an unknown id gives no callback but still
         * returns true.
         */
        private fun handleItemMenuClick(callback: (QrAction) -> Unit, item: MenuItem): Boolean {
            val action = when (item.itemId) {
                R.id.actionImport -> QrAction.IMPORT
                R.id.actionExport -> QrAction.EXPORT
                R.id.actionAddFav -> QrAction.ADD_FAV
                R.id.actionRemoveFav -> QrAction.REMOVE_FAV
                R.id.actionSelect -> QrAction.MULTI_SELECT
                R.id.actionDeleteAll -> QrAction.DELETE_ALL_QR
                R.id.actionDeleteFavAll -> QrAction.DELETE_ALL_FAV
                R.id.actionShare -> QrAction.SHARE
                else -> null
            }
            action?.let { callback.invoke(it) }
            return true
        }

        fun withAnchor(viewAnchor: View, context: Context): ItemMenuBuilder {
            popupMenu = createPopup(viewAnchor, context)
            return this
        }

        /**
         * Base visibility comes from screenHistory and selectionMode, and later steps only hide or
         * disable items. For example, with history on, selection on and data present, Delete All,
         * Import and Select are hidden, while Export, Add Fav and Remove Fav stay visible.
         */
        fun show(callback: (QrAction) -> Unit) {
            context?.let {
                val menu = popupMenu ?: return
                menu.setForceShowIcon(true)
                menu.inflate(R.menu.menu_more)
                menu.menu.findItem(R.id.actionDeleteAll).isVisible = !selectionMode
                menu.menu.findItem(R.id.actionDeleteFavAll).isVisible = !screenHistory && !selectionMode
                menu.menu.findItem(R.id.actionExport).isVisible = screenHistory
                menu.menu.findItem(R.id.actionImport).isVisible = screenHistory && !selectionMode
                menu.menu.findItem(R.id.actionAddFav).isVisible = screenHistory && selectionMode
                menu.menu.findItem(R.id.actionRemoveFav).isVisible = selectionMode
                // The hide flags can only turn items off and never make them visible again.
                if (hideActionAddFav) {
                    menu.menu.findItem(R.id.actionAddFav).isVisible = false
                }
                if (hideActionRemoveFav) {
                    menu.menu.findItem(R.id.actionRemoveFav).isVisible = false
                }
                // With no data or an empty selection, the favourite items stay visible where
                // allowed but cannot be tapped.
                if (dataEmpty || emptyItemSelected) {
                    menu.menu.findItem(R.id.actionAddFav).isEnabled = false
                    menu.menu.findItem(R.id.actionRemoveFav).isEnabled = false
                }
                menu.menu.findItem(R.id.actionSelect).isVisible = !selectionMode
                if (dataEmpty) {
                    menu.menu.findItem(R.id.actionSelect).isVisible = false
                }
                // Export is disabled when there is no data, or when selection mode is on and the
                // selection is empty.
                if (dataEmpty || (selectionMode && emptyItemSelected)) {
                    menu.menu.findItem(R.id.actionExport).isEnabled = false
                }
                if (dataEmpty) {
                    menu.menu.findItem(R.id.actionDeleteAll).isVisible = false
                    menu.menu.findItem(R.id.actionShare).isVisible = false
                }
                // On the favourites screen with no data, Delete Fav All stays visible (unless
                // selection mode hid it) but is disabled.
                if (dataEmpty && !screenHistory) {
                    menu.menu.findItem(R.id.actionDeleteFavAll).isEnabled = false
                }
                menu.setOnMenuItemClickListener { item ->
                    handleItemMenuClick(callback, item)
                }
                menu.show()
            }
        }

        /**
         * Each setter returns the builder for chaining. Calling the same setter twice keeps the
         * last value.
         */
        fun setDataEmpty(isDataEmpty: Boolean): ItemMenuBuilder {
            dataEmpty = isDataEmpty
            return this
        }

        fun setDatabaseEmpty(isDatabaseEmpty: Boolean): ItemMenuBuilder {
            databaseEmpty = isDatabaseEmpty
            return this
        }

        fun setEmptyItemSelected(isEmptyItemSelected: Boolean): ItemMenuBuilder {
            emptyItemSelected = isEmptyItemSelected
            return this
        }

        fun setScreenHistory(isScreenHistory: Boolean): ItemMenuBuilder {
            screenHistory = isScreenHistory
            return this
        }

        fun setSelectionMode(isSelectionMode: Boolean): ItemMenuBuilder {
            selectionMode = isSelectionMode
            return this
        }

        fun setHideActionAddFav(isHideActionAddFav: Boolean): ItemMenuBuilder {
            hideActionAddFav = isHideActionAddFav
            return this
        }

        fun setHideActionRemoveFav(isHideActionRemoveFav: Boolean): ItemMenuBuilder {
            hideActionRemoveFav = isHideActionRemoveFav
            return this
        }
    }

    // Passes the adapter's type selection on together with the checked sort mode.
    private class SortResultForwarder(
        private val rdDate: RadioButton,
        private val listener: SortListener
    ) : SelectableItemAdapter.SelectionListener {
        override fun onItemsChanged(listType: List<SortItem>) {
            // An unchecked date button means type sorting, so the forwarder sends 1. Otherwise it
            // sends 0.
            val sortType = if (!rdDate.isChecked) SORT_BY_TYPE else SORT_BY_DATE
            listener.onSortSelected(sortType, listType)
        }
    }

    /**
     * sortType is 0 for date and 1 for type. listType carries the adapter's SortItem entries.
     */
    interface SortListener {
        fun onSortSelected(sortType: Int, listType: List<SortItem>)
    }

    companion object {
        /**
         * Private, so listeners receive these as plain ints and compare them against 0 and 1.
         */
        private const val SORT_BY_DATE = 0
        private const val SORT_BY_TYPE = 1

        fun getInstance(): QrMenus {
            return InstanceHolder.getMenuHelper()
        }
    }
}
