/*
 * Looks up product details for a scanned barcode. `queryProduct` reads the local product table,
 * and `searchProductOnline` fetches from `ProductRepository`, stores the result locally and
 * reports loading, success or error through `productResult`. Instances must be created through
 * `FACTORY`, which takes the repository from the application's container. Both calls run on IO
 * coroutines and publish with `postValue`.
 */
package app.scan

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.elvirio.Resource
import app.repository.ProductRepository
import com.google.zxing.BarcodeFormat
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.SearchProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class SearchProductViewModel(
    private val productRepository: ProductRepository
) : ViewModel() {
    companion object {
        /**
         * `create` ignores `modelClass` and always builds this class, hence the unchecked cast. It
         * throws if the extras lack the application, or if the application is not a
         * `BaseApplication`.
         */
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // Get the Application object from extras
                val application: Application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
                return SearchProductViewModel(
                    productRepository = (application as BaseApplication).appContainer.productRepository(),
                ) as T
            }
        }
    }

    val productResult = MutableLiveData<Resource<SearchProduct>>()
    val queryResult = MutableLiveData<SearchProduct>()

    fun queryProduct(entity: QRCodeEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = BaseApplication.appDatabase.getSearchProductDao()
            // The match uses both the raw text and the format, so the same text scanned as a
            // different format is a separate entry.
            val r = dao.queryByBarcode(entity.rawDataText, entity.barcodeFormat)
            queryResult.postValue(r)
        }
    }

    fun searchProductOnline(barcode: String, barcodeFormat: BarcodeFormat, appId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is posted first, so observers see a state change even before the network
            // call returns.
            productResult.postValue(Resource.loading())
            val product = productRepository.fetchProduct(barcode, appId)
            if (product != null) {
                // Fetched data may omit the format or barcode. These are filled from the scan so
                // the stored row can be matched by the same pair that `queryProduct` queries with.
                if (product.barcodeFormat == null) {
                    product.barcodeFormat = barcodeFormat
                }
                if (product.barcode.isBlank()) {
                    product.barcode = barcode
                }
                val dao = BaseApplication.appDatabase.getSearchProductDao()
                dao.insertProduct(product)
                productResult.postValue(Resource.success(product))
            } else {
                productResult.postValue(Resource.error("NOT FOUND"))
            }
        }
    }
}
