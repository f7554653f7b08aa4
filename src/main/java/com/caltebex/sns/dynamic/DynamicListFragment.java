/*
 * Shows one of three paged feeds in a RecyclerView, chosen by the type argument that
 * newInstance(int) stores. onCreateView reads the type, finds the views, configures
 * pull-to-refresh and pull-up loading, builds an empty adapter and requests page 1 at once.
 * getData picks the service call for the type and hands the response to onSuccess, which replaces
 * or appends rows. The refresh listeners and onSuccess share pageNum and isMore; the listeners set
 * both before each request.
 */
package com.caltebex.sns.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.NewDynamicBean;
import com.caltebex.sns.dynamic.adapter.DynamicListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * describe 动态列表
 */
public class DynamicListFragment extends Fragment {
    private SmartRefreshLayout srlRefreshLayout;
    private LinearLayout llEmpty;    //无数据占位图
    private RecyclerView rvDynamicList;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set only by the listeners; onSuccess appends while it is true and clears first while it is
     * false.
     */
    private boolean isMore;
    /**
     * Chooses the feed: 0 同城, 1 推荐, 2 关注, read from the arguments newInstance(int) sets.
     */
    private int type;
    private DynamicListAdapter adapter;

    public DynamicListFragment() {
        // Required empty public constructor
    }

    /**
     * Sets no arguments, so type stays 0 and the fragment loads the case 0 feed.
     */
    public static Fragment newInstance() {
        return new DynamicListFragment();
    }

    /**
     * The position goes into the arguments Bundle, so each instance keeps its own feed.
     */
    public static DynamicListFragment newInstance(int position) {
        DynamicListFragment fragment = new DynamicListFragment();
        Bundle args = new Bundle();
        args.putInt("type", position);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_list, container, false);
        // Must come before getData at the end of this method, which switches on type; a missing
        // Bundle leaves the default 0.
        if (getArguments() != null) type = getArguments().getInt("type");
        initView(view);
        initSmartRefresh();
        initRecyclerView();
        // Loads page 1 immediately, since isMore and pageNum still hold their initial false and 1.
        getData();
        return view;
    }

    private void initView(View view) {
        srlRefreshLayout = view.findViewById(R.id.srl_refreshLayout);
        rvDynamicList = view.findViewById(R.id.rv_dynamic_list);
       llEmpty = view.findViewById(R.id.ll_empty);
    }

    /***
     * 下拉刷新和上拉加载
     */
    private void initSmartRefresh() {
        srlRefreshLayout.setEnableRefresh(true);//启用刷新
        srlRefreshLayout.setEnableOverScrollDrag(true);//启用越界拖动
        srlRefreshLayout.setEnableOverScrollBounce(false);//关闭越界回弹功能  A flag whether overscroll bouncing will be enabled.
        srlRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一页时不启用加载更多
        srlRefreshLayout.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容
        srlRefreshLayout.setEnableLoadMore(true);
        // The footer must be dragged half its height before a load-more fires.
        srlRefreshLayout.setFooterTriggerRate(0.5f);
        srlRefreshLayout.setEnableAutoLoadMore(false);//是否启用列表惯性滑动到底部时自动加载更多
        // A refresh restarts at page 1 and marks the next response as a replacement.
        srlRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isMore = false;
            pageNum = 1;
            getData();
        });
        // Load-more asks for the page after the last one requested; for example, from pageNum 2 it
        // requests page 3 and appends it.
        srlRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isMore = true;
            pageNum++;
            getData();
        });
    }


    /**
     * The adapter is built with the hosting activity and an empty list that only getData responses
     * fill.
     */
    private void initRecyclerView() {
        ArrayList<NewDynamicBean> list = new ArrayList<>();
        adapter = new DynamicListAdapter(getActivity(), list);
        rvDynamicList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDynamicList.setAdapter(adapter);
    }


    private void getData() {
        Call listData = null;
        switch (type) {
            case 0:// 同城
                listData = SnsRepository.getInstance().getUserDynamicService().getNearList(pageNum, pageSize);
                break;
            case 1:// 推荐
                listData = SnsRepository.getInstance().getUserDynamicService().getAllList(pageNum, pageSize);
                break;
            case 2:// 关注
                listData = SnsRepository.getInstance().getUserDynamicService().getFollowList(pageNum, pageSize);
                break;
            default:
                break;
        }
        // onSuccess first stops both the refresh and the load-more indicators, whichever one
        // started this request.
        SnsRepository.getInstance().execute(listData, new HttpSuccessCallBack<List<NewDynamicBean>>() {
            @Override
            public void onSuccess(List<NewDynamicBean> list) {
                srlRefreshLayout.finishRefresh();  //停止刷新
                srlRefreshLayout.finishLoadMore(); //停止加载
                // An empty first page shows the placeholder over the list, which stays visible so
                // that a pull still refreshes it. An empty later page leaves the current rows
                // untouched, and pageNum is not rolled back.
                if (list == null || list.size() <= 0) {
                    if (pageNum == 1){
                        srlRefreshLayout.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                // Unlike the empty branch, this only hides the placeholder and leaves the refresh
                // layout's visibility as it is.
                llEmpty.setVisibility(View.GONE);
                // A first load or a refresh drops the old rows, so page 1 replaces them.
                if (!isMore){
                    adapter.cleanList();
                }
                adapter.addList(list);
            }
        });
    }

}
