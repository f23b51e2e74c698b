/*
 * Small stand-in for the com.handmark.pulltorefresh library, written from the app's calls.
 * Only the members the app uses are provided.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh wrapper around a real {@link ListView}. The pull indicators live inside the
 * list as its first header row and last footer row (neither is clickable), so adapter rows
 * start at position 1 in item-click callbacks.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = attrs == null ? new ListView(context) : new ListView(context, attrs);
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    void addRefreshableViewAndIndicators(ListView list, Indicator start, Indicator end) {
        list.addHeaderView(start, null, false);
        list.addFooterView(end, null, false);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    @Override
    boolean isReadyForPullStart() {
        return isAbsListAtStart(mRefreshableView, 1);
    }

    @Override
    boolean isReadyForPullEnd() {
        return isAbsListAtEnd(mRefreshableView, 1);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }
}
