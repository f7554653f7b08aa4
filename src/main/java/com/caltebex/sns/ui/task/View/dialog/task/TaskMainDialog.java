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

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.TaskMsg;
import com.caltebex.sns.ui.task.adapter.TaskSignDayAdapter;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * Shows the sign-in list in a plain Dialog that is built on demand. BottomDialog must be called
 * first, because it creates the views, the list and the adapter.
 */
public class TaskMainDialog {
    private Context context;
    private View view;
    private Dialog dialog;
    private final String TAG = "SNS--TaskMainDialog";

    private LinearLayout layoutTabSign, layoutTabDialy;
    private ListView rvTaskSign, rvTaskDialy;

    private List<TaskMsg> taskMsgList;  //签到数据
    private TaskSignDayAdapter adapter;

    /**
     * This handler is created during field initialisation, so it runs on the looper of the thread
     * that builds this object. Message 0 reloads the list from the server. Message 1 puts the
     * days it carries in the list and refreshes the adapter.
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

            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    public void  BottomDialog(Context mContext){
        this.context = mContext;

        dialog = new Dialog(mContext);

        view = View.inflate(mContext, R.layout.fragment_task_main, null);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//也可以根据具体需求选择是居中还是顶部还是底部
        window.setWindowAnimations(R.style.main_menu_animStyle);//弹出的动画，从某个方向进入，自定义style,查看setWindowAnimations（）源码的可以找到需要设置的属性
        //宽高都按内容自适应
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        layoutTabSign = view.findViewById(R.id.layoutTabSign);
        layoutTabDialy = view.findViewById(R.id.layoutTabDialy);
        rvTaskSign = view.findViewById(R.id.rvTaskSign);
        rvTaskDialy = view.findViewById(R.id.rvTaskDialy);

        // This must come after the findViewById calls, because initData binds the adapter to
        // rvTaskSign.
        initData();

    }

    private void initData(){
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
                            // A successful sign-in closes the whole dialog. On error the message
                            // is shown and the dialog stays open.
                            ToastUtils.showLong(data.getMsg());
                            if(dialog != null && dialog.isShowing()){
                                dialog.dismiss();
                            }

                        }
                    });

                }
                // This runs on every click, whatever the status, and before the sign-in reply
                // arrives.
                getSignList();
            }
        });
        rvTaskSign.setAdapter(adapter);

        getSignList();
    }

    //获取签到列表
    private void getSignList(){
        Call<List<TaskMsg>> signInList = SnsRepository.getInstance().getUserService().signInList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(signInList, data -> {
            // The shared list is replaced when message 1 is handled, together with the notify, so
            // a layout pass in between never sees a changed count.
            Message msg = new Message();
            msg.obj = data;
            msg.what = 1;
            handler.sendMessage(msg);
        });
    }
}
