package app.util

import android.app.ActivityManager
import android.content.Context
import com.obralix.qrcode2023.BaseApplication

object DeviceMemoryUtils {
    /** The app's heap limit in MB as the system reports it. */
    fun memoryClass(): Int =
        (BaseApplication.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass
}
