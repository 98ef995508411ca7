package com.galtevio.builderGallery.navigate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Directions to a project, whose place comes in the "projectlatitude" and "projectlongitude"
 * extras.
 */
public class Navigation extends AppCompatActivity {
    double projectLatitude;
    double projectLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectLatitude = getIntent().getDoubleExtra("projectlatitude", 0d);
        projectLongitude = getIntent().getDoubleExtra("projectlongitude", 0d);
    }
}
