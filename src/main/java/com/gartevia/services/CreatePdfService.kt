package com.gartevia.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Coroutines launched from this service run on Dispatchers.IO as children of job; clients reach
 * the service through the LocalBinder returned by onBind.
 */
class CreatePdfService : Service(), CoroutineScope {
    // Khởi tạo binder và job
    private val binder = LocalBinder()
    private val job = Job()

    // Khởi tạo trạng thái service
    private var running: Boolean = false

    // Khởi tạo tên PDF
    private var pdfName = ""

    // Khởi tạo coroutine context
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    // Hàm onBind trả về binder
    override fun onBind(intent: Intent): IBinder {
        // Every bind receives the same binder instance.
        return binder
    }

    // Hàm onDestroy hủy service
    override fun onDestroy() {
        super.onDestroy()
        running = false
    }

    // Class binder
    inner class LocalBinder : Binder() {

    }
}
