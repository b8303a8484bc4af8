package com.miretro.fish_detector_android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A drawer with two children: the first is the handle, the second the content. Tapping the handle
 * opens or closes the content. It opens top-down: when open the content lies at the top and the
 * handle right below it; when closed the content is hidden and the handle sits at the top.
 * Subclasses measure the children (see {@link WidgetSlidingDrawerTop}).
 */
public class WidgetMultiDirectionSlidingDrawer extends ViewGroup {
    private View mHandle;
    private View mContent;
    private boolean mExpanded;

    public WidgetMultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetMultiDirectionSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHandle = getChildAt(0);
        mContent = getChildAt(1);
        mHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpanded = !mExpanded;
                mContent.setVisibility(mExpanded ? View.VISIBLE : View.GONE);
                requestLayout();
            }
        });
        // Starts closed.
        mContent.setVisibility(View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int handleWidth = mHandle.getMeasuredWidth();
        int handleHeight = mHandle.getMeasuredHeight();
        int handleLeft = (r - l - handleWidth) / 2;
        int handleTop = 0;
        if (mExpanded) {
            mContent.layout(0, 0, mContent.getMeasuredWidth(), mContent.getMeasuredHeight());
            handleTop = mContent.getMeasuredHeight();
        }
        mHandle.layout(handleLeft, handleTop, handleLeft + handleWidth, handleTop + handleHeight);
    }

    public View getHandle() {
        return mHandle;
    }

    public View getContent() {
        return mContent;
    }
}
