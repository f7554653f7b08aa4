/*
 * onCreate reads the userId extra, binds the views with ButterKnife and requests the user's
 * profile. showUser paints the answer, and a follow request paints its own answer through the same
 * method. The other handlers act on the same userId: the gift handler loads the gift list, offers
 * it as options and sends the chosen gift; the call handlers start RongCallKit; and copyID puts
 * the id on the clipboard. onDestroy unbinds the views and clears unbinder, which tells late
 * network answers to do nothing.
 */
package com.caltebex.sns.ui.UserInfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.Gift;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.task.View.dialog.DialogUtil.OptionListDialog;
import com.caltebex.sns.ui.utils.Flow.FlowLayout;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.callkit.RongCallKit;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * A user's profile, opened with the user's id as the long extra "userId". ButterKnife binds its
 * views and clicks through UserInfoActivity_ViewBinding.
 */
public class UserInfoActivity extends BaseActivity {
    /**
     * ButterKnife.bind fills these view fields in onCreate; they are null before that.
     */
    TextView tvStatus;
    View vStatus;
    LinearLayout llStatus;
    TextView tvNick;
    TextView tvUid;
    TextView tvFollower;
    TextView tvFollowerTip;
    TextView tvFollow;
    TextView tvSignature;
    TextView tvSignatureTip;
    TextView tvTalk;
    LinearLayout llTalk;
    TextView tvGift;
    LinearLayout llGift;
    TextView tvVoice;
    LinearLayout llVoice;
    TextView tvVideo;
    LinearLayout llVideo;
    LinearLayout callLayout;
    RelativeLayout rlContainer;
    BGABanner bannerGuideContent;
    TextView tvInfoTitle;
    TextView tvLastLogin;
    TextView tvConnectRate;
    TextView tvVoicePrice;
    TextView tvVideoPrice;
    LinearLayout llInfo;
    QMUITopBarLayout userInfoTopBar;
    RecyclerView rv_dynamic_list;
    TextView tv_more_dynamic;
    FlowLayout flLabel;
    RecyclerView rvInfo;
    TextView tv_toast_content;
    ImageView iv_toast_icon_left;
    ImageView iv_toast_icon_right;
    LinearLayout ll_toast;
    ImageView ivRealNameAuth;
    ImageView ivRealPersonAuth;
    ImageView ivPlaySign;
    TextView tvRealNameAuth;
    TextView tvRealPersonAuth;
    ImageView ivSex;
    ImageView arrowUp;
    QMUIRadiusImageView rivHead;
    TextView tvId;
    TextView tvAge;
    LinearLayout llExactWx;
    TextView tvWxButtonName;
    LinearLayout llFollower;
    /**
     * Non-null from bind in onCreate until onDestroy. showUser treats null as a destroyed screen.
     */
    private Unbinder unbinder;
    /**
     * 0 when the intent carries no userId extra. Every request and call below uses this value.
     */
    private long userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding must follow setContentView, because it looks the views up in the content just
        // set. The next lines already use userInfoTopBar.
        unbinder = ButterKnife.bind(this);
        userId = getIntent().getLongExtra("userId", 0);
        userInfoTopBar.setTitle("个人资料");
        userInfoTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Each banner model is an image URL string, loaded into the ImageView item. The cast fixes
        // the adapter's generic types for the lambda.
        bannerGuideContent.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, itemView, model, position) ->
                GlideUtils.load(this, model, itemView));
        initData();
    }

    private void initData() {
        // The method reference fits the success-only overload, so a failed load is only logged and
        // no profile is shown.
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserListService().getUserInfo(userId), this::showUser);
    }

    private void showUser(UserInfo data) {
        // An answer can arrive on the main thread after the screen is gone, because the request is
        // not cancelled. By then onDestroy has cleared unbinder and unbound the views, so the
        // answer is dropped.
        if (unbinder == null) return;
        tvNick.setText(data.getNickName());
        tvUid.setText("ID:" + data.getUserId());
        // A null or empty signature shows the placeholder text instead.
        tvSignature.setText(TextUtils.isEmpty(data.getSignature()) ? "未设置签名" : data.getSignature());
        // Example: sex 2 and age 25 give "女 25岁"; sex 0 with age 25 gives just "25岁".
        tvAge.setText((data.getSex() == 1 ? "男 " : data.getSex() == 2 ? "女 " : "") + data.getAge() + "岁");
        tvFollower.setText(String.valueOf(data.getFans()));
        tvFollow.setText(data.isFollow() ? "已关注" : "关注");
        GlideUtils.load(this, data.getHeadImgUrl(), rivHead);
        // The banner shows a one-item list holding the head image URL.
        bannerGuideContent.setData(Collections.singletonList(data.getHeadImgUrl()), null);
        // Cleared first because showUser runs again after a follow; without this, a second city
        // label would be added.
        flLabel.removeAllViews();
        // Only the city becomes a label, and none is added when it is null.
        if (data.getCity() != null) {
            TextView label = new TextView(this);
            label.setText(data.getCity());
            flLabel.addView(label);
        }
    }

    void requestFollow() {
        // The follow answer is a full UserInfo, so the whole header is redrawn from the server's
        // values, including the fans count and the follow label.
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserListService().follow(userId), this::showUser);
    }

    /**
     * Each call method passes userId as a decimal string, which is "0" when the extra was missing.
     */
    void openRongCallKitIm() {
        RongCallKit.startSingleCall(this, String.valueOf(userId), "聊天");
    }

    void openRongCallKitAudio() {
        RongCallKit.startSingleCall(this, String.valueOf(userId), "语音通话");
    }

    void openRongCallKitVideo() {
        RongCallKit.startSingleCall(this, String.valueOf(userId), "视频通话");
    }

    void openShowGiftDialog() {
        // The gift list is fetched each time the dialog opens. For example, a gift named A with
        // price 10 is listed as "A  10钻石".
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getPayService().getGiftList(), gifts -> {
            List<String> names = new ArrayList<>();
            for (Gift gift : gifts) {
                names.add(gift.getName() + "  " + gift.getPrice() + "钻石");
            }
            OptionListDialog dialog = new OptionListDialog(this, names);
            dialog.show();
            // Names were added in the order of gifts, one per gift, so the clicked position
            // indexes gifts directly.
            dialog.setOnItemClick(position -> {
                Gift gift = gifts.get(position);
                SnsRepository.getInstance().execute(SnsRepository.getInstance().getPayService().sendGift(userId, gift.getId()),
                        data -> ToastUtils.showShort("已送出" + gift.getName()));
            });
        });
    }

    void openDynamicsList() {
        startActivity(new Intent(this, MainActivity.class));
    }

    void copyID(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the numeric userId, not the nickname, as plain text labelled "ID".
        clipboard.setPrimaryClip(ClipData.newPlainText("ID", String.valueOf(userId)));
        ToastUtils.showShort("ID已复制");
    }

    @Override
    protected void onDestroy() {
        // unbinder is cleared after unbinding and before super.onDestroy, so any answer that
        // arrives later finds it null in showUser.
        unbinder.unbind();
        unbinder = null;
        super.onDestroy();
    }
}
