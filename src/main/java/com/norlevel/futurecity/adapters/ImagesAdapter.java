/*
 * Shows a list of images in a RecyclerView, loading each image URL with Glide, and reports taps as
 * the row's adapter position. The type passed to the constructor picks one row layout for every
 * row.
 */
package com.norlevel.futurecity.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norlevel.futurecity.R;
import com.norlevel.futurecity.interfaces.OnItemClick;
import com.norlevel.futurecity.models.Image;

import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ImagesViewHolder> {

    public List<Image> mImagesList;

    private OnItemClick mOnItemClick;

    private Activity mContext;

    /**
     * A value of 0 selects item_image, and any other value selects item_image_in_gallery.
     */
    private int mType;

    public ImagesAdapter(Activity context, List<Image> imagesList, OnItemClick onItemClick, int type) {
        this.mContext = context;
        this.mImagesList = imagesList;
        this.mOnItemClick = onItemClick;
        this.mType = type;
    }

    @Override
    public ImagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mType == 0 ? R.layout.item_image : R.layout.item_image_in_gallery, parent, false);
        return new ImagesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImagesViewHolder holder, int i) {

        // The position is read from the holder, matching how the click listener reads it.
        final String imageUrl = mImagesList.get(holder.getAdapterPosition()).getImage();

        Glide.with(mContext).load(imageUrl).into(holder.ivImage);

        // The position is read at tap time, so the reported value follows the row if items shift.
        holder.itemView.setOnClickListener(v -> mOnItemClick.onItemClicked(holder.getAdapterPosition()));
    }

    public Image getImage(int pos) {
        return mImagesList.get(pos);
    }

    @Override
    public int getItemCount() {
        return mImagesList.size();
    }

    public class ImagesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;

        public ImagesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
