package app.repository

import android.content.Context
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.qr.SearchProduct
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * Looks a barcode up on the product server, whose address is the string setting
 * product_server_url. Blocking: call it off the main thread.
 */
class ProductRepository(private val context: Context) {
    private val client = OkHttpClient()

    /** The product the server knows for [barcode], or null when it answers anything but 200 or can't be reached. */
    fun fetchProduct(barcode: String, appId: String): SearchProduct? {
        return try {
            val url = context.getString(R.string.product_server_url).toHttpUrl().newBuilder()
                .addPathSegment("product")
                .addQueryParameter("barcode", barcode)
                .addQueryParameter("app", appId)
                .build()
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (response.code == 200) {
                    BaseApplication.gson.fromJson(response.body?.string(), SearchProduct::class.java)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            Timber.e("fetchProduct: ${e.message}")
            null
        }
    }
}
