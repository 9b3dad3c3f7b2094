/*
 * Shows categories in a RecyclerView, with an image and a name on each row, and reports taps to an
 * OnItemClick as the row's adapter position. The adapter keeps the list it is given rather than a
 * copy. newPostsList refills that same list, and changes made through getCategorise reach the
 * rows. getItem and getItemId read from that list by position.
 */
package com.norlevel.futurecity.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norlevel.futurecity.R;
import com.norlevel.futurecity.interfaces.OnItemClick;
import com.norlevel.futurecity.models.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoriseAdapter extends RecyclerView.Adapter<CategoriseAdapter.CategoriseViewHolder> {

    /**
     * Holds the caller's list object, so a write through either reference changes what is shown.
     */
    public ArrayList<Category> mCategoryList;

    private OnItemClick mOnItemClick;

    private Activity mContext;

    public CategoriseAdapter(Activity context, ArrayList<Category> categoryList, OnItemClick onItemClick) {
        this.mContext = context;
        this.mCategoryList = categoryList;
        this.mOnItemClick = onItemClick;
    }

    @Override
    public CategoriseAdapter.CategoriseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false);
        CategoriseViewHolder viewHolder = new CategoriseViewHolder(view);
        ButterKnife.bind(mContext);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CategoriseViewHolder holder, int i) {

        // Reads the current adapter position from the holder instead of using the bind argument.
        final Category category = mCategoryList.get(holder.getAdapterPosition());

        // The URL is used only when it is non-null, not empty, and not the text "null" in any
        // letter case. Otherwise the image from getImage is loaded.
        if(category.getImageUrl() != null && !category.getImageUrl().equalsIgnoreCase("null") &&
                !TextUtils.isEmpty(category.getImageUrl())){

            Glide.with(mContext).load(category.getImageUrl()).into(holder.ivCategory);
        }else{

            Glide.with(mContext).load(category.getImage()).into(holder.ivCategory);
        }

        holder.tvTitle.setText(category.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is looked up at tap time, so it matches the row's place after
                // earlier inserts or removals.
                mOnItemClick.onItemClicked(holder.getAdapterPosition());

            }
        });
    }

    /**
     * Replaces the contents in place and then redraws every row.
     */
    public void newPostsList(ArrayList<Category> list) {
        mCategoryList.clear();
        mCategoryList.addAll(list);
        notifyDataSetChanged();
    }

    public List<Category> getCategorise() {
        return mCategoryList;
    }


    public Category getItem(int pos) {
        return mCategoryList.get(pos);
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the category id as the item id for the row at this position.
        return mCategoryList.get(position).getId();
    }

    public class CategoriseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_category)
        ImageView ivCategory;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public CategoriseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
