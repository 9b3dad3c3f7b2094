/*
 * Binds each place to a row showing its name and a picture loaded with Glide, and reports taps by
 * position through OnItemClick. The list is the caller's own object, so the caller changes it and
 * then calls a notify method for the rows to update.
 */
package com.norlevel.futurecity.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norlevel.futurecity.R;
import com.norlevel.futurecity.interfaces.OnItemClick;
import com.norlevel.futurecity.models.Place;

import java.util.List;

/**
 * List of places, each with its name and picture. The list is held by reference.
 */
public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.PlaceViewHolder> {

    private List<Place> mPlacesList;

    private OnItemClick mOnItemClick;

    private Activity mContext;

    public PlacesAdapter(Activity context, List<Place> placesList, OnItemClick onItemClick) {
        this.mContext = context;
        this.mPlacesList = placesList;
        this.mOnItemClick = onItemClick;
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_place, parent, false));
    }

    @Override
    public void onBindViewHolder(final PlaceViewHolder holder, int i) {
        Place place = mPlacesList.get(holder.getAdapterPosition());
        holder.tvTitle.setText(place.getName());
        // Glide ties the request to mContext's lifecycle and replaces whatever load the recycled
        // ImageView had before.
        Glide.with(mContext).load(place.getImage()).into(holder.ivImage);
        // The position is read at click time rather than captured when the row is bound, so a tap
        // after the list shifts still reports the row's current index. It can be NO_POSITION (-1)
        // while the row is being removed.
        holder.itemView.setOnClickListener(v -> mOnItemClick.onItemClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mPlacesList.size();
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
