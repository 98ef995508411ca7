/*
 * Builds a directions request from the device's last known position to the project's coordinates,
 * sends it with Retrofit and renders the first returned route as text. onCreate reads the
 * destination, stops with a message when no position is known, and otherwise enqueues the call.
 * The callback runs showRoute on a usable reply or shows a toast otherwise. showRoute sums all
 * legs and lists their steps, and it takes the shown endpoints from the decoded overview polyline.
 */
package com.galtevio.builderGallery.navigate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import com.galtevio.builderGallery.navigate.model.DirectionRoute;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Directions to a project, whose place comes in the "projectlatitude" and "projectlongitude"
 * extras, from the user's last known location: the route's distance, duration and steps. The route
 * is shown as text (there is no map here).
 */
public class Navigation extends AppCompatActivity {
    double projectLatitude;
    double projectLongitude;
    TextView distanceView, durationView, routeView, stepsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // Missing extras default to 0, so a caller that omits them gets 0, 0 as the destination.
        projectLatitude = getIntent().getDoubleExtra("projectlatitude", 0d);
        projectLongitude = getIntent().getDoubleExtra("projectlongitude", 0d);
        distanceView = (TextView) findViewById(R.id.navigation_distance);
        durationView = (TextView) findViewById(R.id.navigation_duration);
        routeView = (TextView) findViewById(R.id.navigation_route);
        stepsView = (TextView) findViewById(R.id.navigation_steps);

        Location here = getLastKnownLocation();
        // Without a position no request is sent, and the distance, duration and steps views keep
        // their layout text.
        if (here == null) {
            routeView.setText(R.string.error_no_current_location);
            return;
        }
        // The directions host is a setting; makeURL gives the origin, destination and waypoints
        // (the "|" between waypoints is percent-encoded, as a URL must carry it).
        String url = getString(R.string.directions_api_url) + "directions/json?"
                + ConstantMethods.makeURL(new LatLng(here.getLatitude(), here.getLongitude()), new LatLng(projectLatitude, projectLongitude)).replace("|", "%7C");
        Call<DirectionRoute> call = TempApiClient.getClientRealDocs(this).create(ApiInterface.class).getDirection(url);
        call.enqueue(new Callback<DirectionRoute>() {
            @Override
            public void onResponse(Call<DirectionRoute> call, Response<DirectionRoute> response) {
                // A reply counts as a route only when the HTTP call succeeded, the body's status
                // is "OK" and at least one route came back. Any other status shows the generic
                // server error.
                if (response.isSuccessful() && "OK".equals(response.body().getStatus()) && !response.body().getRoutes().isEmpty()) {
                    showRoute(response.body().getRoutes().get(0));
                } else {
                    ConstantMethods.showToast(Navigation.this, getString(R.string.warning_server_error_message));
                }
            }

            @Override
            public void onFailure(Call<DirectionRoute> call, Throwable t) {
                // Transport failures go to the shared handler rather than to the toast used for
                // bad replies.
                ConstantMethods.handleAPIonFailure(t);
            }
        });
    }

    @SuppressLint("MissingPermission")
    private Location getLastKnownLocation() {
        // The gallery asks for the location permissions before it opens this screen.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS is tried first. The network provider is asked only when GPS has no cached fix, and
        // the result is null when neither has one.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The route's legs (one per pair of points the request named) are added up.
     */
    private void showRoute(DirectionRoute.Route route) {
        long meters = 0, seconds = 0;
        StringBuilder steps = new StringBuilder();
        for (DirectionRoute.Leg leg : route.getLegs()) {
            meters += leg.getDistance().getValue();
            seconds += leg.getDuration().getValue();
            for (DirectionRoute.Step step : leg.getSteps()) {
                // Each step's HTML instruction is turned into plain text and followed by its
                // distance text, giving one step per line.
                steps.append(Html.fromHtml(step.getHtmlInstructions())).append(" (").append(step.getDistance().getText()).append(")\n");
            }
        }
        List<LatLng> points = ConstantMethods.decodePolyLine(route.getOverviewPolyline().getPoints());
        // Only the first and last decoded points are used, as the displayed start and end.
        LatLng from = points.get(0), to = points.get(points.size() - 1);
        // Example: 12345 metres gives 12.3 km. Locale.US keeps the decimal separator a dot on
        // every device.
        distanceView.setText(String.format(Locale.US, "%.1f km", meters / 1000.0));
        // Rounds to the nearest minute with a floor of 1. For example, 29 seconds rounds to 0 and
        // is shown as "1 mins", while 150 seconds (2.5) rounds to 3.
        durationView.setText(Math.max(1, Math.round(seconds / 60.0)) + " mins");
        routeView.setText(String.format(Locale.US, "From %.5f, %.5f to %.5f, %.5f", from.latitude, from.longitude, to.latitude, to.longitude));
        // trim drops the newline left after the last step.
        stepsView.setText(steps.toString().trim());
    }
}
