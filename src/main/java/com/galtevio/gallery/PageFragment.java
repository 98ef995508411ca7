/*
 * Fragment that shows one tab of a property's documents as a grid. newInstance stores the page
 * index, the tab's JSON and the list of tab names, and onCreateView builds the view once and keeps
 * it in rootView. Under billing plan 1 the JSON is a plain document list laid out directly. Under
 * other plans it is a category map whose mandatory and recommended documents are grouped by bucket
 * path into a tree of Nodes. That tree is drawn as sub-tab rows for folder nodes and grid items
 * for leaf nodes, and ClickListener offers an upload or opens DocViewActivity.
 */
package com.galtevio.gallery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galtevio.gallery.nonpremium.DocViewActivity;
import com.galtevio.models.Document;
import com.galtevio.myapplication.R;
import com.galtevio.storage.SharedStorage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class PageFragment extends Fragment {
    private static final String ARG_PAGE_NUMBER = "page_number";
    /**
     * Request code passed with the chooser started in showFileChooser.
     */
    private static final int FILE_SELECT_CODE = 0;
    private String uploadImagePath;
    Activity mActivity;
    private View rootView;
    private LinearLayout subTabsLinearLayout;
    /**
     * Maps a folder node's path to its row of sub-tabs, so a second node with the same path adds
     * its children to the same row.
     */
    HashMap<String, LinearLayout> rowMap = new HashMap<>();

    // Flags
    final int NONLEAF = 0;
    /**
     * Values of Node.type: NONLEAF nodes carry children and become sub-tab rows; LEAF nodes carry
     * documents and become grid items.
     */
    final int LEAF = 1;

    ArrayList<String> rootTabs;
    /**
     * Documents grouped by trimmed bucket path; parsePremiumDocList fills these two fields in
     * place.
     */
    DocumentCollection mandatoryDocs = new DocumentCollection();
    DocumentCollection recommendedDocs = new DocumentCollection();
    HashMap<String, Node> rootNodes = new HashMap<>();
    private HashMap<String, HashMap<String, Document>> premiumDocMap;

    /**
     * Held in a field rather than in the arguments Bundle; only the page index is stored in the
     * Bundle.
     */
    private String documentData;

    public PageFragment() {

    }

    /**
     * page is 1-based from OsDocTabsAdapter; storing page - 1 gives the 0-based index into
     * rootTabNames, e.g. page 3 becomes index 2.
     */
    public static PageFragment newInstance(int page, String documentData, ArrayList<String> rootTabNames) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, page - 1);
        fragment.setArguments(args);
        fragment.documentData = documentData;
        fragment.rootTabs = rootTabNames;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built once per fragment instance; later calls return the cached rootView
        // without parsing documentData again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_doc_grid, container, false);
            subTabsLinearLayout = (LinearLayout) rootView.findViewById(R.id.subTabsLinearLayout);

            final GridLayout grid = (GridLayout) rootView.findViewById(R.id.doc_grid);
            int numCols = 3;
            grid.setColumnCount(numCols);
            grid.setPadding(5, 5, 5, 5);

            NodeCollection mandatoryNodeCollection = new NodeCollection();
            NodeCollection recommendedNodeCollection = new NodeCollection();

            // The plan is looked up for the host Activity's OSID extra (0 when absent) and decides
            // how documentData is parsed, so it has to match the plan the adapter used to produce
            // that JSON.
            int propertyBillingPlan = SharedStorage.getInstance(mActivity).getPropertyBillingPlan(mActivity.getIntent().getIntExtra("OSID", 0));
            switch (propertyBillingPlan) {
                case 1: {
                    ArrayList<Document> docList;
                    Type listType = new TypeToken<ArrayList<Document>>() {
                    }.getType();
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    String s = rootTabs.get(getArguments().getInt(ARG_PAGE_NUMBER));
                    docList = gson.fromJson(documentData, listType);

                    // One listener serves the whole tab; each grid item's tag is its index in
                    // docList, which onClick uses to find the document.
                    final ClickListener clickListener = new ClickListener(docList);

                    Iterator<Document> i = docList.iterator();
                    Document doc;
                    grid.setColumnCount(3);
                    while (i.hasNext()) {
                        doc = i.next();
                        final LinearLayout grid_item = (LinearLayout) inflater.inflate(R.layout.gallery_item, null);

                        grid_item.setOnClickListener(clickListener);
                        Log.d("TAG", String.valueOf(docList.indexOf(doc)));

                        // Edit the tag with index to recognize which doc
                        grid_item.setTag(docList.indexOf(doc));

                        TextView txtDocName = (TextView) grid_item.findViewById(R.id.doc_name);
                        txtDocName.setText(doc.getDisplayName());

                        ImageView img = (ImageView) grid_item.findViewById(R.id.doc_icon);
                        img.setPadding(15, 15, 15, 15);

                        // Documents with an S3 URL get the document icon; the others keep the
                        // layout's default image.
                        if (doc.getS3Url() != null) {
                            img.setImageResource(R.mipmap.ic_document_icon);
                        }

                        // according to current screen width
                        // add document to gridView
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // getWidth is 0 until the grid has been laid out; each item is
                                // sized and added 500 ms later, as a column's share of the width
                                // at that time, e.g. a 900 px grid with 3 columns gives 300 px
                                // before margins.
                                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                                params.width = grid.getWidth() / grid.getColumnCount() - params.rightMargin
                                        - params.leftMargin;
                                grid_item.setLayoutParams(params);
                                grid.addView(grid_item);
                            }
                        }, 500);
                    }
                    break;
                }

                default: {
                    HashMap<String, HashMap<String, Document>> premiumDocMap;
                    // populate the documents
                    Type mapType = new TypeToken<HashMap<String, HashMap<String, Document>>>() {
                    }.getType();
                    // Here the JSON maps a category ("mandatory", "recommended") to documents
                    // under string keys; only the values are used.
                    premiumDocMap = new Gson().fromJson(documentData, mapType);
                    this.premiumDocMap = premiumDocMap;
                    Log.d("inner json", premiumDocMap.toString());

                    Iterator<Document> docsIterator;
                    // Populate mandatory Docs
                    HashMap<String, Document> docMap = premiumDocMap.get("mandatory");
                    // A missing category leaves the matching collection empty rather than null, so
                    // the loops below still work.
                    if (docMap != null) {
                        docsIterator = docMap.values().iterator();
                        // parsePremiumDocList fills the mandatoryDocs field and returns that same
                        // object, so this assignment keeps the same reference.
                        mandatoryDocs = parsePremiumDocList("mandatory", docsIterator);
                    }

                    // Populate recommended Docs
                    docMap = premiumDocMap.get("recommended");
                    if (docMap != null) {
                        docsIterator = docMap.values().iterator();
                        recommendedDocs = parsePremiumDocList("recommended", docsIterator);
                    }

                    Log.e("NodeMap", String.valueOf(mandatoryDocs.docListMap.size()));
                    String[] pathTokens;
                    Document doc;

                    // Populate the Nodes for mandatory documents
                    Iterator<ArrayList<Document>> iterator = mandatoryDocs.docListMap.values().iterator();
                    ArrayList<Document> docs;
                    while (iterator.hasNext()) {
                        docs = iterator.next();
                        docsIterator = docs.iterator();
                        while (docsIterator.hasNext()) {
                            doc = docsIterator.next();
                            // Example: "/ownership/deeds/title/" trims to "ownership/deeds/title"
                            // and splits into three tokens; empty and "/" paths were already
                            // dropped by parsePremiumDocList.
                            String bucketPath = trim(doc.getBucketPath());

                            if (bucketPath.contains("/")) {
                                pathTokens = bucketPath.split("/");
                            } else {
                                pathTokens = new String[]{bucketPath};
                            }
                            // first add the document to the appropriate nodes in the nodeCollection
                            mandatoryNodeCollection.addNode(new ArrayList<>(Arrays.asList(pathTokens)), doc);
                        }
                    }
                    Log.d("Mandatorydoccollection", String.valueOf(mandatoryNodeCollection.nodeMap.values().size()));
                    // Do the same thing with Recommended Docs
                    iterator = recommendedDocs.docListMap.values().iterator();
                    // Recommended documents go into their own NodeCollection, so the same path can
                    // have a Node in each collection.
                    while (iterator.hasNext()) {
                        docs = iterator.next();
                        docsIterator = docs.iterator();
                        while (docsIterator.hasNext()) {
                            doc = docsIterator.next();
                            String bucketPath = trim(doc.getBucketPath());

                            if (bucketPath.contains("/")) {
                                pathTokens = bucketPath.split("/");
                            } else {
                                pathTokens = new String[]{bucketPath};
                            }
                            // first add the document to the appropriate nodes in the nodeCollection
                            recommendedNodeCollection.addNode(new ArrayList<>(Arrays.asList(pathTokens)), doc);
                        }
                    }
                    Log.d("Mandatorydoccollection", String.valueOf(mandatoryNodeCollection.nodeMap.values().size()));
                    Log.d("Recodoccollection", String.valueOf(recommendedNodeCollection.nodeMap.values().size()));

                    // Get the current rootTab
                    String currentRootTab = rootTabs.get(getArguments().getInt(ARG_PAGE_NUMBER));
                    HashSet<Node> nodes;

                    ClickListener clickListener;

                    //recommended docs, with the mandatory ones in the same set
                    nodes = recommendedNodeCollection.getNodesAt(currentRootTab);
                    // Only nodes stored under the exact tab name are taken, e.g. tab "ownership"
                    // with a document at "ownership/deeds/title" yields the root node whose child
                    // is "ownership/deeds". The mandatory nodes are added into the recommended
                    // collection's own set, so that collection changes too. Node keeps identity
                    // equality, so same-path nodes from both collections stay separate entries.
                    HashSet<Node> mandatoryNodes = mandatoryNodeCollection.getNodesAt(currentRootTab);
                    if (mandatoryNodes != null) {
                        if (nodes == null) {
                            nodes = new HashSet<>();
                        }
                        nodes.addAll(mandatoryNodes);
                    }
                    Iterator<Node> nodesIterator;
                    Node node;
                    FrameLayout tab_item;
                    if (nodes != null) {
                        nodesIterator = nodes.iterator();
                        while (nodesIterator.hasNext()) {
                            node = nodesIterator.next();
                            LinearLayout currentRow;
                            switch (node.type) {
                                case NONLEAF: {
                                    // Folder node: each child becomes a sub-tab label in a
                                    // horizontal row keyed by the node's path.
                                    currentRow = rowMap.get(node.tabName);
                                    if (currentRow == null) {
                                        currentRow = new LinearLayout(mActivity);
                                        // The view id is taken from the path's hash, so equal
                                        // paths give equal ids.
                                        currentRow.setId(node.tabName.hashCode());
                                        currentRow.setOrientation(LinearLayout.HORIZONTAL);
                                    }
                                    // Add the children to the current row
                                    for (Node child : node.children) {
                                        tab_item = (FrameLayout) inflater.inflate(R.layout.tab_item, null);
                                        TextView tab = (TextView) tab_item.findViewById(R.id.tabText);

                                        // show only the last path segment
                                        String[] path = child.tabName.split("/");
                                        // Only the last path segment is shown, e.g.
                                        // "ownership/deeds" is labelled "deeds".
                                        tab.setText(path[path.length - 1]);
                                        tab.setPadding(5, 5, 5, 5);
                                        // The full path is kept in the tag so a click can tell
                                        // which sub-tab was chosen.
                                        tab.setTag(child.tabName);
                                        tab.setTextColor(ContextCompat.getColor(mActivity, R.color.commonActiveTextColor));

                                        tab_item.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String tabClicked = (String) v.getTag();
                                            }
                                        });
                                        currentRow.addView(tab_item);
                                    }
                                    // one tab = one row
                                    rowMap.put(node.tabName, currentRow);
                                    break;
                                }

                                // Leaf node: each document becomes a grid item at once, without
                                // the delayed sizing used under plan 1. Each leaf gets its own
                                // list and listener, and an item's tag is its index in that list,
                                // e.g. the third document gets tag 2.
                                case LEAF: {
                                    ArrayList<Document> docList = new ArrayList<>();
                                    clickListener = new ClickListener(docList);

                                    for (Document d : node.docSet) {
                                        LinearLayout grid_item = (LinearLayout) inflater
                                                .inflate(R.layout.gallery_item, null);
                                        grid_item.setOnClickListener(clickListener);
                                        Log.d("TAG", "recommended_" + d.getBucketPath());
                                        docList.add(d);
                                        grid_item.setTag(docList.size() - 1);

                                        TextView txtDocName = (TextView) grid_item.findViewById(R.id.doc_name);
                                        txtDocName.setTextColor(ContextCompat.getColor(mActivity, R.color.commonActiveTextColor));
                                        txtDocName.setText(d.getDisplayName());
                                        ImageView img = (ImageView) grid_item.findViewById(R.id.doc_icon);
                                        img.setPadding(15, 15, 15, 15);

                                        if (d.getS3Url() != null) {
                                            img.setImageResource(R.drawable.doc_icon);
                                        }
                                        grid.addView(grid_item);
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    // removeAllViews clears each row's parent, so every row in rowMap is attached
                    // here.
                    subTabsLinearLayout.removeAllViews();
                    for (LinearLayout row : rowMap.values()) {
                        // Add only rows that are not attached yet
                        if (row.getParent() == null) {
                            subTabsLinearLayout.addView(row);
                        }
                    }
                }
            }
        }
        return rootView;
    }

    /**
     * Adds each document with a usable bucket path to the mandatoryDocs or recommendedDocs field
     * named by mORr and returns that same field. Any other mORr adds nothing and returns null.
     * Paths that trim to "" or "/" are skipped, e.g. "/" trims to "" and "///" trims to "/".
     */
    public DocumentCollection parsePremiumDocList(String mORr, Iterator<Document> docsIterator) {
        Document doc;
        while (docsIterator.hasNext()) {
            doc = docsIterator.next();
            // getBucketPath must not be null, since trim calls String methods on it.
            String bucketPath = trim(doc.getBucketPath());
            if (bucketPath.equals("/") || bucketPath.isEmpty()) continue;
            switch (mORr) {
                case "mandatory":
                    mandatoryDocs.addDocument(bucketPath, doc);
                    break;
                case "recommended":
                    recommendedDocs.addDocument(bucketPath, doc);
                    break;
            }
        }
        int x = -1;
        switch (mORr) {
            case "mandatory":
                x = 0;
                break;
            case "recommended":
                x = 1;
                break;
        }

        DocumentCollection documentCollection;
        switch (x) {
            case 0:
                documentCollection = mandatoryDocs;
                break;
            case 1:
                documentCollection = recommendedDocs;
                break;
            default:
                documentCollection = null;
        }
        return documentCollection;
    }

    /**
     * Groups documents by key; within a key's list, documents stay in the order they were added.
     */
    class DocumentCollection {
        HashMap<String, ArrayList<Document>> docListMap = new HashMap<>();

        void addDocument(String bucketPath, Document document) {
            ArrayList<Document> docList = docListMap.get(bucketPath);
            if (docList == null) {
                docList = new ArrayList<>();
            }
            docList.add(document);
            docListMap.put(bucketPath, docList);
        }

        /**
         * Returns the list for category, storing a new empty list first if there is none, so later
         * additions to the returned list show up in the map.
         */
        ArrayList<Document> getDocuments(String category) {
            ArrayList<Document> docList = docListMap.get(category);
            if (docList == null) {
                docList = new ArrayList<>();
            }
            docListMap.put(category, docList);
            return docListMap.get(category);
        }
    }

    /**
     * Builds a path tree: nodeMap maps each cumulative path ("a", "a/b", "a/b/c") to the set of
     * Nodes made for it. Each non-final segment is NONLEAF with children, and the final segment is
     * LEAF and holds the document.
     */
    class NodeCollection {
        public HashMap<String, HashSet<Node>> nodeMap = new HashMap<>();

        /**
         * The root is looked up under its exact key, then matched within that set ignoring case; a
         * new NONLEAF root is made when none matches.
         */
        void addNode(ArrayList<String> bucketPathParts, Document doc) {
            int i;

            // Add the rootNode first
            String currentPath = bucketPathParts.get(0);
            HashSet<Node> nodeList = nodeMap.get(currentPath);
            Node rootNode = null;
            if (nodeList != null) {
                for (Node existingNode : nodeList) {
                    if (existingNode.tabName.equalsIgnoreCase(currentPath)) {
                        rootNode = existingNode;
                        break;
                    }
                }

                if (rootNode == null) {
                    rootNode = new Node();
                    rootNode.tabName = currentPath;
                    rootNode.type = NONLEAF;
                }
            } else {
                nodeList = new HashSet<>();
                rootNode = new Node();
                rootNode.tabName = currentPath;
                rootNode.type = NONLEAF;
            }
            // Sets compare Nodes by identity, so adding an existing root again changes nothing,
            // while a new root joins the set.
            nodeList.add(rootNode);
            nodeMap.put(currentPath, nodeList);

            int bucketPathPartsSize = bucketPathParts.size();
            if (bucketPathPartsSize > 1) {
                for (i = 1; i < bucketPathPartsSize; i++) {
                    String prevPath = new String(currentPath);
                    currentPath = currentPath + "/" + bucketPathParts.get(i);
                    nodeList = nodeMap.get(currentPath);
                    if (nodeList == null) {
                        nodeList = new HashSet<>();
                    }

                    // A new Node is created for this path on every call, even when the set already
                    // holds one; the parent found below is the first node at prevPath whose name
                    // matches, in HashSet iteration order.
                    Node currentNode = new Node();
                    currentNode.tabName = currentPath;
                    // Only the last segment becomes LEAF and receives the document, e.g. for
                    // "a/b/c" the "a/b/c" node holds it and "a/b" stays NONLEAF.
                    if (i == (bucketPathPartsSize - 1)) {
                        currentNode.type = LEAF;
                        currentNode.docSet.add(doc);
                    } else {
                        currentNode.type = NONLEAF;
                    }
                    nodeList.add(currentNode);
                    nodeMap.put(currentPath, nodeList);

                    // attach the current node to its parent node
                    nodeList = nodeMap.get(prevPath);

                    for (Node parentNode : nodeList) {
                        if (parentNode.tabName.equalsIgnoreCase(prevPath)) {
                            parentNode.children.add(currentNode);
                            nodeList.add(parentNode);
                            nodeMap.put(prevPath, nodeList);
                            break;
                        }
                    }
                }
            } else {
                // Single-segment path: the root itself becomes LEAF and holds the document, e.g. a
                // bucket path of just "ownership".
                rootNode.docSet.add(doc);
                rootNode.type = LEAF;
                nodeList.add(rootNode);
                nodeMap.put(currentPath, nodeList);
            }
        }

        /**
         * Exact, case-sensitive key lookup; returns null when no document had this path.
         */
        HashSet<Node> getNodesAt(String path) {
            return nodeMap.get(path);
        }
    }

    /**
     * hashCode uses tabName while equals stays identity-based, so distinct Nodes with the same
     * path coexist in a set; tabName must be set before a Node goes into a HashSet.
     */
    class Node {
        public int type;
        HashSet<Document> docSet = new HashSet<>();
        public String tabName;
        public HashSet<Node> children = new HashSet<>();

        /**
         * Short text for logs; CH is left empty and the children are not printed.
         */
        public String toString() {
            return "\n{\"T\":" + this.type + ",\"CH\":,\"NM\":\"" + this.tabName + "\"}\n";
        }

        @Override
        public int hashCode() {
            return tabName.hashCode();
        }
    }

    /**
     * Removes at most one leading and one trailing slash, e.g. "/a/b/" becomes "a/b" and "//a"
     * becomes "/a".
     */
    String trim(String bucketPath) {
        if (bucketPath.startsWith("/"))
            bucketPath = bucketPath.substring(1);
        if (bucketPath.endsWith("/"))
            bucketPath = bucketPath.substring(0, bucketPath.length() - 1);
        return bucketPath;
    }

    /**
     * Opens the system chooser for any openable file. The Snackbar is dismissed only after the
     * chooser starts, and a Toast is shown when no app can handle the intent.
     */
    private void showFileChooser(final Snackbar snackbar) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
            snackbar.dismiss();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mActivity, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Shared by a group of grid items; each item's tag must be a valid index into documentList.
     */
    class ClickListener implements View.OnClickListener {
        private final ArrayList<Document> documentList;

        public ClickListener(ArrayList<Document> documentList) {
            this.documentList = documentList;
        }

        @Override
        public void onClick(View v) {
            final LinearLayout layout = (LinearLayout) v;
            ImageView img = (ImageView) (layout).getChildAt(0);
            Document doc = documentList.get((int) layout.getTag());
            // Without an S3 URL, the default Snackbar text is hidden and a full-width custom
            // layout is added whose gallery button opens the file chooser.
            if (doc.getS3Url() == null) {
                final Snackbar snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_INDEFINITE);
                Snackbar.SnackbarLayout snackLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                TextView tv = (TextView) snackLayout.findViewById(R.id.snackbar_text);
                tv.setVisibility(View.INVISIBLE);
                snackLayout.setMinimumWidth(rootView.getWidth());

                LayoutInflater inflater = LayoutInflater.from(mActivity);
                RelativeLayout snackView = (RelativeLayout) inflater.inflate(R.layout.snackbar, null);
                snackView.setMinimumWidth(rootView.getWidth());

                // The target path is stored as the slug before any file is picked, e.g. OSID 12,
                // bucket path "ownership/deeds" and slug "title" give "/12/ownership/deeds/title".
                String s3UrlId = "/" + mActivity.getIntent().getIntExtra("OSID", 0) + "/" + doc.getBucketPath() + "/" + doc.getSlug();
                SharedStorage.getInstance(mActivity.getApplicationContext()).setSlug(s3UrlId);

                snackLayout.addView(snackView);
                LinearLayout cam = (LinearLayout) snackView.findViewById(R.id.gallery);
                cam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showFileChooser(snackbar);
                    }
                });

                snackbar.show();
            } else {
                Intent intent = new Intent(mActivity, DocViewActivity.class);
                int oSID = mActivity.getIntent().getIntExtra("OSID", 0);

                String uploadImagePath = doc.getS3Url();
                // Keeps the text before the first ".com/" and drops any query string in it, e.g.
                // "p.com/q?r" becomes "p"; that value is stored as the slug for DocViewActivity.
                String[] tokens = uploadImagePath.split("\\.com/");
                uploadImagePath = tokens[0].toString().split("\\?")[0];
                String documentName = doc.getDisplayName();
                String bucketPath = doc.getBucketPath();
                intent.putExtra("OSID", oSID);
                intent.putExtra("DOCNAME", documentName);
                intent.putExtra("BUCKETPATH", bucketPath);

                SharedStorage.getInstance(mActivity).setSlug(uploadImagePath);

                startActivity(intent);
                // The host Activity is closed after DocViewActivity starts.
                mActivity.finish();
            }
        }
    }
}
