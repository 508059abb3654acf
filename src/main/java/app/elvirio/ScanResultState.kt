package app.elvirio

/**
 * Tracks why the shown entity was emitted again: a favourite or note change only refreshes those
 * parts, so the result screen counts as loaded and skips rebuilding the rest.
 */
class ScanResultState {
    private var favorite: Boolean = false
    private var note: String = ""
    private var favoriteChanged = false
    private var noteChanged = false

    fun setFavorite(favorite: Boolean) {
        this.favorite = favorite
    }

    fun setNote(note: String?) {
        this.note = note ?: ""
    }

    fun setFavoriteChanged(changed: Boolean) {
        favoriteChanged = changed
    }

    fun setNoteChanged(changed: Boolean) {
        noteChanged = changed
    }

    fun isLoaded(): Boolean = favoriteChanged || noteChanged

    fun clear() {
        favoriteChanged = false
        noteChanged = false
    }
}
