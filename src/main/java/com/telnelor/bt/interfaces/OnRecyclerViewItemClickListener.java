/*
 * Click and long-click callbacks that receive the clicked View and its position.
 */
package com.telnelor.bt.interfaces;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    // RecyclerView 点击、长按监听
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
