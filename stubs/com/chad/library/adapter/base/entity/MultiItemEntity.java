// Stand-in for BaseRecyclerViewAdapterHelper 2.x (no registry serves it at this API): a row that
// tells the multi-type adapter which layout it takes.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
