/*
 * Shows a list of notification items (reminders and messages) as RecyclerView rows and deletes
 * them with a three-second undo window. pendingRemoval marks an item, redraws its row in a red
 * undo state and posts a delayed runnable to the shared Handler. Tapping undo cancels that
 * runnable through the pendingRunnables map. If the runnable runs, remove drops the item from the
 * list and then sends one of three delete requests, chosen by the item's reminder and
 * property-verification flags. Row buttons open the proof viewer, the upload gallery or the
 * verification result screen, depending on the same flags and the message type.
 */
package com.galtevio.notifications;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevio.models.SuccessResponse;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.models.NotificationItem;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.remainders.ViewProofActivity;
import com.galtevio.storage.SharedStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NotificationAdapter extends RecyclerView.Adapter {

    /**
     * Delay in milliseconds passed to postDelayed, so it sets how long a row stays in the undo
     * state before remove runs.
     */
    private static final int PENDING_REMOVAL_TIMEOUT = 3000; // 3sec
    private static final String TAG = "NotificationAdapter";
    /**
     * This is the caller's list object, not a copy, so remove changes the list the caller holds as
     * well.
     */
    List<NotificationItem> notificationItems;
    /**
     * Items whose rows currently show the undo state; lookups use contains and remove, so they
     * match by the item's equals.
     */
    List<NotificationItem> notificationItemsPendingRemoval;
    /**
     * Keys are the item id as a string, so two pending items with the same id share one slot and
     * the later runnable replaces the earlier one.
     */
    HashMap<String, Runnable> pendingRunnables = new HashMap<>(); // map of items to pending runnables, so we can cancel a removal if need be
    /**
     * A no-argument Handler binds to the looper of the thread that builds the adapter, and the
     * delayed removals run on that thread.
     */
    private Handler handler = new Handler(); // handler for running delayed runnables
    Activity mActivity;
    ApiInterface apiInterface;
    /**
     * Only compared with "specific" in onBindViewHolder, where it decides whether the property
     * name gets a "For " prefix.
     */
    String mNotificationType = "";


    NotificationAdapter(List<NotificationItem> notificationItem, Activity remainderActivity, String NotificationType) {
        notificationItems = notificationItem;
        notificationItemsPendingRemoval = new ArrayList<>();
        mActivity = remainderActivity;
        // One Retrofit service per adapter, shared by all three delete calls.
        apiInterface = TempApiClient.getClientRealDocs(mActivity).create(ApiInterface.class);
        mNotificationType = NotificationType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is a TestViewHolder, which is why onBindViewHolder can cast without
        // checking.
        return new TestViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TestViewHolder viewHolder = (TestViewHolder) holder;
        final NotificationItem item = notificationItems.get(position);
        // Drops the row listener left from an earlier binding of this holder to a type-1 message.
        viewHolder.remainder_row_layout_holder.setOnClickListener(null);

        // The row's look is chosen again on every bind from list membership, so notifyItemChanged
        // is enough to switch a row between the undo and normal states.
        if (notificationItemsPendingRemoval.contains(item)) {
            // we need to show the "undo" state of the row
            viewHolder.itemView.setBackgroundColor(Color.RED);
            viewHolder.remainderTitle.setVisibility(View.GONE);
            viewHolder.remainder_item_front.setVisibility(View.GONE);
            viewHolder.undoButton.setVisibility(View.VISIBLE);
            viewHolder.deleted_text_view.setVisibility(View.VISIBLE);
            viewHolder.reminderButtonFullLayout.setVisibility(View.GONE);

            viewHolder.undoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The runnable is cancelled and removed from the map before the item leaves
                    // the pending list. Otherwise the delayed remove would still delete an item
                    // the user restored.
                    Runnable pendingRemovalRunnable = pendingRunnables.get(item.getId().toString());
                    pendingRunnables.remove(item.getId().toString());
                    if (pendingRemovalRunnable != null) handler.removeCallbacks(pendingRemovalRunnable);
                    notificationItemsPendingRemoval.remove(item);
                    // this will rebind the row in "normal" state
                    notifyItemChanged(notificationItems.indexOf(item));
                }
            });
        } else {
            // we need to show the "normal" state
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
            viewHolder.remainderTitle.setVisibility(View.VISIBLE);
            viewHolder.reminderButtonFullLayout.setVisibility(View.VISIBLE);
            viewHolder.remainderTitle.setText(item.getTitle());
            // Builds the subtitle as the description, a space, then the due date, or the
            // description alone when there is no due date.
            if (item.getDueDate() != null) {
                viewHolder.remainder_row_due_date.setText(item.getDescription() + " " + item.getDueDate());
            } else {

                viewHolder.remainder_row_due_date.setText(item.getDescription());
            }
            // With type "specific" and property "Palm Court" the label reads "For Palm Court", and
            // a null name gives "For ". Any other type shows the bare name, or an empty string for
            // null.
            if (mNotificationType.equals("specific")) {

                if(item.getPropertyName()!=null) {
                    viewHolder.propertyName.setText( "For " + item.getPropertyName());
                }else{
                    viewHolder.propertyName.setText("For ");
                }
            } else {
                if(item.getPropertyName()!=null) {
                    viewHolder.propertyName.setText(""+ item.getPropertyName());
                }else{
                    viewHolder.propertyName.setText("");
                }
            }
            viewHolder.remainder_item_front.setVisibility(View.VISIBLE);
            viewHolder.deleted_text_view.setVisibility(View.GONE);
            viewHolder.undoButton.setVisibility(View.GONE);
            // Holders are recycled, so the undo listener from an earlier undo-state binding is
            // removed here.
            viewHolder.undoButton.setOnClickListener(null);

            // Reminders always show the button. Property verifications hide the due-date line and
            // read "View", and other reminders read "Upload".
            if (item.getIsReminder()) {
                viewHolder.reminderButtonFullLayout.setVisibility(View.VISIBLE);

                if (item.isPropertyVerification()) {
                    viewHolder.remainder_row_due_date.setVisibility(View.GONE);
                    viewHolder.remainderBtnText.setText("View");
                } else {
                    viewHolder.remainder_row_due_date.setVisibility(View.VISIBLE);
                    viewHolder.remainderBtnText.setText("Upload");
                }
            } else {
                viewHolder.remainder_row_due_date.setVisibility(View.VISIBLE);
                // For messages, type 2 keeps the button as "View". Type 1 hides it and makes the
                // whole row open the proof viewer. Any other type keeps the button made visible
                // earlier, with whatever text the recycled holder last had.
                if (item.getMessageType() == 2) {
                    viewHolder.reminderButtonFullLayout.setVisibility(View.VISIBLE);
                    viewHolder.remainderBtnText.setText("View");
                } else if (item.getMessageType() == 1) {
                    Log.i(TAG, "onBindViewHolder: coming here ");
                    viewHolder.reminderButtonFullLayout.setVisibility(View.GONE);
                    viewHolder.remainder_row_layout_holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.d(TAG, "onClick: onclicked");
                            openViewProof(item);
                        }
                    });
                }
            }
            // These title checks run after the branches above, so for these two titles they hide
            // the button whatever type the item has.
            if (item.getTitle().equalsIgnoreCase("Mortgage Document")) {
                viewHolder.reminderButtonFullLayout.setVisibility(View.GONE);
            }

            if (item.getTitle().equalsIgnoreCase("EMI Deduction")) {
                viewHolder.reminderButtonFullLayout.setVisibility(View.GONE);
            }
            // The action is chosen at tap time from the same flags that set the label:
            // verification opens the result page, other reminders open the upload gallery, and
            // messages open the proof viewer.
            viewHolder.remainderButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getIsReminder()) {
                        if (item.isPropertyVerification()) {
                            // The result screen leads to the gallery, which reads the property's plan.
                            SharedStorage.getInstance(mActivity).setPropertyBillingPlan(item.getPropertyId(), item.isPremium() ? 0 : 1);
                            resultAndUpdatePage(item.getId(), item.getVerificationStatus(), item.getPropertyId(), item.getPropertyName());
                        } else {
                            openUploadGallery(item);
                        }
                    } else {
                        openViewProof(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return notificationItems.size();
    }

    /**
     * Calling it again for an item that is already pending does nothing, so a row never gets two
     * removal timers.
     */
    void pendingRemoval(int position) {

        final NotificationItem item = notificationItems.get(position);
        if (!notificationItemsPendingRemoval.contains(item)) {
            notificationItemsPendingRemoval.add(item);
            // this will redraw row in "undo" state
            notifyItemChanged(position);
            // let's create, store and post a runnable to remove the item
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {

                    // The index is looked up again when the timer fires, because earlier removals
                    // can move the row. If the item was at 2 and one row above it went first, this
                    // removes index 1.
                    remove(notificationItems.indexOf(item));
                }
            };
            handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
            // The map entry is what lets the undo click find and cancel this runnable.
            pendingRunnables.put(item.getId().toString(), pendingRemovalRunnable);
        }
    }

    /**
     * The local list changes before the server request is sent, and a failed request only logs, so
     * the row is not restored.
     */
    public void remove(int position) {
        NotificationItem item = notificationItems.get(position);
        if (notificationItemsPendingRemoval.contains(item)) {
            notificationItemsPendingRemoval.remove(item);
        }
        // The row is removed and animated out only when the item is still in the list.
        if (notificationItems.contains(item)) {
            notificationItems.remove(position);
            notifyItemRemoved(position);
        }
        Log.d(TAG, "remove: " + item.getId());
        Log.d(TAG, "remove: " + item.getIsReminder());
        Log.d(TAG, "remove: " + item.isPropertyVerification());
        Log.i(TAG, "Comes here after deleting ??" );
        // Reminders go to one of two reminder endpoints, chosen by the property-verification flag.
        // All other items go to the message endpoint.
        if (item.getIsReminder()) {

            deleteRemainder(item.getId(), item.isPropertyVerification());

        } else {

            deleteMessage(item.getId());
        }
    }


    /**
     * Reports whether the row at the given position is in the undo state.
     */
    boolean isPendingRemoval(int position) {
        NotificationItem item = notificationItems.get(position);
        return notificationItemsPendingRemoval.contains(item);
    }


    /**
     * Holds the views of one inflated row so that binding does not look them up again.
     */
    class TestViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout remainder_item_front;
        TextView remainderTitle, deleted_text_view, remainderBtnText,
                remainder_row_due_date, propertyName;
        RelativeLayout remainderButtonLayout, reminderButtonFullLayout, remainder_row_layout_holder;
        Button undoButton;

        TestViewHolder(ViewGroup parent) {
            // The row is inflated with attachToRoot false, because RecyclerView attaches item
            // views itself.
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.remainder_row_layout, parent, false));
            propertyName = itemView.findViewById(R.id.notification_row_property_name);
            remainder_row_due_date = itemView.findViewById(R.id.remainder_row_due_date);
            deleted_text_view = itemView.findViewById(R.id.deleted_text_view);
            deleted_text_view.setTextColor(Color.WHITE);
            undoButton = itemView.findViewById(R.id.undo_button);
            undoButton.setTextColor(Color.WHITE);
            remainder_item_front = itemView.findViewById(R.id.remainder_item_front);
            deleted_text_view = itemView.findViewById(R.id.deleted_text_view);
            deleted_text_view.setTextColor(Color.WHITE);
            undoButton = itemView.findViewById(R.id.undo_button);
            undoButton.setTextColor(Color.WHITE);
            remainderTitle = itemView.findViewById(R.id.remainder_row_title);
            remainderButtonLayout = itemView.findViewById(R.id.remainder_row_button_holder);
            remainderBtnText = itemView.findViewById(R.id.remainder_row_button_text);
            reminderButtonFullLayout = itemView.findViewById(R.id.remainder_row_upload_lay);
            remainder_row_layout_holder = itemView.findViewById(R.id.remainder_row_layout_holder);
            // Applies the Gotham font to every text view in the row, with the title in bold.
            remainderTitle.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);
            remainderBtnText.setTypeface(Font.getGotham(mActivity));
            undoButton.setTypeface(Font.getGotham(mActivity));
            deleted_text_view.setTypeface(Font.getGotham(mActivity));
            propertyName.setTypeface(Font.getGotham(mActivity));
            remainder_row_due_date.setTypeface(Font.getGotham(mActivity));


        }
    }

    /**
     * Picks the delete endpoint from the property-verification flag.
     */
    private void deleteRemainder(int remainderId, boolean isPropertyVerification) {
        if (isPropertyVerification) {
            deleteReminderPropertyVerification(remainderId);
        } else {
            deleteReminderProperty(remainderId);
        }
    }

    /**
     * Sends is_read and is_deleted as true for the message. The request runs asynchronously, and
     * success is only logged because remove has already taken the row off the list.
     */
    private void deleteMessage(int messageId) {

        HashMap<String, Boolean> requestParams = new HashMap<>();
        requestParams.put("is_read", true);
        requestParams.put("is_deleted", true);


        Call<SuccessResponse> calFCMRegister = apiInterface.deleteMessage(messageId, requestParams);
        calFCMRegister.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {

                if (response.isSuccessful() && response.body() != null) {
                    Log.d(TAG, "onResponse: message_deleted");
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: delete_message");
            }
        });
    }

    /**
     * Passes the item's image, title and long description to ViewProofActivity as extras.
     */
    private void openViewProof(NotificationItem item) {
        Intent intent = new Intent(mActivity, ViewProofActivity.class);
        intent.putExtra("ViewProofImgURL", item.getImage());
        intent.putExtra("ViewProofTitle", item.getTitle());
        intent.putExtra("ViewProofLongDis", item.getLongDescription());
        mActivity.startActivity(intent);
    }

    /**
     * Opens the document gallery in reminder mode. It passes the property id and name, the
     * document name and path, and the item's premium flag.
     */
    private void openUploadGallery(NotificationItem item) {
        Intent docGalleryIntent = new Intent(mActivity, NewOsDocsGallery.class);
        docGalleryIntent.putExtra("OSID", item.getPropertyId());
        docGalleryIntent.putExtra("DOCNAME", item.getPropertyName());
        docGalleryIntent.putExtra("remaindersdocname", item.getDocumentName());
        docGalleryIntent.putExtra("remaindersdocpath", item.getDocPath());
        docGalleryIntent.putExtra("remainderpage", true);
        docGalleryIntent.putExtra("remainderspropstatus", item.isPremium());
        mActivity.startActivity(docGalleryIntent);
    }

    /**
     * Starts ResultAndUpdateActivity with the message id, verification status, property id and
     * building name as extras.
     */
    private void resultAndUpdatePage(int messageId, int verificationStatus, int propertyID, String propertyName) {
        Intent resultUpdateIntent = new Intent(mActivity, ResultAndUpdateActivity.class);
        resultUpdateIntent.putExtra("notificationMessageId", messageId);
        resultUpdateIntent.putExtra("verificationStatus", verificationStatus);
        resultUpdateIntent.putExtra("propertyId", propertyID);
        resultUpdateIntent.putExtra("building_name", propertyName);
        mActivity.startActivity(resultUpdateIntent);
    }

    /**
     * Marks a plain reminder read and deleted on the server. Success redraws every row, and
     * failure is only logged.
     */
    private void deleteReminderProperty(int remainderId) {
        HashMap<String, Boolean> requestParams = new HashMap<>();
        requestParams.put("is_read", true);
        requestParams.put("is_deleted", true);
        Call<SuccessResponse> calFCMRegister = apiInterface.deleteRemainder(remainderId, requestParams);
        calFCMRegister.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {

                if (response.isSuccessful() && response.body() != null) {
                    Log.d(TAG, "onResponse: remainder_deleted");
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: delete_remainder");
            }
        });
    }

    /**
     * Same body and handling as deleteReminderProperty, but sent to the endpoint for
     * property-message reminders.
     */
    private void deleteReminderPropertyVerification(int remainderId) {
        HashMap<String, Boolean> requestParams = new HashMap<>();
        requestParams.put("is_read", true);
        requestParams.put("is_deleted", true);
        Call<SuccessResponse> calFCMRegister = apiInterface.deleteRemainderPropertyMessage(remainderId, requestParams);
        calFCMRegister.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {

                if (response.isSuccessful() && response.body() != null) {
                    Log.d(TAG, "onResponse: remainder_deleted");
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: delete_remainder");
            }
        });
    }
}
