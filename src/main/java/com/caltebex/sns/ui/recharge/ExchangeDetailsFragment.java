/*
 * Shows the exchange records in a pull-to-refresh list, fetched from the pay service 20 rows at a
 * time. onCreateView builds the list and starts the first fetch. Refresh resets the page to 1, and
 * load-more advances it; both then go through initData. Its callback replaces the rows and toggles
 * the empty placeholder for page 1, and only appends rows for later pages. totalPage comes from
 * each answer and decides when load-more stops.
 */
package com.caltebex.sns.ui.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.utils.RecyclerViewAtViewPager2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Third tab: the exchange records, 20 rows a page, in the diamond tabs' layout and adapter.
 */
public class ExchangeDetailsFragment extends Fragment {
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout ll_empty;
    private ConsumeDetailsDiamondsFragment.MyAdapter myAdapter;
    /**
     * The page the next fetch asks for. It starts at 1; refresh sets it back to 1, and load-more
     * increments it before fetching.
     */
    private int mPage = 1;
    private int totalPage;

    public static Fragment newInstance() {
        return new ExchangeDetailsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consume_details_diamonds, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        RecyclerViewAtViewPager2 recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        myAdapter = new ConsumeDetailsDiamondsFragment.MyAdapter(getActivity());
        recyclerView.setAdapter(myAdapter);
        ll_empty = view.findViewById(R.id.ll_empty);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            initData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // With totalPage 3 and mPage 3 there is nothing left, so the indicator switches to its
            // no-more-data state instead of fetching page 4.
            if (totalPage <= mPage) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            mPage++;
            initData();
        });
    }

    private void initData() {
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getPayService().getExchangeDetail(mPage, 20), data -> {
            totalPage = data.getTotalPage();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            // A later page only appends. The placeholder and list visibility are decided by page 1
            // alone.
            if (mPage > 1) {
                myAdapter.addItems(data.getList());
                myAdapter.notifyDataSetChanged();
                return;
            }
            boolean empty = data.getList().isEmpty();
            ll_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
            mRefreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
            myAdapter.refreshItems(data.getList());
        });
    }
}
