/*
 * Generic over DynamicListBean, so one binding serves three row types: comments here, likes in
 * DynamicLikeListAdapter and feed rows in DynamicListAdapter. The adapter keeps the very list
 * object its caller passes in. clearList and addList change that list and then redraw every row.
 */
package com.caltebex.sns.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.DynamicListBean;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

/**
 * Rows of a dynamic's comments: commenter, head image, text and time. The feed's rows are the same.
 */
public class DynamicCommentListAdapter<T extends DynamicListBean> extends RecyclerView.Adapter<DynamicCommentListAdapter.ViewHolder> {
    /**
     * Protected so subclasses can start activities with context and read their own row type from
     * list.
     */
    protected final Context context;
    protected final List<T> list;

    public DynamicCommentListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the rows already shown, so loading the next page keeps the earlier ones.
     * Page.getList never returns null, so a Page's list can be passed here as it is.
     */
    public void addList(List<T> newList) {
        list.addAll(newList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned row to the parent
        // itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are recycled, so every view is set on each bind. A view left unset would keep
        // the text of an earlier row.
        T bean = list.get(position);
        holder.tvNick.setText(bean.getNickName());
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText(bean.getCtime());
        GlideUtils.load(context, bean.getHeadImgUrl(), holder.ivHead);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the four views once per row view instead of on each bind. Its fields are
     * package-visible, so the subclasses in this package can reach them.
     */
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
