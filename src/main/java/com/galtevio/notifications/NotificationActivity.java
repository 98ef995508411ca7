/*
 * Loads the user's notifications once at creation, shows them in a RecyclerView with
 * swipe-to-delete, and sends a read call for each unread item that is not a reminder. A
 * non-cancelable ProgressDialog blocks the screen during the load. The ApiInterface is built once
 * in onCreate and reused by the load and read calls. The side menu is rebuilt on every resume and
 * whenever ResetSideBar asks. Replies arrive on the main thread, so the callbacks touch views
 * directly.
 */
package com.galtevio.notifications;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevio.constants.ConstantMethods;
import com.galtevio.constants.ConstantVariables;
import com.galtevio.fonts.Font;
import com.galtevio.models.NotificationItem;
import com.galtevio.models.NotificationList;
import com.galtevio.models.SuccessResponse;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.sidemenubar.ResetSideBar;
import com.galtevio.sidemenubar.SideMenuBarActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Notification list, opened from the side menu or from a push with its "type" extra (e.g.
 * "remainder", "specific"). Lists the user's messages, verification results and due reminders
 * through NotificationAdapter; a row swiped away is deleted after the adapter's undo window. Listed
 * messages are marked read.
 */
public class NotificationActivity extends SideMenuBarActivity implements ResetSideBar {

    private static final String TAG = "NotificationActivity";
    /**
     * The push's "type" extra; null when the screen is opened from the side menu.
     */
    String notificationType;
    DrawerLayout mDrawer;
    /**
     * mRecyclerView is the side-menu list; notificationListView holds the notifications.
     */
    RecyclerView mRecyclerView, notificationListView;
    LinearLayout scroll;
    Toolbar toolBar;
    /**
     * Non-cancelable, so the user waits until the load succeeds or fails.
     */
    ProgressDialog pd;
    ApiInterface apiInterface;
    /**
     * Null until a non-empty list arrives; the swipe callback exists only after it is set.
     */
    NotificationAdapter notificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        notificationType = getIntent().getStringExtra("type");
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout_reminders);
        mRecyclerView = (RecyclerView) findViewById(R.id.remainder_page_sidebar);
        scroll = (LinearLayout) findViewById(R.id.scroll);
        toolBar = (Toolbar) findViewById(R.id.notification_toolbar);
        ((TextView) toolBar.findViewById(android.support.v4.R.id.title)).setTypeface(Font.getGotham(this), Typeface.BOLD);
        notificationListView = (RecyclerView) findViewById(R.id.notification_list);
        notificationListView.setLayoutManager(new LinearLayoutManager(this));
        // Built once; both the list load and every read call reuse it.
        apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
        pd = new ProgressDialog(this, R.style.customProgressDialog);
        pd.setCancelable(false);
        // Called only here, not in onResume, so the list is not reloaded when the user returns to
        // this screen.
        getNotifications();
    }

    private void getNotifications() {
        pd.setMessage(getString(R.string.loading_please_wait));
        pd.show();
        // ConstantMethods.getUserId supplies the user whose notifications are fetched.
        Call<NotificationList> getNotifications = apiInterface.getRemainders(ConstantMethods.getUserId(this), "19");
        getNotifications.enqueue(new Callback<NotificationList>() {
            @Override
            public void onResponse(Call<NotificationList> call, Response<NotificationList> response) {
                // Dismissed first in both callbacks, so the dialog never stays up after a reply or
                // a failure.
                pd.dismiss();
                if (response.isSuccessful()) {
                    // An empty list only shows a toast; no adapter or swipe helper is attached in
                    // that case.
                    if (response.body().getNotificationsItems().size() == 0) {
                        ConstantMethods.showToast(NotificationActivity.this, "No notifications yet");
                    } else {
                        setNotificationsToList(response.body().getNotificationsItems());
                    }
                } else {
                    // Non-2xx replies go to the shared Retrofit error handler.
                    ConstantMethods.showRetrofitErrorMessage(NotificationActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<NotificationList> call, Throwable t) {
                pd.dismiss();
                // Checks connectivity after the failure to tell a missing connection apart from a
                // server problem.
                if (ConstantMethods.isNetworkAvailable(NotificationActivity.this)) {
                    ConstantMethods.showToast(NotificationActivity.this, getString(R.string.warning_server_error_message));
                } else {
                    ConstantMethods.showToast(NotificationActivity.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * A swipe puts the row in the adapter's undo state; a row already in it cannot be swiped again.
     */
    private void setNotificationsToList(List<NotificationItem> notificationItems) {
        // The adapter gets GENERAL when no type extra came in.
        notificationAdapter = new NotificationAdapter(notificationItems, this, notificationType == null ? ConstantVariables.GENERAL : notificationType);
        notificationListView.setAdapter(notificationAdapter);
        // Drag flags 0 and swipe flags LEFT|RIGHT: rows can be swiped either way but never
        // dragged.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false means a drag never moves a row.
                return false;
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (notificationAdapter.isPendingRemoval(viewHolder.getAdapterPosition())) {
                    return 0;
                }
                // Every other row keeps the LEFT|RIGHT swipe directions given to the constructor.
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The activity only passes the swiped position; the adapter owns the undo window
                // and the deletion.
                notificationAdapter.pendingRemoval(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(notificationListView);
        // Runs after the adapter is attached. Reminders are skipped, and each unread message gets
        // its own read call.
        for (NotificationItem item : notificationItems) {
            if (!item.getIsReminder() && !item.getIsRead()) {
                markAsRead(item);
            }
        }
    }

    private void markAsRead(final NotificationItem item) {
        // Sends the item's id with true; only a successful reply flips the local flag.
        apiInterface.readMessage(item.getId(), true).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (response.isSuccessful()) {
                    // Only the local item changes; no adapter refresh is triggered here.
                    item.setIsRead(true);
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                // A failed read call is only logged, and the item stays unread locally.
                Log.e(TAG, "onFailure: read_message");
            }
        });
    }

    @Override
    public void onResetSideBar() {
        // Rebuilds the side menu with the same views and arguments as onResume.
        setSideBarData(mRecyclerView, mDrawer, toolBar, scroll, this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the side menu reflects changes made elsewhere.
        setSideBarData(mRecyclerView, mDrawer, toolBar, scroll, this, false);
    }
}
