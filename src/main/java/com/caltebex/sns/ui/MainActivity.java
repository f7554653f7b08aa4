/*
 * onCreate lays out the tabbed feeds and then starts loading the signed-in user. That request runs
 * in the background, so the tabs appear without waiting for it. The options menu is inflated from
 * R.menu.main, and each item either starts an activity, shows a dialog or opens customer service;
 * any other item goes to the superclass.
 */
package com.caltebex.sns.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.dynamic.DynamicListFragment;
import com.caltebex.sns.ui.me.MeEditActivity;
import com.caltebex.sns.ui.recharge.ConsumeDetailsActivity;
import com.caltebex.sns.ui.recharge.ConsumeDetailsTabActivity;
import com.caltebex.sns.ui.task.View.dialog.task.TaskMainDialog;
import com.caltebex.sns.ui.task.View.dialog.task.TaskSignDayDialog;
import com.caltebex.sns.ui.task.View.dialog.task.TaskSignDayNewDialog;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * The launcher: the three dynamics feeds as tabs, and a menu to the other screens. Loads the
 * signed-in user at start.
 */
public class MainActivity extends BaseActivity {
    /**
     * The array's length sets the page count, and each position indexes both a tab title and the
     * fragment built for it.
     */
    private static final String[] TITLES = {"同城", "推荐", "关注"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTitle("动态");
        initView();
        initData();
    }

    private void initView() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager2 viewPager = findViewById(R.id.viewpager);
        // FragmentStateAdapter builds each page's fragment on demand through createFragment and
        // ties the pages to this activity's lifecycle.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // The position (0, 1 or 2) is passed to DynamicListFragment.newInstance as it is.
                return DynamicListFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                return TITLES.length;
            }
        });
        // attach comes after setAdapter because TabLayoutMediator throws when the ViewPager2 has
        // no adapter yet. The mediator then makes one tab per page and names it from TITLES.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(TITLES[position])).attach();
    }

    private void initData() {
        // The lambda picks the success-only overload, so a failed request is only logged.
        // getMyUserInfo then keeps its earlier value, which is null on a first start.
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserService().userInfo(),
                data -> SnsRepository.getInstance().setMyUserInfo(data));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true, so the superclass does not handle it as well.
        switch (item.getItemId()) {
            case R.id.menu_me_edit:
                startActivity(new Intent(this, MeEditActivity.class));
                return true;
            case R.id.menu_consume_details:
                startActivity(new Intent(this, ConsumeDetailsActivity.class));
                return true;
            case R.id.menu_consume_records:
                startActivity(new Intent(this, ConsumeDetailsTabActivity.class));
                return true;
            case R.id.menu_task:
                // TaskMainDialog and TaskSignDayDialog are shown through BottomDialog with this
                // activity. TaskSignDayNewDialog takes the activity in its constructor and is
                // shown with show().
                new TaskMainDialog().BottomDialog(this);
                return true;
            case R.id.menu_sign:
                new TaskSignDayDialog().BottomDialog(this);
                return true;
            case R.id.menu_sign_new:
                new TaskSignDayNewDialog(this).show();
                return true;
            case R.id.menu_service:
                OpenQYServiceUtils.getInstance().OpenQY("客服", this);
                return true;
            default:
                // Items not listed here, such as the home button, get the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
