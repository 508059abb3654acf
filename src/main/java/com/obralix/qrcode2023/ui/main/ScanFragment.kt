/*
 * Runs the barcode scanning screen: it binds a CameraX preview and an image-analysis stream to the
 * analyzer owned by scanViewModel, then reacts to the results that view model emits by beeping and
 * opening a result, batch or content screen. Setup happens once the view has been laid out:
 * listeners are wired, camera permission is checked and the camera is started. After that,
 * lifecycle callbacks, tab changes, overlays and scroll events pause the camera and resume it
 * through fragment result listeners. The camera, imageAnalysis and pendingOpenCamera fields let a
 * resume wait until the previous camera reports CLOSED. ScanTimingManager timers drive the guide
 * overlay and the help highlight.
 */
package com.obralix.qrcode2023.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.qrlist.BatchFragment as BatchResultFragment
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.client.android.BeepManager
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import app.qr.base.BaseBannerFragment
import app.qr.base.BaseScanResultFragment
import app.qr.base.BaseBannerActivity as QRThemeActivity
import com.obralix.qrcode2023.ui.custom.CustomViewfinderView
import com.obralix.qrcode_theme.tracking.Tracker
import app.binding.ScanBinding
import app.calmelin.HelpDialogFragment
import app.calmelin.TipsDialogFragment
import app.event.FlagHolder
import app.qrcode2.hide as gone
import app.qrcode2.show as visible
import app.qrcode.QrModelFactory
import app.faq.HelpFragment
import app.faq.FaqFragment as ScanningHelpFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.ClipboardHelper as PermissionUtils
import popup.ScanEventHelper
import timber.log.Timber
import app.elvirio.ElviRioManager as ScanTimingManager
import app.elvirio.DetectionStage
import app.elvirio.ResourceStatus
import app.elvirio.TimingState
import app.util.FragmentNavigator
import app.util.UiUtils
import app.util.setOnClickAction as setOnSingleClick
import app.util.showToast
import app.scan.MainViewModel
import app.scan.ScanViewModel
import app.qrlist.ScanMode
import app.util.QrActionHelper
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Owns the camera session only while it is the fragment found by its own tag, is resumed and sits
 * on the scan tab; see resumeScanning.
 */
class ScanFragment : BaseBannerFragment() {

    //region Camera
    private var camera: Camera? = null
    /**
     * Replaced on every bind; pausing clears its analyzer so no further frames reach
     * scanViewModel.analyzer.
     */
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Assigned only in startCamera; methods that read it check isInitialized first, because it
     * stays unset until permission is granted and startCamera has run.
     */
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    /**
     * Created once and reused across rebinds so that every analyzer call runs on one background
     * thread; it is shut down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * minZoom and maxZoom bound the linear zoom scale (0 to 1) used by the buttons, the long-press
     * repeat and applyZoomLevel.
     */
    private var minZoom: Float = 0f
    /**
     * Linear zoom in the range minZoom to maxZoom; the zoomState observer keeps it in step with
     * the camera, so pinch and slider changes are also reflected here.
     */
    private var zoomLevel: Float = 1f
    /**
     * Mirrors the torch state reported by the camera; the flash button sends its inverse to
     * enableTorch.
     */
    private var flashOn: Boolean = false
    /**
     * The zoomingIn and zoomingOut flags keep the 50 ms repeat loops alive while a zoom button is
     * held down; touch-up and onStop clear them.
     */
    private var zoomingIn: Boolean = false
    private var zoomingOut: Boolean = false
    private var maxZoom: Float = 1f
    /**
     * True when a resume was requested while the current camera was not yet closed; the CLOSED
     * branch in observeCameraState then retries the resume.
     */
    private var pendingOpenCamera = false
    /**
     * Starts as back-facing; startCamera falls back to front-facing when no back camera exists,
     * and switchCamera toggles between the two.
     */
    private var cameraLensFacing: Int = CameraSelector.LENS_FACING_BACK
    //endregion

    //region Permission
    private lateinit var requestPermissionCamera: ActivityResultLauncher<String>
    /**
     * On return from the system settings screen it asks for camera permission again, so the
     * permission result callback decides whether the camera starts.
     */
    private lateinit var openSettingsLauncher: ActivityResultLauncher<Intent>
    //endregion

    //region SAF_Gallery
    private lateinit var photoPicker: ActivityResultLauncher<PickVisualMediaRequest>
    //endregion

    private var binding: ScanBinding? = null
    /**
     * Lazy, because requireActivity is valid only once the fragment is attached;
     * applyScanPreferences sets the sound and vibration switches.
     */
    private val beepManager by lazy { BeepManager(requireActivity()) }
    private var handler: Handler? = null

    /**
     * Fragment-scoped: it owns the frame analyzer, scan mode, batch list and the result flows
     * collected in initDataObserver.
     */
    internal val scanViewModel: ScanViewModel by viewModels()
    /**
     * Activity-scoped and shared with MainActivity: it holds the current tab, scroll and
     * camera-availability signals, and the capture and permission request flows.
     */
    internal val qrViewModel: MainViewModel by activityViewModels()
    private var eventHelper: ScanEventHelper? = null

    /**
     * Records what startCamera last did: OPEN after starting, PENDING when the activity reported a
     * pending camera open, in which case cameraAvailableFlow triggers a retry.
     */
    internal var state: State = State.STATE_INIT
    private var isFaqOpened = false
    /**
     * Non-null while a tips dialog is showing; showDialogTip uses it to avoid opening a second
     * dialog, and onDismiss clears it.
     */
    private var tipsDialog: TipsDialogFragment? = null
    /**
     * Holds the back callback last registered, so that a new registration can remove it first and
     * only one stays active.
     */
    private var backCallback: OnBackPressedCallback? = null

    /**
     * Stops scanning while the tips dialog is visible and resumes it on dismiss; the reference is
     * cleared first so that a later resume can show the tips again.
     */
    val tipsListener: TipsDialogFragment.TipsDialogListener by lazy {
        object : TipsDialogFragment.TipsDialogListener {
            override fun onTipsShown() {
                stopScanner()
            }

            override fun onDismiss() {
                tipsDialog = null
                resumeScanning()
            }
        }
    }

    /**
     * Pauses scanning while the help sheet is shown and resumes it on dismiss; the actions route
     * through qrViewModel flows or the manual-entry dialog.
     */
    val helpListener: HelpDialogFragment.HelpDialogListener by lazy {
        object : HelpDialogFragment.HelpDialogListener {
            override fun onTakePhotoClicked() {
                // Without camera permission a capture request is turned into a permission request;
                // both flows are collected in initDataObserver.
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    qrViewModel.captureRequestFlow.tryEmit(Unit)
                } else {
                    qrViewModel.permissionRequestFlow.tryEmit(Unit)
                }
            }

            override fun onInputCodeClicked() {
                // Scanning is stopped while the manual-entry dialog is open and resumed when it
                // closes; a typed code is handled the same way as a scanned one.
                ScanBarCodeManage(this@ScanFragment).showDialogInputBarcode({ stopScanner() }, { resumeScanning() }) { entity ->
                    playBeep()
                    openScanResult(entity)
                }
            }

            override fun onShown() {
                stopScanner()
            }

            override fun onDismiss() {
                resumeScanning()
            }
        }
    }

    //region Tab: Scan
    private fun pickImage() {
        Tracker.log("scan_screen", "pick_image")
        // Restricts the picker to images; a chosen image is passed to scanViewModel.takePicture by
        // the photoPicker callback.
        photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        hideGuide()
    }

    /**
     * Stops the timers and UI hints, and also stops the view model, unlike stopScanner alone;
     * resetScanner undoes both.
     */
    private fun pauseScanning() {
        stopScanner()
        scanViewModel.stop()
    }

    /**
     * With permission already granted it shows tips, installs the back handler and starts the
     * camera; otherwise the permission launcher's callback performs the same steps once permission
     * is granted.
     */
    private fun checkCameraPermission() {
        if (ContextCompat
                .checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        ) {
            showDialogTip()
            checkPermissionAndBack()
            startCamera()
        } else { // ask permissions here using below code
            Timber.d("start request permission...")
            requestPermissionCamera.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Synchronized because it is called from lifecycle callbacks, observers, dialogs and fragment
     * result listeners, and it reads and writes pendingOpenCamera.
     */
    @Synchronized
    fun resumeScanning(dataChanged: Boolean = false) {
        // Looks up the fragment by this fragment's tag, so only the instance currently registered
        // under that tag, resumed and on the scan tab may reopen the camera.
        val fragmentByTag = requireActivity().supportFragmentManager.findFragmentByTag(tag)
        if (fragmentByTag is ScanFragment && fragmentByTag.isResumed &&
            qrViewModel.currentCount == MainActivity.Tab.SCAN_QR.index
        ) {
            // If the camera is anything other than CLOSED or CLOSING, the flag is set and binding
            // is left to the CLOSED observer. When no camera has been bound the type is null,
            // which also sets the flag.
            pendingOpenCamera = camera?.cameraInfo?.cameraState?.value?.type.let {
                it != CameraState.Type.CLOSED && it != CameraState.Type.CLOSING
            }
            Timber.d("pendingOpenCamera = $pendingOpenCamera")
            if (!pendingOpenCamera) {
                resumeCameraAndScanning(dataChanged)
            }
        }
    }

    /**
     * Resets the viewfinder to NOT_STARTED and recomputes its frame as the area between the top
     * action bar and the zoom controls, then rebinds the camera through the already-initialised
     * provider future.
     */
    private fun resumeCameraAndScanning(dataChanged: Boolean) {
        if (::cameraProviderFuture.isInitialized) {
            Timber.d("TTTT, resumeCameraAndScanning called")
            binding?.apply {
                viewfinderView.mCurrentState = DetectionStage.NOT_STARTED
                viewfinderView.refreshFrame(
                    Rect(0,
                        llTopAction.bottom,
                        root.right,
                        layoutZoomView.top))
            }
            // dataChanged is true when the tab switches to scan, so preferences such as sound,
            // vibration and scan effect changed elsewhere are picked up again.
            if (dataChanged) applyScanPreferences()
            bindCameraUseCases(cameraProviderFuture.get())
        }
    }

    /**
     * Resumes the timers and hides hints, then resets the view model state; it is the counterpart
     * of pauseScanning.
     */
    private fun resetScanner() {
        restartScanner()
        scanViewModel.resetState()
    }

    /**
     * Full pause: unbinds CameraX when the provider exists, and always clears the analyzer,
     * releases the view model scanner, stops the timers and resets the viewfinder stage.
     */
    @Synchronized
    fun pauseCameraAndScanningPublic() {
        Timber.d("TTTT, pauseCameraAndScanning called")
        pauseCameraAndScanning()
        // Runs even when cameraProviderFuture was never initialised, so the analyzer and timers
        // are still stopped.
        unbindCamera()
        binding?.viewfinderView?.mCurrentState = DetectionStage.NOT_STARTED
    }

    /**
     * Returns immediately before startCamera has run. Any exception during unbinding is logged
     * instead of thrown, so lifecycle callbacks such as onDestroyView can call it safely.
     */
    private fun pauseCameraAndScanning() {
        if (::cameraProviderFuture.isInitialized) {
            try {
                val cameraProvider = cameraProviderFuture.get()
                cameraProvider?.unbindAll()
                // The observers on the old camera are removed before the camera is reused, so that
                // stale LiveData callbacks do not reach a view that has been recreated.
                camera?.let { cam -> cameraUnbind(cam.cameraInfo) }
                unbindCamera()
                // Cleared because an explicit pause cancels any resume that was waiting for
                // CLOSED.
                pendingOpenCamera = false
                ScanTimingManager.getInstance().showMain()
            } catch (e: Exception) {
                Timber.e("pauseCameraAndScanning error: ${e.message}")
            }
        }
    }

    /**
     * Clears the analyzer before releasing the scanner, so that no frame arrives at a scanner that
     * has already been released.
     */
    private fun unbindCamera() {
        imageAnalysis?.clearAnalyzer()
        releaseScanner()
        stopScanner()
    }

    private fun releaseScanner() {
        scanViewModel.release()
    }

    /**
     * Defers when MainActivity reports a pending camera open; the cameraAvailableFlow collector
     * calls this method again while state is PENDING.
     */
    internal fun startCamera() {
        if ((requireActivity() as MainActivity).isPendingCameraOpen()) {
            state = State.STATE_PENDING
            return
        }
        state = State.STATE_OPEN
        cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // get() on the future blocks the calling thread until the provider is ready; the provider
        // is needed at once to test which lenses exist.
        cameraProvider = cameraProviderFuture.get()
        // Select back camera as a default
        cameraLensFacing = if (hasBackCamera()) {
            CameraSelector.LENS_FACING_BACK
        } else {
            // With neither a back nor a front camera it shows a toast and returns without creating
            // the executor or binding; state stays OPEN.
            if (!hasFrontCamera()) {
                showToast(requireContext(), getString(R.string.back_and_front_camera_are_unavailable))
                return
            }
            CameraSelector.LENS_FACING_FRONT
        }
        if (!::cameraExecutor.isInitialized) cameraExecutor = Executors.newSingleThreadExecutor()
        // Binding runs on the main executor after the future completes, as bindToLifecycle needs.
        cameraProviderFuture.addListener(
            { bindCameraUseCases(cameraProvider) },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    /**
     * Returns false while cameraProvider is null, which also disables the switch-camera button.
     */
    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * Switching lenses is offered only when both a back and a front camera exist.
     */
    private fun updateSwitchCameraButton() {
        binding?.llReverse?.isEnabled = hasBackCamera() && hasFrontCamera()
    }

    /**
     * Only a switch to the front camera is logged; the new lens takes effect through a full
     * rebind.
     */
    private fun switchCamera() {
        cameraLensFacing = if (cameraLensFacing == CameraSelector.LENS_FACING_FRONT) {
            CameraSelector.LENS_FACING_BACK
        } else {
            Tracker.log("scan_screen", "camera_front")
            CameraSelector.LENS_FACING_FRONT
        }
        bindCameraUseCases(cameraProviderFuture.get())
    }

    /**
     * Binds a 16:9 preview and a keep-latest image analysis to the fragment's lifecycle, then
     * wires the torch, zoom and camera-state observers to the new camera. It refuses to bind and
     * shows an error toast when state is already saved or the view is gone.
     */
    @SuppressLint("RestrictedApi")
    private fun bindCameraUseCases(cameraProvider: ProcessCameraProvider?) {
        try {
            // Binding after state has been saved, or without a view, would attach observers to a
            // view that is no longer there; an exception during this check is reported to
            // Crashlytics and binding is skipped.
            if (childFragmentManager.isStateSaved || binding == null) {
                val msg = getString(R.string.txt_error_common)
                showToast(requireActivity(), msg)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            return
        }

        updateSwitchCameraButton()

        // The analyzer draws detections on the viewfinder; onDestroy sets this back to null.
        scanViewModel.analyzer.viewfinderView = binding!!.viewfinderView

        // CameraX allows only one binding of each use case at a time, so previous use cases are
        // removed before new ones are added.
        cameraProvider?.unbindAll()

        val preview = Preview.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_16_9)
            .build()
        Timber.d("TTTT: preview.targetRotation = ${preview.targetRotation}")
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(cameraLensFacing)
            .build()
        // Requests analysis frames at the preview view's measured size, which is valid only after
        // layout, the reason startCamera runs from a posted callback. With keep-only-latest,
        // frames arriving while the analyzer is busy are dropped, and only the newest is kept.
        imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(Size(binding!!.cameraPreview.width, binding!!.cameraPreview.height))
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        Timber.d("TTTT: imageAnalysis.resolutionInfo = ${imageAnalysis?.resolutionInfo}")
        Timber.d("TTTT: imageAnalysis.camera?.cameraInfo = ${imageAnalysis?.camera?.cameraInfo}")
        val analyzer = scanViewModel.analyzer
        imageAnalysis?.setAnalyzer(cameraExecutor, analyzer)

        // PERFORMANCE mode lets PreviewView use a SurfaceView when it can.
        binding!!.cameraPreview.implementationMode = PreviewView.ImplementationMode.PERFORMANCE
        preview.setSurfaceProvider(binding!!.cameraPreview.surfaceProvider)

        // Observers from the previous camera are detached before the new one is bound, so each
        // LiveData has a single observer from this fragment.
        camera?.let { cameraUnbind(it.cameraInfo) }
        // Bound to the fragment's own lifecycle rather than the view's, so CameraX also stops the
        // camera when the fragment stops.
        camera = cameraProvider?.bindToLifecycle(
            this,
            cameraSelector,
            UseCaseGroup.Builder()
                .addUseCase(preview)
                .addUseCase(imageAnalysis!!)
                .build()
        )

        // Restarts the timers for the new session; the guide and highlight are hidden until the
        // timers show them again.
        restartScanner()
        observeCameraState(camera?.cameraInfo)

        camera?.let { cam ->
            val cameraControl = cam.cameraControl
            setupZoomAndFocus(cameraControl)
            binding?.let { binding ->
                binding.llFlashControl.visibility = View.VISIBLE
                // The torch is toggled from flashOn, which the torchState observer below keeps
                // current; a device without a flash never gets that observer, so flashOn stays
                // false.
                binding.llFlashControl.setOnClickListener {
                    cameraControl.enableTorch(!flashOn)
                }
                if (camera?.cameraInfo?.hasFlashUnit() == true) {
                    camera!!.cameraInfo.torchState.observe(viewLifecycleOwner) { state ->
                        if (state != null) {
                            if (state == TorchState.ON) {
                                Tracker.log("scan_screen", "flash_on")
                                flashOn = true
                                binding.ivFlashControl.setImageResource(R.drawable.ic_round_flash_on)
                            } else {
                                Tracker.log("scan_screen", "flash_off")
                                flashOn = false
                                binding.ivFlashControl.setImageResource(R.drawable.ic_round_flash_off)
                            }
                        }
                    }
                }
            }
        }

        // Keeps zoomLevel and the slider in step with the camera's linear zoom, whatever changed
        // it: buttons, slider or pinch.
        camera!!.cameraInfo.zoomState.observe(viewLifecycleOwner) { cameraZoomState ->
            if (binding != null) {
                zoomLevel = cameraZoomState.linearZoom
                setSliderValue(zoomLevel)
            }
        }
    }

    /**
     * Removes only this fragment's view-lifecycle observers from the three camera LiveData;
     * failures are logged.
     */
    private fun cameraUnbind(cameraInfo: CameraInfo?) {
        if (cameraInfo != null) {
            try {
                // Remove camera observers
                cameraInfo.cameraState.removeObservers(viewLifecycleOwner)
                cameraInfo.torchState.removeObservers(viewLifecycleOwner)
                cameraInfo.zoomState.removeObservers(viewLifecycleOwner)
            } catch (e: Exception) {
                Timber.e(e.message)
            }
        }
    }

    /**
     * Logs each camera state change, finishes a deferred resume once the old camera reaches
     * CLOSED, and maps each CameraState error code to a toast.
     */
    private fun observeCameraState(cameraInfo: CameraInfo?) {
        cameraInfo?.cameraState?.observe(viewLifecycleOwner) { cameraState ->
            when (cameraState.type) {
                CameraState.Type.PENDING_OPEN -> Timber.d("TTTT: CameraState: Pending Open")
                CameraState.Type.OPENING -> Timber.d("TTTT: CameraState: Opening")
                CameraState.Type.OPEN -> Timber.d("TTTT: CameraState: Open")
                CameraState.Type.CLOSING -> Timber.d("TTTT: CameraState: Closing")
                CameraState.Type.CLOSED -> {
                    Timber.d("TTTT: CameraState: Closed")
                    // resumeScanning reads the state as CLOSED now, so it clears the flag and
                    // rebinds; the flag is cleared again afterwards in case the fragment check
                    // stopped the resume.
                    if (pendingOpenCamera) {
                        resumeScanning()
                        pendingOpenCamera = false
                    }
                }
            }
            // Errors may come with any state type; codes not listed here show no message.
            cameraState.error?.let { error ->
                when (error.code) {
                    CameraState.ERROR_MAX_CAMERAS_IN_USE ->
                        showToast(requireContext(), getString(R.string.err_max_cameras_in_use))
                    CameraState.ERROR_CAMERA_IN_USE ->
                        showToast(requireContext(), getString(R.string.err_camera_in_use))
                    CameraState.ERROR_OTHER_RECOVERABLE_ERROR ->
                        showToast(requireContext(), getString(R.string.err_camera_has_other_recoverable_error))
                    CameraState.ERROR_STREAM_CONFIG ->
                        showToast(requireContext(), getString(R.string.err_camera_stream_config_error))
                    CameraState.ERROR_CAMERA_DISABLED ->
                        showToast(requireContext(), getString(R.string.err_camera_disabled))
                    CameraState.ERROR_CAMERA_FATAL_ERROR ->
                        showToast(requireContext(), getString(R.string.err_camera_has_fatal_error))
                    CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED ->
                        showToast(requireContext(), getString(R.string.err_camera_do_not_disturb_mode_enabled))
                }
            }
        }
    }

    /**
     * Clamps the field to minZoom to maxZoom and sends it to the camera. It compares the argument
     * but sends the field, so callers pass the field itself: 0.95 + 0.1 = 1.05 is clamped to 1.0
     * when maxZoom is 1.
     */
    private fun applyZoomLevel(zoomLevel: Float) {
        if (zoomLevel > maxZoom) this.zoomLevel = maxZoom
        if (zoomLevel < minZoom) this.zoomLevel = minZoom

        Timber.d("ZoomLeveL: $zoomLevel")

        camera?.cameraControl?.setLinearZoom(this.zoomLevel)
    }
    //endregion

    private fun checkPermissionAndBack() {
        // Registers the back handler only while camera permission is held and the FAQ is closed;
        // onResume calls this again, and the previous callback is removed first.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED && !isFaqOpened
        ) {
            val backPressedCallback: OnBackPressedCallback =
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Disabled before doing anything, so the activity's own onBackPressed call
                        // below does not reach this callback again; the next resume registers a
                        // fresh one.
                        this.isEnabled = false
                        // On the scan tab, back opens the help sheet instead of leaving; elsewhere
                        // it stops scanning and lets the activity handle back.
                        if (isScanTabActive()) {
                            showBottomSheet()
                        } else {
                            stopScanner()
                            (requireActivity() as MainActivity).onBackPressed()
                        }
                    }
                }
            backCallback?.remove()
            backCallback = backPressedCallback
            requireActivity().onBackPressedDispatcher
                .addCallback(viewLifecycleOwner, backPressedCallback)
        }
    }

    /**
     * True only when the FAQ is not open and the shared tab index matches the scan tab.
     */
    private fun isScanTabActive(): Boolean {
        return !isFaqOpened &&
            qrViewModel.currentCount == MainActivity.Tab.SCAN_QR.index
    }

    /**
     * isFaqOpened stops checkPermissionAndBack from taking over back while the FAQ is showing; the
     * FAQ result event clears it and resumes scanning.
     */
    private fun showFaq() {
        isFaqOpened = true
        pauseCameraAndScanningPublic()
        HelpFragment.show(requireActivity() as QRThemeActivity, "ScanFragment")
        requireActivity().supportFragmentManager
            .setFragmentResultListener("ON_EVENT_FROM_FAQ", viewLifecycleOwner) { _, _ ->
                isFaqOpened = false
                resumeScanning()
            }
    }

    private fun showScanningHelp() {
        pauseCameraAndScanningPublic()
        // Opens scanning help in the shared extra container, added to the back stack; the camera
        // was already paused above.
        val helpFragment = ScanningHelpFragment.newInstance(false, 0)
        FragmentNavigator.replaceFragment(
            helpFragment, true, tag, requireActivity().supportFragmentManager, R.id.fr_extra_fragment
        )
        // Registered on the activity's fragment manager, which delivers the help screen's result,
        // and tied to this view's lifecycle so it is dropped with the view.
        requireActivity().supportFragmentManager
            .setFragmentResultListener("ON_EVENT_FROM_SCANNING_HELP", viewLifecycleOwner) { _, _ ->
                resumeScanning()
            }
    }

    private fun showHistoryPopup() {
        // The history popup pauses scanning while open and resets on close; choosing an entry
        // resets and then opens that entry's result screen.
        eventHelper?.show(
            { pauseScanning() },
            { resetScanner() },
            { entity: QRCodeEntity ->
                resetScanner()
                openScanResult(entity)
            }
        )
    }

    /**
     * The handler runs the zoom repeat loops on the main thread; the observers are set up here so
     * that they follow the fragment's lifecycle rather than the view's.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = Handler(Looper.getMainLooper())
        eventHelper = ScanEventHelper(this)
        initDataObserver()
        initObserverTimeTracking()
    }

    /**
     * Hides the highlight and detaches the viewfinder from the analyzer, then stops the executor,
     * waiting up to one second for a running analysis to finish.
     */
    override fun onDestroy() {
        hideScanHighlight()
        val analyzer = scanViewModel.analyzer
        analyzer.viewfinderView = null
        if (::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
            cameraExecutor.awaitTermination(
                1000,
                TimeUnit.MILLISECONDS
            )
        }
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ScanBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * binding is cleared before pausing, so the pause skips all viewfinder updates that need the
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("TTTT: onDestroyView called")
        binding = null
        pauseCameraAndScanning()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("TTTT, ScanFragment onPause called")
        // Leaving the screen always unbinds the camera; onResume rebinds it through
        // resumeScanning.
        pauseCameraAndScanningPublic()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("TTTT, ScanFragment onResume called")
        resumeScanning()
        // Registers the back handler again, since it disables itself after use.
        checkPermissionAndBack()
    }

    override fun onStart() {
        super.onStart()
        // Checked first because onStart can run more than once; registering the same subscriber
        // twice throws on EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        zoomingOut = false
        zoomingIn = false
        // Stops any zoom repeat still in progress, since the finger's ACTION_UP may never arrive
        // once the fragment is stopped; the flags are reset above.
        handler?.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * EventBus subscriber: an enabled flag pauses scanning and the view model, a disabled one
     * resets both; null is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTrackingTimeStop(holder: FlagHolder?) {
        if (holder != null) {
            if (holder.enabled) {
                pauseScanning()
            } else {
                resetScanner()
            }
        }
    }

    /**
     * Suspends the timers, so no guide or highlight appears, and hides the ones on screen; the
     * camera stays bound.
     */
    private fun stopScanner() {
        ScanTimingManager.getInstance().suspendMain()
        ScanTimingManager.getInstance().suspendSub()
        hideScanHighlight()
        hideGuide()
    }

    /**
     * Hides current hints before resuming the timers, so the hints appear again only from new
     * timer events.
     */
    private fun restartScanner() {
        hideGuide()
        hideScanHighlight()
        ScanTimingManager.getInstance().resumeMain()
        ScanTimingManager.getInstance().resumeSub()
    }

    private fun hideScanHighlight() {
        ScanTimingManager.getInstance().hideSub()
        binding?.llHelp?.clearHighlight()
    }

    /**
     * The local flag is true when the guide is already visible. Only SHOW while the guide is
     * hidden makes it visible; any other phase, or SHOW while it is visible, goes through
     * hideGuide.
     */
    internal fun updateGuideVisibility(state: TimingState.Phase) {
        val binding = binding ?: return
        val needShowGuide = binding.viewGuideScan.visibility == View.VISIBLE
        if (state == TimingState.Phase.SHOW && !needShowGuide) {
            binding.viewGuideScan.visibility = View.VISIBLE
        } else {
            hideGuide()
        }
    }

    /**
     * Collects view model events for as long as the fragment lifecycle stays in each listed state;
     * collectors restart on each STARTED, so results arriving while stopped are handled only if
     * their flows buffer them.
     */
    private fun initDataObserver() {
        // A decoded barcode beeps and opens its result screen, which also pauses the camera.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                scanViewModel.scanResultFlow.collect { entity ->
                    playBeep()
                    openScanResult(entity)
                }
            }
        }
        // Loading is collected from CREATED so the progress bar follows the view model even while
        // the fragment is stopped; binding may be null then and the calls do nothing.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                scanViewModel.loadingFlow.collect { loading ->
                    if (loading) showLoading() else hideLoading()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                scanViewModel.entityEvents.collect { if (it.status == ResourceStatus.ERROR) showScanningFailed() }
            }
        }
        // Raw-text results skip the result screen: the camera is paused and the text is handed to
        // QrActionHelper.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                scanViewModel.rawTextEvents.collect { resource ->
                    resource.data?.let {
                        playBeep()
                        pauseCameraAndScanningPublic()
                        QrActionHelper.openContent(requireActivity(), it)
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Batch updates beep only in SCAN mode, show the count and first entity's title,
                // and hide the panel for an empty list. The detecting flag is reset even when
                // there is no data or no view.
                scanViewModel.mlKitBatchEvents.collect { resource ->
                    resource.data?.entities?.let { entities ->
                        binding?.let { binding ->
                            if (resource.data.mode == ScanMode.SCAN) playBeep()
                            binding.llBatchDetail.visibility = if (entities.isEmpty()) View.GONE else View.VISIBLE
                            binding.tvCountBatch.text = entities.size.toString()
                            binding.tvBatchLastContent.text = entities.firstOrNull()?.title
                        }
                    }
                    scanViewModel.resetDetectingFlag()
                }
            }
        }
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { collectDuplicateBarcode() } }
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { collectReturnSource() } }
        // The scan mode is observed with the fragment as owner, so changes apply even before a
        // view exists; onScanModeChanged then only stores the mode.
        scanViewModel.scanModeLiveData.observe(this) {
            onScanModeChanged(it)
        }
        // Each capture request writes to a new temporary file URI.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                qrViewModel.captureRequestFlow.collect {
                    qrViewModel.capturePhoto(createCaptureUri())
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                qrViewModel.permissionRequestFlow.collect {
                    requestPermissionCamera.launch(Manifest.permission.CAMERA)
                }
            }
        }
        // Switching to the scan tab resumes with dataChanged true; in batch mode the batch list is
        // also emptied, so each visit starts a new batch.
        qrViewModel.count.observe(this) { tab ->
            if (tab != null && tab == MainActivity.Tab.SCAN_QR.index) {
                resumeScanning(true)
                if (scanViewModel.scanModeLiveData.value == "batch") {
                    scanViewModel.invalidateBatchData(emptyList())
                }
            }
        }
        // True means the pager is scrolling, so the camera is paused; false or null resumes it.
        qrViewModel.cameraResult.observe(this) { scrolling ->
            Timber.d("Scrolling ScanFragment : $scrolling")
            if (scrolling == true) {
                pauseCameraAndScanningPublic()
            } else {
                resumeScanning()
            }
        }
        qrViewModel.registerCamera(this)
        // A null picture URI counts as a failed capture and is reported through
        // showScanningFailed.
        qrViewModel.pictureUri.observe(this) { uri ->
            if (uri != null) {
                scanViewModel.takePicture(uri)
            } else {
                showScanningFailed()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                qrViewModel.cameraAvailableFlow.collect {
                    // Retries only when startCamera deferred earlier, and only while resumed.
                    if (state == State.STATE_PENDING) startCamera()
                }
            }
        }
    }

    /**
     * Wires every control on the screen; it runs once per view from the post in onViewCreated,
     * after the viewfinder has been preloaded and preferences applied.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupClickListeners() {
        initViewfinder()
        applyScanPreferences()
        binding?.let { binding ->
            setOnSingleClick(binding.llHelp) {
                showScanningHelp()
            }
            setOnSingleClick(binding.llHistory) {
                showHistoryPopup()
            }
            // The hint is hidden before going to the settings screen; the settings launcher asks
            // for permission again on return.
            setOnSingleClick(binding.permissionLayout.btnOpenSettings) {
                setPermissionHintVisible(false)
                openSettingsLauncher.launch(PermissionUtils.createAppSettingsIntent(requireContext()))
            }
            // Passes a copy of the batch list to the batch screen and pauses the camera behind it.
            setOnSingleClick(binding.llBatchDetail) {
                val list = scanViewModel.batchEntities
                Timber.d("listBatchResults")
                val batchFragment = BatchResultFragment.newInstance(ArrayList(list))
                FragmentNavigator.replaceFragment(
                    batchFragment, true, tag, requireActivity().supportFragmentManager, R.id.fr_extra_fragment
                )
                pauseCameraAndScanningPublic()
            }
            // On return from the batch screen, any edited list under "DATA" replaces the batch
            // data, and scanning resumes either way.
            requireActivity()
                .supportFragmentManager
                .setFragmentResultListener("onEventFromBatchFragment", viewLifecycleOwner) { _, bundle ->
                    val data: ArrayList<QRCodeEntity>? = if (bundle.containsKey("DATA")) {
                        // From API 33 the typed getSerializable overload is used; older versions
                        // use the untyped call with a cast.
                        if (Build.VERSION.SDK_INT >= 33) {
                            bundle.getSerializable("DATA", ArrayList<QRCodeEntity>()::class.java)
                        } else {
                            @Suppress("DEPRECATION", "UNCHECKED_CAST")
                            bundle.getSerializable("DATA") as ArrayList<QRCodeEntity>
                        }
                    } else {
                        null
                    }
                    if (data != null) {
                        scanViewModel.invalidateBatchData(data)
                    }
                    resumeScanning()
                }
            setOnSingleClick(binding.tvHelp) {
                Tracker.log("scan_screen", "help")
                showFaq()
            }
            // Zoom in and out buttons
            binding.btnZoomOut.setOnClickListener {
                // A single tap steps by 0.1 on the linear scale; applyZoomLevel clamps the result,
                // so 0.05 - 0.1 becomes 0.
                if (zoomLevel > 0f) {
                    zoomLevel -= 0.1f
                    applyZoomLevel(zoomLevel)
                }
            }
            // Returning true consumes the long press, so the single-tap handler does not also fire
            // when the press ends.
            binding.btnZoomOut.setOnLongClickListener {
                zoomingOut = true
                zoomOutRepeatedly()
                true
            }
            // Returning false leaves the event to the click and long-click handling; ACTION_UP
            // only ends the repeat loop.
            binding.btnZoomOut.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    zoomingOut = false
                    handler?.removeCallbacksAndMessages(null)
                }
                return@setOnTouchListener false
            }
            binding.btnZoomIn.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    zoomingIn = false
                    handler?.removeCallbacksAndMessages(null)
                }
                return@setOnTouchListener false
            }
            binding.btnZoomIn.setOnLongClickListener {
                zoomingIn = true
                zoomInRepeatedly()
                true
            }
            binding.btnZoomIn.setOnClickListener {
                if (zoomLevel < maxZoom) {
                    zoomLevel += 0.1f
                    applyZoomLevel(zoomLevel)
                }
            }
            // Only user drags are forwarded; changes made in code by setSliderValue would
            // otherwise send the camera's own zoom back to it.
            binding.zoomSlider.addOnChangeListener { _, value, fromUser ->
                if (fromUser) {
                    camera?.cameraControl?.setLinearZoom(value)
                }
            }
            binding.btnShowAll.setOnClickListener {
                pickImage()
            }
            // Hands the current tab index to the scan view model.
            scanViewModel.setCount(qrViewModel.currentCount)
            binding.llBatchMode.setOnClickListener {
                scanViewModel.toggleBatchMode()
            }
            // A failed lens switch shows its message as a toast instead of crashing; exceptions
            // without a message show nothing.
            binding.llReverse.setOnClickListener {
                try {
                    switchCamera()
                } catch (e: Exception) {
                    e.message?.let {
                        showToast(requireContext(), it)
                    }
                }
            }
            // Pager swiping is disabled while the viewfinder is being scaled, so that the gesture
            // is not taken as a page swipe.
            binding.viewfinderView.setUserScaleListener(object : CustomViewfinderView.UserScaleListener {
                override fun onScaleUpdate() {
                    // Zoom is applied by the camera preview gestures
                }

                override fun onScaleEnd() {
                    (requireActivity() as MainActivity).enablePagerSwipe()
                }

                override fun onScaleStart() {
                    (requireActivity() as MainActivity).disablePagerSwipe()
                }
            })
        }
    }

    /**
     * Viewfinder resources load on the IO dispatcher so the main thread is not blocked.
     */
    private fun initViewfinder() {
        binding?.let { binding ->
            lifecycleScope.launch(Dispatchers.IO) {
                binding.viewfinderView.preloadResources()
            }
        }
    }

    /**
     * Reads the scan-effect, sound and vibration settings from the application preferences each
     * time it is called.
     */
    private fun applyScanPreferences() {
        binding?.let { binding ->
            val settings = BaseApplication.preferences
            binding.viewfinderView.setShowEffectScan(settings.isScanningEffect())
            beepManager.setBeepEnabled(settings.isSound())
            beepManager.setVibrateEnabled(settings.isVibrate())
        }
    }

    private fun playBeep() {
        beepManager.playBeepSoundAndVibrate()
    }

    /**
     * Expects a linear zoom value; the zoomState observer passes linearZoom, which fits the
     * slider's scale.
     */
    private fun setSliderValue(zoomRatio: Float) {
        binding?.zoomSlider?.value = zoomRatio
    }

    /**
     * Only SHOW starts the help highlight; hideScanHighlight clears it.
     */
    internal fun updateButtonHighlight(a: TimingState.Phase) {
        val binding = binding
        if (binding != null && a == TimingState.Phase.SHOW) {
            binding.llHelp.startHighlight()
        }
    }

    /**
     * Tells the timing manager the guide is hidden as well as hiding the view, so the two stay in
     * agreement.
     */
    private fun hideGuide() {
        ScanTimingManager.getInstance().hideGuide()
        binding?.viewGuideScan?.visibility = View.GONE
    }

    private fun showLoading() {
        binding?.progressBar?.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding?.progressBar?.visibility = View.GONE
    }

    /**
     * Shows or hides the request-permission panel that contains the open-settings button.
     */
    private fun setPermissionHintVisible(visible: Boolean) {
        binding?.permissionLayout?.llRequestPermission?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Each call creates a new uniquely named JPEG in the cache directory and exposes it through
     * FileProvider; the authority string must match a provider declared by the app.
     */
    private fun createCaptureUri(): Uri {
        val file = File.createTempFile("qr_captured_image", ".jpg", requireContext().cacheDir)
        return FileProvider.getUriForFile(
            requireContext(),
            "com.obralix.qrcode",
            file,
        )
    }

    /**
     * Called from onViewCreated, while the fragment is still at CREATED; registerForActivityResult
     * may not be called once the fragment has been started.
     */
    private fun onRegisterResultLaunchers() {
        requestPermissionCamera =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                if (isGranted) {
                    Timber.d("result of request permission CAMERA : Granted!")
                    // On a grant, the same steps run as in the already-granted path of
                    // checkCameraPermission, and the permission hint is hidden.
                    startCamera()
                    showDialogTip()
                    checkPermissionAndBack()
                    setPermissionHintVisible(false)
                } else {
                    // Whether the rationale flag is set or not, a denial shows the hint with its
                    // settings button; only the log message differs.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        Timber.d("result of request permission CAMERA : Ignored!")
                        setPermissionHintVisible(true)
                    } else {
                        Timber.d("result of request permission CAMERA : Not granted!")
                        setPermissionHintVisible(true)
                    }
                }
            }
        // Asks again rather than reading the permission directly; if it is now granted the request
        // returns at once and the camera starts.
        openSettingsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                Timber.d("re check permission when return from Setting...")
                requestPermissionCamera.launch(Manifest.permission.CAMERA)
            }

        // Cancelling the picker gives a null URI, which is ignored.
        photoPicker =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
                if (uri != null) {
                    scanViewModel.takePicture(uri)
                }
            }
    }

    /**
     * Steps zoom up by 0.1 every 50 ms while zoomingIn holds, clamped to the range, so a full
     * sweep from 0 to 1 takes ten steps, about half a second.
     */
    private fun zoomInRepeatedly() {
        zoomLevel = (zoomLevel + 0.1f).coerceIn(minZoom, maxZoom)
        camera?.cameraControl?.setLinearZoom(zoomLevel)

        // Call the same function after a delay if button is still pressed
        if (zoomingIn) {
            handler?.postDelayed({ zoomInRepeatedly() }, 50)
        }
    }

    /**
     * Mirror of zoomInRepeatedly, stepping down by 0.1 every 50 ms until zoomingOut is cleared.
     */
    private fun zoomOutRepeatedly() {
        zoomLevel = (zoomLevel - 0.1f).coerceIn(minZoom, maxZoom)
        camera?.cameraControl?.setLinearZoom(zoomLevel)

        // Call the same function after a delay if button is still pressed
        if (zoomingOut) {
            handler?.postDelayed({ zoomOutRepeatedly() }, 50)
        }
    }

    /**
     * Both timing collectors restart on each STARTED and stop when the fragment stops.
     */
    private fun initObserverTimeTracking() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectTimeTracking()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectTimeTrackingEnd()
            }
        }
    }

    /**
     * Each call starts a coroutine that checks again on every RESUMED; tips show only when no
     * dialog is open and the preference has not marked them as shown.
     */
    private fun showDialogTip() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (tipsDialog == null && !BaseApplication.preferences.isShowDialogBottomTip()) {
                    tipsDialog = TipsDialogFragment()
                    tipsDialog?.showTips(childFragmentManager)
                }
            }
        }
    }

    /**
     * Stores the mode in the shared view model first, so the mode is recorded even when there is
     * no view. In "batch" mode the sub timer starts, the top actions are hidden and the batch icon
     * takes the theme tint; any other mode hides the batch panel and restores white.
     */
    private fun onScanModeChanged(dataChanged: String) {
        qrViewModel.scanMode = dataChanged
        val binding = binding ?: return

        if (dataChanged == "batch") {
            Tracker.log("scan_screen", "batch_use")
            ScanTimingManager.getInstance().startSub()
            hideScanHighlight()
            binding.llTopAction.gone()
            binding.ivBatchMode.setImageResource(R.drawable.ic_batch_mode_enable)
            val colorTint = UiUtils.resolveThemeData(R.attr.tint_color, requireContext())
            binding.tvBatch.setTextColor(colorTint)
            binding.ivBatchMode.setColorFilter(
                colorTint,
                PorterDuff.Mode.SRC_IN
            )
        } else {
            // The batch panel is hidden on leaving batch mode; the batch collector shows it again
            // only when entities exist.
            binding.llBatchDetail.gone()
            binding.llTopAction.visible()
            binding.ivBatchMode.setImageResource(R.drawable.ic_batch_mode_disable)
            binding.tvBatch.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            binding.ivBatchMode.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                ),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Result launchers are registered first, because the permission check below uses them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onRegisterResultLaunchers()
        // Posted so that the views are measured: llTopAction.bottom, layoutZoomView.top and the
        // preview size are all zero before the first layout.
        binding!!.root.post {
            binding?.apply {
                Timber.d("Layout changed!: root.height = ${root.height}, layoutZoomView.top = ${layoutZoomView.top}, llTopAction.bottom = ${llTopAction.bottom}")
                viewfinderView.updateFrameFromSpace(Rect(0, llTopAction.bottom, root.right, layoutZoomView.top))
                // When the root's bottom edge moves, the frame is recomputed, but only while this
                // fragment is the visible one under its tag.
                root.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
                    Timber.d("Layout changed!: root.height = ${root.height}, bottom = $bottom, oldBottom = $oldBottom")
                    val visibleFragment = requireActivity().supportFragmentManager.findFragmentByTag(tag)
                    if (bottom != oldBottom && visibleFragment is ScanFragment && visibleFragment.isVisible) {
                        viewfinderView.refreshFrame(Rect(0, llTopAction.bottom, root.right, layoutZoomView.top))
                    }
                }
                // Listeners are wired before the permission check, which may start the camera
                // immediately.
                setupClickListeners()
                checkCameraPermission()
            }
        }
    }

    /**
     * Opens the help sheet from the back handler; helpListener pauses and resumes scanning around
     * it.
     */
    private fun showBottomSheet() {
        if (binding == null) return

        val dialogHelper = HelpDialogFragment()
        dialogHelper.showHelp(childFragmentManager)
    }

    /**
     * Adds pinch-to-zoom and tap-to-focus on the preview; both gestures use the camera bound when
     * this runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupZoomAndFocus(control: CameraControl) {
        val gestureDetector = ScaleGestureDetector(requireContext(),
            object : ScaleGestureDetector.OnScaleGestureListener {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    (requireActivity() as MainActivity).disablePagerSwipe()
                    val camera = this@ScanFragment.camera ?: return false
                    val scaleFactor = detector.scaleFactor
                    Timber.d("TTTT: onScale called scaleFactor = $scaleFactor")
                    val zoomRatio = camera.cameraInfo.zoomState.value?.zoomRatio ?: 1f
                    // Pinch scales the current zoom ratio: a ratio of 2.0 with a scale factor of
                    // 1.1 asks for 2.2. An unknown ratio is taken as 1.
                    camera.cameraControl.setZoomRatio(scaleFactor * zoomRatio)
                    return true
                }

                // Stops the parent from taking the touch, disables pager swipes and pauses
                // scanning for the whole pinch; onScaleEnd resets the scanner and enables swipes
                // again.
                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    // Disable ViewPager2 when scaling begins
                    binding?.cameraPreview?.parent?.requestDisallowInterceptTouchEvent(true)

                    (requireActivity() as MainActivity).disablePagerSwipe()

                    pauseScanning()
                    return true
                }

                override fun onScaleEnd(detector: ScaleGestureDetector) {
                    (requireActivity() as MainActivity).enablePagerSwipe()

                    resetScanner()
                }
            })

        val detector = GestureDetectorCompat(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            /* This is the gesture detector method which controls meteringAction for tap to focus*/
            override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
                Timber.d("TTTT: startFocusAndMetering called")
                val factory = binding!!.cameraPreview.meteringPointFactory
                val point = factory.createPoint(motionEvent.x, motionEvent.y)
                // Focus only (FLAG_AF) at the tapped preview point, cancelled automatically after
                // three seconds so focus returns to continuous.
                val action =
                    FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                        .setAutoCancelDuration(3, TimeUnit.SECONDS)
                        .build()
                control.startFocusAndMetering(action)
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                return true
            }

            // Returning true from onDown lets the detector receive the rest of the gesture, so
            // single-tap detection works.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }
        })
        // The scale detector sees every event; the tap detector gets events only while no pinch is
        // in progress, so a pinch never also counts as a focus tap.
        binding?.cameraPreview?.setOnTouchListener { _, motionEvent ->
            val retDetector = gestureDetector.onTouchEvent(motionEvent)
            if (!gestureDetector.isInProgress) {
                detector.onTouchEvent(motionEvent)
            } else {
                retDetector
            }
        }
    }

    /**
     * Resumes scanning before showing the failure toast, so the user can try again straight away.
     */
    private fun showScanningFailed() {
        resumeScanning()
        showToast(requireContext(), getString(R.string.msg_scanning_failed))
    }

    /**
     * Builds the result model from the entity's subtype and barcode format, opens the result
     * screen in the shared container with "ScanFragment" as origin and on the back stack, and then
     * pauses the camera behind it.
     */
    private fun openScanResult(data: QRCodeEntity) {
        Timber.d("TTTT, entity.id = ${data.id}")
        val model = QrModelFactory.createQrEncoder(data.subType, data.barcodeFormat)
        val f = BaseScanResultFragment.Factory.create(model, data.id, "ScanFragment")
        FragmentNavigator.replaceFragment(f, true, this.tag, requireActivity().supportFragmentManager, R.id.fr_extra_fragment)

        Tracker.log("scan_screen", "scan_success")
        pauseCameraAndScanningPublic()
    }

    companion object {
        /**
         * The values startCamera assigns to state: OPEN after starting and PENDING when the
         * activity defers opening; the fragment starts in INIT.
         */
        enum class State {
            STATE_INIT,
            STATE_OPEN,
            STATE_PENDING,
            STATE_CLOSE
        }
    }
}
