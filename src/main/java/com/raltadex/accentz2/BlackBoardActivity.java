package com.raltadex.accentz2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltadex.accentz2.homedetail.HomeWorkDetailActivity;
import com.raltadex.accentz2.http.UrlConstants;
import com.raltadex.accentz2.kazeik.bean.PeiLessonsJsonResult;
import com.raltadex.accentz2.model.GetPicBookWorksResponse;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.model.HomeworkInfo;
import com.raltadex.accentz2.model.LatestBook;
import com.raltadex.accentz2.model.LatestInfo;
import com.raltadex.accentz2.model.LatestLesson;
import com.raltadex.accentz2.model.MicroCourseWorkModle;
import com.raltadex.accentz2.model.PayInfoModle;
import com.raltadex.accentz2.task.ReadPushMessageTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.homework.longtime.ui.AfterReadingActivity;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.picturebook.ui.PicBookInfoActivity;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.utils.DubbingSharedPreferencesUtil;
import com.raltadex.ycode.constant.Constant;
import com.raltadex.ycode.ui.VideoPlayerActivity;
import com.lidroid.xutils.exception.HttpException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The student's homework list (getLatestAndUnfinishedWorkV16), one row per homework type; a row opens that homework.
 */
public class BlackBoardActivity extends HomeworkListActivity {

    private PayInfoModle payInfoModle;
    private View.OnClickListener onconfirm;
    private LatestInfo dubbingHomework;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_black_board);
    }

    @Override
    public void initBundleData() {
        payInfoModle = AccentZApplication.getInstance().getpayInfoModle();
        onconfirm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialogUtils.closePayDialog();
                Commutil.gotoPayActivity(BlackBoardActivity.this, payInfoModle);
            }
        };
    }

    @Override
    public void initWeight() {
        TextView tvTitle = (TextView) findViewById(R.id.title_textView);
        String name = getIntent().getStringExtra("name");
        tvTitle.setText(TextUtils.isEmpty(name) ? getString(R.string.im_home_title_blackboard)
                : getString(R.string.im_home_title_blackboard_of, name));
        initWorkList(R.id.tv_blackboard_empty, R.id.lv_blackboard);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadWorks();
    }

    @Override
    protected String emptyMessage() {
        return "老师没有布置新的作业请进行自由练习";
    }

    @Override
    public void onNetSuccess(String action, String data) {
        if (UrlConstants.PHONE_HOMEWORRK_BLACK.equals(action)) {
            onWorksLoaded(data);
        } else if ("showDubbingInfo".equals(action)) {
            try {
                PeiLessonsJsonResult peiLessonsJsonResult = gson.fromJson(data, PeiLessonsJsonResult.class);
                LatestLesson lesson = dubbingHomework.showHomeWork.get(0).lessones.get(0);
                DubbingSharedPreferencesUtil dubbingShared = new DubbingSharedPreferencesUtil(this);
                dubbingShared.clear();
                dubbingShared.setDubbingType(2);
                dubbingShared.setStringValue("homeworkId", dubbingHomework.id);
                dubbingShared.setStringValue("role_type", lesson.dubbingRole);
                dubbingShared.setStringValue("roleIds", lesson.roleId);
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("videourl", peiLessonsJsonResult.data.flv);
                intent.putExtra("imgurl", peiLessonsJsonResult.data.imgUrl.replaceAll(" ", "%20"));
                intent.putExtra("xmlurl", peiLessonsJsonResult.data.urlPath);
                intent.putExtra("cname", peiLessonsJsonResult.data.cname);
                intent.putExtra("wavurl", peiLessonsJsonResult.data.wavNospeak);
                intent.putExtra("bookId_id", peiLessonsJsonResult.data.bookId + "_" + peiLessonsJsonResult.data.id);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(this, getString(R.string.get_filmDubbing_homework_fail));
            }
        }
    }

    @Override
    public void onNetError(String action, HttpException error, String msg) {
        if (UrlConstants.PHONE_HOMEWORRK_BLACK.equals(action)) {
            onWorksFailed(error, msg);
        } else if ("showDubbingInfo".equals(action)) {
            ToastUtils.show(this, getString(R.string.get_filmDubbing_homework_fail));
        }
    }

    public void tellReadPush(String msgType) {
        new ReadPushMessageTask(this, AccentZSharedPreferences.getStuId(this), msgType, null).execute();
    }

    public void goToWordWork(List<LatestBook> books, LatestLesson lesson) {
        if (!Commutil.isVipForCs_Danc_Dubbing(this) && lesson.isDo != 1) {
            String prompt = Commutil.payForWord(payInfoModle, "1", getString(R.string.no_vip_prompt_homework_listenspeak));
            MyDialogUtils.showNeedPayDialog(this, prompt, onconfirm);
            return;
        }
        List<HWLessonDownLoad> lessons = new ArrayList<HWLessonDownLoad>();
        HWLessonDownLoad clicked = null;
        for (LatestBook book : books) {
            for (LatestLesson item : book.lessones) {
                boolean isClicked = lesson.lessonId.equals(item.lessonId);
                if (isClicked || "0".equals(item.greyMarker)) {
                    HWLessonDownLoad download = new HWLessonDownLoad();
                    download.bookName = book.bookName;
                    download.bookId = book.bookId + "";
                    download.examId = item.examId;
                    download.lessonId = item.lessonId;
                    download.lessonName = item.lessonName;
                    download.greyMarker = item.greyMarker;
                    download.download = item.download;
                    if (isClicked && clicked == null) {
                        clicked = download;
                    } else {
                        lessons.add(download);
                    }
                }
            }
        }
        if (clicked != null) {
            lessons.add(0, clicked);
        }
        Intent intent = new Intent(this, WordDanciHomeWork.class);
        intent.putExtra("mCountWords", "-1");
        intent.putExtra("isOpenSpeak", true);
        intent.putExtra("allNuFinishWordlist", (Serializable) lessons);
        startActivity(intent);
    }

    public void goTosmallWork(LatestInfo info) {
        LatestBook book = info.showHomeWork.get(0);
        LatestLesson lesson = book.lessones.get(0);
        MicroCourseWorkModle modle = new MicroCourseWorkModle();
        modle.workId = Long.parseLong(info.id);
        modle.bookName = book.bookName;
        modle.vedioUrl = lesson.vedioUrl;
        modle.videoName = lesson.lessonName;
        modle.videoType = Integer.parseInt(lesson.workType);
        Intent intent = new Intent(this, MicroCourseVideoActivity.class);
        intent.putExtra("microcourse", modle);
        startActivity(intent);
    }

    public void goToTestWork(LatestInfo info) {
        LatestBook book = info.showHomeWork.get(0);
        LatestLesson lesson = book.lessones.get(0);
        if (Constant.FANTING_TEST.equals(info.homeWorkType)) {
            Intent intent = new Intent(this, FanTingPlayActivity.class);
            intent.putExtra("examId", lesson.lessonId);
            intent.putExtra("homeWork_ID", info.id);
            intent.putExtra("isread", TextUtils.isEmpty(lesson.isRead) ? "0" : lesson.isRead);
            intent.putExtra("isrecord", TextUtils.isEmpty(lesson.isRecord) ? "2" : lesson.isRecord);
            intent.putExtra("from", "blackBoard");
            startActivity(intent);
            return;
        }
        if (!Commutil.isVipForCs_Danc_Dubbing(this) && lesson.isDo != 1) {
            String prompt;
            if (Constant.SPEAK_TEST.equals(info.homeWorkType)) {
                prompt = Commutil.payForTest(payInfoModle, "1", "2", getString(R.string.no_vip_practice_prompt_homework_listenspeak));
            } else if (Constant.LISTEN_TEST.equals(info.homeWorkType)) {
                prompt = Commutil.payForTest(payInfoModle, "2", "2", getString(R.string.no_vip_practice_prompt_homework));
            } else {
                prompt = Commutil.payForTest(payInfoModle, "3", "2", getString(R.string.no_vip_practice_prompt_homework));
            }
            MyDialogUtils.showNeedPayDialog(this, prompt, onconfirm);
            return;
        }
        String examType = "";
        if (Constant.LISTEN_TEST.equals(info.homeWorkType)) {
            examType = "1";
        } else if (Constant.SPEAK_TEST.equals(info.homeWorkType)) {
            examType = "2";
        } else if (Constant.READ_TEST.equals(info.homeWorkType)) {
            examType = "4";
        } else if (Constant.ANSWER_ASSISTANT.equals(info.homeWorkType)) {
            examType = "11";
        }
        HomeworkInfo homework = new HomeworkInfo();
        homework.homeworkId = info.id;
        homework.homeworkType = info.homeWorkType;
        homework.bookId = book.bookId + "";
        homework.bookName = book.bookName;
        homework.lessonId = lesson.lessonId;
        homework.lessonName = lesson.lessonName;
        homework.examId = lesson.lessonId;
        homework.examType = examType;
        homework.isFree = info.isFree + "";
        homework.isDo = lesson.isDo + "";
        Intent intent = new Intent(this, MyHomeWorkDownloadActivity.class);
        intent.putExtra("info", homework);
        startActivity(intent);
    }

    public void goToDubbingWork(String lessonId, LatestInfo info) {
        if (!Commutil.isVipForCs_Danc_Dubbing(this) && info.showHomeWork.get(0).lessones.get(0).isDo == 2) {
            MyDialogUtils.showNeedPayDialog(this, getString(R.string.dubbing_dialogString05), onconfirm);
            return;
        }
        dubbingHomework = info;
        LinkedList<String> params = new LinkedList<String>();
        params.add(lessonId);
        requestGetNetData("showDubbingInfo", params);
    }

    public void goToFollowWord(LatestInfo info, LatestLesson lesson, LatestBook book) {
        if (!Commutil.isCanHomework(this)) {
            Commutil.gotoAuthAct(this, 1);
            return;
        }
        HomeworkInfo homework = new HomeworkInfo();
        homework.homeworkId = info.id;
        homework.homeworkType = info.homeWorkType;
        homework.bsHomeworkId = "0";
        homework.bookId = book.bookId + "";
        homework.bookName = book.bookName;
        homework.lessonId = lesson.lessonId;
        homework.lessonName = lesson.lessonName;
        homework.examId = lesson.examId;
        homework.isFree = lesson.isFree;
        homework.greyMarker = lesson.greyMarker;
        AccentZApplication.getInstance().setOneHomework(homework);
        startActivity(new Intent(this, WorkDownLoadActivity.class));
    }

    public void goToPicWork(LatestInfo info, int position) {
        startActivity(new Intent(this, PicViedoWorkActivity.class));
    }

    public void goToZuowenpigai(LatestInfo info) {
        Intent intent = new Intent(this, MyWebActivity.class);
        intent.putExtra("intent_content", "gotoWriteRoomH5.action?homeworkId=" + info.id);
        startActivity(intent);
    }

    public void gotoSyncHomework(String id) {
        Intent intent = new Intent(this, HomeWorkDetailActivity.class);
        intent.putExtra("taskId", id);
        startActivity(intent);
    }

    public void gotoOutsideReadWork(String id) {
        Intent intent = new Intent(this, AfterReadingActivity.class);
        intent.putExtra("homeworkId", id);
        startActivity(intent);
    }

    public void gotoPicBookHomework(ArrayList<GetPicBookWorksResponse.HomeWorkBean> data) {
        Intent intent = new Intent(this, PicBookInfoActivity.class);
        intent.putExtra("homework_info_picbook_list", data);
        startActivity(intent);
    }
}
