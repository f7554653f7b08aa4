package com.caltebex.sns.dynamic.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.NewDynamicBean;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

/**
 * Rows of the dynamics feed: author, head image, text and time.
 */
public class DynamicListAdapter extends RecyclerView.Adapter<DynamicListAdapter.ViewHolder> {
    private final Activity activity;
    private final List<NewDynamicBean> list;

    public DynamicListAdapter(Activity activity, List<NewDynamicBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void cleanList() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addList(List<NewDynamicBean> newList) {
        list.addAll(newList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewDynamicBean bean = list.get(position);
        holder.tvNick.setText(bean.getNickName());
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText(bean.getCtime());
        GlideUtils.load(activity, bean.getHeadImgUrl(), holder.ivHead);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvNick;
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvNick = itemView.findViewById(R.id.tv_nick);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
