/*
 * Robolectric tests of the consumption-history screens, both the single-list
 * ConsumeDetailsActivity and the three-tab ConsumeDetailsTabActivity, against the stub server's
 * seeded records. Pages hold 20 rows, and a pull-up loads the next page. pullUpDrawsPageTwo checks
 * this on either screen using the 25 seeded diamond records. tab() and TestSupport.page reach a
 * tab's page and wait for its list to draw. Other tests replace the seeded data in server.db, or
 * the /pay/consumerDetail handler through TestSupport.route. They cover held, empty and list-less
 * answers, rows that open a profile, and rows reused for records without a desc.
 */
package com.caltebex.sns.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestSupport;
import com.caltebex.sns.server.StubServer;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpExchange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConsumeDetailsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    /**
     * Pulls up for page 2, then drags the list to its end: the last row drawn is the oldest of
     * the 25 seeded diamond records.
     */
    private static void pullUpDrawsPageTwo(SmartRefreshLayout refreshLayout, RecyclerView list) {
        // Page one holds 20 of the 25 records, so the pull-up must add the 5 that are left.
        assertEquals(20, list.getAdapter().getItemCount());
        refreshLayout.autoLoadMore();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 25);
        // Scrolling far past the end and then idling the main looper lays out the final rows, so
        // the last child is the oldest record.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("2026-11-01 12:00", ((TextView) last.findViewById(R.id.tvTime)).getText().toString());
    }

    @Test
    public void pageOneThenPullUpDrawsPageTwo() {
        ConsumeDetailsActivity activity = Robolectric.buildActivity(ConsumeDetailsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_consume_details);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        pullUpDrawsPageTwo(activity.findViewById(R.id.consume_details_refreshLayout), list);
    }

    @Test
    public void aPullUpBeforePageOneHasArrivedLeavesPageOneToShow() throws IOException {
        // The route keeps each request on /pay/consumerDetail without answering it, so page one
        // stays pending.
        HttpExchange[] held = new HttpExchange[1];
        TestSupport.route(server, "/pay/consumerDetail", ex -> held[0] = ex);
        ConsumeDetailsActivity activity = Robolectric.buildActivity(ConsumeDetailsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_consume_details);
        TestSupport.waitUntil(() -> held[0] != null);
        ((SmartRefreshLayout) activity.findViewById(R.id.consume_details_refreshLayout)).autoLoadMore();
        // The pull-up comes while page one is still unanswered. Two seconds of main-looper time
        // let it run its course before page one is answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The held page-one request is then answered by the normal server handler.
        server.handle(held[0]);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        // Only page one is listed, so the early pull-up added no rows.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void aDiamondTabsPullUpDrawsPageTwo() {
        ConsumeDetailsTabActivity activity = Robolectric.buildActivity(ConsumeDetailsTabActivity.class).setup().get();
        RecyclerView list = tab(activity, 0);
        // The diamond tab's page holds its list under R.id.list and its refresh layout under
        // R.id.refreshLayout.
        pullUpDrawsPageTwo(TestSupport.page(activity, 0).findViewById(R.id.refreshLayout), list);
    }

    @Test
    public void aRowOpensTheOtherUsersProfile() {
        ConsumeDetailsActivity activity = Robolectric.buildActivity(ConsumeDetailsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_consume_details);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        // the newest record went to uid 1002, whose userId is 880002
        assertEquals("对方id:1002", TestSupport.firstRowText(list, R.id.tvTarget));
        // Tapping the row starts UserInfoActivity for the record's user, with uid 1002 passed on
        // as userId 880002.
        list.getChildAt(0).performClick();
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the started intent, because
        // getNextStartedActivity removes it from the queue.
        TestSupport.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(UserInfoActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(880002L, started[0].getLongExtra("userId", 0));
    }

    private static RecyclerView tab(ConsumeDetailsTabActivity activity, int position) {
        // TestSupport.page gives the tab's page view. Waiting for drawn rows means the tab's first
        // answer has been bound.
        RecyclerView list = TestSupport.page(activity, position).findViewById(R.id.list);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void eachTabListsItsOwnRecords() {
        ConsumeDetailsTabActivity activity = Robolectric.buildActivity(ConsumeDetailsTabActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("钻石消费", tabs.getTabAt(0).getText());
        assertEquals("粉钻消费", tabs.getTabAt(1).getText());
        assertEquals("兑换明细", tabs.getTabAt(2).getText());
        RecyclerView diamonds = tab(activity, 0);
        // The diamond tab shows a full page of 20 of the 25 seeded records, and the first row goes
        // to 阿敏.
        assertEquals(20, diamonds.getAdapter().getItemCount());
        assertEquals("阿敏", TestSupport.firstRowText(diamonds, R.id.tvName));
        RecyclerView green = tab(activity, 1);
        // The 粉钻 tab lists 5 records, the first with a desc of 粉钻礼物5 and the green gift icon
        // shown. The exchange tab lists 3.
        assertEquals(5, green.getAdapter().getItemCount());
        assertEquals("粉钻礼物5", TestSupport.firstRowText(green, R.id.tvTarget));
        assertEquals(View.VISIBLE, green.getChildAt(0).findViewById(R.id.iv_gift_icon_green).getVisibility());
        RecyclerView exchanges = tab(activity, 2);
        assertEquals(3, exchanges.getAdapter().getItemCount());
        assertEquals("兑换30元", TestSupport.firstRowText(exchanges, R.id.tvTarget));
    }

    @Test
    public void aRowReusedForARecordWithoutDescShowsNoDesc() {
        // 30 粉钻 records, on days 1 to 30; the oldest has no desc
        JsonArray records = new JsonArray();
        for (int day = 1; day <= 30; day++) {
            JsonObject record = new JsonObject();
            record.addProperty("optDiamonds", day);
            record.addProperty("ctime", String.format("2026-10-%02d 18:00", day));
            // Only the day-1 record gets no desc.
            if (day > 1) record.addProperty("desc", "粉钻礼物" + day);
            record.addProperty("toUid", 1002);
            records.add(record);
        }
        // JsonObject.add replaces the seeded consumptionsGreen array with these 30 records.
        server.db.add("consumptionsGreen", records);
        ConsumeDetailsTabActivity activity = Robolectric.buildActivity(ConsumeDetailsTabActivity.class).setup().get();
        RecyclerView green = tab(activity, 1);
        ((SmartRefreshLayout) TestSupport.page(activity, 1).findViewById(R.id.refreshLayout)).autoLoadMore();
        // The pull-up brings records 21 to 30, which are days 10 down to 1.
        TestSupport.waitUntil(() -> green.getAdapter().getItemCount() == 30);
        // rows scrolled past the first 20 come back bound to other records
        green.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        View last = green.getChildAt(green.getChildCount() - 1);
        assertEquals("2026-10-01 18:00", ((TextView) last.findViewById(R.id.tvTime)).getText().toString());
        // The empty desc shows that binding clears a reused row's text rather than keeping the
        // desc of the record it showed before.
        assertEquals("", ((TextView) last.findViewById(R.id.tvTarget)).getText().toString());
    }

    @Test
    public void aPageWithNoListShowsThePlaceholder() {
        TestSupport.route(server, "/pay/consumerDetail", ex -> {
            // This is a 200 answer with totalPage 0 and no list member.
            byte[] body = "{\"totalPage\":0}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        ConsumeDetailsTabActivity activity = Robolectric.buildActivity(ConsumeDetailsTabActivity.class).setup().get();
        View page = TestSupport.page(activity, 0);
        // With no list in the answer, the tab shows the ll_empty placeholder.
        TestSupport.waitUntil(() -> page.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anEmptyFirstPageShowsThePlaceholder() {
        server.db.add("consumptionsGreen", new JsonArray());
        ConsumeDetailsTabActivity activity = Robolectric.buildActivity(ConsumeDetailsTabActivity.class).setup().get();
        View page = TestSupport.page(activity, 1);
        TestSupport.waitUntil(() -> page.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // An empty first page also hides the refresh layout, leaving only the placeholder.
        assertEquals(View.GONE, page.findViewById(R.id.refreshLayout).getVisibility());
    }
}
