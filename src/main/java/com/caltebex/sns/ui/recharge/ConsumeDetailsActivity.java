/*
 * Lists consumption records from the pay service in a pull-to-refresh list, 20 rows per request.
 * The refresh and load-more listeners set mPage and then call initData. initData reads mPage,
 * keeps totalPage from the reply for the next load-more check, and either replaces the rows (page
 * 1) or appends them. Tapping a row sends a second request that converts the record's toUid into a
 * user id, and then opens UserInfoActivity with that id.
 */
package com.caltebex.sns.ui.recharge;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ConsumerDetail;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ConsumeDetailsActivity extends BaseActivity {
    private RecyclerView rvConsumeDetails;
    /**
     * Page to request, counted from 1; pull-to-refresh resets it to 1 and each load-more raises it
     * by one.
     */
    private int mPage = 1;
    /**
     * Page count from the latest reply; it stays 0 until the first reply arrives.
     */
    private int totalPage;
    private ConsumeDetailsAdapter consumeDetailsAdapter;
    /**
     * Rows behind the list; on page 1 it becomes the reply's own list object, and later pages are
     * appended to it.
     */
    private List<ConsumerDetail> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_details);
        initTitle("消费明细");
        initView();
        initData();
    }

    private void initView() {
        rvConsumeDetails = findViewById(R.id.rv_consume_details);
        rvConsumeDetails.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvConsumeDetails.addItemDecoration(mDividerItemDecoration);
        SmartRefreshLayout refreshLayout = findViewById(R.id.consume_details_refreshLayout);
        // Keeps the footer directly under the last row once the layout has been told there is no
        // more data.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            // Going back to page 1 makes initData take its replace branch instead of appending.
            mPage = 1;
            initData();
            refreshLayout1.finishRefresh();
        });

        // Compares against totalPage from the last response before moving on to the next page;
        // on the last page, or before the first response, it asks for nothing.
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            if (totalPage <= mPage) {
                refreshLayout1.finishLoadMoreWithNoMoreData();
                return;
            }
            mPage++;
            initData();
            refreshLayout1.finishLoadMore();
        });
    }

    private void initData() {
        // Sends the current mPage with a fixed page size of 20.
        Call<Page<ConsumerDetail>> call = SnsRepository.getInstance().getPayService().getConsumerDetail(mPage, 20);
        SnsRepository.getInstance().execute(call, page -> {
            // Stored before the rows are handled so the next load-more can compare it with mPage;
            // for example, totalPage 3 allows pages 2 and 3 only.
            totalPage = page.getTotalPage();
            if (mPage == 1) {
                mList.clear();
                mList = page.getList();
            } else {
                mList.addAll(page.getList());
                rvConsumeDetails.getAdapter().notifyDataSetChanged();
            }
            consumeDetailsAdapter = new ConsumeDetailsAdapter(R.layout.item_consume_list2, mList);
            consumeDetailsAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The record is read from the adapter's data at the tapped position, so it is the
                // same record the row shows.
                ConsumerDetail item = (ConsumerDetail) adapter.getData().get(position);
                Call<Long> uidToUserIdCall = SnsRepository.getInstance().getUserListService().uidToUserId(item.getToUid());
                SnsRepository.getInstance().execute(uidToUserIdCall, userId -> {
                    Intent intent = new Intent();
                    // The intent is started from the application context rather than this
                    // activity, and Android requires FLAG_ACTIVITY_NEW_TASK for a start from a
                    // non-activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("userId", userId);
                    intent.setClass(this, UserInfoActivity.class);//设置要跳转的页面的类
                    SnsApplication.getContext().startActivity(intent);//启动新页面
                });
            });
            // Only page 1 attaches an adapter; later pages land in the list object the attached
            // adapter was built on, and that adapter is told above.
            if (mPage == 1) {
                rvConsumeDetails.setAdapter(consumeDetailsAdapter);
            }
        });
    }

    public class ConsumeDetailsAdapter extends BaseQuickAdapter<ConsumerDetail, BaseViewHolder> {
        public ConsumeDetailsAdapter(int layoutResId, @Nullable List<ConsumerDetail> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ConsumerDetail item) {
            // The empty-string prefix turns the diamond amount into text. Here the name slot shows
            // the description, and the target slot shows the other user's uid after a label.
            helper.setText(R.id.tvPrice, "" + item.getOptDiamonds())
                    .setText(R.id.tvTime, item.getCtime())
                    .setText(R.id.tvName, "" + item.getDesc())
                    .setText(R.id.tvTarget, "对方id:"+item.getToUid());

            // Glide loads the head image with this activity as its context.
            GlideUtils.load(ConsumeDetailsActivity.this, item.getHeadImgUrl(), helper.getView(R.id.img_consume_head));
        }
    }
}
