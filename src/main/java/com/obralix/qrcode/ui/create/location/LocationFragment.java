/*
 * Lets the user pick a location for a QR code and keeps the latitude and longitude fields and a
 * single map marker in step. Map taps, the my-location button and the first tracker fix (only
 * while both coordinate fields are blank) all go through showLocationOnMap, which rewrites the
 * fields and redraws the marker. Save sends the raw field text to CreatePresenter, which answers
 * through showInputError or onQREncodeCreated. When setQRCodeEntity has supplied a location
 * entity, the fields and marker are prefilled and the result updates that code rather than
 * creating a new one. Location permission is asked on every resume, and gpsPromptShown limits the
 * GPS-settings dialog to one showing per fragment instance.
 */
package com.obralix.qrcode.ui.create.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obralix.qrcode.R;
import com.obralix.qrcode.location.LocationCallback;
import com.obralix.qrcode.location.LocationTracker;
import com.obralix.qrcode.util.AppState;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.data.models.qr.QREncode;
import com.obralix.qrcode.data.models.qr.QRLocation;
import com.obralix.qrcode.ui.create.BaseCreateFragment;
import com.obralix.qrcode.ui.create.CreateCallback;
import com.obralix.qrcode.ui.create.CreatePresenter;
import com.obralix.qrcode.ui.custom.CustomMapView;
import com.obralix.qrcode.ui.edit.EditCreatedQRActivity;
import com.obralix.qrcode.ui.main.MainActivity;
import com.utility.DebugLog;

public class LocationFragment extends BaseCreateFragment implements GoogleMap.OnMapClickListener,
        GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback, CreateCallback {
    @BindView(R.id.map_view_location)
    CustomMapView mapViewLocation;

    @BindView(R.id.et_latitude_location)
    AutoCompleteTextView etLatitude;

    @BindView(R.id.et_longitude_location)
    AutoCompleteTextView etLongitude;

    @BindView(R.id.et_query_location)
    AutoCompleteTextView etQueryLocation;

    @BindView(R.id.iv_save_qr_code)
    ImageView ivSaveQREncode;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    private Context context;
    private CreatePresenter presenter;
    private QRLocation qrLocation;
    private LocationTracker locationHelper;
    private GoogleMap googleMap;
    private Location lastLocation;
    private boolean gpsPromptShown = false;

    /**
     * Receives fixes from LocationTracker and keeps the latest one for the my-location button. It
     * only moves the marker when both coordinate fields are blank after trimming, so a fix never
     * overwrites coordinates the user typed or that were prefilled for editing.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocation(Location location) {
            lastLocation = location;
            if(location!=null && etLatitude.getText().toString().trim().isEmpty() && etLongitude.getText().toString().trim().isEmpty()) {
                showLocationOnMap(location.getLatitude(), location.getLongitude());
            }
        }

        @Override
        public void onError(Exception error) {
            DebugLog.loge(error);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.subview_create_location, container, false);
        ButterKnife.bind(this, view);
        context = getHostActivity();
        presenter = new CreatePresenter(context);
        presenter.attachView(this);
        // Created here but started only in requestLocationPermission, once permission is granted
        // and GPS is on.
        locationHelper = new LocationTracker(locationCallback);
        // The map loads asynchronously, so googleMap is normally still null when populateFields
        // runs just after this; onMapReady places the prefilled marker instead.
        initMap();
        populateFields();
        return view;
    }

    /**
     * A stored query with a "q=" prefix is shown without it, so "q=Central Park" becomes "Central
     * Park". Nothing happens here unless setQRCodeEntity ran before onCreateView.
     */
    public void populateFields() {
        if (qrLocation != null) {
            String query = qrLocation.getQuery();
            if(query !=null && query.startsWith("q=")) {
                query = query.substring(2);
            }
            etLatitude.setText(String.valueOf(qrLocation.getLatitude()));
            etLongitude.setText(String.valueOf(qrLocation.getLongitude()));
            etQueryLocation.setText(query);
            // Posted so the selection is applied after the new text is in place; for a latitude of
            // 48.85 the cursor lands at index 5.
            etLatitude.post(()->{moveCursorToEnd();});
            if (googleMap != null) {
                showLocationOnMap(qrLocation.getLatitude(), qrLocation.getLongitude());
            }
        }
    }

    private void moveCursorToEnd() {
        // The length matches the text set in populateFields because both come from String.valueOf
        // of the same latitude.
        etLatitude.setSelection(String.valueOf(qrLocation.getLatitude()).length());
    }

    private void showGpsDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle(R.string.lbl_gps_settings);

        // Setting Dialog Message
        alertDialog.setMessage(R.string.lbl_message_gps_settings);

        // On pressing Settings button
        alertDialog.setPositiveButton(R.string.lbl_settings, (dialog, which) -> {
            onGpsSettingsClicked(dialog, which);
        });

        // on pressing cancel button
        alertDialog.setNegativeButton(R.string.lbl_cancel, (dialog, which) -> {
            onGpsCancelClicked(dialog, which);
        });

        alertDialog.setCancelable(false);

        // Showing Alert Message
        alertDialog.show();
    }

    private void onGpsSettingsClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        // When the user comes back from the settings screen, onResume runs
        // requestLocationPermission again and tracking starts if GPS is now on.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 115);
    }

    private static void onGpsCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void initMap() {
        // MapView lifecycle calls are forwarded by hand; the host activity's intent extras serve
        // as the saved-state bundle, and onResume is called right away so the map draws.
        mapViewLocation.onCreate(getHostActivity().getIntent().getExtras());
        mapViewLocation.onResume();
        try {
            // A failure here is only logged; getMapAsync still runs.
            MapsInitializer.initialize(getHostActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapViewLocation.getMapAsync(this);
    }

    @Override
    public void setQRCodeEntity(QRCodeEntity qrCodeEntity) {
        super.setQRCodeEntity(qrCodeEntity);
        if (qrCodeEntity != null && qrCodeEntity.getType().equals("QR_LOCATION")
                && qrCodeEntity.getQrLocation() != null) {
            this.qrLocation = qrCodeEntity.getQrLocation();
        }
    }

    @Override
    public void clearErrors() {
        etLatitude.setError(null);
        etLongitude.setError(null);
        etQueryLocation.setError(null);
        super.clearErrors();
    }

    @OnClick(R.id.iv_save_qr_code)
    void createQREncodeLocation() {
        final String latitude = etLatitude.getText().toString();
        final String longitude = etLongitude.getText().toString();
        final String query = etQueryLocation.getText().toString();
        presenter.createLocationQRCode(latitude, longitude, query);
    }

    @OnClick(R.id.view_back_create)
    void backLocationCreate() {
        if (context instanceof EditCreatedQRActivity) {
            goBack();
        } else if (context instanceof MainActivity) {
            ((MainActivity) getContext()).getCreateFragment().getChildFragmentManager().popBackStack();
        }
    }

    @Override
    public void showInputError(String errorKey) {
        switch (errorKey) {
            case "LATITUDE_LOCATON":
                etLatitude.requestFocus();
                etLatitude.setError(getString(R.string.error_input_latitude));
                break;
            case "LONGITUDE_LOCATON":
                etLongitude.requestFocus();
                etLongitude.setError(getString(R.string.error_input_longitude));
                break;
            case "QUERY_LOCATON":
                etQueryLocation.requestFocus();
                etQueryLocation.setError(getString(R.string.error_input_query));
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void requestLocationPermission() {
        // Skips the request when permission is still missing and a prompt has already been shown,
        // so a refusal isn't re-asked on every resume. With permission granted it runs on each
        // resume and restarts tracking.
        if(!AppState.getInstance().hasLocationPermission(context) && gpsPromptShown){
            return;
        }
        final com.c.a.b permissionRequest = new com.c.a.b((Activity) getActivity());
        permissionRequest.b(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(
                        permissionGranted -> {
                            if (permissionGranted) {
                                // Without GPS, tracking is not started; after the first dialog,
                                // later resumes return here silently until GPS is enabled.
                                if (!AppUtils.isGpsEnabled(context)) {
                                    if(!gpsPromptShown) {
                                        showGpsDialog();
                                        gpsPromptShown = true;
                                    }
                                    return;
                                }

                                locationHelper.start(context);
                                if(googleMap != null) {
                                    // Checked again because setMyLocationEnabled throws a
                                    // SecurityException without a location permission.
                                    if(AppState.getInstance().hasLocationPermission(context)) {
                                        googleMap.setMyLocationEnabled(true);
                                    }
                                }
                            } else {
                                // Recording the refusal makes the check at the top return early
                                // while permission stays missing.
                                gpsPromptShown = true;
                            }
                        },
                        error -> {
                            DebugLog.loge(error.getMessage());
                        }
                );
    }

    @Override
    public void onQREncodeCreated(QREncode qrEncode) {
        if (qrLocation != null) {
            updateQRCode(qrEncode);
        } else {
            AppUtils.handleCreatedQRCode(context, qrEncode);
        }
        goBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestLocationPermission();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapViewLocation.onLowMemory();
    }

    @Override
    public void onDestroy() {
        mapViewLocation.onDestroy();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Everything runs inside the try, so a failure while wiring the map is only logged. The
        // prefill is drawn here because populateFields ran before the map existed.
        try {
            this.googleMap = googleMap;
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.setOnMapClickListener(this);
            googleMap.setOnMyLocationButtonClickListener(this);
            if(AppState.getInstance().hasLocationPermission(context)) {
                googleMap.setMyLocationEnabled(true);
            }
            mapViewLocation.onResume();
            if (qrLocation != null) {
                showLocationOnMap(qrLocation.getLatitude(), qrLocation.getLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single path that moves the selection: it clears errors, writes the coordinates with
     * String.valueOf (40.7128 becomes "40.7128"), and replaces every marker with one at zoom 12.
     * If googleMap is still null, the fields update and the map step throws into the empty catch.
     */
    public void showLocationOnMap(double lat, double lng) {
        clearErrors();
        etLatitude.setText(String.valueOf(lat));
        etLongitude.setText(String.valueOf(lng));
        try {
            googleMap.clear();
            LatLng latLng = new LatLng(lat, lng);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location));
            try {
                googleMap.addMarker(markerOptions);
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0F));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0F));
            } catch (Exception e) {
                // If adding the marker or moving the camera fails, it falls back to a zoom-8
                // animation.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8.0F));
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        showLocationOnMap(latLng.latitude, latLng.longitude);
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning true consumes the click, so the map's default centering doesn't run before any
        // fix exists. Returning false lets it run after the marker is placed.
        if(lastLocation==null){
            return true;
        }
        showLocationOnMap(lastLocation.getLatitude(), lastLocation.getLongitude());
        return false;
    }
}
