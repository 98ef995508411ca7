/*
 * Callback for a click or long click on a view at a given position.
 */
package com.galtevio.compare;

import android.view.View;

public interface RecyclerViewClickListener {

    void onClick(View view , int position);
    void onLongClick(View view,int position);
}
