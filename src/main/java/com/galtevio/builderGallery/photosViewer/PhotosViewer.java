/*
 * Full-screen pager activity that shows either a project's photos or its image brochures, chosen
 * by the BROCHURESBOOLEAN extra, with one dot per page, previous/next buttons, a share action and
 * a contact request. onCreate reads the list and the starting position from the intent and builds
 * the pager through ViewPagerAdapter. It then draws the dots and caption, so the brochure
 * filtering in setDataToViewPager must run before those steps use position. Two page listeners
 * cooperate: an anonymous one refreshes the caption and button visibility while scrolling, and the
 * activity itself tracks selectedPosition and redraws the dots on selection. Page taps arrive
 * through onImageClicked and show the swipe buttons for three seconds.
 */
package com.galtevio.builderGallery.photosViewer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.builderGallery.BuilderProjectGallery;
import com.galtevio.builderGallery.ImageClickListener;
import com.galtevio.builderModels.BrouchersItem;
import com.galtevio.builderProjectDetails.API_Models.PhotosItem;
import com.galtevio.models.SuccessResponse;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.request_models.ContactMeRequest;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PhotosViewer extends AppCompatActivity implements ViewPager.OnPageChangeListener, ImageClickListener {

    ViewPager viewPager;

    TextView projectNameView;

    Button viewPagerPreviousBtn;

    Button viewPagerNextBtn;

    TextView display_name;

    ImageView contactMe;

    ImageView share;

    ImageView hamburgerIcon;

    LinearLayout breadCrumbLayout;
    /**
     * Only one of these two lists is filled in onCreate, chosen by isFromBrochures; the other
     * stays null, so each access here checks the flag first.
     */
    List<PhotosItem> photoList;
    List<BrouchersItem> brochuresList;
    String TAG = "PhotosViewer";
    Toolbar toolbar;
    /**
     * Screen density used to turn dp sizes into pixels for the breadcrumb dots.
     */
    float density;
    String coverImageUrl, projectTitle;
    ImageView coverImageView;
    TextView toolbarTitleView;
    ProgressDialog progressDialog;
    ApiInterface apiInterface;

    /**
     * Index of the page to open first, from the position extra (default 0); for brochures
     * setDataToViewPager may replace it with the index whose path matches s3Path.
     */
    int position;
    /**
     * Page last reported by onPageSelected; the share button reads it, so it stays 0 until a
     * selection callback arrives.
     */
    int selectedPosition = 0;

    /**
     * Path of the brochure to open; a remaining brochure whose path contains it becomes the
     * starting page.
     */
    String s3Path;
    boolean isFromBrochures = false;
    /**
     * Auto-hide timer for the swipe buttons, kept so a newer tap or scroll can cancel the older
     * countdown.
     */
    CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_viewer);

        Bundle bundle = getIntent().getExtras();
        // Defaults to photo mode when the extra is absent.
        isFromBrochures = getIntent().getBooleanExtra("BROCHURESBOOLEAN", false);
        if (isFromBrochures) {
            brochuresList = bundle.getParcelableArrayList("avlprjbrochureskey");
        } else {
            photoList = bundle.getParcelableArrayList("avlprjphotolistkey");
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        breadCrumbLayout = (LinearLayout) findViewById(R.id.bread_crumb_layout);
        density = getResources().getDisplayMetrics().density;
        coverImageView = (ImageView) findViewById(R.id.cover_image_viewer);
        toolbar = (Toolbar) findViewById(R.id.gallery_toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.builder_verified_home));
        toolbarTitleView = (TextView) toolbar.findViewById(android.support.v4.R.id.title);
        projectNameView = (TextView) findViewById(R.id.project_name);
        display_name = (TextView) findViewById(R.id.display_name);
        viewPagerPreviousBtn = (Button) findViewById(R.id.view_pager_previous_btn);
        // Hidden at start; the scroll listener shows it once the pager is past page 0.
        viewPagerPreviousBtn.setVisibility(View.INVISIBLE);
        viewPagerNextBtn = (Button) findViewById(R.id.view_pager_next_btn);
        contactMe = (ImageView) toolbar.findViewById(R.id.contact_me);
        share = (ImageView) toolbar.findViewById(R.id.share_icon);
        hamburgerIcon = (ImageView) toolbar.findViewById(R.id.burgerImage);
        progressDialog = new ProgressDialog(this, R.style.customProgressDialog);
        coverImageUrl = getIntent().getStringExtra("avlprjbgimg");
        projectTitle = getIntent().getStringExtra("avlprjectname");
        position = getIntent().getIntExtra("position", 0);
        s3Path = getIntent().getStringExtra("s3path");
        apiInterface = TempApiClient.getClientRealDocs(this).create(ApiInterface.class);
        hamburgerIcon.setVisibility(View.GONE);
        share.setVisibility(View.VISIBLE);
        setTitleToToolbar();
        setProjectName();
        setTypefaceToViews();
        setCoverImage();
        // Must run before the dots and caption below: for brochures it removes PDF entries and
        // recomputes position, so the list and the index are final only afterwards.
        setDataToViewPager();
        assignActionToContactMe();
        assignActionToShareCTA();
        if (isFromBrochures) {
            setupBreadCrumbViewsBrochures(position);
        } else {
            setupBreadCrumbViews(position);
        }

        // Caption for the starting page; position must lie inside the list, so an empty list or an
        // index past the end throws here.
        if (isFromBrochures)
            display_name.setText(brochuresList.get(position).getDisplayName());
        else
            display_name.setText(photoList.get(position).getDisplayName());

        // Fires repeatedly during a swipe, with position being the leftmost visible page, so the
        // caption and buttons follow the drag rather than only the final selection. Each scroll
        // also reveals the swipe buttons and restarts their hide timer.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                showViewPagerPreviousNextSwipeView();
                if (isFromBrochures)
                    display_name.setText(brochuresList.get(position).getDisplayName());
                else
                    display_name.setText(photoList.get(position).getDisplayName());

                // Previous depends on the current item, while next depends on the scrolled
                // position: with 5 pages, position 4 gives 4 + 1 == 5, so next is hidden on the
                // last page.
                if (viewPager.getCurrentItem() == 0)
                    hideViewpagerPreviousBtn();
                else
                    showViewpagerPreviousBtn();

                if (isFromBrochures) {
                    if (brochuresList.size() == position + 1)
                        hideViewpagerNextBtn();
                    else
                        showViewpagerNextBtn();
                } else {
                    if (photoList.size() == position + 1)
                        hideViewpagerNextBtn();
                    else
                        showViewpagerNextBtn();
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        addViewPagerPreviousNextBtnAction();
    }

    /**
     * Previous steps back only when not already on page 0 and hides itself on reaching page 0.
     * Next advances by one without a bound check; the scroll listener hides it on the last page,
     * so it is not normally pressable there.
     */
    private void addViewPagerPreviousNextBtnAction() {

        viewPagerPreviousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currPos = viewPager.getCurrentItem();
                if (currPos != 0)
                    viewPager.setCurrentItem(currPos - 1);
                if (viewPager.getCurrentItem() == 0)
                    hideViewpagerPreviousBtn();
            }
        });

        viewPagerNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currPos = viewPager.getCurrentItem();
                viewPager.setCurrentItem(currPos + 1);

                // Moving forward always leaves page 0, so the previous button is made visible.
                if (!viewPagerPreviousBtn.isShown())
                    showViewpagerPreviousBtn();

            }
        });
    }

    void showViewpagerPreviousBtn() {
        viewPagerPreviousBtn.setVisibility(View.VISIBLE);
    }

    void hideViewpagerPreviousBtn() {
        viewPagerPreviousBtn.setVisibility(View.INVISIBLE);
    }

    void showViewpagerNextBtn() {
        viewPagerNextBtn.setVisibility(View.VISIBLE);
    }

    void hideViewpagerNextBtn() {
        viewPagerNextBtn.setVisibility(View.INVISIBLE);
    }


    /**
     * Rebuilds the dot row from scratch: one dot per photo, yellow at the selected index and white
     * elsewhere. Sizes are dp scaled by density, e.g. at density 2.0 the padding is 8 px sideways
     * and 16 px vertically, and the image is capped at 16 px each way.
     */
    public void setupBreadCrumbViews(int selectedPosition) {
        breadCrumbLayout.removeAllViews();
        for (int i = 0; i < photoList.size(); i++) {
            ImageView imageView = new ImageView(this);
            int paddingDp = (int) (4 * density);
            int paddingDpVertical = (int) (8 * density);
            imageView.setMaxHeight(paddingDpVertical);
            imageView.setMaxWidth(paddingDpVertical);
            imageView.setPadding(paddingDp, paddingDpVertical, paddingDp, paddingDpVertical);
            if (i == selectedPosition) {
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.small_yellow_circle));
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.small_white_circle));
            }

            breadCrumbLayout.addView(imageView);
        }
    }

    /**
     * Same dot row as setupBreadCrumbViews but sized by the brochure list, which by then already
     * excludes PDF entries.
     */
    public void setupBreadCrumbViewsBrochures(int selectedPosition) {
        breadCrumbLayout.removeAllViews();
        for (int i = 0; i < brochuresList.size(); i++) {
            ImageView imageView = new ImageView(this);
            int paddingDp = (int) (4 * density);
            int paddingDpVertical = (int) (8 * density);
            imageView.setMaxHeight(paddingDpVertical);
            imageView.setMaxWidth(paddingDpVertical);
            imageView.setPadding(paddingDp, paddingDpVertical, paddingDp, paddingDpVertical);
            if (i == selectedPosition) {
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.small_yellow_circle));
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.small_white_circle));
            }

            breadCrumbLayout.addView(imageView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Registered in setDataToViewPager next to the anonymous scroll listener; records the settled
     * page for sharing and redraws the dots for it.
     */
    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        if (isFromBrochures)
            setupBreadCrumbViewsBrochures(position);
        else
            setupBreadCrumbViews(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setDataToViewPager() {
        if (isFromBrochures) {
            // PDF brochures cannot be shown as images, drop them from the list
            List<BrouchersItem> brochuresList1 = brochuresList;
            // Removing shifts later items left, so i is stepped back to re-check the same index;
            // e.g. with paths [a.pdf, b.jpg], removing index 0 moves b.jpg to index 0, which is
            // then examined. Any path containing the substring pdf is dropped, not only ones
            // ending in it. brochuresList1 refers to the same list, so its size reflects each
            // removal.
            for (int i = 0; i < brochuresList1.size(); i++) {
                if (brochuresList.get(i).getS3path().contains("pdf")) {
                    brochuresList.remove(i);
                    i--;
                }
            }

            // No break, so if several paths contain s3Path the last match wins; with no match,
            // position keeps the intent value.
            for (int i = 0; i < brochuresList.size(); i++) {
                if(brochuresList.get(i).getS3path().contains(s3Path)){
                    position = i;
                }
            }


            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(null, PhotosViewer.this, true, brochuresList);
            viewPager.setAdapter(viewPagerAdapter);
            // The listener is added before the jump so that a selection callback caused by
            // setCurrentItem reaches onPageSelected.
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(position, true);
        } else {
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(photoList, PhotosViewer.this, false, null);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(position, true);
        }
    }

    /**
     * The shared ImageLoader loads the cover from the avlprjbgimg extra into the cover view
     * without blocking onCreate.
     */
    private void setCoverImage() {
        ImageLoader imageLoader;
        imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(coverImageUrl, coverImageView);
    }

    private void setTitleToToolbar() {
        toolbarTitleView.setText(ConstantMethods.getBuilderName(this));
    }

    private void setTypefaceToViews() {
        toolbarTitleView.setTypeface(Font.getGotham(this));
        projectNameView.setTypeface(Font.getGotham(this), Typeface.BOLD);
    }

    private void setProjectName() {
        projectNameView.setText(projectTitle);
    }

    /**
     * Sends a contact request to the builder of the current project.
     */
    private void callContactMeAPI() {
        // The dialog cannot be cancelled and is dismissed in both callbacks, so the screen stays
        // blocked until the request ends.
        showProgressDialog(getString(R.string.loading_please_wait));
        // The project id comes from a static field on BuilderProjectGallery, so that screen must
        // have set it before this one opens.
        Call<SuccessResponse> contactBuilder = apiInterface.contactBuilder(new
                ContactMeRequest(BuilderProjectGallery.projectId, Integer.parseInt("19")), "contact_me");
        contactBuilder.enqueue(new retrofit2.Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                dismissProgressDialog();
                // A successful response shows the server's success text, or a plain Success toast
                // when the body is null; an unsuccessful response is handed to
                // showRetrofitErrorMessage.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ConstantMethods.showLongToast(PhotosViewer.this, response.body().getSuccess());
                    } else {
                        ConstantMethods.showToast(PhotosViewer.this, "Success");
                    }
                } else {
                    ConstantMethods.showRetrofitErrorMessage(PhotosViewer.this, response);
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                dismissProgressDialog();
                // Failures are split by connectivity: with a network the failure is reported as a
                // server error, without one as no internet.
                if (ConstantMethods.isNetworkAvailable(PhotosViewer.this)) {
                    ConstantMethods.showToast(PhotosViewer.this, getString(R.string.warning_server_error_message));
                } else {
                    ConstantMethods.showToast(PhotosViewer.this, getString(R.string.warning_no_internet_message));
                }

            }
        });
    }

    /**
     * Show progress dialog.
     *
     * @param msg to be shown .
     */
    private void showProgressDialog(String msg) {
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Hide progress dialog.
     */
    private void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    private void assignActionToContactMe() {
        contactMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callContactMeAPI();
            }
        });
    }

    /**
     * Logs the share to analytics, then shares the item at selectedPosition; the second analytics
     * call is wrapped so an exception from it does not stop the share.
     */
    private void assignActionToShareCTA() {
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromBrochures) {
                    RealDocsApplication.sendGoogleEventTracking("VH Brochures share", "Clicked Share Button", "VH Brochures is Shared by user");
                    try {
                        String trackingString = "VH_Brochures_is_shared_by_user";
                        RealDocsApplication.sendFireAnalyticsEvent(trackingString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    individualShareItems(brochuresList.get(selectedPosition).getDisplayName(), brochuresList.get(selectedPosition).getS3path());
                } else {
                    RealDocsApplication.sendGoogleEventTracking("VH Photos share", "Clicked Share Button", "VH Photos is Shared by user");
                    try {
                        String trackingString = "VH_Photos_is_shared_by_user";
                        RealDocsApplication.sendFireAnalyticsEvent(trackingString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    individualShareItems(photoList.get(selectedPosition).getDisplayName(), photoList.get(selectedPosition).getS3path());
                }
            }
        });
    }

    private void individualShareItems(String documentName, String documentLink) {
        String builderName = ConstantMethods.getBuilderName(PhotosViewer.this);
        String propertyName = BuilderProjectGallery.projectTitle;
        String startingStringSMS = "I have shared " + builderName + " -> " + propertyName + " -> ";
        String msgContent = "";
        msgContent = startingStringSMS + documentName + " with you\n\n" + documentLink;
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, BuilderProjectGallery.projectTitle);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msgContent);
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * Called by ViewPagerAdapter when a page image is tapped.
     */
    @Override
    public void onImageClicked() {
        showViewPagerPreviousNextSwipeView();
    }

    /**
     * Shows the swipe-button row and restarts a 3-second countdown that hides it. Cancelling the
     * old timer first means each tap or scroll extends the visible time instead of an earlier
     * timer hiding the row early; ticks are unused.
     */
    void showViewPagerPreviousNextSwipeView() {
        findViewById(R.id.view_pager_swipe_btn_layout).setVisibility(View.VISIBLE);

        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                findViewById(R.id.view_pager_swipe_btn_layout).setVisibility(View.INVISIBLE);
            }
        }.start();
    }
}
