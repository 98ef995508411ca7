/*
 * Shows the outcome of a quick-check questionnaire and routes the user onward. onCreate reads the
 * status, question JSON, property name, id and required-document list from the launching intent,
 * records the answer, posts the full result if one was passed, then styles the screen for AVOID,
 * WAIT or SAFE. For a SAFE result in Karnataka it also fetches billing prices for the
 * verified-home popup, and the Yes button asks whether the user has documents, leading either to
 * the PHC home page or to a no-documents request. Otherwise Yes restarts the questionnaire and No
 * returns home. The network calls run asynchronously and share one progress dialog.
 */
package com.galtevio.compare;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.homepage.HomePage;
import com.galtevio.models.BillingChargesModel;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.NoDocumentsRequest;
import com.galtevio.models.PqtQuestion;
import com.galtevio.models.PqtQuestionnaireData;
import com.galtevio.models.PreCheckResults;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.phc.PHChomePage;
import com.galtevio.sidemenubar.MyAdapter;
import com.galtevio.sidemenubar.SideMenuBarActivity;
import com.galtevio.storage.SharedStorage;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

import retrofit2.Call;
import retrofit2.Response;

public class PqtResultActivity extends SideMenuBarActivity {

    Toolbar toolbar;
    TextView statusMessage;
    TextView statusMessage2;
    TextView statusMessage3;

    ScrollView preCheckBg;
    ImageView pqtStatusImage;
    ImageView burgerMenu;

    private DrawerLayout drawerLayoutSettings;


    RecyclerView recyclerView;

    RecyclerView.Adapter<MyAdapter.ViewHolder> recyclerAdapter;
    RecyclerView.LayoutManager layoutManagerSettings;
    String[] TITLES;
    /**
     * Read from the "pqtresultstatus" extra; it selects the screen styling and the Yes-button
     * branch. Values other than AVOID, WAIT and SAFE fall to the default case and leave the
     * layout's own texts and images.
     */
    String PQT_RESULT_STATUS = null;
    Button actionButtonYes, actionButtonNo;
    String qcPropertyName;
    /**
     * Raw JSON for a PreCheckResults object; when it is non-null, onCreate uploads it through
     * sendQcResultToServer.
     */
    String qcResultInString;


    LinearLayout pqtResultScroll;
    /**
     * Key for the per-check values kept by ConstantMethods: state name, property and builder
     * names, and the stored required-document list.
     */
    String pqtId;
    /**
     * Created once in onCreate and shared by both upload calls; the billing callback only
     * dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Static reference to the most recently created instance, assigned at the start of onCreate.
     */
    public static Activity mActivity;

    ApiInterface apiInterface;

    /**
     * Compared case-insensitively with "karnataka" to decide whether the verified-home offer and
     * the documents question appear.
     */
    String stateName;

    /**
     * Required documents passed in the intent; when non-null, the SAFE click handler uses this
     * list instead of the stored one.
     */
    ArrayList<String> pqtResultRequiredDocsList;

    String TAG = "PqtResultActivity";

    /**
     * vsPremiumAmount is set by the billing callback from the result whose type is "Premium" and
     * is read by showVSInfoPopUp; osBillingAmount is set from the "Subscription" result.
     */
    String vsPremiumAmount, osBillingAmount;
    String phcFullSubscriptionAmount;

    /**
     * Wires the views and fonts, reads the intent extras, stores the answer and starts any
     * uploads, applies the status styling, and attaches the toolbar and button listeners.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pqt_result);

        mActivity = this;
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.pqtResultLayout);

        SharedStorage.getInstance(this).syncStatus(true);

        TextView statusText = (TextView) findViewById(R.id.statusText);
        statusMessage = (TextView) findViewById(R.id.statusMessage);
        statusMessage2 = (TextView) findViewById(R.id.statusMessage2);
        statusMessage3 = (TextView) findViewById(R.id.statusMessage3);
        preCheckBg = (ScrollView) findViewById(R.id.pre_check_scrollview);

        statusMessage.setTypeface(Font.getGotham(this));
        statusMessage2.setTypeface(Font.getGotham(this));
        statusMessage3.setTypeface(Font.getGotham(this));
        statusText.setTypeface(Font.getGotham(this), Typeface.BOLD);

        pqtStatusImage = (ImageView) findViewById(R.id.statusImage);

        drawerLayoutSettings = (DrawerLayout) findViewById(R.id.drawer_layout_settings);

        actionButtonYes = (Button) findViewById(R.id.actionButtonYes);
        actionButtonNo = (Button) findViewById(R.id.actionButtonNo);


        actionButtonNo.setTypeface(Font.getGotham(this));
        actionButtonYes.setTypeface(Font.getGotham(this));


        String resultData = getIntent().getStringExtra("PQTRESULT");
        PQT_RESULT_STATUS = getIntent().getStringExtra("pqtresultstatus");
        qcPropertyName = getIntent().getStringExtra("qc property name");


        apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);

        pqtId = getIntent().getStringExtra("PQTID");
        pqtResultRequiredDocsList = getIntent().getStringArrayListExtra("pqtrequireddocslist");


        pqtResultScroll = (LinearLayout) findViewById(R.id.scroll);

        // The state name stored for this check takes priority; the "precheckstatename" extra is
        // used only when nothing is stored.
        stateName = ConstantMethods.getPreCheckStateName(this, pqtId);

        if (stateName == null) {
            stateName = getIntent().getStringExtra("precheckstatename");
        }

        // Must be created before sendQcResultToServer runs a few lines below, because that call
        // shows this dialog at once.
        progressDialog = new ProgressDialog(this, R.style.customProgressDialogPC);


        // Storing the quick check question and its result
        if (resultData != null) {
            // The question is parsed only to get its number; the answer is saved under the
            // intent's PQTID with the status string as the value and "STATUS" as its label.
            PqtQuestion question = new Gson().fromJson(resultData, PqtQuestion.class);
            PqtQuestionnaireData.getInstance(this).addUserAnswer(getIntent().getStringExtra("PQTID"), question.getQuestionNo(), PQT_RESULT_STATUS, "STATUS", this);
        }

        qcResultInString = getIntent().getStringExtra("qcresultstring");
        if (qcResultInString != null) {
            sendQcResultToServer();
        }

        // Each case sets the three message texts, the background, the status image and the
        // heading, and sends a screen-tracking event named after the status.
        switch (PQT_RESULT_STATUS) {
            case "AVOID":
                statusMessage.setText(getString(R.string.caution_text1));
                statusMessage2.setText(getString(R.string.caution_text2));
                statusMessage3.setText(getString(R.string.caution_text3));
                preCheckBg.setBackgroundResource(R.drawable.caution_bg);
                pqtStatusImage.setImageResource(R.mipmap.pre_check_caution);
                statusText.setText("CAUTION");
                statusText.setTypeface(Font.getGotham(this));
                RealDocsApplication.sendGoogleScreenTracking("QC Results - Caution");


                break;
            case "WAIT":

                preCheckBg.setBackgroundResource(R.drawable.wait_bg);
                statusMessage.setText(getString(R.string.wait_text1));
                statusMessage2.setText(getString(R.string.wait_text2));
                statusMessage3.setText(getString(R.string.wait_text3));
                pqtStatusImage.setImageResource(R.mipmap.pre_check_wait);
                statusText.setText("WAIT");
                statusText.setTypeface(Font.getGotham(this));
                RealDocsApplication.sendGoogleScreenTracking("QC Results - Wait");


                break;
            case "SAFE":
                preCheckBg.setBackgroundResource(R.drawable.safe_green_bg);
                statusMessage.setText(getString(R.string.safe_text1));
                // In Karnataka the second message becomes a tappable HTML link that opens the
                // verified-home info popup; in other states it is plain text.
                if (stateName.equalsIgnoreCase("karnataka")) {
                    statusMessage2.setText(Html.fromHtml("Would you like to use our\n" +
                            "<br/><u>REALDOCS VERIFIED HOME</u><sup>&#174;</sup><br/>\n" +
                            " feature and be totally secure"));
                    statusMessage2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showVSInfoPopUp();
                        }
                    });

                    // Starts the price fetch as soon as the SAFE screen appears, so
                    // vsPremiumAmount is usually filled before the popup is opened. If the user
                    // taps first, the popup shows the 599 fallback.
                    getFullSubscriptionBillingAmount();
                } else {
                    statusMessage2.setText(getString(R.string.safe_text2));
                }
                statusMessage3.setVisibility(View.GONE);
                pqtStatusImage.setImageResource(R.mipmap.pre_check_safe);
                statusText.setText("SAFE TO CONSIDER");
                statusText.setTypeface(Font.getGotham(this));
                RealDocsApplication.sendGoogleScreenTracking("QC Results - Safe");
                // The stored list is read once here and captured by the listener below, so later
                // changes to storage do not affect it.
                final ArrayList<String> pqtResultRequiredDocumentsStored = ConstantMethods.getQcRequiredDocuments(this, pqtId);
                statusMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RealDocsApplication.sendGoogleEventTracking("Quick Check","QC safe Required Documents","");
                        // The intent list wins whenever it is non-null, even when it is empty. For
                        // example, an empty intent list with three stored documents shows no
                        // popup, because the stored list is checked only when the intent list is
                        // null.
                        if (pqtResultRequiredDocsList != null) {
                            if (pqtResultRequiredDocsList.size() != 0) {
                                showRequiredDocumentListPopUp(pqtResultRequiredDocsList);
                            }
                        } else {
                            if (pqtResultRequiredDocumentsStored != null && pqtResultRequiredDocumentsStored.size() != 0) {
                                showRequiredDocumentListPopUp(pqtResultRequiredDocumentsStored);
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }


        toolbar = (Toolbar) findViewById(R.id.htoolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.pre_check));
        TextView textView = (TextView) toolbar.findViewById(android.support.v4.R.id.title);
        // The toolbar title shows the property name when one was passed; otherwise it shows the
        // default compare text.
        if (qcPropertyName != null) {
            textView.setText(qcPropertyName);
        } else {
            textView.setText(getString(R.string.toolbar_compare_text));
        }

        recyclerView = (RecyclerView) findViewById(R.id.RecyclerViewSettings);
        burgerMenu = (ImageView) toolbar.findViewById(R.id.burgerImage);


        burgerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayoutSettings.openDrawer(Gravity.RIGHT);
            }
        });


        actionButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a SAFE result in Karnataka asks about documents first; every other
                // combination goes straight back to the questionnaire.
                if (PQT_RESULT_STATUS.equalsIgnoreCase("SAFE") && stateName.equalsIgnoreCase("karnataka")) {
                    showDoYouHaveDocsPopUp();
                } else {
                    goToQuickCheckQuestions();
                }

            }
        });

        actionButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToHomePage();
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the side menu on every resume, using the scroll container as the content the
        // drawer covers.
        setSideBarData(recyclerView, drawerLayoutSettings, toolbar, pqtResultScroll, this, false);

    }

    /**
     * Reuses the property-list popup layout with "add new" and "Ok" hidden. The close icon, or
     * cancelling with back or an outside touch, is then the only way to dismiss it.
     */
    private void showRequiredDocumentListPopUp(ArrayList<String> pqtDocumentList) {

        View view = LayoutInflater.from(PqtResultActivity.this).inflate(R.layout.phc_pop_up_prop_list, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PqtResultActivity.this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);


        TextView pqtDocsListPopUpTitle = (TextView) view.findViewById(R.id.phc_pop_up_prop_list_title);
        TextView pqtDocsListOk = (TextView) view.findViewById(R.id.phc_pop_up_prop_list_confirm);
        ImageView pqtDocsCloseIcon = (ImageView) view.findViewById(R.id.phc_pop_up_prop_list_close);
        ListView pqtDocsListView = (ListView) view.findViewById(R.id.phc_pop_up_prop_list_list_view);

        TextView pqtDocsPopUpAddNew = (TextView) view.findViewById(R.id.phc_pop_up_prop_list_add_new);
        pqtDocsListPopUpTitle.setTypeface(Font.getGotham(this));
        pqtDocsListOk.setTypeface(Font.getGotham(this));
        pqtDocsPopUpAddNew.setTypeface(Font.getGotham(this));

        pqtDocsPopUpAddNew.setVisibility(View.GONE);
        pqtDocsListOk.setText("Ok");
        pqtDocsListOk.setVisibility(View.GONE);

        if (qcPropertyName != null) {
            pqtDocsListPopUpTitle.setText(qcPropertyName);
        } else {
            pqtDocsListPopUpTitle.setText(getString(R.string.qc_result_page_rd_title));
        }


        setPqtRequiredDocsToListView(pqtDocsListView, pqtDocumentList);

        // The click listeners are attached after show(); they capture the final dialog reference,
        // so they still dismiss this same dialog.
        final AlertDialog propListDialog = alertDialogBuilder.create();
        propListDialog.show();
        pqtDocsCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                propListDialog.dismiss();

            }
        });

        pqtDocsListOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                propListDialog.dismiss();
            }
        });

    }


    /**
     * Fills the popup's list with one row per document name through QCRequiredDocsListAdapter.
     */
    private void setPqtRequiredDocsToListView(ListView qcDocumentListView, final ArrayList<String> documentNames) {
        QCRequiredDocsListAdapter adapter = new QCRequiredDocsListAdapter(documentNames, this);
        qcDocumentListView.setAdapter(adapter);

    }

    /**
     * Asks whether the user has documents. Yes carries the property and builder names into the
     * verified-home flow; No files a no-documents request when the network is available.
     */
    public void showDoYouHaveDocsPopUp() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.pop_up_with_yes_no, null);

        builder.setView(view);

        final AlertDialog dialog = builder.create();
        // Sets the custom view with zero spacing on every side so the layout fills the dialog
        // without the default padding.
        dialog.setView(view, 0, 0, 0, 0);
        TextView msg = (TextView) view.findViewById(android.support.design.R.id.message);
        msg.setTypeface(Font.getGotham(this));
        msg.setText(getString(R.string.do_you_have_docs_msg));
        TextView yesCta = (TextView) view.findViewById(R.id.yes_cta);
        yesCta.setTypeface(Font.getGotham(this), Typeface.BOLD);
        TextView noCTA = (TextView) view.findViewById(R.id.no_cta);
        noCTA.setTypeface(Font.getGotham(this), Typeface.BOLD);
        yesCta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the pre-check property and builder names into the QC-to-VS storage under
                // the same id, so the PHC home page opened next can find them.
                ConstantMethods.storeQcToVSPropName(pqtId, ConstantMethods.getPreCheckPropertyName(PqtResultActivity.this, pqtId), PqtResultActivity.this);
                ConstantMethods.storeQcToVSBuilderName(pqtId, ConstantMethods.getPreCheckBuilderName(PqtResultActivity.this, pqtId), PqtResultActivity.this);
                Intent pqtQuestionnaireIntent = new Intent(PqtResultActivity.this, PHChomePage.class);
                // The "precheckresultpage" flag and the "pqtid" extra tell PHChomePage that it was
                // opened from this result screen and for which check.
                pqtQuestionnaireIntent.putExtra("precheckresultpage", true);
                pqtQuestionnaireIntent.putExtra("pqtid", pqtId);
                Log.i(TAG, "vs pqt id 0 " + pqtId);
                startActivity(pqtQuestionnaireIntent);
                // Finishes this screen so Back from the PHC home page does not return to the
                // result.
                finish();
            }
        });

        noCTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline the dialog stays open and only a toast is shown, so the user can
                // retry after reconnecting.
                if (ConstantMethods.isNetworkAvailable(PqtResultActivity.this)) {
                    dialog.dismiss();
                    sendNoDocumentsRequestToServer();
                } else {
                    ConstantMethods.showToast(PqtResultActivity.this, getString(R.string.warning_no_internet_message));
                }
            }
        });

        dialog.show();
    }

    /**
     * Posts a request, with the mail flag set to 1, for this pre-check id. A successful response
     * opens the "No problem" popup; an error status or a failure shows a toast.
     */
    private void sendNoDocumentsRequestToServer() {

        showProgressDialog();

        // Builds its own ApiInterface from the same factory as the field instead of reusing it.
        ApiInterface apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
        NoDocumentsRequest noDocumentsRequest = new NoDocumentsRequest();
        noDocumentsRequest.setSendMail(1);
        noDocumentsRequest.setClientPrecheckId(pqtId);
        Call<Object> noDocuments = apiInterface.storeUserDetailsForDocuments(noDocumentsRequest);
        noDocuments.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Dismissed directly, without the isShowing check that dismissDialog makes.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    showNoProblemPopUp();
                } else {
                    ConstantMethods.showToast(PqtResultActivity.this, getString(R.string.warning_server_error_message));
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                dismissDialog();
                Log.i(TAG, "failure messsage ??" + t.getMessage());
                // The no-internet message is chosen only when the failure text contains the
                // failed_to_connect string; any other failure, including a null message, shows the
                // server-error toast.
                if (t.getMessage() != null && t.getMessage().contains(getString(R.string.failed_to_connect))) {
                    ConstantMethods.showToast(PqtResultActivity.this, getString(R.string.warning_no_internet_message));
                } else {
                    ConstantMethods.showToast(PqtResultActivity.this, getString(R.string.warning_server_error_message));
                }

            }
        });
    }

    /**
     * Not cancelable, so the user is blocked until a callback dismisses it.
     */
    private void showProgressDialog() {
        progressDialog.setMessage(getString(R.string.loading_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Checks for null and isShowing first, so callers may invoke it whether or not the dialog is
     * visible.
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reuses the yes/no layout and makes its title view visible. Yes returns to the questionnaire;
     * No clears the task and goes home.
     */
    private void showNoProblemPopUp() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.pop_up_with_yes_no, null);

        builder.setView(view);

        final AlertDialog dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);

        TextView title = (TextView) view.findViewById(android.support.v4.R.id.title);
        title.setTypeface(Font.getGotham(this), Typeface.BOLD);
        title.setText("No problem");
        title.setVisibility(View.VISIBLE);
        TextView msg = (TextView) view.findViewById(android.support.design.R.id.message);
        msg.setTypeface(Font.getGotham(this));
        msg.setText("We will contact the builder, and request them to share this project's documents with us. Look for it in few weeks under our AVAILABLE PROPERTY tab.\n" +
                "For now, do you want to continue to PRE-CHECK another property?");
        TextView yesCta = (TextView) view.findViewById(R.id.yes_cta);
        yesCta.setTypeface(Font.getGotham(this), Typeface.BOLD);
        TextView noCTA = (TextView) view.findViewById(R.id.no_cta);
        noCTA.setTypeface(Font.getGotham(this), Typeface.BOLD);
        yesCta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToQuickCheckQuestions();
            }
        });

        noCTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToHomePage();
            }
        });

        dialog.show();

    }


    /**
     * Starts a new questionnaire with no extras and finishes this screen.
     */
    private void goToQuickCheckQuestions() {
        Intent pqtQuestionnaireIntent = new Intent(PqtResultActivity.this, PqtQuestionnaireActivity.class);
        startActivity(pqtQuestionnaireIntent);
        finish();
    }

    /**
     * Starts the home page with the new-task and clear-task flags, then finishes this screen.
     */
    private void goToHomePage() {
        Intent intent = new Intent(PqtResultActivity.this, HomePage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    /**
     * Parses the passed JSON into PreCheckResults, sets the builder id and posts it. A successful
     * response only closes the progress dialog; errors and failures show toasts.
     */
    private void sendQcResultToServer() {

        Gson gson = new Gson();

        PreCheckResults preCheckResults = gson.fromJson(qcResultInString, PreCheckResults.class);

        Log.i(TAG, "Comes here send result");

        // The builder id is always set to 19, replacing any value from the parsed JSON.
        preCheckResults.setBuilderId(Integer.parseInt("19"));

        showProgressDialog();
        Call<Object> savePreCheckResults = apiInterface.storePreCheckResult(preCheckResults);
        savePreCheckResults.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                dismissDialog();
                if (!response.isSuccessful()) {
                    ConstantMethods.showToast(PqtResultActivity.this, getString(R.string.warning_server_error_message));

                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                dismissDialog();
                // Connectivity is checked first; when offline, the no-internet toast is shown
                // whatever the failure text says.
                if (ConstantMethods.isNetworkAvailable(PqtResultActivity.this)) {
                    if (t.getMessage() != null && t.getMessage().contains(getString(R.string.failed_to_connect))) {
                        ConstantMethods.showToast(PqtResultActivity.this, getString(R.string.warning_no_internet_message));
                    } else {
                        ConstantMethods.showToast(PqtResultActivity.this, getString(R.string.warning_server_error_message));
                    }


                } else {
                    ConstantMethods.showToast(PqtResultActivity.this, getString(R.string.warning_no_internet_message));

                }

            }
        });

    }

    /**
     * Shows the verified-home information popup, with the premium price filled into its last
     * message.
     */
    public void showVSInfoPopUp() {

        AlertDialog.Builder builder = new AlertDialog.Builder(PqtResultActivity.this);
        View view = LayoutInflater.from(PqtResultActivity.this).inflate(R.layout.verified_home_info, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCancelable(true);

        TextView title = (TextView) view.findViewById(R.id.title_text);
        title.setTypeface(Font.getGotham(this), Typeface.BOLD);


        TextView meaning = (TextView) view.findViewById(R.id.info_message);
        meaning.setTypeface(Font.getGotham(this));

        TextView vsInfoMessage = (TextView) view.findViewById(R.id.info_message);
        vsInfoMessage.setTypeface(Font.getGotham(this));
        TextView vsInfoMessage1 = (TextView) view.findViewById(R.id.info_message_1);
        vsInfoMessage1.setTypeface(Font.getGotham(this));
        TextView vsInfoMessage2 = (TextView) view.findViewById(R.id.info_message_2);
        vsInfoMessage2.setTypeface(Font.getGotham(this));
        TextView vsInfoMessage3 = (TextView) view.findViewById(R.id.info_message_3);
        vsInfoMessage3.setTypeface(Font.getGotham(this));


        TextView vsInfoMessage4 = (TextView) view.findViewById(R.id.info_message_4);
        vsInfoMessage4.setTypeface(Font.getGotham(this));

        // Until the billing callback sets the amount, the popup shows 599.
        if (vsPremiumAmount == null) {
            vsPremiumAmount = String.valueOf(599);
        }

        // The amount is inserted into HTML so the registered-mark superscript renders; with the
        // fallback the text reads "₹599".
        vsInfoMessage4.setText(Html.fromHtml("For a low price of ₹" + vsPremiumAmount + ", enjoy the peace of mind that comes with a RealDocs Verified Home.<sup>&#174;</sup>"));
        dialog.show();
    }


    /**
     * Fetches billing charges with the Retrofit 1 client, which reports through success and
     * failure callbacks instead of the retrofit2 Call used elsewhere.
     */
    private void getFullSubscriptionBillingAmount() {

        TempRestClient restClient = new TempRestClient();
        restClient.getRestService(this).getBillingChargesInfo(new retrofit.Callback<BillingChargesModel>() {
            @Override
            public void success(BillingChargesModel billingChargesModel, retrofit.client.Response response) {
                // Each result is matched on the second element of its subscription type list. If
                // several results match the same type, the last one overwrites the amount.
                for (int i = 0; i < billingChargesModel.getResults().size(); i++) {
                    if (billingChargesModel.getResults().get(i).getSubscription_type().get(1).equals("Full Subscription")) {

                    }

                    if (billingChargesModel.getResults().get(i).getSubscription_type().get(1).equals("Premium")) {
                        vsPremiumAmount = billingChargesModel.getResults().get(i).getAmount();
                        Log.i(TAG, "Premium amount is " + vsPremiumAmount);

                    }
                    if (billingChargesModel.getResults().get(i).getSubscription_type().get(1).equals("Subscription")) {
                        osBillingAmount = billingChargesModel.getResults().get(i).getAmount();

                    }

                }
                // Closes the shared progress dialog if it is showing; this method does not open it
                // itself.
                dismissDialog();

            }

            @Override
            public void failure(RetrofitError error) {
                dismissDialog();
                // When online, a server-error toast is shown first. The error body is then parsed
                // only to log its error text.
                if (ConstantMethods.isNetworkAvailable(PqtResultActivity.this)) {
                    ConstantMethods.showToast(PqtResultActivity.this, getResources().getString(R.string.server_error_message));
                    Gson gson = new Gson();

                    if (error != null) {
                        try {
                            // Reads the raw error body bytes as JSON. A missing response or a body
                            // that is not a TypedByteArray throws, and the catch shows the
                            // connection-timeout toast instead.
                            ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
                            if (errorResponse != null) {
                                RealDocsApplication.getInstance();
                                // Sends the parsed error text, prefixed with the class and method
                                // labels, to the application's remote log.
                                RealDocsApplication.sendToLogentries("Class = PhcHomePage Method = getFullSubscriptionBillingAmount ErrorTrace = " + errorResponse.getError(), PqtResultActivity.this);
                            }

                        } catch (Exception e) {
                            ConstantMethods.showToast(PqtResultActivity.this, getString(R.string.warning_connection_time_out));

                        }
                    }
                } else {
                    ConstantMethods.showToast(PqtResultActivity.this, getString(R.string.warning_no_internet_message));
                }
            }
        });

    }

}
