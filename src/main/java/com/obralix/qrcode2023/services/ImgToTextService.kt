/*
 * Runs text recognition over a parent's stored preview items inside a bound service and reports
 * progress to one registered callback. startBackgroundTask loads the items, reports the
 * already-done ones at once, and wraps each remaining item in a lazily started Deferred on a
 * queue. processQueue starts queued jobs while fewer than maxConcurrent are running. Each finished
 * or failed item releases a slot and calls processQueue again, so the queue drains in order.
 * runningCount and queue are shared across coroutines and guarded by the service monitor, and
 * cancelProcessing cancels the scope and resets them.
 */
package com.obralix.qrcode2023.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.img2text.ItemStatus
import com.obralix.qrcode2023.data.models.img2text.PreviewItem
import com.obralix.qrcode2023.ui.imgtotext.processing.TextMLKitProcessing
import com.obralix.qrcode2023.ui.imgtotext.processing.TextNetworkProcessing
import com.obralix.qrcode2023.ui.imgtotext.processing.TextProcessing
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ImgToTextService : Service() {

    /**
     * Within processing, item and finish events are delivered on Dispatchers.Main, while onStart
     * runs on the thread that calls startBackgroundTask.
     */
    interface Callback {
        fun onStart()
        fun onItemStarted(current: PreviewItem)
        fun onItemFinished(current: PreviewItem)
        fun onAllFinished(items: ArrayList<PreviewItem>, done: List<PreviewItem>)
    }

    enum class Engine {
        MLKIT,
        NETWORK
    }

    inner class LocalBinder : Binder() {
        fun getService(): ImgToTextService = this@ImgToTextService
    }

    private lateinit var serviceScope: CoroutineScope

    private var isRunning = false
    private var engine: Engine = Engine.MLKIT

    private lateinit var serviceProcess: TextProcessing

    private var callback: Callback? = null

    /**
     * Replaced as a whole each time items are loaded.
     */
    var items: ArrayList<PreviewItem> = arrayListOf()
        private set

    private val binder = LocalBinder()

    // Pending items, each paired with its lazily started job
    @Volatile
    private var queue = ArrayDeque<Pair<PreviewItem, Deferred<Unit>>>()

    /**
     * Counts jobs started but not yet finished; processItem and ExceptionHandler each decrement it
     * once per job.
     */
    @Volatile
    var runningCount = 0

    /**
     * One job at a time below API 26, three otherwise.
     */
    private val maxConcurrent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) 1 else 3

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    @Synchronized
    private fun processQueue() {
        // A cancelled scope launches nothing, so pending state is reset instead.
        if (!serviceScope.isActive) {
            runningCount = 0
            queue.clear()
            return
        }

        // With 5 queued items and a limit of 3, the first pass starts 3, and each completion
        // starts one more.
        while (runningCount < maxConcurrent && queue.isNotEmpty()) {
            try {
                val item = queue.removeFirst()
                runningCount++
                serviceScope.launch {
                    Timber.i("join a job: ${item.first.id}")
                    // Starting the LAZY Deferred begins its processItem call.
                    item.second.start()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private suspend fun processItem(item: PreviewItem, coroutineScope: CoroutineScope) {
        // Skips the work if the job was cancelled before it began.
        if (!coroutineScope.isActive) return

        Timber.i("ProcessItem ${item.title}")
        withContext(Dispatchers.Main) { callback?.onItemStarted(item) }

        val data = serviceProcess.process(this@ImgToTextService, item)

        // A null result marks the item ERROR and leaves both text fields empty.
        item.status = if (data != null) {
            ItemStatus.DONE.ordinal
        } else {
            ItemStatus.ERROR.ordinal
        }
        Timber.i("${item.title} result = ${item.status}")

        item.recognizedText = data?.text() ?: ""
        item.text = data?.text() ?: ""

        item.processedAt = System.currentTimeMillis()

        // Persists the result before the callback is told.
        BaseApplication.getInstance().appContainer.update(item)

        withContext(Dispatchers.Main) { callback?.onItemFinished(item) }

        // The slot is freed before processQueue so the next queued item can take it.
        synchronized(this) { runningCount-- }

        processQueue()
    }

    @Synchronized
    private fun cancelProcessing() {
        isRunning = false
        // The scope exists only after startBackgroundTask has run.
        if (::serviceScope.isInitialized) serviceScope.cancel()
        queue.clear()
        runningCount = 0
    }

    @Synchronized
    fun startBackgroundTask(parent: String) {
        Timber.d("start convert processing")
        isRunning = true
        callback?.onStart()

        serviceProcess = when (engine) {
            Engine.MLKIT -> TextMLKitProcessing()
            else -> TextNetworkProcessing()
        }

        // A fresh scope per run means a scope cancelled by an earlier stop cannot block a new run.
        val scope = CoroutineScope(Dispatchers.Default + exceptionHandler)
        (serviceProcess as TextMLKitProcessing).attachScope(scope)
        serviceScope = scope

        serviceScope.launch {
            items = BaseApplication.getInstance().appContainer.getPreviewItems(parent) as ArrayList<PreviewItem>

            withContext(Dispatchers.Main) {
                val done = items.filter { it.status == ItemStatus.DONE.ordinal }

                callback?.onAllFinished(items, done)

                // Jobs are LAZY, so none runs until processQueue starts it.
                val undo = items.filter { it.status != ItemStatus.DONE.ordinal }
                    .map { item -> Pair(item, serviceScope.async(Dispatchers.Default, start = CoroutineStart.LAZY) {
                        try {
                            processItem(item, this)
                        } catch (e: CancellationException) {
                            // Rethrown so cancellation ends the job instead of being counted as a
                            // failure.
                            throw e
                        } catch (e: Exception) {
                            // Other failures go to the same handler as scope errors, which frees
                            // the slot.
                            exceptionHandler.handleException(coroutineContext, e)
                        } })
                    }

                // Clearing first drops entries left from an earlier run.
                queue.apply {
                    clear()
                    runningCount = 0
                    addAll(undo)
                }
                processQueue()
            }
        }
    }

    fun stopBackgroundTask() {
        try {
            // Work is cancelled before the service is stopped.
            cancelProcessing()
            stopSelf()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clients call getService on this binder to reach the instance.
     */
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        cancelProcessing()
    }

    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler(this)

    /**
     * Handles uncaught scope errors and the item failures forwarded from startBackgroundTask;
     * either way it frees one slot and tries the next queued item.
     */
    private class ExceptionHandler(val service: ImgToTextService)
        : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e("TTTTT: Exception $exception")
            synchronized(service) { service.runningCount-- }
            service.processQueue()
        }
    }
}
