/*
 * Opens the Unicorn customer-service screen and passes it the signed-in user's details.
 * getInstance returns one lazily created shared object. OpenQY initialises the SDK when it is not
 * yet initialised, using the settings from options, and opens the service activity. Then, if
 * SnsRepository has a current user, it builds a JSON array of key and value entries, some also
 * with an index and a label, and sets it as that user's data. A JSONException anywhere in this
 * stops the remaining steps after a stack trace is printed.
 */
package com.caltebex.sns.ui.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.QYIntentActivity;
import com.caltebex.sns.utils.GlideImageLoader;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

import me.goldze.mvvmhabit.utils.KLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenQYServiceUtils {

    private static String TAG = "OpenQYServiceUtils";
    private static OpenQYServiceUtils INSTANCE;

    /**
     * Double-checked creation: the first null test skips the lock once the object exists, and the
     * second, under the lock on SnsRepository.class, keeps two threads from both creating an
     * instance.
     */
    public static OpenQYServiceUtils getInstance(){
        if(INSTANCE == null){
            synchronized (SnsRepository.class){
                if(INSTANCE == null) {
                    INSTANCE = new OpenQYServiceUtils();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * title becomes the ConsultSource title; context is used for the SDK init, the image loader
     * and the package lookup, while the service screen is opened with SnsApplication's context.
     */
    public void OpenQY(String title, Context context){
        try {
            // Init runs only while the SDK reports it is not initialised, so later calls keep the
            // options from the first init.
            if (!Unicorn.isInit()) {
                Unicorn.init(context, "YOUR_QIYU_APP_KEY", options(),
                        new GlideImageLoader(context));
            }
            ConsultSource source = new ConsultSource("", title, "custom information string");
            Unicorn.openServiceActivity(SnsApplication.getContext(), "客服", source);

            // User info is set after the service screen has been opened; with no current user the
            // screen still opens, only without these details.
            UserInfo myUserInfo = SnsRepository.getInstance().getMyUserInfo();
            // 保存当前用户
            if(null!=myUserInfo){
                // userId and the sid entry below both take the value of getSid().
                YSFUserInfo userInfo = new YSFUserInfo();
                /**
                 * 用户ID，必填项，使用业务系统中的用户身份标识
                 */
                userInfo.userId = myUserInfo.getSid();

                /**
                 * data
                 */
                JSONArray array = new JSONArray();
                // real_name and mobile_phone carry only key and value; the entries after them also
                // carry an index from 1 to 6 and a label.
                JSONObject JSONObject_data = new JSONObject();
                JSONObject_data.put("key","real_name");//真实姓名,用户昵称
                JSONObject_data.put("value",myUserInfo.getNickName());//真实姓名内容
                array.put(JSONObject_data);

                JSONObject JSONObject_data_mobile = new JSONObject();
                JSONObject_data_mobile.put("key","mobile_phone");//手机
                JSONObject_data_mobile.put("value",myUserInfo.getMobile());//手机号码内容
                array.put(JSONObject_data_mobile);

                JSONObject JSONObject_data_sex = new JSONObject();
                JSONObject_data_sex.put("index","1");//排序
                JSONObject_data_sex.put("label","性别");//性别
                JSONObject_data_sex.put("key","sex");//性别key
                // A sex of 1 or 2 maps to one of the two labels; any other value, such as 0, is
                // sent as "-".
                JSONObject_data_sex.put("value",
                        myUserInfo.getSex() == 1 ? "男" :
                        myUserInfo.getSex() == 2 ? "女" : "-");//性别内容
                array.put(JSONObject_data_sex);

                JSONObject JSONObject_data_ctime = new JSONObject();
                JSONObject_data_ctime.put("index","2");//排序
                JSONObject_data_ctime.put("label","注册日期");//注册日期
                JSONObject_data_ctime.put("key","ctime");//注册日期key
                // ctime is put exactly as getCtime returns it, with no formatting.
                JSONObject_data_ctime.put("value",myUserInfo.getCtime());//注册日期内容

                array.put(JSONObject_data_ctime);

                JSONObject JSONObject_data_sid = new JSONObject();
                JSONObject_data_sid.put("index","3");//排序
                JSONObject_data_sid.put("label","sid");//SID
                JSONObject_data_sid.put("key","sid");//对应用户的SID
                JSONObject_data_sid.put("value",myUserInfo.getSid());//SID内容
                array.put(JSONObject_data_sid);

                JSONObject JSONObject_data_userid = new JSONObject();
                JSONObject_data_userid.put("index","4");//排序
                JSONObject_data_userid.put("label","userId");//UserID
                JSONObject_data_userid.put("key","userId");//UserID key
                JSONObject_data_userid.put("value",myUserInfo.getUserId());//UserID内容
                array.put(JSONObject_data_userid);

                JSONObject JSONObject_data_APP = new JSONObject();
                JSONObject_data_APP.put("index","5");//排序
                JSONObject_data_APP.put("label","APP");//APP
                JSONObject_data_APP.put("key","APP");//APP
                JSONObject_data_APP.put("value","SNS_ZBL");//APP
                array.put(JSONObject_data_APP);

                // The version entry is added only when the package lookup succeeds; on
                // NameNotFoundException it is left out and the rest goes on, so the initial 0 is
                // never sent.
                int versionCode = 0;
                try {
                     versionCode = context.getPackageManager().
                            getPackageInfo(context.getPackageName(), 0).versionCode;
                    JSONObject JSONObject_data_Version = new JSONObject();
                    JSONObject_data_Version.put("index","6");//排序
                    JSONObject_data_Version.put("label","版本号");//版本号
                    JSONObject_data_Version.put("key","Version");//版本号key
                    // Unlike the string indices, this value is the raw int versionCode.
                    JSONObject_data_Version.put("value",versionCode);//版本号内容
                    array.put(JSONObject_data_Version);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The whole array is stored as one JSON string in data before the user info is
                // handed to the SDK.
                userInfo.data = array.toString();
                Unicorn.setUserInfo(userInfo);

            }

        } catch (JSONException e) {
            // A JSONException from any put lands here and skips Unicorn.setUserInfo, after the
            // service screen has already been opened.
            e.printStackTrace();
        }
    }

    /**
     * Builds the options used at init: status-bar notifications get a fixed title and
     * QYIntentActivity as their entrance activity class.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig.contentTitle = "客服消息";
        options.statusBarNotificationConfig.notificationEntrance = QYIntentActivity.class;
        KLog.i(TAG, "options:" + options.toString());
        return options;
    }

}
