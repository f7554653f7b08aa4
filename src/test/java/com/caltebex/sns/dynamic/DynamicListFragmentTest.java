/*
 * Robolectric tests of the feed tab in MainActivity; each test gets a fresh activity after the
 * stub server starts. They cover the first page's content and the signed-in user, load-more
 * followed by refresh, and a second feed fragment that keeps its own data. The assertions name the
 * stub server's data, so changing that data means updating these expectations.
 */
package com.caltebex.sns.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestSupport;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.server.StubServer;
import com.caltebex.sns.ui.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicListFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsTheNearFeedNewestFirstAndLoadsTheSignedInUser() {
        RecyclerView list = activity.findViewById(R.id.rv_dynamic_list);
        // Waits on both conditions, since rows in the feed alone don't show that the user info
        // request has finished.
        TestSupport.waitUntil(() -> list.getChildCount() > 0 && SnsRepository.getInstance().getMyUserInfo() != null);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("想找人一起打羽毛球", TestSupport.firstRowText(list, R.id.tv_content));
        assertEquals("小雨", TestSupport.firstRowText(list, R.id.tv_nick));
        // 880001 is the stub data's signed-in user id.
        assertEquals(880001, SnsRepository.getInstance().getMyUserInfo().getUserId());
    }

    @Test
    public void pullUpAppendsTheNextPageAndRefreshReplacesIt() {
        RecyclerView list = activity.findViewById(R.id.rv_dynamic_list);
        SmartRefreshLayout refresh = activity.findViewById(R.id.srl_refreshLayout);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        refresh.autoLoadMore();
        // 同城 holds 13 dynamics of 杭州 authors
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 13 && refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        // Refresh drops the appended rows: the count falls back to 10, and the first row is again
        // the newest.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("想找人一起打羽毛球", TestSupport.firstRowText(list, R.id.tv_content));
    }

    @Test
    public void eachTabKeepsItsOwnFeed() {
        // A second DynamicListFragment with a different argument, added over the content, puts two
        // feeds in one activity at once.
        DynamicListFragment follow = DynamicListFragment.newInstance(2);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, follow).commitNow();
        RecyclerView near = activity.findViewById(R.id.rv_dynamic_list);
        RecyclerView followList = follow.getView().findViewById(R.id.rv_dynamic_list);
        // 关注: only the authors 小林 follows (阿敏, 大卫), all 7 of them
        TestSupport.waitUntil(() -> followList.getAdapter().getItemCount() == 7);
        assertEquals("外滩夜景打卡", TestSupport.firstRowText(followList, R.id.tv_content));
        ((SmartRefreshLayout) activity.findViewById(R.id.srl_refreshLayout)).autoRefresh();
        // Refreshing the main feed after the second feed has loaded checks that its rows were not
        // replaced by the other feed's rows.
        TestSupport.waitUntil(() -> near.getChildCount() > 0);
        assertEquals("想找人一起打羽毛球", TestSupport.firstRowText(near, R.id.tv_content));
        assertNotNull(SnsRepository.getInstance().getMyUserInfo());
    }
}
