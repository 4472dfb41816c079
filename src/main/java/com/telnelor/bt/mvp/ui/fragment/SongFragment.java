/*
 * Shows the songs from DataManager in a vertical RecyclerView, highlights the track MusicManager
 * reports as current, and turns a tap into EventBus posts. init fills mList and builds the adapter
 * once. initListener then attaches the click handler, so init must run first because mAdapter
 * stays null until then. Two subscribers keep the list in step: MusicStatus events move the
 * highlight when the play URL changes, and MusicUpdata events of type 1 reload the data. mList is
 * always refilled in place, so it stays the same list object that was handed to SongAdapter.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseFragment;
import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.eventmsg.MusicCut;
import com.telnelor.bt.eventmsg.MusicStatus;
import com.telnelor.bt.eventmsg.MusicUpdata;
import com.telnelor.bt.interfaces.OnRecyclerViewItemClickListener;
import com.telnelor.bt.manager.DataManager;
import com.telnelor.bt.manager.MusicManager;
import com.telnelor.bt.manager.RecyclerLayoutManage;
import com.telnelor.bt.mvp.ui.adapter.SongAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongFragment extends BaseFragment implements OnRecyclerViewItemClickListener {

    @BindView(R.id.rv_songs)
    RecyclerView rv_songs;

    private SongAdapter mAdapter;
    private List<MusicInfo> mList = new ArrayList<>();
    /**
     * Makes sure the layout manager and adapter are set up only on the first init call; later
     * calls just refill mList.
     */
    private boolean isAddLayoutManager = false;
    /**
     * Play URL at the last highlight update; updataMusicUI ignores events while MusicManager still
     * reports this URL.
     */
    private String mPlayerUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_song;
    }

    @Override
    public void init(View view) {
        super.init(view);
        initData();
        if (!isAddLayoutManager){
            RecyclerLayoutManage.getInstance().setVerticalViewLayoutManager(getActivity(), rv_songs, 0);
            mAdapter = new SongAdapter(getActivity(), mList);
            mAdapter.setSelectedIndex(MusicManager.getInstance().getPosition());
            rv_songs.setAdapter(mAdapter);
            isAddLayoutManager = true;
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Clears and re-adds rather than assigning a new list, keeping the adapter's reference
     * current.
     */
    private void initData(){
        mList.clear();
        mList.addAll(DataManager.getInstance().getData());
    }

    @Override
    public void onItemClick(View view, int position) {
        mAdapter.setSelectedIndex(position);
        // The tapped item gets its index stamped on it before posting, so subscribers receive the
        // position together with the MusicInfo; a MusicCut(1) is posted after it.
        MusicInfo info = mList.get(position);
        info.setPosition(position);
        EventBus.getDefault().post(info);
        EventBus.getDefault().post(new MusicCut(1));
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataMusicUI(MusicStatus status){
        if (status == null && rv_songs == null){
            return;
        }
        // Repeated status events for the same track do nothing, so the highlight moves only when
        // the play URL differs from the one last seen.
        if (mPlayerUrl.equals(MusicManager.getInstance().getPlayUrl())){
            return;
        }
        mPlayerUrl = MusicManager.getInstance().getPlayUrl();
        mAdapter.setSelectedIndex(MusicManager.getInstance().getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void findAllDataDone(MusicUpdata upadata){
        if (upadata == null){
            return;
        }
        // Only data type 1 causes a reload; any other type is ignored.
        if (upadata.getDataType() != 1){
            return;
        }
        initData();
        mAdapter.notifyDataSetChanged();
    }

}
