/*
 * Shows a placeholder screen explaining why no match can be entered, based on a MatchStateBean
 * passed in the "data" extra. initBundleData reads the bean and finishes the screen if it is
 * missing. initWeight then sets the message lines and the retry button's visibility from its
 * result code.
 */
package com.raltadex.accentz3.auditions;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltadex.accentz3.kazeik.BaseActivity;
import com.raltadex.accentz2.kazeik.bean.MatchStateBean;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.AccentZApplication;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

public class NoMatchActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set in initBundleData and read in initWeight, so the bundle must be read before the views
     * are set up.
     */
    MatchStateBean matchState;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_sm://返回
                finish();
                break;
        }
    }


    @Override
    public void initWeight() {

        TextView tv_title = (TextView) findViewById(R.id.tv_title_text);
        tv_title.setText(getResources().getString(R.string.audition_match));
        findViewById(R.id.home_sm).setOnClickListener(this);//返回

        findViewById(R.id.tv_right).setVisibility(View.INVISIBLE);

        Button btn_reflash = (Button) findViewById(R.id.retry);
        TextView tv_msg1 = (TextView) findViewById(R.id.no_audition_tv1);
        TextView tv_msg2 = (TextView)findViewById(R.id.no_audition_tv2);

        // Code -1 keeps the layout's default first message and hides the retry button and second
        // line. Codes no branch lists leave all three views as the layout defines them.
        if(matchState.result==-1){
            btn_reflash.setVisibility(View.GONE);
            tv_msg2.setVisibility(View.GONE);

        }else if(matchState.result==10||matchState.result==-9){
            //获取比赛状态失败，显示刷新按钮
            btn_reflash.setVisibility(View.VISIBLE);
            tv_msg2.setVisibility(View.VISIBLE);
            tv_msg2.setText("请刷新重试");
            tv_msg1.setText("获取比赛状态失败");

        }else if (matchState.result==-99){
            //手机端暂不支持该类型比赛
            btn_reflash.setVisibility(View.GONE);
            tv_msg2.setVisibility(View.GONE);
            tv_msg1.setText("本次海选比赛的类型为听说测试，手机暂不支持，你可以在电脑端完成。");

        }else if(matchState.result==11){

            btn_reflash.setVisibility(View.GONE);
            tv_msg1.setText("本校还未组织口语比赛活动");
            tv_msg2.setVisibility(View.VISIBLE);
            tv_msg2.setText("去看看别的吧~");
        }

    }


    @Override
    public void initBundleData() {
        //接收传递的比赛状态
        matchState = (MatchStateBean)getIntent().getSerializableExtra("data");
        // A missing or non-MatchStateBean extra gives null here. The screen then shows a toast and
        // closes instead of drawing.
        if (matchState==null){
            ToastUtils.show(this,"数据获取失败，请稍后重试");
            finish();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_audition_empty);
        AccentZApplication.getInstance().addActivityForContestants(this);
    }

    @Override
    public void onNetSuccess(String tag, String result) {

    }

    @Override
    public void onNetError(String tag, HttpException exception, String message) {

    }


}
