/*
 * Loads the rows that getLikeList returns for one dynamic ID page by page into a RecyclerView:
 * pull-to-refresh reloads page 1 and replaces the rows, and pull-up fetches the next page and
 * appends it. onCreateView finds the views and attaches the listeners and an empty adapter. It
 * then registers a callback on the hosting DynamicDetailActivity, so the first request waits until
 * the activity supplies the ID. The listeners set pageNum and isMore, and the response handler in
 * getLikeList reads them.
 */
package com.caltebex.sns.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.DynamicListBean;
import com.caltebex.sns.dynamic.adapter.DynamicLikeListAdapter;
import com.caltebex.sns.ui.utils.DragLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

/**
 * describe 动态详情的点赞列表
 */
public class DynamiclikeListFragment extends Fragment {
    private final String TAG = "SNS--DynamiclikeListFragment";
    private DragLayout dlDragLayout;

    private SmartRefreshLayout srlRefreshLayout;
    private LinearLayout llEmpty;     //占位图
    private RecyclerView rvDynamicList;
    private DynamicLikeListAdapter adapter;
    /**
     * Zero until the activity's callback assigns it.
     */
    private int id;    //动态ID
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean isMore;
    public DynamiclikeListFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dynamic_list2, container, false);
        // initView runs first because the next two calls use the views it looks up.
        initView(view);
        initSmartRefresh();
        initRecyclerView();
        ((DynamicDetailActivity) getActivity()).setDynamicId(new DynamicDetailActivity.OnDynamicId() {
            @Override
            public void getDynamicId(int dynamicId) {
              id = dynamicId;
              KLog.i(TAG,"动态ID:"+id);
              getLikeList();
            }
        });
        return view;
    }

    private void initSmartRefresh() {
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isMore = false;
                // Resetting pageNum and isMore together makes the response replace the list with
                // page 1.
                pageNum = 1;
                getLikeList();
            }
        });
        srlRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isMore = true;
                // From pageNum 1, the first pull requests page 2, and its rows are appended.
                pageNum++;
                getLikeList();
            }
        });
    }

    private void getLikeList(){
        // id, pageNum and pageSize are read now, so the listeners must change them before calling.
        Call listData = SnsRepository.getInstance().getUserDynamicService().getLikeList(id,pageNum, pageSize);
        SnsRepository.getInstance().execute(listData, new HttpSuccessCallBack<List<DynamicListBean>>(){
            @Override
            public void onSuccess(List<DynamicListBean> list) {
               srlRefreshLayout.finishLoadMore();
               srlRefreshLayout.finishRefresh();
                // With no rows, page 1 swaps the drag layout for the placeholder; a later page
                // changes nothing, and pageNum keeps its advanced value.
                if (list == null || list.size() <= 0) {
                    if (pageNum == 1){
                        dlDragLayout.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                // Shown again in case an earlier empty page 1 hid it.
                dlDragLayout.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
                // On a first load or a refresh, the old rows are cleared before the new page is
                // added.
                if (!isMore) {
                    adapter.clearList();
                }
                adapter.addList(list);
            }
        });
    }

    private void initView(View view){
        dlDragLayout = view.findViewById(R.id.dl_dragLayout);
        llEmpty = view.findViewById(R.id.ll_empty);
        srlRefreshLayout= view.findViewById(R.id.srl_refreshLayout);
        rvDynamicList = view.findViewById(R.id.rv_dynamic_list);
    }

    private void initRecyclerView(){
        ArrayList<DynamicListBean> list = new ArrayList<>();
        adapter = new DynamicLikeListAdapter(getContext(),list);
        rvDynamicList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDynamicList.setAdapter(adapter);
    }
}
