/*
 * Loads the rows for one dynamic ID page by page into a RecyclerView: pull-to-refresh replaces the
 * rows with page 1, and pull-up appends the next page. onCreateView finds the views and attaches
 * the listeners and the adapter. It then registers a callback on the hosting
 * DynamicDetailActivity, and no request goes out until that callback delivers the ID. The
 * listeners and the response handler share pageNum and isMore: the listeners set them before each
 * getCommentList call, and the handler reads them to decide between replacing and appending.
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
import com.caltebex.sns.dynamic.adapter.DynamicCommentListAdapter;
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
 * describe 动态详情的评论列表
 */
public class DynamicCommentListFragment extends Fragment {

    private final String TAG = "SNS--DynamicCommentListFragment";
    private DragLayout dlDragLayout;

    private SmartRefreshLayout srlRefreshLayout;
    private LinearLayout llEmpty;      //占位图
    private RecyclerView rvDynamicList;
    private DynamicCommentListAdapter adapter;
    /**
     * Stays 0 until the activity callback sets it; getCommentList sends whatever value it holds.
     */
    private int id;    //传入动态ID
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * True only for load-more requests; it tells onSuccess to append rather than clear first.
     */
    private boolean isMore;

    public DynamicCommentListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dynamic_list2, container, false);
        // initView must run first, since initSmartRefresh and initRecyclerView dereference the
        // fields it sets.
        initView(view);
        initSmartRefresh();
        initRecyclerView();
        ((DynamicDetailActivity) getActivity()).setDynamicId(new DynamicDetailActivity.OnDynamicId(){
            @Override
            public void getDynamicId(int dynamicId) {
                id = dynamicId;
                KLog.i(TAG,"动态ID:"+id);
                getCommentList();
            }
        });
        return view;
    }


    private void initSmartRefresh() {
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isMore = false;
                pageNum = 1;
                getCommentList();
            }
        });
        srlRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after two pulls pageNum is 3, and the rows of page 3 are appended.
                isMore = true;
                pageNum++;
                getCommentList();
            }
        });

    }

    /**
     * The request reads the fields as they are at call time, so the listeners must update pageNum
     * and isMore before calling.
     */
    private void getCommentList() {
        Call listData = SnsRepository.getInstance().getUserDynamicService().getCommentList(id, pageNum, pageSize);
        SnsRepository.getInstance().execute(listData, new HttpSuccessCallBack<List<DynamicListBean>>() {
            @Override
            public void onSuccess(List<DynamicListBean> list) {
                srlRefreshLayout.finishLoadMore();
                srlRefreshLayout.finishRefresh();
                // An empty first page hides the drag layout and shows the placeholder. An empty
                // later page keeps the current rows, and pageNum stays advanced, so after an empty
                // page 3 the next pull asks for page 4.
                if (list == null || list.size() <= 0) {
                    if (pageNum == 1){
                        dlDragLayout.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                // Shown again here because an earlier empty first page may have hidden it.
                dlDragLayout.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
                // isMore starts false, so the first load and a refresh clear the old rows, and
                // page 1 replaces them.
                if (!isMore) {
                    adapter.clearList();
                }
                adapter.addList(list);
            }
        });
    }

    private void initView(View view) {
        dlDragLayout = view.findViewById(R.id.dl_dragLayout);
        llEmpty = view.findViewById(R.id.ll_empty);
        srlRefreshLayout = view.findViewById(R.id.srl_refreshLayout);
        rvDynamicList = view.findViewById(R.id.rv_dynamic_list);
    }

    private void initRecyclerView() {
        // The adapter starts empty. Rows arrive only through getCommentList.
        ArrayList<DynamicListBean> list = new ArrayList<>();

        adapter = new DynamicCommentListAdapter(getContext(), list);
        rvDynamicList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDynamicList.setAdapter(adapter);
    }

}
