/*
 * Lets the user pick a location for a QR code by typing latitude, longitude and a query, or by
 * tapping a map, and sends the trimmed text to CreateLocationViewModel for validation. onCreate
 * builds the view model and a LocationProvider wired to locationCallback. setupViews registers the
 * permission and settings launchers and starts the MapView, which later calls onMapReady.
 * onViewCreated starts collecting results and asks for location permission; if it is granted,
 * enableMyLocation starts GPS updates. showLocation2 is the one place that writes coordinates into
 * the fields and redraws the marker, and it shares map, zoomLevel and lastLocation with the
 * callbacks.
 */
package app.contact

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.elvirio.ResourceStatus
import app.binding.CreateLocationBinding
import app.location.LocationCallback
import app.location.LocationProvider
import app.qr.base.BaseCreateFragment
import app.qrcode2.bindClearIconVisibility
import app.qrcode2.clearInputAndFocus
import app.util.PlayServicesHelper
import app.util.QrActionHelper
import app.util.setOnClickAction
import app.util.showToast
import app.util2.ClipboardHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRLocation
import createqr.viewmodels.CreateLocationViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class LocationFragment : BaseCreateFragment(), GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback, GoogleMap.OnMapClickListener {
    /**
     * Stays null until onMapReady runs; before that, showLocation2 still fills the text fields but
     * its map!! throws into the outer catch, so no marker is drawn.
     */
    private var map: GoogleMap? = null
    private lateinit var viewModel: CreateLocationViewModel
    /**
     * Makes the GPS prompt in enableMyLocation appear at most once per fragment instance, even
     * though permission results can arrive several times, for example after each return from
     * settings.
     */
    private var gpsDialogShown: Boolean = false
    private var locationProvider: LocationProvider? = null
    /**
     * Latest fix from locationCallback; onMyLocationButtonClick uses it and does nothing while it
     * is null.
     */
    private var lastLocation: Location? = null
    /**
     * Used for every camera move in showLocation2; it starts at 12 and then follows the user's own
     * zoom through logZoomChange, so a pinch to 15 makes the next marker also show at 15.
     */
    private var zoomLevel = 12f
    /**
     * Set only by fillFromEntity; onMapReady reads it to draw the saved point when the entity was
     * filled before the map was ready.
     */
    private var qrLocation: QRLocation? = null
    private lateinit var layoutBinding: CreateLocationBinding

    companion object

    /**
     * Registered when the fragment is constructed, unlike the two launchers in registerLaunchers;
     * returning from the system location settings screen lands in onGpsResult.
     */
    private val gpsSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onGpsResult(result)
        }
    private lateinit var requestMultiplePermissionLauncher: ActivityResultLauncher<Array<String>>
    lateinit var openSettingsLauncher: ActivityResultLauncher<Intent>
    /**
     * Fine and coarse are requested together; ClipboardHelper.hasDeniedPermission decides whether
     * the result counts as a denial.
     */
    private val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    /**
     * Reads layoutBinding, so it is only valid after createContentView has run.
     */
    override fun getEditTexts(): List<EditText> {
        val textList = mutableListOf<EditText>()
        textList.add(layoutBinding.latitudeInput)
        textList.add(layoutBinding.longitudeInput)
        textList.add(layoutBinding.queryInput)
        return textList
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layoutBinding = CreateLocationBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    /**
     * Removes the error messages that observeViewModels sets on the three inputs before the base
     * class clears focus.
     */
    override fun clearFocusAndHideKeyboard() {
        layoutBinding.latitudeInput.error = null
        layoutBinding.longitudeInput.error = null
        layoutBinding.queryInput.error = null
        super.clearFocusAndHideKeyboard()
    }

    /**
     * requestPermissions in onViewCreated uses the launcher registered here, so it relies on
     * setupViews having run first.
     */
    override fun setupViews() {
        super.setupViews()
        registerLaunchers()
        initMap()

        layoutBinding.clearLatitude.setOnClickAction {
            layoutBinding.latitudeInput.clearInputAndFocus()
        }

        layoutBinding.clearLongitude.setOnClickAction {
            layoutBinding.longitudeInput.clearInputAndFocus()
        }

        layoutBinding.clearQuery.setOnClickAction {
            layoutBinding.queryInput.clearInputAndFocus()
        }

        layoutBinding.latitudeInput.bindClearIconVisibility(layoutBinding.clearLatitude)
        layoutBinding.longitudeInput.bindClearIconVisibility(layoutBinding.clearLongitude)
        layoutBinding.queryInput.bindClearIconVisibility(layoutBinding.clearQuery)
    }

    /**
     * Expects qrDetail to be a QRLocation, since the cast is unchecked; a null detail leaves every
     * field as it is. The value is kept in qrLocation so onMapReady can draw it if the map is not
     * ready yet.
     */
    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        qrCodeEntity.qrDetail?.let {
            val qr = (it as QRLocation)
            qrLocation = qr
            layoutBinding.latitudeInput.setText(qr.latitude.toString())
            layoutBinding.longitudeInput.setText(qr.longitude.toString())
            layoutBinding.queryInput.setText(qr.query)
            showLocation2(qr.latitude, qr.longitude)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(CreateLocationViewModel::class.java)
        // locationCallback is a property initializer, so it already exists when onCreate runs.
        locationProvider = LocationProvider(locationCallback)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        layoutBinding.mapView.onLowMemory()
    }

    /**
     * MapView needs the host's lifecycle events passed on; onResume is also called directly in
     * initMap and onMapReady.
     */
    override fun onDestroy() {
        layoutBinding.mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        layoutBinding.mapView?.onResume()
        super.onResume()
    }

    override fun onPause() {
        layoutBinding.mapView?.onPause()
        super.onPause()
    }

    /**
     * A tap replaces the marker and overwrites both coordinate fields with the tapped point.
     */
    override fun onMapClick(latLng: LatLng) {
        showLocation2(latLng.latitude, latLng.longitude)
    }

    /**
     * Runs once the map is available: it sets the click and my-location listeners, enables the
     * my-location layer when Play services are present, redraws any saved point and tracks zoom on
     * camera idle. The outer catch keeps any failure in these steps from propagating.
     */
    override fun onMapReady(p0: GoogleMap) {
        try {
            map = p0
            map?.mapType = GoogleMap.MAP_TYPE_NORMAL
            map!!.setOnMapClickListener(this)
            map!!.setOnMyLocationButtonClickListener(this)
            // Enabling the my-location layer needs a location permission; a SecurityException here
            // is caught on its own so the remaining setup steps still run.
            if (PlayServicesHelper.instance.isAvailable(requireActivity())) {
                try {
                    map!!.isMyLocationEnabled = true
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
            }
            layoutBinding.mapView.onResume()
            qrLocation?.let {
                showLocation2(it.latitude, it.longitude)
            }
            map?.setOnCameraIdleListener {
                logZoomChange()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning false also lets the map do its default move to the user's position; returning true
     * consumes the click, so nothing moves while no fix has arrived.
     */
    override fun onMyLocationButtonClick(): Boolean {
        if (lastLocation == null)
            return true
        showLocation2(lastLocation!!.latitude, lastLocation!!.longitude)
        return false
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_location)
    }

    override fun getTitle(): String {
        return getString(R.string.lbl_location)
    }

    override fun getPriority(): Int {
        return R.drawable.ic_location
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        requestPermissions()
    }

    /**
     * Only starts validation; the outcome comes back through encodeResultFlow in
     * observeViewModels. Blank fields are passed on as empty strings.
     */
    override fun subscribe(callback: () -> Unit) {
        val lat = layoutBinding.latitudeInput.text.toString().trim()
        val lng = layoutBinding.longitudeInput.text.toString().trim()
        val query = layoutBinding.queryInput.text.toString().trim()
        viewModel.validateInputLocation(lat, lng, query)
    }

    /**
     * Clears errors and the keyboard, then writes both values with Double.toString (48.8584
     * becomes "48.8584"). map.clear removes the previous marker, so only one point is shown, and
     * the camera goes to it at zoomLevel. If adding the marker or moving the camera throws, the
     * inner catch tries animateCamera alone; the outer catch swallows everything else, including a
     * null map.
     */
    fun showLocation2(latitude: Double, longitude: Double) {
        clearFocusAndHideKeyboard()
        layoutBinding.latitudeInput.setText(latitude.toString())
        layoutBinding.longitudeInput.setText(longitude.toString())
        try {
            map!!.clear()
            val latLng = LatLng(latitude, longitude)
            val markerOptions = MarkerOptions()
            markerOptions.position(latLng)
            markerOptions.icon(QrActionHelper.vectorToBitmapDescriptor(requireContext(), R.drawable.ic_location))
            try {
                map?.addMarker(markerOptions)
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
                map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
            } catch (e: Exception) {
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Every fix is stored in lastLocation, but the fields are auto-filled only when both are
     * blank. This way a point the user typed, tapped or restored through fillFromEntity is never
     * overwritten by GPS. trim { it <= ' ' } treats spaces and control characters as blank.
     */
    private val locationCallback: LocationCallback = object : LocationCallback {
        override fun onLocation(location: Location?) {
            val binding = layoutBinding
            lastLocation = location
            location?.apply {
                if (binding.latitudeInput.text.toString().trim { it <= ' ' }.isEmpty() &&
                    binding.longitudeInput.text.toString().trim { it <= ' ' }.isEmpty()
                ) {
                    showLocation2(latitude, longitude)
                }
            }
        }

        // Failures are ignored; the user can still type coordinates or tap the map.
        override fun onFailure(exception: Exception?) {
        }
    }

    /**
     * With GPS off, the user is sent toward settings at most once. Otherwise updates start, and
     * the my-location layer is turned on if the map is ready and Play services are available.
     */
    private fun enableMyLocation() {
        val context = requireContext()
        if (!QrActionHelper.isGpsEnabled(context)) {
            if (!gpsDialogShown) {
                showGpsDialog()
                gpsDialogShown = true
            }
        } else {
            locationProvider!!.requestLocationUpdates(context)
            if (map != null) {
                if (PlayServicesHelper.instance.isAvailable(requireContext())) {
                    map!!.isMyLocationEnabled = true
                }
            }
        }
    }

    private fun showGpsDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.lbl_gps_settings)
        builder.setMessage(R.string.lbl_message_gps_settings)
        builder.setPositiveButton(R.string.lbl_settings) { dialog, which ->
            openLocationSettings(dialog, which)
        }
        builder.setNegativeButton(R.string.lbl_cancel) { dialog, which ->
            dismissDialog(dialog, which)
        }
        // Not cancelable, so the dialog closes only through Settings or Cancel.
        builder.setCancelable(false)
        builder.show()
    }

    private fun openLocationSettings(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        gpsSettingsLauncher.launch(intent)
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun initMap() {
        val binding = layoutBinding
        // Passes the activity's intent extras as the MapView's saved state, initializes Maps
        // before requesting the map, and leaves the rest of the setup to onMapReady.
        binding.mapView.onCreate(requireActivity().intent.extras)
        binding.mapView.onResume()
        try {
            MapsInitializer.initialize(requireActivity().applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.mapView.getMapAsync(this)
    }

    private fun registerLaunchers() {
        requestMultiplePermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                onPermissionResult(result)
            }

        openSettingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onLocationSettingsReturned(result)
        }
    }

    /**
     * A denial shows the dialog that links to app settings; otherwise enableMyLocation checks GPS
     * and starts updates.
     */
    private fun onPermissionResult(grantResults: Map<String, Boolean>) {
        val permissionDenied = ClipboardHelper.hasDeniedPermission(grantResults, locationPermissions)
        if (permissionDenied == true) {
            showPermissionDeniedDialog()
        } else {
            enableMyLocation()
        }
    }

    /**
     * Coming back from app settings asks for permission again whatever the result code. Granting
     * it there leads on to enableMyLocation, while a further denial shows the dialog again.
     */
    private fun onLocationSettingsReturned(result: ActivityResult) {
        requestPermissions()
    }

    private fun requestPermissions() {
        requestMultiplePermissionLauncher.launch(locationPermissions)
    }

    private fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Collects for as long as the view is at least CREATED, so results are also
                // handled while it is stopped.
                viewModel.encodeResultFlow().collect { result ->
                    when (result.status) {
                        // A success with null data is ignored.
                        ResourceStatus.SUCCESS -> {
                            result.data?.let { encodeQr(it) }
                        }

                        ResourceStatus.ERROR -> {
                            // The message string chooses which field shows an error; a null
                            // message or an unknown string changes nothing, and "DATA_LONG" shows
                            // a toast instead.
                            result.message?.let { type ->
                                when (type) {
                                    "QUERY_LOCATON" -> {
                                        layoutBinding.queryInput.error = getString(R.string.error_input_query)
                                    }

                                    "LATITUDE_LOCATON" -> {
                                        layoutBinding.latitudeInput.error = getString(R.string.error_input_latitude)
                                    }

                                    "LONGITUDE_LOCATON" -> {
                                        layoutBinding.longitudeInput.error = getString(R.string.error_input_longitude)
                                    }

                                    "DATA_LONG" -> {
                                        requireContext().showToast(getString(R.string.error_data_long))
                                    }
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Cancel only closes the dialog; manual entry and tapping the map still work without location
     * permission.
     */
    private fun showPermissionDeniedDialog() {
        androidx.appcompat.app.AlertDialog.Builder(requireActivity())
            .setTitle(R.string.message_permission_denied)
            .setMessage(R.string.lbl_alert_location_permission_denied)
            .setPositiveButton(R.string.txt_open_setting) { dialog, which ->
                openAppSettings(dialog, which)
            }
            .setNegativeButton(R.string.lbl_cancel, null)
            .show()
    }

    private fun openAppSettings(dialog: DialogInterface, which: Int) {
        val intent = ClipboardHelper.createAppSettingsIntent(requireContext())
        openSettingsLauncher.launch(intent)
    }

    /**
     * Runs on every camera idle. map is set before this listener is registered, so map!! holds
     * here.
     */
    private fun logZoomChange() {
        zoomLevel = map!!.cameraPosition.zoom
        Timber.d("Google Map: Zoom = $zoomLevel")
    }

    /**
     * The result code is ignored; the GPS state is checked again directly, so a toast appears if
     * it is still off.
     */
    private fun onGpsResult(result: ActivityResult) {
        if (!QrActionHelper.isGpsEnabled(requireContext())) {
            requireContext().showToast(getString(R.string.msg_gps_not_enabled))
        } else {
            enableMyLocation()
        }
    }
}
