/*
 * Hosts three test tabs (speaking, listening, reading) as fragments stacked in one container, and
 * lets the user type an exam id to start an answer-card scan. The tab buttons go through onClick
 * to changeSelectState, which shows one fragment, sets the type sent to the search screen and
 * reloads that fragment's data. The scan path runs from the input dialog through a camera
 * permission check (request code 256) to AnswerCardUtil.startScaning with a generated PcHomeWork.
 * The setExam callback then opens ScanningModeActivity for request 99, and onActivityResult
 * forwards its result to ScanResultActivity. exam and pcHomeWork are set in setExam and read in
 * onActivityResult, so setExam has to run before a result can be forwarded.
 */
package com.raltadex.test;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raltadex.accentz3.Search_Content_Result_Acitivity;
import com.raltadex.accentz2.kazeik.bean.ExamBean;
import com.raltadex.accentz2.model.PcHomeWork;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.AnswerCardUtil;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;

import java.util.ArrayList;
import java.util.List;

import kingwaysoft.answercardreader.activities.ScanResultActivity;
import kingwaysoft.answercardreader.activities.ScanningModeActivity;

import net.sourceforge.simcpux.MyLog;

public class TestActivity extends RaltadexBaseActivity implements View.OnClickListener, AnswerCardUtil.AnswerCardCallback {


    private RadioButton mBtnSpeak, mBtnListener, mBtnRead;
    private ImageView mBtnBack;
    /**
     * Reset to false in both onCreate and onDestroy; this class never sets it to true.
     */
    public static boolean flag = false;
    /**
     * Loaded from the "showreadtest" intent extra in initView and read later in onCreate to pick
     * the first visible tab.
     */
    public boolean showReadFragment = false;// 是否显示朗读测试
    /**
     * The order speak, listener, read must match positions 0, 1 and 2 used by changeSelectState
     * and switchFragment.
     */
    private List<Fragment> mFragments;// fragment点位符
    private SpeakFragment speakFragment;
    private ListenerFragment listenerFragment;
    private ReadFragment readFragment;
    private Dialog dialog;
    private String examidinput;
    private TextView scan_errow_words_exam;

    private ExamBean exam;

    private PcHomeWork pcHomeWork;

    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_test);
        // initView must run before the bundle and transaction below, because it loads
        // showReadFragment from the intent; calling it later would make onCreate always see false.
        initView();
        flag = false;
        mFragments = new ArrayList<Fragment>();

        speakFragment = new SpeakFragment();
        listenerFragment = new ListenerFragment();
        readFragment = new ReadFragment();
        mFragments.add(speakFragment);
        mFragments.add(listenerFragment);
        mFragments.add(readFragment);
        // One Bundle instance is shared by the read and speak fragments; the listener fragment
        // gets no arguments.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showreadtest", showReadFragment);
        readFragment.setArguments(bundle);
        speakFragment.setArguments(bundle);
        // All three fragments are added at once so later switches only hide and show them; this
        // branch starts on the reading tab, the other on speaking.
        if (showReadFragment) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fly_text_fragmentContainer, speakFragment)
                    .hide(speakFragment)
                    .add(R.id.fly_text_fragmentContainer, listenerFragment)
                    .hide(listenerFragment)
                    .add(R.id.fly_text_fragmentContainer, readFragment)
                    .show(readFragment).commit();
            mBtnRead.setChecked(true);
            mBtnSpeak.setChecked(false);
            mBtnListener.setChecked(false);
            // 4 matches the reading type that changeSelectState(2) sets; the else branch keeps the
            // default 2, which matches speaking.
            type = 4;
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fly_text_fragmentContainer, speakFragment)
                    .add(R.id.fly_text_fragmentContainer, listenerFragment)
                    .hide(listenerFragment)
                    .add(R.id.fly_text_fragmentContainer, readFragment)
                    .hide(readFragment).show(speakFragment).commit();

        }
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.title_textView);
        TextView tv_datikaid = (TextView) findViewById(R.id.tv_datikaid);
        tv_datikaid.setText("答题卡ID:"+AccentZSharedPreferences.getStuId(this));
        ImageView bt_content_search = (ImageView) findViewById(R.id.right_view);
        mBtnBack = (ImageView) this.findViewById(R.id.back_imgView);

        mBtnSpeak = (RadioButton) findViewById(R.id.btn_test_speak);
        mBtnListener = (RadioButton) findViewById(R.id.btn_test_listener);
        mBtnRead = (RadioButton) findViewById(R.id.btn_test_reading);
        scan_errow_words_exam=(TextView)findViewById(R.id.scan_errow_words_exam);
        mBtnBack.setOnClickListener(this);
        mBtnSpeak.setOnClickListener(this);
        mBtnListener.setOnClickListener(this);
        mBtnRead.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        bt_content_search.setOnClickListener(this);
        showReadFragment = getIntent().getBooleanExtra("showreadtest", false);
        scan_errow_words_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips opening a second dialog while one is already on screen, so repeated taps
                // don't stack dialogs.
                if (dialog == null || !dialog.isShowing()){
                    showInputDialog();
                }

            }
        });

    }

    @Override
    public void onRequestPermissionSuccess(int requestPermissionCode) {
        super.onRequestPermissionSuccess(requestPermissionCode);
        // 256 is the code showInputDialog uses when it asks for the camera, so a granted request
        // resumes the scan with the exam id saved at confirm time.
        if (256 == requestPermissionCode) {
            AnswerCardUtil.startScaning(TestActivity.this, getPcHomeWork(examidinput));
        }
    }

    @Override
    public void onRequestPermissionFailure(int requestPermissionCode) {
        super.onRequestPermissionFailure(requestPermissionCode);
    }

    /**
     * Set to 2 for speaking, 1 for listening and 4 for reading, and sent as the "booktype" extra
     * when the search button is tapped.
     */
    int type = 2;// 学习集类型
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imgView:// 返回
                this.finish();
                break;

            case R.id.right_view:// 搜索
                MyLog.e("WXT", "类名===TestActivity"
                        + "===方法名===onClick: ==" + type);
                startActivity(new Intent(TestActivity.this,
                        Search_Content_Result_Acitivity.class).putExtra("isKind",1)
                        .putExtra("booktype", type));
                break;

            case R.id.btn_test_speak:

                if (!mBtnSpeak.isSelected()) {
                    changeSelectState(0);
                }
                break;

            case R.id.btn_test_listener:
                if (!mBtnListener.isSelected()) {
                    changeSelectState(1);
                }
                break;

            case R.id.btn_test_reading:
                if (!mBtnRead.isSelected()) {
                    changeSelectState(2);
                }
                break;
        }
    }

    /**
     * 测试改变选择状态
     * 
     * @param position
     *            0 跟读测试 1 听力测试 2 朗读测试
     */
    private void changeSelectState(int position) {
        switchFragment(position);
        // Example: tapping the listening button gives position 1, so switchFragment hides
        // fragments 0 and 2 and shows 1, type becomes 1 and listenerFragment reloads its data.
        if (position ==0) {
            type=2;
            speakFragment.initData();
        }else if (position ==1) {
            type=1;
            listenerFragment.initData();
        }else if (position ==2) {
            type=4;
            readFragment.initData();
        }
    }

    @Override
    protected void onDestroy() {
        flag = false;
        // Dismissing here avoids leaking the dialog's window when the activity is destroyed while
        // it is open.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * fragment切换
     * 
     * @param position
     */
    private void switchFragment(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // The bound 3 equals the number of fragments added in onCreate; a position outside 0 to 2
        // would throw from mFragments.get.
        for (int i = 0; i < 3; i++) {
            if (position != i)
                fragmentTransaction.hide(mFragments.get(i));
        }
        fragmentTransaction.show(mFragments.get(position)).commit();
    }

    private void showInputDialog() {
        try {
            dialog = new Dialog(TestActivity.this, R.style.dialog);
            dialog.setContentView(R.layout.layout_read_input_dialog);
            TextView tvConfirm = (TextView) dialog
                    .findViewById(R.id.tv_read_confirm);
            final EditText et_inpnt_scan = (EditText) dialog
                    .findViewById(R.id.et_inpnt_scan);
            // Phone input type limits the keyboard to digits and phone symbols for the exam id.
            et_inpnt_scan.setInputType(InputType.TYPE_CLASS_PHONE);
            tvConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    // The text is read after dismiss, which still leaves the EditText's content
                    // intact; an empty field is passed on as an empty exam id.
                    examidinput = et_inpnt_scan.getText().toString();
                    // Scanning needs the camera, so the scan starts at once only if the permission
                    // is held; otherwise onRequestPermissionSuccess starts it after the user
                    // grants it.
                    boolean permis = checkPermission(TestActivity.this, "android.permission.CAMERA");
                    if (permis) {
                        AnswerCardUtil.startScaning(TestActivity.this, getPcHomeWork(examidinput));
                    } else {
                        requestPermission(TestActivity.this, "android.permission.CAMERA",
                                256);
                    }

                }
            });
            TextView tvCancel = (TextView) dialog
                    .findViewById(R.id.tv_read_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });
            // Not cancelable, so only the confirm or cancel button closes it.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new homework descriptor for each scan attempt; the id is "-" plus the current time
     * in milliseconds, so 123456 ms gives "-123456".
     */
    private PcHomeWork getPcHomeWork(String examId) {
        PcHomeWork pcHomeWorkModle = new PcHomeWork();
        pcHomeWorkModle.worktype = "4";
        pcHomeWorkModle.examId = examId;
        pcHomeWorkModle.interType = "inputType";
        pcHomeWorkModle.id = "-" + System.currentTimeMillis();
        return pcHomeWorkModle;
    }

    @Override
    public void setExam(ExamBean exam, PcHomeWork pcHomeWorkModle) {
        // Both fields are stored before the check below, so an empty exam still replaces the
        // previous values.
        this.exam = exam;
        this.pcHomeWork = pcHomeWorkModle;

        // A null or empty group list shows the input_error toast and stops, so the scanning screen
        // is not opened.
        if (exam.allGroup == null || exam.allGroup.isEmpty() || exam.allGroup.size() == 0){
            ToastUtils.show(this, getString(R.string.input_error));
            return;
        }

        Intent i = new Intent(TestActivity.this, ScanningModeActivity.class);
        // Both the "code" extra and the request code are 99, and onActivityResult handles only
        // that code.
        i.putExtra("code", 99);
        startActivityForResult(i, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding depends only on a non-null result intent and request code 99; resultCode is
        // not consulted.
        if (data != null) {
            switch (requestCode) {
                case 99:
                    // Reuses the returned intent and retargets it to ScanResultActivity, so its
                    // scan extras carry over alongside the exam and homework stored by setExam.
                    data.setClass(TestActivity.this, ScanResultActivity.class);
                    data.putExtra("exam", exam);
                    data.putExtra("pcWork", pcHomeWork);
                    startActivity(data);
                    break;
            }
        }
    }
}
