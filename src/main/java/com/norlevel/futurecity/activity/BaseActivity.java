/*
 * Gives every subclass a ready loading dialog. onCreate builds it before the subclass's own
 * onCreate body runs, so subclasses can show and dismiss it around their network calls.
 */
package com.norlevel.futurecity.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.norlevel.futurecity.R;

/**
 * Base for activities, with the same loading dialog as BaseFragment.
 */
public class BaseActivity extends AppCompatActivity {

    public Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so the field is ready by the time super.onCreate returns to a subclass, which
        // may call show() right away.
        mLoadingDialog = new Dialog(this);
        mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingDialog.setContentView(R.layout.progress_bar);
        mLoadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back can dismiss the dialog even while a request is still running.
        mLoadingDialog.setCancelable(true);
    }
}
