/*
 * Lists navigation drawer entries, each with a title and an icon resource, and tells an
 * OnNavDrawerClickListener which position was tapped. The holder finds its views with findViewById
 * rather than binding annotations. getItemTitle lets the listener turn a tapped position back into
 * that entry's title.
 */
package com.norlevel.futurecity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlevel.futurecity.R;
import com.norlevel.futurecity.models.NavDrawerItem;

import java.util.List;

public class NavDrawerAdapter extends RecyclerView.Adapter<NavDrawerAdapter.NavDrawerViewHolder> {

    private Context mContext;

    private OnNavDrawerClickListener mOnNavDrawerClickListener;

    /**
     * The list is not copied; entries are read by position from the caller's list.
     */
    private List<NavDrawerItem> mNavDrawerItemList;

    private int currentSelectedItemPosition = -1;


    public NavDrawerAdapter(Context context, List<NavDrawerItem> navDrawerItemList, OnNavDrawerClickListener onNavDrawerClickListener) {
        this.mContext = context;
        this.mNavDrawerItemList = navDrawerItemList;
        this.mOnNavDrawerClickListener = onNavDrawerClickListener;
    }

    @Override
    public NavDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_nav_drawer, parent, false);

        return new NavDrawerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NavDrawerViewHolder holder, final int position) {

        // Uses the bind argument directly, unlike the other adapters here, which read the holder's
        // adapter position.
        final NavDrawerItem navDrawerItem = mNavDrawerItemList.get(position);
        holder.tVTitle.setText(navDrawerItem.getTitle());
        // getIcon must return a drawable resource id, since the value goes to setImageResource.
        holder.ivItem.setImageResource(navDrawerItem.getIcon());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound. That value is refreshed
                // only when the row is bound again, so it can lag after the list changes without a
                // rebind.
                mOnNavDrawerClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNavDrawerItemList.size();
    }

    public String getItemTitle(int position) {
        return mNavDrawerItemList.get(position).getTitle();
    }

    /**
     * The drawer host implements this to react to taps by position.
     */
    public interface OnNavDrawerClickListener {
        void onItemClick(int position);
    }

    public class NavDrawerViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivItem;
        public TextView tVTitle;
        public LinearLayout layout;

        public NavDrawerViewHolder(View itemView) {
            super(itemView);
            ivItem = itemView.findViewById(R.id.iv_item);
            tVTitle = itemView.findViewById(R.id.tv_item_title);
            layout = itemView.findViewById(R.id.iv_item_layout);
        }
    }
}
