/*
 * Routes help-dialog callbacks to the scan fragment. Taking a photo checks the camera permission
 * first, while the shown, input-code and dismiss events go straight to fragment methods.
 */
package com.obralix.qrcode2023.ui.main

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.calmelin.HelpDialogFragment
import timber.log.Timber

class CameraPermissionListener(private val scanFragment: ScanFragment) : HelpDialogFragment.HelpDialogListener {

    override fun onTakePhotoClicked() {
        // With the camera permission granted, the photo is taken into the fragment's capture URI.
        // Otherwise the permission launcher asks for it, and this method does not take the photo
        // on that path.
        if (ContextCompat.checkSelfPermission(
                scanFragment.requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val uri = scanFragment.captureUri
            scanFragment.qrModel.takePhoto(uri)
        } else {
            Timber.d("start request permission...")
            scanFragment.requestPermissionCamera.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onShown() {
        scanFragment.onStartScanning()
    }

    override fun onInputCodeClicked() {
        scanFragment.onSetupHelperRequested()
    }

    override fun onDismiss() {
        scanFragment.onResetRequested()
    }
}
