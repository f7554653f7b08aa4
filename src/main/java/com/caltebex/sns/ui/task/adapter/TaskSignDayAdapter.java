/*
 * Backs an adapter view with TaskMsg entries, one row per entry. Each row is inflated from
 * item_task_sign_day and shows the day label, the reward text and a colored status label. Rows are
 * recycled through convertView. Every bind reattaches a click listener for that row's position,
 * which is reported to the listener given at construction.
 */
package com.caltebex.sns.ui.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.TaskMsg;

import java.util.List;

/**
 * Rows of the sign-in week: the day, its reward and its state; a tap hands the row's position to
 * the OnClickSignListener.
 */
public class TaskSignDayAdapter extends BaseAdapter {
    private final Context context;
    private final List<TaskMsg> list;
    private final OnClickSignListener listener;

    public TaskSignDayAdapter(Context context, List<TaskMsg> list, OnClickSignListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Every field below is set again on each bind, so
        // nothing left over from an earlier position shows.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_task_sign_day, parent, false);
        TaskMsg taskMsg = list.get(position);
        ((TextView) view.findViewById(R.id.tv_day)).setText("第" + taskMsg.getDay() + "天");
        ((TextView) view.findViewById(R.id.tv_reward)).setText(taskMsg.getReward());
        TextView tvStatus = view.findViewById(R.id.tv_status);
        // Status 1 gets 已签到 and status 2 gets 签到; any other value, such as 0 or 3, gets 未开始. Only
        // status 2 is drawn orange, and every other status is gray.
        tvStatus.setText(taskMsg.getStatus() == 1 ? "已签到" : taskMsg.getStatus() == 2 ? "签到" : "未开始");
        tvStatus.setTextColor(taskMsg.getStatus() == 2 ? Color.parseColor("#FF6600") : Color.GRAY);
        // The listener is set on each bind so that a recycled view reports its current position,
        // not the position it was first built for.
        view.setOnClickListener(v -> listener.onClick(position));
        return view;
    }

    public interface OnClickSignListener {
        void onClick(int position);
    }
}
