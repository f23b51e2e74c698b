/*
 * Small stand-in for the com.handmark.pulltorefresh library, written from the app's calls.
 * Only the members the app uses are provided.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh wrapper around a real {@link GridView}. The grid is built from the wrapper's
 * XML attributes, so android:numColumns, spacing and similar set on the wrapper apply to it.
 * The pull indicators sit above and below the grid; item positions are the adapter's own.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView grid = attrs == null ? new GridView(context) : new GridView(context, attrs);
        grid.setId(android.R.id.list);
        return grid;
    }

    @Override
    boolean isReadyForPullStart() {
        return isAbsListAtStart(mRefreshableView, 0);
    }

    @Override
    boolean isReadyForPullEnd() {
        return isAbsListAtEnd(mRefreshableView, 0);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }
}
