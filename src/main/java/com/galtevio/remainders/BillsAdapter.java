/*
 * Feeds a ListView with one row per reminder in a BillListModel, and each row shows the title of
 * that reminder's notification type in the Gotham font. The activity passed in supplies both the
 * LayoutInflater, fetched once in the constructor, and the context getView uses to load the font.
 */
package com.galtevio.remainders;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;

public class BillsAdapter extends BaseAdapter {
    Activity mActivity;
    public LayoutInflater inflater = null;
    BillListModel mBillListData;

    public BillsAdapter(Activity billsActivity, BillListModel billlist) {
        mActivity = billsActivity;
        mBillListData = billlist;
         inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The reminders list must be set before the list asks for a count, because size() is
        // called on it directly.
        return mBillListData.getReminders().size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the reminder, so callers that need the data read
        // it from mBillListData.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final Holder holder;
        holder = new Holder();
        final View billsListView;
        billsListView = inflater.inflate(R.layout.row_bills_list_view, null);
        holder.billName = (TextView)billsListView.findViewById(R.id.row_bill_name);
        holder.billName.setTypeface(Font.getGotham(mActivity));
        holder.billName.setText(mBillListData.getReminders().get(position).getNotificationType().getTitle());

        return  billsListView;
    }

    public class Holder {
        public TextView billName;
    }
}
