/*
 * Fragment version of the image viewer, showing one picture from a URL in a zoomable PhotoView and
 * reusing the image_dialog layout. newInstance stores the URL in the fragment arguments so it
 * survives the fragment being recreated. onCreateView reads it back and passes it to Glide.
 */
package com.norlevel.futurecity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.norlevel.futurecity.R;
import com.norlevel.futurecity.interfaces.OnItemClick;

public class ImageFragment extends BaseFragment implements OnItemClick {
    String mImageUrl;
    @BindView(R.id.iv_info)
    PhotoView image;

    /**
     * Create the fragment through this method, because onCreateView expects the "image_url"
     * argument to be set.
     */
    public static ImageFragment newInstance(String imageUrl) {

        Bundle args = new Bundle();
        ImageFragment fragment = new ImageFragment();
        args.putString("image_url", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_dialog, container, false);
        // Binding fills image from iv_info, so it must come before the Glide call that loads into
        // that view.
        ButterKnife.bind(this, view);
        mImageUrl = getArguments().getString("image_url");
        Glide.with(getActivity()).load(mImageUrl).into(image);

        return view;
    }


}
