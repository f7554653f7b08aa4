/*
 * Shows a centred pop-up that lists sign-in days and lets the user sign in from a row.
 * BottomDialog builds and shows a plain Dialog around the inflated layout, then initView finds the
 * list and initData attaches the adapter and starts the first load. getSignList fetches the days
 * through SnsRepository and hands them to the handler as message 1, which replaces the shared
 * taskMsgList and refreshes the adapter; a successful sign-in sends message 0 to reload. The
 * Dialog is created by BottomDialog itself, and no Fragment lifecycle method is overridden here.
 */
package com.caltebex.sns.ui.task.View.dialog.task;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.TaskMsg;
import com.caltebex.sns.ui.task.adapter.TaskSignDayAdapter;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class TaskSignDayDialog extends Fragment {
    private Context context;
    ListView lv_layoutTaskSign;

    Context mContext;
    private final String TAG = "SNS--TaskSignDayDialog";
    private List<TaskMsg> taskMsgList;
    private TaskSignDayAdapter adapter;

    /**
     * taskMsgList is changed only in this callback, so the clear, the add and the notify run as
     * one step on the looper of the thread that built this object. Message 1 must not arrive
     * before initData has created the list and the adapter.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what){
                case 0:
                    getSignList();
                    break;

                case 1:
                    taskMsgList.clear();
                    taskMsgList.addAll((List<TaskMsg>) message.obj);
                    adapter.notifyDataSetChanged();
                    break;

            }

            // Returning false lets the Handler's own handleMessage run as well, and the base
            // Handler does nothing with the message.
            return false;
        }
    });

    View view;
    Dialog dialog;
    LinearLayout taskLinearLayout;


    public void  BottomDialog(Context mContext){
        this.context = mContext;

        dialog = new Dialog(mContext);

        view = View.inflate(mContext, R.layout.fragment_task_sign_day, null);

        // mContext is taken from the inflated view, while context keeps the caller's; the adapter
        // is built with context.
        this.mContext = view.getContext();

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//也可以根据具体需求选择是居中还是顶部还是底部
        window.setWindowAnimations(R.style.main_menu_animStyle);//弹出的动画，从某个方向进入，自定义style,查看setWindowAnimations（）源码的可以找到需要设置的属性
        //宽高都按内容自适应
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The dialog is shown before the list is found and filled, so it first appears empty until
        // the server reply arrives as message 1.
        dialog.show();

        // initView must run before initData, because initData sets the adapter on
        // lv_layoutTaskSign and would fail on a null list view.
        initView(view);
        initData();
    }

    private void initView(View view){
        lv_layoutTaskSign = view.findViewById(R.id.lv_layoutTaskSign);
    }

    private void initData() {
        taskMsgList = new ArrayList<>();
        adapter = new TaskSignDayAdapter(context, taskMsgList, new TaskSignDayAdapter.OnClickSignListener() {
            @Override
            public void onClick(int position) {
                // Rows whose status is not 2 are ignored, and no reload is started for them;
                // position must be a valid index into taskMsgList.
                if(taskMsgList.get(position).getStatus() == 2){
                    Call call = SnsRepository.getInstance().getUserService().triggerSignIn(System.currentTimeMillis());
                    SnsRepository.getInstance().execute(call, new HttpCallBack<TaskMsg>() {
                        @Override
                        public void onError(int errCode, @NonNull String message) {
                            ToastUtils.showLong(message);
                        }

                        @Override
                        public void onSuccess(TaskMsg data) {
                            ToastUtils.showLong(data.getMsg());
                            // After a successful sign-in the list is reloaded and the dialog stays
                            // open. An error only shows its message.
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    });
                }
            }
        });

        lv_layoutTaskSign.setAdapter(adapter);

        // The first load starts only after the adapter is attached, so the message 1 it produces
        // always finds the adapter set.
        getSignList();
    }

    //获取签到列表
    private void getSignList(){
        // The current time in milliseconds goes with the request, and the reply is forwarded as
        // message 1 rather than applied here.
        Call signInList = SnsRepository.getInstance().getUserService().signInList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(signInList, data -> {
            Message msg = new Message();
            msg.obj = data;
            msg.what = 1;
            handler.sendMessage(msg);
        });
    }

}
