/*
 * Base class for the app's fragments. It builds a loading dialog that subclasses show during
 * network calls, and gives empty bodies for every OnItemClick callback so a subclass overrides
 * only the ones it needs.
 */
package com.norlevel.futurecity.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norlevel.futurecity.R;
import com.norlevel.futurecity.interfaces.OnItemClick;

public class BaseFragment extends Fragment implements OnItemClick {

    /**
     * Null until onCreate builds it. Uses the hosting activity as its context.
     */
    public Dialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getActivity is non-null here because a fragment is attached before onCreate runs.
        mLoadingDialog = new Dialog(getActivity());
        mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingDialog.setContentView(R.layout.progress_bar);
        mLoadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable, so the user can dismiss it with back while a request is still running.
        mLoadingDialog.setCancelable(true);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClicked(int pos) {

    }

    @Override
    public void onItemLLongClicked(int pos) {

    }

    @Override
    public void onRemoveClicked(int pos) {

    }

    @Override
    public void onItemClicked(int pos, int type) {

    }
}
