/*
 * Saves or updates scanned QR entities on an IO coroutine and reports each outcome through
 * LiveData wrapped in `Resource`. Each call first passes the entity to
 * `QrActionHelper.emptySuspend`, then to the matching persistence helper, and posts from the
 * background with `postValue`.
 */
package app.scan

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.elvirio.Resource
import app.util.QrActionHelper
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRCodeTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QRDatabaseViewModel(private val context: Application) : AndroidViewModel(context) {

    val insertResult = MutableLiveData<Resource<QRCodeEntity>>()
    val updateResult = MutableLiveData<Resource<QRCodeEntity>>()
    private var templateResult: MutableLiveData<Resource<QRCodeTemplate>> = MutableLiveData()
    val directResult = MutableLiveData<Resource<QRCodeEntity>>()


    /**
     * Save [QRCodeEntity] to database
     * @param result a [QRCodeEntity]
     * */
    fun insertToDBAndDirectResult(result: QRCodeEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            QrActionHelper.emptySuspend(result)
            // directResult is posted only when the code was already stored. insertResult is always posted
            // with success status, carrying whatever entity the save returned.
            val insertionResult = QrActionHelper.saveEntityAndUpdateHistory(result)
            // For a code that is already stored, observers of `directResult` get the entity that
            // was passed in. This is posted before `insertResult`, which gets the entity returned
            // by the save.
            if (insertionResult.isDuplicate) {
                directResult.postValue(Resource.success(result))
            }
            insertResult.postValue(Resource.success(insertionResult.entity))
        }
    }

    fun updateToDBAndDirectResult(rawDataTextOld: String, result: QRCodeEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            QrActionHelper.emptySuspend(result)
            val updated = QrActionHelper.updateEntity(result)
            // On success the caller's own entity is posted, not one re-read from storage. Failure
            // posts an error with a fixed message and no data.
            if (updated) {
                updateResult.postValue(Resource.success(result))
            } else {
                updateResult.postValue(Resource.error("Update không thành công"))
            }
        }
    }
}
