/*
 * A web view that lets a host see every touch, keeps the parent from stealing moves unless the
 * touch began in the left fifth of the screen, and slides a linked header out of and back into
 * view. setTwoHead must be called before anim, because anim and SlideAlphaListener use the header
 * layout. The slide offset keeps its default of 50 until the posted DimensionsRunnable replaces
 * it. The view also records the page and the parent index it belongs to.
 */
package app.browser.core.webview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.client.main.util.ActivityJumper;
import app.client.main.util.X5WebView;
import app.browser.core.WebPage;

public class SlidingWebView extends X5WebView {
    public WebPage webPage;
    RelativeLayout headLayout;
    View bodyView;
    /**
     * Stays -1 until setParent assigns an index.
     */
    public int parentIndex = -1;
    /**
     * Default slide distance in pixels, used until DimensionsRunnable sets it from the dimension
     * resource.
     */
    int translateOffset = 50;
    /**
     * Zero until DimensionsRunnable fills it in.
     */
    protected int pageWidth;
    private ValueAnimator animator;
    private float downY;
    private float downX;
    /**
     * Starts true, so a first anim(true) returns at once and only anim(false) starts a slide.
     */
    private boolean opened = true;
    private View.OnTouchListener touchListener;

    public SlidingWebView(Context context) {
        super(context);
    }

    public SlidingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SlidingWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Claims the gesture first; the MOVE branch below may hand it back to the parent.
        requestDisallowInterceptTouchEvent(true);
        if (touchListener != null) {
            // The listener sees every event, but its return value is ignored and the event still
            // reaches the web view.
            touchListener.onTouch(this, ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are relative to the screen, so downX can be compared with the
                // display width.
                downY = ev.getRawY();
                downX = ev.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:
                // Touches starting near the left edge may be intercepted by the parent
                if (downX < ActivityJumper.displayWidth * 1f / 5) {
                    requestDisallowInterceptTouchEvent(false);
                } else {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    public void setTwoHead(RelativeLayout headLayout, View bodyView) {
        this.headLayout = headLayout;
        this.bodyView = bodyView;
        // Posting defers the dimension reads until the header's queue runs, and the default offset
        // applies until then.
        headLayout.post(new DimensionsRunnable(this));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    public void anim(boolean isOpen) {
        // A call with the current state returns early, so a running slide is not restarted.
        if (opened == isOpen) {
            return;
        }
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
        opened = isOpen;
        // Opening runs from 1 to 0 and closing from 0 to 1, because 1 means the header is hidden
        // in SlideAlphaListener.
        animator = ValueAnimator.ofFloat(isOpen ? 1.0f : 0f, isOpen ? 0f : 1.0f);
        headLayout.requestLayout();
        animator.addUpdateListener(new SlideAlphaListener(this));
        animator.setDuration(120);
        animator.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        final int offset = computeHorizontalScrollOffset();
        // The scrollable range is the content width minus the visible width. A range of 0 means
        // the content fits, and neither direction scrolls.
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (range == 0)
            return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            // With a range of 500, rightward scrolling is reported only while the offset is below
            // 499.
            return offset < range - 1;
        }
    }

    public void setWebViewPage(WebPage page) {
        this.webPage = page;
    }

    public void setParent(int parent) {
        this.parentIndex = parent;
    }

    /**
     * The listener is called from dispatchTouchEvent before the web view handles each event.
     */
    public void setOnTouchListenerWebview(View.OnTouchListener l) {
        this.touchListener = l;
    }

}
