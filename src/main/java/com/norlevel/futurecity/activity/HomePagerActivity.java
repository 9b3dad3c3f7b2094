/*
 * Shows a list of images full screen, one per page, starting at a chosen index. start packs the
 * list and the index into the intent. onCreate reads them back and feeds a pager adapter that
 * builds one ImageFragment per position from that image's URL.
 */
package com.norlevel.futurecity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevel.futurecity.R;
import com.norlevel.futurecity.fragment.ImageFragment;
import com.norlevel.futurecity.models.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a place's images, one ImageFragment each, opened at the tapped one.
 */
public class HomePagerActivity extends AppCompatActivity {

    public static void start(Context context, List<Image> images, int position) {
        Intent intent = new Intent(context, HomePagerActivity.class);
        // Copied into an ArrayList because the Parcelable list extra takes that type; each Image
        // crosses the intent as a Parcelable.
        intent.putParcelableArrayListExtra("images", new ArrayList<>(images));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pager);
        ArrayList<Image> images = getIntent().getParcelableArrayListExtra("images");
        ViewPager viewPager = findViewById(R.id.view_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed. The state
        // adapter can destroy pages away from the current one and rebuild them later through
        // getItem.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return ImageFragment.newInstance(images.get(position).getImage());
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        // Called after the adapter is set, so the index refers to real pages; ViewPager clamps an
        // out-of-range index to the nearest page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
