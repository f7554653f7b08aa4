/*
 * Robolectric tests of the dynamic detail screen, run against a stub server started before each
 * test. One test opens a detail from the feed and checks its comment and like pages. Another pulls
 * up for the next comment page, and a third checks the empty placeholder. Each test reaches a
 * pager page through TestSupport.page and waits for the list with waitUntil before asserting.
 */
package com.caltebex.sns.dynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestSupport;
import com.caltebex.sns.server.StubServer;
import com.caltebex.sns.ui.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    /**
     * Builds the detail screen through setup for the given dynamic id, passed in the same extra
     * the feed uses.
     */
    private static DynamicDetailActivity open(int dynamicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("dynamicId", dynamicId);
        return Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aDynamicOpenedFromTheFeedListsItsOwnCommentsAndLikes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.rv_dynamic_list);
        TestSupport.waitUntil(() -> feed.getChildCount() > 0);
        feed.getChildAt(0).performClick();
        // The click only records an intent under Robolectric. The test builds the detail activity
        // from that same intent, so the id is checked end to end.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(13, intent.getIntExtra("dynamicId", 0));
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        RecyclerView comments = TestSupport.page(activity, 0).findViewById(R.id.rv_dynamic_list);
        TestSupport.waitUntil(() -> comments.getChildCount() > 0);
        // Dynamic 13's first comment page holds 10 rows; the pull-up test below reaches 12.
        assertEquals(10, comments.getAdapter().getItemCount());
        assertEquals("评论7：说得好", TestSupport.firstRowText(comments, R.id.tv_content));
        RecyclerView likes = TestSupport.page(activity, 1).findViewById(R.id.rv_dynamic_list);
        TestSupport.waitUntil(() -> likes.getChildCount() > 0);
        assertEquals(3, likes.getAdapter().getItemCount());
        assertEquals("老周", TestSupport.firstRowText(likes, R.id.tv_nick));
    }

    @Test
    public void pullingUpAppendsTheNextPageAndStopsTheIndicator() {
        View page = TestSupport.page(open(13), 0);
        RecyclerView comments = page.findViewById(R.id.rv_dynamic_list);
        SmartRefreshLayout refresh = page.findViewById(R.id.srl_refreshLayout);
        // Also waiting for state None ensures the first load's refresh has finished before
        // load-more is triggered.
        TestSupport.waitUntil(() -> comments.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // A count of 12 means the second page added 2 rows and kept the first 10. State None shows
        // the load-more indicator was stopped.
        TestSupport.waitUntil(() -> comments.getAdapter().getItemCount() == 12 && refresh.getState() == RefreshState.None);
    }

    @Test
    public void aDynamicWithNoCommentsShowsThePlaceholder() {
        View page = TestSupport.page(open(11), 0);
        TestSupport.waitUntil(() -> page.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // Dynamic 11 has no comments, so the list's drag frame is hidden while the placeholder
        // shows.
        assertEquals(View.GONE, page.findViewById(R.id.dl_dragLayout).getVisibility());
    }
}
