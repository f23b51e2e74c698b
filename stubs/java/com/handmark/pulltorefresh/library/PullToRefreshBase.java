/*
 * Small stand-in for the com.handmark.pulltorefresh library, written from the app's calls.
 * Only the members the app uses are provided: Mode, OnRefreshListener, OnRefreshListener2,
 * setMode, setOnRefreshListener, onRefreshComplete and getRefreshableView.
 * No custom XML attributes are read (there is no attrs resource for stubs).
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical LinearLayout that hosts a scrollable view (see {@link #getRefreshableView()}) and
 * lets the user pull past its start (top) or end (bottom) to ask for a refresh. While pulling an
 * indicator grows; releasing it past its full height enters the refreshing state and calls the
 * listener. {@link #onRefreshComplete()} hides the indicator again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls are allowed. */
    public enum Mode {
        /**
         * The library's Mode also has MANUAL_REFRESH_ONLY, which this stub lacks, so a user pull
         * here either refreshes or is disabled.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called for a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the direction of the pull that started the refresh. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    static final int STATE_RESET = 0;
    static final int STATE_PULL = 1;
    static final int STATE_RELEASE = 2;
    static final int STATE_REFRESHING = 3;

    private static final float FRICTION = 2.0f;

    T mRefreshableView;
    Indicator mStartIndicator;
    Indicator mEndIndicator;

    /**
     * The start mode here is always PULL_FROM_START until setMode is called, unlike the library,
     * which takes it from the ptrMode XML attribute when one is given.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private int mState = STATE_RESET;
    private boolean mPullingFromStart;
    private boolean mIsBeingDragged;
    private float mInitialX, mInitialY, mDragStartY;
    private int mTouchSlop;

    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        if (attrs != null) {
            // The inner view was built from the same attributes, so it already carries the
            // padding and background; keep them only once.
            setPadding(0, 0, 0, 0);
            mRefreshableView.setBackgroundDrawable(null);
        }
        mRefreshableView.setVisibility(View.VISIBLE);
        mStartIndicator = new Indicator(context, true);
        mEndIndicator = new Indicator(context, false);
        addRefreshableViewAndIndicators(mRefreshableView, mStartIndicator, mEndIndicator);
    }

    /** Builds the hosted view (it receives the wrapper's XML attributes). */
    abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Default placement: indicators above and below the hosted view. */
    void addRefreshableViewAndIndicators(T view, Indicator start, Indicator end) {
        addView(start, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(end, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    abstract boolean isReadyForPullStart();

    abstract boolean isReadyForPullEnd();

    /** The view that scrolls inside this wrapper. */
    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
        mListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
        mListener = null;
    }

    /** Ends the refreshing state and hides the indicators. Safe to call at any time. */
    public final void onRefreshComplete() {
        // Unlike the library, which resets only while refreshing, this resets in any state, so a
        // call during a pull ends that drag and collapses the indicator under the finger.
        mState = STATE_RESET;
        mIsBeingDragged = false;
        mStartIndicator.showState(STATE_PULL);
        mEndIndicator.showState(STATE_PULL);
        mStartIndicator.animateTo(0);
        mEndIndicator.animateTo(0);
    }

    // ----------------------------------------------------------------- touch handling

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                maybeStartDrag(ev);
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    maybeStartDrag(ev);
                }
                if (mIsBeingDragged) {
                    onPull(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                    return true;
                }
                return false;
            default:
                return mIsBeingDragged;
        }
    }

    private void maybeStartDrag(MotionEvent ev) {
        if (mState == STATE_REFRESHING) {
            return;
        }
        float dx = ev.getX() - mInitialX;
        float dy = ev.getY() - mInitialY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mPullingFromStart = true;
        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mPullingFromStart = false;
        } else {
            return;
        }
        mIsBeingDragged = true;
        mDragStartY = ev.getY();
        mState = STATE_PULL;
        indicator(mPullingFromStart).showState(STATE_PULL);
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void onPull(float y) {
        float raw = mPullingFromStart ? (y - mDragStartY) : (mDragStartY - y);
        int distance = Math.max(0, Math.round(raw / FRICTION));
        Indicator ind = indicator(mPullingFromStart);
        ind.setVisibleHeight(distance);
        if (!mPullingFromStart) {
            keepEndVisible();
        }
        int newState = distance >= ind.fullHeight() ? STATE_RELEASE : STATE_PULL;
        if (newState != mState) {
            mState = newState;
            ind.showState(newState);
        }
    }

    private void onRelease() {
        boolean hasListener = mListener != null || mListener2 != null;
        if (mState == STATE_RELEASE && hasListener) {
            final boolean fromStart = mPullingFromStart;
            mState = STATE_REFRESHING;
            Indicator ind = indicator(fromStart);
            ind.showState(STATE_REFRESHING);
            ind.animateTo(ind.fullHeight());
            if (!fromStart) {
                keepEndVisible();
            }
            if (mListener != null) {
                mListener.onRefresh(this);
            } else if (mListener2 != null) {
                if (fromStart) {
                    mListener2.onPullDownToRefresh(this);
                } else {
                    mListener2.onPullUpToRefresh(this);
                }
            }
        } else if (mState != STATE_REFRESHING) {
            onRefreshComplete();
        }
    }

    private Indicator indicator(boolean start) {
        return start ? mStartIndicator : mEndIndicator;
    }

    /** Keeps the bottom of a list in view while the end indicator grows. */
    void keepEndVisible() {
        if (mRefreshableView instanceof AbsListView) {
            AbsListView list = (AbsListView) mRefreshableView;
            int count = list.getCount();
            if (count > 0) {
                list.setSelection(count - 1);
            }
        }
    }

    // ------------------------------------------------------------- AbsListView helpers

    /**
     * True when the list shows its first rows at the top edge. leading is the number of
     * zero-height rows ahead of the first real row (the list's own indicator header).
     */
    static boolean isAbsListAtStart(AbsListView list, int leading) {
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        if (list.getFirstVisiblePosition() > leading) {
            return false;
        }
        View first = list.getChildAt(0);
        return first != null && first.getTop() >= list.getPaddingTop();
    }

    /** True when the last rows are shown and end at the list's bottom edge. */
    static boolean isAbsListAtEnd(AbsListView list, int trailing) {
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        int lastIndex = list.getCount() - 1;
        if (list.getLastVisiblePosition() < lastIndex - trailing) {
            return false;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return last != null && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    // ------------------------------------------------------------------- indicator view

    /**
     * The strip shown while pulling: a small spinner and a label. Its height is set directly
     * (0 when idle); the content keeps its natural height and is clipped.
     */
    static final class Indicator extends ViewGroup {
        private final boolean mStart;
        private final LinearLayout mContent;
        private final ProgressBar mProgress;
        private final TextView mLabel;
        private final int mFullHeight;
        private int mVisibleHeight;
        private ValueAnimator mAnimator;

        Indicator(Context context, boolean start) {
            super(context);
            mStart = start;
            mFullHeight = dp(context, 56);
            mContent = new LinearLayout(context);
            mContent.setOrientation(LinearLayout.HORIZONTAL);
            mContent.setGravity(Gravity.CENTER);
            mContent.setMinimumHeight(mFullHeight);
            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgress.setIndeterminate(true);
            mProgress.setVisibility(View.GONE);
            LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            plp.rightMargin = dp(context, 8);
            mContent.addView(mProgress, plp);
            mLabel = new TextView(context);
            mLabel.setTextColor(Color.GRAY);
            mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mContent.addView(mLabel, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(mContent);
            showState(STATE_PULL);
        }

        private static int dp(Context c, int v) {
            return Math.round(v * c.getResources().getDisplayMetrics().density);
        }

        int fullHeight() {
            return mFullHeight;
        }

        void setVisibleHeight(int h) {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            applyHeight(h);
        }

        private void applyHeight(int h) {
            h = Math.max(0, h);
            if (h != mVisibleHeight) {
                mVisibleHeight = h;
                requestLayout();
            }
        }

        void animateTo(int target) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            if (target == mVisibleHeight) {
                mAnimator = null;
                return;
            }
            final ValueAnimator anim = ValueAnimator.ofInt(mVisibleHeight, target);
            anim.setDuration(200);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    if (mAnimator == anim) {
                        applyHeight((Integer) a.getAnimatedValue());
                    }
                }
            });
            mAnimator = anim;
            anim.start();
        }

        void showState(int state) {
            switch (state) {
                case STATE_RELEASE:
                    mProgress.setVisibility(View.GONE);
                    // The labels are fixed strings in this stub, unlike the library, which takes
                    // them from its string resources, so they follow no locale.
                    mLabel.setText(mStart ? "松开刷新" : "松开加载");
                    break;
                case STATE_REFRESHING:
                    mProgress.setVisibility(View.VISIBLE);
                    mLabel.setText(mStart ? "正在刷新..." : "正在加载...");
                    break;
                default:
                    mProgress.setVisibility(View.GONE);
                    mLabel.setText(mStart ? "下拉刷新" : "上拉加载更多");
                    break;
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                mContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                width = mContent.getMeasuredWidth();
            } else {
                mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            setMeasuredDimension(width, mVisibleHeight);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int ch = mContent.getMeasuredHeight();
            int top = mStart ? (b - t) - ch : 0;
            mContent.layout(0, top, r - l, top + ch);
        }
    }
}
