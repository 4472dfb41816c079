/*
 * RecyclerView holder base that applies AutoUtils scaling to each item view on construction;
 * subclasses fill it through setData with the item, total and position.
 */
package com.telnelor.bt.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
        AutoUtils.auto(itemView);
    }

    public abstract void setData(T data, int total, int position);
    public abstract String toString(String s);
}
