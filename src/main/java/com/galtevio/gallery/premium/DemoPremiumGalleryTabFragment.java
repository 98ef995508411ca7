/*
 * Shows one tab of a premium document gallery for one OS id and keeps that tab's view and document
 * state. On first inflate, onCreateView binds the views, and seperateDatas copies the tab's
 * mandatory and recommended documents from OsPremiumDocumentMap.rootTabMap into documentList. It
 * then registers each document by display name in NewOsDocsGallery.reminderDeeplinkData and binds
 * the list adapter. For repository data, proccessRepositoryMandatory splits each document's bucket
 * path into a chain of tab names held in multimaps. getDisplayNamesAndNextNodes and
 * displayRepositoryTabDataInView walk that chain into up to three horizontal tab rows and fill the
 * missing and stored grids through setGridData. Permission results go to the static
 * imageOnClickListener.
 */
package com.galtevio.gallery.premium;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.ImageOnClickListener;
import com.galtevio.gallery.nonpremium.MyPropGalleryAdapter;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.models.Document;
import com.galtevio.models.OsPremiumDocumentMap;
import com.galtevio.myapplication.R;
import com.galtevio.utils.SplitPaneLayout;
import com.galtevio.utils.TwoWayGridView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * This class is used to show the tabs like Ownership/ Construction and Repository
 * This class is used to show the menu for each and every bucket present
 * The tab values come each single tab with mandatory and recommended tag.
 *
 */

public class DemoPremiumGalleryTabFragment extends Fragment {

    //ListView for documents listing
    ListView galleryListView;
    /**
     * Cached after the first inflate; onCreateView builds and binds views only while this is null,
     * so later calls return the same view without re-reading any data.
     */
    private View rootView;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView; fonts, listeners and
     * adapters all depend on it.
     */
    Activity mActivity;

    //The OS id this tab belongs to
    int osId;
    //The name of the tab which this object holds
    String tabName;


    //Documents of this tab, grouped by mandatory and recommended
    private HashMap<String, HashMap<String, Document>> premiumDocMap = new HashMap<String, HashMap<String, Document>>();
    /**
     * Compared case-insensitively with tabName to enable the repository tab rows, and passed as
     * the starting key when the repository tab walk begins.
     */
    String REPOSITORY_TAB_NAME = "repository";
    /**
     * Used both as the key of the inner map in premiumDocMap and as the value of
     * Document.getTabName when repository documents are sorted.
     */
    String MANDATORY = "mandatory";
    String RECOMMENDED = "recommended";

    //Ownership tab name
    String ownershipTabName = "Ownership";
    //Construction tab name
    String constructionTabName = "Construction";
    //Repository tab name
    String repositoryTabName = "Repository";

    //Mandatory documents of the Ownership tab
    HashMap<String, Document> ownershipMandatory = new HashMap<String, Document>();

    //Recommended documents of the Ownership tab
    HashMap<String, Document> ownershipRecommended = new HashMap<String, Document>();

    //Mandatory documents of the Construction tab
    HashMap<String, Document> constructionMandatory = new HashMap<String, Document>();

    //Recommended documents of the Construction tab
    HashMap<String, Document> constructionRecommended = new HashMap<String, Document>();

    //Mandatory documents of the Repository tab
    HashMap<String, Document> repositoryMandatory = new HashMap<String, Document>();

    //Recommended documents of the Repository tab
    HashMap<String, Document> repositoryRecommended = new HashMap<String, Document>();

    /**
     * Bundle key that newInstance writes and onCreate reads back.
     */
    public static final String TAB_NAME = "TAB_NAME";

    /**
     * Bundle key for the id that newInstance stores and onCreate reads into osId.
     */
    public static final String OS_ID = "OS_ID";

    /**
     * Labels above the missing and stored grids; the "no documents" messages hide them and
     * showGalleryGridView shows them again.
     */
    TextView premiumStoredDocumentsText, premiumMissingDocumentsText;

    /**
     * Panel shown by showNoMandatoryDocsFoundMessage when the selected repository tab has no
     * mandatory documents.
     */
    RelativeLayout premiumNoDocsFound;

    //This gridview is responsible for showing the missing documents.
    TwoWayGridView premiumGalleryGridView;

    //This gridview is responsible for showing the stored documents.
    TwoWayGridView premiumGalleryGridViewStored;

    //Holds the repository tab rows
    LinearLayout repositoryTabsLayout;

    /**
     * Placeholder that setGridData shows in place of the missing grid when it has no documents to
     * put there.
     */
    RelativeLayout premiumGalleryNoMissingDocs;
    /**
     * Placeholder that setGridData shows in place of the stored grid when it has no documents to
     * put there.
     */
    RelativeLayout premiumGalleryNoStoredDocs;

    /**
     * Text inside premiumNoDocsFound; only its typeface is set here.
     */
    TextView premiumGalleryNoDocsFoundText;
    TextView premiumGalleryMissingNoneText;
    TextView premiumGalleryStoreNoneText;


    /**
     * Panel shown by showNoReommmendedDocsFoundMessage; every other state hides it.
     */
    RelativeLayout premiumNoDocsRecomFound;

    /**
     * Text inside premiumNoDocsRecomFound; only its typeface is set here.
     */
    TextView premiumGalleryNoRecomDocsText;

    //ArrayList which has all the list of documents to be published to the view
    ArrayList<Document> documentList;
    // Repository tab rows

    HorizontalScrollView premiumRepositoryTabs,premiumRepositoryTabs1,premiumRepositoryTabs2;

    /**
     * First tab row: holds the children of the starting node. Each child is a TextView tagged with
     * the raw node name, which the lookups below rely on.
     */
    LinearLayout premiumRepositoryTabLayout;
    /**
     * Second tab row: holds the children of a tab in the first row.
     */
    LinearLayout premiumRepositoryTabLayout1;
    /**
     * Third tab row: holds the children of a tab in the second row. No deeper row exists.
     */
    LinearLayout premiumRepositoryTabLayout2;

    // Two toggle buttons
    //This is responsible for showing mandatory/ recommended data
    Button premiumMandatoryButton,premiumRecommendedButton;

    //Child tab models keyed by their parent tab name; the bucket path is broken down one tab after another, starting from the key "first".
    Multimap<String,PremiumModel> repositoryTabsData = ArrayListMultimap.create();

    //All repository documents keyed by each tab of their bucket path
    Multimap<String,Document> repositoryTabsSeperateData = ArrayListMultimap.create();

    //Recommended repository documents keyed by each tab of their bucket path
    Multimap<String,Document> repositoryTabsSeperateDataRecommended = ArrayListMultimap.create();

    //Mandatory repository documents keyed by each tab of their bucket path
    Multimap<String,Document> repositoryTabsSeperateDataMandatory = ArrayListMultimap.create();

    /**
     * Split pane for the gallery view; onCreateView sets its limits, and only the repository tab
     * gets a visible 40-size divider.
     */
    SplitPaneLayout splitter;

    /**
     * Name of the last leaf tab whose documents, or whose empty message, was put on screen.
     */
    String repositoryCurrentTabName=null;

    /**
     * Static, so every instance shares it and each new view overwrites it. The list adapter gets
     * it in setDataToListView.
     */
    public static  ImageOnClickListener clickListener;

	/**
	 * Stores the tab name and id in the arguments Bundle so they survive fragment recreation;
	 * onCreate reads them back.
	 */
	public static DemoPremiumGalleryTabFragment newInstance(String tabName, int propertyId) {
		DemoPremiumGalleryTabFragment fragment = new DemoPremiumGalleryTabFragment();
		Bundle args = new Bundle();
		args.putString(TAB_NAME, tabName);
		args.putInt(OS_ID, propertyId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments, tabName and osId keep their field defaults.
		if (getArguments() != null) {
			tabName = getArguments().getString(TAB_NAME);
			osId = getArguments().getInt(OS_ID);
            Log.i(TAG, "Property id is " + osId);
		}
	}

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState)
	 {

            // The whole setup runs once per instance; a recreated view hierarchy reuses rootView
            // as is.
            if(rootView==null) {

                rootView = inflater.inflate(R.layout.gallery_premium_view, container, false);
                // Screen tracking is sent only on the first inflate, not on each view return.
                RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_my_property_premium_gallery));
                premiumGalleryGridView = (TwoWayGridView) rootView.findViewById(R.id.gallery_grid_view_missing);

                premiumMandatoryButton = (Button) rootView.findViewById(R.id.premium_mandatory_button);
                premiumMandatoryButton.setTypeface(Font.getGotham(mActivity));

                premiumRecommendedButton = (Button) rootView.findViewById(R.id.premium_recommended_button);
                premiumRecommendedButton.setTypeface(Font.getGotham(mActivity));

                premiumRepositoryTabs = (HorizontalScrollView) rootView.findViewById(R.id.premium_horizontal_scrollview);

                premiumRepositoryTabs1 = (HorizontalScrollView) rootView.findViewById(R.id.premium_horizontal_scrollview2);

                premiumRepositoryTabs2 = (HorizontalScrollView) rootView.findViewById(R.id.premium_horizontal_scrollview3);

                premiumRepositoryTabLayout = (LinearLayout) rootView.findViewById(R.id.premium_horizontal_scroll_inner_layout);

                premiumRepositoryTabLayout1 = (LinearLayout) rootView.findViewById(R.id.premium_horizontal_scroll_inner_layout2);

                premiumRepositoryTabLayout2 = (LinearLayout)rootView.findViewById(R.id.premium_horizontal_scroll_inner_layout3);

                premiumNoDocsFound = (RelativeLayout) rootView.findViewById(R.id.gallery_no_man_documents_found);


                premiumStoredDocumentsText = (TextView) rootView.findViewById(R.id.premium_gallery_stored);
                premiumStoredDocumentsText.setTypeface(Font.getGotham(mActivity));

                premiumMissingDocumentsText = (TextView) rootView.findViewById(R.id.premium_gallery_missing);
                premiumMissingDocumentsText.setTypeface(Font.getGotham(mActivity));

                premiumGalleryGridViewStored = (TwoWayGridView) rootView.findViewById(R.id.gallery_grid_view_stored);

                repositoryTabsLayout = (LinearLayout) rootView.findViewById(R.id.premium_repository_tab_layout);

                premiumGalleryNoMissingDocs = (RelativeLayout) rootView.findViewById(R.id.premium_gallery_missing_none);

                premiumGalleryNoStoredDocs = (RelativeLayout) rootView.findViewById(R.id.premium_gallery_stored_none);

                premiumGalleryNoDocsFoundText = (TextView) rootView.findViewById(R.id.premium_gallery_no_man_docs_text);
                premiumGalleryNoDocsFoundText.setTypeface(Font.getGotham(mActivity));

                premiumGalleryMissingNoneText = (TextView) rootView.findViewById(R.id.premium_gallery_missing_none_text);
                premiumGalleryMissingNoneText.setTypeface(Font.getGotham(mActivity));

                premiumGalleryStoreNoneText = (TextView) rootView.findViewById(R.id.premium_gallery_stored_none_text);
                premiumGalleryStoreNoneText.setTypeface(Font.getGotham(mActivity));

                premiumNoDocsRecomFound = (RelativeLayout) rootView.findViewById(R.id.gallery_no_recom_documents_found);

                premiumGalleryNoRecomDocsText = (TextView) rootView.findViewById(R.id.premium_gallery_no_recom_docs_text);
                premiumGalleryNoRecomDocsText.setTypeface(Font.getGotham(mActivity));

                documentList = new ArrayList<Document>();

                galleryListView = (ListView) rootView.findViewById(R.id.premium_gallery_list_view);

                // Assigns the static imageOnClickListener, which the grid adapters and
                // onRequestPermissionsResult use, so the most recently built view wins.
                imageOnClickListener = new ImageOnClickListener(rootView, osId, mActivity, this);


                splitter = (SplitPaneLayout) rootView.findViewById(R.id.splitter_panel_premium_gallery);
                // Passes 0.4 and 0.02 as the split pane's upper and lower limits.
                splitter.setMax(.4f);
                splitter.setMin(.02f);

                // Layout changes of the splitter are deliberately ignored.
                splitter.setLayoutChangeListener(new SplitPaneLayout.LayoutChangeListener() {
                    @Override
                    public void onLayoutChange(float top, float bottom) {
                    }
                });


                // Only the repository tab shows the tab rows, a 40-size splitter and a white
                // background; other tabs keep the layout's defaults.
                if(tabName.equalsIgnoreCase(REPOSITORY_TAB_NAME)){
                    splitter.setSplitterSize(40);
                    splitter.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                    repositoryTabsLayout.setVisibility(View.VISIBLE);
                }

            // Must run before the loop and setDataToListView below, since it is what fills
            // documentList.
            seperateDatas();

            // A second ImageOnClickListener, separate from imageOnClickListener, built with the
            // same arguments for the list adapter.
            clickListener=new ImageOnClickListener(rootView, osId, mActivity, this);

            //Adding all the list items to the Gallery Hash
            for(Document doc:documentList){
                // Keyed by display name, so when two documents share a display name the later one
                // overwrites the earlier one in the shared map.
                NewOsDocsGallery.reminderDeeplinkData.put(doc.getDisplayName(),doc);
            }

            setDataToListView();


        }
		return  rootView;
	}


    private void setDataToListView() {
        // Rows follow documentList order: first the mandatory documents, then the recommended
        // ones. Within each group the order is HashMap iteration order.
        MyPropGalleryAdapter adapter = new MyPropGalleryAdapter(mActivity,documentList,clickListener);
        galleryListView.setAdapter(adapter);
    }


    private void seperateDatas() {

        // The lookup uses the exact tabName, while the branches below compare ignoring case. With
        // no entry, documentList stays empty and the list shows nothing.
        premiumDocMap = OsPremiumDocumentMap.rootTabMap.get(tabName);
        if(premiumDocMap != null){

            // Each branch calls values() on both the MANDATORY and RECOMMENDED entries, so both
            // must be present in premiumDocMap.
            if(tabName.equalsIgnoreCase(ownershipTabName)){

                ownershipMandatory = premiumDocMap.get(MANDATORY);
                ownershipRecommended = premiumDocMap.get(RECOMMENDED);

                // The ArrayList copies below take a snapshot of the map values, so documentList
                // does not change if the maps change later.
                Collection<Document> col1 = ownershipMandatory.values();
                Collection<Document> col2 = ownershipRecommended.values();

                ArrayList<Document> mandatoryData = new ArrayList<Document>(col1);
                ArrayList<Document> recommendedData = new ArrayList<Document>(col2);

                documentList.addAll(mandatoryData);
                documentList.addAll(recommendedData);
            }

            // These checks are separate ifs, but the three tab names differ, so at most one branch
            // runs.
            if(tabName.equalsIgnoreCase(constructionTabName)){

                constructionMandatory = premiumDocMap.get(MANDATORY);
                constructionRecommended = premiumDocMap.get(RECOMMENDED);

                Collection<Document> col1 = constructionMandatory.values();
                Collection<Document> col2 = constructionRecommended.values();

                ArrayList<Document> mandatoryData = new ArrayList<Document>(col1);
                ArrayList<Document> recommendedData = new ArrayList<Document>(col2);

                documentList.addAll(mandatoryData);
                documentList.addAll(recommendedData);
            }

            // Also assigns the repository fields read by displayRepositoryMandatory.
            if(tabName.equalsIgnoreCase(repositoryTabName)){

                repositoryMandatory = premiumDocMap.get(MANDATORY);
                repositoryRecommended = premiumDocMap.get(RECOMMENDED);

                Collection<Document> col1 = repositoryMandatory.values();
                Collection<Document> col2 = repositoryRecommended.values();

                ArrayList<Document> mandatoryData = new ArrayList<Document>(col1);
                ArrayList<Document> recommendedData = new ArrayList<Document>(col2);

                documentList.addAll(mandatoryData);
                documentList.addAll(recommendedData);
            }

        }

    }



    /**
     * Splits documents by whether they have an S3 URL (null means missing, otherwise stored) and
     * fills the two grids. With checkRepo false, each key is looked up in gridData and repoData is
     * ignored. With checkRepo true, repoData is split and keys and gridData are ignored, so both
     * may be null. Example: repo docs A (no URL) and B (URL) put A in the missing grid and B in
     * the stored grid; with no docs at all, both "none" placeholders appear.
     */
    private void setGridData(ArrayList<String> keys,HashMap<String,Document> gridData,ArrayList<Document> repoData,boolean checkRepo){

        HashMap<String, Document> storedKeys = new HashMap<String, Document>();
        HashMap<String, Document> missingKeys = new HashMap<String, Document>();

        ArrayList<Document> repoMissingDocs = new ArrayList<Document>();
        ArrayList<Document> repoStoredDocs = new ArrayList<Document>();

        // Resets both grids to visible and both placeholders to hidden, so a placeholder from an
        // earlier call does not stay on screen.
        premiumGalleryGridView.setVisibility(View.VISIBLE);
        premiumGalleryNoMissingDocs.setVisibility(View.INVISIBLE);
        premiumGalleryGridViewStored.setVisibility(View.VISIBLE);
        premiumGalleryNoStoredDocs.setVisibility(View.INVISIBLE);

        if(!checkRepo){
            for(String documentSetKey:keys){
                Document document = gridData.get(documentSetKey);
                // Every key must map to a non-null document; callers build keys from the same
                // map's keySet.
                if(document.getS3Url()==null){
                    missingKeys.put(documentSetKey,document);
                }
                else{
                    storedKeys.put(documentSetKey, document);
                }
            }

        }
        else {

            for(Document displayDocument:repoData){
                if(displayDocument.getS3Url()==null){
                    repoMissingDocs.add(displayDocument);
                }
                else{
                    repoStoredDocs.add(displayDocument);
                }
            }

        }

        // In repository mode both key lists stay empty, but both adapters are still given them.
        ArrayList<String> missingkeySets = new ArrayList<String>();

        for (String key : missingKeys.keySet()) {
            missingkeySets.add(key);
        }

        ArrayList<String> storedkeySets = new ArrayList<String>();

        for (String key : storedKeys.keySet()) {
            storedkeySets.add(key);
        }

        // Repository mode decides emptiness by list size; key mode decides it by map size.
        if(checkRepo){

            PremiumGridViewAdapter premiumGridViewAdapter;
            PremiumGridAdapterStored premiumGridAdapterStored;

            if(repoMissingDocs.size()!=0){

                // In repository mode missingkeySets and missingKeys are empty; the adapter gets
                // the documents through repoMissingDocs.
                premiumGridViewAdapter = new PremiumGridViewAdapter(missingkeySets,missingKeys,mActivity,repoMissingDocs,checkRepo,imageOnClickListener);
                premiumGalleryGridView.setAdapter(premiumGridViewAdapter);
            }
            else{
                //Show no item adapter for Missing Documents.
                showMissingDocsNone();
            }

            if(repoStoredDocs.size()!=0){

                premiumGridAdapterStored = new PremiumGridAdapterStored(storedkeySets,storedKeys,mActivity,repoStoredDocs,checkRepo,imageOnClickListener);
                premiumGalleryGridViewStored.setAdapter(premiumGridAdapterStored);
            }else {
                //Show no item adapter for Stored Documents.
                showStoredDocsNone();
            }

        }
        else {

            PremiumGridViewAdapter premiumGridViewAdapter;
            PremiumGridAdapterStored premiumGridAdapterStored;

            if(missingKeys.size()!=0){

                // In key mode repoMissingDocs is empty; the adapter gets the documents through the
                // keys and the map.
                premiumGridViewAdapter = new PremiumGridViewAdapter(missingkeySets,missingKeys,mActivity,repoMissingDocs,checkRepo,imageOnClickListener);
                premiumGalleryGridView.setAdapter(premiumGridViewAdapter);
            }
            else{
                //Show no item adapter for Missing Documents.
                showMissingDocsNone();
            }

            if(storedKeys.size()!=0){

                premiumGridAdapterStored = new PremiumGridAdapterStored(storedkeySets,storedKeys,mActivity,repoStoredDocs,checkRepo,imageOnClickListener);
                premiumGalleryGridViewStored.setAdapter(premiumGridAdapterStored);
            }else {
                //Show no item adapter for Stored Documents.
                showStoredDocsNone();
            }

        }

    }


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
        // Casts the context, so the host must be an Activity or a ClassCastException is thrown.
        mActivity = (Activity) context;
	}

    /**
     * Shows the Ownership mandatory documents in key mode; a null map leaves the grids as they
     * are.
     */
    private void displayOwnershipMandatory(){

        ArrayList<String> keySets = new ArrayList<String>();

        if(ownershipMandatory !=null){

            for(String key : ownershipMandatory.keySet()){
                keySets.add(key);
            }
            setGridData(keySets,ownershipMandatory, null, false);
        }
    }

    /**
     * Same as displayOwnershipMandatory, but for the Ownership recommended map.
     */
    private void displayOwnershipRecommended(){

        ArrayList<String> keySets = new ArrayList<String>();

        if(ownershipRecommended !=null){
            for (String key : ownershipRecommended.keySet()) {
                keySets.add(key);
            }
            setGridData(keySets,ownershipRecommended,null,false);
        }
    }

    /**
     * Shows the Construction mandatory documents in key mode; does nothing when the map is null.
     */
    private void displayConstructionMandatory() {

        ArrayList<String> keySets = new ArrayList<String>();

        if(constructionMandatory!=null) {
            for(String key : constructionMandatory.keySet()){
                keySets.add(key);
            }
            setGridData(keySets,constructionMandatory,null,false);
        }
    }
    /**
     * Shows the Construction recommended documents in key mode; does nothing when the map is null.
     */
    private void displayConstructionRecommended(){

        ArrayList<String> keySets = new ArrayList<String>();

        if (constructionRecommended != null) {
            for (String key : constructionRecommended.keySet()) {
                keySets.add(key);
            }
            setGridData(keySets, constructionRecommended,null,false);
        }
    }

    /**
     * Builds the repository tab rows from the mandatory map merged with the recommended one, or
     * from the recommended map alone when the mandatory map is null.
     */
    private void displayRepositoryMandatory() {

        ArrayList<String> keySets = new ArrayList<String>();

        if(repositoryMandatory!=null) {

            // Merges in place: the field itself now also holds the recommended entries, and a key
            // present in both keeps the recommended document. repositoryRecommended must be
            // non-null here.
            repositoryMandatory.putAll(repositoryRecommended);

            for(String key : repositoryMandatory.keySet()){
                keySets.add(key);
            }

            String innerTabName = MANDATORY;
            proccessRepositoryMandatory(keySets,repositoryMandatory,innerTabName);

        }
        else if(repositoryRecommended!=null){

            for(String key : repositoryRecommended.keySet()){
                keySets.add(key);
            }

            String innerTabName = RECOMMENDED;
            proccessRepositoryMandatory(keySets,repositoryRecommended,innerTabName);

        }
    }

    /**
     * Turns each document's bucket path into parent→child links. For path "bills/electricity": at
     * j=0 a model named "first" with next node "bills" goes under key "first", and the document is
     * filed under "bills". At j=1 a model named "bills" with next node "electricity" goes under
     * "bills", and the document is filed under "electricity". Each document is thus listed under
     * every node on its path, and a parent holds one model per document passing through it.
     */
    private void proccessRepositoryMandatory(ArrayList<String> keySets,HashMap<String, Document> repositoryMandatory,String innerTabName){
        for(int i=0;i<keySets.size();i++){

            Document bucketDocument = repositoryMandatory.get(keySets.get(i));

            // String.split keeps inner empty segments, so "a//b" yields an empty node name, and an
            // empty path yields one empty node.
            String[] repositoryTabsArray = bucketDocument.getBucketPath().split("/");

            String hashKey = "first";

            for(int j=0;j<repositoryTabsArray.length;j++){

                PremiumModel premiumModel = new PremiumModel();
                premiumModel.setNextNode(repositoryTabsArray[j]);
                premiumModel.setDisplayName(bucketDocument.getDisplayName());
                premiumModel.setName(hashKey);
                premiumModel.setInnerTabName(bucketDocument.getTabName());

                Document displayDocument = new Document();
                displayDocument.setDisplayName(bucketDocument.getDisplayName());
                displayDocument.setTabName(bucketDocument.getTabName());
                displayDocument.setS3Url(bucketDocument.getS3Url());

                displayDocument.setBucketPath(bucketDocument.getBucketPath());
                displayDocument.setPriority(bucketDocument.getPriority());
                displayDocument.setSlug(bucketDocument.getSlug());

                // The multimaps hold the original document objects, so the grids show the same
                // instances as the source map.
                repositoryTabsSeperateData.put(repositoryTabsArray[j],bucketDocument);

                // getTabName must be non-null. Documents tagged neither recommended nor mandatory
                // go only into the combined multimap.
                if(bucketDocument.getTabName().equalsIgnoreCase(RECOMMENDED))
                    repositoryTabsSeperateDataRecommended.put(repositoryTabsArray[j],bucketDocument);
                else if(bucketDocument.getTabName().equalsIgnoreCase(MANDATORY))
                    repositoryTabsSeperateDataMandatory.put(repositoryTabsArray[j],bucketDocument);

                repositoryTabsData.put(hashKey,premiumModel);

                // The current node becomes the parent key for the next segment, which chains the
                // path one tab after another.
                hashKey=repositoryTabsArray[j];

            }

        }


        // All three rows are emptied first, so the layer choice in displayRepositoryTabDataInView
        // starts again from the first row.
        premiumRepositoryTabLayout.removeAllViews();
        premiumRepositoryTabLayout1.removeAllViews();
        premiumRepositoryTabLayout2.removeAllViews();

        getDisplayNamesAndNextNodes(REPOSITORY_TAB_NAME);
    }

    /**
     * Given a node, lists its distinct children in first-seen order and passes them on to be drawn
     * as a tab row. A node with no children is a leaf: its mandatory documents go to the grids, or
     * the "no mandatory documents" panel is shown. Example: if "bills" has models with next nodes
     * gas, power, gas, the new row shows gas and power.
     */
    private void getDisplayNamesAndNextNodes(final String keyName) {

        Collection<PremiumModel> modelCollection = repositoryTabsData.get(keyName);

        ArrayList<String> tabNames = new ArrayList<String>();
        Multimap<String,Document> tabNamesAndDisplayNames = ArrayListMultimap.create();

        if(modelCollection.size()!=0){

            for(final PremiumModel premiumModel : modelCollection){

                // Both branches add the same entry; only tabNames is de-duplicated, while the
                // multimap keeps one Document per model.
                if(!tabNames.contains(premiumModel.getNextNode())){
                    tabNames.add(premiumModel.getNextNode());

                    Document displayDocument = new Document();
                    displayDocument.setDisplayName(premiumModel.getDisplayName());
                    displayDocument.setTabName(premiumModel.getInnerTabName());

                    tabNamesAndDisplayNames.put(premiumModel.getNextNode(),displayDocument);

                }else {

                    Document displayDocument = new Document();
                    displayDocument.setDisplayName(premiumModel.getDisplayName());
                    displayDocument.setTabName(premiumModel.getInnerTabName());

                    tabNamesAndDisplayNames.put(premiumModel.getNextNode(),displayDocument);
                }

            }

            displayRepositoryTabDataInView(false,tabNames,tabNamesAndDisplayNames);
        }
        else{


            //Shows the docs for the tab without child tabs.
            Log.i(TAG,"Comes here no more child ?");

            // A leaf shows only mandatory documents here; recommended ones are shown through
            // getRepositoryRecommendedDataAndDisplay.
            Collection<Document> displayNames = repositoryTabsSeperateDataMandatory.get(keyName);

            if(displayNames.size()!=0){

                // Highlights the leaf and collapses deeper rows before the grids change.
                changeSelectedTabColor(keyName);
                checkIfSelectedTabInRowAndHide(keyName);

                repositoryCurrentTabName = keyName;
                ArrayList<Document> arrayListDisplayNames = new ArrayList<>(displayNames);

                setGridData(null, null, arrayListDisplayNames, true);

            }else {
                changeSelectedTabColor(keyName);
                checkIfSelectedTabInRowAndHide(keyName);

                repositoryCurrentTabName = keyName;
                showNoMandatoryDocsFoundMessage();
            }

        }

    }

    /**
     * Chooses the row for the new tab names: the first row if it is empty; else the second if it
     * is empty and the first row's lead tag is not among the new names; else the third under the
     * same test. If none fits, tabLayer stays 0 and no tab is added. Then it auto-selects the
     * first tab of the deepest non-empty row: a leaf shows its mandatory documents, and a parent
     * recurses so the next row fills. Passing isCountZero as true does nothing.
     */
    private void displayRepositoryTabDataInView(boolean isCountZero,ArrayList<String> tabNames,final Multimap<String,Document> tabNamesAndDisplay){

        if(!isCountZero){

            int tabLayer=0;

            if(premiumRepositoryTabLayout.getChildCount()==0){

                tabLayer = 1;

            }else {

                if(premiumRepositoryTabLayout1.getChildCount()==0){
                    TextView firstTabText = (TextView)premiumRepositoryTabLayout.getChildAt(0);
                    // Comparing the first row's lead tag with the new names stops the same level
                    // from being added again as a second row.
                    if(!tabNames.contains(firstTabText.getTag().toString())){
                        //set it to layer2.
                        tabLayer = 2;
                    }
                }else {

                    if(premiumRepositoryTabLayout2.getChildCount()==0){

                        TextView firstTabText = (TextView)premiumRepositoryTabLayout1.getChildAt(0);

                        if(!tabNames.contains(firstTabText.getTag().toString())){
                            //set it to layer3.
                            tabLayer = 3;
                        }
                    }
                }
            }

            //tabLayer will contain whether it is to be set it to 1,2,or to 3 layers.

            if(tabLayer==1)premiumRepositoryTabLayout.setVisibility(View.VISIBLE);
            else if(tabLayer==2)premiumRepositoryTabLayout1.setVisibility(View.VISIBLE);
            else if(tabLayer==3)premiumRepositoryTabLayout2.setVisibility(View.VISIBLE);

            for(int i=0;i<tabNames.size();i++) {

                final String tabTv = tabNames.get(i);

                setTextViewDynamicallyToLayout(tabTv,tabLayer);
            }

            // At least one row must have a child here, otherwise firstChild stays null and getTag
            // throws.
            TextView firstChild = null;

            if(premiumRepositoryTabLayout2.getChildCount()!=0){
                firstChild = (TextView)premiumRepositoryTabLayout2.getChildAt(0);
            }
            else{
                if(premiumRepositoryTabLayout1.getChildCount()!=0){
                    firstChild = (TextView)premiumRepositoryTabLayout1.getChildAt(0);
                }
                else{
                    if(premiumRepositoryTabLayout.getChildCount()!=0){
                        firstChild = (TextView)premiumRepositoryTabLayout.getChildAt(0);
                    }
                }
            }

            // This local hides the field of the same name for the rest of the method.
            final String tabName = firstChild.getTag().toString();

            // A zero child count marks a leaf. Otherwise the walk goes on through
            // getDisplayNamesAndNextNodes, filling the next row and selecting its first tab in
            // turn.
            if(checkIfTabHasChildTabs(tabName)==0){

                //INVOKE ITS DATA AND SET IT TO VIEW
                Collection<Document> repositorySingleTabData = repositoryTabsSeperateDataMandatory.get(tabName);

                if(repositorySingleTabData.size()!=0){

                    showGalleryGridView();

                    ArrayList<Document> repoCollectionToList = new ArrayList<Document>(repositorySingleTabData);

                    changeSelectedTabColor(tabName);
                    checkIfSelectedTabInRowAndHide(tabName);

                    repositoryCurrentTabName = tabName;
                    setGridData(null,null,repoCollectionToList,true);

                }else {
                    changeSelectedTabColor(tabName);
                    checkIfSelectedTabInRowAndHide(tabName);

                    repositoryCurrentTabName = tabName;

                    showNoMandatoryDocsFoundMessage();
                }
            }
            else{

                changeSelectedTabColor(tabName);

                getDisplayNamesAndNextNodes(tabName);
            }

        }

    }

    /**
     * Creates one clickable tab for a node and adds it to the given row. The title swaps
     * underscores for spaces and capitalises only the first letter, so "UTILITY_BILLS" becomes
     * "Utility bills". The tag keeps the raw name for lookups. The name must be non-empty, or
     * substring(0,1) throws.
     */
    private void setTextViewDynamicallyToLayout(String tabTV,int tabLayer){

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final TextView tv = new TextView(mActivity);

        params.setMargins(10, 0,25,30);

        tv.setLayoutParams(params);
        tv.setTextColor(getResources().getColor(R.color.realdocs_gallery_font_color));
        tv.setTextSize(15f);
        String tabTitle = tabTV.replace("_"," ");
        tabTitle = tabTitle.substring(0,1).toUpperCase()+tabTitle.substring(1).toLowerCase();
        tv.setText(tabTitle);
        tv.setTag(tabTV);
        tv.setTypeface(Font.getGotham(mActivity));

        // A click resets the grids and the mandatory toggle, removes the rows below the clicked
        // tab's row, and then walks from the clicked node.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i(TAG,"get the tab name my son "+tv.getTag().toString());
                showGalleryGridView();
                makeMandatoryButtonAsSelected();
                RealDocsApplication.sendGoogleScreenTracking("V&S Gallery Repository -"+tv.getTag().toString());

                // Must run before the walk: displayRepositoryTabDataInView places children in the
                // first empty row, so the clearing puts them directly below the clicked row.
                checkSelectedItemRowAndHide(tv.getTag().toString());

                getDisplayNamesAndNextNodes(tv.getTag().toString());

            }
        });

        // With tabLayer 0 the TextView is created but never attached.
        if(tabLayer==1){
            premiumRepositoryTabLayout.addView(tv);
        }
        else if(tabLayer==2){
            premiumRepositoryTabLayout1.addView(tv);
        }
        else if(tabLayer==3){
            premiumRepositoryTabLayout2.addView(tv);
        }

    }

    /**
     * Returns how many child models the node has, duplicates included; zero means the node is a
     * leaf.
     */
    private int checkIfTabHasChildTabs(String keyName){

        Collection<PremiumModel> modelCollection = repositoryTabsData.get(keyName);

        return modelCollection.size();
    }

    /**
     * Each row is searched by tag, so a name found in more than one row is highlighted in each of
     * them, and the other tabs in those rows are reset.
     */
    private void changeSelectedTabColor(String tabName) {

        TextView text1 = (TextView)premiumRepositoryTabLayout.findViewWithTag(tabName);
        if(text1!=null){
            text1.setTextColor(getResources().getColor(R.color.white));
            makeTabsUnselectInRow(premiumRepositoryTabLayout,text1);
        }

        TextView text2 = (TextView)premiumRepositoryTabLayout1.findViewWithTag(tabName);
        if(text2!=null){
            text2.setTextColor(getResources().getColor(R.color.white));
            makeTabsUnselectInRow(premiumRepositoryTabLayout1,text2);
        }

        TextView text3 = (TextView)premiumRepositoryTabLayout2.findViewWithTag(tabName);
        if(text3!=null){
            text3.setTextColor(getResources().getColor(R.color.white));
            makeTabsUnselectInRow(premiumRepositoryTabLayout2,text3);
        }

    }

    /**
     * Compares by reference, so only the given view keeps its colour.
     */
    private void makeTabsUnselectInRow(LinearLayout linearLayout,TextView textView) {

        for(int i=0;i<linearLayout.getChildCount();i++){
            if(textView!=(linearLayout.getChildAt(i))){
                ((TextView)linearLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.realdocs_gallery_font_color));
            }
        }
    }


    /**
     * Hides the rows below the selected tab's row with GONE but keeps their children, unlike
     * checkSelectedItemRowAndHide, which removes them.
     */
    private void checkIfSelectedTabInRowAndHide(String tabName) {

        for(int i=0;i<premiumRepositoryTabLayout.getChildCount();i++){

            TextView textView = (TextView)premiumRepositoryTabLayout.getChildAt(i);

            if(textView.getTag().toString().equalsIgnoreCase(tabName)){

                premiumRepositoryTabLayout1.setVisibility(View.GONE);
                premiumRepositoryTabLayout2.setVisibility(View.GONE);
                break;
            }
        }

        //If selected in second row
        if(premiumRepositoryTabLayout1.getVisibility()==View.VISIBLE){

            for(int i=0;i<premiumRepositoryTabLayout1.getChildCount();i++){

                TextView textView1 = (TextView)premiumRepositoryTabLayout1.getChildAt(i);

                if(textView1.getTag().toString().equalsIgnoreCase(tabName)){

                    premiumRepositoryTabLayout2.setVisibility(View.GONE);
                    break;
                }
            }

        }

    }

    /**
     * On a click, removes and hides every row below the row that holds the tab, and highlights the
     * tab in its own row. A tab found in neither the first nor the second row changes nothing.
     */
    private void checkSelectedItemRowAndHide(String tabName) {


        for(int i=0;i<premiumRepositoryTabLayout.getChildCount();i++){

            TextView textView = (TextView)premiumRepositoryTabLayout.getChildAt(i);

            if(textView.getTag().toString().equalsIgnoreCase(tabName)){

                makeSelectedItemHightLightAndUnselectAll(textView,premiumRepositoryTabLayout);

                // Hide moved items here.
                premiumRepositoryTabLayout1.removeAllViews();
                premiumRepositoryTabLayout1.setVisibility(View.GONE);

                premiumRepositoryTabLayout2.removeAllViews();
                premiumRepositoryTabLayout2.setVisibility(View.GONE);

                break;
            }
        }

        for(int i=0;i<premiumRepositoryTabLayout1.getChildCount();i++){

            TextView textView = (TextView)premiumRepositoryTabLayout1.getChildAt(i);

            if(textView.getTag().toString().equalsIgnoreCase(tabName)){

                makeSelectedItemHightLightAndUnselectAll(textView,premiumRepositoryTabLayout1);

                // Hide moved items here.

                premiumRepositoryTabLayout2.removeAllViews();
                premiumRepositoryTabLayout2.setVisibility(View.GONE);

                break;
            }
        }

    }

    /**
     * White marks the selected tab; every other tab in the row gets the default gallery font
     * colour.
     */
    private void makeSelectedItemHightLightAndUnselectAll(TextView textView,LinearLayout linearLayout) {

        for(int i=0;i<linearLayout.getChildCount();i++){

            if(linearLayout.getChildAt(i)==textView){
                ((TextView)linearLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.white));
            }
            else {
                ((TextView)linearLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.realdocs_gallery_font_color));
            }
        }
    }


    /**
     * Also sends an analytics event on every call, including the calls from tab clicks and
     * deeplinkBills.
     */
    private void makeMandatoryButtonAsSelected() {

        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_premium_gallery_home_page), getString(R.string.ga_ac_Viewed_mandatory_documents), getString(R.string.ga_lb_mandatory));

        premiumMandatoryButton.setBackgroundResource(R.drawable.togglebutton_checked);
        premiumMandatoryButton.setTextColor(getResources().getColor(R.color.white));
        premiumRecommendedButton.setBackgroundResource(R.drawable.togglebutton_unchecked);
        premiumRecommendedButton.setTextColor(getResources().getColor(R.color.realdocs_unselected_text_color));
    }

    /**
     * Mirror of makeMandatoryButtonAsSelected for the recommended toggle, with its own analytics
     * event.
     */
    private void makeRecommendedButtonAsSelected() {

        // We will call google analytics from here.
        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_premium_gallery_home_page), getString(R.string.ga_ac_viewed_recommended_documents), getString(R.string.ga_lb_recommended));

        premiumRecommendedButton.setBackgroundResource(R.drawable.togglebutton_checked);
        premiumRecommendedButton.setTextColor(getResources().getColor(R.color.white));
        premiumMandatoryButton.setBackgroundResource(R.drawable.togglebutton_unchecked);
        premiumMandatoryButton.setTextColor(getResources().getColor(R.color.realdocs_unselected_text_color));

    }

    /**
     * Shows the recommended documents filed under the tab; a tab not in the recommended multimap
     * leaves the screen unchanged.
     */
    private void getRepositoryRecommendedDataAndDisplay(String tabName) {

        if(repositoryTabsSeperateDataRecommended.containsKey(tabName)){

            if(repositoryTabsSeperateDataRecommended.get(tabName).size()!=0){
                showGalleryGridView();
                Collection<Document> repositorySingleTabData = repositoryTabsSeperateDataRecommended.get(tabName);
                ArrayList<Document> repoCollectionToList = new ArrayList<Document>(repositorySingleTabData);
                setGridData(null, null, repoCollectionToList, true);

            }else {
                showNoReommmendedDocsFoundMessage();
            }

        }
    }

    /**
     * Shows only the "no mandatory documents" panel and hides the grids, their labels, the
     * per-grid placeholders and the recommended panel.
     */
    private void showNoMandatoryDocsFoundMessage(){
        premiumGalleryGridView.setVisibility(View.INVISIBLE);
        premiumNoDocsFound.setVisibility(View.VISIBLE);
        premiumNoDocsRecomFound.setVisibility(View.INVISIBLE);

        premiumMissingDocumentsText.setVisibility(View.INVISIBLE);
        premiumStoredDocumentsText.setVisibility(View.INVISIBLE);
        premiumGalleryGridViewStored.setVisibility(View.INVISIBLE);

        premiumGalleryNoMissingDocs.setVisibility(View.INVISIBLE);
        premiumGalleryNoStoredDocs.setVisibility(View.INVISIBLE);
    }

    /**
     * Same as showNoMandatoryDocsFoundMessage, but the recommended panel is the one made visible.
     */
    private void showNoReommmendedDocsFoundMessage(){

        premiumGalleryGridView.setVisibility(View.INVISIBLE);
        premiumNoDocsFound.setVisibility(View.INVISIBLE);
        premiumNoDocsRecomFound.setVisibility(View.VISIBLE);

        premiumMissingDocumentsText.setVisibility(View.INVISIBLE);
        premiumStoredDocumentsText.setVisibility(View.INVISIBLE);
        premiumGalleryGridViewStored.setVisibility(View.INVISIBLE);

        premiumGalleryNoMissingDocs.setVisibility(View.INVISIBLE);
        premiumGalleryNoStoredDocs.setVisibility(View.INVISIBLE);
    }

    /**
     * Leaves the per-grid placeholders alone; setGridData sets them for each result.
     */
    private void showGalleryGridView(){

        premiumNoDocsFound.setVisibility(View.GONE);
        premiumNoDocsRecomFound.setVisibility(View.GONE);
        premiumGalleryGridView.setVisibility(View.VISIBLE);
        premiumMissingDocumentsText.setVisibility(View.VISIBLE);
        premiumStoredDocumentsText.setVisibility(View.VISIBLE);
        premiumGalleryGridViewStored.setVisibility(View.VISIBLE);
    }

    /**
     * Guava's ArrayListMultimap.get returns an empty collection for an absent key, so an unknown
     * tab ends in the "no mandatory documents" message rather than an exception.
     */
    private void getRepositoryMandatoryDataAndDisplay(String tabName) {

        if(repositoryTabsSeperateDataMandatory.get(tabName).size()!=0){
            showGalleryGridView();
            Collection<Document> repositorySingleTabData = repositoryTabsSeperateDataMandatory.get(tabName);
            ArrayList<Document> repoCollectionToList = new ArrayList<Document>(repositorySingleTabData);
            setGridData(null, null, repoCollectionToList, true);
        }else {
            showNoMandatoryDocsFoundMessage();
        }
    }

    /**
     * Maps each request code to the matching listener callback. An empty grantResults array,
     * meaning the request was cancelled, counts as denied, and unknown codes are ignored. Results
     * go to the static listener from the most recently built view.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    imageOnClickListener.galleryPermissionRecieved(true);

                } else {

                    imageOnClickListener.galleryPermissionRecieved(false);
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    imageOnClickListener.writePermissionRecieved(true);

                } else {
                    imageOnClickListener.writePermissionRecieved(false);
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_READ_CAMERA: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    imageOnClickListener.cameraPermissionRecieved(true);

                } else {
                    imageOnClickListener.cameraPermissionRecieved(false);
                }
                return;
            }
        }

    }

    public static final String TAG = "DemoPremiumGallery";
    /**
     * These codes must match the ones passed when the permissions were requested, or the switch
     * above will not route the result.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 7;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 8;
    public static final int MY_PERMISSIONS_REQUEST_READ_CAMERA = 9;
    public static final String TAB_NAME_MANDATORY = "mandatory";
    public static final String TAB_NAME_RECOMMENDED = "recommended";
    /**
     * Static and shared by every instance; onCreateView replaces it and the permission callbacks
     * read it.
     */
    public static ImageOnClickListener imageOnClickListener ;

    /**
     * Swaps the missing grid for its "none" placeholder without touching the stored grid.
     */
    private void showMissingDocsNone(){

        premiumGalleryGridView.setVisibility(View.INVISIBLE);
        premiumGalleryNoMissingDocs.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the stored grid for its "none" placeholder without touching the missing grid.
     */
    private void showStoredDocsNone(){

        premiumGalleryGridViewStored.setVisibility(View.INVISIBLE);
        premiumGalleryNoStoredDocs.setVisibility(View.VISIBLE);
    }

    /**
     * Treats the elements from index 2 onward as a path of tab names and selects each one in
     * order, as a tab click would. At the last one it switches to recommended and shows that tab's
     * recommended documents. Example: {x, y, "bills", "gas"} selects bills, then gas, then shows
     * gas's recommended documents. With fewer than three elements nothing happens.
     */
    private void deeplinkBills(String[] bills) {
        for(int i=2;i<bills.length;i++){
            showGalleryGridView();
            makeMandatoryButtonAsSelected();
            checkSelectedItemRowAndHide(bills[i]);
            getDisplayNamesAndNextNodes(bills[i]);

            if(i==bills.length-1){

                makeRecommendedButtonAsSelected();
                getRepositoryRecommendedDataAndDisplay(bills[i]);

            }
        }

    }

}
