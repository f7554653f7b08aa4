/*
 * Shows the sign-in days in a DialogQueue window that builds its own content when created, and
 * lets the user sign in from a row. onCreate sets the layout and window, finds the list and runs
 * initData, which attaches the adapter and starts the first load. getSignList fetches the days and
 * passes them to the handler as message 1, which replaces taskMsgList and refreshes the adapter. A
 * successful sign-in queues a reload as message 0 and then closes the dialog.
 */
package com.caltebex.sns.ui.task.View.dialog.task;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.TaskMsg;
import com.caltebex.sns.ui.task.View.dialog.DialogMenager.DialogQueue;
import com.caltebex.sns.ui.task.adapter.TaskSignDayAdapter;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class TaskSignDayNewDialog extends DialogQueue {
    private Context context;
    ListView lv_layoutTaskSign;

    private final String TAG = "SNS--TaskSignDayNewDialog";
    private List<TaskMsg> taskMsgList;
    private TaskSignDayAdapter adapter;

    /**
     * context is stored after super returns; it is read only in initData, which runs from
     * onCreate, so it is set by then.
     */
    public TaskSignDayNewDialog(@NonNull Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Field initialisers run after super(context) but before the constructor body, so this handler
     * binds to the looper of the constructing thread. The list is changed only here, so the clear,
     * the add and the notify happen as one step.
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

            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState){
        // onCreate runs when the dialog is first created, so the list view and adapter below exist
        // only from then on.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_task_sign_day);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//透明背景
        getWindow().setGravity(Gravity.CENTER);//窗口居中
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//弹窗对话框的宽度占屏幕全部
        // A touch outside the window closes it without any sign-in request.
        setCanceledOnTouchOutside(true);

        // initView must come first, because initData sets the adapter on lv_layoutTaskSign, which
        // is null until it is found.
        initView();
        initData();
    }

    private void initView(){
        lv_layoutTaskSign = findViewById(R.id.lv_layoutTaskSign);
        // Logs the list view reference, which prints null if the layout has no view with that id.
        KLog.i(TAG, "lv_layoutTaskSign是否为空：" + lv_layoutTaskSign);
    }

    private void initData() {
        taskMsgList = new ArrayList<>();
        adapter = new TaskSignDayAdapter(context, taskMsgList, new TaskSignDayAdapter.OnClickSignListener() {
            @Override
            public void onClick(int position) {
                // Only a row whose status is 2 sends a sign-in request. position must be a valid
                // index into taskMsgList.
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
                            // Message 0 is queued before dismiss, so the reload still runs on the
                            // handler after the dialog has closed; on error only the message is
                            // shown and the dialog stays open.
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                            if (isShowing()){
                                dismiss();
                            }

                        }
                    });
                }
            }
        });

        lv_layoutTaskSign.setAdapter(adapter);

        // The first load starts only after the adapter is attached, so its message 1 always finds
        // the adapter set.
        getSignList();
    }

    //获取签到列表
    private void getSignList(){
        Call signInList = SnsRepository.getInstance().getUserService().signInList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(signInList, data -> {
            Message msg = new Message();
            msg.obj = data;
            msg.what = 1;
            handler.sendMessage(msg);
        });
    }

}
