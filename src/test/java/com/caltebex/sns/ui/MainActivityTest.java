/*
 * Checks MainActivity's options menu in a single Robolectric test. Three items must each start the
 * listed activity, in that order, and three more must each show a dialog.
 */
package com.caltebex.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.caltebex.sns.R;
import com.caltebex.sns.server.StubServer;
import com.caltebex.sns.ui.me.MeEditActivity;
import com.caltebex.sns.ui.recharge.ConsumeDetailsActivity;
import com.caltebex.sns.ui.recharge.ConsumeDetailsTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void theMenuReachesEveryScreenAndDialog() throws Exception {
        StubServer.start();
        ShadowActivity activity = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        int[] screens = {R.id.menu_me_edit, R.id.menu_consume_details, R.id.menu_consume_records};
        Class<?>[] opened = {MeEditActivity.class, ConsumeDetailsActivity.class, ConsumeDetailsTabActivity.class};
        for (int i = 0; i < screens.length; i++) {
            activity.clickMenuItem(screens[i]);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each check sees
            // only the screen just opened.
            assertEquals(opened[i].getName(), activity.getNextStartedActivity().getComponent().getClassName());
        }
        int[] dialogs = {R.id.menu_task, R.id.menu_sign, R.id.menu_sign_new};
        for (int i = 0; i < dialogs.length; i++) {
            activity.clickMenuItem(dialogs[i]);
            // Shown dialogs are counted cumulatively, so after the i-th click exactly i + 1 must
            // be on record. A click that opens no dialog, or opens two, fails here.
            assertEquals(i + 1, ShadowDialog.getShownDialogs().size());
        }
    }
}
