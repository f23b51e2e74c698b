/*
 * Shows a lesson screen's entry step: it reads up to three serialized lesson descriptions from the
 * Intent, asks for microphone permission on resume, and then decides whether the lesson package
 * needs downloading. On permission success, setShujuAct picks one source in a fixed order (task,
 * then auto mode, then match), builds followDownloadInfo and passes it to startDownLoadOneLesson.
 * A fresh package on disk that is also in the database finishes the activity with RESULT_OK.
 * Otherwise a download dialog is shown. The HomeWorkRefreshIPC callbacks registered in onResume
 * later read the same taskMode, autoModeInfo and followDownloadInfo fields, so setShujuAct must
 * have run before they do.
 */
package com.raltadex.accentz2.practice;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.raltadex.accentz2.kazeik.bean.DefinedMatchBean;
import com.raltadex.accentz2.kazeik.bean.MatchStateBean;
import com.raltadex.accentz2.model.AutoModeInfo;
import com.raltadex.accentz2.model.FollowDownloadInfo;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.homework.wordking.bean.FollowMathInfoMode;
import com.raltadex.im.db.DbManage;
import com.raltadex.im.model.CouserTaskMode;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.AccentZBaseActivity;

import java.io.File;

public class PermissionCheckActivity extends AccentZBaseActivity implements AccentZBaseActivity.HomeWorkRefreshIPC {

    private CouserTaskMode taskMode;
    private AutoModeInfo autoModeInfo;
    private FollowMathInfoMode followMathInfoMode;
    /**
     * Set only on the task path of setShujuAct; startDownLoadOneLesson works from its own local
     * copies taken from the download info.
     */
    private long lessonid;
    private long bookid;
    /**
     * Built by setShujuAct and read again by refreshAdapter and refreshHworks(int), so its kind
     * and ids must survive until those callbacks arrive.
     */
    private FollowDownloadInfo followDownloadInfo;
    /**
     * Age in milliseconds of the downloaded package, compared against the validity limit passed to
     * startDownLoadOneLesson.
     */
    private long timeJiange;
    /**
     * Last-modified time of the package file, or 0 when the file does not exist.
     */
    private long time;
    /**
     * Keeps consecutive onResume calls from requesting permission twice in a row: the first call
     * asks and sets it, and the next call only clears it.
     */
    private boolean isCheckingPermission=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskMode = (CouserTaskMode) getIntent().getSerializableExtra("CouserTaskModeList");
        autoModeInfo = (AutoModeInfo) getIntent().getSerializableExtra("automodeinfo");
        followMathInfoMode=(FollowMathInfoMode)getIntent().getSerializableExtra("definedLessonId");

    }

    @Override
    protected void onResume() {
        super.onResume();
        setRefreshLessonListener(this);
        // Task types 112 and 815 skip the microphone request, and setShujuAct simply finishes them
        // with RESULT_OK.
        if(taskMode != null && (taskMode.type == 112 || taskMode.type == 815)){
            setShujuAct();
            return ;
        }else{
            // With no task passed in, the application-wide task mode is cleared so later code sees
            // no task.
            if(taskMode == null)
                AccentZApplication.getInstance().setTaskMode(null);
        }
        //检查录音权限
        if(!isCheckingPermission){
            isCheckingPermission = true;
            // Request code 272 identifies the record-audio request; the listener passed here
            // finishes the activity.
            requestPermission(this, Manifest.permission.RECORD_AUDIO,272,
                    "为了使用跟读功能，我们需要申请麦克风权限来录音和识别您的发音成绩。是否允许？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        }else{
            isCheckingPermission = false;
        }
    }

    @Override
    public void onRequestPermissionFailure(int requestPermissionCode) {
        super.onRequestPermissionFailure(requestPermissionCode);
        // A denied request leads to a dialog that points the user to system settings, using the
        // record-audio failure text.
        toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_record_audio));
    }

    @Override
    public void onRequestPermissionSuccess(int requestPermissionCode) {
        super.onRequestPermissionSuccess(requestPermissionCode);
        setShujuAct();
    }

    private void setShujuAct(){
        // Exactly one source is used, checked in order: taskMode first, then autoModeInfo, then
        // followMathInfoMode; with none of them the activity just returns RESULT_OK.
        if (taskMode != null) {
            AccentZApplication.getInstance().setTaskMode(taskMode);
            if (taskMode.type != 112&&taskMode.type != 815) {
                // lessonid and bookid must be decimal strings, since Long.parseLong throws
                // otherwise.
                lessonid = Long.parseLong(taskMode.lessonid);
                bookid = Long.parseLong(taskMode.bookid);
                // The task name stands in for both the book name and the lesson name of the
                // download info.
                taskMode.bookName = taskMode.taskName;
                taskMode.LessonName = taskMode.taskName;
                followDownloadInfo=new FollowDownloadInfo(taskMode.bookName, taskMode.LessonName, bookid, lessonid, 1, taskMode.lessonIsWord);
                // 3600000 ms is one hour: a task or auto-mode package older than that counts as
                // expired.
                startDownLoadOneLesson(3600000L, taskMode.lessonIsWord, followDownloadInfo);
            }else {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            AccentZApplication.getInstance().setTaskMode(null);
            if (autoModeInfo != null) {
                followDownloadInfo=new FollowDownloadInfo(autoModeInfo.bookName, autoModeInfo.lessonName, autoModeInfo.bookId, autoModeInfo.lessonId, autoModeInfo.isFree, autoModeInfo.lessonIsWord);
                startDownLoadOneLesson(3600000L, autoModeInfo.lessonIsWord, followDownloadInfo);
            }else if(followMathInfoMode!=null){
                followDownloadInfo=new FollowDownloadInfo(getResources().getString(R.string.wk_word_gendu_title), followMathInfoMode.definedLessonName, Long.parseLong(followMathInfoMode.phoneBookId), Long.parseLong(followMathInfoMode.definedLessonId), 1, 1);
                followDownloadInfo.kind=1;//1为比赛 进来的
                // A limit of 0 makes any existing match package count as expired, because its age
                // is almost always above zero, so match lessons are deleted and offered for
                // download again.
                startDownLoadOneLesson(0, followDownloadInfo.lessonIsWord, followDownloadInfo);
            }else{
                setResult(RESULT_OK);
                finish();
            }
        }
        // Runs after every branch, including those that already called finish(), because finish()
        // does not stop this method.
        Commutil.copyZhNum(3,this,false);
    }


    /**
     * 下载单个资源
     *
     * @param lessonIsWord
     * @param downloadInfo
     */
    private void startDownLoadOneLesson(long timeDelet, int lessonIsWord, FollowDownloadInfo downloadInfo) {
        // The package path is derived from the lesson and book ids. A missing file gives time 0,
        // so its age equals the current epoch time and always exceeds the limit. Example: a file
        // written 30 minutes ago gives an age of 1800000, which is within 3600000, so it is not
        // expired.
        long lessonid = downloadInfo.lessonId;
        long bookid = downloadInfo.bookId;
        String packagePath = Commutil.getDownFilePath(String.valueOf(lessonid),0, String.valueOf(bookid));

        if (new File(packagePath).exists()) {
            time=new File(packagePath).lastModified();
        } else {
            time=0;
        }
        timeJiange = System.currentTimeMillis() - time;
        //如果文件超过有效期
        if(timeJiange > timeDelet){
            // An expired package has its lesson rows deleted and is marked as not downloaded.
            // Match lessons (kind 1) are also removed through the DbManage helper.
            DatabaseUtil.deleteLesson(getDatabase(), lessonid, bookid);
            DbManage.getInstance(this).updateUnDownloadForLesson(bookid + " ", lessonid + " ", "0", null);
            if (downloadInfo.kind == 1) {
                DbManage.getInstance(this).getDbHelper().deleteLesson( downloadInfo.lessonId, downloadInfo.bookId);
            }
        }
        // This check runs after any deletion above, so an expired lesson never passes the next
        // test.
        boolean isProductExist = DatabaseUtil.isLessonExistbyLog(getDatabase(), lessonid, bookid);
        //不过期
        if (isProductExist&&timeJiange <= timeDelet)  {
            if(taskMode!=null) {
                DatabaseUtil.updateLessonIsWord(getDatabase(), lessonid, lessonIsWord);
            }else if (autoModeInfo != null) {
                DatabaseUtil.updateLessonForDownLoad(getDatabase(), downloadInfo);
            }
            setResult(RESULT_OK);
            finish();
        } else {
            // Anything else, whether missing, expired or not recorded, goes to the download
            // dialog, and this activity stays open.
            showDownLoadDialog(downloadInfo);
        }
    }

    @Override
    public void onRequestPermissionCancel() {
        super.onRequestPermissionCancel();
        finish();
    }

    @Override
    public void onRequestPermissionGoSetting() {
        super.onRequestPermissionGoSetting();
        // Clearing the flag makes the next onResume, on returning from settings, request the
        // permission again.
        isCheckingPermission = false;
    }

    @Override
    public void refreshHworks() {

    }

    @Override
    public void refreshAdapter() {
        // Repeats the fresh-package bookkeeping of startDownLoadOneLesson for each source. Here a
        // bad lessonid is only logged, and the activity still finishes with RESULT_OK.
        if(taskMode!=null) {
            AccentZApplication.getInstance().setTaskMode(taskMode);
            try {
                Long lessonids=Long.parseLong(taskMode.lessonid);
                DatabaseUtil.updateLessonIsWord(getDatabase(), lessonids, taskMode.lessonIsWord);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (autoModeInfo != null) {
            DatabaseUtil.updateLessonForDownLoad(getDatabase(), followDownloadInfo);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void refreshHworks(int kind) {
        // Acts only for match-origin downloads (kind 1) when called with kind 0.
        // followMathInfoMode is non-null here, because kind 1 is set only in its branch of
        // setShujuAct.
        if(followDownloadInfo!=null&&followDownloadInfo.kind==1&&kind==0) {
            Intent intent=new Intent(this,AuditionsMatchActivity.class);
            MatchStateBean matchStateBean=new MatchStateBean();
            DefinedMatchBean  definedMatchBean=new DefinedMatchBean();
            definedMatchBean.lessonNum=1;
            definedMatchBean.id=followMathInfoMode.matchId;
            definedMatchBean.type=13;
            definedMatchBean.startTime=""+System.currentTimeMillis();
            // The match window runs from now to 30*1000 = 30000 ms later.
            definedMatchBean.endTime=""+(System.currentTimeMillis()+30*1000);
            matchStateBean.definedMatch=definedMatchBean;
            matchStateBean.matchKind=1;
            matchStateBean.mongoDefinedId=followMathInfoMode.definedLessonId;
            intent.putExtra("data",matchStateBean);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }
    }
}
