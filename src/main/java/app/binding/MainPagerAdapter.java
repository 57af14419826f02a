package app.binding;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * The main screen's pages. It sets itself as the pager's adapter; after a recreation the pager
 * finds the restored fragments again, and saveState/restoreState keep the page shown.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private static final String KEY_PAGE = "main_page";
    private final ViewPager viewPager;
    private final List<TabItem> tabs;

    public MainPagerAdapter(FragmentManager fm, ViewPager viewPager, List<TabItem> tabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
        this.tabs = tabs;
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setAdapter(this);
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    public void select(int position) {
        viewPager.setCurrentItem(position, false);
    }

    public void saveState(Bundle outState) {
        outState.putInt(KEY_PAGE, viewPager.getCurrentItem());
    }

    public void restoreState(Bundle savedState) {
        if (savedState != null) {
            select(savedState.getInt(KEY_PAGE, 0));
        }
    }
}
