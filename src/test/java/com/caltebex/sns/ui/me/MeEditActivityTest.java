/*
 * Robolectric tests of the screen for editing one's own profile, where each row saves a change
 * through the stub server and then shows it. setUp starts the server, sets up MeEditActivity and
 * waits for the nickname row, so every test begins with the seeded profile on screen. Changes are
 * checked in server.me through field(), and on screen after polling. answerAfter and
 * TestSupport.route replace the server's handling to hold back or refuse answers, which forces an
 * order of answers or a failure. The avatar tests also drive the activity lifecycle through the
 * controller to reach onRestart.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.caltebex.sns.R;
import com.caltebex.sns.TestSupport;
import com.caltebex.sns.data.http.model.KodoUploadToken;
import com.caltebex.sns.server.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class MeEditActivityTest {
    private StubServer server;
    private ActivityController<MeEditActivity> controller;
    private MeEditActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The controller is kept so that tests can pause, stop, restart and destroy this same
        // activity.
        controller = Robolectric.buildActivity(MeEditActivity.class).setup();
        activity = controller.get();
        // The nickname row is filled from the profile answer, so once it has text the seeded
        // profile is on screen.
        TestSupport.waitUntil(() -> activity.tvNicknameStatus.getText().length() > 0);
    }

    /**
     * The dialogs these tests open put their view as the first child of android.R.id.content, and
     * that child is returned.
     */
    private static ViewGroup latestDialogContent() {
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Holds the server's answer to the first request on held until a request on after has been
     * answered; the JDK's server answers one request at a time.
     */
    private void answerAfter(String held, String after) {
        // One-element arrays let the handler lambda keep and change state across requests.
        HttpExchange[] waiting = new HttpExchange[1];
        boolean[] released = {false};
        // The stub server's HttpServer is read from the system property it is stored under, so
        // that its root context can be swapped.
        HttpServer http = (HttpServer) System.getProperties().get("sns.stub.server");
        http.removeContext("/");
        http.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Until release, a request on held is stored without a response, so its client keeps
            // waiting.
            if (!released[0] && path.equals(held)) {
                waiting[0] = ex;
                return;
            }
            server.handle(ex);
            // Once the request on after has been answered, the stored exchange is answered too.
            // From then on every request, including those on held, goes straight to the server.
            if (!released[0] && path.equals(after)) {
                released[0] = true;
                if (waiting[0] != null) server.handle(waiting[0]);
            }
        });
    }

    private String field(String name) {
        // A field that is absent gives null, so assertNull can check that a field was never
        // written.
        return server.me.has(name) ? server.me.get(name).getAsString() : null;
    }

    @Test
    public void showsTheSeededProfileSetAndUnsetAndRefusesSex() {
        assertEquals("小林", activity.tvNicknameStatus.getText().toString());
        assertEquals("男", activity.tvSex.getText().toString());
        assertEquals("1998-03-15", activity.tvBirthday.getText().toString());
        // The red dot is hidden for the set birthday and shown for the unset occupation.
        assertEquals(View.GONE, activity.vBirthdayRed.getVisibility());
        assertEquals("浙江-杭州", activity.tvCity.getText().toString());
        assertEquals("喜欢旅行和摄影", activity.tvSignStatus.getText().toString());
        assertEquals("未婚", activity.tvMarriageStatus.getText().toString());
        assertEquals("未设置", activity.tvOccupation.getText().toString());
        assertEquals(View.VISIBLE, activity.vOccupationRed.getVisibility());
        assertEquals("未设置", activity.tvHeight.getText().toString());
        assertEquals("未设置", activity.tvWx.getText().toString());
        activity.llModifySex.performClick();
        assertEquals("性别不可修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNicknameEnteredIsSavedAndShownUnderReview() {
        activity.llModifyNickname.performClick();
        // The nickname dialog's first child is the input and its second is the confirm control.
        ViewGroup content = latestDialogContent();
        ((EditText) content.getChildAt(0)).setText("新名字");
        content.getChildAt(1).performClick();
        // A new nickname is not applied at once. It is stored as modifyNickName and shown after
        // 审核中--, while nickName keeps the old value.
        TestSupport.waitUntil(() -> activity.tvNicknameStatus.getText().toString().equals("审核中--新名字"));
        assertEquals("新名字", field("modifyNickName"));
        assertEquals("小林", field("nickName"));
    }

    @Test
    public void aCityPickedFromTheWheelsIsSaved() {
        activity.llModifyCity.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker dialog's custom view holds a LinearLayout whose children are the wheels:
        // province first, then city.
        LinearLayout wheels = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals("浙江", ((NumberPicker) wheels.getChildAt(0)).getDisplayedValues()[0]);
        ((NumberPicker) wheels.getChildAt(1)).setValue(1);
        // Value 1 on the city wheel under 浙江 is 宁波. It is saved as city, with 浙江 as prov, and
        // shown as prov-city.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "宁波".equals(field("city")));
        assertEquals("浙江", field("prov"));
        assertEquals("浙江-宁波", activity.tvCity.getText().toString());
    }

    @Test
    public void anOptionRowShowsItsPickOnceSaved() {
        // The answer to the save is held until a /user/myUserInfo request has been answered, so
        // the profile reload answers first. The row must still end on the picked value.
        answerAfter("/user/modify", "/user/myUserInfo");
        // Position 2 of the marriage options is 离异, which is stored under marital_status.
        activity.llModifyMarriage.performClick();
        ((ListView) latestDialogContent()).performItemClick(null, 2, 2);
        TestSupport.waitUntil(() -> activity.tvMarriageStatus.getText().toString().equals("离异"));
        assertEquals("离异", field("marital_status"));
    }

    @Test
    public void theSignatureScreenSavesAndReturnsTheSignature() {
        activity.llModifySign.performClick();
        // The row starts the signature screen for a result, with the current signature passed as
        // meSignature. Robolectric does not launch that screen, so the test builds it from this
        // intent.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("喜欢旅行和摄影", request.getStringExtra("meSignature"));
        MeSignatureActivity signature = Robolectric.buildActivity(MeSignatureActivity.class, request).setup().get();
        ((EditText) signature.findViewById(R.id.et_signature)).setText("新的签名");
        signature.findViewById(R.id.btn_save).performClick();
        // Saving writes modifySignature on the server and then finishes the screen.
        TestSupport.waitUntil(signature::isFinishing);
        assertEquals("新的签名", field("modifySignature"));
        // The screen's result intent is handed back to the edit screen by hand, and the edit
        // screen then shows the new signature.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(signature).getResultIntent());
        assertEquals("新的签名", activity.tvSignStatus.getText().toString());
    }

    /**
     * NATIVE graphics makes Bitmap encoding and getPixel work on real pixels. The red image
     * written below and the colour check at the end rely on this.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedAvatarIsCroppedUploadedSavedAsHeaderImgAndShown() throws Exception {
        // back from the crop screen, onRestart's reload is answered once the upload has arrived
        answerAfter("/user/myUserInfo", "/");
        activity.rlEditUserAvatar.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The avatar row opens the picture picker first.
        assertEquals(PictureSelectActivity.class.getName(), pick.getComponent().getClassName());
        File picked = new File(activity.getCacheDir(), "picked.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 1200 by 900 PNG filled with red is written to the cache as the picked picture and
        // returned as picture_result.
        Bitmap red = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(picked.toPath(), png.toByteArray());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("picture_result", new PictureBean(picked.getPath())));
        // The pick leads to a crop request whose EXTRA_OUTPUT names the file the cropper must
        // write. The test writes the same PNG bytes there.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] cropped = png.toByteArray();
        Files.write(new File(output.getPath()).toPath(), cropped);
        // Leaving for the crop screen and coming back is replayed as pause, stop and restart, with
        // the result delivered before resume, in the order Android uses.
        controller.pause().stop().restart();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        controller.resume();
        // The upload is saved as modifyHeadImg, a URL under file/headerImg/ on the stub server.
        // Fetching that URL gives back exactly the cropped bytes.
        TestSupport.waitUntil(() -> field("modifyHeadImg") != null);
        assertTrue(field("modifyHeadImg").startsWith(StubServer.BASE + "file/headerImg/"));
        try (InputStream in = new URL(field("modifyHeadImg")).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
        // The avatar status label becomes visible once the new avatar is saved.
        assertEquals(View.VISIBLE, activity.tvAvatarStatus.getVisibility());
        // the seeded avatar is steel blue, the uploaded one red
        TestSupport.waitUntil(() -> activity.ivEditAvatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.ivEditAvatar.getDrawable()).getBitmap().getPixel(10, 10) == Color.RED);
    }

    @Test
    public void aRefusedOptionSaveShowsNoSuccess() {
        boolean[] refused = {false};
        // Every save on /user/modify is answered with 500 and no body. The flag is set only after
        // the exchange is closed.
        TestSupport.route(server, "/user/modify", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
            refused[0] = true;
        });
        // Position 0 of the cohabitation options triggers a save.
        activity.llModifyCohabitation.performClick();
        ((ListView) latestDialogContent()).performItemClick(null, 0, 0);
        TestSupport.waitUntil(() -> refused[0]);
        // Robolectric resets toasts between tests, so null means this test showed no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFailedAvatarUploadSavesNothing() throws Exception {
        File cropped = new File(activity.getCacheDir(), "cropped.png");
        // The resource avatar.png is written as the cropped file that the callback uploads.
        Files.write(cropped.toPath(), StubServer.class.getResourceAsStream("/avatar.png").readAllBytes());
        // a token the object storage never gave out
        KodoUploadToken token = new Gson().fromJson("{\"key\":\"headerImg/a.jpeg\",\"uploadToken\":\"stub:a:"
                + Base64.getUrlEncoder().encodeToString("{\"scope\":\"sns:headerImg/a.jpeg\",\"deadline\":4102444800}".getBytes()) + "\"}", KodoUploadToken.class);
        // onSuccess is called directly with this token, as if the token request had answered, and
        // the upload to storage then fails with it.
        new UploadHeadCallback(activity, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)), cropped.getPath()).onSuccess(token);
        TestSupport.waitUntil(() -> "上传头像失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(field("modifyHeadImg"));
        // The failure hides the avatar status label again and leaves modifyHeadImg unwritten.
        TestSupport.waitUntil(() -> activity.tvAvatarStatus.getVisibility() == View.GONE);
    }

    @Test
    public void theVoiceRowsTapTogglesTheIconAndEachPlayerIsReleased() {
        // The seeded voice URL is registered with ShadowMediaPlayer as 1000 ms long with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(field("voiceMessageUrl")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertEquals(View.VISIBLE, activity.llGoVoiceSignature.getVisibility());
        activity.llGoVoiceSignature.performClick();
        // The first tap shows the pause icon and the second shows the play icon. Drawables are
        // compared by constant state because each getDrawable call gives a new instance.
        assertEquals(activity.getResources().getDrawable(R.mipmap.icon_record_pause).getConstantState(), activity.iv_voice.getDrawable().getConstantState());
        activity.llGoVoiceSignature.performClick();
        assertEquals(activity.getResources().getDrawable(R.mipmap.icon_record_play).getConstantState(), activity.iv_voice.getDrawable().getConstantState());
        // The player from the second tap is kept. The third tap must release it, leaving it in
        // END, and destroying the activity must release the newest player.
        MediaPlayer first = activity.mediaPlayer;
        activity.llGoVoiceSignature.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
    }
}
