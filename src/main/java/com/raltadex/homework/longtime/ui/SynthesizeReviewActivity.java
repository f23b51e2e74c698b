/*
 * Shows the lessons due for review, a count line above them, and a header sentence whose quoted
 * part is a tappable link to a web page. initWeight builds the title, back button, header link,
 * notice view and list. Each onResume refreshes domain and student id from shared preferences and
 * requests "getW2mLessonReviewList". A successful reply goes through setData, which writes the
 * count into the notice and hands the items to the adapter. Failures only show a toast.
 */
package com.raltadex.homework.longtime.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.homework.longtime.adapter.ReviewAdapter;
import com.raltadex.homework.longtime.bean.ReviewData;
import com.raltadex.homework.longtime.bean.ReviewInfo;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

//  综合复习类
public class SynthesizeReviewActivity extends BaseActivity {
    /**
     * Assigned in initWeight and written by setData, so a reply must not be handled before
     * initWeight has run.
     */
    private TextView notice_tv;
    private ReviewAdapter adapter;
    /**
     * Re-read from shared preferences on every resume and sent as the first request parameter.
     */
    private String domain;
    private String stuId;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_synthesize_review);
    }


    @Override
    public void initBundleData() {

    }


    @Override
    public void initWeight() {

        final TextView title_tv = (TextView) findViewById(R.id.title_textView);
        title_tv.setText(R.string.synthesize_review_title);

        final ImageView back_iv = (ImageView) findViewById(R.id.back_imgView);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        notice_tv = (TextView) findViewById(R.id.number_notice);

        TextView info_tv = (TextView) findViewById(R.id.top_info_tv);
        String info = getString(R.string.synthesize_review_top_info);
        // The link covers the text between the first and the last double quote, with the quotes
        // themselves left out. For example, in ab"cd"e the indices are 2 and 5, so the span runs
        // from 3 to 5 and covers cd. The string resource must contain a quoted phrase for the
        // range to be valid.
        int startSelectStr = info.indexOf("\"");
        int endSelectStr = info.lastIndexOf("\"");

        SpannableStringBuilder sp = new SpannableStringBuilder(info);

        // Tapping the quoted text opens MyWebActivity, with the target address passed in the
        // "intent_url" extra.
        ClickableSpan mClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                Intent intent = new Intent(SynthesizeReviewActivity.this, MyWebActivity.class);
                intent.putExtra("intent_url", "http://www.app.example/wordMachine/index.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.black2));
                ds.setUnderlineText(true);
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link from spreading to text inserted at either edge.
        sp.setSpan(mClickSpan, startSelectStr + 1, endSelectStr, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        info_tv.setText(sp);
        //开始响应点击事件
        info_tv.setMovementMethod(LinkMovementMethod.getInstance());
        //如果为0，则不显示单词机入口
        if(AccentZSharedPreferences.getwordMachineCihuiSwitch(SynthesizeReviewActivity.this) == 0){
            // A switch value of exactly 0 hides the whole header, including the link. Any other
            // value shows it.
            info_tv.setVisibility(View.GONE);
        }else {
            info_tv.setVisibility(View.VISIBLE);
        }

        RecyclerView list_rv = (RecyclerView) findViewById(R.id.review_list_rv);
        // The single-argument constructor gives a vertical, non-reversed list.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        list_rv.setLayoutManager(linearLayoutManager);

        adapter = new ReviewAdapter(this);
        list_rv.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onNetSuccess(String tag, String result) {
        if (tag.equals("getW2mLessonReviewList")) {
            ReviewData tempObject = gson.fromJson(result, ReviewData.class);
            // This bean reports success in a field named state, where the reading-task bean uses
            // status. Success needs state 0 and non-null info.
            if(tempObject != null && tempObject.state == 0 && tempObject.info != null){
                setData(tempObject.info);
            }else{
                ToastUtils.showBigToast(SynthesizeReviewActivity.this, getString(R.string.error_network_tishi1));//网络异常请稍候再试
            }
        }
    }

    /**
     * Formats the notice with the number of items. With three lessons, the resource receives 3 as
     * its format argument. The full list is then passed to the adapter.
     */
    private void setData(ArrayList<ReviewInfo> info) {
        int size = info.size();
        String notice = getString(R.string.synthesize_review_notice,size);
        notice_tv.setText(notice);

        adapter.setData(info);
    }

    @Override
    public void onNetError(String tag, HttpException error, String msg) {
        if (tag.equals("getW2mLessonReviewList")) {
            ToastUtils.showBigToast(SynthesizeReviewActivity.this, getString(R.string.error_network_tishi1));//网络异常请稍候再试
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        domain = AccentZSharedPreferences.getDomain(this);
        stuId = AccentZSharedPreferences.getStuId(this);
        ArrayList<String> list = new ArrayList<>();
        list.add(domain);
        list.add(stuId);
        // Sends domain and student id in that order, matching the positional parameters of the
        // request.
        requestGetNetData("getW2mLessonReviewList", list);
    }
}
