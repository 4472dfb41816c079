/*
 * Holds one MusicListFragment inside fl_content through the child fragment manager. init creates
 * and adds it only while mFragmentList is still null, so a later init call on the same instance
 * reuses the existing child instead of adding another. onResume and onDestroyView walk
 * mFragmentList and forward recoverVisible or backstageView to each entry the child manager still
 * holds.
 */
package com.telnelor.bt.mvp.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.telnelor.bt.R;
import com.telnelor.bt.base.BaseActivity;
import com.telnelor.bt.base.BaseFragment;
import com.telnelor.bt.eventmsg.MusicCut;
import com.telnelor.bt.mvp.ui.activity.MainActivity;
import com.telnelor.bt.util.FragmentUtils;
import com.telnelor.bt.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicParentFragment extends BaseFragment {

    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    /**
     * Created once in init; null until then, which onResume and onDestroyView treat as having no
     * children.
     */
    private List<BaseFragment> mFragmentList;
    private Fragment mCurrentFragment;

    @Override
    public void init(View v) {
        super.init(v);
        LogUtil.w(getClass().getSimpleName() + "[init]");
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
            mFragmentList.add(new MusicListFragment());

            // mCurrentFragment is the page placed in fl_content; with a single entry it is the
            // music list.
            mCurrentFragment = mFragmentList.get(0);

            // Added through getChildFragmentManager, the same manager that onResume and
            // onDestroyView search by class, since fl_content is in this fragment's own view.
            FragmentUtils.addFragment(getChildFragmentManager(), mCurrentFragment, fl_content.getId());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music_parent;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast to MainActivity throws unless this fragment is hosted there; the title is set
        // through BaseActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).onHideBack();
            ((BaseActivity) getActivity()).setTv_title("MUSIC");
            if (mFragmentList != null) {
                for (BaseFragment fragment : mFragmentList) {
                    if (FragmentUtils.findFragment(getChildFragmentManager(), fragment.getClass()) != null) {
                        fragment.recoverVisible();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            if (mFragmentList != null) {
                for (BaseFragment fragment : mFragmentList) {
                    if (FragmentUtils.findFragment(getChildFragmentManager(), fragment.getClass()) != null) {
                        fragment.backstageView();
                    }
                }
            }
        }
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
