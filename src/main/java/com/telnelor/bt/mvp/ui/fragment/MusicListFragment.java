/*
 * Shows the music screen: a tab strip over three child pages, a search panel, and source-mode
 * buttons with a status panel. Search text, debounced by 300 ms, queries the song database, groups
 * the hits by singer and sorts singers and their songs into mList, which backs the expandable
 * list. Tapping a song marks it and posts that MusicInfo followed by MusicCut(1) on the event bus.
 * Event handlers update the status panel from PlayModeMsg, reveal the search bar on ClickMsg type
 * 1, and move the playing-song mark on MusicStatus. Visibility calls are forwarded to every child
 * page.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telnelor.bt.R;
import com.telnelor.bt.api.BTApi;
import com.telnelor.bt.azsort.ArtistComparator;
import com.telnelor.bt.azsort.CharacterParser;
import com.telnelor.bt.azsort.MusicComparator;
import com.telnelor.bt.base.BaseActivity;
import com.telnelor.bt.base.BaseFragment;
import com.telnelor.bt.bean.ArtistBean;
import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.database.DatabaseManage;
import com.telnelor.bt.eventmsg.ClickMsg;
import com.telnelor.bt.eventmsg.FragmentInitMsg;
import com.telnelor.bt.eventmsg.MusicCut;
import com.telnelor.bt.eventmsg.MusicStatus;
import com.telnelor.bt.eventmsg.PlayModeMsg;
import com.telnelor.bt.manager.MusicManager;
import com.telnelor.bt.mvp.ui.adapter.ArtistAdapter;
import com.telnelor.bt.mvp.ui.adapter.CommonNavigatorAdapter;
import com.telnelor.bt.mvp.ui.adapter.FragmentAdapter;
import com.telnelor.bt.util.VerifyUtil;
import com.telnelor.bt.view.rxview.RxTextView;
import com.telnelor.bt.view.rxview.TextViewTextChangeEvent;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicListFragment extends BaseFragment implements CommonNavigatorAdapter.NavigatorSelectChanageLinstener {

    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.elv_content)
    ExpandableListView elv_content;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.ll_del)
    LinearLayout ll_del;
    @BindView(R.id.ll_close)
    LinearLayout ll_close;
    @BindView(R.id.m_rl_view)
    RelativeLayout m_rl_view;

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tv_music_ble)
    TextView tv_music_ble;
    @BindView(R.id.tv_music_usb)
    TextView tv_music_usb;
    @BindView(R.id.tv_music_xinhao)
    TextView tv_music_xinhao;
    @BindView(R.id.tv_music_xian)
    TextView tv_music_xian;
    @BindView(R.id.music_tishi)
    TextView music_tishi;
    @BindView(R.id.music_tishi2)
    TextView music_tishi2;
    @BindView(R.id.iv_big_imgs)
    ImageView iv_big_imgs;
    private FragmentAdapter mFragmentAdapter;
    /**
     * Pages and their titles are filled by initFragment in the same order, so title i labels page
     * i.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private CommonNavigatorAdapter mCommonNavigatorAdapter;

    /**
     * Search results, one ArtistBean per singer. mAdapter holds this same instance, so it is
     * cleared and refilled in place, never reassigned, and each change must be followed by
     * notifyDataSetChanged.
     */
    private List<ArtistBean> mList = new ArrayList<>();
    private ArtistAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted after the superclass call, once the host activity has finished creating and this
        // fragment's view exists.
        EventBus.getDefault().post(new FragmentInitMsg());
    }

    @Override
    public void init(View v) {
        super.init(v);
        // The adapter is built over mList before any search can fill it; an empty list simply
        // shows no groups.
        mAdapter = new ArtistAdapter(getActivity(), mList);
        elv_content.setAdapter(mAdapter);
        initFragment();
        // The four source buttons share onClick, which sends the mode command and updates the
        // status panel.
        tv_music_ble.setOnClickListener(this);
        tv_music_usb.setOnClickListener(this);
        tv_music_xinhao.setOnClickListener(this);
        tv_music_xian.setOnClickListener(this);

    }

    @Override
    public void initListener() {
        super.initListener();
        ll_del.setOnClickListener(this);
        ll_close.setOnClickListener(this);
        // Returning false leaves the list's default behaviour, so tapping a singer expands or
        // collapses its songs.
        elv_content.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });
        elv_content.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Record the tapped song as the group's checked position before posting, so the
                // list redraws with the new mark; updateCheck later recomputes it from the
                // player's URL.
                mList.get(groupPosition).setCheckPosi(childPosition);
                mAdapter.notifyDataSetChanged();
                // Post the chosen MusicInfo first and then MusicCut(1); returning true consumes
                // the click.
                EventBus.getDefault().post(mList.get(groupPosition).getInfoList().get(childPosition));
                //切歌
                EventBus.getDefault().post(new MusicCut(1));
                return true;
            }
        });
        // debounce emits only after 300 ms without a new change, so typing "ab" quickly runs one
        // query for "ab". Debounce delivers on RxJava's computation scheduler, so observeOn moves
        // results back to the main thread before mList and the adapter are touched.
        RxTextView.textChangeEvents(ed_search)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent event) {
                        // An empty search text leaves postList empty, which clears the shown
                        // results below.
                        ArrayList<ArtistBean> postList = new ArrayList<>();
                        String searchStr = event.getText().toString();
                        if (!TextUtils.isEmpty(searchStr)) {
                            // Group hits by singer in query order, e.g. songs A by X, B by Y, C by
                            // X give X -> [A, C] and Y -> [B].
                            ArrayMap<String, List<MusicInfo>> singerMap = new ArrayMap<>();
                            List<MusicInfo> infoList = DatabaseManage.getInstance().queryMusicList(MusicInfo.class, searchStr);
                            if (infoList != null) {
                                for (int i = 0; i < infoList.size(); i++) {
                                    String key = infoList.get(i).getSinger();
                                    if (singerMap.get(key) != null) {
                                        singerMap.get(key).add(infoList.get(i));
                                    } else {
                                        List<MusicInfo> temp = new ArrayList<>();
                                        temp.add(infoList.get(i));
                                        singerMap.put(key, temp);
                                    }
                                }
                            }
                            for (int i = 0; i < singerMap.size(); i++) {
                                String singer = singerMap.keyAt(i);
                                ArtistBean artistBean = new ArtistBean(singer);
                                // Gives the ArtistBean its sort letters before the artist list is
                                // sorted.
                                updateSort(singer, artistBean);
                                List<MusicInfo> songList = new ArrayList<>();
                                // Copy the group into a fresh list so sorting it does not reorder
                                // the list stored in the map.
                                songList.addAll(singerMap.get(singer));
                                if (songList != null && songList.size() != 0) {
                                    Collections.sort(songList, new MusicComparator());
                                }
                                artistBean.setInfoList(songList);
                                postList.add(artistBean);
                            }
                            if (postList != null && postList.size() != 0) {
                                Collections.sort(postList, new ArtistComparator());
                            }
                        }
                        mList.clear();
                        if (postList != null && postList.size() != 0) {
                            mList.addAll(postList);
                        }
                        // onComplete is called here as a shared refresh step after each result,
                        // not as a sign that the stream ended.
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Open the results panel only for a non-empty query and only if it is
                        // hidden; an empty query keeps the current panel state but still refreshes
                        // the list.
                        if (!TextUtils.isEmpty(ed_search.getText().toString()) && ll_list.getVisibility() == View.GONE) {
                            ll_list.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Sets the sort letters from the spelling CharacterParser produces for the singer name: if
     * that spelling starts with A–Z after uppercasing, the whole spelling in upper case is used,
     * e.g. "beyond" gives "BEYOND"; an empty name or spelling, or one starting with anything else
     * such as "1", gives "#".
     */
    private void updateSort(String key, ArtistBean artistBean) {
        String pinyin = CharacterParser.getInstance().getSelling(key);
        if (!VerifyUtil.isEmpty(pinyin) && !VerifyUtil.isEmpty(key)) {
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                artistBean.setSortLetters(pinyin.toUpperCase());
            } else {
                artistBean.setSortLetters("#");
            }
        } else {
            artistBean.setSortLetters("#");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when detached. The host is MainActivity or MusicListActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).onHideBack();
            ((BaseActivity) getActivity()).onShowHome();
            ((BaseActivity) getActivity()).setTv_title("MUSIC");
        }
        // Refresh the playing-song mark on every resume, since playback may have changed while the
        // screen was away.
        updateCheck();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receptionPlayModeInfo(PlayModeMsg playModeMsg) {
        // m_rl_view is null once the view bindings are cleared, so events arriving after that are
        // ignored.
        if (playModeMsg == null || m_rl_view == null) {
            return;
        }
        // Mode 1 shows the FM text, 2 the AUX text, 3 the USB text, 4 hides the panel, and any
        // other value changes nothing. These texts and images match the ones onClick sets for the
        // same buttons, so both places must be edited together.
        switch (playModeMsg.getMode()) {
            case 1:
                m_rl_view.setVisibility(View.GONE);
                m_rl_view.setVisibility(View.VISIBLE);
                music_tishi.setText("FM selected");
                music_tishi2.setText("Your device is now playing from the radio.");
                iv_big_imgs.setImageResource(R.drawable.xinhaobigimg);
                break;
            case 2:
                m_rl_view.setVisibility(View.GONE);
                m_rl_view.setVisibility(View.VISIBLE);
                music_tishi.setText("AUX connected");
                music_tishi2.setText("Your device is now linked through an auxilliary cord.");
                iv_big_imgs.setImageResource(R.drawable.xianbigimg);
                break;
            case 3:
                m_rl_view.setVisibility(View.VISIBLE);
                music_tishi.setText("USB connected");
                music_tishi2.setText("Your device is now playing via USB.");
                iv_big_imgs.setImageResource(R.drawable.usbbigimg);
                break;
            case 4:
                m_rl_view.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_del:
                // Clearing the text fires the debounced search watcher with an empty string, which
                // empties mList about 300 ms later.
                ed_search.setText("");
                break;
            case R.id.ll_close:
                // Here the list is also cleared at once, so it does not wait for the debounced
                // empty search before the panels are hidden.
                ed_search.setText("");
                mList.clear();
                hintKeyBoard();
                mAdapter.notifyDataSetChanged();
                ll_search.setVisibility(View.GONE);
                ll_list.setVisibility(View.GONE);
                break;
            case R.id.tv_music_ble:
                // The BT-mode button hides the status panel instead of showing text for it.
                m_rl_view.setVisibility(View.GONE);
                BTApi.cmdEntranceBTMode();
                break;
            case R.id.tv_music_usb:
                BTApi.cmdEntranceUSBMode();
                BTApi.cmdEntranceUSBMode();
                m_rl_view.setVisibility(View.VISIBLE);
                music_tishi.setText("USB connected");
                music_tishi2.setText("Your device is now playing via USB.");
                iv_big_imgs.setImageResource(R.drawable.usbbigimg);
                break;
            case R.id.tv_music_xinhao:
                BTApi.cmdEntranceFmMode();
                m_rl_view.setVisibility(View.VISIBLE);
                music_tishi.setText("FM selected");
                music_tishi2.setText("Your device is now playing from the radio.");
                iv_big_imgs.setImageResource(R.drawable.xinhaobigimg);
                break;
            case R.id.tv_music_xian:
                BTApi.cmdEntranceAuxMode();
                m_rl_view.setVisibility(View.VISIBLE);
                music_tishi.setText("AUX connected");
                music_tishi2.setText("Your device is now linked through an auxilliary cord.");
                iv_big_imgs.setImageResource(R.drawable.xianbigimg);
                break;
        }
    }

    private void initFragment() {


        // Both lists are cleared first, so a repeated call rebuilds them instead of appending
        // duplicates. Titles and pages are added in the same order, ARTIST, SONGS, EQ, so
        // indicator index i selects page i.
        fragmentList.clear();
        mTitleList.clear();
        mTitleList.add("ARTIST");
        mTitleList.add("SONGS");
        mTitleList.add("EQ");

        fragmentList.add(new ArtistFragment());
        fragmentList.add(new SongFragment());
        fragmentList.add(new EqFragment());
        // Pages are nested, so they go through the child fragment manager, which recoverVisible
        // and backstageView later read.
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(mFragmentAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        mCommonNavigatorAdapter = new CommonNavigatorAdapter(getActivity(), mTitleList);
        mCommonNavigatorAdapter.setNavigatorSelectChanageLinstener(this);
        commonNavigator.setAdapter(mCommonNavigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // bind keeps the indicator in step with swipes; onCheckChanage covers the other direction,
        // tab taps moving the pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        AutoUtils.auto(mMagicIndicator);
    }


    @Override
    public void onCheckChanage(View view, int index) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void recoverVisible() {
        super.recoverVisible();
        // Forwards to every fragment the child manager currently holds; each is cast to
        // BaseFragment, so only BaseFragment children may be added there.
        if (getActivity() != null && getChildFragmentManager() != null) {
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    ((BaseFragment) fragment).recoverVisible();
                }
            }
        }
    }

    @Override
    public void backstageView() {
        // Mirror of recoverVisible: forwards backstageView to each child fragment.
        super.backstageView();
        if (getActivity() != null && getChildFragmentManager() != null) {
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    ((BaseFragment) fragment).backstageView();
                }
            }
        }
    }

    /**
     * 更新view
     *
     * @param msg
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataFragment(ClickMsg msg) {
        // Only ClickMsg type 1 opens the search bar; other types are ignored. In this class the
        // bar is closed only by the ll_close button.
        if (mViewPager != null && msg.getType() == 1) {
            ll_search.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataMusicUI(MusicStatus msg) {
        if (msg == null && elv_content == null) {
            return;
        }
        // Recompute the mark only when the player's URL differs from the one last applied, and
        // only when there are results to mark.
        if (!mPlayUrl.equals(MusicManager.getInstance().getPlayUrl()) && mList.size() != 0) {
            updateCheck();
        }
    }

    /**
     * Last play URL applied by updateCheck, compared by updataMusicUI to skip redundant refreshes.
     */
    private String mPlayUrl = "";

    /**
     * For each singer, sets the checked position to the index of the song whose URL equals the
     * current play URL, or -1 when none does; if two songs share the URL the later index wins.
     * E.g. playing the third song of the first singer gives positions 2, -1, -1, and so on.
     */
    private void updateCheck() {
        mPlayUrl = MusicManager.getInstance().getPlayUrl();
        for (int i = 0; i < mList.size(); i++) {
            ArtistBean artistBean = mList.get(i);
            int index = -1;
            for (int j = 0; j < artistBean.getInfoList().size(); j++) {
                if (artistBean.getInfoList().get(j).getUrl().equals(mPlayUrl)) {
                    index = j;
                }
            }
            artistBean.setCheckPosi(index);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 切换
     *
     * @param cut
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cutFragment(MusicCut cut) {
        if (cut == null) {
            return;
        }
    }
}
