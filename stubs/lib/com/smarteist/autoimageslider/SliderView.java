/*
 * Stand-in for the smarteist auto image slider's SliderView (the library is not served by any
 * registry): a pager that shows the pages of a RecyclerView adapter one at a time, each across its
 * whole width, swiped horizontally. The indicator and transformation choices are kept but not drawn.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimations;

public class SliderView extends ViewPager {
    private RecyclerView.Adapter<?> sliderAdapter;
    private IndicatorAnimations indicatorAnimation;
    private SliderAnimations transformAnimation;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView.Adapter<?> getSliderAdapter() {
        return sliderAdapter;
    }

    /** Each page is a view holder the adapter creates and binds for that position. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setSliderAdapter(RecyclerView.Adapter<?> adapter) {
        sliderAdapter = adapter;
        RecyclerView.Adapter pages = adapter;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.getItemCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RecyclerView.ViewHolder holder = pages.createViewHolder(container, pages.getItemViewType(position));
                pages.bindViewHolder(holder, position);
                container.addView(holder.itemView);
                return holder.itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }
        });
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }
}
