// Stand-in for SmartRefreshLayout 1.x (no registry serves it at this API): called when the user
// pulls the list down far enough (or autoRefresh() is called).
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
