/*
 * Runs a search while the user types. Text changes in et_search are debounced by 300 ms and
 * delivered on the main thread. There the text goes to DatabaseManage's music query, and the
 * returned songs are grouped by singer. Each result replaces the previous contents of
 * artistBeanList with one ArtistBean per distinct singer, each holding its own list of that
 * singer's songs. Both the database query and the grouping run on the main thread.
 */
package com.telnelor.bt.mvp.ui.activity;

import android.support.v4.util.ArrayMap;
import android.widget.EditText;

import butterknife.BindView;

import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseActivity;
import com.telnelor.bt.bean.ArtistBean;
import com.telnelor.bt.bean.MusicInfo;
import com.telnelor.bt.database.DatabaseManage;
import com.telnelor.bt.util.JsonUtil;
import com.telnelor.bt.util.LogUtil;
import com.telnelor.bt.view.rxview.RxTextView;
import com.telnelor.bt.view.rxview.TextViewTextChangeEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Search screen. Each edit of et_search queries the database and groups the matching songs by
 * singer into artistBeanList.
 */
public class TestActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * Disposed and set to null in onPause when it is set and still active.
     */
    private Disposable mDisposable;
    /**
     * Rebuilt for each search result: cleared at the start of onNext, then refilled with the new
     * groups.
     */
    private List<ArtistBean> artistBeanList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initListener() {
        super.initListener();
        // debounce emits only after 300 ms pass with no new text event, so typing "abc" quickly
        // gives one query for "abc" instead of three. observeOn then moves that event to the main
        // thread.
        RxTextView.textChangeEvents(et_search)
                .debounce(300, TimeUnit.MILLISECONDS)//延迟300毫秒
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                        LogUtil.d("[onNext] 搜索 start");
                        // Clearing first means a null or empty query result leaves the list empty
                        // instead of holding the previous search's groups.
                        artistBeanList.clear();
                        String text = textViewTextChangeEvent.getText().toString();
                        ArrayMap<String, List<MusicInfo>> artistMap = new ArrayMap<String, List<MusicInfo>>();
                        // The text is passed unchanged as the query term. A null result is handled
                        // like no matches, so no groups are built.
                        List<MusicInfo> infoList = DatabaseManage.getInstance().queryMusicList(MusicInfo.class, text);
                        if (infoList != null) {
                            for (int i = 0; i < infoList.size(); i++) {
                                String singer = infoList.get(i).getSinger();
                                // Songs with the same singer string share one group. Groups come
                                // out in ArrayMap's key order, not in query order.
                                if (artistMap.get(singer) != null) {
                                    artistMap.get(singer).add(infoList.get(i));
                                } else {
                                    List<MusicInfo> list = new ArrayList<>();
                                    list.add(infoList.get(i));
                                    artistMap.put(singer, list);
                                }
                            }
                        }
                        List<ArtistBean> list = new ArrayList<>();
                        // Example: songs A and C by "X" and song B by "Y" give two ArtistBeans,
                        // "X" with [A, C] and "Y" with [B]. Within a group, songs keep the query's
                        // order.
                        for (int i = 0; i < artistMap.size(); i++) {
                            String artistName = artistMap.keyAt(i);
                            // The group key, the singer string, becomes the ArtistBean's name.
                            ArtistBean artistBean = new ArtistBean(artistName);
                            // Copying into a new list keeps each bean's song list separate from
                            // the list held in the map.
                            List<MusicInfo> musicInfoList = new ArrayList<>();
                            musicInfoList.addAll(artistMap.get(artistName));
                            artistBean.setInfoList(musicInfoList);
                            list.add(artistBean);
                            LogUtil.i("[onNext] 搜索结果 i=:" + i + ",size:" + artistMap.get(artistName).size() + " ,josn data:" + JsonUtil.toJson(artistBean));
                        }
                        // Only a non-empty result is appended. An empty one leaves artistBeanList
                        // as cleared above.
                        if (list != null && list.size() != 0) {
                            artistBeanList.addAll(list);
                        }
                        // This direct call only writes the end log line. The subscription stays
                        // active and keeps receiving text events.
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d("[onNext] 搜索 end");
                    }
                });
    }

    @Override
    public void onMsg(int action) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isDisposed check avoids disposing twice. Setting the field to null lets a later
        // onPause skip the block.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
