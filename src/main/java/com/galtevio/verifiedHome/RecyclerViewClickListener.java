/*
 * Callback for a tapped row, which UserAdapter uses to pass back the row's view and adapter
 * position.
 */
package com.galtevio.verifiedHome;

import android.view.View;

public interface RecyclerViewClickListener {

    void onClick(View view, int position);
}
