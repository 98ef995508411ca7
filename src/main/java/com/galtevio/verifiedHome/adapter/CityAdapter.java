/*
 * Binds a Cities reply to the shared place-filter rows: the constructor hands over the reply's
 * city list as it is, and each row's text is that city's display name.
 */
package com.galtevio.verifiedHome.adapter;

import android.app.Activity;

import com.galtevio.verifiedHome.models.city.Cities;
import com.galtevio.verifiedHome.models.city.CitiesItem;

/**
 * Adapter for the city filter list; the row's TextView carries its CitiesItem as the tag.
 */
public class CityAdapter extends PlaceFilterAdapter<CitiesItem> {

    public CityAdapter(Activity context, Cities cities) {
        super(context, cities.getCities());
    }

    @Override
    String displayName(CitiesItem item) {
        return item.getDisplayName();
    }
}
