/*
 * Runs the launch screen. onCreate shows the builder splash layout and, when the network is up,
 * starts a chain of Retrofit 2 calls that checks the app version, fetches builder details and two
 * help-screen texts, and stores what arrives through ConstantMethods. Most steps call the next
 * whether they succeed or fail, and the chain ends in bgTask, which waits one second off the main
 * thread and opens HomePage. A version above 4 instead shows an upgrade dialog that leads to the
 * store or resumes through bgTask. The older Retrofit client serves a second path: user info, then
 * the Play Store version, ending in the same hand-off.
 */
package com.galtevio.splashscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.homepage.HomePage;
import com.galtevio.models.AppUpgradeModel;
import com.galtevio.models.ErrorResponse;
import com.galtevio.models.MpHelpScreenModel;
import com.galtevio.models.UpgradeToVS;
import com.galtevio.models.UserDetailsModel;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import retrofit2.Call;

public class SplashScreen extends Activity {
	RelativeLayout splashBg;
	ImageView centerImage, consumerSplashImg;
	TextView captionText;
	LinearLayout captionTextlayout, builderAppLayout;
	/**
	 * Single-use task that ends each path to HomePage. An AsyncTask may be executed only once, so
	 * each flow must reach bgTask.execute at most one time, or the second call throws
	 * IllegalStateException.
	 */
	AsyncTask<Integer, Integer, Integer> bgTask;
	String splashScreenUserName;
	/**
	 * Retrofit 1 client used by makeUserInfoRequest and getPlayStoreAppVersion; the other requests
	 * build a Retrofit 2 ApiInterface on each call instead.
	 */
	TempRestClient tmp;
	String TAG = SplashScreen.class.getSimpleName();
	/**
	 * Request code matched in onRequestPermissionsResult.
	 */
	private static final int REQUEST_CODE_EMAIL_ID = 1;
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FacebookSdk.sdkInitialize(this);
		setContentView(R.layout.act_splash);
		centerImage = (ImageView)findViewById(R.id.fullscreen_content);
		captionText = (TextView) findViewById(R.id.caption_text);
		splashBg = (RelativeLayout) findViewById(R.id.splash_bg);
		captionTextlayout = (LinearLayout) findViewById(R.id.caption_text_layout);
		consumerSplashImg = (ImageView) findViewById(R.id.consumer_app_splash_screen);
		builderAppLayout = (LinearLayout) findViewById(R.id.builder_app_splash_layout);
		// Clears the stored builder name before callBuilderDetailsAPI can store a fresh one.
		ConstantMethods.storeBuilderName(this, "");
		AppsFlyerLib.getInstance().sendDeepLinkData(this);
		bgTask = new AsyncTask<Integer, Integer, Integer>() {
			@Override
			protected Integer doInBackground(Integer... params) {
				try {

					// Keeps the splash visible for one more second after the fetch chain ends;
					// this runs on the AsyncTask worker thread, so it does not block the UI.
					Thread.sleep(1000);
					Log.i(TAG, "CoDE executing?");
						goToHomePage();
						SplashScreen.this.finish();
				} catch (Exception e) {
					e.printStackTrace();
					goToHomePage();
				}
				return null;
			}
		};

		captionTextlayout.setVisibility(View.VISIBLE);
		captionText.setTypeface(Font.getGotham(this));
		// Chooses the builder variant of the splash layout over the consumer image.
		showBuilderAppSplashScreen();

		tmp = new TempRestClient();

		RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_splash_screen));
		// Without a network only a toast is shown; no request starts, so nothing here moves on to
		// HomePage.
		if (ConstantMethods.isNetworkAvailable()) {
			getAppVersionBuilderApp();
		} else {
			ConstantMethods.showNoInternetToast();
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onPostCreate(savedInstanceState, persistentState);

	}
		@Override
	@SuppressLint("StaticFieldLeak")
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * Fetches the user's details with the Retrofit 1 client, keeps the user name in
	 * splashScreenUserName and stores the billing plan, then checks the Play Store version. On
	 * failure the version check still runs first, and only then is the error logged.
	 */
	private void makeUserInfoRequest() {

		tmp.getRestService(SplashScreen.this).getUserInfo(new Callback<UserDetailsModel>() {
			@Override
			public void success(UserDetailsModel userDetailsModel, Response response) {
				splashScreenUserName = userDetailsModel.getUserDetails().getUserName();
				ConstantMethods.storeBillingPlan(userDetailsModel.getUserDetails().getBillingPlan(), SplashScreen.this);
				Log.i(TAG, "User billing plan is " + userDetailsModel.getUserDetails().getBillingPlan());
				getPlayStoreAppVersion();

			}

			@Override
			public void failure(RetrofitError error) {
				getPlayStoreAppVersion();
				Gson gson = new Gson();
				if (error != null) {
					try {
						// Parses the error body as ErrorResponse. A network error with no
						// response, or a body that is not a TypedByteArray, throws here and is
						// caught below.
						ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
						if (errorResponse != null) {
							RealDocsApplication.getInstance();
							RealDocsApplication.sendToLogentries("Class = SplashScreen Method = makeUserInfoRequest ErrorTrace = " + errorResponse.getError(),SplashScreen.this);
						}
					} catch (Exception e) {

					}
				}
			}
		});
	}

	private void goToLoginPage() {
		ConstantMethods.Logout(this);
	}


	/**
	 * Opens HomePage and finishes the splash so Back does not return to it. A "type" extra, when
	 * present, is forwarded together with the "position" extra, which may be null.
	 */
	private void goToHomePage() {
		Log.d(TAG, "goToHomePage: ==1");
		String type = getIntent().getStringExtra("type");
		if (type == null) {
			Intent homeIntent = new Intent(SplashScreen.this, HomePage.class);
			startActivity(homeIntent);
			finish();
		} else {
			Log.i(TAG, "goToHomePage: value of type" + type);
			Intent homeIntent = new Intent(SplashScreen.this, HomePage.class);
			homeIntent.putExtra("type", type);
			homeIntent.putExtra("position", getIntent().getStringExtra("position"));
			startActivity(homeIntent);
			finish();
		}
	}

	/**
	 * Saves nothing: super is not called, so the default view-state saving is skipped and the
	 * bundle stays empty.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}


	/**
	 * Retrofit 1 version check. A store version above 4 shows the upgrade dialog; otherwise bgTask
	 * goes on to HomePage. On failure with no network only a toast appears; with a network the
	 * error is logged and bgTask still runs.
	 */
	private void getPlayStoreAppVersion() {
		tmp.getRestService(SplashScreen.this).getPlaystoreVersion(new Callback<AppUpgradeModel>() {
			@Override
			public void success(AppUpgradeModel appUpgradeModel, Response response) {

				// The version string must be a plain integer. For example, "5" trims and parses to
				// 5, and 4 < 5 shows the dialog, while "4" goes on to bgTask.
				if (4 < Integer.parseInt(appUpgradeModel.getAppVersion().trim())) {
					showUpgradePopUp(appUpgradeModel.isMandatory());
				} else {
					bgTask.execute(0);
				}

			}

			@Override
			public void failure(RetrofitError error) {
				if (!ConstantMethods.isNetworkAvailable(SplashScreen.this)) {
					ConstantMethods.showToast(SplashScreen.this, getString(R.string.warning_no_internet_message));
				} else {
					Gson gson = new Gson();
					if (error != null) {
						try {
							ErrorResponse errorResponse = gson.fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), ErrorResponse.class);
							if (errorResponse != null) {
								RealDocsApplication.getInstance();
								RealDocsApplication.sendToLogentries("Class = SplashScreen Method = getPlayStoreAppVersion ErrorTrace = " + errorResponse.getError(), SplashScreen.this);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					bgTask.execute(0);
				}
			}
		});

	}


	/**
	 * Shows a yes/no upgrade dialog. When the upgrade is mandatory, No is hidden and Yes reads OK,
	 * so the only way out is the store link, which finishes the splash without opening HomePage.
	 */
	private void showUpgradePopUp(boolean isMandatoryUpgrade) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View view = LayoutInflater.from(this).inflate(R.layout.pop_up_dialog_yes_no, null);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		// The four zeros set the spacing around the custom view, so the inflated layout fills the
		// dialog.
		dialog.setView(view, 0, 0, 0, 0);
		// Back and outside touches cannot dismiss the dialog, so one of the buttons must be used.
		dialog.setCancelable(false);
		dialog.show();
		TextView yesNoTitle = (TextView) view.findViewById(R.id.yes_no_title_text);
		yesNoTitle.setTypeface(Font.getGotham(this));
		TextView yesNoYes = (TextView) view.findViewById(R.id.yes_no_yes);
		yesNoYes.setTypeface(Font.getGotham(this));
		TextView yesNoNo = (TextView) view.findViewById(R.id.yes_no_no);
		yesNoNo.setTypeface(Font.getGotham(this));

		yesNoYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				//rate as playstore
				ConstantMethods.rateAsPlaystore(SplashScreen.this);
				SplashScreen.this.finish();
			}
		});
		yesNoNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Declining an optional upgrade resumes through bgTask. When the dialog came from
				// getAppVersionBuilderApp, this skips the builder details and help-screen
				// requests.
				bgTask.execute(0);
			}
		});
		if (isMandatoryUpgrade) {
			yesNoTitle.setText(getString(R.string.app_upgrade_title1));
			yesNoNo.setVisibility(View.GONE);
			yesNoYes.setPadding(0, 0, 0, 0);
			yesNoYes.setText(getString(R.string.pop_up_ok));
		} else {
			yesNoTitle.setText(getString(R.string.app_upgrade_title));
			yesNoNo.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Reads this app's own versionName from PackageManager.
	 */
	private String getAppVersionName() {
		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = pInfo.versionName;
		return version;

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Only REQUEST_CODE_EMAIL_ID is handled, and grant and denial both go on to
	 * getPlayStoreAppVersion; other request codes do nothing here.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.d(TAG, "onRequestPermissionsResult: ====12");
		switch (requestCode) {
			case REQUEST_CODE_EMAIL_ID:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					getPlayStoreAppVersion();
				} else {
					getPlayStoreAppVersion();
				}
				break;
		}
	}

	/**
	 * Builds a display name from Build fields. With manufacturer "acme" and model "acme X1", the
	 * model already starts with the manufacturer, giving "Acme X1"; with model "Z2" it gives "Acme
	 * Z2". The prefix test is case-sensitive.
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}


	/**
	 * Upper-cases only the first character, so "acme" becomes "Acme". Null or empty input returns
	 * an empty string, and a string that already starts upper-case is returned as is.
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}




	/**
	 * Same routing as goToHomePage, but the splash is not finished, so it stays on the back stack.
	 */
	private void goToBuilderHomePage() {
		String type = getIntent().getStringExtra("type");
		if (type == null) {
			Intent homeIntent = new Intent(SplashScreen.this, com.galtevio.homepage.HomePage.class);
			startActivity(homeIntent);
		} else {
			Log.i(TAG, "Comes here  " + type);
			Intent homeIntent = new Intent(SplashScreen.this, com.galtevio.homepage.HomePage.class);
			homeIntent.putExtra("type", type);
			homeIntent.putExtra("position", getIntent().getStringExtra("position"));
			startActivity(homeIntent);
		}
	}

	/**
	 * First step of the main chain: sends builder_id 19, this package name, app_segment 1 and
	 * app_platform 2 to the version endpoint.
	 */
	private void getAppVersionBuilderApp() {
		ApiInterface apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
		final String PACKAGE_NAME = getApplicationContext().getPackageName();
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("builder_id", "19");
		data.put("app_id", PACKAGE_NAME);
		data.put("app_segment", "1");
		data.put("app_platform", "2");
		Call<AppUpgradeModel> getBuilderAppDetails = apiInterface.getAppVersionDetails(data);
		// Retrofit 2 runs the request in the background and on Android delivers these callbacks on
		// the main thread, so the dialog can be shown from them.
		getBuilderAppDetails.enqueue(new retrofit2.Callback<AppUpgradeModel>() {
			@Override
			public void onResponse(Call<AppUpgradeModel> call, retrofit2.Response<AppUpgradeModel> response) {
				if (response.isSuccessful()) {
					Log.i(TAG, "onResponse: getting data ? ");
					final AppUpgradeModel appUpgrade = response.body();
					// An empty version, a version of 4 or lower and any non-2xx reply all go on to
					// callBuilderDetailsAPI. For example, "6" gives 4 < 6 and shows the dialog
					// instead, which stops the chain here.
					if (appUpgrade.getAppVersion().isEmpty()) {
						callBuilderDetailsAPI();
					} else if (4 < Integer.parseInt(appUpgrade.getAppVersion().trim())) {
						showUpgradePopUp(appUpgrade.isMandatory());
					} else {
						callBuilderDetailsAPI();
					}
				} else {
					callBuilderDetailsAPI();
				}
			}

			@Override
			public void onFailure(Call<AppUpgradeModel> call, Throwable t) {
				// When the request itself fails, a non-null stored builder name sends the user
				// straight to HomePage without bgTask's delay; otherwise the builder details are
				// fetched.
				if (ConstantMethods.getBuilderName(SplashScreen.this) != null)
					goToHomePage();
				else {
					callBuilderDetailsAPI();
				}
			}
		});

	}
	/**
	 * Fetches builder 19's details. On a 2xx reply the name, website, logo, description and refund
	 * days are stored, and every outcome moves on to getMyPropertyHelpScreen.
	 */
	private void callBuilderDetailsAPI(){
		ApiInterface apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
		Call<BuilderDetailsModel> getBuilderDetails = apiInterface.getBuilderDetails(Integer.parseInt("19"));
		getBuilderDetails.enqueue(new retrofit2.Callback<BuilderDetailsModel>() {
			@Override
			public void onResponse(Call<BuilderDetailsModel> call, retrofit2.Response<BuilderDetailsModel> response) {
				if(response.isSuccessful()){
					BuilderDetailsModel builderDetailsModel = response.body();
					ConstantMethods.storeBuilderName(SplashScreen.this, builderDetailsModel.getBuilderName());
					ConstantMethods.storeBuilderWebsite(SplashScreen.this, builderDetailsModel.getWebsite());
					ConstantMethods.storeBuilderLogo(SplashScreen.this, builderDetailsModel.getLogo());
					ConstantMethods.storeBuilderDescription(SplashScreen.this, builderDetailsModel.getDescription());
					ConstantMethods.storeBuilderRefundDays(SplashScreen.this,builderDetailsModel.getRefundAllowedAfter());
					getMyPropertyHelpScreen();
				}else{
					getMyPropertyHelpScreen();
				}
			}
			@Override
			public void onFailure(Call<BuilderDetailsModel> call, Throwable t) {
				getMyPropertyHelpScreen();
			}
		});
	}
	/**
	 * Shows the builder layout and hides the consumer image; showConsumerAppSplashScreen does the
	 * reverse.
	 */
	void showBuilderAppSplashScreen(){
		consumerSplashImg.setVisibility(View.GONE);
		builderAppLayout.setVisibility(View.VISIBLE);
	}
	void showConsumerAppSplashScreen(){
		consumerSplashImg.setVisibility(View.VISIBLE);
		builderAppLayout.setVisibility(View.GONE);
	}
	/**
	 * Fetches the upgrade text with key "1" and stores a non-null write-up as help-screen data.
	 * Any reply goes on to getMyPropertyHomePageData, while a failed call goes straight to bgTask.
	 */
	private void getMyPropertyHelpScreenData() {
		ApiInterface apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
		Call<UpgradeToVS> getHelpScreenData = apiInterface.getUpgradeText("1");
		getHelpScreenData.enqueue(new retrofit2.Callback<UpgradeToVS>() {
			@Override
			public void onResponse(Call<UpgradeToVS> call, retrofit2.Response<UpgradeToVS> response) {
				if(response.isSuccessful()){
					if(response.body().getWriteup()!=null){
						ConstantMethods.storeMPHelpScreenData(SplashScreen.this,response.body().getWriteup());
						getMyPropertyHomePageData();
					}else{
						getMyPropertyHomePageData();
					}
				}else{
					getMyPropertyHomePageData();
				}
			}

			@Override
			public void onFailure(Call<UpgradeToVS> call, Throwable t) {
				bgTask.execute(0);
			}
		});
	}
	/**
	 * Last fetch of the chain: reads the "RA_screen2" write-up and stores a non-null one as
	 * home-screen data. Every outcome ends in bgTask.execute, the single hand-off to HomePage.
	 */
	private void getMyPropertyHomePageData(){
		ApiInterface apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
		Call<MpHelpScreenModel> getHelpScreenData = apiInterface.getMpHelpText("RA_screen2");
		getHelpScreenData.enqueue(new retrofit2.Callback<MpHelpScreenModel>() {
			@Override
			public void onResponse(Call<MpHelpScreenModel> call, retrofit2.Response<MpHelpScreenModel> response) {
				if(response.isSuccessful()){
					if(response.body().getScreen().getWriteup()!=null){
						ConstantMethods.storeMPHomeScreenData(SplashScreen.this,response.body().getScreen().getWriteup());
						bgTask.execute(0);
					}else
						bgTask.execute(0);
				}else
					bgTask.execute(0);
			}

			@Override
			public void onFailure(Call<MpHelpScreenModel> call, Throwable t) {
				bgTask.execute(0);
			}
		});
	}
	/**
	 * Reads the "RA_screen1" write-up. A non-null one replaces the stored home-screen data by
	 * deleting it first and then storing the new text, and every outcome goes on to
	 * getMyPropertyHomePageData.
	 */
	private void getMyPropertyHelpScreen() {
		ApiInterface apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
		Call<MpHelpScreenModel> getHelpScreenData = apiInterface.getMpHelpText("RA_screen1");
		getHelpScreenData.enqueue(new retrofit2.Callback<MpHelpScreenModel>() {
			@Override
			public void onResponse(Call<MpHelpScreenModel> call, retrofit2.Response<MpHelpScreenModel> response) {
				if(response.isSuccessful()){
					if(response.body().getScreen().getWriteup()!=null){
						ConstantMethods.deleteMPHomeScreenData(SplashScreen.this);
						ConstantMethods.storeMPHomeScreenData(SplashScreen.this,response.body().getScreen().getWriteup());
						Log.i(TAG, "code exec pre 1?");
						getMyPropertyHomePageData();
					}else{
						Log.i(TAG, "code exec pre 2?");
						getMyPropertyHomePageData();
					}
				}else{
					Log.i(TAG, "code exec pre 3?");
					getMyPropertyHomePageData();
				}
			}

			@Override
			public void onFailure(Call<MpHelpScreenModel> call, Throwable t) {
				Log.i(TAG, "failure called ?");
				getMyPropertyHomePageData();

			}

		});
	}
}
