/*
 * Decides where the app goes at launch and keeps the stored version code in step with the
 * installed one. onCreate compares the version code saved by the last run with the package's own.
 * It runs one-off resets for stored codes below fixed thresholds, and on an upgrade it runs the
 * update routine and records the new code. With showWelcome cleared, it then opens CoverActivity
 * or AgreementActivity, chosen by the stored secret flag, and finishes. init and initPoints build
 * a four-page guide pager with a row of dots and a start button, and must run in that order
 * because initPoints adds dots to the group that init looks up.
 */
package com.raltadex.velranex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltadex.accentz2.AgreementActivity;
import com.raltadex.accentz2.adapter.WelcomeAdapter;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.accentz2.util.UpdateUtil;
import com.raltadex.kouyu.suzhou.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends AccentZBaseActivity {
    private Context mContext;
    /**
     * Content image for each guide page; its length sets the page count, the number of dots and
     * which index counts as the last page.
     */
    private int[] imgs = {R.drawable.pic_welcom_content_1, R.drawable.pic_welcom_content_2,
            R.drawable.pic_welcom_content_3, R.drawable.pic_welcom_content_4};
    /**
     * Top images, paired by index with imgs; both arrays go to WelcomeAdapter together.
     */
    private int[] imgTs = {R.drawable.pic_welcom_top_1, R.drawable.pic_welcom_top_2, R.drawable.pic_welcom_top_3,
            R.drawable.pic_welcom_top_4};
    private List<ImageView> mList;
    private ViewPager mPager;
    private ImageView[] myPoints;

    private Button mLoadBtn;
    private LinearLayout mGroup, ll_loadingbtn;
    private ImageView mPointImg;
    /**
     * Version code saved by the previous run, read before this run may overwrite it.
     */
    private int mVersionCode;

    /**
     * Layout for the selected dot, which is wider than the square layout in params2 used for the
     * other dots.
     */
    private LinearLayout.LayoutParams params1;
    private LinearLayout.LayoutParams params2;

    SharedPreferences settings;
    /**
     * Name of the preference file that the start button writes silentMode into.
     */
    public static String PREFS_NAME = "com.raltadex.kouyu.welcome";

    private boolean showWelcome = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        mContext = this;
        mVersionCode = AccentZSharedPreferences.getVersioncode(mContext);
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        boolean bool;
        setIsCoveryAction(true);
        // True only when the installed build is newer than the stored one, e.g. stored 558019 and
        // installed 558020; equal codes leave it false.
        bool = getApplicationVersionCode(mContext) > mVersionCode ? true : false;
        // This decides the branch at the end of onCreate: init and initPoints are only reached
        // when it is true.
        showWelcome = false;

        // Stored codes under 556 take the upgrade path even without a newer build, e.g. stored 500
        // and installed 500 still sets bool.
        if (mVersionCode < 556) {
            bool = true;
        }

        // Threshold resets run apart from bool and from each other: a stored code of 558015 skips
        // this one (it is not below 558010) but still runs the next.
        if (mVersionCode < 558010) {
            DatabaseUtil.resetLessonShowDialog(getDatabase(), null);
        }
        if (mVersionCode < 558019) {
            // Clears the three stored FanTing download and playback values.
            AccentZSharedPreferences.setFanTingDownLoadID(getApplicationContext(), "");
            AccentZSharedPreferences.setFanTingDownLoadJson(getApplicationContext(), "");
            AccentZSharedPreferences.setFanTingPlayAudioPosition(getApplicationContext(), "");
        }
        if (bool) {
            // The age and agreement flags are read before onAppUpdate and written back after it,
            // so these choices come through the update step with their earlier values.
            boolean selectAge = AccentZSharedPreferences.isSelectAge(mContext);
            boolean check = AccentZSharedPreferences.isAgreementAccept(mContext);
            UpdateUtil.onAppUpdate(mContext, getDatabase());
            AccentZSharedPreferences.setFirstRun(mContext, true);
            // Storing the installed code makes the next launch of the same build compare equal, so
            // for codes of 556 and above this block runs once per new build.
            AccentZSharedPreferences.setVersioncode(this, getApplicationVersionCode(this));
            AccentZSharedPreferences.setSelectAge(mContext, selectAge);
            AccentZSharedPreferences.setAgreementAccept(mContext, check);
        }
        if (showWelcome) {
            init();
            initPoints();
        } else {
            Intent mainLogin = new Intent();
            // Users with the secret flag set go to CoverActivity; all others go to
            // AgreementActivity.
            if (AccentZSharedPreferences.isAlreadySecret(this)) {
                mainLogin.setClass(this, CoverActivity.class);
            } else {
                mainLogin.setClass(this, AgreementActivity.class);
            }
            startActivity(mainLogin);
            // Finishing takes this screen off the back stack, so Back from the next screen does
            // not return here.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session tracking; the start calls here pair with the end calls in
        // onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(mContext);
    }

    /**
     * Looks up the pager, button and dot group, makes a full-size image view per content image,
     * attaches the adapter and page listener, and sets the start button's first visibility.
     */
    public void init() {
        // 初始化页面
        mPager = (ViewPager) findViewById(R.id.welcome_viewpager);
        mList = new ArrayList<>();
        mLoadBtn = (Button) findViewById(R.id.loadBtn);
        mGroup = (LinearLayout) findViewById(R.id.viewGroup);
        ll_loadingbtn = (LinearLayout) findViewById(R.id.ll_loadingbtn);

        // 初始化引导图列表
        for (int n = 0; n < imgs.length; n++) {
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            img.setLayoutParams(lp);
            img.setScaleType(ImageView.ScaleType.FIT_XY); // 设置图片始终高度跟布局一样高
            img.setImageResource(imgs[n]);
            mList.add(img);
        }

        WelcomeAdapter adapter = new WelcomeAdapter(this, imgs, imgTs);
        mPager.setAdapter(adapter);
        mPager.setOnPageChangeListener(listener); // 滑动的事件

        // 设置按钮跳转
        mLoadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so silentMode is saved before the next activity
                // starts and this one finishes.
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("silentMode", false);
                editor.commit();

                Intent mainLogin = new Intent();
                if (AccentZSharedPreferences.isAlreadySecret(WelcomeActivity.this)) {
                    mainLogin.setClass(WelcomeActivity.this, CoverActivity.class);
                } else {
                    mainLogin.setClass(WelcomeActivity.this, AgreementActivity.class);
                }
                startActivity(mainLogin);
                finish();
            }
        });

        // 设置按钮出现
        if (imgs.length <= 1) {
            // With zero or one image, the first page is also the last, so the start button shows
            // at once and the dots are hidden; otherwise the button waits for the last page.
            mLoadBtn.setVisibility(View.VISIBLE);
            mGroup.setVisibility(View.GONE);
            ll_loadingbtn.setVisibility(View.VISIBLE);
        } else {
            mLoadBtn.setVisibility(View.GONE);
            mGroup.setVisibility(View.VISIBLE);
            ll_loadingbtn.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one dot per image in mGroup, which init must already have found; dot 0 starts
     * selected to match the pager's first page.
     */
    public void initPoints() {
        // 初始化点库

        myPoints = new ImageView[imgs.length];
        // The selected dot is dp_30 by dp_10; the others are dp_10 square.
        params1 = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_30), getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_10));
        params2 = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_10), getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_10));
        // The side margins of 12 are raw pixels, while the top margin comes from a dimension
        // resource.
        params1.setMargins(12, getResources().getDimensionPixelOffset(R.dimen.dp_50), 12, 0);
        params2.setMargins(12, getResources().getDimensionPixelOffset(R.dimen.dp_50), 12, 0);
        for (int i = 0; i < imgs.length; i++) {
            mPointImg = new ImageView(getApplicationContext());
            mPointImg.setLayoutParams(params2);
            myPoints[i] = mPointImg;
            if (i == 0) {
                myPoints[i].setLayoutParams(params1);
                myPoints[i].setBackgroundResource(R.drawable.welcome_point_selected);
            } else {
                myPoints[i].setLayoutParams(params2);
                myPoints[i].setBackgroundResource(R.drawable.welcome_point);
            }
            mGroup.addView(myPoints[i]); //将顶点一个一个的添加到LinearLayout
        }
    }

    /**
     * On each page change, the selected dot takes the wide layout and selected image, and the
     * others revert; the last page swaps the dot row for the start button.
     */
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            // 切换图片时 所对应处理事件
            for (int i = 0; i < myPoints.length; i++) {
                // Only the reset of dot i depends on the loop; the selected-dot and visibility
                // steps repeat on every pass with the same result. With 4 images, selecting page 3
                // shows the button and hides the dots, and page 2 does the reverse.
                myPoints[arg0].setBackgroundResource(R.drawable.welcome_point_selected);
                myPoints[arg0].setLayoutParams(params1);
                if (arg0 != i) { // 设置没有选中的点
                    myPoints[i].setBackgroundResource(R.drawable.welcome_point);
                    myPoints[i].setLayoutParams(params2);
                }
                if (arg0 == imgs.length - 1) { // 设置按钮出现
                    mLoadBtn.setVisibility(View.VISIBLE);
                    ll_loadingbtn.setVisibility(View.VISIBLE);
                    mGroup.setVisibility(View.GONE);
                } else {
                    mLoadBtn.setVisibility(View.GONE);
                    ll_loadingbtn.setVisibility(View.GONE);
                    mGroup.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) { // 正在切换时所做处理

        }

        @Override
        public void onPageScrollStateChanged(int arg0) { // 状态发生变化时所做事件
        }
    };

    /**
     * Reads versionCode from the package manager for this package. Any failure is printed and
     * yields 0, which makes the upgrade check in onCreate false unless the stored code is below
     * 556.
     */
    private int getApplicationVersionCode(Context context) {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
        int versionCode = 0;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
