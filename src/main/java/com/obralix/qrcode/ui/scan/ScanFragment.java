/*
 * Runs a live camera barcode scanner, hands each camera result or picked gallery image path to
 * ScanPresenter, and shows the saved entity in a details panel laid over the scanner. Two flags
 * gate scanning: a result sets paused before anything else so later callbacks are dropped, and
 * resumeScanning refuses while detailsShowing is set or while the host callback forbids scanning.
 * restartScan clears detailsShowing and then either resumes the existing capture manager or
 * rebuilds one through setupScanner. Lifecycle hooks pause in onPause, resume in onResume, and
 * release camera, details view, presenter and bindings in onDestroyView.
 */
package com.obralix.qrcode.ui.scan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obralix.qrcode.R;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.ui.base.BaseFragment;
import com.obralix.qrcode.ui.details.DetailsCloseListener;
import com.obralix.qrcode.ui.details.QREntityDetailsView;
import com.obralix.qrcode.ui.main.MainActivity;
import com.obralix.qrcode.util.FileUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.List;

public class ScanFragment extends BaseFragment implements DecoratedBarcodeView.TorchListener, DetailsCloseListener, ScanView {
    /**
     * Created lazily on the first showQRDetails and reused after that; onDestroyView releases it
     * and sets it back to null.
     */
    public QREntityDetailsView detailsView;

    @BindView(R.id.btn_switch_camera)
    View btnSwitchCamera;
    @BindView(R.id.iv_flash_light)
    ImageView ivFlashLight;
    @BindView(R.id.iv_settings)
    AppCompatImageView ivSettings;
    @BindView(R.id.fr_qr_details)
    FrameLayout frQRDetails;
    @BindView(R.id.img_border_framing_rect)
    ImageView imgBorderFramingRect;
    @BindView(R.id.barcode_scanner_view)
    DecoratedBarcodeView barcodeScannerView;

    private ScanPresenter presenter;
    private CaptureManager captureManager;
    private Unbinder unbinder;
    /**
     * Taken in onCreate, so it is set before onCreateView, which uses it for inflating, the
     * presenter and toasts.
     */
    private Context context;

    /**
     * Changed only by the torch listener callbacks, not by the flash button handler, so it follows
     * the torch state the scanner view reports.
     */
    private boolean flashOn = false;
    /**
     * True from the first accepted result until resumeScanning clears it; while true,
     * barcodeResult ignores every callback.
     */
    private boolean paused = false;
    /**
     * True between showQRDetails and restartScan; while true, resumeScanning returns without doing
     * anything.
     */
    public boolean detailsShowing = false;

    /**
     * The empty Bundle makes getArguments non-null, and restartScan passes it to setupScanner as
     * the saved state.
     */
    public static ScanFragment newInstance() {
        Bundle args = new Bundle();
        ScanFragment fragment = new ScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater fragmentInflater = LayoutInflater.from(context);
        View view = fragmentInflater.inflate(R.layout.fragment_scan, container, false);
        // Binding has to come before setupScanner, which reads the bound scanner view and
        // switch-camera button.
        unbinder = ButterKnife.bind(this, view);
        presenter = new ScanPresenter(context);
        // The view is attached before the barcode callback is registered, so the first result that
        // reaches handleBarcode finds a view to update.
        presenter.attachView(this);
        setupScanner(savedInstanceState);
        frQRDetails.setVisibility(View.VISIBLE);
        if (com.obralix.qrcode.Flags.liteFlavor) {
            ivSettings.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * If any step throws, the switch-camera button is hidden and the error is logged;
     * captureManager can then stay null, and restartScan calls this method again.
     */
    private void setupScanner(Bundle savedInstanceState) {
        try {
            // Cleared so the first callback after a rebuild is handled and not dropped as paused.
            paused = false;
            barcodeScannerView.setTorchListener(this);
            // Release a camera that is still held before creating a new capture manager
            if (barcodeScannerView.getBarcodeView().i()
                    || barcodeScannerView.getBarcodeView().getCameraInstance() != null) {
                barcodeScannerView.getBarcodeView().getCameraInstance().e();
                barcodeScannerView.a();
            }
            // Built from the host activity's intent and the given saved state; onSaveInstanceState
            // feeds this state back in.
            captureManager = new CaptureManager(getBaseActivity(), barcodeScannerView);
            captureManager.initializeFromIntent(getBaseActivity().getIntent(), savedInstanceState);
            captureManager.b();
            setupBarcodeCallback();

            if (!hasFrontCamera()) {
                btnSwitchCamera.setVisibility(View.GONE);
            } else {
                btnSwitchCamera.setVisibility(View.VISIBLE);
            }
            // Camera id 0 is CAMERA_FACING_BACK, the value switchCamera compares against to decide
            // which way to toggle.
            barcodeScannerView.getBarcodeView().getCameraSettings().setRequestedCameraId(0);
        } catch (Exception e) {
            btnSwitchCamera.setVisibility(View.GONE);
            DebugLog.loge(e);
        }
    }

    private void setupBarcodeCallback() {
        barcodeScannerView.b(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // Results that arrive after pausing are dropped until resumeScanning clears the
                // flag.
                if (paused) return;
                if (result != null) {
                    // Pausing comes before the canScan check, so when the host refuses, the
                    // scanner stays paused until resumeScanning succeeds.
                    pauseScanning();
                    if (getFragmentCallback() != null && !getFragmentCallback().canScan()) {
                        return;
                    }
                    presenter.handleBarcode(result);
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
    }

    /**
     * Calls d() on the capture manager and then resumeScanning, whose guards can leave scanning
     * stopped.
     */
    public synchronized void refreshFramingRect() {
        if (captureManager != null) {
            DebugLog.loge("refreshFramingRect");
            captureManager.d();
            resumeScanning();
        }
    }

    public void resumeScanning() {
        // Returns without changes when there is no capture manager, details are showing, there is
        // no host callback, or the host refuses; paused then keeps its value.
        if (captureManager == null || detailsShowing || getFragmentCallback() == null || !getFragmentCallback().canScan()) {
            return;
        }
        paused = false;
        captureManager.c();
        // The host activity is notified only after a resume has gone through.
        getBaseActivity().onScannerResumed();
    }

    public void pauseScanning() {
        // Idempotent: a second call while paused does not call d() again.
        if (paused) return;
        paused = true;
        if (captureManager != null) {
            captureManager.d();
        }
    }

    @Override
    public void onBackPressed() {
        // While details are open, back makes the details view show its not-found state and
        // restarts scanning; otherwise the host handles back.
        if (detailsShowing && detailsView != null) {
            detailsView.showEntityNotFound();
            restartScan();
        } else {
            if (getFragmentCallback() != null) {
                getFragmentCallback().handleBackPressed();
            }
        }
    }

    @Override
    public void restartScan() {
        detailsShowing = false;
        if (captureManager != null) {
            resumeScanning();
        } else {
            // With no capture manager, which happens when setupScanner failed, the scanner is
            // rebuilt using the fragment arguments.
            setupScanner(getArguments());
        }
    }

    @Override
    public void showQRDetails(QRCodeEntity qrCodeEntity) {
        // The flag is set before pausing so any resume attempted while details are open is
        // refused.
        detailsShowing = true;
        pauseScanning();
        frQRDetails.setVisibility(View.VISIBLE);
        // On the first call the view is created with this fragment as its close listener and
        // replaces the container's contents; later calls reuse it, setting firstLoad and replaying
        // its window animations.
        if (detailsView == null) {
            detailsView = new QREntityDetailsView(context, this);
            frQRDetails.removeAllViews();
            frQRDetails.addView(detailsView);
        } else {
            detailsView.firstLoad = true;
            detailsView.setupWindowAnimations(true);
        }

        detailsView.setDataForViews(qrCodeEntity);
    }


    @Override
    public void showScanFailed() {
        // A failed scan keeps the details panel closed and only tries to resume.
        UtilsLib.showToast(context, getString(R.string.msg_scanning_failed));
        resumeScanning();
    }

    @Override
    public void showParseFailed() {
        UtilsLib.showToast(context, context.getString(R.string.lbl_alert_parse_qr_code_failed));
        // A parse failure clears detailsShowing through restartScan, so scanning resumes or the
        // scanner is rebuilt.
        restartScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeScanning();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseScanning();
    }

    @Override
    public void onDestroyView() {
        // The camera instance is released first; unbind runs last because the earlier steps still
        // read the bound scanner view.
        if (barcodeScannerView != null) {
            if (barcodeScannerView.getBarcodeView() != null
                    && barcodeScannerView.getBarcodeView().getCameraInstance() != null) {
                barcodeScannerView.getBarcodeView().getCameraInstance().e();
            }
        }
        if (detailsView != null) {
            detailsView.release();
            detailsView = null;
        }
        presenter.detachView();
        if (captureManager != null) {
            captureManager.e();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureManager != null) {
            // Saving the capture manager's state here lets initializeFromIntent restore it in
            // setupScanner.
            captureManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onTorchOn() {
        flashOn = true;
    }

    @Override
    public void onTorchOff() {
        flashOn = false;
    }

    private boolean hasFlash() {
        return getBaseActivity().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    private boolean hasFrontCamera() {
        return getBaseActivity().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    @OnClick(R.id.btn_on_off_flash_light)
    public void onOffFlashlight() {
        if (!hasFlash()) {
            return;
        }
        // Which branch runs depends on flashOn, which only the torch callbacks change; the icon is
        // set right away, before any callback arrives.
        if (flashOn) {
            barcodeScannerView.e();
            ivFlashLight.setImageResource(R.drawable.ic_flash_off);
        } else {
            barcodeScannerView.d();
            ivFlashLight.setImageResource(R.drawable.ic_flash);

        }
    }

    @OnClick(R.id.btn_switch_camera)
    public void switchCamera() {
        // Does nothing on devices that report no front camera feature.
        if (!hasFrontCamera()) {
            return;
        }
        CameraSettings cameraSettings = barcodeScannerView.getBarcodeView().getCameraSettings();
        if (barcodeScannerView.getBarcodeView().i()) {
            barcodeScannerView.a();
        }

        // Back to front hides the flash icon when the device reports no flash; front to back
        // always shows it again.
        if (cameraSettings.getRequestedCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK) {
            cameraSettings.setRequestedCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
            if (!hasFlash()) {
                ivFlashLight.setVisibility(View.GONE);
            }
        } else {
            cameraSettings.setRequestedCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
            ivFlashLight.setVisibility(View.VISIBLE);
        }

        // The changed settings are written back, then the scanner view's c() is called.
        barcodeScannerView.getBarcodeView().setCameraSettings(cameraSettings);
        barcodeScannerView.c();
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.btn_scan_gallery)
    void scanQRCodeGallery() {
        // Asks for the write storage permission; a result goes to onGalleryPermissionResult and an
        // error to onGalleryPermissionError.
        new RxPermissions(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(
                        this::onGalleryPermissionResult,
                        ScanFragment::onGalleryPermissionError
                );
    }

    private void onGalleryPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            openGallery();
        } else {
            UtilsLib.showToast(getContext(), R.string.lbl_alert_storage_permission_to_pick_image_denied);
        }
    }

    /**
     * Errors are only logged; the user sees no toast on this path.
     */
    private static void onGalleryPermissionError(Throwable throwable) throws Exception {
        DebugLog.loge(throwable);
    }


    @OnClick(R.id.iv_settings)
    void onOpenSettings() {
        // Settings open only when the host is MainActivity; on any other host the click does
        // nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showSettings();
        }
    }

    private void openGallery() {
        if (captureManager != null) {
            captureManager.d();
        }
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Started on the activity rather than the fragment, using request code 1001, the same code
        // onActivityResult checks.
        getActivity().startActivityForResult(photoPickerIntent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with data for request 1001 is handled; every result is still passed on to
        // super.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null) {
            if (captureManager != null) {
                captureManager.d();
            }
            Uri imageUri = data.getData();
            // The content URI is resolved to a file path through FileUtils, and the presenter then
            // decodes that path.
            String imgPath = FileUtils.getPath(context, imageUri);
            presenter.parseText(imgPath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
