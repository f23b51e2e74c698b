/*
 * Adapts the speaking-test screen to the "exam_speak_workMode" intent extra: exam mode (0, the
 * default) or practice mode (1). initView runs the subclass's correctGroups before the base setup.
 * In practice mode a skip button seeks the media player to the next recording event. setStatus and
 * setRecordedViews switch the screen between the recording countdown and the skip controls, and
 * the player's position drives both timing methods.
 */
package com.raltadex.test.etest;

import android.view.View;

import com.raltadex.accentz2.util.Commutil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.SpeakTestActivity;
import com.raltadex.test.model.Question;
import com.raltadex.test.model.Time;

import java.util.List;

public abstract class ETestExamActivity extends SpeakTestActivity {


    /**
     * 是否是在练习模式下
     */
    private boolean isExcerise;

    @Override
    protected void initData() {
        super.initData();

        // 0 考试模式 1 练习模式
        int workMode = this.getIntent().getIntExtra("exam_speak_workMode", 0);
        //是否是练习模式
        isExcerise = workMode == 1;
    }


    @Override
    protected void initView() {
        try {
            // Runs before super.initView so the base setup sees the corrected groups; on any
            // exception the toast is shown and the rest of initView, including the base setup, is
            // skipped.
            correctGroups();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getApplicationContext(), "试卷有问题");
            return;
        }
        super.initView();

        if (isExcerise) {
            mTvPass.setVisibility(View.VISIBLE);
            mBtnPass.setVisibility(View.VISIBLE);
            mRlPass.setVisibility(View.VISIBLE);
            mTvStatus.setVisibility(View.INVISIBLE);

            mBtnPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Commutil.isFastClick()) {
                        passTime();
                    }
                }
            });
        }

    }

    /**
     * 当练习模式下，用户可以点击跳过按钮，直接跳到下一段录音的位置
     */
    private void passTime() {
        // Only events before the last one can be skipped, because the seek target is the following
        // event.
        if (mCurrposEvent < allEvents.size() - 1) {
            //设置当前这句在正常录音的情况下已经完成了
            allEvents.get(mCurrposEvent).stat = 1;
            //获取已知的下一个要录音的信息
            Time nextTime = allEvents.get(mCurrposEvent + 1);
            //设置播放位置
            mMediaPlayer.seekTo(Integer.parseInt(nextTime.start) * 100);
        } else {//到达文章末尾了
            ToastUtils.show(getApplicationContext(), "已经到末尾了");
        }
    }

    @Override
    protected void setStatus() {
        // Both modes cancel any running countdown before starting a new one of mRecordTime that
        // ticks every 100 ms, so only one CurrTimeDown is active; practice mode also hides the
        // skip controls while recording.
        if (isExcerise) {
            //练习模式 加入 跳过观看的功能
            if (mCurrTimeDown != null) {
                mCurrTimeDown.cancel();
                mCurrTimeDown = null;
            }
            //练习模式下显示当前录音
            mTvCurrTime.setVisibility(View.VISIBLE);
            mProCurr.setVisibility(View.VISIBLE);
            mIvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText("录音时间");
            //隐藏跳过录音按钮
            mBtnPass.setVisibility(View.GONE);
            mTvPass.setVisibility(View.GONE);
            mRlPass.setVisibility(View.GONE);
            mIvStatus.setImageResource(R.drawable.ic_speak_exam_record);
            //文本框包括进度条都改变一下
            mTvCurrTime.setText(mRecordSecond + "s");
            mProCurr.setMax(mRecordSecond);
            mCurrTimeDown = new CurrTimeDown(mRecordTime, 100L);
            mCurrTimeDown.start();
        } else {
            if (mCurrTimeDown != null) {
                mCurrTimeDown.cancel();
                mCurrTimeDown = null;
            }

            mTvCurrTime.setVisibility(View.VISIBLE);
            mProCurr.setVisibility(View.VISIBLE);
            mIvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText("录音时间");
            mIvStatus.setImageResource(R.drawable.ic_record_test_bottom_recording);

            //文本框包括进度条都改变一下
            mTvCurrTime.setText(mRecordSecond + "s");
            mProCurr.setMax(mRecordSecond);

            mCurrTimeDown = new CurrTimeDown(mRecordTime, 100L);
            mCurrTimeDown.start();
        }
    }


    @Override
    protected void setRecordedViews() {
        // Practice mode hides the whole recording display and brings back the skip controls
        // between recordings, while exam mode keeps the display and only blanks the time text.
        if (isExcerise) {//练习模式
            //进度条清零
            mProCurr.setProgress(0.0F);
            mTvCurrTime.setVisibility(View.INVISIBLE);
            mProCurr.setVisibility(View.INVISIBLE);
            mIvStatus.setVisibility(View.INVISIBLE);
            mTvStatus.setVisibility(View.INVISIBLE);
            mTvStatus.setText("题目说明");
            //显示跳过录音按钮
            mBtnPass.setVisibility(View.VISIBLE);
            mTvPass.setVisibility(View.VISIBLE);
            mRlPass.setVisibility(View.VISIBLE);
        } else {
            //进度条清零
            mProCurr.setProgress(0.0F);
            mTvCurrTime.setText("- -");
        }
    }


    @Override
    protected int getPassTime(long millisUntilFinished) {
        if (mMediaPlayer != null) {
            // Caches the position so getTickTime can fall back on it when the player is gone.
            currentMideaPosition = mMediaPlayer.getCurrentPosition();
        }
        // Integer division gives tenths of a second, e.g. 2567 ms becomes 25.
        return currentMideaPosition / 100;
    }

    /**
     * 返回当前播放位置，以秒为单位（四舍五入）
     */
    @Override
    protected int getTickTime(long millisUntilFinished) {
        // Uses the position last cached by getPassTime when the player is null; e.g. 2567 ms
        // rounds to 3 seconds and 2400 ms to 2.
        int currentPosition = currentMideaPosition;
        if (mMediaPlayer != null) {
            currentPosition = mMediaPlayer.getCurrentPosition();
        }
        return Math.round(currentPosition / 1000.0f);
    }


    @Override
    public boolean isAutoNumber() {
        return false;
    }


    /**
     * 复制试卷组内第一个试题的内容,在此基础上加以改动，生成一个子的试题，用于出现在越过跳转窗口
     *
     * @param questions 空试题组
     * @param position  试题组的postion
     * @throws Exception 获取问题需要
     */
    protected void copyQuestions(List<Question> questions, int position) throws Exception {
        // Only the first question's title is copied and the id is fixed at "-1"; an empty group or
        // question list throws IndexOutOfBoundsException, which reaches the caller through the
        // declared throws.
        Question question = mExamContent.group.get(position).questions.get(0);
        Question newQuestion = new Question();
        newQuestion.title = question.title;
        newQuestion.id = "-1";
        questions.add(newQuestion);
    }

    /**
     * Called first in initView; an implementation may throw to reject the paper, which stops view
     * setup with a toast.
     */
    public abstract void correctGroups() throws Exception;
}
