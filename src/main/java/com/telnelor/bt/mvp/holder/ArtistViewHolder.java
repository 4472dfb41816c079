/*
 * Binds one MusicInfo row in a list: the name text shows the item's album, and the bottom divider
 * appears only on the last row.
 */
package com.telnelor.bt.mvp.holder;

import android.view.View;
import android.widget.TextView;

import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseViewHolder;
import com.telnelor.bt.bean.MusicInfo;

public class ArtistViewHolder extends BaseViewHolder<MusicInfo> {
    private TextView tv_name;
    private View vv_line_buttom;

    public ArtistViewHolder(View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        vv_line_buttom = itemView.findViewById(R.id.vv_line_buttom);
    }

    /**
     * 设置数据
     *
     * @param musicInfo
     * @param listSize
     * @param postion   当前条目位置
     */
    @Override
    public void setData(MusicInfo musicInfo, int listSize, int postion) {
        tv_name.setText(musicInfo.getAlbum());
        // With listSize 5, rows 0 to 3 hide the divider and only row 4 shows it.
        if (postion < listSize - 1) {
            vv_line_buttom.setVisibility(View.GONE);
        } else {
            vv_line_buttom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String toString(String text) {
        return null;
    }

}
