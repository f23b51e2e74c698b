/*
 * Lists only the man-machine dialogue homework on a screen driven by the HomeworkListActivity base
 * class. The base class calls the init hooks, which set the layout, the title and the empty-text
 * and list views, and then start loadWorks. isListed decides which works are kept. Both network
 * callbacks pass their results straight back to the base class.
 */
package com.raltadex.accentz2;

import android.widget.TextView;

import com.raltadex.accentz2.model.BlackBoradWork;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.constant.Constant;
import com.lidroid.xutils.exception.HttpException;

/**
 * The man-machine dialogue (人机对话) homework of the student's homework list; a row opens the dialogue download.
 */
public class RenjiWorkActivity extends HomeworkListActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_renji_work);
    }

    @Override
    public void initBundleData() {
    }

    @Override
    public void initWeight() {
        ((TextView) findViewById(R.id.title_textView)).setText(R.string.im_home_title_renji);
        initWorkList(R.id.tv_renji_work_empty, R.id.lv_renji_work);
    }

    @Override
    public void initData() {
        loadWorks();
    }

    @Override
    protected boolean isListed(BlackBoradWork work) {
        // A work is kept only when its type equals RENJI_DIALOG and it carries homeworkInfo. A
        // dialogue work whose homeworkInfo is null is dropped.
        return Constant.RENJI_DIALOG.equals(work.homeworkType) && work.homeworkInfo != null;
    }

    @Override
    protected String emptyMessage() {
        return getString(R.string.im_home_renji_empty);
    }

    @Override
    public void onNetSuccess(String action, String data) {
        // The action name is ignored, so every successful reply goes to the base class as the work
        // list.
        onWorksLoaded(data);
    }

    @Override
    public void onNetError(String action, HttpException error, String msg) {
        onWorksFailed(error, msg);
    }
}
