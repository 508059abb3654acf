/*
 * Holds one process-wide AppCore that gives access to a PreferenceStore and to a DataManager built
 * over the database helper from DatabaseFactory. init must run before either getter, because both
 * fields are lateinit and throw UninitializedPropertyAccessException until set. clear drops the
 * instance, so the next getInstance returns a fresh object that needs init again.
 */
package app.core

import android.content.Context
import app.data.DataManager
import app.database.DatabaseFactory
import app.prefs.PreferenceStore

class AppCore {
    private lateinit var mPreferencesHelper: PreferenceStore
    private lateinit var mDataManager: DataManager
    fun init(context: Context) {
        mPreferencesHelper = PreferenceStore(context)
        val mDbHelper = DatabaseFactory.getDbHelper()
        mDataManager = DataManager(mDbHelper)
    }

    fun getDataManager(): DataManager {
        return mDataManager
    }

    fun getPreferencesHelper(): PreferenceStore {
        return mPreferencesHelper
    }

    fun clear() {
        Companion.instance = null
    }

    companion object {
        @Volatile
        private var instance: AppCore? = null

        fun getInstance(): AppCore {
            if (instance == null) {
                instance = AppCore()
            }
            return instance!!
        }
    }
}
