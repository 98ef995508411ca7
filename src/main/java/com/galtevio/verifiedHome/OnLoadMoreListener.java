/*
 * Callback that UserAdapter fires when scrolling nears the end of the list, so the next page can
 * be fetched.
 */
package com.galtevio.verifiedHome;

public interface OnLoadMoreListener {
    void onLoadMore();
}
