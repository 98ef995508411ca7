/*
 * Shows one gallery tab: a list whose GalleryViewAdapter content depends on the tab name, plus a
 * pay overlay that starts a payment or sends the user to login. newInstance keeps only the tab
 * name in the fragment arguments. fromScreen, the paid flag and the gallery response go into
 * static fields, so the latest call sets them for every instance. onAttach stores the activity
 * before onCreateView uses it, and onCreateView builds the view once per instance and reuses it
 * afterwards. Sign-in results are routed back through onActivityResult to the Facebook callback
 * manager and the Google sign-in handler.
 */
package com.galtevio.builderGallery;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.galtevio.builderLogin.BuilderLoginActivity;
import com.galtevio.builderModels.AvlPrjctGalleryResponse;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.payment.PaymentGateway;

public class BasicGalleryTabFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener {

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 7;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 8;
    public static final int MY_PERMISSIONS_REQUEST_READ_CAMERA = 9;
    private static final String TAB_NAME = "TAB_NAME";
    private static final String OS_ID = "OS_ID";
    ListView galleryListView;
    RelativeLayout legalOverlayLayout;
    TextView tempButton;
    FragmentActivity mActivity;
    String tabName;
    String TAG = "BasicGalleryTabFragment";
    TextView tempTitle1;
    TextView tempTitle2;
    ApiInterface apiInterface;
    RelativeLayout galleryParentLayout;
    RelativeLayout galleryTransparentOverlay;
    GoogleApiClient mGoogleApiClient;
    CallbackManager callbackManager;
    /**
     * Static, so every tab fragment sees the value from the most recent newInstance call.
     */
    static String mFromScreen;
    static boolean mIsPaid;
    ProgressDialog progressDialog;
    TextView refundDetailsText;
    Button payBt;

    final String TAB1 = "Brochure & Plans";
    final String TAB2 = "Photos";
    final String TAB3 = "Legal Documents";

    final String MY_PROP_TAB1 = "Ownership";
    final String MY_PROP_TAB2 = "Construction";
    final String MY_PROP_TAB3 = "Repository";

    String signUpSocialAccessToken = null;
    String signUpSocialUserId = null;
    int signUpSocialProvider = 0;
    int loginSocialNetworkType = 0;
    /**
     * RC_SIGN_IN and REQUEST_AUTHORIZATION are the request codes onActivityResult branches on.
     */
    int RC_SIGN_IN = 1;
    int REQUEST_AUTHORIZATION = 2;
    int FACEBOOK_PROVIDER = 2;
    int GOOGLE_PROVIDER = 1;
    int MOBILE_REQUEST_TYPE = 2;
    /**
     * Static like mFromScreen: one response is shared by all tab fragments.
     */
    static AvlPrjctGalleryResponse mGalleryResponse;
    /**
     * Cached root view; once set, onCreateView returns it without rebuilding anything.
     */
    private RelativeLayout rootView;

    public BasicGalleryTabFragment() {
    }

    public static BasicGalleryTabFragment newInstance(String tabName, String fromScreen, boolean isPaid, AvlPrjctGalleryResponse avlPrjctGalleryResponse) {
        BasicGalleryTabFragment fragment = new BasicGalleryTabFragment();
        Bundle args = new Bundle();
        args.putString(TAB_NAME, tabName);
        fragment.setArguments(args);
        // These are static assignments, so creating the fragment for a later tab overwrites them
        // for fragments that already exist.
        mFromScreen = fromScreen;
        mGalleryResponse = avlPrjctGalleryResponse;
        mIsPaid = isPaid;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the tab name is read back from the arguments; the other inputs come from the static
        // fields.
        if (getArguments() != null) {
            tabName = getArguments().getString(TAB_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Setup runs only on the first call for this instance, so listeners, adapter and progress
        // dialog are created once and a later call returns the same view.
        if (rootView == null) {
            // The Facebook SDK is initialised before CallbackManager.Factory.create is called
            // further down.
            FacebookSdk.sdkInitialize(mActivity);
            rootView = (RelativeLayout) inflater.inflate(R.layout.builder_gallery_tab, container, false);
            galleryListView = (ListView) rootView.findViewById(R.id.gallery_list_view);
            legalOverlayLayout = (RelativeLayout) rootView.findViewById(R.id.temp_legal_overlay);
            tempTitle1 = (TextView) rootView.findViewById(R.id.temp_title1);
            tempTitle2 = (TextView) rootView.findViewById(R.id.temp_title2);
            tempButton = (TextView) rootView.findViewById(R.id.temp_button);
            galleryParentLayout = (RelativeLayout) rootView.findViewById(R.id.gallery_parent);
            galleryTransparentOverlay = (RelativeLayout) rootView.findViewById(R.id.transparent_overlay);
            apiInterface = TempApiClient.getClientRealDocs(mActivity).create(ApiInterface.class);
            refundDetailsText = (TextView) rootView.findViewById(R.id.price_overlay_refund_text);
            payBt = (Button) rootView.findViewById(R.id.temp_button);
            callbackManager = CallbackManager.Factory.create();
            progressDialog = new ProgressDialog(mActivity, R.style.customProgressDialog);

            // A non-null fromScreen marks the my-property flow, which gets a white background.
            if (mFromScreen != null) {
                galleryParentLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            }

            // The amount is read from the static BuilderProjectGallery.projectAmount when the view
            // is built, e.g. 500 gives "Pay Rs. 500".
            tempButton.setText("Pay Rs. " + BuilderProjectGallery.projectAmount);

            /*Setting up Typeface*/
            setTypeFaceToViews();
            /*Setting up gridview content according to tab name*/
            setGridViewContent(tabName);

            tempButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flag is set before the payment starts so the next view build can tell
                    // the user came from a pay tap.
                    BuilderProjectGallery.isPayClicked = true;
                    showPaymentScreen();

                }
            });

            setOverlayPriceText();
            // The flag is consumed here: it is reset first, then the payment screen reopens only
            // if the stored payment status for projectId is false.
            if (BuilderProjectGallery.isPayClicked) {
                BuilderProjectGallery.isPayClicked = false;
                boolean status = ConstantMethods.getPropertyPaymentStatus(String.valueOf(BuilderProjectGallery.projectId), mActivity);
                if (!status) {
                    showPaymentScreen();
                }
            }
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    /**
     * Called by onCreateView, depending on the tab name set the adapter content to listview
     *
     * @param tabName The name of the tab
     */
    private void setGridViewContent(String tabName) {

        // Matching ignores case. A name equal to TAB1 fills the list through setPhotosData, TAB2
        // through setBrouchreAndPlansData, and any other name, including the three MY_PROP names,
        // through setLegalData.
        if (tabName.equalsIgnoreCase(TAB1)) {
            // The legal overlay is hidden for these two tabs only when fromScreen is null; in the
            // my-property flow its visibility is left to the layout.
            if (mFromScreen == null) {
                legalOverlayLayout.setVisibility(View.GONE);
            }
            setPhotosData();
        } else if (tabName.equalsIgnoreCase(TAB2)) {
            if (mFromScreen == null) {
                legalOverlayLayout.setVisibility(View.GONE);
            }

            setBrouchreAndPlansData();
        } else {
            setLegalData();
        }

    }

    private void setTypeFaceToViews() {
        tempButton.setTypeface(Font.getGotham(mActivity));
        tempTitle1.setTypeface(Font.getGotham(mActivity));
        tempTitle2.setTypeface(Font.getGotham(mActivity));
        refundDetailsText.setTypeface(Font.getGotham(mActivity));
    }

    private void setBrouchreAndPlansData() {
        // Each setter needs both the response and its own list to be non-null; otherwise it shows
        // the server-error toast and leaves the list without an adapter.
        if (mGalleryResponse != null && mGalleryResponse.getBrouchers() != null) {
            // The third argument is the adapter mode (0 here). Only the matching list argument is
            // non-null, the brochures in this case.
            GalleryViewAdapter galleryViewAdapter = new GalleryViewAdapter(mActivity,
                    mFromScreen, 0, null, mGalleryResponse.getBrouchers(), null, BuilderProjectGallery.coverImage);
            galleryListView.setAdapter(galleryViewAdapter);
        } else {
            ConstantMethods.showToast(mActivity, getString(R.string.warning_server_error_message));
        }
    }

    private void setPhotosData() {
        if (mGalleryResponse != null && mGalleryResponse.getPhotos() != null) {
            GalleryViewAdapter galleryViewAdapter = new GalleryViewAdapter(mActivity,
                    mFromScreen, 1, mGalleryResponse.getPhotos(), null, null, BuilderProjectGallery.coverImage);
            galleryListView.setAdapter(galleryViewAdapter);
        } else {
            ConstantMethods.showToast(mActivity, getString(R.string.warning_server_error_message));
        }
    }

    private void setLegalData() {
        if (mGalleryResponse != null && mGalleryResponse.getLegalDocs() != null) {
            GalleryViewAdapter galleryViewAdapter = new GalleryViewAdapter(mActivity,
                    mFromScreen, 2, null, null, mGalleryResponse.getLegalDocs(), BuilderProjectGallery.coverImage);
            galleryListView.setAdapter(galleryViewAdapter);
        } else {
            ConstantMethods.showToast(mActivity, getString(R.string.warning_server_error_message));
        }
    }

    public void showPaymentScreen() {
        // A non-null stored full name counts as logged in; null sends the user to the login screen
        // instead of the payment.
        String loggedInUser = ConstantMethods.getUserFullName(mActivity);
        if (loggedInUser != null) {
            boolean status = ConstantMethods.getPropertyPaymentStatus(String.valueOf(BuilderProjectGallery.projectId), mActivity);
            if (true || !status) {
                // The payment is started with the project title from the static
                // BuilderProjectGallery.projectTitle.
                PaymentGateway paymentGateway = new PaymentGateway(mActivity, BuilderProjectGallery.projectTitle, true);
                paymentGateway.startPayment();
            }
        } else {
            showRegisterActivity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Facebook callback manager first, whatever its request
        // code.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // RC_SIGN_IN results are parsed into a GoogleSignInResult; REQUEST_AUTHORIZATION starts
        // the sign-in intent again.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else if (requestCode == REQUEST_AUTHORIZATION) {
            signIn();
        }
    }

    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // The result comes back to onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Handle the google signIn intent result
     * @param result the sign-in result, may be null
     */
    private void handleSignInResult(GoogleSignInResult result) {
        GoogleSignInAccount acct = null;

        // A null or unsuccessful result does nothing; a success only logs the account email and
        // id.
        if(result != null) {
            if (result.isSuccess()) {
                // Signed in successfully
                acct = result.getSignInAccount();
                Log.i(TAG, "Account display is " + acct.getEmail() + "----" + acct.getId());
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void showRegisterActivity() {
        if ("1".equals("1")) {
            // Opens BuilderLoginActivity as a plain startActivity, so no result is returned to
            // this fragment.
            Intent registerIntent = new Intent(mActivity, BuilderLoginActivity.class);
            startActivity(registerIntent);
        } else {
            Intent registerIntent = new Intent(mActivity, BuilderLoginActivity.class);
            startActivity(registerIntent);
        }

    }

    private void setOverlayPriceText() {
        // The overlay's first title is a fixed message set each time the view is built.
        tempTitle1.setText("You are about to take the first step towards the purchase of this property, by requesting access to confidential legal documents \n\nPlease pay the \"BOOKING ADVANCE\" shown below to continue.\n");
    }
}
