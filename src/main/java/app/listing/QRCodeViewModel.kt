/*
 * Backs the history and favorites list screens. It keeps an in-memory copy of every item, which is
 * replaced only through setAllItems, plus a selection list, a source filter (0 all, 1 scanned, any
 * other value created) and a favorites flag that picks which saved settings apply. Display, search
 * and count paths filter that copy by the subtypes chosen in preferences and, when a source filter
 * is set, by import source, then group the result with groupQrCodesByTab. Database actions run in
 * viewModelScope on Dispatchers.IO and hand their callbacks to Main. Set the filter and favorites
 * flag before building lists, because every read of the settings uses their current values.
 */
package app.listing

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.qrcode2.containsIgnoringAccents
import app.qrcode2.groupQrCodesByTab
import app.qrcode2.toArrayList
import app.beldanor.dao.QRCodeEntityDao
import app.qr.QrTypes
import app.util.QrActionHelper
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRCodeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for the history and favorites lists.
 *
 * Holds selection, filtering, search and the database actions on QR codes.
 */
class QRCodeViewModel(private val qrCodeDao: QRCodeEntityDao) : ViewModel() {

    /** Filters chosen in settings for the current list (favorites vs history). */
    private fun getListFilter(): List<String> =
        BaseApplication.preferences.getSelectedTitles(!isFavoritesOnly)

    /** Sort type chosen in settings for the current list (favorites vs history). */
    private fun getSortType(): Int =
        BaseApplication.preferences.getSortType(!isFavoritesOnly)

    /**
     * Holds the entity objects themselves. isSelected matches by id, while toggleSelection,
     * setViewSelected and removeSelectedFromAll match through contains, which uses QRCodeEntity
     * equality.
     */
    private val selectedItems = ArrayList<QRCodeEntity>()
    /**
     * Swapped for a fresh copy by setAllItems. getAllItems hands out this same list, so a caller's
     * edits to it show up here.
     */
    private var allItems = ArrayList<QRCodeEntity>()

    // Data sources
    val history: LiveData<List<QRCodeEntity>> = liveData { emitSource(qrCodeDao.getAllHistory()) }
    /**
     * emitSource forwards whatever the DAO's LiveData emits. Each source is built once for the
     * ViewModel's lifetime.
     */
    val favorite: LiveData<List<QRCodeEntity>> = liveData { emitSource(qrCodeDao.getAllFavorite()) }

    // Filter & sort state
    private var selectedFilter: Int = 0
    /**
     * Preferences receive the inverse of this flag, so the history list (false) reads its settings
     * with true.
     */
    private var isFavoritesOnly: Boolean = false

    fun setSelectedFilter(filter: Int) {
        selectedFilter = filter
    }

    fun setFavoritesOnly(favoritesOnly: Boolean) {
        isFavoritesOnly = favoritesOnly
    }

    /** Filter a list by the current source type (0 = all, 1 = scanned, other = created) */
    private fun filterByType(list: List<QRCodeEntity>): List<QRCodeEntity> {
        // With no source restriction the same list object is returned unfiltered.
        if (selectedFilter == 0) return list
        // Any value other than 0 or 1 maps to CREATED, so filters 2 and 7 behave the same.
        val t = if (selectedFilter != 1) QrTypes.QrSource.CREATED.value else QrTypes.QrSource.SCANNED.value
        return list.filter { it.typeImport == t }
    }

    // -- Selection logic (business rules) --

    fun isSelected(entity: QRCodeEntity): Boolean = selectedItems.any { it.id == entity.id }

    /**
     * A group counts as selected only when all of its children are selected. A group with no
     * children is always reported as selected.
     */
    fun isViewSelected(entity: QRCodeView): Boolean = selectedItems.containsAll(entity.listChildItem)

    /**
     * On an empty selection, allNotFavorite and allFavorite both return true.
     */
    fun allNotFavorite(): Boolean = selectedItems.none { it.isFavorite }

    fun allFavorite(): Boolean = selectedItems.all { it.isFavorite }

    fun toggleSelection(entity: QRCodeEntity) {
        // Only the first equal element is removed, so a duplicate entry would remain selected.
        if (selectedItems.contains(entity)) selectedItems.remove(entity)
        else selectedItems.add(entity)
    }

    fun setViewSelected(entity: QRCodeView, selected: Boolean) {
        if (selected) {
            // The contains check keeps the group's children from being added twice when the group
            // is selected again.
            for (item in entity.listChildItem) if (!selectedItems.contains(item)) selectedItems.add(item)
        } else {
            for (item in entity.listChildItem) if (selectedItems.contains(item)) selectedItems.remove(item)
        }
    }

    fun removeBySubType(filter: List<String>) {
        // Keeps only the selected items whose subType is in filter. An empty filter clears the
        // whole selection.
        selectedItems.removeAll { it.subType !in filter }
    }

    // -- Search logic --

    /** Perform search and call back with results. */
    fun search(query: String, context: Context, callback: (ArrayList<QRCodeView>) -> Unit) {
        // The settings are read once per search, so every item is checked against the same subtype
        // list.
        val currentFilters = getListFilter()
        // Example: with filter 1 an item passes only if its subtype is allowed, it is SCANNED, and
        // its title or note matches the query through containsIgnoringAccents.
        val results = if (selectedFilter == 0) {
            groupByTab(
                allItems.filter { item ->
                    item.subType in currentFilters && (
                        item.title.containsIgnoringAccents(query) ||
                            item.note.containsIgnoringAccents(query)
                        )
                },
                context, selectedFilter, getSortType()
            )
        } else {
            val t = if (selectedFilter != 1) QrTypes.QrSource.CREATED.value else QrTypes.QrSource.SCANNED.value
            groupByTab(
                allItems.filter { item ->
                    item.subType in currentFilters &&
                        item.typeImport == t &&
                        (item.title.containsIgnoringAccents(query) ||
                            item.note.containsIgnoringAccents(query))
                },
                context, selectedFilter, getSortType()
            )
        }
        // The callback runs on the calling thread, right after grouping.
        callback(results)
    }

    private fun groupByTab(list: List<QRCodeEntity>, context: Context, tab: Int, sortType: Int) =
        list.groupQrCodesByTab(context, tab, sortType)

    // -- All items management --

    fun setAllItems(data: List<QRCodeEntity>) {
        allItems = ArrayList(data)
    }

    // -- Database operations --

    fun updateFav(entity: QRCodeEntity, doneAction: (Boolean) -> Unit) {
        // The flag is flipped on the shared entity before the update, and doneAction receives the
        // new value on Main.
        viewModelScope.launch(Dispatchers.IO) {
            entity.isFavorite = !entity.isFavorite
            qrCodeDao.update(entity)
            withContext(Dispatchers.Main) { doneAction(entity.isFavorite) }
        }
    }

    fun updateNote(entity: QRCodeEntity, note: String, doneAction: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            entity.note = note
            qrCodeDao.update(entity)
            withContext(Dispatchers.Main) { doneAction() }
        }
    }

    fun addMultiFav(callback: Runnable) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only selected items of the current source are affected. With filter 1 and a mixed
            // selection, created items stay unchanged.
            val ids = filterByType(selectedItems).map { it.id }
            qrCodeDao.updateFavorite(ids, true)
            withContext(Dispatchers.Main) { callback.run() }
        }
    }

    fun deleteAllFav(callback: Runnable) {
        viewModelScope.launch(Dispatchers.IO) {
            // This clears the favorite flag on the whole visible filtered list, whatever the
            // selection holds.
            val ids = getFilteredList().map { it.id }
            qrCodeDao.updateFavorite(ids, false)
            withContext(Dispatchers.Main) { callback.run() }
        }
    }

    fun deleteAllRecord(callback: Runnable) {
        viewModelScope.launch(Dispatchers.IO) {
            // Deletes every visible filtered item from the database. allItems changes only when
            // setAllItems is called again.
            qrCodeDao.deleteList(getFilteredList())
            withContext(Dispatchers.Main) { callback.run() }
        }
    }

    fun deleteItem(entity: QRCodeEntity, callback: Runnable) {
        viewModelScope.launch(Dispatchers.IO) {
            qrCodeDao.delete(entity)
            withContext(Dispatchers.Main) { callback.run() }
        }
    }

    fun deleteMultiFav(callback: Runnable) {
        viewModelScope.launch(Dispatchers.IO) {
            val ids = filterByType(selectedItems).map { it.id }
            qrCodeDao.updateFavorite(ids, false)
            withContext(Dispatchers.Main) { callback.run() }
        }
    }

    fun deleteMultiItem(callback: Runnable) {
        viewModelScope.launch(Dispatchers.IO) {
            // Selected items of another source survive the delete.
            val list = filterByType(selectedItems)
            qrCodeDao.deleteList(list)
            withContext(Dispatchers.Main) { callback.run() }
        }
    }

    // -- Helper methods --

    /** Build filtered view list for display */
    fun getViewList(context: Context): ArrayList<QRCodeView> {
        // Uses the saved subtypes for the current list. buildViewList accepts any subtype list
        // instead.
        val currentFilters = getListFilter()
        return buildViewList(currentFilters, context)
    }

    fun buildViewList(listSort: List<String>, context: Context): ArrayList<QRCodeView> {
        return if (selectedFilter == 0) {
            allItems.filter { it.subType in listSort }.groupQrCodesByTab(context, selectedFilter, getSortType())
        } else {
            val typeImport = if (selectedFilter != 1) QrTypes.QrSource.CREATED.value else QrTypes.QrSource.SCANNED.value
            allItems.filter { it.subType in listSort && it.typeImport == typeImport }.groupQrCodesByTab(context, selectedFilter, getSortType())
        }
    }

    /** Build batch LiveData by IDs */
    fun getBatchList(ids: List<Long>): LiveData<List<QRCodeEntity>> = liveData { emitSource(qrCodeDao.getByIds(ids)) }

    /** Get selected items of the current source type joined as text, one per line */
    val selectedTitlesText: String
        get() {
            val sb = StringBuilder()
            val items = filterByType(selectedItems)
            items.forEachIndexed { index, item ->
                sb.append(item.title)
                // Puts a separator between titles but none at the end. Titles A and B give "A\nB",
                // and an empty selection gives "".
                if (index < items.size - 1) sb.append("\n")
            }
            return sb.toString()
        }

    /** Get a single entity by ID, passed through QrActionHelper */
    fun getEntityById(id: Long): LiveData<QRCodeEntity?> = qrCodeDao.getById(id).map {
        // A null from the DAO stays null. distinctUntilChanged drops emissions equal to the
        // previous one.
        if (it != null) QrActionHelper.getDatabaseChild(it) else null
    }.distinctUntilChanged()

    /** Get count: (selected, total) */
    val counts: Pair<Int, Int>
        get() {
            // The second value is the size of the filtered list. The first counts the selection,
            // all of it when the filter is 0.
            val filtered = getFilteredList()
            val selectedCount = if (selectedFilter == 0) selectedItems.size
            else selectedItems.count { it.typeImport == selectedFilter }
            return Pair(selectedCount, filtered.size)
        }

    private fun getFilteredList(): List<QRCodeEntity> {
        val currentFilters = getListFilter()
        return if (selectedFilter == 0) {
            allItems.filter { it.subType in currentFilters }
        } else {
            val t = if (selectedFilter != 1) QrTypes.QrSource.CREATED.value else QrTypes.QrSource.SCANNED.value
            allItems.filter { it.subType in currentFilters && it.typeImport == t }
        }
    }

    fun getCurrentList(): List<QRCodeEntity> = getFilteredList()

    /**
     * Compares sizes only. Filters play no part.
     */
    val isAllSelected: Boolean get() = selectedItems.size == allItems.size
    val isSelectionEmpty: Boolean get() = selectedItems.isEmpty()
    val isFilteredEmpty: Boolean get() = filterByType(selectedItems).isEmpty()

    /**
     * Returns true if any item was removed. The set makes each membership check quick.
     */
    fun removeSelectedFromAll(): Boolean = allItems.removeAll(selectedItems.toSet())

    fun getSelectedGrouped(): ArrayList<QRCodeEntity> = filterByType(selectedItems).toArrayList()

    fun getAllItems(): ArrayList<QRCodeEntity> = allItems

    fun selectAll() {
        // Clearing first keeps repeated calls from duplicating entries.
        selectedItems.clear()
        selectedItems.addAll(allItems)
    }

    fun clearSelection() = selectedItems.clear()

    companion object {
        // create throws IllegalStateException from checkNotNull when the extras lack
        // APPLICATION_KEY. The DAO comes from BaseApplication.appDatabase, not from that
        // application value.
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // The creation extras must carry the Application
                val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
                return QRCodeViewModel(BaseApplication.appDatabase.getQrCodeEntityDao()) as T
            }
        }
    }
}
