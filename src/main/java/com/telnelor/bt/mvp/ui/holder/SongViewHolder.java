/*
 * Row holder for a MusicInfo that fills in the song name and singer, and shows the bottom divider
 * line only on the last row of the list.
 */
package com.telnelor.bt.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseViewHolder;
import com.telnelor.bt.bean.MusicInfo;

public class SongViewHolder extends BaseViewHolder<MusicInfo>{

    private TextView tv_name;
    private TextView tv_singer;
    private View vv_line_buttom;

    public SongViewHolder(View itemView) {
        super(itemView);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        vv_line_buttom = itemView.findViewById(R.id.vv_line_buttom);
        tv_singer = (TextView) itemView.findViewById(R.id.tv_singer);
    }

    @Override
    public void setData(MusicInfo data, int total, int position) {
        tv_name.setText(data.getSongName());
        tv_singer.setText(data.getSinger());
        // With total 5, positions 0 to 3 hide the line and position 4 shows it; GONE also removes
        // the line's layout space.
        if (position < total - 1){
            vv_line_buttom.setVisibility(View.GONE);
        }else{
            vv_line_buttom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String toString(String prefix) {
        return null;
    }
}
