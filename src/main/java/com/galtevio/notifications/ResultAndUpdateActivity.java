/*
 * Shows the outcome of a property verification notification. onCreate binds the views, builds the
 * API client, reads the message id, verification status, property id and building name from the
 * launching intent, and starts one Retrofit request. The callback fills the title, body and status
 * icon through updateUI, and stores the property name that the call-to-action later passes to the
 * document gallery. The pending call is kept in a field so onDestroy can cancel it. The side menu
 * is rebuilt on every resume and whenever a reset is requested.
 */
package com.galtevio.notifications;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.models.PropertyVerificationResult;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.sidemenubar.ResetSideBar;
import com.galtevio.sidemenubar.SideMenuBarActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultAndUpdateActivity extends SideMenuBarActivity implements ResetSideBar {

    @BindView(R.id.result_text)
    TextView resultText;
    @BindView(R.id.result_title)
    TextView resultTitle;
    @BindView(R.id.result_icon)
    ImageView resultIcon;
    @BindView(R.id.drawer_layout_reminders)
    DrawerLayout mDrawer;
    @BindView(R.id.remainder_page_sidebar)
    RecyclerView mRecyclerView;
    @BindView(R.id.result_scroll)
    LinearLayout scroll;
    @BindView(R.id.result_toolbar)
    Toolbar toolBar;
    @BindView(R.id.phc_legends_cta_button)
    Button goToPropCTA;
    /**
     * Looked up again with findViewById using the same id as toolBar, only so its inner title
     * TextView can be reached.
     */
    Toolbar homePageToolBar;
    TextView homePageToolbarTitle;

    ProgressDialog pd;
    ApiInterface apiInterface;
    Call<PropertyVerificationResult> propertyResultCall;
    /**
     * UPDATE is compared with verificationStatus, while GREEN, WARNING and CAUTION are compared
     * with the icon code from the response, so UPDATE and CAUTION sharing the value 1 does not
     * clash.
     */
    final int UPDATE = 1;
    final int GREEN = 3;
    final int WARNING = 2;
    final int CAUTION = 1;

    /**
     * Each int defaults to 0 when its extra is missing, and 0 matches neither UPDATE nor any icon
     * case.
     */
    int messageId, verificationStatus, propertyID;
    String propertyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_and_update);

        ButterKnife.bind(this);

        apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
        pd = new ProgressDialog(this, R.style.customProgressDialog);
        homePageToolBar = findViewById(R.id.result_toolbar);
        homePageToolbarTitle = homePageToolBar.findViewById(android.support.v4.R.id.title);
        // Has to run after ButterKnife.bind, because it styles the bound fields.
        setTypeFaceToViews();
        messageId = getIntent().getIntExtra("notificationMessageId", 0);
        verificationStatus = getIntent().getIntExtra("verificationStatus", 0);
        propertyID = getIntent().getIntExtra("propertyId", 0);
        String titleName = getIntent().getStringExtra("building_name");

        setToolBarTitle(titleName);
        getPropertyResultStatus();
    }

    private void setToolBarTitle(String titleName) {
        // The title is replaced only when a builder name is stored; otherwise the toolbar keeps
        // its layout title. A missing building_name extra still sets a null title.
        if (ConstantMethods.getBuilderName(this) != null) {
            homePageToolbarTitle.setText(titleName);
        }
    }

    private void getPropertyResultStatus() {
        showProgressDialog();
        Call<PropertyVerificationResult> getPropertyResult = apiInterface.getPropertyResultUpdate(messageId);
        // Kept in a field so onDestroy can cancel the request if it is still pending.
        propertyResultCall = getPropertyResult;
        getPropertyResult.enqueue(new Callback<PropertyVerificationResult>() {
            @Override
            public void onResponse(Call<PropertyVerificationResult> call, Response<PropertyVerificationResult> response) {
                // The dialog is dismissed before branching, so both the success and the error path
                // clear it.
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    // Saved for goToProperty, which sends it to the gallery as DOCNAME.
                    propertyName = response.body().getPropertyMessage().getPropertyName();
                    updateUI(response.body().getPropertyMessage().getTitle(), response.body().getPropertyMessage().getDescription(), response.body().getPropertyMessage().getIcon(), response.body().getPropertyMessage().getPropertyName());
                } else {
                    ConstantMethods.showRetrofitErrorMessage(ResultAndUpdateActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<PropertyVerificationResult> call, Throwable t) {
                // A call cancelled in onDestroy ends here; returning early avoids showing a toast
                // for a closing screen.
                if (call.isCanceled()) {
                    return;
                }
                dismissProgressDialog();
                // Connected but the message says "can't connect": treated as no internet.
                // Connected with any other error: server error. Not connected: no internet.
                if (ConstantMethods.isNetworkAvailable(ResultAndUpdateActivity.this)) {
                    if (t.getMessage() != null && t.getMessage().contains("can't connect")) {
                        ConstantMethods.showToast(ResultAndUpdateActivity.this, getString(R.string.warning_no_internet_message));
                    } else {
                        ConstantMethods.showToast(ResultAndUpdateActivity.this, getString(R.string.warning_server_error_message));
                    }
                } else {
                    ConstantMethods.showToast(ResultAndUpdateActivity.this, getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    private void showProgressDialog() {
        pd.setMessage(getString(R.string.loading_please_wait));
        pd.setCancelable(false);
        pd.show();
    }

    private void dismissProgressDialog() {
        pd.dismiss();
    }

    private void updateUI(String title, String text, int icon, String propertyName) {
        // Turns the HTML apostrophe entity into a real apostrophe and fills the placeholder. For
        // example "Result for <property name>" with "Tower A" becomes "Result for Tower A". The
        // underline flag is ORed in so existing paint flags stay set.
        resultTitle.setText(title.replace("&#39;", "'").replace("<property name>", propertyName));
        resultTitle.setPaintFlags(resultTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The placeholder is replaced before Html.fromHtml parses the text, because otherwise
        // "<property name>" would be read as a tag. The flags overload exists only from API 24, so
        // older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultText.setText(Html.fromHtml(text.replace("&#39;", "'").replace("<property name>", propertyName), Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultText.setText(Html.fromHtml(text.replace("&#39;", "'").replace("<property name>", propertyName)));
        }

        goToPropCTA.setVisibility(View.VISIBLE);

        // Update notifications show no icon at all. Every other status gets its image and title
        // colour from the icon code.
        if (verificationStatus == UPDATE) {
            resultIcon.setVisibility(View.GONE);
        } else {
            setStatusIcon(icon);
        }

    }

    private void setTypeFaceToViews() {
        resultText.setTypeface(Font.getGotham(this));
        resultTitle.setTypeface(Font.getGotham(this), Typeface.BOLD);
        goToPropCTA.setTypeface(Font.getGotham(this));
    }

    private void setStatusIcon(int icon) {
        // Any icon code other than 3, 2 or 1 leaves the layout's default image and title colour in
        // place.
        switch (icon) {
            case GREEN:
                resultIcon.setImageResource(R.mipmap.phc_green);
                resultTitle.setTextColor(ContextCompat.getColor(this, R.color.safe_color));
                break;

            case WARNING:
                resultIcon.setImageResource(R.mipmap.phc_yellow);
                resultTitle.setTextColor(ContextCompat.getColor(this, R.color.warning_color));
                break;

            case CAUTION:
                resultIcon.setImageResource(R.mipmap.phc_danger);
                resultTitle.setTextColor(ContextCompat.getColor(this, R.color.caution_color));
                break;
        }
    }

    @Override
    public void onResetSideBar() {
        setSideBarData(mRecyclerView, mDrawer, toolBar, scroll, this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSideBarData(mRecyclerView, mDrawer, toolBar, scroll, this, false);
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes Retrofit call onFailure with isCanceled true, which returns early
        // there.
        if (propertyResultCall != null) {
            propertyResultCall.cancel();
        }
        dismissProgressDialog();
        super.onDestroy();
    }

    @OnClick(R.id.phc_legends_cta_button)
    public void goToProperty() {
        Intent docGalleryIntent = new Intent(this, NewOsDocsGallery.class);
        docGalleryIntent.putExtra("OSID", propertyID);
        docGalleryIntent.putExtra("DOCNAME", propertyName);
        startActivity(docGalleryIntent);
        // Finishing removes this screen, so Back from the gallery skips it.
        finish();
    }
}
