/*
 * Shows the grades-record menu: a title, a right-hand label for the wrong-answer book and two
 * rows, each of which opens another screen when clicked. The layout and labels are set through the
 * BaseActivity hooks initLayout and initWeight, and onViewClicked chooses the target screen by
 * view id. The data and network hooks are left empty.
 */
package com.raltadex.accentz2;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.im.MyWebActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.CoRecordActivity;
import com.lidroid.xutils.exception.HttpException;

public class MyGradesRecordActivity extends BaseActivity {
    @InjectView(R.id.title_textView)
    TextView titleTextView;
    @InjectView(R.id.right_view)
    TextView rightTextView;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_mygrades_record);
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initWeight() {
        // The right view of the title bar is made visible and labelled as the entry to the
        // wrong-answer book.
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("错题本");
        titleTextView.setText(getResources().getString(R.string.my_grades));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onNetSuccess(String tag, String result) {

    }

    @Override
    public void onNetError(String tag, HttpException arg0, String arg1) {

    }


    @OnClick({R.id.back_imgView, R.id.right_view, R.id.rl_genduRecord, R.id.rl_dubbingRecord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imgView:
                onBackPressed();
                break;
            case R.id.rl_genduRecord:
                //我的跟读
                Intent intent = new Intent(MyGradesRecordActivity.this, MyGradesActivity.class);
                // MyGradesActivity is opened with isNotShowError set to true.
                intent.putExtra("isNotShowError", true);
                startActivity(intent);
                break;
            case R.id.rl_dubbingRecord:
                //配音秀录音
                Intent myrecord = new Intent(this, CoRecordActivity.class);
                // CoRecordActivity receives the string MyDubbingRecord under the key
                // dubbingRecordType.
                myrecord.putExtra("dubbingRecordType", "MyDubbingRecord");
                startActivity(myrecord);
                break;
            case R.id.right_view:
                //错题本
                Intent intent2 = new Intent(MyGradesRecordActivity.this, MyWebActivity.class);
                // MyWebActivity receives the action name gotoWrongBook.action under
                // intent_content.
                intent2.putExtra("intent_content", "gotoWrongBook.action");
                startActivity(intent2);
                break;
            // Any other view id is ignored.
            default:
                break;
        }
    }
}
