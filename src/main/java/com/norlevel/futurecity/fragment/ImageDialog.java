/*
 * A full-screen dialog with no title that loads an image from a URL into a zoomable PhotoView
 * through Glide. Both constructors do the same setup; the second also applies the given theme.
 */
package com.norlevel.futurecity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.norlevel.futurecity.R;

public class ImageDialog extends Dialog {
    public ImageDialog(@NonNull Context context, String url) {
        super(context);
        // requestWindowFeature must come before setContentView, otherwise Android throws an
        // exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.image_dialog);
        // MATCH_PARENT on both axes plus a transparent background let the image fill the screen
        // with no dialog frame.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        PhotoView iv_info = findViewById(R.id.iv_info);
        // Glide loads asynchronously, so the dialog may appear before the image does.
        Glide.with(context).load(url).into(iv_info);


    }

    public ImageDialog(@NonNull Context context, String url, int themeResId) {
        super(context, themeResId);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.image_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        PhotoView iv_info = findViewById(R.id.iv_info);
        Glide.with(context).load(url).into(iv_info);

    }
}
