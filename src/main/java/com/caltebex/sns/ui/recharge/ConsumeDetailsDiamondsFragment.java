/*
 * Shows paged consumption records from the pay service's getConsumerDetail call, with
 * pull-to-refresh, load-more and an empty view. onCreateView finds the views first, because
 * initRefreshLayout and setListener both use mRefreshLayout; it then requests page 1 as type 0.
 * The listeners move mPage and call initData. initData keeps totalPage and either replaces
 * MyAdapter's rows and attaches the adapter (type 0), or appends to them (type 1). MyAdapter
 * copies the rows into its own list, so mList only ever holds the latest page.
 */
package com.caltebex.sns.ui.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ConsumerDetail;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.RecyclerViewAtViewPager2;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class ConsumeDetailsDiamondsFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;

    private Context mContext;
    RecyclerViewAtViewPager2 recyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private MyAdapter myAdapter;
    private LinearLayout ll_empty;
    /**
     * Page to request next, counted from 1; refresh resets it to 1 and load-more raises it by one.
     */
    private int mPage = 1;
    /**
     * Page count from the latest reply; it is 0 until the first reply, so an early load-more
     * reports no more data.
     */
    private int totalPage;
    /**
     * Holds only the page from the last reply; the rows on screen live in MyAdapter's own list.
     */
    private List<ConsumerDetail> mList = new ArrayList<>();
    public static Fragment newInstance() {
        return new ConsumeDetailsDiamondsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consume_details_diamonds, container, false);
        mContext = view.getContext();
        initView(view);
        initRefreshLayout();
        // The adapter is attached only inside the type 0 reply handler, so the list has no adapter
        // until page 1 arrives.
        initData(0);
        setListener();
        return view;
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            initData(0);
            refreshLayout.finishRefresh();
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            KLog.i(LogTag.COMMON, "总页数"+ totalPage + "当前页" + mPage);
            // With totalPage 3 and mPage 3, the footer is told there is no more data and nothing
            // is requested; with mPage 2 the fragment asks for page 3.
            if(totalPage <= mPage){
                KLog.i(LogTag.COMMON, "没有数据新增");
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            mPage++;
            KLog.i(LogTag.COMMON, "mPage:"+ mPage);
            initData(1);
            refreshLayout.finishLoadMore();
        });
    }
    private void initView(View view) {
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 scrolled-off rows ready for reuse without binding them again.
        recyclerView.setItemViewCacheSize(20);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        myAdapter = new MyAdapter(getActivity());
        // The stable ids are the row positions returned by getItemId.
        myAdapter.setHasStableIds(true);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setHeaderTriggerRate(0.5f);// 触发刷新距离 A trigger refresh distance to the ratio of the head of the view height
        mRefreshLayout.setFooterTriggerRate(0.5f);// 触发加载距离 Triggers load distance ratio relative item view height
        ll_empty = view.findViewById(R.id.ll_empty);
    }

    private void initData(int type) {
        Call<Page<ConsumerDetail>> call = SnsRepository.getInstance().getPayService().getConsumerDetail(mPage, 20);
        SnsRepository.getInstance().execute(call, data -> {
            totalPage = data.getTotalPage();
            KLog.i(LogTag.COMMON, "总页数"+ totalPage + "页");
            // Clearing the previous page leaves the display untouched, because refreshItems and
            // addItems copied its rows into mDataSet.
            mList.clear();
            mList = data.getList();
            KLog.i(LogTag.COMMON, "请求第"+ mPage + "页" + mList.size() + "条数据新增");
            // Type 0 is the first load or a refresh. It chooses between the empty view and the
            // list from this page alone: an empty page 1 hides the refresh layout and shows
            // ll_empty.
            if(type == 0){
                if(data.getList() != null && data.getList().size() > 0){
                    ll_empty.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }else{
                    ll_empty.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
                myAdapter.refreshItems(mList);
                // The adapter is attached here, after refreshItems has filled it, rather than in
                // initView.
                recyclerView.setAdapter(myAdapter);
            }else if(type == 1){
                // addItems does not notify the RecyclerView itself, so it is notified here.
                myAdapter.addItems(mList);
                myAdapter.notifyDataSetChanged();
            }




        });
    }

    /**
     * Being static, it holds no reference to the fragment; it reads rows only from mDataSet, which
     * starts empty and is filled by refreshItems and addItems.
     */
    public static class MyAdapter extends RecyclerView.Adapter {

        List<ConsumerDetail> mDataSet;
        Context mContext;

        public MyAdapter(Context context) {
            this.mDataSet = new ArrayList<>();
            mContext = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_consume_list2, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            ConsumerDetail consumerDetail = mDataSet.get(position);
            // The name slot shows the nickname and the target slot shows the description.
            myViewHolder.tvName.setText(consumerDetail.getNickName());
            myViewHolder.tvTime.setText(consumerDetail.getCtime());
            // The empty-string prefix turns the amount into text.
            myViewHolder.tvPrice.setText(""+consumerDetail.getOptDiamonds());
            myViewHolder.tvTarget.setText(consumerDetail.getDesc());
            GlideUtils.load(mContext, consumerDetail.getHeadImgUrl(), myViewHolder.ivIconImage);
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        /**
         * Copies the given rows into mDataSet, so later changes to the caller's list do not reach
         * the adapter, then redraws every row.
         */
        public void refreshItems(List<ConsumerDetail> items) {
            mDataSet.clear();
            mDataSet.addAll(items);
            notifyDataSetChanged();
        }
        /**
         * Appends after the existing rows; for example, 20 shown rows plus a page of 20 gives
         * positions 0 to 39.
         */
        public void addItems(List<ConsumerDetail> items) {
            mDataSet.addAll(items);
        }

        /**
         * Appends one row without notifying the list.
         */
        public void addItem(ConsumerDetail dat) {
            mDataSet.add(dat);
        }

        /**
         * 删除指定位置的item项
         *
         * @param position
         */
        public void deleteItem(int position) {
            // Example: with 5 rows, deleting position 2 leaves 4, animates the removal and rebinds
            // the 3 rows from position 0, which are positions 0 to 2.
            mDataSet.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(0, mDataSet.size() - 1);
        }


        @Override
        public long getItemId(int position) {
            // The id is the row's position, so the row at position 7 reports id 7.
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            QMUIRadiusImageView ivIconImage;
            TextView tvPrice;
            TextView tvTime;
            TextView tvMessageType;
            TextView tvGiftName;
            TextView tvTarget;
            public MyViewHolder(View itemView) {
                super(itemView);

                tvName =  itemView.findViewById(R.id.tvName);
                ivIconImage = itemView.findViewById(R.id.img_consume_head);
                tvPrice =  itemView.findViewById(R.id.tvPrice);
                tvTime =  itemView.findViewById(R.id.tvTime);
                tvMessageType =  itemView.findViewById(R.id.tvMessageType);
                tvGiftName =  itemView.findViewById(R.id.tvGiftName);
                tvTarget =  itemView.findViewById(R.id.tvTarget);
                // A tap converts the row's toUid into a user id with a second request, and the
                // reply opens UserInfoActivity with that id.
                itemView.setOnClickListener(v -> {
                    // The click is passed to Tracker before the handler does its own work.
                    Tracker.onClick(v);
                    // getLayoutPosition indexes mDataSet, so the record comes from the adapter's
                    // current rows.
                    ConsumerDetail item = mDataSet.get(getLayoutPosition());
                    Call<Long> uidToUserIdCall = SnsRepository.getInstance().getUserListService().uidToUserId(item.getToUid());
                    SnsRepository.getInstance().execute(uidToUserIdCall, userId -> {
                        Intent intent = new Intent();
                        // The start goes through the application context, which needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userId", userId);
                        intent.setClass(mContext, UserInfoActivity.class);//设置要跳转的页面的类
                        SnsApplication.getContext().startActivity(intent);//启动新页面
                    });
                });
            }
        }
    }
}
