/*
 * Feed rows bind like comment rows. Binding also sets a click listener on each row that opens
 * DynamicDetailActivity for that row's dynamic.
 */
package com.caltebex.sns.dynamic.adapter;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.caltebex.sns.data.http.model.NewDynamicBean;
import com.caltebex.sns.dynamic.DynamicDetailActivity;

import java.util.List;

/**
 * Rows of the dynamics feed: author, head image, text and time; a row opens its detail.
 */
public class DynamicListAdapter extends DynamicCommentListAdapter<NewDynamicBean> {
    /**
     * Takes an Activity so startActivity works without FLAG_ACTIVITY_NEW_TASK, which a
     * non-activity context would need.
     */
    public DynamicListAdapter(Activity activity, List<NewDynamicBean> list) {
        super(activity, list);
    }

    public void cleanList() {
        clearList();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The id is read and captured on each bind, so a recycled row's listener always opens the
        // dynamic the row shows now. DynamicDetailActivity reads it as the int extra dynamicId,
        // with 0 as the default.
        int dynamicId = list.get(position).getId();
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, DynamicDetailActivity.class).putExtra("dynamicId", dynamicId)));
    }
}
