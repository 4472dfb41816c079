/*
 * Shows MusicInfo songs in a RecyclerView with one row marked as selected. The selection is
 * tracked by index. setSelectedIndex stores the new index and rebinds the rows, so the old row
 * loses its selected state and the new row gains it.
 */
package com.telnelor.bt.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseAdapter;
import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.mvp.ui.holder.SongViewHolder;

import java.util.List;

/**
 * description : 本地音乐适配器
 */
public class SongAdapter extends BaseAdapter<MusicInfo> {
    /**
     * Defaults to 0, so the first row is selected until setSelectedIndex is called. A value such
     * as -1 matches no position, so no row is selected.
     */
    private int selectedIndex;

    public SongAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_song, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both states are set because holders are recycled. Otherwise a reused row would keep the
        // selection from an earlier position.
        if (selectedIndex == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        SongViewHolder myHolder = (SongViewHolder) holder;
        myHolder.setData(getList().get(position), getList().size(), position);
        setOnClickListener(myHolder, position);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // notifyDataSetChanged rebinds the visible rows, which is what clears the old selection
        // and draws the new one.
        notifyDataSetChanged();
    }

}
