/*
 * Measures a linear RecyclerView so its size can follow its content: each item is laid out once
 * while measuring, and along the scroll axis their sizes are summed. The cross-axis size is taken
 * from the first item, and any side with an EXACTLY spec uses the parent's size instead.
 * measureItem writes each item's size into the shared measuredSize array, which onMeasure reads
 * right after each call.
 */
package com.ixnetra.xkxsns.ui.widget.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    private int[] measuredSize = new int[2];
    /**
     * Pixels added to each item's measured height in either orientation; it stays 0 with the
     * three-argument constructor.
     */
    private int extraHeight;

    public WrapContentLinearLayoutManager(Context context, int extraHeight) {
        super(context);
        this.extraHeight = extraHeight;
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // Every item is measured from its own view, and the sizes are added.
        // Vertical example: 5 items, 80px tall, extraHeight 10, gives height 5 × 90 = 450.
        for (int i = 0; i < getItemCount(); i++){
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);

            if (getOrientation() == HORIZONTAL) {
                width = width + measuredSize[0];
                if (i == 0){
                    height = measuredSize[1];
                }
            } else {
                height = height + measuredSize[1];
                if (i == 0){
                    width = measuredSize[0];
                }
            }
        }

        // Only EXACTLY replaces the computed width with the spec's size; AT_MOST and UNSPECIFIED
        // keep the sum from the loop.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // With no items both sizes stay 0, so the view measures 0 by 0 unless a spec is EXACTLY.
        setMeasuredDimension(width, height);
    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredSize) {
        try {
            View view = recycler.getViewForPosition(position);
            if (view != null){
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // getChildMeasureSpec combines the given spec, the manager's padding and the
                // item's layout width, so a fixed p.width is used as it stands.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(),
                        p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(),
                        p.height);
                view.measure(childWidthSpec, childHeightSpec);

                // Margins are added to the measured size; for example height 80, top and bottom
                // margins 4 and 6 and extraHeight 10 give 100.
                measuredSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin + extraHeight;

                // Returning the view lets layout reuse it for its position.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
