/*
 * Reuses the comment binding for like rows and only hides the text view. Every row of this adapter
 * hides it, so a recycled holder never needs it shown again.
 */
package com.caltebex.sns.dynamic.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.caltebex.sns.data.http.model.DynamicListBean;

import java.util.List;

/**
 * Rows of a dynamic's likes: a comment row without the text.
 */
public class DynamicLikeListAdapter extends DynamicCommentListAdapter<DynamicListBean> {
    public DynamicLikeListAdapter(Context context, List<DynamicListBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after super, so the parent sets the text first and the view then ends up gone.
        holder.tvContent.setVisibility(View.GONE);
    }
}
