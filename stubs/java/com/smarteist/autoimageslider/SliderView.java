// Stand-in for the auto image slider library's view (library not served): shows the adapter's
// pages one at a time and, once started, cycles them back and forth every scroll-time seconds.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {

    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = this::nextPage;
    private SliderViewAdapter<?> adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int currentPosition;
    private int scrollTimeInSec = 2;
    private boolean forward = true;
    private boolean cycling;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.slider = null;
        }
        removeAllViews();
        holder = null;
        this.adapter = adapter;
        adapter.slider = this;
        showPage(0);
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        // Pages are switched without animation.
    }

    public void setAutoCycleDirection(int direction) {
        // Back and forth is the only direction cycled.
    }

    public void setIndicatorSelectedColor(int color) {
        // No page indicator is drawn.
    }

    public void setIndicatorUnselectedColor(int color) {
        // No page indicator is drawn.
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void startAutoCycle() {
        cycling = true;
        schedule();
    }

    public int getCurrentPagePosition() {
        return currentPosition;
    }

    /** Shows the page at position, clamped to the adapter's pages; no pages leaves it empty. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void showPage(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            removeAllViews();
            holder = null;
            currentPosition = 0;
            return;
        }
        currentPosition = Math.max(0, Math.min(position, count - 1));
        // As in a pager, pages are made only once the view is in a window.
        if (getWindowToken() == null) {
            return;
        }
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
            addView(holder.itemView);
        }
        ((SliderViewAdapter) adapter).onBindViewHolder(holder, currentPosition);
    }

    private void nextPage() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 1) {
            // Forward to the last page, back to the first, and forward again.
            if (currentPosition >= count - 1) {
                forward = false;
            } else if (currentPosition <= 0) {
                forward = true;
            }
            showPage(currentPosition + (forward ? 1 : -1));
        }
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(step);
        handler.postDelayed(step, scrollTimeInSec * 1000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showPage(currentPosition);
        if (cycling) {
            schedule();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
