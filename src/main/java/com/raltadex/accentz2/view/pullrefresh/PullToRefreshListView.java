/*
 * A vertical layout with a collapsible header above a ListView: a downward drag that starts while
 * the list is scrolled to its top opens the header, and releasing it far enough calls the refresh
 * listener. onInterceptTouchEvent decides when to take the gesture from the list, onTouchEvent
 * sizes the header as the finger moves, and showState keeps the header's text and spinner in step
 * with state. During a refresh touches go to the list until the owner calls onRefreshComplete,
 * which returns to idle and collapses the header.
 */
package com.raltadex.accentz2.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;

/** A ListView under a header that is pulled down from the top to ask for a refresh. */
public class PullToRefreshListView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final ListView listView;
    private final LinearLayout header;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    /**
     * 56 dp in pixels, so 112 at density 2; it is both the height the header must reach to arm a
     * refresh and its height while refreshing.
     */
    private final int headerHeight;
    private final int touchSlop;

    private OnRefreshListener listener;
    private boolean pullToRefreshEnabled = true;
    private int state = STATE_IDLE;
    private boolean dragging;
    private float downX, downY, dragStartY;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = Math.round(56 * context.getResources().getDisplayMetrics().density);

        header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        header.addView(headerProgress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerText = new TextView(context);
        headerText.setPadding(headerHeight / 6, 0, 0, 0);
        header.addView(headerText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header starts at height 0; the list's weight of 1 gives it all the remaining height.
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        listView = new ListView(context);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        showState(STATE_IDLE);
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
        if (!enabled) {
            // Disabling also ends a refresh in progress, returning to idle and collapsing the
            // header.
            onRefreshComplete();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        dragging = false;
        showState(STATE_IDLE);
        setHeaderHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or disabled, every gesture goes straight to the list, so the header
        // cannot be pulled again.
        if (!pullToRefreshEnabled || state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The gesture is taken only when the finger has moved down more than the touch
                // slop, more down than sideways, and the list cannot scroll further up; otherwise
                // the list keeps scrolling.
                if (dy > touchSlop && dy > Math.abs(ev.getX() - downX) && isListAtTop()) {
                    dragging = true;
                    dragStartY = ev.getY();
                    showState(STATE_PULL);
                }
                break;
            default:
                dragging = false;
                break;
        }
        // Returning true hands this and later events of the gesture to onTouchEvent instead of the
        // list.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header grows by half the finger's travel since the drag began: 150 px of
                // travel gives 75 px, still PULL at a 112 px headerHeight, while 224 px gives 112
                // and RELEASE.
                int height = Math.max(0, Math.round((ev.getY() - dragStartY) / 2f));
                setHeaderHeight(height);
                showState(height >= headerHeight ? STATE_RELEASE : STATE_PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A refresh starts only if the header reached headerHeight and a listener is set;
                // the header then stays open until onRefreshComplete. A shorter drag, or no
                // listener, just collapses it.
                if (state == STATE_RELEASE && listener != null) {
                    showState(STATE_REFRESHING);
                    setHeaderHeight(headerHeight);
                    listener.onRefresh();
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean isListAtTop() {
        // An empty list, or one with no child views laid out yet, counts as scrolled to the top.
        if (listView.getCount() == 0 || listView.getChildCount() == 0) {
            return true;
        }
        // At the top means the first item is showing and its top edge has not moved above the
        // list's top padding.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // Only a real change updates the layout params, so repeated move events at the same height
        // cause no relayout.
        if (lp.height != height) {
            lp.height = height;
            header.setLayoutParams(lp);
        }
    }

    private void showState(int newState) {
        state = newState;
        headerProgress.setVisibility(newState == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        if (newState == STATE_RELEASE) {
            headerText.setText(R.string.pull_to_refresh_release);
        } else if (newState == STATE_REFRESHING) {
            headerText.setText(R.string.pull_to_refresh_refreshing);
        } else {
            headerText.setText(R.string.pull_to_refresh_pull);
        }
    }
}
