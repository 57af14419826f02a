package com.extstars.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.extstars.android.support.library.BaseWeFragment;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.ui.VipAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import app.binding.HeaderFooterAdapter;
import app.binding.Item;
import app.binding.LoadState;

/** The base screens as the app's screens use them: toolbar and title, and the lazily loaded list page. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Test
    public void screenGetsItsToolbarTitleAndBackButton() {
        ActivityController<VipAct> controller = Robolectric.buildActivity(VipAct.class).setup();
        VipAct activity = controller.get();
        assertNotNull(activity.titleToolbar);
        assertEquals(activity.getString(R.string.app_vip), activity.titleToolbar.getTitle().toString());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    public static class ListPage extends BaseEnjoyListFragment<Item> {
        int refreshes;
        int empties;

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.frg_fav_list, container, false);
        }

        @Override
        public void onRefresh() {
            refreshes++;
            adapter = new HeaderFooterAdapter<Item>() { };
            finishLoading();
        }

        @Override
        public void onEmpty() {
            empties++;
        }
    }

    public static class Host extends AppCompatActivity {
    }

    @Test
    public void listPageLoadsOnceWhenFirstShown() {
        Bundle args = new Bundle();
        args.putString("word", "hello");
        ListPage page = (ListPage) BaseWeFragment.newInstance(ListPage.class, args);
        assertEquals("hello", page.getArgumentOf(String.class, "word"));
        assertEquals(null, page.getArgumentOf(Boolean.class, "word"));

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(page.recyclerView);
        // the pull-to-refresh layout (with the application's default header and footer) is wired
        assertTrue(page.refreshLayout instanceof com.scwang.smart.refresh.layout.SmartRefreshLayout);
        assertNotNull(page.refreshLayout.getRefreshHeader());
        assertEquals(1, page.refreshes);
        assertEquals(1, page.empties);
        assertEquals(LoadState.EMPTY, page.loadState);

        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals(1, page.refreshes);
        assertTrue(page.visible);
        Fragment found = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(page, found);
    }
}
