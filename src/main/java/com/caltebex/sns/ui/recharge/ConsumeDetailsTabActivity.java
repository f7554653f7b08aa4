/*
 * Hosts three consumption-detail pages in a ViewPager2 with a TabLayout above them. The pager
 * creates each page's fragment by position when it is needed, and the mediator names the tabs by
 * the same positions. The page count, the fragment cases and the tab titles therefore have to stay
 * in step.
 */
package com.caltebex.sns.ui.recharge;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class ConsumeDetailsTabActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_details_tab);
        initTitle("消费明细");

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager2 viewPager = findViewById(R.id.viewpager);
        // Lets the user swipe between pages as well as tap the tabs.
        viewPager.setUserInputEnabled(true);
        // The pager adapter, which provides the pages to the view pager widget.
        FragmentStateAdapter pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Positions 0 and 1 give the two consumption fragments and position 2 gives
                // ExchangeDetailsFragment; the pager asks only for positions below getItemCount,
                // so the null return is not reached.
                switch (position){
                    case 0:
                        return ConsumeDetailsDiamondsFragment.newInstance();
                     case 1:
                      return ConsumeDetailsDiamondsGreenFragment.newInstance();
                    case 2:
                        return ExchangeDetailsFragment.newInstance();
                }
               return null;
            }

            @Override
            public int getItemCount() {
                // Must equal the number of fragment cases above and of tab titles below.
                return 3;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // attach comes after setAdapter because the mediator builds one tab per page from the
        // pager's adapter.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            switch (position){
                case 0:
                    tab.setText("钻石消费");
                    break;
                case 1:
                    tab.setText("粉钻消费");
                    break;
                case 2:
                    tab.setText("兑换明细");
                    break;
            }

        }).attach();

    }
}
