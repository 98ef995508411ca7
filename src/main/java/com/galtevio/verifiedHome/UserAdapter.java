/*
 * Shows one of two result lists, by area or by builder, in a RecyclerView, chosen once by a
 * constructor flag. A null entry in the active list becomes a spinner row, and any other entry
 * becomes a detail row. A scroll listener added in the constructor calls the load-more listener
 * when the last visible row nears the end, then blocks further calls until setLoaded is invoked,
 * so callers must call setLoaded once new results are appended. Row taps go to the hosting
 * activity, which must implement RecyclerViewClickListener.
 */
package com.galtevio.verifiedHome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.verifiedHome.models.byArea.VHByAreaResponse;
import com.galtevio.verifiedHome.models.byBuilder.VHByBuilderResponse;

public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static so the static UserViewHolder can reach it for fonts; each new adapter overwrites it
     * for every instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity mActivity;

    /**
     * Also static and overwritten by each constructor; it is the activity itself, cast to the
     * click interface.
     */
    private static RecyclerViewClickListener mListener;

    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * True from the moment a load-more request fires until setLoaded is called, so repeated scroll
     * events do not request the same page again.
     */
    private boolean isLoading;
    /**
     * How many rows before the end loading starts; with 20 items, loading fires once the last
     * visible position reaches 15, since 20 <= 15 + 5.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    private LayoutInflater inflater = null;

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder to choose the layout and
     * holder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Selects which response every method reads; the response for the other mode may be null.
     */
    private boolean IS_ByArea;
    private VHByAreaResponse vhByAreaResponse;
    private VHByBuilderResponse vhByBuilderResponse;

    private RecyclerView mRecyclerView;

    private static final String TAG = "VHAdapter ==>";

    /**
     * The RecyclerView must already have a LinearLayoutManager set, and the activity must
     * implement RecyclerViewClickListener, or the casts below fail.
     */
    public UserAdapter(RecyclerView recyclerView, Activity activity, VHByAreaResponse vhByAreaResponse, VHByBuilderResponse vhByBuilderResponse, boolean isByArea) {
        mActivity = activity;
        mListener = (RecyclerViewClickListener) mActivity;
        this.IS_ByArea = isByArea;
        this.vhByAreaResponse = vhByAreaResponse;
        this.vhByBuilderResponse = vhByBuilderResponse;

        mRecyclerView = recyclerView;

        // Captured once; the scroll listener keeps using this manager even if another is set
        // later.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Log.d(TAG, "setVHByBuilderListView: came2");

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Runs on every scroll event in either direction and only checks the distance to
                // the end.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached

                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, and set after the callback returns,
                    // so setLoaded must be called later, such as when the data arrives.
                    isLoading = true;
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Must index the same list that getItemCount sizes; callers append a null entry to get a
     * spinner row at the end.
     */
    @Override
    public int getItemViewType(int position) {

        int viewType;

        if (IS_ByArea) {

            viewType = vhByAreaResponse.getResults().get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;

        } else {

            viewType = vhByBuilderResponse.getResults().get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;

        }
        return viewType;
    }

    /**
     * Holder for a detail row; it applies the Gotham bold font to all three titles once, at
     * creation, using the shared static activity.
     */
    private static class UserViewHolder extends RecyclerView.ViewHolder {

        TextView title1, title2, title3;
        RelativeLayout rowAvlPrjctLayout;
        ImageView thumpImage, projectProgress;

        UserViewHolder(View itemView) {
            super(itemView);
            title1 = (TextView) itemView.findViewById(R.id.row_vh_title1);
            title2 = (TextView) itemView.findViewById(R.id.row_vh_title2);
            title3 = (TextView) itemView.findViewById(R.id.row_vh_title3);
            rowAvlPrjctLayout = (RelativeLayout) itemView.findViewById(R.id.row_avl_prjct_layout);
            thumpImage = (ImageView) itemView.findViewById(R.id.verified_house_img);
            projectProgress = (ImageView) itemView.findViewById(R.id.verified_project_progress);

            title1.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);
            title2.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);
            title3.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);
        }
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Only types 0 and 1 are produced, so the null result for any other type is never reached by
     * this adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == VIEW_TYPE_ITEM) {
            View vi = LayoutInflater.from(mActivity).inflate(R.layout.row_item_vh_byarea_bybuilder, parent, false);
            viewHolder = new UserAdapter.UserViewHolder(vi);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.lazy_loading_progress, parent, false);
            viewHolder = new UserAdapter.LoadingViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof UserViewHolder) {
            final UserViewHolder holder = (UserViewHolder) viewHolder;

            // A new listener is attached on every bind, and it reports the position captured at
            // bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(v, position);
                }
            });

            Log.d(TAG, "setVHByBuilderListView: came3");

            if (IS_ByArea) {

                // A recycled holder may still show, or be about to receive, a previous row's
                // image, so the pending load is cancelled and the image cleared.
                if (ConstantMethods.isImageUrl(vhByAreaResponse.getResults().get(position).getBgImg())) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(vhByAreaResponse.getResults().get(position).getBgImg(), holder.thumpImage);
                    // Background images are stretched to fill the view, while builder logos below
                    // use FIT_CENTER to keep their proportions.
                    holder.thumpImage.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(holder.thumpImage);
                    holder.thumpImage.setImageDrawable(null);
                }

                holder.title1.setText(vhByAreaResponse.getResults().get(position).getName());
                holder.title2.setText(vhByAreaResponse.getResults().get(position).getBuilderName());
                holder.title3.setText(vhByAreaResponse.getResults().get(position).getPlanDescription());

                // Shown again on every by-area bind; the by-builder branch leaves this view
                // unchanged.
                holder.projectProgress.setVisibility(View.VISIBLE);

                int pStatus = vhByAreaResponse.getResults().get(position).getProjectProgress();

                // Codes map to badges: 1 launched, 2 in progress, 3 handover; any other value
                // clears the badge.
                if (pStatus == 1) {
                    //launched
                    holder.projectProgress.setImageResource(R.mipmap.verified_launched);
                } else if (pStatus == 2) {
                    //in progress
                    holder.projectProgress.setImageResource(R.mipmap.verified_in_progress);
                } else if (pStatus == 3) {
                    //handover
                    holder.projectProgress.setImageResource(R.mipmap.verified_handover);
                } else {
                    holder.projectProgress.setImageDrawable(null);
                }

            } else {

                Log.d(TAG, "setVHByBuilderListView: came4");

                if (ConstantMethods.isImageUrl(vhByBuilderResponse.getResults().get(position).getLogo())) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(vhByBuilderResponse.getResults().get(position).getLogo(), holder.thumpImage);
                    holder.thumpImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(holder.thumpImage);
                    holder.thumpImage.setImageDrawable(null);
                }

                holder.title1.setText(vhByBuilderResponse.getResults().get(position).getBuilderName());
                // Singular only for a count of exactly 1: 1 gives "1 Project", while 0 or 5 give
                // "0 Projects" or "5 Projects".
                if (vhByBuilderResponse.getResults().get(position).getProjectsCount() == 1 && vhByBuilderResponse.getResults().get(position).getProjectsCount() != 0) {
                    holder.title2.setText(vhByBuilderResponse.getResults().get(position).getProjectsCount() + " Project");
                } else {
                    holder.title2.setText(vhByBuilderResponse.getResults().get(position).getProjectsCount() + " Projects");
                }

                // INVISIBLE keeps the third line's space in the layout so rows stay the same
                // height.
                holder.title3.setVisibility(View.INVISIBLE);
            }
        } else if (viewHolder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
            // Loading rows only show an endless spinner and carry no data.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Counts null placeholder entries too, and returns 0 when the active response is null.
     */
    @Override
    public int getItemCount() {

        int size = 0;

        if (IS_ByArea) {

            size = vhByAreaResponse != null ? vhByAreaResponse.getResults().size() : 0;

        } else {

            size = vhByBuilderResponse != null ? vhByBuilderResponse.getResults().size() : 0;
        }

        return size;
    }

    /**
     * Re-enables the scroll trigger so the next approach to the end can request another page.
     */
    public void setLoaded() {
        isLoading = false;
    }
}
