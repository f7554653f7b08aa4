/*
 * Robolectric tests that open another user's profile screen against the stub server and check its
 * seeded data, following, gift sending and copying the id. The stub server is started before each
 * test. open() builds the activity with a userId extra and blocks until the nickname is filled,
 * which marks the first profile answer as bound. Each later action is checked by polling with
 * TestSupport.waitUntil, either on the views or on the server's JSON state in server.me and
 * server.db.
 */
package com.caltebex.sns.ui.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caltebex.sns.TestSupport;
import com.caltebex.sns.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    private static UserInfoActivity open(long userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userId", userId);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // Without this wait the asserts could run before the profile answer is shown.
        TestSupport.waitUntil(() -> activity.tvNick.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheSeededUser() {
        UserInfoActivity activity = open(880002);
        assertEquals("阿敏", activity.tvNick.getText().toString());
        assertEquals("ID:880002", activity.tvUid.getText().toString());
        assertEquals("周末一起爬山吗", activity.tvSignature.getText().toString());
        // The age row starts with the sex, then a space.
        assertTrue(activity.tvAge.getText().toString().startsWith("女 "));
        // 小林 and 小雨 follow 阿敏
        assertEquals("2", activity.tvFollower.getText().toString());
        assertEquals("已关注", activity.tvFollow.getText().toString());
    }

    @Test
    public void followChangesTheStateOnScreenAndOnTheServer() {
        UserInfoActivity activity = open(880004);
        assertEquals("关注", activity.tvFollow.getText().toString());
        assertEquals("0", activity.tvFollower.getText().toString());
        activity.tvFollow.performClick();
        // The follow is confirmed by the button text switching, and the follower count then goes
        // from 0 to 1.
        TestSupport.waitUntil(() -> activity.tvFollow.getText().toString().equals("已关注"));
        assertEquals("1", activity.tvFollower.getText().toString());
        // The signed-in user's follows list now holds uid 1004 for the profile opened as userId
        // 880004.
        assertTrue(server.me.getAsJsonArray("follows").toString().contains("1004"));
    }

    @Test
    public void aGiftSentLandsAsAConsumptionRow() {
        UserInfoActivity activity = open(880004);
        // The row count is taken before the gift so that the new row is the one at index rows.
        int rows = server.db.getAsJsonArray("consumptions").size();
        activity.tvGift.performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The gift dialog's content holds a ListView as its first child. Position 1 is the second
        // gift, expected to be the 跑车 worth 520 diamonds.
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 1, 1);
        TestSupport.waitUntil(() -> server.db.getAsJsonArray("consumptions").size() == rows + 1);
        JsonObject row = server.db.getAsJsonArray("consumptions").get(rows).getAsJsonObject();
        assertEquals("跑车", row.get("desc").getAsString());
        assertEquals(520, row.get("optDiamonds").getAsInt());
        assertEquals(1004, row.get("toUid").getAsInt());
        // The toast can come after the row is written, so it is polled for as well.
        TestSupport.waitUntil(() -> "已送出跑车".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void copyIdPutsItOnTheClipboard() {
        UserInfoActivity activity = open(880004);
        activity.tvId.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("880004", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
