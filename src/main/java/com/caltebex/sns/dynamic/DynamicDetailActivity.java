package com.caltebex.sns.dynamic;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * A dynamic's detail, opened with its id as the int extra "dynamicId": its comments and its likes
 * as tabs. Each list asks for the id through setDynamicId.
 */
public class DynamicDetailActivity extends BaseActivity {
    private int dynamicId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        initTitle("动态详情");
        dynamicId = getIntent().getIntExtra("dynamicId", 0);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager2 viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? new DynamicCommentListFragment() : new DynamiclikeListFragment();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(position == 0 ? "评论" : "点赞")).attach();
    }

    /**
     * Hands the listener the id of the dynamic this screen shows.
     */
    public void setDynamicId(OnDynamicId onDynamicId) {
        onDynamicId.getDynamicId(dynamicId);
    }

    public interface OnDynamicId {
        void getDynamicId(int dynamicId);
    }
}
