/*
 * Shows a tree of Node objects as stacked TabLayout rows in a vertical layout, with one row per
 * depth level. The tree comes from a MultiTabAdapter: setAdapter inflates seven hidden rows and
 * fills row 0 with the root nodes. Selecting a tab clears every deeper row, then either fills the
 * next row with that node's children or, for a leaf, passes the node to the
 * LeafNodeSelectionListener. After each selection, a delayed task posts this view's share of the
 * screen height on the split-pane event bus.
 */
package com.galtevio.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galtevio.events.MultiTabEvent;
import com.galtevio.myapplication.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MultiTabs extends LinearLayout implements TabLayout.OnTabSelectedListener {

    private MultiTabAdapter adapter;
    private List<TabLayout> tabLayoutList = new ArrayList<>();
    private LeafNodeSelectionListener leafNodeSelectionListener;
    /**
     * The delayed height task dereferences this activity, so setActivity must be called before the
     * first tab is selected.
     */
    Activity activity;
    public MultiTabs(Context context) {
        this(context, null);
    }

    public MultiTabs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public MultiTabs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        // On construction the adapter is still null, so initView does nothing; the rows are built
        // when setAdapter is called.
        initView(context);

    }

    private void initView(Context context) {
        if(adapter != null){
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // These seven rows limit the tree to depths 0 to 6. A node selected at depth 6 that
            // has children asks for row 7, and that get call throws.
            tabLayoutList.add((TabLayout)layoutInflater.inflate(R.layout.doc_tabs, null));
            tabLayoutList.add((TabLayout)layoutInflater.inflate(R.layout.doc_tabs, null));
            tabLayoutList.add((TabLayout)layoutInflater.inflate(R.layout.doc_tabs, null));
            tabLayoutList.add((TabLayout)layoutInflater.inflate(R.layout.doc_tabs, null));
            tabLayoutList.add((TabLayout)layoutInflater.inflate(R.layout.doc_tabs, null));
            tabLayoutList.add((TabLayout)layoutInflater.inflate(R.layout.doc_tabs, null));
            tabLayoutList.add((TabLayout)layoutInflater.inflate(R.layout.doc_tabs, null));
            for(TabLayout tabLayout : tabLayoutList){
                tabLayout.setVisibility(GONE);
                addView(tabLayout);
            }
            drawNodeList(adapter.getRootNodes(), 0);
        }
    }

    public MultiTabAdapter getAdapter() {
        return adapter;
    }

    /**
     * Every call runs initView again, which appends seven more rows to the list and to the layout.
     */
    public void setAdapter(MultiTabAdapter adapter,Context context) {
        this.adapter = adapter;
        initView(context);
    }

    private void drawNodeList(HashSet<Node> nodeList, int level){
        if(nodeList != null && nodeList.size()>=0){
            // Level is the row index. The row's old tabs are replaced, and this view is set as its
            // listener before the tabs are added.
            TabLayout tabLayout = tabLayoutList.get(level);
            tabLayout.removeAllTabs();
            tabLayout.setOnTabSelectedListener(MultiTabs.this);
            tabLayout.setVisibility(VISIBLE);
            for(Node node : nodeList){
                // Turns underscores into spaces and capitalises only the first letter, so
                // "LAND_RECORDS" becomes "Land records". The node text must be non-null and
                // non-empty for the substring call.
                String tabTitle = node.getText().replace("_", " ");
                tabTitle = tabTitle.substring(0, 1).toUpperCase()+
                        tabTitle.substring(1).toLowerCase();
                // The node is kept as the tab's tag, and onTabSelected reads it back. TabLayout
                // selects the first tab added to an empty row, which fires onTabSelected for it.
                tabLayout.addTab(tabLayout.newTab().setText(tabTitle)
                        .setTag(node));
            }
        }
        // Rows left with no tabs are hidden and detached, so only populated rows are visible.
        for(int i=tabLayoutList.size()-1; i>=0; i--){
            if(tabLayoutList.get(i).getTabCount()==0){
                tabLayoutList.get(i).setVisibility(GONE);
                tabLayoutList.get(i).setOnTabSelectedListener(null);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tabLayout) {
        Log.i("Multitabs","Coming here onclick ?");
        Node currentNode = (Node)tabLayout.getTag();
        // The depth is the number of parent links plus one, which is the row index for this node's
        // children. For example, a root node has its children drawn in row 1.
        int depth = adapter.getNodeDepth((Node)tabLayout.getTag()) + 1;
        if(!adapter.isLeafNode(currentNode)){
            // Clears every row from the child level down, so tabs from an earlier, deeper
            // selection disappear.
            for(int i=depth; i<tabLayoutList.size(); i++){
                tabLayoutList.get(i).removeAllTabs();
                tabLayoutList.get(i).setVisibility(GONE);
                tabLayoutList.get(i).setOnTabSelectedListener(null);
            }
            HashSet<Node> nodeList = adapter.getChildrenNodes(currentNode);
            if(nodeList != null && nodeList.size() > 0){
                drawNodeList(nodeList, depth);
            }
        }else{
            // The deeper rows of a leaf are cleared only when a listener is set.
            if(leafNodeSelectionListener != null){
                for(int i=depth; i<tabLayoutList.size(); i++){
                    tabLayoutList.get(i).removeAllTabs();
                    tabLayoutList.get(i).setVisibility(GONE);
                    tabLayoutList.get(i).setOnTabSelectedListener(null);
                }
                leafNodeSelectionListener.onLeafNodeSelected(currentNode);
            }
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MultiTabEvent event = new MultiTabEvent();
                // The ratio is this view's height divided by the display height, and values of 0.2
                // or less are replaced by 0.4. For example, 400/1920 ≈ 0.21 is kept, while
                // 300/1920 ≈ 0.16 is sent as 0.4.
                float height = (float)(getHeight())/ (float) (getActivity().getWindowManager().getDefaultDisplay().getHeight());
                if(height > 0.2F){

                }else height = 0.4F;
                event.setHeight(height);
                SplitPaneLayout.splitEventBus.post(event);
            }
        },300);

    }
        @Override
        public void onTabUnselected (TabLayout.Tab tab){

        }

        @Override
        public void onTabReselected (TabLayout.Tab tab){

            // Reselecting a tab runs the selection again, so the rows below it are rebuilt.
            onTabSelected(tab);
        }



        /**
         * Subclasses supply the root nodes and the children of each node. The leaf and depth
         * checks rely only on the links stored in each Node.
         */
        public static abstract class MultiTabAdapter{
        public abstract HashSet<Node> getChildrenNodes(Node node);
        public abstract HashSet<Node> getRootNodes();

        public boolean isLeafNode(Node node){
            // Leaf status comes from the node's own children set, not from getChildrenNodes, so
            // the two must agree for the next row to be drawn correctly.
            if(node.getChildren() == null || node.getChildren().isEmpty()){
                return true;
            }
            return false;
        }

        /**
         * Counts the parent links up to the root, so every child needs setParent. A parent chain
         * that loops back on itself would never end.
         */
        public int getNodeDepth(Node node){
            int depth = 0;
            while(node.getParent() != null){
                depth++;
                node = node.getParent();
            }
            return depth;
        }
    }

    public static class Node{
        private String text;
        private Object data;
        private HashSet<Node> children;
        private Node parent;

        public String getText() {
            return text;
        }

        public Object getData() {
            return data;
        }

        public HashSet<Node> getChildren() {
            // The set is created lazily, so this getter never returns null and callers can add
            // children to it directly. setChildren does not set the children's parent links.
            if(children == null){
                children = new HashSet<>();
            }
            return children;
        }

        public void setChildren(HashSet<Node> children) {
            this.children = children;
        }

        public Node getParent() {
            return parent;
        }

        public void setParent(Node parent) {
            this.parent = parent;
        }


        public void setText(String text) {
            this.text = text;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    public interface LeafNodeSelectionListener{
        void onLeafNodeSelected(Node node);
    }

    public LeafNodeSelectionListener getLeafNodeSelectionListener() {
        return leafNodeSelectionListener;
    }

    public void setLeafNodeSelectionListener(LeafNodeSelectionListener leafNodeSelectionListener) {
        this.leafNodeSelectionListener = leafNodeSelectionListener;
    }
}
