/*
 * Explains parent authorisation to the user. The "kindanth" intent extra selects which red notice
 * appears. The button style follows the saved school type. The body text is HTML read from shared
 * preferences. The video link opens PlayVideoOnlineActivity with the saved URL, or shows a toast
 * when none is stored. Both the back view and the confirm button simply close the screen. The
 * network callbacks do nothing.
 */
package com.raltadex.accentz2;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

public class ParentAccreditActivity extends BaseActivity {

    @InjectView(R.id.title_textView)
    TextView title;
    @InjectView(R.id.parent_info_tv)
    TextView info_tv;
    @InjectView(R.id.know_bt)
    Button know_bt;
    @InjectView(R.id.red_txt)
    TextView redTxt;
    @InjectView(R.id.playVideo_tv)
    TextView playVideo;

    /**
     * Defaults to 1 when the extra is absent; only the value 2 selects the other notice.
     */
    int kind;

    @Override
    public void initBundleData() {
        kind = getIntent().getIntExtra("kindanth", 1);
    }

    @Override
    public void initWeight() {
        // School type "1" gets one rounded blue background; any other value, including null, gets
        // the second.
        if ("1".equals(AccentZSharedPreferences.getSchoolType(this))) {
            know_bt.setBackgroundResource(R.drawable.round_rectangle_blue_r4);
        } else {
            know_bt.setBackgroundResource(R.drawable.round_rectangle_blue02);
        }

        title.setText(R.string.parent_accredit_title);
        if (2 == kind) {
            redTxt.setText(R.string.parent_accredit_notice_word);
        } else {
            redTxt.setText(R.string.parent_accredit_notice_follow);
        }

        playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = AccentZSharedPreferences.getVideoUrl(ParentAccreditActivity.this);
                // A null or empty saved URL shows a toast instead of opening the player.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showBigToast(ParentAccreditActivity.this, "获取链接失败，请稍后再试");
                } else {
                    Intent intent = new Intent(ParentAccreditActivity.this, PlayVideoOnlineActivity.class);
                    intent.putExtra("video_url", url);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Html.fromHtml turns the stored markup into styled text.
        info_tv.setText(Html.fromHtml(AccentZSharedPreferences.getAuthVaildContent(this)));
    }

    /**
     * Confirming and going back both just close the screen.
     */
    @OnClick({R.id.back_imgView, R.id.know_bt})
    public void click(View v) {
        finish();
    }

    @Override
    public void onNetSuccess(String tag, String result) {
    }

    @Override
    public void onNetError(String tag, HttpException error, String text) {
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_parent_accredit);
    }

}
