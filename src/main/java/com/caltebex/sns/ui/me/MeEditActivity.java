/*
 * Shows the signed-in user's profile as editable rows and sends each edit to the user service, one
 * request per field. initData fetches the profile, caches it in mMyUserInfo and redraws the rows,
 * marking unset fields with a red dot and pending ones with a review label; it runs on create, on
 * restart and after most successful edits. Option fields use OptionListDialog with fixed lists,
 * city and occupation use pickers filled from JSON assets, birthday uses a date picker, and text
 * fields use InputDialog. The avatar goes through picture selection, a square crop and an upload
 * handed to UploadHeadCallback, all driven by onActivityResult. The voice row plays the approved
 * recording with a MediaPlayer that onStop stops and onDestroy releases.
 */
package com.caltebex.sns.ui.me;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.KodoUploadToken;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.task.View.dialog.DialogUtil.InputDialog;
import com.caltebex.sns.ui.task.View.dialog.DialogUtil.OptionListDialog;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.utils.BitmapHandleUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.soundcloud.android.crop.Crop;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MeEditActivity extends BaseActivity {
    /**
     * Request code for a result that carries the photo as a Bitmap under the "data" extra;
     * onActivityResult only shows it in the avatar view and does not upload it.
     */
    public static final int PHOTOREQUEST = 3;
    String TAG = "SNS--MeEditActivity";

    @BindView(R.id.rl_edit_user_avatar)
    ConstraintLayout rlEditUserAvatar;
    @BindView(R.id.iv_edit_avatar)
    QMUIRadiusImageView ivEditAvatar;
    @BindView(R.id.tv_avatar_status)
    TextView tvAvatarStatus;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_occupation)
    TextView tvOccupation;
    @BindView(R.id.tv_purpose_status)
    TextView tvPurposeStatus;
    @BindView(R.id.tv_setting_item_left_text)
    TextView tvSettingItemLeftText;
    @BindView(R.id.tv_nickname_status)
    TextView tvNicknameStatus;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_sign_status)
    TextView tvSignStatus;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.ll_modify_photo)
    LinearLayout llModifyPhoto;
    @BindView(R.id.ll_modify_nickname)
    LinearLayout llModifyNickname;
    @BindView(R.id.ll_modify_sex)
    LinearLayout llModifySex;
    @BindView(R.id.ll_modify_birthday)
    LinearLayout llModifyBirthday;
    @BindView(R.id.ll_modify_city)
    LinearLayout llModifyCity;
    @BindView(R.id.ll_modify_sign)
    LinearLayout llModifySign;
    @BindView(R.id.ll_modify_occupation)
    LinearLayout llModifyOccupation;
    @BindView(R.id.ll_modify_purpose)
    LinearLayout llModifyPurpose;
    @BindView(R.id.v_sign_red)
    View vSignRed;
    @BindView(R.id.v_occupation_red)
    View vOccupationRed;
    @BindView(R.id.v_purpose_red)
    View vPurposeRed;
    @BindView(R.id.ll_modify_marriage)
    LinearLayout llModifyMarriage;
    @BindView(R.id.ll_modify_height)
    LinearLayout llModifyHeight;
    @BindView(R.id.ll_modify_money)
    LinearLayout llModifyMoney;
    @BindView(R.id.ll_modify_cohabitation)
    LinearLayout llModifyCohabitation;
    @BindView(R.id.v_birthday_red)
    View vBirthdayRed;
    @BindView(R.id.v_city_red)
    View vCityRed;
    @BindView(R.id.v_cohabitation_red)
    View vCohabitationRed;
    @BindView(R.id.ll_modify_date)
    LinearLayout llModifyDate;
    @BindView(R.id.v_date_red)
    View vDateRed;
    @BindView(R.id.tv_cohabitation_status)
    TextView tvCohabitationStatus;
    @BindView(R.id.tv_date_status)
    TextView tvDateStatus;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_marriage_status)
    TextView tvMarriageStatus;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.v_height_red)
    View vHeightRed;
    @BindView(R.id.v_marriage_red)
    View vMarriageRed;
    @BindView(R.id.v_money_red)
    View vMoneyRed;
    @BindView(R.id.tv_go_voice_signature)
    TextView tvGoVoiceSignature;
    @BindView(R.id.ll_go_voice_signature)
    LinearLayout llGoVoiceSignature;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    /**
     * Last profile loaded by initData; it stays null until the first response arrives, which
     * jump_meSignatureActivity checks before reading it.
     */
    private MyUserInfo mMyUserInfo;
    /**
     * URL of the approved voice recording, set by initData only when no recording is pending
     * review; goVoiceSignature plays from it.
     */
    private String voicePath;
    /**
     * Pending and approved WeChat IDs from the last profile load; initData shows the pending one
     * first, while SettingWX prefills the approved one first.
     */
    private String modifyWxCode;
    private String wxCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_edit);
        ButterKnife.bind(this);
        activity = this;
        initTitle("编辑资料");
        initData();
    }

    /**
     * Assigned in onCreate before initData runs, and used as the Context for Glide, the dialogs
     * and the time picker.
     */
    private MeEditActivity activity;

    @Override
    protected void onRestart() {
        super.onRestart();
        KLog.i(LogTag.COMMON, "onRestart执行");
        // Reloads whenever the user comes back from another screen, because signature, voice and
        // photo edits started from here happen in other activities.
        initData();
    }

    void initData() {
        // The current time in milliseconds is sent with each request, so every call carries a
        // distinct argument.
        Call<MyUserInfo> call = SnsRepository.getInstance().getUserService().myUserInfo(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, data -> {
            mMyUserInfo = data;
            //昵称
            String s = "";
            // A pending nickname takes precedence over the approved one and gets the "审核中--"
            // prefix that showEditNickNameDialog strips off again; if both are null the label
            // keeps whatever text it had.
            if (data.getModifyNickName() != null) {
                tvNicknameStatus.setText("审核中--" + data.getModifyNickName());
            } else {
                if (data.getNickName() != null) {
                    tvNicknameStatus.setText(data.getNickName());
                }
            }
            //性别
            switch (data.getSex()) {
                // Sex code 0 and any value other than 1 or 2 both show as not set.
                case 0:
                default:
                    s = "未设置";
                    break;
                case 1:
                    s = "男";
                    break;
                case 2:
                    s = "女";
                    break;
            }
            tvSex.setText(s);
            // The birthday string from the server is shown unchanged; only a null birthday shows
            // the red dot.
            if (mMyUserInfo.getBirthday() != null) {
                //生日
                tvBirthday.setText(data.getBirthday());
                vBirthdayRed.setVisibility(View.GONE);
            } else {
                vBirthdayRed.setVisibility(View.VISIBLE);
                tvBirthday.setText("未设置");
            }


            // A pending signature counts as set: the dot is hidden and the pending text is shown
            // with a review prefix, ahead of any approved signature.
            if (mMyUserInfo.getModifySignature() != null) {
                vSignRed.setVisibility(View.GONE);
                tvSignStatus.setText("审核中-" + mMyUserInfo.getModifySignature());
            } else {
                if (mMyUserInfo.getSignature() != null) {

                    //签名
                    tvSignStatus.setText(mMyUserInfo.getSignature());
                    vSignRed.setVisibility(View.GONE);
                } else {
                    vSignRed.setVisibility(View.VISIBLE);
                    tvSignStatus.setText("未设置签名");
                }
            }

            //城市
            if (mMyUserInfo.getProv() != null) {
                // Only the province decides whether the row counts as set; the label joins
                // province and city with a hyphen, the same form showCityPicker writes.
                tvCity.setText(mMyUserInfo.getProv() + "-" + mMyUserInfo.getCity());
                vCityRed.setVisibility(View.GONE);
            } else {
                vCityRed.setVisibility(View.VISIBLE);
                tvCity.setText("未设置");
            }

            //职业
            if (mMyUserInfo.getOccupation() != null) {
                tvOccupation.setText(mMyUserInfo.getOccupation());
                vOccupationRed.setVisibility(View.GONE);
            } else {
                vOccupationRed.setVisibility(View.VISIBLE);
                tvOccupation.setText("未设置");
            }

            //交友目的
            if (mMyUserInfo.getMake_friends() != null) {
                // Unlike the other rows, a null purpose leaves the label text untouched and only
                // shows the red dot.
                tvPurposeStatus.setText(mMyUserInfo.getMake_friends());
                vPurposeRed.setVisibility(View.GONE);
            } else vPurposeRed.setVisibility(View.VISIBLE);

            // 头像
            if (mMyUserInfo.getModifyHeadImg() != null) {

                // A pending avatar is shown in place of the approved one, with the review label
                // made visible; initData only ever shows that label, and the failed-upload path in
                // UploadHeadCallback is what hides it.
                GlideUtils.load(activity, Uri.parse(mMyUserInfo.getModifyHeadImg()), ivEditAvatar);
                tvAvatarStatus.setVisibility(View.VISIBLE);
            } else {

                GlideUtils.load(activity, Uri.parse(mMyUserInfo.getHeadImgUrl()), ivEditAvatar);
            }
            //身高
            if (mMyUserInfo.getHeight() != null) {
                // The option dialogs below send the chosen display strings, for example "170cm",
                // and these rows show the returned strings as they are.
                tvHeight.setText(mMyUserInfo.getHeight());
                vHeightRed.setVisibility(View.GONE);
            } else {
                vHeightRed.setVisibility(View.VISIBLE);
                tvHeight.setText("未设置");
            }

            //收入
            if (mMyUserInfo.getIncome() != null) {
                tvMoney.setText(mMyUserInfo.getIncome());
                vMoneyRed.setVisibility(View.GONE);
            } else {
                vMoneyRed.setVisibility(View.VISIBLE);
                tvMoney.setText("未设置");
            }


            //同居
            if (mMyUserInfo.getAccept_live() != null) {
                tvCohabitationStatus.setText(mMyUserInfo.getAccept_live());
                vCohabitationRed.setVisibility(View.GONE);
            } else {
                vCohabitationRed.setVisibility(View.VISIBLE);
                tvCohabitationStatus.setText("未设置");
            }


            //约会
            if (mMyUserInfo.getAccept_tryst() != null) {
                tvDateStatus.setText(mMyUserInfo.getAccept_tryst());
                vDateRed.setVisibility(View.GONE);
            } else {
                vDateRed.setVisibility(View.VISIBLE);
                tvDateStatus.setText("未设置");
            }

            //婚姻状况
            if (mMyUserInfo.getMarital_status() != null) {
                tvMarriageStatus.setText(mMyUserInfo.getMarital_status());
                vMarriageRed.setVisibility(View.GONE);
            } else {
                vMarriageRed.setVisibility(View.VISIBLE);
                tvMarriageStatus.setText("未设置");
            }


            //语音签名
            if (TextUtils.isEmpty(mMyUserInfo.getModifyVoiceMessageUrl())) {
                // The playback row is shown only when nothing is pending and an approved recording
                // exists; voicePath is set only in that case, so otherwise it keeps its earlier
                // value.
                llGoVoiceSignature.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mMyUserInfo.getVoiceMessageUrl())) {
                    voicePath = mMyUserInfo.getVoiceMessageUrl();
                    tvGoVoiceSignature.setText("去录制");
                    llGoVoiceSignature.setVisibility(View.VISIBLE);
                }
            } else {
                // Both branches leave the row hidden while a recording is pending, so this "审核中"
                // text is set but not visible.
                tvGoVoiceSignature.setText("审核中");
                llGoVoiceSignature.setVisibility(View.GONE);
            }

            //微信
            modifyWxCode = data.getModifyWxCode();
            wxCode = data.getWxCode();
            // The label can be written up to three times: not set, then the approved ID, then the
            // pending ID with a review suffix, so the last non-empty one wins; approved "a" and
            // pending "b" show "b-审核中".
            tvWx.setText("未设置");
            if (!TextUtils.isEmpty(wxCode)) {
                tvWx.setText(wxCode);
            }
            if (!TextUtils.isEmpty(modifyWxCode)) {
                tvWx.setText(modifyWxCode + "-审核中");
            }

        });
    }

    /**
     * 修改头像
     *
     * @param view
     */
    public void modifyHead(View view) {

        // Request code 21 sends the picked picture back to onActivityResult, which starts the crop
        // step.
        PictureSelector.create(this, 21)
                .selectPicture(false, 400, 400, 1, 1);
    }

    /***签名
     */
    public void voiceSignature(View view) {
        // Opens the recording screen; onRestart reloads the voice row when the user returns.
        startActivity(new Intent(this, VoiceSignatureActivity.class));
    }

    public MediaPlayer mediaPlayer;

    public void goVoiceSignature(View view) {
        // The icon doubles as the player state: the play icon means idle, so a tap starts
        // playback, and any other icon means playing, so a tap stops it. Drawables are compared by
        // ConstantState because two loads of the same resource are different objects that share
        // that state.
        if (iv_voice.getDrawable().getCurrent().getConstantState() == getResources().getDrawable(R.mipmap.icon_record_play).getConstantState()) {
            iv_voice.setImageResource(R.mipmap.icon_record_pause);
            try {
                //1.创建一个MP对象，设置要播放的语音路径；上一个播放器先释放
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                //设置播放音频属性  STREAM_MUSIC 音乐回放;STREAM_RING 铃音回放;STREAM_ALARM 警报回放
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                //设置播放音频路径
                mediaPlayer.setDataSource(voicePath);
                //2.MP通过prepare()准备好播放需要的资源
                mediaPlayer.prepare();
                //3.调用start()通知MP开始播放音频
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                // If the path cannot be opened or prepared, the icon goes back to play so the next
                // tap tries again.
                iv_voice.setImageResource(R.mipmap.icon_record_play);
            }
        } else {
            iv_voice.setImageResource(R.mipmap.icon_record_play);
            mediaPlayer.stop();
        }

        // The listener is set after either branch, on whichever player is current, and resets the
        // icon when a recording plays to its end.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                iv_voice.setImageResource(R.mipmap.icon_record_play);
            }
        });

    }

    /**
     * 修改昵称
     *
     * @param view
     */
    public void modifyNickName(View view) {
        showEditNickNameDialog();
    }

    /**
     * 修改性别
     *
     * @param view
     */
    public void modifySex(View view) {
        // Sex is read-only on this screen; the tap only shows a notice.
        ToastUtils.showLong("性别不可修改");
    }

    /**
     * 我的相册
     *
     * @param view
     */
    public void myPhoto(View view) {
        jump_mePhoto();
    }

    /**
     * 改签名
     *
     * @param view
     */
    public void sign(View view) {
        jump_meSignatureActivity();
    }

    /**
     * 改生日
     *
     * @param view
     */
    public void modifyBirthday(View view) {
        //可选日期范围：起始日期到满18岁的日期
        Calendar startDate = Calendar.getInstance();
        // The yyyy-MM-dd pattern still parses one-digit months and days such as those in initStr,
        // because the fields are separated by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            startDate.setTime(sdf.parse(initStr));
            // mCalendar becomes the latest selectable date, which is today's month and day in the
            // year 18 years back. intMonth adds 1 because Calendar.MONTH counts from 0, so MONTH 4
            // yields "-5-". The year, month and day fields were computed once when the activity
            // was created, so changing mCalendar here does not shift later calls.
            mCalendar.setTime(sdf.parse(intYear + "-" + intMonth + "-" + day));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //默认选中的日期
        Calendar endDate = Calendar.getInstance();

        try {
            endDate.setTime(sdf.parse("1999-5-27"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(activity, (date, v) -> {
            // The picked date is sent back in the same yyyy-MM-dd format, and the screen reloads
            // only after the server confirms.
            Call<Boolean> call = SnsRepository.getInstance().getUserService().modifyBirthday(sdf.format(date));
            SnsRepository.getInstance().execute(call, data -> {
                ToastUtils.showLong("日期更改成功");
                initData();
            });
        }).setRangDate(startDate, mCalendar)
                .setDate(endDate)
                .build();
        pvTime.show();
    }

    /**
     * Earliest selectable birthday, parsed by modifyBirthday as the lower bound of the picker
     * range.
     */
    private String initStr = "1940-5-27";
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Field initializers run in order, so these read mCalendar before modifyBirthday ever changes
     * it; they hold the date at the moment the activity was created.
     */
    String year = String.valueOf(mCalendar.get(Calendar.YEAR));
    String month = String.valueOf(mCalendar.get(Calendar.MONTH));
    String day = String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH));
    /**
     * The year 18 years before creation; together with intMonth and day it forms the upper bound
     * of the birthday range.
     */
    int intYear = Integer.parseInt(year) - 18;
    int intMonth = Integer.parseInt(month) + 1;

    /**
     * 改城市
     *
     * @param view
     */
    public void modifyCity(View view) {

        // The asset is read and parsed again on every tap; the parser clears its lists first, so
        // entries do not pile up.
        initJsonData("city.json");
        showCityPicker();
    }

    List<String> cohabitationList;

    /**
     * 改同居
     *
     * @param view
     */
    public void modifyCohabitation(View view) {
        // The list is rebuilt on every tap, and the listener reads it at the position the dialog
        // reports, so list order decides what the server receives: position 2 sends "看情况".
        cohabitationList = new ArrayList<>();
        cohabitationList.add("可以");
        cohabitationList.add("不可以");
        cohabitationList.add("看情况");
        OptionListDialog dialog = new OptionListDialog(activity, cohabitationList);
        dialog.show();
        dialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                Call<Boolean> call = SnsRepository.getInstance().getUserService().modifyAcceptLive(cohabitationList.get(position));
                SnsRepository.getInstance().execute(call, data -> {
                    ToastUtils.showLong("修改成功");
                    initData();
                });
                // This reload runs right after the request is handed to execute, whatever the
                // outcome; the callback above reloads again on success.
                initData();
            }
        });
    }

    List<String> appointmentlist;

    /**
     * 改约会
     *
     * @param view
     */
    public void modifyData(View view) {
        appointmentlist = new ArrayList<>();
        appointmentlist.add("可以");
        appointmentlist.add("不可以");
        appointmentlist.add("看情况");
        OptionListDialog dialog = new OptionListDialog(activity, appointmentlist);
        dialog.show();
        dialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                Call<Boolean> call = SnsRepository.getInstance().getUserService().modifyAcceptTryst(appointmentlist.get(position));
                SnsRepository.getInstance().execute(call, data -> {
                    ToastUtils.showLong("修改成功");
                    initData();
                });
                initData();
            }
        });
    }

    List<String> maritalStatusList;

    /**
     * 改结婚状况
     *
     * @param view
     */
    public void modifyMarriage(View view) {
        maritalStatusList = new ArrayList<>();
        // Position 0, "保密", is sent as that text like any other option.
        maritalStatusList.add("保密");
        maritalStatusList.add("未婚");
        maritalStatusList.add("离异");
        OptionListDialog dialog = new OptionListDialog(activity, maritalStatusList);
        dialog.show();
        dialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                Call<Boolean> call = SnsRepository.getInstance().getUserService().modifyMaritalStatus(maritalStatusList.get(position));
                SnsRepository.getInstance().execute(call, data -> {
                    ToastUtils.showLong("修改成功");
                    initData();
                });
                initData();
            }
        });
    }

    List<String> heightList;

    /**
     * 改身高
     *
     * @param view
     */
    public void modifyHeight(View view) {
        heightList = new ArrayList<>();

        heightList.add("保密");
        // Index 0 is "保密", so heights 145 to 195 inclusive fill positions 1 to 51, 52 entries in
        // all; position 26 sends "170cm".
        for (int i = 145; i <= 195; i++) {
            heightList.add(i + "cm");
        }
        OptionListDialog dialog = new OptionListDialog(activity, heightList);
        dialog.show();
        dialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                Call<Boolean> call = SnsRepository.getInstance().getUserService().modifyHeight(heightList.get(position));
                SnsRepository.getInstance().execute(call, data -> {
                    ToastUtils.showLong("修改成功");
                    initData();
                });
                initData();
            }
        });
    }


    private List<String> monthlyIncomeList = new ArrayList<>();

    /**
     * 改收入
     *
     * @param view
     */
    public void modifySalary(View view) {

        // This list is a field reused across taps, so it is cleared before refilling to keep
        // exactly seven options.
        monthlyIncomeList.clear();
        monthlyIncomeList.add("保密");
        monthlyIncomeList.add("3千~5千");
        monthlyIncomeList.add("5千~1万");
        monthlyIncomeList.add("不到2万");
        monthlyIncomeList.add("2万以上");
        monthlyIncomeList.add("5万以上");
        monthlyIncomeList.add("8万以上");
        OptionListDialog dialog = new OptionListDialog(activity, monthlyIncomeList);
        dialog.show();
        dialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                Call<Boolean> call = SnsRepository.getInstance().getUserService().modifyIncome(monthlyIncomeList.get(position));
                SnsRepository.getInstance().execute(call, data -> {
                    ToastUtils.showLong("修改成功");
                    initData();
                });
                initData();
            }
        });

    }

    /**
     * 改职业
     *
     * @param view
     */
    public void modifyOccupation(View view) {
        // Same asset flow as modifyCity, here filling positionsList for a one-level picker.
        initJsonData("direction.json");
        showProfessionPicker();
    }


    List<String> friendPurposeList;

    /**
     * 改目的择友
     *
     * @param view
     */
    public void modifyPurpose(View view) {
        friendPurposeList = new ArrayList<>();
        friendPurposeList.add("交朋友");
        friendPurposeList.add("找对象");
        friendPurposeList.add("觅温暖");
        friendPurposeList.add("聊天打发时间");
        friendPurposeList.add("随便逛逛");
        friendPurposeList.add("求刺激");
        OptionListDialog dialog = new OptionListDialog(activity, friendPurposeList);
        dialog.show();
        dialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                Call<Boolean> call = SnsRepository.getInstance().getUserService().modifyMakeFriends(friendPurposeList.get(position));
                SnsRepository.getInstance().execute(call, data -> {
                    ToastUtils.showLong("修改成功");
                    initData();
                });
                initData();
            }
        });
    }

    public void SettingWX(View view) {
        String s = null;
        if (!TextUtils.isEmpty(modifyWxCode)) {
            s = modifyWxCode;
        }
        // When both IDs exist, the approved one is checked last and wins, so the dialog prefills
        // the approved ID even though the label shows the pending one; s stays null when neither
        // is set.
        if (!TextUtils.isEmpty(wxCode)) {
            s = wxCode;
        }

        InputDialog dialog = new InputDialog(this, "设置微信", s);
        dialog.show();
        dialog.setMaxLeng(30);
        dialog.setHintText("请输入您的微信号");
        dialog.setOnClick(new InputDialog.OnCommitResult() {
            @Override
            public void onClick(String content) {
                Call<Boolean> call = SnsRepository.getInstance().getUserService().modifyWxCode(content);
                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // Only a true reply updates the label, in the same "-审核中" form initData
                        // uses for a pending ID; wxCode and modifyWxCode keep their old values
                        // until the next initData.
                        if (data) {
                            ToastUtils.showLong("设置成功，请等待审核");
                            tvWx.setText(content + "-审核中");
                        } else ToastUtils.showLong("设置失败，请重试");
                    }

                });
            }
        });
    }

    private void showEditNickNameDialog() {
        // The prefill is the label as shown, without the "审核中--" prefix of a pending nickname.
        InputDialog dialog = new InputDialog(activity, "修改昵称", tvNicknameStatus.getText().toString().replace("审核中--", ""));
        dialog.show();
        dialog.setHintText("请输入7个字符以内昵称");
        dialog.setMaxLeng(7);
        dialog.setOnClick(new InputDialog.OnCommitResult() {
            @Override
            public void onClick(String content) {
                Call<Object> call = SnsRepository.getInstance().getUserService().modifyNickName(content);
                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The label shows the bare new name at once, then initData redraws it from
                        // the server's copy of the profile.
                        tvNicknameStatus.setText(content);
                        ToastUtils.showShort("修改昵称成功，审核通过后生效");
                        initData();
                    }

                    @Override
                    public void onError(int errCode, String message) {
                    }
                });
            }
        });
    }

    public void jump_meSignatureActivity() {
        // mMyUserInfo is null until the first profile load succeeds, and the getSignature call
        // below needs it.
        if (mMyUserInfo == null) {
            ToastUtils.showShort("读取用户信息失败，请检查网络");
            return;
        }
        Intent intent = new Intent(activity, MeSignatureActivity.class);
        // 设置请求码，这里设置成666，处理回调结果时需要使用
        String signature = mMyUserInfo.getSignature();
        Bundle bundle = new Bundle();
        bundle.putString("meSignature", signature);
        intent.putExtras(bundle);
        startActivityForResult(intent, 666);

    }


    public void jump_mePhoto() {
        startActivity(new Intent(activity, MePhotoActivity.class));
    }

    /**
     * provinceBeanList and cityList are parallel: cityList.get(i) holds the cities of
     * provinceBeanList.get(i), which is how the two-level picker pairs them.
     */
    List<String> provinceBeanList = new ArrayList<>();//这是省的数据
    List<List<String>> cityList = new ArrayList<>();//这是市的数据
    List<String> cities;//市数据

    /**
     * Expects a JSON array of objects, each with a "province" string and a "city_list" array of
     * city names. A JSONException stops the loop and leaves the lists holding whatever was added
     * before it.
     */
    public void parseCityJson(String json) {
        provinceBeanList.clear();
        cityList.clear();
        try {

            JSONArray jsonArray = new JSONArray(json);//将数据转为jsonArray数组才方便解析
            for (int i = 0; i < jsonArray.length(); i++) {//循环解析从0开始到最后一个数据
                JSONObject jsonObject = jsonArray.optJSONObject(i);//每个子标签数据
                String name = jsonObject.getString("province");//省标签数据
                provinceBeanList.add(name);//添加到省列表

                //市的数据
                JSONArray cityArray = jsonObject.optJSONArray("city_list");//获取城市标签数据
                // Each province gets a new list, so reassigning cities does not change lists
                // already added to cityList.
                cities = new ArrayList<>();//这个省的市数据新建立一个存放

                for (int j = 0; j < cityArray.length(); j++) {//循环取该省的城市
                    Log.i("cityArray", cityArray.getString(j));
                    cities.add(cityArray.getString(j));//市数据添加
                }
                cityList.add(cities);//将该省的城市添加到所有城市中
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    List<String> positionsList = new ArrayList<>();//这是职业的数据

    /**
     * Expects a JSON array of objects that each have a "value" string; only that field is kept, in
     * file order, which is also the order the picker shows.
     */
    public void parseProfessionJson(String json) {
        positionsList.clear();
        try {
            JSONArray jsonArray = new JSONArray(json);//将数据转为jsonArray数组才方便解析
            for (int i = 0; i < jsonArray.length(); i++) {//循环解析从0开始到最后一个数据
                JSONObject jsonObject = jsonArray.optJSONObject(i);//每个子标签数据
                String name = jsonObject.getString("value");//职业标签数据
                KLog.i(LogTag.COMMON, name);
                positionsList.add(name);//添加到职业列表
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //json文件名字符串，用city.json还是direction.json
    private void initJsonData(String jsonFileName) {

        // Any other name does nothing, and the lists keep their previous contents.
        if ("city.json".equals(jsonFileName)) {
            KLog.i(LogTag.API, "开始获取城市数据");
            String json = getJson(jsonFileName);
            KLog.i(LogTag.API, json);
            parseCityJson(json);
        } else if ("direction.json".equals(jsonFileName)) {
            KLog.i(LogTag.API, "开始获取职业数据");
            String json = getJson(jsonFileName);
            KLog.i(LogTag.API, json);
            parseProfessionJson(json);

        }

    }

    /**
     * Lines are joined without separators, which loses nothing for JSON because raw line breaks
     * can only appear there as whitespace. On a read error the text read so far is returned, and
     * the parsers catch the JSONException that follows.
     */
    private String getJson(String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            KLog.w(LogTag.FILE, "读取文件出错" + e);
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    private void showProfessionPicker() {

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String occupation;
                // Only options1 matters in this one-level picker; the chosen text is sent as both
                // arguments of modifyDirection, and the label is set at once before the reload.
                occupation = positionsList.get(options1);

                tvOccupation.setText(occupation);
                Call<Boolean> call = SnsRepository.getInstance().getUserService().modifyDirection(occupation, occupation);
                SnsRepository.getInstance().execute(call, data -> {
                    initData();
                });
            }
        })

                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("职业选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss default true
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();

        Log.i("数据", "" + provinceBeanList + "" + cityList);
        Log.i("数据长度", "" + provinceBeanList.size() + "" + cityList.size());
        pvOptions.setPicker(positionsList);//一级选择器
        pvOptions.show();

    }


    private void showCityPicker() {

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String province = provinceBeanList.get(options1);
            String city = cityList.get(options1).get(option2);

            Log.i("optionsSelect", province + " " + city);
            // Only this label is updated here; the reply is not used and initData is not called,
            // so the row keeps the picked text.
            tvCity.setText(province + "-" + city);
            Call<Boolean> call = SnsRepository.getInstance().getUserService().modifyArea(provinceBeanList.get(options1), cityList.get(options1).get(option2));
            SnsRepository.getInstance().execute(call, data -> {
            });
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss default true
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();

        pvOptions.setPicker(provinceBeanList, cityList);//二级选择器
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two switches are independent: the first handles photo and picker results by request
        // code, and the second reacts to a RESULT_OK from the signature screen.
        switch (requestCode) {
            case PHOTOREQUEST:
                Bundle extras = data.getExtras();
                if (extras != null) {

                    Bitmap photo = extras.getParcelable("data");
                    ivEditAvatar.setImageBitmap(photo);            //显示照片
                }
                break;


            case 21:
                if (data != null) {
                    PictureBean pictureBean = data.getParcelableExtra("picture_result");
                    String path = pictureBean.getPath();
                    Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
                    showLoading();
                    // The picked file is shrunk by BitmapHandleUtils.getimage and inserted into
                    // the media store, and the returned content Uri is cropped to a square written
                    // to the cache file "cropped"; the crop result comes back under
                    // Crop.REQUEST_CROP.
                    Crop.of(Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapHandleUtils.getimage(pictureBean.getPath()), path, null)), destination).asSquare().start(this);

                }
                break;

        }
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 666) {
                    tvSignStatus.setText(Objects.requireNonNull(data.getExtras()).getString("signatureText"));
                }
                break;
        }
        // A successful crop starts the upload; a cancelled crop skips it.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            KLog.i("图片uri路径", "" + Crop.getOutput(data));
            dismissLoading();
            UploadHead(data);
        }
        dismissLoading();
    }


    private void UploadHead(Intent data) {
        // Path of the cropped cache file written by Crop; a token is requested for a "headerImg"
        // JPEG, and UploadHeadCallback uploads the file with it.
        String path = Crop.getOutput(data).getPath();
        Call<KodoUploadToken> call = SnsRepository.getInstance().getKodoService().getUploadToken("headerImg", "jpeg");
        SnsRepository.getInstance().execute(call, new UploadHeadCallback(this, data, path));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops once the screen is hidden, while the player itself is kept until
        // onDestroy; goVoiceSignature builds a fresh player for each start, so a stopped one is
        // never restarted.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
