/*
 * Binds a States reply to the shared place-filter rows: the constructor hands over the reply's
 * state list, and each row shows the state's display name.
 */
package com.galtevio.verifiedHome.adapter;

import android.app.Activity;

import com.galtevio.verifiedHome.models.states.States;

/**
 * Adapter for the state filter list; the row's TextView carries its States.StatesItem as the tag.
 */
public class VHStateAdapter extends PlaceFilterAdapter<States.StatesItem> {

    public VHStateAdapter(Activity context, States states) {
        super(context, states.getStates());
    }

    @Override
    String displayName(States.StatesItem item) {
        return item.getDisplayName();
    }
}
