package com.raltadex.accentz2.practice;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.langdi.jni.FlexCourseware;
import com.langdi.jni.TestCourseware;
import com.langdi.jni.model.AnaResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raltadex.accentz2.http.UrlConstants;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.model.Lesson;
import com.raltadex.accentz2.model.Sentence;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.accentz2.util.RecorderUtil;
import com.raltadex.im.model.CouserTaskMode;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.jni.QRLC;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Follow-reading of one lesson on the device (the practice host's 跟读 tab and the match's reading round): its
 * sentences from SQLite, a tap plays the teacher's sound from the courseware reader, the record button records
 * the pupil and the speech scorer scores the sentence; the submit button keeps the lesson's score
 * (saveStudentScore, resultType "0": 我的跟读) and uploads it with the given action (with its homework's id), or hands
 * it to the listener.
 */
public class FollowReadPractice {

    /** Where a finished lesson's score goes instead of the follow-read upload (the match's reading round). */
    public interface OnLessonScored {
        void onScored(Lesson lesson, int score, String sentenceScores);
    }

    private final Activity activity;
    private final SQLiteDatabase db;
    private final ListView sentenceList;
    private final Button record;
    private final TextView result;
    private OnLessonScored onScored;
    private Lesson lesson;
    private int[] scores = new int[0];
    private int current = -1;
    /** The sentence the running recording reads: the one scored when it stops. */
    private int recorded = -1;
    /** A sentence was read since the last sent score: a send needs a new reading; a failed send leaves it unsent. */
    private boolean unsent;
    /** The reading's score is kept in 我的跟读 (once, however often it is sent). */
    private boolean kept;
    private RecorderUtil recorder;
    private MediaPlayer player;

    public FollowReadPractice(Activity activity, SQLiteDatabase db) {
        this.activity = activity;
        this.db = db;
        sentenceList = (ListView) activity.findViewById(R.id.lv_all_gendu_sentences);
        record = (Button) activity.findViewById(R.id.btn_all_gendu_record);
        result = (TextView) activity.findViewById(R.id.tv_all_gendu_result);
        sentenceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                current = position;
                playTeacher();
            }
        });
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecord();
                } else {
                    stopAndScore();
                }
            }
        });
        activity.findViewById(R.id.btn_all_gendu_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void setOnLessonScored(OnLessonScored onScored) {
        this.onScored = onScored;
    }

    /** Shows the lesson of this book and log id as it is on the device. */
    public void show(long bookId, long lessonId) {
        lesson = DatabaseUtil.getPackedLesson(db, activity, lessonId, "0", bookId);
        scores = new int[lesson == null || lesson.sentences == null ? 0 : lesson.sentences.size()];
        current = -1;
        result.setText("");
        refresh();
    }

    private void refresh() {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < scores.length; i++) {
            rows.add(lesson.sentences.get(i).senText + (scores[i] > 0 ? "  " + scores[i] : ""));
        }
        sentenceList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, rows));
        if (current >= 0) {
            sentenceList.setItemChecked(current, true);
        }
    }

    /** The sentence's teacher sound, fetched from the courseware reader as the dictation fetches it, played. */
    private void playTeacher() {
        Sentence s = lesson.sentences.get(current);
        CommonUtil.FILE_RECORD = activity.getFilesDir().getAbsolutePath();
        String teacherPath = CommonUtil.FILE_RECORD + "/teacher.wav";
        String packagePath = Commutil.getDownFilePath("" + lesson.logid, 0, "" + lesson.bookId);
        QRLC qrlc = new QRLC();
        int wavResult;
        if (lesson.bookId == 59 && lesson.id == 1 && !AccentZSharedPreferences.getisPreDown(activity.getApplicationContext())) {
            wavResult = qrlc.getCoursewareSentenceGetV002(packagePath, (int) s.id, s.type,
                    CommonUtil.FILE_RECORD + "/explain.wav", teacherPath, CommonUtil.FILE_RECORD + "/test.wav.meta-modcf");
        } else {
            wavResult = qrlc.getCoursewareSentenceGetV002Lock(packagePath, (int) s.id, s.type,
                    CommonUtil.FILE_RECORD + "/explain.wav", teacherPath, CommonUtil.FILE_RECORD + "/test.wav.meta-modcf");
        }
        if (wavResult != 0) {
            ToastUtils.show(activity, activity.getString(R.string.screens_gendu_lost));
            return;
        }
        try {
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            player.setDataSource(teacherPath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startRecord() {
        if (current < 0) {
            return;
        }
        recorder = new RecorderUtil(true, MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        recorder.setOutputFile(CommonUtil.FILE_RECORD + "/genduRecord.wav");
        recorder.prepare();
        recorder.start();
        recorded = current;
        record.setText(R.string.screens_gendu_stop);
    }

    /** Scores the recording as the word screens do (the grammar, then the scorer); a failure asks to try again. */
    private void stopAndScore() {
        recorder.stop();
        recorder.release();
        recorder = null;
        record.setText(R.string.screens_gendu_record);
        String text = lesson.sentences.get(recorded).senText.replaceAll("[^A-Za-z' ]", " ").trim().replaceAll(" +", " ");
        File grammarDir = new File(CommonUtil.getSdpath() + "/arivoc/Gram8dir2");
        grammarDir.mkdirs();
        new FlexCourseware().playCoursewareFlex(CommonUtil.getSdpath() + "/raltadex/accentz/Data",
                "start(_S). _S ---> " + text + " | _FILL.", grammarDir.toString(), 0, "Lang");
        AnaResult ana = new TestCourseware().playCourseware(grammarDir + File.separator,
                CommonUtil.FILE_RECORD + "/genduRecord.wav", text, 0, "");
        if (ana.returncode != 0 || ana.dataWord == null) {
            ToastUtils.show(activity, "分析录音失败，请尝试再次练习");
            return;
        }
        int sum = 0;
        int n = 0;
        for (int w = 0; w < ana.wordSize; w++) {
            for (int k = 0; k < ana.dataWord[w].syllableSize; k++) {
                sum += ana.dataWord[w].slb_score[k];
                n++;
            }
        }
        scores[recorded] = Math.max(1, n == 0 ? 0 : sum / n);
        unsent = true;
        kept = false;
        refresh();
    }

    /** Keeps and sends the lesson's score: the mean of the scored sentences. */
    private void submit() {
        int sum = 0;
        int n = 0;
        StringBuilder each = new StringBuilder();
        for (int i = 0; i < scores.length; i++) {
            if (scores[i] > 0) {
                sum += scores[i];
                n++;
                each.append(each.length() == 0 ? "" : ",").append(lesson.sentences.get(i).id).append(':').append(scores[i]);
            }
        }
        if (n == 0 || !unsent) {
            ToastUtils.show(activity, activity.getString(R.string.screens_gendu_none));
            return;
        }
        unsent = false;
        final int score = sum / n;
        if (onScored != null) {
            onScored.onScored(lesson, score, each.toString());
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        if (!kept) {
            kept = true;
            DatabaseUtil.saveStudentScore(db, activity, lesson.bookId, lesson.logid,
                    AccentZSharedPreferences.getBookName(activity), lesson.name, each.toString(), score, "0", time, "0",
                    String.valueOf(score), String.valueOf(n), AccentZSharedPreferences.getStuId(activity) + "/"
                            + AccentZSharedPreferences.getDomain(activity), 0);
        }
        CouserTaskMode task = AccentZApplication.getInstance().getTaskMode();
        List<String> info = new ArrayList<String>();
        for (String p : new String[]{AccentZSharedPreferences.getSchoolId(activity), AccentZSharedPreferences.getUserName(activity),
                AccentZSharedPreferences.getUserPwd(activity), AccentZSharedPreferences.getStuId(activity),
                String.valueOf(lesson.bookId), String.valueOf(lesson.logid), String.valueOf(score), each.toString()}) {
            info.add(p);
        }
        if (task != null) {
            info.add(task.taskId);
        }
        // A homework's lesson (the practice host's homework list) goes with the homework's id: the server counts its reads.
        List<HWLessonDownLoad> works = AccentZApplication.getInstance().getHomeWorks();
        for (int i = 0; task == null && works != null && i < works.size(); i++) {
            if (String.valueOf(lesson.logid).equals(works.get(i).lessonId)) {
                info.add(works.get(i).id);
                break;
            }
        }
        upload(task == null ? UrlConstants.INTERF_MULTISCORE : UrlConstants.INTERF_MULTISCORE_COUSER_TASK, info, score);
    }

    /** Sends a lesson's score to the school server with this action and these parameters; the result line says how it
     *  went, and a failed send leaves the reading to be sent again. */
    public void upload(String action, List<String> params, final int score) {
        List<String> info = new ArrayList<String>();
        for (String p : new String[]{"42", String.valueOf(AccentZSharedPreferences.getVersioncode(activity)), "102",
                AccentZSharedPreferences.getMacAddress(activity), "23h2", "2fd1", action}) {
            info.add(p);
        }
        info.addAll(params);
        RequestParams body = new RequestParams();
        body.addBodyParameter("msg", CommonUtil.createSendInfoSign(activity, info.toArray(new String[0])));
        result.setText(activity.getString(R.string.screens_gendu_score, score));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, AccentZSharedPreferences.getSchoolUrl(activity)
                + "webinterface/webcall2.action", body, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    if ("1".equals(new JSONObject(CommonUtil.getRealJson(responseInfo.result)).optString("result"))) {
                        result.setText(activity.getString(R.string.screens_gendu_score, score) + "，成绩上传成功");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                unsent = true;
                result.setText(activity.getString(R.string.screens_gendu_score, score) + "，成绩上传失败");
            }

            @Override
            public void onFailure(HttpException e, String s) {
                unsent = true;
                result.setText(activity.getString(R.string.screens_gendu_score, score) + "，成绩上传失败");
            }
        });
    }
}
