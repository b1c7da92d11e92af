package com.garrilio.rummyguide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * ListView with a header picture: pulling the list down past its top stretches the picture up to
 * zoomRatio times its height, and it goes back to its height when the finger is lifted.
 */
public class ParallaxScollListView extends ListView {

    private ImageView mImageView;
    private int mImageViewHeight = -1;
    private double mZoomRatio = 1;

    public ParallaxScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomRatio(double zoomRatio) {
        mZoomRatio = zoomRatio;
    }

    public void setParallaxImageView(ImageView imageView) {
        mImageView = imageView;
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A negative deltaY at the top is a pull downwards.
        if (mImageView != null && isTouchEvent && deltaY < 0) {
            if (mImageViewHeight < 0) mImageViewHeight = mImageView.getHeight();
            int height = Math.min(mImageView.getHeight() - deltaY, (int) (mImageViewHeight * mZoomRatio));
            mImageView.getLayoutParams().height = height;
            mImageView.requestLayout();
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (mImageView != null && mImageViewHeight >= 0
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mImageView.getLayoutParams().height = mImageViewHeight;
            mImageView.requestLayout();
        }
        return super.onTouchEvent(ev);
    }
}
