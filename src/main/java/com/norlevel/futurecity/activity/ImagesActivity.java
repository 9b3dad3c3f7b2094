/*
 * Lays a place's images out in a three-column grid and opens a tapped one in ImageDialog. start
 * copies the list into the intent. onCreate reads it back and hands the same list both to
 * ImagesAdapter and to the click lambda, which looks up the URL by the tapped position.
 */
package com.norlevel.futurecity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlevel.futurecity.R;
import com.norlevel.futurecity.adapters.ImagesAdapter;
import com.norlevel.futurecity.fragment.ImageDialog;
import com.norlevel.futurecity.models.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of a place's images; a tap shows the image in ImageDialog.
 */
public class ImagesActivity extends AppCompatActivity {

    public static void start(Context context, List<Image> images) {
        Intent intent = new Intent(context, ImagesActivity.class);
        intent.putParcelableArrayListExtra("images", new ArrayList<>(images));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        ArrayList<Image> images = getIntent().getParcelableArrayListExtra("images");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The lambda indexes the same list the adapter shows, so a tapped position maps straight
        // to its image. The last argument, 1, goes to ImagesAdapter unchanged.
        recyclerView.setAdapter(new ImagesAdapter(this, images,
                pos -> new ImageDialog(this, images.get(pos).getImage()).show(), 1));
    }
}
