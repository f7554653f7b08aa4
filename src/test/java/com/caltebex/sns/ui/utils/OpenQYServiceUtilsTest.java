/*
 * Robolectric tests that the customer-service screen opens with or without the signed-in user's
 * data. setUp starts the stub server and clears the user info set on Unicorn through its static
 * call, so no test sees one left from before. serviceScreen() takes the next activity started on
 * the application, checks that it is ServiceActivity, sets it up and returns the text shown by its
 * content view's first child. The first test opens the screen from MainActivity's menu once the
 * repository holds the user. The second test clears the user and opens the screen through
 * QYIntentActivity.
 */
package com.caltebex.sns.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestSupport;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.server.StubServer;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.QYIntentActivity;
import com.qiyukf.unicorn.api.ServiceActivity;
import com.qiyukf.unicorn.api.Unicorn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OpenQYServiceUtilsTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Unicorn.setUserInfo(null);
    }

    /** The service screen that was opened, and what it shows. */
    private static String serviceScreen() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), intent.getComponent().getClassName());
        ServiceActivity screen = Robolectric.buildActivity(ServiceActivity.class, intent).setup().get();
        return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void theMenuEntryOpensTheServiceScreenWithTheSignedInUsersData() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu entry uses the user info from the repository, so the test waits until it has
        // been loaded.
        TestSupport.waitUntil(() -> SnsRepository.getInstance().getMyUserInfo() != null);
        shadowOf(activity).clickMenuItem(R.id.menu_service);
        String shown = serviceScreen();
        // The shown text ends with the user data as a JSON array. It is parsed from the first '['
        // and turned into a map by key.
        JSONArray data = new JSONArray(shown.substring(shown.indexOf('[')));
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject entry = data.getJSONObject(i);
            values.put(entry.getString("key"), entry.getString("value"));
        }
        assertEquals("小林", values.get("real_name"));
        assertEquals("13800001001", values.get("mobile_phone"));
        assertEquals("男", values.get("sex"));
        assertEquals("sid-1001", values.get("sid"));
        assertEquals("880001", values.get("userId"));
        // Version is 1, and ctime only needs to be present.
        assertEquals("1", values.get("Version"));
        assertNotNull(values.get("ctime"));
    }

    @Test
    public void withNoUserLoadedTheScreenOpensWithoutUserData() {
        SnsRepository.getInstance().setMyUserInfo(null);
        Robolectric.buildActivity(QYIntentActivity.class).setup();
        // With no user data, the text contains no '[' at all.
        assertFalse(serviceScreen().contains("["));
    }
}
