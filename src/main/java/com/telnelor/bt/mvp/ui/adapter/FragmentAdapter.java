/*
 * Backs a ViewPager with a fixed list of BaseFragment instances: page i is element i, and the page
 * count is the list size, or 0 for a null list. FragmentPagerAdapter calls getItem only when a
 * page's fragment is not yet in the manager. Reordering the list after pages are shown therefore
 * does not move the pages.
 */
package com.telnelor.bt.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telnelor.bt.base.BaseFragment;

import java.util.List;

/**
 * ViewPager adapter: page i is fragmentList.get(i). Pages are kept in the fragment manager, and
 * each one's user-visible hint follows the current page, which starts BaseFragment's loadData.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragmentList;

    public FragmentAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Never reached with a null list, since getCount then returns 0 and the pager asks for no
        // pages.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
