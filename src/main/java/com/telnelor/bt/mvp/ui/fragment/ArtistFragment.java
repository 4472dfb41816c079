/*
 * Builds an expandable list of the music library grouped by singer, with each group's tracks
 * sorted and the currently playing track marked. initData() queries the database, groups rows by
 * singer, sorts tracks and artists with their comparators, and refills mList; it runs on every
 * resume and on a MusicUpdata event of type 1. A MusicStatus event only recomputes the marked
 * track when the play URL has changed. Tapping a track clears every group's mark, marks that track
 * and posts it plus a MusicCut(1) on the EventBus.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.telnelor.bt.R;
import com.telnelor.bt.azsort.ArtistComparator;
import com.telnelor.bt.azsort.CharacterParser;
import com.telnelor.bt.azsort.MusicComparator;
import com.telnelor.bt.base.BaseFragment;
import com.telnelor.bt.bean.ArtistBean;
import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.database.DatabaseManage;
import com.telnelor.bt.eventmsg.MusicCut;
import com.telnelor.bt.eventmsg.MusicStatus;
import com.telnelor.bt.eventmsg.MusicUpdata;
import com.telnelor.bt.manager.MusicManager;
import com.telnelor.bt.mvp.ui.adapter.ArtistAdapter;
import com.telnelor.bt.util.LogUtil;
import com.telnelor.bt.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtistFragment extends BaseFragment{


    @BindView(R.id.elv_content)
    ExpandableListView elv_content;
    private ArtistAdapter mAdapter;
    private List<ArtistBean> mList = new ArrayList<>();
    /**
     * URL of the track last known to be playing; compared against MusicManager to decide whether
     * marks need recomputing.
     */
    private String mPlayUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_artist;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void init(View view) {
        super.init(view);
        mAdapter = new ArtistAdapter(getActivity(),mList);
        elv_content.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The play URL is read before initData() so the rebuilt groups mark the current track.
        mPlayUrl  = MusicManager.getInstance().getPlayUrl();
        initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        elv_content.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning false leaves the default expand and collapse behaviour to the list.
                return false;
            }
        });
        elv_content.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only one track across all artists stays marked: every group is reset to -1
                // before the tapped child is set.
                for(int i = 0 ; i < mList.size() ; i++){
                    mList.get(i).setCheckPosi(-1);
                }
                mList.get(groupPosition).setCheckPosi(childPosition);
                mAdapter.notifyDataSetChanged();
                // The chosen MusicInfo is posted as an event itself, then a MusicCut(1); returning
                // true marks the click as handled.
                EventBus.getDefault().post(mList.get(groupPosition).getInfoList().get(childPosition));
                EventBus.getDefault().post(new MusicCut(1));
                return true;
            }
        });
    }


    /**
     * 初始化数据
     */

    private void initData(){
        // mList is cleared and refilled in place rather than replaced with a new list object.
        mList.clear();
        ArrayMap<String,List<MusicInfo>> map = new ArrayMap<>();
        List<MusicInfo> musicList = DatabaseManage.getInstance().queryMusicList(MusicInfo.class,"");
        if(musicList != null){
            for(int i = 0 ; i < musicList.size() ; i++){
                String singer = musicList.get(i).getSinger();
                // ArrayMap grouping: the first track of a singer creates that singer's list and
                // later tracks append to it, so each singer gets one group.
                if(map.get(singer)!=null){
                    map.get(singer).add(musicList.get(i));
                }else{
                    List<MusicInfo> list = new ArrayList<MusicInfo>();
                    list.add(musicList.get(i));
                    map.put(singer,list);
                }
            }
        }
        List<ArtistBean> artistList = new ArrayList<>();
        for(int i = 0 ; i < map.size() ;i++){
            String singer = map.keyAt(i);
            ArtistBean bean = new ArtistBean(singer);
            updateSort(singer,bean);
            List<MusicInfo> list = new ArrayList<MusicInfo>();
            list.addAll(map.get(singer));
            if(list != null && list.size() != 0){
                Collections.sort(list,new MusicComparator());
            }
            bean.setInfoList(list);
            int posi = -1;
            // The scan does not stop at a match, so if two tracks share the play URL the later
            // index wins; with no match the mark stays -1.
            for(int j = 0 ; j < bean.getInfoList().size() ; j++){
                if(bean.getInfoList().get(j).getUrl().equals(mPlayUrl)){
                    posi = j;
                }
            }
            bean.setCheckPosi(posi);
            artistList.add(bean);
        }
        // Artists are sorted after their sort letters are set by updateSort, so the comparator
        // sees filled values.
        if(artistList != null && artistList.size() != 0){
            Collections.sort(artistList,new ArtistComparator());
        }
        if(artistList != null && artistList.size() != 0){
            mList.addAll(artistList);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataMusicUI(MusicStatus bean){
        if(bean == null && elv_content == null)return;
        // Marks are recomputed only when the play URL actually changed and there are groups to
        // update.
        if(!mPlayUrl.equals(MusicManager.getInstance().getPlayUrl()) && mList.size() != 0){
            mPlayUrl  = MusicManager.getInstance().getPlayUrl();
            LogUtil.d("当前播放url:"+mPlayUrl);
            for(int i = 0 ; i < mList.size() ; i++){
                ArtistBean artistBean = mList.get(i);
                int posi = -1;
                for(int j = 0 ; j < artistBean.getInfoList().size() ; j++){
                    if(artistBean.getInfoList().get(j).getUrl().equals(mPlayUrl)){
                        posi = j;
                    }
                }
                artistBean.setCheckPosi(posi);
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void findAllDataDone(MusicUpdata bean){
        // Only data type 1 triggers a full rebuild from the database; other MusicUpdata events are
        // ignored.
        if(bean != null && bean.getDataType() == 1){
            initData();
        }
    }

    private void updateSort(String data,ArtistBean bean) {
        //汉字转换成拼音
        String pinyin = CharacterParser.getInstance().getSelling(data);
        // Empty singer names, or names with no pinyin, sort under "#".
        if (VerifyUtil.isEmpty(pinyin) || VerifyUtil.isEmpty(data)) {
            bean.setSortLetters("#");
        } else {
            // Only the first pinyin character is tested, but the whole pinyin is stored
            // uppercased, e.g. "zhang" becomes "ZHANG", while "1abc" fails the A-Z test and gets
            // "#".
            String sort = pinyin.substring(0, 1).toUpperCase();
            if (sort.matches("[A-Z]")) {
                bean.setSortLetters(pinyin.toUpperCase());
            } else {
                bean.setSortLetters("#");
            }
        }



    }
}
