package com.melritia.user.melritia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line ticker. After startScroll() the text runs in from the right edge and out at the
 * left, then starts again, without end. Text set later restarts the run with the new text.
 */
public class ScrollTextView extends AppCompatTextView {

    private static final int PIXELS_PER_SECOND = 80;
    private Scroller scroller;
    private boolean scrolling;

    public ScrollTextView(Context context) {
        super(context);
        setSingleLine();
        setEllipsize(null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(null);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine();
        setEllipsize(null);
    }

    public void startScroll() {
        scroller = new Scroller(getContext(), new LinearInterpolator());
        setScroller(scroller);
        scrolling = true;
        runOnce();
    }

    // One pass: from the text's start just past the right edge to its end just past the left edge.
    // With no text and no width there is nothing to run yet; the next text or size starts it.
    private void runOnce() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int distance = width + (int) getPaint().measureText(getText().toString());
        if (distance > 0) {
            scroller.startScroll(-width, 0, distance, 0, distance * 1000 / PIXELS_PER_SECOND);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scrolling && scroller.isFinished()) {
            runOnce();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (scrolling) {
            runOnce();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (scrolling) {
            runOnce();
        }
    }
}
