/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (see BaseViewHolder): an item of a multi-type list. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The view type of the item; BaseMultiItemQuickAdapter.addItemType maps it to a layout. */
    int getItemType();
}
