/*
 * Lists the launcher activities whose package was installed by one of two listed installer
 * packages, turns each into a QRApp sorted by locale-aware collation, and publishes the list
 * through appsLiveData while keeping a copy in allApps for searching. loadApps does the package
 * queries on the IO dispatcher and only fills allApps and appsLiveData on the main thread, so
 * searchApps sees nothing until a load has finished. makeQRAppCode builds a QR bitmap for one
 * app's link on the Default dispatcher and reports either an error through resultFlow or the code
 * through emitBarcode.
 */
package createqr.viewmodels

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.zxing.BarcodeFormat
import com.obralix.qrcode2023.data.models.qr.QRApp
import app.qr.QrContentFormatter
import app.qrcode2.QrCodeBuilder
import app.qrcode2.containsIgnoringAccents
import java.text.Collator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.elvirio.Resource
import timber.log.Timber

class CreateAppViewModel(myApp: Application) : BaseQrViewModel(myApp) {

    val appsLiveData = MutableLiveData<List<QRApp>>()
    /**
     * Backing list for searchApps; it is written only inside the Main-context block of loadApps
     * and starts empty.
     */
    private val allApps = ArrayList<QRApp>()

    private suspend fun createQrAppCode(qrApp: QRApp) {
        val qrLink = QrContentFormatter.appLinkFor(qrApp.packageName)
        // A thrown exception and a null result are both folded into null, so either one leads to
        // the same "DATA_LONG" error emission.
        val qrBitmap = try {
            QrCodeBuilder.create().setContent(qrLink).build()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (qrBitmap == null) {
            resultFlow().emit(Resource.error("DATA_LONG"))
        } else {
            emitBarcode(qrLink, BarcodeFormat.QR_CODE, qrApp.appName)
        }
    }

    /**
     * Returns true only when the recorded installer package equals one of the two entries below; a
     * null installer name gives false.
     */
    private fun isInstalledFromStore(context: Context, packageName: String): Boolean {
        val validInstallers: List<String> = listOf(
            "com.android.vending", // Google Play Store
            "com.google.android.feedback",
        )

        // Lấy installer package name
        val installerPackageName: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getInstallerPackageName(packageName)
        }

        // Kiểm tra app có được cài từ nguồn hợp lệ không
        return installerPackageName != null && installerPackageName in validInstallers
    }

    fun loadApps(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val mainIntent = Intent(Intent.ACTION_MAIN, null).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }

            // API 33 and later need the ResolveInfoFlags overload, while older releases take plain
            // int flags.
            val packageList: MutableList<ResolveInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.queryIntentActivities(
                    mainIntent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong()),
                )
            } else {
                context.packageManager.queryIntentActivities(mainIntent, 0)
            }

            // The collator follows the first configured locale, so names sort in that language's
            // order, for example accented letters next to their base letter, not after "z".
            val collator = Collator.getInstance(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.getApplicationContext().getResources().getConfiguration().getLocales().get(0)
                } else {
                    @Suppress("DEPRECATION")
                    context.getApplicationContext().getResources().getConfiguration().locale
                },
            )

            // A package with several launcher activities yields several ResolveInfo entries, and
            // each is checked and mapped on its own, so one package can appear more than once.
            val storeApps = packageList.filter { app ->
                val packageName = app.activityInfo.packageName
                isInstalledFromStore(context, packageName)
            }

            val mApps = storeApps.map { app ->
                QRApp().apply {
                    appName = app.activityInfo.loadLabel(context.getPackageManager())
                        .toString().trim()
                    icon = app.activityInfo.loadIcon(context.getPackageManager())
                    packageName = app.activityInfo.packageName
                    rawData = QrContentFormatter.appLinkFor(packageName)
                    // title and rawData hold the same link string.
                    title = rawData
                }
            }.sortedWith { o1, o2 -> collator.compare(o1.appName, o2.appName) }

            //Main thread
            withContext(Dispatchers.Main) {
                // Clearing before addAll replaces the earlier load rather than appending to it.
                allApps.clear()
                allApps.addAll(mApps)
                appsLiveData.value = mApps
            }

            Timber.d("Debug list app size: ${mApps.size}")
        }
    }

    fun makeQRAppCode(qrApp: QRApp) {
        viewModelScope.launch(Dispatchers.Default) {
            createQrAppCode(qrApp)
        }
    }

    /**
     * Filters the last loaded list synchronously on the caller's thread, matching name or package
     * with containsIgnoringAccents; before loadApps completes it returns an empty list.
     */
    fun searchApps(query: String, callback: (List<QRApp>) -> Unit) {
        val result = this.allApps.filter { app ->
            app.appName.containsIgnoringAccents(query) ||
                    app.packageName.containsIgnoringAccents(query)
        }
        callback.invoke(result)
    }
}
