/*
 * Lets the user pick a map location and hands it back to the calling activity. On start it asks a
 * remote service for the coordinates of the township and region passed in the intent. When they
 * arrive and the map is ready, it centres the map there and drops a draggable marker titled with a
 * reverse-geocoded address. Tapping the map moves that marker, the search box moves it to the
 * first geocoded match, and the confirm card returns the marker's position as the result. The
 * googleMap and marker fields are shared across these paths, and most of them assume the map has
 * loaded first.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class MapActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    ZawgyiTextViewWithBold toolbarTitle;
    /**
     * Backs the "current_culture" setting, which picks the hint text here and which the language
     * menu items rewrite.
     */
    TinyDB prefs;
    @BindView(R.id.lbl_taptoselect)
    ZawgyiTextViewWithBold lblTapToSelect;
    @BindView(R.id.map_search_card_view)
    MaterialCardView mapSearchCardView;
    @BindView(R.id.map_search_edit_text)
    ZawgyiEditText mapSearchEditText;
    @BindView(R.id.cv_ok)
    MaterialCardView cvOk;

    /**
     * Stays null until getMapAsync delivers the map. The location callback checks it to decide
     * whether to wait.
     */
    GoogleMap googleMap;
    LatLng pickedPos;
    int township, region;
    double lat, lng;
    /**
     * Null until a location response or a search result places it; onConfirmClicked checks for
     * that.
     */
    Marker marker;
    ZgToast toast;
    SyncPostService syncService;
    OkHttpClient httpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        prefs = new TinyDB(this);
        setSupportActionBar(toolbar);
        // Get a support ActionBar corresponding to this toolbar and enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.title_activity_map));
        // Missing extras fall back to 1 for both township and region, so the request still goes
        // out with those IDs.
        township = getIntent().getIntExtra("township", 1);
        region = getIntent().getIntExtra("region", 1);

        //okhttpclient

        httpClient = new OkHttpClient();
        // Any culture string containing "en" takes the plain string. Every other value, such as
        // "myanmar" set by the menu, takes the unicode resource passed through
        // Utils.toDisplayText.
        String currentCulture = prefs.getString("current_culture");
        if (currentCulture.contains("en"))
            lblTapToSelect.setText(getString(R.string.tap_to_select));
        else
            lblTapToSelect.setText(Utils.toDisplayText(getString(R.string.tap_to_select_unicode)));
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.propertyportal.example/")
                .build();

        httpClient.setCertificatePinner(certificatePinner);

        // Requests go through the OkHttp client built above, so they use its certificate pinner.
        // Request logging is off.
        syncService = new RestAdapter.Builder()
                .setEndpoint("https://www.propertyportal.example/apistable22596")
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build()
                .create(SyncPostService.class);

        // The dialog stays up until the location request succeeds or fails, and both callbacks
        // dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("waiting");
        progressDialog.show();
        syncService.getLatLong(township, region, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject result, Response response) {
                // The response can arrive after the user has left. Returning early avoids touching
                // the dialog and map of a finishing activity.
                if (isFinishing()) return;

                progressDialog.dismiss();
                // A location that comes before the map is placed once getMapAsync delivers it.
                if (googleMap == null) {
                    ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                            .getMapAsync(map -> { onMapReady(map); success(result, response); });
                    return;
                }
                // A null body leaves the map at its default view with no marker. Confirm then does
                // nothing until a search places one.
                if (result != null) {

                    lat = result.get("lat").getAsDouble();
                    lng = result.get("lng").getAsDouble();
                    // Centres the camera first, then animates only the zoom to level 10 over 2000
                    // ms, keeping the new centre.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);

                    // Draggable, so the user can move it by dragging as well as by tapping.
                    // onConfirmClicked reads its position at confirm time either way.
                    marker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(lat, lng))
                            .draggable(true));

                    String streetNameZg = Utils.reverseGeocodeAddress(MapActivity.this, lat, lng,
                            "MapActivity : service.getLatLong", "");
                    marker.setTitle(streetNameZg);
                    marker.showInfoWindow();

                    UiSettings settings = googleMap.getUiSettings();
                    settings.e(true);
                    settings.g(true);
                    settings.h(true);
                    settings.d(true);
                    settings.f(true);
                    settings.b(true);
                    settings.c(true);

                    // The tap listener is installed only after the marker exists, so moveMarkerTo
                    // can use marker without a null check.
                    googleMap.setOnMapClickListener(mapClick -> moveMarkerTo(mapClick));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Same guard as in success: a failure reported after the activity has started
                // finishing is dropped.
                if (isFinishing()) return;

                progressDialog.dismiss();
                JsonObject jsonObject = new JsonObject();
                Utils.handleRetrofitError(MapActivity.this, retrofitError, "Item Details:Map Activity", jsonObject);
            }
        });

        mapSearchCardView.setOnClickListener(view -> onSearchClicked(view));
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // Both this call and the one in the success path store the map through onMapReady.
        // Whichever arrives first lets a later location response draw directly.
        mapFragment.getMapAsync(map -> onMapReady(map));

        cvOk.setOnClickListener(view -> onConfirmClicked(view));
    }

    /**
     * Returns the marker's current position to the caller. setResult must run before finish() for
     * the result to reach the calling activity. Before a location has placed the marker, there is
     * nothing to return and the tap does nothing.
     */
    private void onConfirmClicked(View view) {
        if (marker == null) return;

        pickedPos = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);

        Intent returnIntent = new Intent();
        // The caller reads the result under the "userPickPos" key. LatLng is Parcelable, so it
        // travels directly as an extra.
        returnIntent.putExtra("userPickPos", pickedPos);

        setResult(RESULT_OK, returnIntent);

        finish();
    }

    /**
     * Only records the map. The camera, marker and UI settings are applied in the location
     * callback, once there is data to show.
     */
    private void onMapReady(GoogleMap map) {

        googleMap = map;

    }

    /**
     * Moves the marker and retitles it with the reverse-geocoded address of the tapped point. It
     * then shows the info window so the new address is visible at once.
     */
    private void moveMarkerTo(LatLng latLng) {
        marker.setPosition(latLng);
        String streetNameZg = Utils.reverseGeocodeAddress(MapActivity.this, latLng.latitude, latLng.longitude,
                "MapActivity : map.setOnMapClickListener", "");
        marker.setTitle(streetNameZg);
        marker.showInfoWindow();
    }


    private void onSearchClicked(View view) {

        // Empty search text shows the please_input_search toast and skips the geocoder.
        if (Utils.allNonEmpty(mapSearchEditText.getText().toString())) {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("waiting...");
            dialog.show();
            Geocoder geocoder = new Geocoder(this);
            List<Address> list = null;
            try {
                // Asks for at most one match, and that first match drives the marker, its title
                // and the camera.
                list = geocoder.getFromLocationName(mapSearchEditText.getText().toString(), 1);

                // No match, whether the list is null or empty, dismisses the dialog and shows a
                // toast. An IOException from the geocoder also dismisses the dialog but only
                // prints the stack trace.
                if (list != null && list.size() > 0) {
                    dialog.dismiss();
                    // Before a location has placed the marker, the found address places it.
                    if (marker == null) marker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude())).draggable(true));
                    marker.setPosition(new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude()));
                    marker.setTitle(list.get(0).getAddressLine(0));
                    marker.showInfoWindow();
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(
                            new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude())));
                    // Search results zoom to 16, closer than the level 10 used for the township
                    // location.
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(16), 2000,
                            null);
                } else {
                    dialog.dismiss();
                    toast = new ZgToast(this);
                    toast.setDefaultStyle();
                    toast.setMessage("Cannot found your search location.");
                    toast.show();
                }
            } catch (IOException e) {
                dialog.dismiss();
                e.printStackTrace();
            }
        } else {
            toast = new ZgToast(this);
            toast.setDefaultStyle();
            toast.setMessage(getString(R.string.please_input_search));
            toast.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Makes group_map visible in the shared menu_main resource for this screen.
        menu.setGroupVisible(R.id.group_map, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Both language items store a culture value, finish this screen and open
            // ItemListActivity afresh, so the app continues from the list with the new setting.
            // This item stores "myanmar" and the next stores "en".
            case R.id.action_change_app_to_zg:
                prefs.putString("current_culture", "myanmar");
                finish();
                startActivity(new Intent(this, ItemListActivity.class));
                return true;
            case R.id.action_change_app_to_uni:
                prefs.putString("current_culture", "en");
                finish();
                startActivity(new Intent(this, ItemListActivity.class));
                return true;
            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            case R.id.action_check_app_version:
                // Without a network, shows the api_limit string instead of checking the version.
                // Either way the item counts as handled.
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, getString(R.string.api_limit));
                    return true;
                } else
                    Utils.checkAppVersion(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
