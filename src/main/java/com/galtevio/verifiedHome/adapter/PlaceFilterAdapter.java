/*
 * Base list adapter for the state and city filters: a subclass supplies only displayName, and this
 * class inflates one filter row per item, reusing rows through a ViewHolder kept as the row's tag.
 * The item list is read directly for count and item, and each row's position also serves as its
 * id.
 */
package com.galtevio.verifiedHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;

import java.util.List;

/**
 * Adapter for a place filter list (states, cities). A place is picked by tapping its row, so the
 * checkbox is hidden; the row's TextView carries its item as the tag.
 */
abstract class PlaceFilterAdapter<T> extends BaseAdapter {

    /**
     * Kept by reference as passed in; a null list makes getCount throw on the first layout.
     */
    private List<T> items;
    private Context context;

    PlaceFilterAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    abstract String displayName(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id names a slot in the list, not a particular place.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A reused row already carries its ViewHolder as its tag, so the two findViewById lookups
        // run once per inflated row, not once per bind.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_item_vh_filter_by_location, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.name.setText(displayName(items.get(position)));
        // Colour and font are set on every bind, so a reused row carries over nothing from the
        // item it showed before.
        holder.name.setTextColor(Color.BLACK);
        holder.name.setTypeface(Font.getGotham());
        // The item goes on the TextView, because the row's own tag is already taken by the
        // ViewHolder.
        holder.name.setTag(items.get(position));

        // A visible checkbox would take the row's clicks from the list's item click listener.
        holder.checkBox.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Caches the two child views of one row; built only when a row is inflated.
     */
    private class ViewHolder {
        TextView name;
        CheckBox checkBox;

        public ViewHolder(View v) {
            name = (TextView) v.findViewById(R.id.vh_row_filter_by_loc_tv);
            checkBox = (CheckBox) v.findViewById(R.id.vh_row_filter_by_loc_ckbx);
        }
    }
}
