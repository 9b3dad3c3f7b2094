/*
 * Hosts the home screen: a fragment container, a side drawer with two entries, and an entry point
 * for push notifications. onCreate sets the layout and wires the menu icon and the drawer. On a
 * fresh start it adds MainCategoryFragment and, for a notification of type 2, a OneNewsFragment on
 * the back stack above it. Every create also starts FCMRegistrationService. The drawer's first
 * entry clears the back stack, leaving the grid, and its second opens SearchActivity.
 */
package com.norlevel.futurecity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlevel.futurecity.R;
import com.norlevel.futurecity.adapters.NavDrawerAdapter;
import com.norlevel.futurecity.fcm.FCMRegistrationService;
import com.norlevel.futurecity.fcm.FirebaseNotificationResponce;
import com.norlevel.futurecity.fragment.MainCategoryFragment;
import com.norlevel.futurecity.fragment.OneNewsFragment;
import com.norlevel.futurecity.models.NavDrawerItem;

import java.util.Arrays;

/**
 * Home: the category grid in R.id.container, a drawer with home and search, and the news of a
 * tapped notification on top of the grid.
 */
public class MainActivity extends BaseActivity {

    private DrawerLayout mDrawerLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * The response travels as a Parcelable extra, and onCreate reads it back under the same key.
     */
    public static void start(Context context, FirebaseNotificationResponce notificationResponce) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("notification_response", notificationResponce);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        findViewById(R.id.iv_menu).setOnClickListener(v -> mDrawerLayout.openDrawer(GravityCompat.START));
        initNavDrawer();

        // Only on a fresh start: after recreation the fragment manager restores the fragments
        // itself, and adding them again would stack a second grid.
        if (savedInstanceState == null) {
            // The grid is added without a back stack entry, so popping the stack never removes it.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MainCategoryFragment.newInstance(), MainCategoryFragment.class.getSimpleName())
                    .commit();
            FirebaseNotificationResponce notificationResponce = getIntent().getParcelableExtra("notification_response");
            // Only type 2 opens a news item; any other type, or no extra, leaves just the grid.
            // The news fragment goes on the back stack, so Back returns to the grid.
            if (notificationResponce != null && notificationResponce.getType() == 2)
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, OneNewsFragment.newInstance(notificationResponce.getNewsId(), null))
                        .addToBackStack(OneNewsFragment.class.getSimpleName()).commit();
        }
        // Runs on every onCreate, recreations included.
        startService(new Intent(this, FCMRegistrationService.class));
    }

    private void initNavDrawer() {
        RecyclerView navRecyclerView = findViewById(R.id.nav_recycler_view);
        navRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        navRecyclerView.setAdapter(new NavDrawerAdapter(this, Arrays.asList(
                new NavDrawerItem(getString(R.string.home), R.drawable.ic_home),
                new NavDrawerItem(getString(R.string.search), R.drawable.ic_search)), position -> {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            // Home drops whatever lies on top of the grid.
            if (position == 0)
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            else
                SearchActivity.start(this);
        }));
    }
}
