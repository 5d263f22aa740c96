// Stand-in for SmartRefreshLayout 1.x (no registry serves it at this API): what a listener may do
// with the layout that called it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Whether pulling up at the end of the list starts a load-more. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Ends the refresh now. */
    RefreshLayout finishRefresh();

    /** Ends the load-more now. */
    RefreshLayout finishLoadMore();

    /** Ends the load-more after this many milliseconds. */
    RefreshLayout finishLoadMore(int delayed);

    /** Starts a refresh as if the user had pulled: calls the OnRefreshListener. */
    boolean autoRefresh();

    /** Starts a load-more as if the user had pulled up: calls the OnLoadMoreListener. */
    boolean autoLoadMore();
}
