/*
 * Lays out a sliding drawer by measuring the handle first and then giving the content whatever
 * size remains after the handle and a configured offset. Orientation and topOffset are read from
 * the android attribute namespace. Orientation 1, which is the default when the attribute is
 * absent, stacks along the height; any other value stacks along the width. The drawer's own size
 * is the handle plus offset plus content along the stacking axis, and the larger of the two
 * children across it.
 */
package com.miretro.fish_detector_android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WidgetSlidingDrawerTop extends WidgetMultiDirectionSlidingDrawer {
    private int mTopOffset;
    private boolean mVertical;

    public WidgetSlidingDrawerTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If either attribute is absent, its default applies: orientation 1, which selects
        // vertical layout, and an offset of 0.
        int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1);

        this.mTopOffset = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "topOffset", 0);
        this.mVertical = orientation == 1;
    }

    public WidgetSlidingDrawerTop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1);
        this.mTopOffset = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "topOffset", 0);
        this.mVertical = orientation == 1;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first, and setMeasuredDimension at the end replaces its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        View handle = this.getHandle();
        View content = this.getContent();
        // The handle is measured before the content because the content's spec subtracts the
        // handle's measured size.
        this.measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;

        if (this.mVertical) {
            // For example, with a height spec of 800, a handle 60 tall and an offset of 40, the
            // content is offered 700 with the parent's mode kept.
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSpecSize - handle.getMeasuredHeight() - this.mTopOffset, heightSpecMode));
            height = handle.getMeasuredHeight() + this.mTopOffset + content.getMeasuredHeight();
            width = content.getMeasuredWidth();
            if (handle.getMeasuredWidth() > width) {
                width = handle.getMeasuredWidth();
            }
        } else {
            // This is the horizontal counterpart: the content is offered the width left after the
            // handle and the offset.
            int contentWidth = widthSpecSize - handle.getMeasuredWidth() - this.mTopOffset;
            this.getContent().measure(MeasureSpec.makeMeasureSpec(contentWidth, widthSpecMode), heightMeasureSpec);
            width = handle.getMeasuredWidth() + this.mTopOffset + content.getMeasuredWidth();
            height = content.getMeasuredHeight();
            if (handle.getMeasuredHeight() > height) {
                height = handle.getMeasuredHeight();
            }
        }

        this.setMeasuredDimension(width, height);
    }

}
