/*
 * Shows a student's current word match. On each resume it requests the match for the id from
 * getStuId. onNetSuccess parses the reply into data and then fills the detail panel, or shows an
 * animated empty state when there is no usable result. showInfoView lays out up to three rounds
 * (recognize, spell, read) from a comma-separated type list, with scores, finished/total counts,
 * and locks on later rounds while an earlier score is negative. All clicks go through onClick by
 * view id: the first two rounds open a shared confirm dialog whose choice is kept in actionTag,
 * and the read round fetches follow-read info before starting PermissionCheckActivity.
 */
package com.raltadex.homework.wordking.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.practice.PermissionCheckActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.homework.wordking.bean.FollowMathInfoMode;
import com.raltadex.homework.wordking.bean.WordChampionBean;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 擂台明细UI
 */
public class WordChampionActivity extends BaseActivity {


    @InjectView(R.id.title_textView)
    TextView titleView;
    @InjectView(R.id.right_tView)
    TextView rightButton;


    @InjectView(R.id.no_info_rl)
    RelativeLayout noInfo;
    @InjectView(R.id.teacher_iv)
    ImageView teacher;


    @InjectView(R.id.detail_rl)
    RelativeLayout detail;
    @InjectView(R.id.recognize_item)
    LinearLayout recognizeItem;
    @InjectView(R.id.spell_item)
    LinearLayout spellItem;
    @InjectView(R.id.read_item)
    LinearLayout readItem;
    @InjectView(R.id.recognize_index)
    TextView recognizeIndex;
    @InjectView(R.id.spell_index)
    TextView spellIndex;
    @InjectView(R.id.read_index)
    TextView readIndex;
    @InjectView(R.id.total_score_tv)
    TextView totalScore_tv;
    @InjectView(R.id.recognize_title_tv)
    TextView recognizeTitle_tv;
    @InjectView(R.id.recognize_count_tv)
    TextView recognizeCount_tv;
    @InjectView(R.id.recognize_score_tv)
    TextView recognizeScore_tv;
    @InjectView(R.id.spell_title_tv)
    TextView spellTitle_tv;
    @InjectView(R.id.spell_count_tv)
    TextView spellCount_tv;
    @InjectView(R.id.spell_score_tv)
    TextView spellScore_tv;
    @InjectView(R.id.read_title_tv)
    TextView readTitle_tv;
    @InjectView(R.id.read_count_tv)
    TextView readCount_tv;
    @InjectView(R.id.read_score_tv)
    TextView readScore_tv;

    @InjectView(R.id.recognize_background)
    FrameLayout recognizeBackground;
    @InjectView(R.id.recognize_tv)
    TextView recognizeText;
    @InjectView(R.id.recognize_iv)
    ImageView recognizeLock;

    @InjectView(R.id.spell_background)
    FrameLayout spellBackground;
    @InjectView(R.id.spell_tv)
    TextView spellText;
    @InjectView(R.id.spell_iv)
    ImageView spellLock;

    @InjectView(R.id.read_background)
    FrameLayout readBackground;
    @InjectView(R.id.read_tv)
    TextView readText;
    @InjectView(R.id.read_iv)
    ImageView readLock;

    /**
     * Both dialogs are built on first use and then reused for the life of the activity.
     */
    private Dialog joinDialog;
    private Dialog noticeDialog;

    /**
     * Set only when the reply to the match request parses. The rank, join-confirm and read-round
     * paths all read matchData from it.
     */
    private WordChampionBean data;

    /**
     * Holds the round chosen when the join dialog was last opened. The confirm listener is created
     * once and cannot capture a per-call tag, so it reads this field when tapped.
     */
    private int actionTag;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_word_champion);

    }

    @Override
    public void initBundleData() {


    }

    @Override
    public void initData() {


    }

    /**
     * Requesting on every resume means that coming back from a round screen refreshes the counts,
     * scores and locks.
     */
    @Override
    protected void onResume() {
        getData();
        super.onResume();
    }

    /**
     * The one parameter is the stored student id. The tag string names the call and is the key
     * that onNetSuccess and onNetError match on.
     */
    public void getData() {
        ArrayList<String> list = new ArrayList<>();
        String stuId = AccentZSharedPreferences.getStuId(this);
        list.add(stuId);
        requestGetNetData("getStudentW2mMatch", list, true);
    }

    @Override
    public void initWeight() {
        titleView.setText(R.string.champion_title);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.champion_history);
    }

    /**
     * teacher's drawable must be an AnimationDrawable for this cast to work. Starting it here
     * makes the empty state animate each time it is shown.
     */
    private void showNoInfoView() {
        detail.setVisibility(View.GONE);
        noInfo.setVisibility(View.VISIBLE);

        AnimationDrawable animationDrawable=(AnimationDrawable)teacher.getDrawable();
        animationDrawable.start();
    }

    private void showInfoView(WordChampionBean data) {
        noInfo.setVisibility(View.GONE);
        detail.setVisibility(View.VISIBLE);

        String total;
        // Only iscomp equal to 1 shows the sum; any other value shows "--". For example, iscomp 1
        // with sum 85 gives the total label, then 85, then the score label.
        if(data.matchData.iscomp==1){
            total=getString(R.string.champion_total)+data.matchData.sum+getString(R.string.lable_score);
        }else{
            total=getString(R.string.champion_total)+"--";
        }
        totalScore_tv.setText(total);

        int maxCount=data.matchData.matchtotal;
        int recognizeFinish = data.matchData.bianshi;
        int spellFinish = data.matchData.tingxie;
        int readFinish = data.matchData.gendu;
        int recognizeScore = data.matchData.bianshiscore;
        int spellScore = data.matchData.tingxiescore;
        int readScore = data.matchData.genduscore;

        // Example: types "1,3" shows the recognize item numbered 01, hides spell, and numbers read
        // 02. Entries are compared as whole strings.
        String types = data.matchData.types;
        String[] strings = types.split(",");
        List<String> type = Arrays.asList(strings);

        int index = 1;
        if (type.contains("1")) {

            recognizeItem.setVisibility(View.VISIBLE);
            // Concatenating "0" gives two-digit labels only while index stays below 10. There are
            // at most three rounds here.
            recognizeIndex.setText("0" + index);
            index++;
        } else {
            recognizeItem.setVisibility(View.GONE);
            // A round that is not part of the match gets score 0. That way it shows a number
            // instead of "--" and never locks the rounds after it.
            recognizeScore = 0;
        }


        if (type.contains("2")) {
            spellItem.setVisibility(View.VISIBLE);
            spellIndex.setText("0" + index);
            index++;
        } else {
            spellItem.setVisibility(View.GONE);
            spellScore = 0;
        }


        if (type.contains("3")) {
            readItem.setVisibility(View.VISIBLE);
            readIndex.setText("0" + index);
        } else {
            // readScore is left as received, because no later round depends on it and its item is
            // hidden anyway.
            readItem.setVisibility(View.GONE);
        }

        String recognize;
        String spell;
        String read;
        // Only -1 is shown as "--"; any other value, including another negative one, is printed as
        // a number. The lock checks below use less than zero instead.
        if(recognizeScore==-1){
            recognize=getString(R.string.champion_score)+"--";
        }else{
            recognize=getString(R.string.champion_score)+recognizeScore+getString(R.string.lable_score);
        }
        if(spellScore==-1){
            spell=getString(R.string.champion_score)+"--";
        }else{
            spell=getString(R.string.champion_score)+spellScore+getString(R.string.lable_score);
        }
        if(readScore==-1){
            read=getString(R.string.champion_score)+"--";
        }else{
            read=getString(R.string.champion_score)+readScore+getString(R.string.lable_score);
        }
        recognizeScore_tv.setText(recognize);
        spellScore_tv.setText(spell);
        readScore_tv.setText(read);

        // Every round divides by the same matchtotal. For example, 3 finished out of 10 shows the
        // count label and then 3/10.
        String recognizeCount =getString(R.string.champion_count)+recognizeFinish+"/"+maxCount;
        String spellCount =getString(R.string.champion_count)+spellFinish+"/"+maxCount;
        String readCount =getString(R.string.champion_count)+readFinish+"/"+maxCount;
        recognizeCount_tv.setText(recognizeCount);
        spellCount_tv.setText(spellCount);
        readCount_tv.setText(readCount);

        // A round counts as finished once its finished count reaches or passes maxCount; it is
        // then disabled and grayed out. recognizeLock is hidden in both branches, so the first
        // round is never locked.
        if (recognizeFinish >= maxCount) {
            recognizeBackground.setEnabled(false);
            recognizeText.setText(R.string.champion_finish);
            recognizeText.setTextColor(getResources().getColor(R.color.gray8));
            recognizeLock.setVisibility(View.GONE);
        } else {
            recognizeBackground.setEnabled(true);
            recognizeText.setText(R.string.champion_join);
            recognizeText.setTextColor(getResources().getColor(R.color.blue4));
            recognizeLock.setVisibility(View.GONE);
        }

        // Spell stays locked while the recognize score is negative. For example, recognizeScore -1
        // disables spell, hides its text and shows spellLock.
        if (recognizeScore < 0) {
            spellBackground.setEnabled(false);
            spellText.setVisibility(View.GONE);
            spellLock.setVisibility(View.VISIBLE);
            spellTitle_tv.setTextColor(getResources().getColor(R.color.colorTextHome1));
        } else {
            spellTitle_tv.setTextColor(getResources().getColor(R.color.blue4));
            spellText.setVisibility(View.VISIBLE);
            spellLock.setVisibility(View.GONE);
            if (spellFinish >= maxCount) {
                spellBackground.setEnabled(false);
                spellText.setTextColor(getResources().getColor(R.color.gray8));
                spellText.setText(R.string.champion_finish);
            } else {
                spellBackground.setEnabled(true);
                spellText.setTextColor(getResources().getColor(R.color.blue4));
                spellText.setText(R.string.champion_join);
            }
        }

        // Read unlocks only when both earlier scores are zero or more. A round missing from types
        // was already set to 0, so it does not block read.
        if (recognizeScore < 0 || spellScore < 0) {
            readBackground.setEnabled(false);
            readText.setVisibility(View.GONE);
            readLock.setVisibility(View.VISIBLE);
            readTitle_tv.setTextColor(getResources().getColor(R.color.colorTextHome1));
        } else {
            readTitle_tv.setTextColor(getResources().getColor(R.color.blue4));
            readText.setVisibility(View.VISIBLE);
            readLock.setVisibility(View.GONE);

            if (readFinish >= maxCount) {
                readBackground.setEnabled(false);
                readText.setText(R.string.champion_finish);
                readText.setTextColor(getResources().getColor(R.color.gray8));
            } else {
                readBackground.setEnabled(true);
                readText.setText(R.string.champion_join);
                readText.setTextColor(getResources().getColor(R.color.blue4));
            }
        }
    }

    /**
     * Single handler for every clickable id, attached through the debouncing listeners set up at
     * injection.
     */
    @OnClick({R.id.back_imgView, R.id.question_iv, R.id.recognize_background, R.id.spell_background, R.id.read_background, R.id.check_rank_bt, R.id.right_tView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_imgView:
                finish();
                break;
            case R.id.question_iv:
                showNoticeDialog();
                break;
            case R.id.recognize_background:
                // The values 1 and 2 here must match the cases in the join dialog's confirm
                // listener.
                showJoinDialog(1);
                break;
            case R.id.spell_background:
                showJoinDialog(2);
                break;
            case R.id.read_background:
                // The read round skips the confirm dialog and starts a network check. Its reply
                // decides whether the next screen opens.
                getFollowInfoData();
                break;

            case R.id.check_rank_bt:
                Intent rIntent = new Intent(WordChampionActivity.this, WKRankActivity.class);
                // matchId is passed as a string, built by concatenating it with "".
                rIntent.putExtra("matchId", data.matchData.matchId + "");
                rIntent.putExtra("classData", data.matchData.classIdAndName);
                startActivity(rIntent);
                break;

            case R.id.right_tView:
                startActivity(new Intent(this,WKRecordActivity.class));
                break;


        }
    }



    /**
     * The first call builds the dialog and its listeners; later calls only update actionTag and
     * show it. actionTag is set before show so that confirm acts on the round just tapped.
     */
    private void showJoinDialog(int tag) {
        if (joinDialog == null) {
            joinDialog = MyDialogUtils.getTwoBtnDialog(this, getString(R.string.champion_join_notice));
            TextView title = (TextView) joinDialog.findViewById(R.id.title_tView);
            title.setText(R.string.prompt);
            Button left = (Button) joinDialog.findViewById(R.id.left_btn);
            Button right = (Button) joinDialog.findViewById(R.id.right_btn);

            left.setText(R.string.champion_join_cancel);
            right.setText(R.string.champion_join_confirm);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    joinDialog.dismiss();
                }
            });

            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    joinDialog.dismiss();
                    // Tag 1 calls goToWkTXAct with the match id, gameTime and matchName. Tag 2
                    // calls goToWkTingXieAct with the match id only. Any other tag just dismisses
                    // the dialog.
                    switch (actionTag) {
                        case 1:
                            Commutil.goToWkTXAct(WordChampionActivity.this, String.valueOf(data.matchData.matchId), String.valueOf(data.matchData.gameTime), data.matchData.matchName);
                            break;
                        case 2:
                            Commutil.goToWkTingXieAct(WordChampionActivity.this, String.valueOf(data.matchData.matchId));
                        break;

                    }
                }
            });
        }

        actionTag = tag;
        joinDialog.show();
    }

    /**
     * Sends the current match id. The reply comes back to onNetSuccess under this same tag.
     */
    private void getFollowInfoData() {
        ArrayList<String> list = new ArrayList<>();
        list.add(String.valueOf(data.matchData.matchId));
        requestGetNetData("getFollowReadMatchInfo", list, true);
    }

    private void showNoticeDialog() {
        if (noticeDialog == null) {
            noticeDialog = MyDialogUtils.getOneBtnDialog(this, getString(R.string.champion_score_notice), getString(R.string.queding), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noticeDialog.dismiss();
                }
            });
        }
        noticeDialog.show();
    }

    @Override
    public void onNetSuccess(String tag, String result) {
        // A null parse result and any exception both lead to the empty view. The exception can
        // also come from showInfoView itself, after the panel has been partly updated.
        if ("getStudentW2mMatch".equals(tag)) {
            try {
                data = gson.fromJson(result, WordChampionBean.class);
                if (data != null) {
                    showInfoView(data);
                } else {
                    showNoInfoView();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showNoInfoView();
            }
        } else if ("getFollowReadMatchInfo".equals(tag)) {
            try {
                FollowMathInfoMode followMathInfoMode = Commutil.useJsonReader(result,
                        FollowMathInfoMode.class);

                int status = followMathInfoMode.status;

                // Only status 0 goes on to the next screen; any other status shows the network
                // error toast.
                if (status == 0) {

                    Intent intt = new Intent(this, PermissionCheckActivity.class);
                    // The parsed info is given the current match id before it is sent as the extra
                    // named definedLessonId. For that, its type must be Serializable or
                    // Parcelable.
                    followMathInfoMode.matchId = data.matchData.matchId + "";
                    intt.putExtra("definedLessonId",
                            followMathInfoMode);
                    startActivity(intt);

                } else {
                    ToastUtils.showBigToast(this, getResources().getString(R.string.network_error));
                }

            } catch (Exception e) {
                // A parse failure here is logged and shows the same message as a bad status.
                e.printStackTrace();
                ToastUtils.showBigToast(this, getResources().getString(R.string.network_error));
            }
        }
    }

    /**
     * Only a failed match request switches to the empty view. A failed follow-read request gets no
     * handling here, so the screen stays as it was.
     */
    @Override
    public void onNetError(String tag, HttpException e, String content) {
        if ("getStudentW2mMatch".equals(tag)) {
            showNoInfoView();
        }
    }



}
