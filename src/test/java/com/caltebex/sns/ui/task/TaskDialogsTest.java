/*
 * Robolectric tests of three daily sign-in dialogs opened over MainActivity, against the stub
 * server's seeded week of seven days. days() waits for the seven rows, and status() reads a row's
 * status text. todayStatus() reads the server's status at index 2, the row these tests treat as
 * today: 2 before signing and 1 after. The tests check that tapping today signs in and then closes
 * or reloads the dialog, that tapping another day sends nothing, and that a reloaded list lays out
 * at once.
 */
package com.caltebex.sns.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestSupport;
import com.caltebex.sns.server.StubServer;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.task.View.dialog.task.TaskMainDialog;
import com.caltebex.sns.ui.task.View.dialog.task.TaskSignDayDialog;
import com.caltebex.sns.ui.task.View.dialog.task.TaskSignDayNewDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskDialogsTest {
    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The seeded week's days, as the dialog lists them, once loaded. */
    private static ListView days(Dialog dialog, int listId) {
        ListView list = dialog.findViewById(listId);
        // Seven children means the week's answer has been bound and every row laid out.
        TestSupport.waitUntil(() -> list.getChildCount() == 7);
        return list;
    }

    private static String status(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_status)).getText().toString();
    }

    private int todayStatus() {
        return server.db.getAsJsonArray("signDays").get(2).getAsJsonObject().get("status").getAsInt();
    }

    @Test
    public void taskMainDialogSignsInTodayAndCloses() {
        new TaskMainDialog().BottomDialog(activity);
        // BottomDialog shows the dialog it builds, so the latest dialog is this one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = days(dialog, R.id.rvTaskSign);
        // Day 0 is already signed, and day 2, today, can be signed.
        assertEquals("已签到", status(list, 0));
        assertEquals("签到", status(list, 2));
        list.getChildAt(2).performClick();
        TestSupport.waitUntil(() -> !dialog.isShowing());
        assertEquals(1, todayStatus());
        // The sign-in grants 15 diamonds, as the toast states.
        assertEquals("签到成功，获得15钻石", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskMainDialogsListLaysOutAsSoonAsAReloadsDaysArrive() throws InterruptedException {
        new TaskMainDialog().BottomDialog(activity);
        ListView list = days(ShadowDialog.getLatestDialog(), R.id.rvTaskSign);
        // The reload will now answer with six days.
        server.db.getAsJsonArray("signDays").remove(6);
        // a tap on a day that was signed reloads the list
        list.getChildAt(0).performClick();
        // The main looper is stepped one task at a time until the adapter's count changes, for at
        // most 15 seconds. It sleeps while idle because the answer arrives from the server's
        // thread, and stepping stops right after the task that set the new days.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while (list.getAdapter().getCount() == 7 && System.currentTimeMillis() < end) {
            if (looper.isIdle()) Thread.sleep(10); else looper.runOneTask();
        }
        // the dialog moves the list before any message queued after the answer is handled
        list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1);
        // The list's children must already match the six days after that relayout.
        assertEquals(6, list.getChildCount());
    }

    @Test
    public void taskSignDayDialogSignsInTodayAndReloads() {
        new TaskSignDayDialog().BottomDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = days(dialog, R.id.lv_layoutTaskSign);
        list.getChildAt(2).performClick();
        TestSupport.waitUntil(() -> status(list, 2).equals("已签到"));
        // Unlike the other two dialogs, this one stays open and reloads the days.
        assertTrue(dialog.isShowing());
        assertEquals(1, todayStatus());
    }

    @Test
    public void taskSignDayNewDialogSignsInTodayAndCloses() {
        TaskSignDayNewDialog dialog = new TaskSignDayNewDialog(activity);
        dialog.show();
        ListView list = days(dialog, R.id.lv_layoutTaskSign);
        list.getChildAt(2).performClick();
        TestSupport.waitUntil(() -> !dialog.isShowing());
        assertEquals(1, todayStatus());
    }

    @Test
    public void aTapOnAnotherDaySendsNoSignIn() throws InterruptedException {
        TaskSignDayNewDialog dialog = new TaskSignDayNewDialog(activity);
        dialog.show();
        ListView list = days(dialog, R.id.lv_layoutTaskSign);
        // Neither row 4 nor the already-signed row 0 is today, so neither tap may sign in.
        list.getChildAt(4).performClick();
        list.getChildAt(0).performClick();
        // time enough for a request, had one been sent
        Thread.sleep(500);
        TestSupport.waitUntil(() -> true);
        assertTrue(dialog.isShowing());
        // Today's status is still 2, unsigned.
        assertEquals(2, todayStatus());
    }
}
