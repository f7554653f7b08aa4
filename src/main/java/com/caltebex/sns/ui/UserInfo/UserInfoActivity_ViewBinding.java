/*
 * Binds the views of UserInfoActivity's layout to that activity's fields and attaches click
 * handlers to seven of them, then undoes all of it in unbind. The one-argument constructor
 * searches from the activity window's decor view, so it must run after the activity's content view
 * is set. The two-argument constructor does every lookup in order and stops with an exception at
 * the first view it cannot find or cast. Each clickable view is also kept in a private field of
 * this binding so that unbind can remove its listener. unbind clears the activity's fields and the
 * listeners, and it may run only once per binding.
 */
package com.caltebex.sns.ui.UserInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.Flow.FlowLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound views; it is non-null from construction until unbind, and
     * unbind uses a null value here to detect a second call.
     */
    private UserInfoActivity target;

    /**
     * Raw references to the seven clickable views, held only so unbind can detach their listeners;
     * they mirror the activity's typed fields such as tvFollow.
     */
    private View tvFollowView;
    private View tvTalkView;
    private View tvGiftView;
    private View tvVoiceView;
    private View tvVideoView;
    private View tvMoreDynamicView;
    private View tvIdView;

    /**
     * Uses the decor view as the search root, so every id below must exist somewhere in the
     * activity's current window hierarchy.
     */
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source parameter is the root searched for every id; passing a smaller view limits the
     * lookups to that subtree.
     */
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType looks the id up under source and casts the view to
        // the given class. If the view is missing or of the wrong type, it throws
        // IllegalStateException, and the quoted description names the field in that message.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        // vStatus is bound as a plain View with no cast, so any widget type under that id is
        // accepted.
        target.vStatus = Utils.findRequiredView(source, R.id.vStatus, "field 'vStatus'");
        target.llStatus = Utils.findRequiredViewAsType(source, R.id.llStatus, "field 'llStatus'", LinearLayout.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
        target.tvUid = Utils.findRequiredViewAsType(source, R.id.tvUid, "field 'tvUid'", TextView.class);
        target.tvFollower = Utils.findRequiredViewAsType(source, R.id.tvFollower, "field 'tvFollower'", TextView.class);
        target.tvFollowerTip = Utils.findRequiredViewAsType(source, R.id.tvFollowerTip, "field 'tvFollowerTip'", TextView.class);
        // Clickable views take two steps: findRequiredView returns an untyped View whose error
        // text names both the field and the handler, and castView then checks its type for the
        // typed field. The untyped view is then kept in this binding for unbind.
        View tvFollowView = Utils.findRequiredView(source, R.id.tvFollow, "field 'tvFollow' and method 'requestFollow'");
        target.tvFollow = Utils.castView(tvFollowView, R.id.tvFollow, "field 'tvFollow'", TextView.class);
        this.tvFollowView = tvFollowView;
        // The anonymous listener captures the final constructor parameter target, not this.target.
        // It therefore keeps calling the activity even after this.target is cleared, until unbind
        // removes the listener. DebouncingOnClickListener suppresses rapid repeated clicks before
        // calling doClick.
        tvFollowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestFollow();
            }
        });
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tvSignature, "field 'tvSignature'", TextView.class);
        target.tvSignatureTip = Utils.findRequiredViewAsType(source, R.id.tvSignatureTip, "field 'tvSignatureTip'", TextView.class);
        // Same bind-cast-store-listen sequence as the follow view, with clicks routed to
        // openRongCallKitIm.
        View tvTalkView = Utils.findRequiredView(source, R.id.tvTalk, "field 'tvTalk' and method 'openRongCallKitIm'");
        target.tvTalk = Utils.castView(tvTalkView, R.id.tvTalk, "field 'tvTalk'", TextView.class);
        this.tvTalkView = tvTalkView;
        tvTalkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openRongCallKitIm();
            }
        });
        target.llTalk = Utils.findRequiredViewAsType(source, R.id.llTalk, "field 'llTalk'", LinearLayout.class);
        // Gift view follows the same sequence, with clicks routed to openShowGiftDialog.
        View tvGiftView = Utils.findRequiredView(source, R.id.tvGift, "field 'tvGift' and method 'openShowGiftDialog'");
        target.tvGift = Utils.castView(tvGiftView, R.id.tvGift, "field 'tvGift'", TextView.class);
        this.tvGiftView = tvGiftView;
        tvGiftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openShowGiftDialog();
            }
        });
        target.llGift = Utils.findRequiredViewAsType(source, R.id.llGift, "field 'llGift'", LinearLayout.class);
        // Voice view follows the same sequence, with clicks routed to openRongCallKitAudio.
        View tvVoiceView = Utils.findRequiredView(source, R.id.tvVoice, "field 'tvVoice' and method 'openRongCallKitAudio'");
        target.tvVoice = Utils.castView(tvVoiceView, R.id.tvVoice, "field 'tvVoice'", TextView.class);
        this.tvVoiceView = tvVoiceView;
        tvVoiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openRongCallKitAudio();
            }
        });
        target.llVoice = Utils.findRequiredViewAsType(source, R.id.llVoice, "field 'llVoice'", LinearLayout.class);
        // Video view follows the same sequence, with clicks routed to openRongCallKitVideo.
        View tvVideoView = Utils.findRequiredView(source, R.id.tvVideo, "field 'tvVideo' and method 'openRongCallKitVideo'");
        target.tvVideo = Utils.castView(tvVideoView, R.id.tvVideo, "field 'tvVideo'", TextView.class);
        this.tvVideoView = tvVideoView;
        tvVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openRongCallKitVideo();
            }
        });
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.llVideo, "field 'llVideo'", LinearLayout.class);
        target.callLayout = Utils.findRequiredViewAsType(source, R.id.callLayout, "field 'callLayout'", LinearLayout.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        // The layout id (banner_guide_content) and the field name (bannerGuideContent) differ, and
        // error text uses the field name, so renaming either must keep both consistent.
        target.bannerGuideContent = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'bannerGuideContent'", BGABanner.class);
        target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvInfoTitle, "field 'tvInfoTitle'", TextView.class);
        target.tvLastLogin = Utils.findRequiredViewAsType(source, R.id.tvLastLogin, "field 'tvLastLogin'", TextView.class);
        target.tvConnectRate = Utils.findRequiredViewAsType(source, R.id.tvConnectRate, "field 'tvConnectRate'", TextView.class);
        target.tvVoicePrice = Utils.findRequiredViewAsType(source, R.id.tvVoicePrice, "field 'tvVoicePrice'", TextView.class);
        target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tvVideoPrice, "field 'tvVideoPrice'", TextView.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
        target.userInfoTopBar = Utils.findRequiredViewAsType(source, R.id.user_info_top_bar, "field 'userInfoTopBar'", QMUITopBarLayout.class);
        target.rv_dynamic_list = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_list, "field 'rv_dynamic_list'", RecyclerView.class);
        // More-dynamics view follows the same sequence, with clicks routed to openDynamicsList.
        View tvMoreDynamicView = Utils.findRequiredView(source, R.id.tv_more_dynamic, "field 'tv_more_dynamic' and method 'openDynamicsList'");
        target.tv_more_dynamic = Utils.castView(tvMoreDynamicView, R.id.tv_more_dynamic, "field 'tv_more_dynamic'", TextView.class);
        this.tvMoreDynamicView = tvMoreDynamicView;
        tvMoreDynamicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDynamicsList();
            }
        });
        // The id is spelled fl_Label with a capital L; the generated R.id constant must match the
        // layout exactly.
        target.flLabel = Utils.findRequiredViewAsType(source, R.id.fl_Label, "field 'flLabel'", FlowLayout.class);
        target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
        target.tv_toast_content = Utils.findRequiredViewAsType(source, R.id.tv_toast_content, "field 'tv_toast_content'", TextView.class);
        target.iv_toast_icon_left = Utils.findRequiredViewAsType(source, R.id.iv_toast_icon_left, "field 'iv_toast_icon_left'", ImageView.class);
        target.iv_toast_icon_right = Utils.findRequiredViewAsType(source, R.id.iv_toast_icon_right, "field 'iv_toast_icon_right'", ImageView.class);
        target.ll_toast = Utils.findRequiredViewAsType(source, R.id.ll_toast, "field 'll_toast'", LinearLayout.class);
        target.ivRealNameAuth = Utils.findRequiredViewAsType(source, R.id.iv_real_name_auth, "field 'ivRealNameAuth'", ImageView.class);
        target.ivRealPersonAuth = Utils.findRequiredViewAsType(source, R.id.iv_real_person_auth, "field 'ivRealPersonAuth'", ImageView.class);
        target.ivPlaySign = Utils.findRequiredViewAsType(source, R.id.iv_play_sign, "field 'ivPlaySign'", ImageView.class);
        target.tvRealNameAuth = Utils.findRequiredViewAsType(source, R.id.tv_real_name_auth, "field 'tvRealNameAuth'", TextView.class);
        target.tvRealPersonAuth = Utils.findRequiredViewAsType(source, R.id.tv_real_person_auth, "field 'tvRealPersonAuth'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.arrowUp = Utils.findRequiredViewAsType(source, R.id.arrow_up, "field 'arrowUp'", ImageView.class);
        target.rivHead = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'rivHead'", QMUIRadiusImageView.class);
        // Last clickable view; unlike the other six handlers, its handler receives the clicked
        // view.
        View tvIdView = Utils.findRequiredView(source, R.id.tv_id, "field 'tvId' and method 'copyID'");
        target.tvId = Utils.castView(tvIdView, R.id.tv_id, "field 'tvId'", TextView.class);
        this.tvIdView = tvIdView;
        tvIdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // copyID gets the clicked view p0, so the handler can read from the view that was
                // tapped; the other six handlers are called with no argument.
                target.copyID(p0);
            }
        });
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.llExactWx = Utils.findRequiredViewAsType(source, R.id.ll_exact_wx, "field 'llExactWx'", LinearLayout.class);
        target.tvWxButtonName = Utils.findRequiredViewAsType(source, R.id.tv_wx_button_name, "field 'tvWxButtonName'", TextView.class);
        target.llFollower = Utils.findRequiredViewAsType(source, R.id.ll_follower, "field 'llFollower'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local and clears the field before any other work, so a second call
        // throws instead of running on a cleared binding.
        UserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the activity's references to the view tree. Any code in
        // the activity that touches these fields after unbind will get a NullPointerException.
        target.tvStatus = null;
        target.vStatus = null;
        target.llStatus = null;
        target.tvNick = null;
        target.tvUid = null;
        target.tvFollower = null;
        target.tvFollowerTip = null;
        target.tvFollow = null;
        target.tvSignature = null;
        target.tvSignatureTip = null;
        target.tvTalk = null;
        target.llTalk = null;
        target.tvGift = null;
        target.llGift = null;
        target.tvVoice = null;
        target.llVoice = null;
        target.tvVideo = null;
        target.llVideo = null;
        target.callLayout = null;
        target.rlContainer = null;
        target.bannerGuideContent = null;
        target.tvInfoTitle = null;
        target.tvLastLogin = null;
        target.tvConnectRate = null;
        target.tvVoicePrice = null;
        target.tvVideoPrice = null;
        target.llInfo = null;
        target.userInfoTopBar = null;
        target.rv_dynamic_list = null;
        target.tv_more_dynamic = null;
        target.flLabel = null;
        target.rvInfo = null;
        target.tv_toast_content = null;
        target.iv_toast_icon_left = null;
        target.iv_toast_icon_right = null;
        target.ll_toast = null;
        target.ivRealNameAuth = null;
        target.ivRealPersonAuth = null;
        target.ivPlaySign = null;
        target.tvRealNameAuth = null;
        target.tvRealPersonAuth = null;
        target.ivSex = null;
        target.arrowUp = null;
        target.rivHead = null;
        target.tvId = null;
        target.tvAge = null;
        target.llExactWx = null;
        target.tvWxButtonName = null;
        target.llFollower = null;

        // Each stored view has its listener set to null before the reference is dropped. This
        // breaks the link from the view back to the activity held by the anonymous listener. The
        // calls assume all seven fields were set, which holds because the constructor either sets
        // them all or throws.
        this.tvFollowView.setOnClickListener(null);
        this.tvFollowView = null;
        this.tvTalkView.setOnClickListener(null);
        this.tvTalkView = null;
        this.tvGiftView.setOnClickListener(null);
        this.tvGiftView = null;
        this.tvVoiceView.setOnClickListener(null);
        this.tvVoiceView = null;
        this.tvVideoView.setOnClickListener(null);
        this.tvVideoView = null;
        this.tvMoreDynamicView.setOnClickListener(null);
        this.tvMoreDynamicView = null;
        // The id view is cleared last, matching the order in which the constructor bound the
        // clickable views.
        this.tvIdView.setOnClickListener(null);
        this.tvIdView = null;
    }
}
