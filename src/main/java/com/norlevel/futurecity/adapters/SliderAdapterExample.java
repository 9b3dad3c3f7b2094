/*
 * Feeds the home image slider, where each page shows one place's picture and name. The adapter
 * starts with an empty list, so it shows no pages until renewItems swaps in a list and notifies
 * the slider.
 */
package com.norlevel.futurecity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norlevel.futurecity.R;
import com.norlevel.futurecity.models.Place;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home slider's pages, one an ad: its picture and name.
 */
public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private Context context;
    /**
     * Starts empty rather than null, so getCount returns 0 before the first renewItems.
     */
    private List<Place> mSliderItems = new ArrayList<>();

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference without copying it, so the caller's later edits show after
     * the next notify.
     */
    public void renewItems(List<Place> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        return new SliderAdapterVH(LayoutInflater.from(context).inflate(R.layout.item_slider, parent, false));
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        // position runs from 0 to getCount() minus 1 and indexes the current list directly.
        Place place = mSliderItems.get(position);
        viewHolder.textViewDescription.setText(place.getName());
        Glide.with(context).load(place.getImage()).into(viewHolder.imageViewBackground);
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView imageViewBackground;
        TextView textViewDescription;

        SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
        }
    }
}
