/*
 * Shows a PDF from a local path passed in the launching intent. It first checks the file off the
 * main thread by extracting page 1's text with iText. If that works, it opens an Android
 * PdfRenderer on the file and gives it to a PdfViewPagerAdapter, so the user swipes through pages
 * in a ViewPager under an "n of total" label. The share button opens an e-mail pop-up; the
 * "fromavailableprojects" extra decides whether the address is posted with the project id and
 * legal-docs slug, or with the OSID and shareable URL. One progress dialog is shared by validation
 * and both share requests, shown before each and dismissed on every completion path.
 */
package com.galtevio.gallery.androidpdfreader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.builderGallery.BuilderProjectGallery;
import com.galtevio.models.SuccessResponse;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.error_handler.TempApiClient;
import com.galtevio.networkoperation.request_models.ShareSingleDoc;
import com.galtevio.networkoperation.retrofit_adapter.ApiInterface;
import com.galtevio.utils.TouchImageView;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PdfRenderer only exists from API 21, which is the level this annotation targets for the whole
 * activity.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AndroidPdfReader extends AppCompatActivity {


    TouchImageView pdfViewerImagePage;
    Button pdfViewerNextPage;
    Button pdfViewerPreviousPage;
    EditText pdfViewerPageNumber;

    TextView docViewTitle;
    String TAG= "AndroidPdfReader";
    RelativeLayout titleLayout;
    ViewPager pdfViewPager;
    /**
     * Chooses the title colour, whether analytics events are sent, and which share endpoint the
     * pop-up calls.
     */
    boolean isFromAlPrjcts;
    /**
     * Zero-based page index shown when no page has been opened yet.
     */
    int pdfViewerFirstPage=0;
    TextView pdfPageNumberView;
    RelativeLayout pdfPageNumberLayout;
    String docFilePath;
    /**
     * Defaults to 0 when the intent has no "OSID" extra; the non-project share path refuses to
     * send while it is 0.
     */
    int osId;
    String docShareablePath;
    String docSlug;
    String avlPrjLegalDocsSlug;
    ApiInterface apiInterface;
    String docName;
    String docFromTab;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_pdf_reader);
        // Cleared so that the null check in processPdfforViewer tells only whether this launch's
        // openRenderer call succeeded.
        pdfRenderer=null;
        String filePath = getIntent().getStringExtra("pdffilepath");
        // Kept in a field because openRenderer runs later, after the asynchronous validation has
        // finished.
        docFilePath = filePath;
        osId = getIntent().getIntExtra("OSID", 0);
        pdfViewerImagePage = (TouchImageView) findViewById(R.id.pdf_viewer_image);
        pdfViewerNextPage = (Button) findViewById(R.id.pdf_viewer_next_page);
        pdfViewerPreviousPage = (Button) findViewById(R.id.pdf_viewer_previous_page);
        pdfViewerPageNumber = (EditText) findViewById(R.id.pdf_viewer_page_count);
        docViewTitle = (TextView)findViewById(R.id.doc_view_title);
        titleLayout = (RelativeLayout)findViewById(R.id.doc_view_title_layout);
        pdfViewPager = (ViewPager)findViewById(R.id.pdf_view_pager);
        // Keeps two pages on each side of the current one attached, so the adapter may hold up to
        // five rendered page bitmaps at once.
        pdfViewPager.setOffscreenPageLimit(2);
        pdfPageNumberView = (TextView)findViewById(R.id.pdf_page_number_view);
        pdfPageNumberLayout = (RelativeLayout)findViewById(R.id.pdf_page_number_layout);
        share = (ImageView)findViewById(R.id.doc_view_share);
        progressDialog = new ProgressDialog(this, R.style.customProgressDialog);
        String docTitle=getIntent().getStringExtra("BuilderAppDocName");
        docViewTitle.setTypeface(Font.getGotham(this));
        docViewTitle.setText(docTitle);
        docShareablePath=getIntent().getStringExtra("shareableurl");
        avlPrjLegalDocsSlug = getIntent().getStringExtra("legaldocsslug");
        // One client is built here and reused by every share request in this activity.
        apiInterface = TempApiClient.getClientRealDocsNew(this).create(ApiInterface.class);
        isFromAlPrjcts=getIntent().getBooleanExtra("fromavailableprojects",false);
        if(isFromAlPrjcts){
            titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.builder_verified_home));
            // The screen-view event is sent only when the static project title has been set;
            // otherwise nothing is tracked.
            if(BuilderProjectGallery.projectTitle!=null) RealDocsApplication.sendGoogleScreenTracking("VH "+docTitle+" of "+BuilderProjectGallery.projectTitle+" is viewed by user");      
        }
        else titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.my_properties));



        // Validation is asynchronous, so the renderer, the pager adapter and the button listeners
        // are set up later in onPostExecute, and only for a valid file.
        validatePdfFileAndOpenView(filePath);


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isFromAlPrjcts) {
                    if(BuilderProjectGallery.projectTitle != null) RealDocsApplication.sendGoogleEventTracking("VH Legal documents share","Clicked Legal Docs Share Button", "VH "+docName+" of  "+BuilderProjectGallery.projectTitle+" is shared by user");
                }
                shareSingleDocumentPopUp(docName);
            }
        });

        pdfViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so position 2 in a 10-page file shows "3 of 10". Pages
                // are selected only after an adapter is attached, and showPdfInViewPager attaches
                // one only when pdfRenderer is non-null.
                Log.d(TAG, "onPageSelected: "+(position+1)+" of "+pdfRenderer.getPageCount());
                pdfPageNumberView.setText((position+1)+" of "+pdfRenderer.getPageCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs the validity check on a background thread and continues on the main thread with either
     * the viewer setup or a corrupted-file toast.
     */
    private void validatePdfFileAndOpenView(String filePath) {
        new AsyncTask<Boolean, Boolean, Boolean>(){

            @Override
            protected void onPreExecute() {
                // Runs on the main thread before doInBackground, so the non-cancelable dialog is
                // up before any file work starts.
                showProgressDialog("Validating pdf file, please wait..");
            }
            @Override
            protected Boolean doInBackground(Boolean... booleen) {

                boolean pdfValid;

                // Reading the first page's text fails on a corrupted file
                try {
                    // iText numbers pages from 1, so this reads the first page; only an
                    // IOException marks the file invalid.
                    PdfTextExtractor.getTextFromPage(new PdfReader(filePath), 1);
                    pdfValid = true;
                }catch (IOException e){
                    e.printStackTrace();
                    pdfValid = false;
                }
                return pdfValid;
            }
            @Override
            protected void onPostExecute(Boolean pdfValid) {

                // onPostExecute runs on the main thread, which is where processPdfforViewer's view
                // and pager calls must happen.
                if(pdfValid){
                    processPdfforViewer();
                }
                else {
                    ConstantMethods.showToast(AndroidPdfReader.this,getString(R.string.warning_pdf_corrupted));
                    Log.d(TAG, "onPostExecute: error");

                }


                // Dismissed on both branches, so the dialog never stays up after validation.
                dismissProgressDialog();

            }

        }.execute();
    }



    private static final String STATE_CURRENT_PAGE_INDEX = "current_page_index";


    /**
     * The page opened by showPage. PdfRenderer allows only one open page at a time, so this one is
     * closed before the next is opened.
     */
    PdfRenderer.Page mCurrentPage;


    PdfRenderer pdfRenderer;

    /**
     * Opens the file read-only; if the descriptor or the renderer constructor throws, pdfRenderer
     * keeps its previous value (null after onCreate).
     */
    private void openRenderer() throws Exception {

        File yourFile = new File(docFilePath);
        pdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(yourFile, ParcelFileDescriptor.MODE_READ_ONLY));

    }


    private void showPage(int index) {
        // An index at or beyond the page count is ignored and the current page stays. For example,
        // with 5 pages, index 5 returns here.
        if ( pdfRenderer.getPageCount() <= index) {
            return;
        }

        if (mCurrentPage != null) {
            mCurrentPage.close();
        }
        mCurrentPage = pdfRenderer.openPage(index);
        // The bitmap is sized to the page's width and height as PdfRenderer reports them.
        // PdfRenderer renders only into ARGB_8888 bitmaps.
        Bitmap bitmap = Bitmap.createBitmap(mCurrentPage.getWidth(), mCurrentPage.getHeight(), Bitmap.Config.ARGB_8888);
        mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        pdfViewerImagePage.setImageBitmap(bitmap);
        // updateUi reads mCurrentPage, so it must run after openPage has replaced it.
        updateUi();

    }

    private void updateUi() {
        int index = mCurrentPage.getIndex();
        int pageCount = pdfRenderer.getPageCount();
        // With 3 pages, index 0 disables Previous and shows "1/3"; index 2 disables Next and shows
        // "3/3".
        pdfViewerPreviousPage.setEnabled(0 != index);
        pdfViewerNextPage.setEnabled(index + 1 < pageCount);
        pdfViewerPageNumber.setText((index+1)+ "/" + pageCount);

    }


    private void goToNextPage() {
        if (pdfRenderer == null) return;
        // Before any page is open, Next shows pdfViewerFirstPage (page 0) rather than page 1.
        showPage(mCurrentPage == null ? pdfViewerFirstPage : mCurrentPage.getIndex() + 1);

    }


    private void goToPreviousPage() {
        if (pdfRenderer == null) return;
        showPage(mCurrentPage == null ? pdfViewerFirstPage : mCurrentPage.getIndex() - 1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes the open page before the renderer that produced it; either may be null and is then
     * skipped.
     */
    private void closeRenderer() throws IOException {
        if (null != mCurrentPage) {
            mCurrentPage.close();
        }
        if (null != pdfRenderer) {
            pdfRenderer.close();
        }

    }

    /**
     * Called only after validation succeeded. It opens the renderer, fills the pager or shows an
     * error toast, and wires the Next and Previous buttons.
     */
    private void processPdfforViewer() {


        try {
            // Any exception from opening leaves pdfRenderer null; it is logged here, and the null
            // check below turns it into the error toast.
            openRenderer();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception f){
            f.printStackTrace();
        }

        if(pdfRenderer!=null) showPdfInViewPager();
        else ConstantMethods.showToast(AndroidPdfReader.this, getString(R.string.warning_pdf_error));

        // The listeners are attached even when the renderer failed to open; goToNextPage and
        // goToPreviousPage then return at their null check.
        pdfViewerNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextPage();
            }
        });

        pdfViewerPreviousPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPreviousPage();
            }
        });

    }



    private void shareBroucherDocs(String projectTitle, String link) {
        String shareBody = "I have shared "+projectTitle+" with you" + "\n\n" + link;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, BuilderProjectGallery.projectTitle);
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(share, "Share"));
    }



    ImageView share;
    /**
     * Shows the e-mail pop-up for this activity's document. On submit, the trimmed address is
     * validated and sent to the project or the OSID endpoint.
     */
    public void shareSingleDocumentPopUp(String docName) {
        Log.d(TAG, "shareSingleDocumentPopUp: ");


        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);

        View shareLayout = inflater.inflate(R.layout.pop_up_share, null);


        builder.setView(shareLayout);

        final AlertDialog dialog = builder.create();
        // Sets the same layout again with zero spacing on all four sides, so the custom view fills
        // the dialog.
        dialog.setView(shareLayout, 0, 0, 0, 0);


        ImageView shareDocumentCloseIcon = (ImageView) shareLayout.findViewById(R.id.share_close_icon);
        TextView shareDocumentTitleText = (TextView) shareLayout.findViewById(R.id.share_title_text);
        shareDocumentTitleText.setTypeface(Font.getGotham(AndroidPdfReader.this));

        final EditText shareDocumentBox = (EditText) shareLayout.findViewById(R.id.share_message);
        shareDocumentBox.setTypeface(Font.getGotham(AndroidPdfReader.this));


        TextView shareDocumentSubmit = (TextView) shareLayout.findViewById(R.id.share_submit);
        shareDocumentSubmit.setTypeface(Font.getGotham(AndroidPdfReader.this));


        shareDocumentTitleText.setText(getString(R.string.share_document_title));
        shareDocumentBox.setHint(getString(R.string.share_document_box_hint));

        shareDocumentCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        shareDocumentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trimmed text must pass isValidEmail; if it fails, the dialog stays open and
                // a toast asks for a valid address.
                if (ConstantMethods.isValidEmail(shareDocumentBox.getText().toString().trim())) {

                    dialog.dismiss();

                    // Documents opened from available projects are shared by project id and slug;
                    // all others go through the OSID endpoint.
                    if (isFromAlPrjcts) {
                        shareSingleDocument(shareDocumentBox.getText().toString().trim(), docName);
                    } else {
                        // The intent default of 0 means no OSID was passed, so a server-error
                        // toast is shown and nothing is sent.
                        if (osId != 0) {
                            shareSingleDocumentMyProperties(shareDocumentBox.getText().toString().trim(), "19");
                        } else {
                            ConstantMethods.showToast(AndroidPdfReader.this, getString(R.string.warning_server_error_message));
                        }
                    }

                } else {
                    ConstantMethods.showToast(AndroidPdfReader.this, getString(R.string.warning_invalid_email));
                }


            }
        });


        dialog.show();

    }

    /**
     * Posts the address and the legal-docs slug under the static project id, then reports the
     * server's message in a toast.
     */
    private void shareSingleDocument(String docEmail, final String docName) {

        showProgressDialog(getString(R.string.loading_please_wait));

        String email = docEmail;
        Call<SuccessResponse> callSingleShareDoc = apiInterface.shareSingleDocument(BuilderProjectGallery.projectId, new ShareSingleDoc(email, avlPrjLegalDocsSlug));

        callSingleShareDoc.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {

                // Dismissed before the response is examined, so every outcome releases the shared
                // dialog.
                dismissProgressDialog();

                if (response.isSuccessful()) {

                    // The server's message may arrive in either field; when getSuccess is null,
                    // the getSmallSuccess text is shown instead.
                    if (response.body().getSuccess() == null) {
                        ConstantMethods.showToast(AndroidPdfReader.this, response.body().getSmallSuccess());
                    } else {
                        ConstantMethods.showToast(AndroidPdfReader.this, response.body().getSuccess());
                    }

                } else {
                    ConstantMethods.showRetrofitErrorMessage(AndroidPdfReader.this, response);
                }

            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                dismissProgressDialog();
                // Failures are split by connectivity: with a network, the server is blamed;
                // without one, the no-internet message is shown.
                if (ConstantMethods.isNetworkAvailable(AndroidPdfReader.this)) {
                    ConstantMethods.showToast(AndroidPdfReader.this, getString(R.string.warning_server_error_message));
                } else {
                    ConstantMethods.showToast(AndroidPdfReader.this, getString(R.string.warning_no_internet_message));
                }

            }
        });
    }

    /**
     * Shares the document by OSID, sending the trimmed shareable URL with the flag value 1, and
     * reports the result like shareSingleDocument.
     */
    private void shareSingleDocumentMyProperties(String docEmail, String selectedBuilderId) {

        showProgressDialog(getString(R.string.loading_please_wait));
        Log.i(TAG, "Comes here share ?? ");

        Log.i(TAG, "Comes here share ?? 2");
        final ShareSingleDoc shareData = new ShareSingleDoc(docEmail, docShareablePath.trim(), 1);

        Call<SuccessResponse> callSingleShareDoc = apiInterface.shareDocument(osId, shareData);

        callSingleShareDoc.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {

                dismissProgressDialog();

                if (response.isSuccessful()) {

                    if (response.body().getSuccess() == null) {
                        ConstantMethods.showToast(AndroidPdfReader.this, response.body().getSmallSuccess());
                    } else {
                        ConstantMethods.showToast(AndroidPdfReader.this, response.body().getSuccess());
                    }

                } else {
                    ConstantMethods.showRetrofitErrorMessage(AndroidPdfReader.this, response);
                }

            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                dismissProgressDialog();


                if (ConstantMethods.isNetworkAvailable(AndroidPdfReader.this)) {
                    ConstantMethods.showToast(AndroidPdfReader.this, getString(R.string.warning_server_error_message));
                } else {
                    ConstantMethods.showToast(AndroidPdfReader.this, getString(R.string.warning_no_internet_message));
                }

            }
        });


    }

    /**
     * Reuses the single activity dialog, replacing its message each time; it is non-cancelable so
     * the user cannot dismiss it while work is pending.
     */
    private void showProgressDialog(String message) {


        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * Builds the same share pop-up on any given activity and does nothing if that activity is
     * finishing. It sends whatever address is typed, without validation.
     */
    public void shareDocumentPopUp(Activity activity, final String s3Url, final int osId) {

        Log.d(TAG, "shareDocumentPopUp: ");

        if (!activity.isFinishing()) {


            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);

            View shareLayout = inflater.inflate(R.layout.pop_up_share, null);


            builder.setView(shareLayout);

            final AlertDialog dialog = builder.create();
            dialog.setView(shareLayout, 0, 0, 0, 0);


            ImageView shareDocumentCloseIcon = (ImageView) shareLayout.findViewById(R.id.share_close_icon);
            TextView shareDocumentTitleText = (TextView) shareLayout.findViewById(R.id.share_title_text);
            shareDocumentTitleText.setTypeface(Font.getGotham(activity));

            final EditText shareDocumentBox = (EditText) shareLayout.findViewById(R.id.share_message);
            shareDocumentBox.setTypeface(Font.getGotham(activity));


            TextView shareDocumentSubmit = (TextView) shareLayout.findViewById(R.id.share_submit);
            shareDocumentSubmit.setTypeface(Font.getGotham(activity));


            // The close icon is hidden, so submitting is the only on-screen way to leave the
            // pop-up.
            shareDocumentCloseIcon.setVisibility(View.GONE);

            shareDocumentTitleText.setText(activity.getString(R.string.share_document_title));
            shareDocumentBox.setHint(activity.getString(R.string.share_document_box_hint));

            shareDocumentCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            shareDocumentSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    sendDocument(shareDocumentBox.getText().toString().trim(), s3Url, osId);
                }
            });


            dialog.show();
        }
    }

    /**
     * Uses its own progress dialog instead of the shared one, and shows a fixed success string
     * instead of the server's message.
     */
    public void sendDocument(String docEmail, String s3Url, final int osId) {

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("loading...");
        pd.show();

        Log.i(TAG, "Comes here inside pop up shared doc is " + s3Url);


        String itemClicked = s3Url;
        // Takes the text before the first ".com/" and then the part before the first "?". The
        // result is only logged; the full s3Url is what gets sent.
        String[] itemClicked_separated = itemClicked.split("\\.com/");
        Log.d(TAG, "itemClicked_separated[0]: " + itemClicked_separated[0]);
        String[] separated = itemClicked_separated[0].toString().split("\\?");
        String bucketItemName = separated[0].toString();

        Log.d(TAG, "itemClicked: " + bucketItemName);


        final ShareSingleDoc shareData = new ShareSingleDoc(docEmail, s3Url, 1);

        Call<SuccessResponse> callSingleShareDoc = apiInterface.shareDocument(osId, shareData);

        callSingleShareDoc.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {


                pd.dismiss();


                if (response.isSuccessful()) {
                    ConstantMethods.showToast(AndroidPdfReader.this, getString(R.string.success_document_shared));
                } else {
                    ConstantMethods.showRetrofitErrorMessage(AndroidPdfReader.this, response);
                }

            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: " + t.getCause());
                pd.dismiss();

                if (ConstantMethods.isNetworkAvailable(AndroidPdfReader.this)) {

                    ConstantMethods.showToast(AndroidPdfReader.this, getString(R.string.warning_server_error_message));
                } else {
                    ConstantMethods.showToast(AndroidPdfReader.this, getString(R.string.warning_no_internet_message));
                }
            }
        });

    }

    /**
     * The adapter reads pages from pdfRenderer for as long as the pager shows them, so the
     * renderer must stay open while this activity is displayed.
     */
    private void showPdfInViewPager() {

        final PdfViewPagerAdapter pdfViewPagerAdapter = new PdfViewPagerAdapter(this, pdfRenderer);
        pdfViewPager.setAdapter(pdfViewPagerAdapter);

        showPdfFirstPageNumber();
    }

    private void showPdfFirstPageNumber() {
        // The pager starts at position 0, and the page-change listener does not report that
        // initial position, so the label is set here.
        pdfPageNumberView.setText("1 of "+pdfRenderer.getPageCount());
    }

}
