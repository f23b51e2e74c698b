/*
 * Classroom answer pad: the student ticks one of six lettered boxes, the letter is sent with the
 * stored student and class details, and the personal and team star counts are then polled. Polling
 * runs on the handler under message 923 with a growing interval. It stops after about two minutes,
 * or earlier when a poll shows a higher personal count than the stored one. In that case a reward
 * dialog opens, whose counter flickers random digits under message 666 before showing the gain;
 * closing it saves the new counts. Pausing suspends a pending poll, and resuming restarts it with
 * the same interval.
 */
package com.raltadex.velranex.answer;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.model.AnswerIntegral;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.MediaUtils;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class AnswerActivity extends BaseActivity {

    private CheckBox ansA_cb,ansB_cb,ansC_cb,ansD_cb,ansE_cb,ansF_cb;
    private TextView selfNum,selfTop,teamNum,teamTop;
    /**
     * Read once from preferences in initBundleData and sent with the requests.
     */
    private String stuId,domain,classId,classType,stuName;
    /**
     * Latest parsed poll result; setIntegral copies its four counts to the views and to
     * preferences.
     */
    private AnswerIntegral integralInfo;
    private Toast toast;
    /**
     * timeTag is the time of the last accepted pick in milliseconds; delay is the next poll
     * interval and allTime the polling time so far, both in seconds.
     */
    private long timeTag=0,delay=3,allTime=0;
    /**
     * Stars gained as found by the last poll; the reward counter shows it, and closing the dialog
     * resets it to 0.
     */
    private int increase;
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Each poll adds the interval just waited to allTime. Polls land at 3, 6, … 60 s, then
            // every 5 s from 65 to 115 s, and the message arriving at 120 s stops polling without
            // a request.
            if(923==msg.what){
                allTime+=delay;
                if(allTime<60){
                   delay=3;
                }else if(allTime>=120){
                    handler.removeCallbacksAndMessages(null);
                    return;
                }else {
                    delay=5;
                }
                getStartInfo();
                handler.sendEmptyMessageDelayed(923,delay*1000);
            }else if(666==msg.what){
                if(randomCount<7){
                    randomCount++;
                    int ran=(int) (Math.random()*10);
                    count.setText(" X "+ran);
                    handler.sendEmptyMessageDelayed(666,100);
                }else {
                    count.setText(" X "+increase);
                    notice.setText("恭喜你获得 "+increase+" 颗星星");
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_answer);
    }

    @Override
    public void initBundleData() {
        stuId=AccentZSharedPreferences.getStuId(this);
        String classValue=AccentZSharedPreferences.getClassId(this);
        // A value such as "12-3" gives classId "12" and classType "3"; a value without a dash
        // leaves both as empty strings in the upload.
        if(classValue.contains("-")){
            classId=classValue.split("-")[0];
            classType=classValue.split("-")[1];
        }else {
            classId="";
            classType="";
        }
        domain=AccentZSharedPreferences.getDomain(this);
        stuName=AccentZSharedPreferences.getStuName(this);
    }

    @Override
    public void initWeight() {
        ansA_cb=(CheckBox) findViewById(R.id.answerA_cb);
        // Each box's tag is the answer letter uploaded when that box is picked.
        ansA_cb.setTag("a");
        ansB_cb=(CheckBox) findViewById(R.id.answerB_cb);
        ansB_cb.setTag("b");
        ansC_cb=(CheckBox) findViewById(R.id.answerC_cb);
        ansC_cb.setTag("c");
        ansD_cb=(CheckBox) findViewById(R.id.answerD_cb);
        ansD_cb.setTag("d");
        ansE_cb=(CheckBox) findViewById(R.id.answerE_cb);
        ansE_cb.setTag("e");
        ansF_cb=(CheckBox) findViewById(R.id.answerF_cb);
        ansF_cb.setTag("f");
        ImageView back=(ImageView) findViewById(R.id.back_imgView);
        // Back stops polling and the counter before leaving.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHandler();
                finish();
            }
        });
        TextView title=(TextView) findViewById(R.id.title_textView);
        title.setText("答题器");
        CompoundButton.OnCheckedChangeListener listener=new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The sound plays on every change, including the unchecks made by clearState.
                MediaUtils.playMp3(AnswerActivity.this,R.raw.answer_select);
                if(isChecked){
                    if(toast!=null){
                        toast.cancel();
                        toast=null;
                    }
                   long time=System.currentTimeMillis();
                   // A check within 150 ms of the last accepted one is undone and not uploaded;
                   // timeTag starts at 0, so the first pick always passes.
                   if(time-timeTag< 150){
                       buttonView.setChecked(false);
                   }else{
                       timeTag=time;
                       // Clearing all six boxes re-enters this listener with isChecked false,
                       // which only plays the sound.
                       clearState();
                       buttonView.setChecked(true);
                       String ans=(String) buttonView.getTag();
                       upLoadAnswer(ans);
                       // clearHandler resets the interval to 3 s and allTime to 0 and drops
                       // pending messages, so each new answer starts a fresh two-minute polling
                       // run.
                       clearHandler();
                       handler.sendEmptyMessageDelayed(923,delay*1000);
                   }
                }
            }
        };
        ansA_cb.setOnCheckedChangeListener(listener);
        ansB_cb.setOnCheckedChangeListener(listener);
        ansC_cb.setOnCheckedChangeListener(listener);
        ansD_cb.setOnCheckedChangeListener(listener);
        ansE_cb.setOnCheckedChangeListener(listener);
        ansF_cb.setOnCheckedChangeListener(listener);
        selfNum=(TextView) findViewById(R.id.self_tv);
        selfTop=(TextView) findViewById(R.id.self_top_tv);
        teamNum=(TextView) findViewById(R.id.team_tv);
        teamTop=(TextView) findViewById(R.id.team_top_tv);
        // The first counts come from preferences kept per student id, so the screen shows the last
        // saved values before any poll returns.
        selfNum.setText(AccentZSharedPreferences.getAnswerSelfNumber(this,stuId) + "");
        selfTop.setText(AccentZSharedPreferences.getAnswerSelfMax(this,stuId) + "");
        teamNum.setText(AccentZSharedPreferences.getAnswerTeamNumber(this,stuId) + "");
        teamTop.setText(AccentZSharedPreferences.getAnswerTeamMax(this,stuId) + "");
    }

    private void clearState(){
        ansA_cb.setChecked(false);
        ansB_cb.setChecked(false);
        ansC_cb.setChecked(false);
        ansD_cb.setChecked(false);
        ansE_cb.setChecked(false);
        ansF_cb.setChecked(false);
    }

    @Override
    public void initData() {
        // One poll at start; timed polling only begins after an answer is picked.
        getStartInfo();
    }

    /**
     * Sends domain and then student id, tagged getPersonalIntegral so that onNetSuccess can route
     * the reply.
     */
    private void getStartInfo(){
        ArrayList<String> list=new ArrayList<>();
        list.add(domain);
        list.add(stuId);
        requestGetNetData("getPersonalIntegral",list,false);
    }


    private void clearHandler(){
        delay=3;
        allTime=0;
        handler.removeCallbacksAndMessages(null);
    }
    private TextView notice,count;
    private int randomCount;
    /**
     * Builds and shows the reward dialog: confirm opens the box and starts the counter, and close
     * saves the counts.
     */
    private void showRewardView(){
        randomCount=0;
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        LayoutInflater inflater=LayoutInflater.from(this);
        View convertView=inflater.inflate(R.layout.answer_reward_dialog,null);
        ImageView light=(ImageView) convertView.findViewById(R.id.reward_dialog_light_iv);
        final ImageView box=(ImageView) convertView.findViewById(R.id.reward_dialog_box_iv);
        final ImageView confirm=(ImageView) convertView.findViewById(R.id.reward_dialog_confirm_iv);
        final ImageView close=(ImageView) convertView.findViewById(R.id.reward_dialog_close_iv);
        notice=(TextView) convertView.findViewById(R.id.reward_dialog_notice_tv);
        count=(TextView) convertView.findViewById(R.id.reward_dialog_count_tv);
        // The light image in the layout must be an AnimationDrawable for this cast to succeed.
        AnimationDrawable drawable = (AnimationDrawable) light.getDrawable();
        drawable.start();
        // Grows the count from nothing to full size over 300 ms, around a pivot at its horizontal
        // centre and twice its height down, and holds the end state.
        final ScaleAnimation scaleAnimation=new ScaleAnimation(0.0f,1f,0.0f,1f, Animation.RELATIVE_TO_SELF,0.5f,
                Animation.RELATIVE_TO_SELF,2);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaUtils.playMp3(AnswerActivity.this, R.raw.answer_reward);
                notice.setText("恭喜你获得 ? 颗星星");
                box.setImageResource(R.drawable.reward_dialog_box_anim);
                AnimationDrawable boxDrawable = (AnimationDrawable) box.getDrawable();
                boxDrawable.start();
                confirm.setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
                count.setVisibility(View.VISIBLE);
                count.startAnimation(scaleAnimation);
                // Starts the 666 counter loop on the handler.
                handler.sendEmptyMessage(666);
            }
        });
        builder.setView(convertView);
        // Not cancelable, so the dialog closes only through the close button, which is what saves
        // the counts.
        builder.setCancelable(false);
        final AlertDialog alertDialog=builder.create();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Saves the counts from the poll that opened the dialog, making the new personal
                // count the baseline for the next comparison.
                setIntegral();
                increase=0;
            }
        });
        // A no-argument ColorDrawable is transparent, so only the inflated layout shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.show();
    }

    /**
     * Copies the four counts from integralInfo to the views and stores them under the student id.
     */
    private void setIntegral(){
        selfNum.setText(integralInfo.getSelfNum() + "");
        selfTop.setText(integralInfo.getSelfMax() + "");
        teamNum.setText(integralInfo.getTeamNum() + "");
        teamTop.setText(integralInfo.getTeamMax() + "");
        AccentZSharedPreferences.setAnswerSelfNumber(this, stuId, integralInfo.getSelfNum());
        AccentZSharedPreferences.setAnswerSelfMax(this, stuId, integralInfo.getSelfMax());
        AccentZSharedPreferences.setAnswerTeamNumber(this, stuId, integralInfo.getTeamNum());
        AccentZSharedPreferences.setAnswerTeamMax(this, stuId, integralInfo.getTeamMax());
    }

    @Override
    public void onNetSuccess(String tag, String result) {
        // Only a reply of exactly "-1" to an upload counts as a failure; other upload replies are
        // ignored.
        if("pushClassAnswer".equals(tag)&&"-1".equals(result)){
            showToast("答案上传失败!");
        }else if("getPersonalIntegral".equals(tag)){
            integralInfo=null;
            try{
                // A parse failure leaves integralInfo null, and the reply is dropped.
                integralInfo=gson.fromJson(result,AnswerIntegral.class);
            }catch (Exception e){

            }
            if(integralInfo!=null){
                int selfNumber=AccentZSharedPreferences.getAnswerSelfNumber(this,stuId);
                // Counts are used only when the server's result is 1. Example: stored 10 and
                // server 13 gives increase 3, stops polling and opens the dialog. A server count
                // of 10 or lower just refreshes the shown and stored counts, and polling goes on.
                if(integralInfo.getResult()==1){
                    if(integralInfo.getSelfNum()>selfNumber){
                        increase=integralInfo.getSelfNum()-selfNumber;
                        handler.removeCallbacksAndMessages(null);
                        showRewardView();
                    }else {
                       setIntegral();

                    }
                }
            }
        }
    }

    @Override
    public void onNetError(String tag, HttpException e, String strMsg) {
        // Network errors show a toast only for answer uploads; failed polls are silent.
        if(e!=null && "pushClassAnswer".equals(tag)){
            showToast("请检查网络!");
        }
    }

    /**
     * Set by onPause when a poll was pending, so that onResume restarts polling.
     */
    private boolean continueGetInfo;
    private void upLoadAnswer(String answer){
        ArrayList<String> list=new ArrayList<>();
        list.add(stuId);
        list.add(classId);
        list.add(classType);
        list.add(domain);
        list.add(stuName);
        list.add(answer);
        requestGetNetData("pushClassAnswer",list,false);
    }

    /**
     * Cancels any toast still showing so that only the newest message is shown.
     */
    private void showToast(String notice){
        if(toast!=null){
            toast.cancel();
            toast=null;
        }
        toast=Toast.makeText(this, notice, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(continueGetInfo){
           continueGetInfo=false;
           // allTime is kept, so polling resumes at the interval it had, e.g. 5 s after more than
           // 60 s of polling.
           handler.sendEmptyMessageDelayed(923,delay*1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a pending poll is suspended; with none pending, nothing is removed and resume does
        // nothing.
        if(handler.hasMessages(923)){
            continueGetInfo=true;
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops all pending messages so that no poll or counter step runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        handler=null;
    }
}
