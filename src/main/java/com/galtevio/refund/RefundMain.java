/*
 * Lists the user's projects with their refund state and lets the user request a refund for one of
 * them. onCreate builds the API interface and calls getRefundList. Its callback stores userId and
 * refundList, then passes the items to setRefundDataToListView. Tapping a row with status 1 opens
 * showRefundWarning, and its submit button calls sendRefundRequest. On success, sendRefundRequest
 * calls getRefundList again, so the list refreshes with the new statuses. userId and refundList
 * are shared between the fetch and the later handlers, so a request is possible only after a
 * successful fetch has filled the list.
 */
package com.galtevio.refund;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevio.application.RealDocsApplication;
import com.galtevio.builderModels.ProjectPymtDetailsItem;
import com.galtevio.builderModels.UserDetailsResponse;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.sidemenubar.ResetSideBar;
import com.galtevio.sidemenubar.SideMenuBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefundMain extends SideMenuBarActivity implements ResetSideBar{

    String TAG = "RefundMain";
    ProgressDialog progressDialog;
    ListView refundListView;
    Toolbar refundToolBar;
    ApiInterface apiInterface;
    /**
     * Replaced by the server's list on each successful non-empty fetch. Row clicks read status and
     * pymtTowards from it by position, which matches the adapter rows because the adapter's list
     * is copied from this one in the same order.
     */
    List<ProjectPymtDetailsItem> refundList = new ArrayList<>();
    /**
     * Taken from the user-details response and sent with every refund request; it keeps its
     * default 0 until a fetch succeeds.
     */
    int userId;
    ImageView imageView_FB_btn,imageView_Playstore_btn;
    DrawerLayout mDrawer;
    RecyclerView mRecyclerView;
    LinearLayout scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_refund_main);

        refundListView = (ListView)findViewById(R.id.refund_list);
        // One dialog reused by every network call here; each call shows it before enqueueing and
        // dismisses it in both callbacks.
        progressDialog = new ProgressDialog(RefundMain.this , R.style.customProgressDialog);
        refundToolBar = (Toolbar)findViewById(R.id.refund_page_toolbar);
        TextView title = (TextView) refundToolBar.findViewById(android.support.v4.R.id.title);

        mDrawer = (DrawerLayout)findViewById(R.id.home_page_drawer_layout);
        mRecyclerView = (RecyclerView)findViewById(R.id.home_page_sidebar);
        scroll =(LinearLayout)findViewById(R.id.scroll);
        imageView_FB_btn = (ImageView)findViewById(R.id.fb_button);
        imageView_Playstore_btn = (ImageView)findViewById(R.id.gplus_button);

        title.setText("Refund");
        title.setTypeface(Font.getGotham(this));

        // Must be created before getRefundList below, which uses it immediately.
        apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);

        getRefundList();
    }

    /**
     * Shows the blocking progress dialog and requests the user details asynchronously; the list is
     * filled only in the success callback.
     */
    private void getRefundList() {

        showProgressDialog();
        Call<UserDetailsResponse> callUserInfo = apiInterface.getuserDetails();
        callUserInfo.enqueue(new Callback<UserDetailsResponse>() {
            @Override
            public void onResponse(Call<UserDetailsResponse> call, Response<UserDetailsResponse> response) {

                // Dismissed first in both callbacks, so the non-cancelable dialog never outlives
                // the request.
                dismissProgressDialog();

                if (response.isSuccessful() == true) {

                    UserDetailsResponse userDetails = response.body();
                    userId = userDetails.getUserDetails().getId();

                    // A null payment list and an empty one both end in the "No refunds yet" toast;
                    // refundList and the list view are then left as they were.
                    if ((userDetails.getUserDetails().getProjectPymtDetails() != null) && (userDetails.getUserDetails().getProjectPymtDetails().size() != 0))
                    {
                        refundList = userDetails.getUserDetails().getProjectPymtDetails();

                      if (refundList.size()==0){
                          ConstantMethods.showToast(RefundMain.this,"No refunds yet");
                      }else {
                          setRefundDataToListView(userDetails.getUserDetails().getProjectPymtDetails());
                      }
                    }
                    else{
                        ConstantMethods.showToast(RefundMain.this,"No refunds yet");
                    }
                } else {
                    // Non-2xx responses go to the shared Retrofit error display instead of being
                    // parsed.
                    ConstantMethods.showRetrofitErrorMessage(RefundMain.this, response);
                }
            }

            @Override
            public void onFailure(Call<UserDetailsResponse> call, Throwable t) {
                dismissProgressDialog();
                // After a failure, connectivity is checked to decide whether to blame the server
                // or the missing network connection.
                if (ConstantMethods.isNetworkAvailable(RefundMain.this)) {
                    ConstantMethods.showToast(RefundMain.this, getString(R.string.warning_server_error_message));
                } else {
                    ConstantMethods.showToast(RefundMain.this, getString(R.string.warning_no_internet_msg));
                }
            }
        });

    }
    /**
     * Non-cancelable, so Back or an outside touch cannot hide it while a call is pending.
     */
    private void showProgressDialog()
    {
        progressDialog.setMessage(getString(R.string.loading_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgressDialog()
    {
        progressDialog.dismiss();
    }

    /**
     * Copies only the project name and refund status of each item, the two fields the adapter
     * reads. The click handler reads pymtTowards from refundList instead.
     */
    private void setRefundDataToListView(List<ProjectPymtDetailsItem> data) {

        List<ProjectPymtDetailsItem> builderData = new ArrayList<>();
        for (int i =0;i<data.size();i++){
            ProjectPymtDetailsItem projectPymtDetailsItem = new ProjectPymtDetailsItem();
            projectPymtDetailsItem.setProjectName(data.get(i).getProjectName());
            projectPymtDetailsItem.setRefundStatus(data.get(i).getRefundStatus());
            builderData.add(projectPymtDetailsItem);
        }

        // builderData has one entry per input item, so it is empty only when data is empty.
        if (builderData.size()!=0){

            RefundListAdapter adapter = new RefundListAdapter(this,builderData);
            refundListView.setAdapter(adapter);

            refundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Uses the same status codes as the adapter. Only status 1 can be claimed, and
                    // it opens the reason dialog for that item's pymtTowards id. Statuses 2, 3 and
                    // 4 each explain why no claim is possible, and any other value gets a generic
                    // toast.
                    if (refundList.get(position).getRefundStatus()==1){
                        int refundPropId = refundList.get(position).getPymtTowards();
                        showRefundWarning(refundPropId);
                    }else if(refundList.get(position).getRefundStatus()==2){
                        ConstantMethods.showToast(RefundMain.this,"Refund is in progress");
                    }else if (refundList.get(position).getRefundStatus()==3){
                        ConstantMethods.showToast(RefundMain.this,"Amount is Refunded");
                    }else if (refundList.get(position).getRefundStatus()==4){
                        ConstantMethods.showToast(RefundMain.this,"Cannot claim refund. Refund expired for this property.");
                    }
                    else {
                        ConstantMethods.showToast(RefundMain.this,"Cannot claim refund right now");
                    }
                }
            });

        }else{
            ConstantMethods.showToast(this,"No refunds yet");
        }

    }

    /**
     * Records an analytics event carrying the reason, then posts the reason under the key "reason"
     * to the refund endpoint for userId and propertyId. For example, property 12 with the reason
     * "Other" sends userId, 12 and {reason=Other}.
     */
    private void sendRefundRequest(int propertyId, String reason) {
        RealDocsApplication.sendGoogleEventTracking("VH Refund reason", "Clicked Submit", reason);
        showProgressDialog();

        HashMap<String,String> params = new HashMap<>();
        params.put("reason",reason);

        Call<Object> refundRequest = apiInterface.sendRefundRequest(userId,propertyId,params);
        refundRequest.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                dismissProgressDialog();
                if (response.isSuccessful()){
                    ConstantMethods.showToast(RefundMain.this,getString(R.string.refund_success_msg));
                    // Refetches the list, so the claimed row shows its new status and its click
                    // handling changes to match.
                    getRefundList();
                }else {
                    ConstantMethods.showRetrofitErrorMessage(RefundMain.this,response);
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

                dismissProgressDialog();
                if (ConstantMethods.isNetworkAvailable(RefundMain.this)) {
                    ConstantMethods.showToast(RefundMain.this, getString(R.string.warning_server_error_message));
                } else {
                    ConstantMethods.showToast(RefundMain.this, getString(R.string.warning_no_internet_message));
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the side menu on every resume with the same arguments that onResetSideBar uses.
        setSideBarData(mRecyclerView,mDrawer,refundToolBar,scroll,this,false );
    }

    @Override
    public void onResetSideBar() {
        setSideBarData(mRecyclerView,mDrawer,refundToolBar,scroll,this,false );
    }

    /**
     * Builds a dialog from a custom layout with four radio reasons. The free-text input and its
     * divider start hidden and show only while reason4 is checked. Any exception while building is
     * caught and printed, so a failure means no dialog appears.
     */
    private void  showRefundWarning(final int refundPropId) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            final View view = inflater.inflate(R.layout.pop_up_refund_comment,null);

            builder.setView(view);
            final AlertDialog dialog = builder.create();

            TextView title1  = (TextView)view.findViewById(R.id.pop_up_refund_title1);
            TextView title2  = (TextView)view.findViewById(R.id.pop_up_refund_title2);
            final RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.pop_up_refund_reasons);
            RadioButton reason1  = (RadioButton)view.findViewById(R.id.pop_up_refund_reason1);
            RadioButton reason2  = (RadioButton)view.findViewById(R.id.pop_up_refund_reason2);
            RadioButton reason3  = (RadioButton)view.findViewById(R.id.pop_up_refund_reason3);
            RadioButton reason4  = (RadioButton)view.findViewById(R.id.pop_up_refund_reason4);
            final EditText reasonInput = (EditText)view.findViewById(R.id.pop_up_refund_reason_inputs);
            reasonInput.setVisibility(View.GONE);
            final View divider = view.findViewById(R.id.popup_refund_other_reason_view);
            divider.setVisibility(View.GONE);
            Button submit = (Button)view.findViewById(R.id.pop_up_refund_submit);
            Button cancel = (Button)view.findViewById(R.id.pop_up_refund_cancel);

            title1.setTypeface(Font.getGotham(this),Typeface.BOLD);
            title2.setTypeface(Font.getGotham(this),Typeface.BOLD);
            reason1.setTypeface(Font.getGotham(this));
            reason2.setTypeface(Font.getGotham(this));
            reason3.setTypeface(Font.getGotham(this));
            reason4.setTypeface(Font.getGotham(this));
            reasonInput.setTypeface(Font.getGotham(this));
            submit.setTypeface(Font.getGotham(this));
            cancel.setTypeface(Font.getGotham(this));

            dialog.show();

            reason4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        reasonInput.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                    }else{
                        reasonInput.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                    }

                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // RadioGroup returns -1 when no button is checked, which leads to the toast in
                    // the else branch.
                    if (radioGroup.getCheckedRadioButtonId() != -1) {

                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        // The checked button is found in the dialog's view, and its visible label
                        // becomes the reason sent.
                        RadioButton radioSexButton = (RadioButton) view.findViewById(selectedId);
                        String refundReason = radioSexButton.getText().toString();
                        // If the label equals the popup_refund_text5 string, the typed text
                        // replaces it and must not be empty. With empty input the toast shows and
                        // the method returns, so the dialog stays open for another try.
                        if (refundReason.equals(getString(R.string.popup_refund_text5))){
                            if (reasonInput.getText().toString().isEmpty()){
                                Toast.makeText(RefundMain.this, R.string.please_enter_a_valid_reason, Toast.LENGTH_SHORT).show();
                                return;
                            }else {
                                refundReason = reasonInput.getText().toString();
                            }
                        }
                        // The dialog is dismissed before the request starts, so only the progress
                        // dialog remains on screen.
                        dialog.dismiss();
                        sendRefundRequest(refundPropId,refundReason);
                    } else {
                        Toast.makeText(RefundMain.this, R.string.please_select_a_valid_reason, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
