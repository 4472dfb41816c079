/*
 * Supplies an expandable list with one group row per ArtistBean and one child row per song in that
 * artist's info list. Group and child rows are inflated once and reused through convertView. A
 * TitleView or MusicView holder is kept in each row's tag, so the view lookups happen once per row
 * view. setTitleData and setMusicData copy bean fields into those holders. In each group, the
 * child whose position equals the bean's checkPosi is highlighted.
 */
package com.telnelor.bt.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnelor.bt.R;
import com.telnelor.bt.bean.ArtistBean;
import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.util.LogUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * description : 音乐列表的 艺术家 adapter
 */
public class ArtistAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's list, stored without copying, so counts and rows follow later changes the
     * caller makes to it.
     */
    private List<ArtistBean> list;
    private LayoutInflater mInflater;
    private Context context;

    public ArtistAdapter(Context context, List<ArtistBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so nothing is shown instead of the view failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list or a null group entry counts as zero children. For a present bean the info
        // list must be non-null, because its size is read directly.
        return list != null && list.get(groupPosition) != null ? list.get(groupPosition).getInfoList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is its position.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0l;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TitleView titleView;
        // With no convertView, a new row and holder are made and the holder is stored in the tag.
        // Otherwise the holder is read back from the recycled row, which assumes that row was made
        // by this same method.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_artist_title, parent, false);
            titleView = new TitleView(convertView);
            convertView.setTag(titleView);
        } else {
            titleView = (TitleView) convertView.getTag();
        }
        // The expanded flag becomes the arrow's selected state, so the arrow's drawable can differ
        // between expanded and collapsed groups.
        setTitleData(titleView, list.get(groupPosition), list.size(), groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MusicView musicView;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_artist_content, parent, false);
            musicView = new MusicView(convertView);
            convertView.setTag(musicView);
        } else {
            musicView = (MusicView) convertView.getTag();
        }
        // setMusicData compares the group's checkPosi with childPosition. For example, a checkPosi
        // of 2 highlights only the third song in that group.
        setMusicData(musicView, list.get(groupPosition).getInfoList().get(childPosition), list.get(groupPosition).getCheckPosi() ,childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setTitleData(TitleView view, ArtistBean bean, int size, int posi, boolean isSelect) {
        view.tv_name.setText(bean.getArtistName());
        // Shows how many songs the group holds, for example "5". The "" + turns the int into a
        // String, so setText does not treat it as a resource id.
        view.tv_total.setText("" + bean.getInfoList().size());
        view.img_arrows.setSelected(isSelect);
    }

    public void setMusicData(MusicView view, MusicInfo bean, int checkPosi, int posi) {
        view.tv_name.setText(bean.getSongName());
        view.tv_singer.setText(bean.getSinger());
        // The top line is shown once per group, above its first song, and hidden on every other
        // child.
        if (posi == 0) {
            view.view_line_top.setVisibility(View.VISIBLE);
        } else {
            view.view_line_top.setVisibility(View.GONE);
        }
        // Both branches set the background because rows are reused. Without the else branch, a
        // recycled row would keep the highlight color from an earlier position.
        if (checkPosi == posi) {
            LogUtil.w("[setMusicData]选中 url:" + bean.getUrl());
            view.ll_artist.setBackgroundColor(ContextCompat.getColor(context, R.color.dddddd));
        } else {
            LogUtil.w("[setMusicData]没中");
            view.ll_artist.setBackgroundColor(ContextCompat.getColor(context, R.color.bt_while));
            view.ll_artist.setSelected(false);
        }
    }

    /**
     * Holds a child row's views, found once when the row is inflated. AutoUtils adjusts the row's
     * sizes before the lookups.
     */
    class MusicView {
        TextView tv_name;
        TextView tv_singer;
        View view_line_top;
        LinearLayout ll_artist;

        public MusicView(View view) {
            AutoUtils.auto(view);
            view_line_top = view.findViewById(R.id.view_line_top);
            ll_artist = (LinearLayout) view.findViewById(R.id.ll_artist);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_singer = (TextView) view.findViewById(R.id.tv_singer);
        }
    }

    /**
     * Holds a group header's views, found once per inflated header after AutoUtils adjusts its
     * sizes.
     */
    class TitleView {
        TextView tv_name;
        TextView tv_total;
        ImageView img_arrows;

        public TitleView(View view) {
            AutoUtils.auto(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_total = (TextView) view.findViewById(R.id.tv_total);
            img_arrows = (ImageView) view.findViewById(R.id.img_arrows);
        }
    }
}
