/*
 * Click and long-click callbacks that receive the item's position and the item object.
 */
package com.telnelor.bt.interfaces;

public interface OnItemClickListener {
    // RecyclerView 单击、长按监听
    void onItemClick(int position, Object item);

    void onItemLongClick(int position, Object item);
}
