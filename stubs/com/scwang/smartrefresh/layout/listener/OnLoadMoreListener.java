// Stand-in for SmartRefreshLayout 1.x (no registry serves it at this API): called when the user
// pulls up past the end of the list (or autoLoadMore() is called).
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
