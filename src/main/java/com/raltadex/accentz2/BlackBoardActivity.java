/*
 * Shows the student's homework as two lists, loaded by two requests that use the same domain and
 * stuId. The summary rows fill works for BlackHomeWorkAdapter, and the homework cards fill cards
 * for BlackHomeAllAdapter. The adapters call back into the public methods here, and most of those
 * hand the click straight to BlackHomeAllAdapter. Test homework opens MyHomeWorkDownloadActivity,
 * and the 扫描 button starts the answer-card scanner. The upload buttons open the camera or a
 * picker, whose results come back in onActivityResult, where picWorks and the static
 * MyAdapter.onclickPostion pick the homework a result belongs to.
 */
package com.raltadex.accentz2;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.raltadex.accentz2.adapter.BlackHomeAllAdapter;
import com.raltadex.accentz2.adapter.BlackHomeWorkAdapter;
import com.raltadex.accentz2.adapter.MyAdapter;
import com.raltadex.accentz2.http.MyHttpUtil;
import com.raltadex.accentz2.http.UrlConstants;
import com.raltadex.accentz2.kazeik.bean.ExamBean;
import com.raltadex.accentz2.model.BlackBoradWork;
import com.raltadex.accentz2.model.GetPicBookWorksResponse;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.model.HomeworkInfo;
import com.raltadex.accentz2.model.LatestBook;
import com.raltadex.accentz2.model.LatestInfo;
import com.raltadex.accentz2.model.LatestLesson;
import com.raltadex.accentz2.model.PayInfoModle;
import com.raltadex.accentz2.model.PcHomeWork;
import com.raltadex.accentz2.practice.AllActivity;
import com.raltadex.accentz2.task.ReadPushMessageTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.AnswerCardUtil;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.accentz2.util.MicroVideoPictureTextUtil;
import com.raltadex.accentz2.util.RequestCodeConstants;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.im.db.DbManage;
import com.raltadex.im.emchat.utils.ImageUtils;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.Exam;
import com.raltadex.test.model.ExamInfo;
import com.raltadex.test.model.PicWork;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.ycode.bean.PicVideoFileUploadBean;
import com.raltadex.ycode.constant.Constant;
import com.raltadex.ycode.utils.FileUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kingwaysoft.answercardreader.activities.ScanResultActivity;
import kingwaysoft.answercardreader.activities.ScanningModeActivity;

/**
 * The student's homework: the blackboard summary (getLatestAndUnfinishedWorkV16, one row a homework
 * type, BlackHomeWorkAdapter) above the homework cards (getHomeWorks5PayV10, BlackHomeAllAdapter).
 * Both adapters call back into this screen: the summary rows through the goTo* methods, the cards for
 * lesson downloads, exam packages, the answer-card scan, camera and picture uploads.
 */
public class BlackBoardActivity extends AccentZBaseActivity implements AnswerCardUtil.AnswerCardCallback {

    /** Download state of an exam package, reset by the cards before each test. */
    public int needZipStream;
    public int errorcode;
    public String errrorCase = "";

    /**
     * Backing list of workAdapter; showWorks clears and refills it in place, so the adapter keeps
     * its reference.
     */
    private final ArrayList<BlackBoradWork> works = new ArrayList<BlackBoradWork>();
    /**
     * Backing list of allAdapter, refilled in place by showCards.
     */
    private final ArrayList<LatestInfo> cards = new ArrayList<LatestInfo>();
    private BlackHomeWorkAdapter workAdapter;
    private BlackHomeAllAdapter allAdapter;
    private TextView tvEmpty;
    /**
     * Payment info from the application, read once in onCreate and passed on by onconfirm.
     */
    private PayInfoModle payInfoModle;
    /**
     * Shared by the need-pay dialogs: it closes the dialog, then opens the pay screen with
     * payInfoModle.
     */
    private View.OnClickListener onconfirm;
    /** The picture homework an upload is for, and the uploader of its files. */
    private List<PicWork> picWorks;
    /**
     * The uploader that uploader() built last; the onActivityResult branches and PicturesTask use
     * it once uploader() has returned non-null.
     */
    private MicroVideoPictureTextUtil microUtil;
    /** The exam and homework of a card's 扫描, for the scanner's result. */
    private ExamBean exam;
    private PcHomeWork pcHomeWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_board);
        payInfoModle = AccentZApplication.getInstance().getpayInfoModle();
        onconfirm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialogUtils.closePayDialog();
                Commutil.gotoPayActivity(BlackBoardActivity.this, payInfoModle);
            }
        };
        TextView tvTitle = (TextView) findViewById(R.id.title_textView);
        String name = getIntent().getStringExtra("name");
        // With a name extra the title becomes the blackboard of that name; otherwise it is the
        // plain blackboard title.
        tvTitle.setText(TextUtils.isEmpty(name) ? getString(R.string.im_home_title_blackboard)
                : getString(R.string.im_home_title_blackboard_of, name));
        findViewById(R.id.back_imgView).setOnClickListener(backListener_);
        findViewById(R.id.right_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWorks();
            }
        });
        tvEmpty = (TextView) findViewById(R.id.tv_blackboard_empty);
        ListView lvWorks = (ListView) findViewById(R.id.lv_blackboard);
        // Any school type other than "1" gets the blackboard background colour behind the summary
        // list.
        if (!"1".equals(AccentZSharedPreferences.getSchoolType(this))) {
            lvWorks.setBackgroundColor(getResources().getColor(R.color.im_home_blackboard_bg));
        }
        workAdapter = new BlackHomeWorkAdapter(works, this);
        lvWorks.setAdapter(workAdapter);
        lvWorks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter handles the row's click and calls back into the goTo* methods.
                workAdapter.setOnclickEvent(works.get(position));
            }
        });
        allAdapter = new BlackHomeAllAdapter(cards, this);
        allAdapter.setDownLoadLessonListener(new BlackHomeAllAdapter.HomeWorkDownLoadIPC() {
            @Override
            public void downLoadAllLesson(List<HWLessonDownLoad> allLesson) {
                // The whole list and no single lesson go to showHwDownDialog, with the fixed click
                // marker "itemOnclickNo".
                showHwDownDialog(allLesson, false, null, false, "itemOnclickNo");
            }

            @Override
            public void downLoadOneLesson(HWLessonDownLoad singlesson, String isItemOnlick) {
                showHwDownDialog(null, false, singlesson, false, isItemOnlick);
            }

            @Override
            public void isDownOrDownAll(List<HWLessonDownLoad> allLesson, HWLessonDownLoad singlesson, String isItemOnlick) {
                // A missing list or lesson only warns ("homework data has a problem, please
                // contact support"). With two or more lessons the dialog gets the list and the
                // tapped lesson; with one it gets just that lesson.
                if (allLesson == null || singlesson == null) {
                    ToastUtils.show(BlackBoardActivity.this, "作业数据有点问题，请联系客服");
                } else if (allLesson.size() > 1) {
                    showHwDownDialog(allLesson, true, singlesson, false, isItemOnlick);
                } else {
                    showHwDownDialog(null, false, singlesson, false, isItemOnlick);
                }
            }

            @Override
            public void saveAllNoGaryMaker(List<HWLessonDownLoad> allLesson) {
                // Records the list through SaveGetNoGreyMarkWorks with 0, then opens AllActivity
                // with a back icon, "moren" set to "gendu" and "adutions" false.
                SaveGetNoGreyMarkWorks(allLesson, 0);
                Intent in = new Intent(BlackBoardActivity.this, AllActivity.class);
                in.putExtra("backicon", true);
                in.putExtra("moren", "gendu");
                in.putExtra("adutions", false);
                startActivity(in);
            }
        });
        ((ListView) findViewById(R.id.lv_homework_all)).setAdapter(allAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate covers both the first show and the return from a
        // homework screen, so both lists are fresh.
        loadWorks();
    }

    private void loadWorks() {
        ArrayList<String> params = new ArrayList<String>();
        params.add(AccentZSharedPreferences.getDomain(this));
        params.add(AccentZSharedPreferences.getStuId(this));
        MyHttpUtil http = new MyHttpUtil(this);
        // Summary request: a parse failure empties the rows and puts the data-error text over the
        // empty-list text that showWorks set.
        http.requestGetNetData(UrlConstants.PHONE_HOMEWORRK_BLACK, params, false, new MyHttpUtil.RequestNetDataListener() {
            @Override
            public void onNetSuccess(String tag, String result) {
                try {
                    List<BlackBoradWork> list = gson.fromJson(result, new TypeToken<List<BlackBoradWork>>() {
                    }.getType());
                    showWorks(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    showWorks(null);
                    showMessage("数据异常，请刷新重试");
                }
            }

            @Override
            public void onNetError(String tag, HttpException error, String msg) {
                showWorks(null);
                // No HttpException and a body of "[]" simply means no homework, so only the text
                // from showWorks remains. No HttpException with any other body is a data error,
                // and an HttpException means a network failure.
                if (error != null || !"[]".equals(msg)) {
                    showMessage(error == null ? "数据异常，请刷新重试" : "网络连接失败，请刷新重试");
                }
            }
        });
        // Card request: a parse failure or any error empties the cards without a message.
        http.requestGetNetData(UrlConstants.PHONE_HOMEWORRK_ONE, params, false, new MyHttpUtil.RequestNetDataListener() {
            @Override
            public void onNetSuccess(String tag, String result) {
                List<LatestInfo> list = null;
                try {
                    list = gson.fromJson(result, new TypeToken<List<LatestInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showCards(list);
            }

            @Override
            public void onNetError(String tag, HttpException error, String msg) {
                showCards(null);
            }
        });
    }

    private void showWorks(List<BlackBoradWork> list) {
        works.clear();
        if (list != null) {
            works.addAll(list);
        }
        workAdapter.notifyDataSetChanged();
        if (works.isEmpty()) {
            // An empty or null list shows "the teacher set no new homework, please practise
            // freely"; a later showMessage may replace this text.
            showMessage("老师没有布置新的作业请进行自由练习");
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    private void showMessage(String message) {
        tvEmpty.setText(message);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    /** Shows the cards, each follow-read lesson marked downloaded when its files are on the device. */
    private void showCards(List<LatestInfo> list) {
        cards.clear();
        if (list != null) {
            for (LatestInfo info : list) {
                for (LatestBook book : info.showHomeWork) {
                    for (LatestLesson lesson : book.lessones) {
                        // Only follow-read cards (FOLLOW_WORK or its holiday form) are checked.
                        // isAllDownLoaded is only ever cleared here, so a card whose lessons are
                        // all on the device keeps its parsed value.
                        if (Constant.FOLLOW_WORK.equals(info.homeWorkType) || Constant.FOLLOW_WORK_holiday.equals(info.homeWorkType)) {
                            lesson.isDownLoaded = isLessonOnDevice(book.bookId + "", lesson.lessonId)
                                    ? DbManage.DOWNLOAD_STATUS : DbManage.UNDOWNLOAD_STATUS;
                            if (DbManage.UNDOWNLOAD_STATUS.equals(lesson.isDownLoaded)) {
                                info.isAllDownLoaded = false;
                            }
                        }
                    }
                }
                cards.add(info);
            }
        }
        // Resets the adapter's picture homework with null, the same call setPicWorklistForAlladpt
        // makes, before the cards redraw.
        allAdapter.setPicWorks(null);
        allAdapter.notifyDataSetChanged();
    }

    /** A lesson is on the device when its lesson row says downloaded and its files are still there. */
    private boolean isLessonOnDevice(String bookId, String lessonId) {
        try {
            // Both ids must parse as long; a lessonId of "12a", for example, gives false.
            long book = Long.parseLong(bookId);
            long lesson = Long.parseLong(lessonId);
            // The log row must hold exactly status 1, and the package file must still exist. A
            // file removed from storage turns the lesson back to not downloaded even while the row
            // stays in place.
            if (DatabaseUtil.getLessonStatusByLog(getDatabase(), lesson, book) != 1) {
                return false;
            }
            return new File(CommonUtil.getSdpath() + "/raltadex/accentz/package",
                    Commutil.getDownFileName(lessonId, 0, bookId)).exists();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void tellReadPush(String msgType) {
        // Marks the pushed messages of msgType as read for this student through
        // ReadPushMessageTask.
        new ReadPushMessageTask(this, AccentZSharedPreferences.getStuId(this), msgType, null).execute();
    }

    public void goToWordWork(List<LatestBook> books, LatestLesson lesson) {
        // When Commutil.isVipForCs_Danc_Dubbing is false and the lesson's isDo is not 1, the
        // need-pay dialog shows instead. A lesson with isDo 1 opens either way.
        if (!Commutil.isVipForCs_Danc_Dubbing(this) && lesson.isDo != 1) {
            String prompt = Commutil.payForWord(payInfoModle, "1", getString(R.string.no_vip_prompt_homework_listenspeak));
            MyDialogUtils.showNeedPayDialog(this, prompt, onconfirm);
            return;
        }
        allAdapter.goToWordWork(books, lesson);
    }

    public void goTosmallWork(LatestInfo info) {
        allAdapter.gotoSmallWork(info);
    }

    public void goToTestWork(LatestInfo info) {
        allAdapter.gotoTestWork(info);
    }

    public void goToDubbingWork(String lessonId, LatestInfo info) {
        allAdapter.goToDubbingWork(lessonId, info);
    }

    public void goToFollowWord(LatestInfo info, LatestLesson lesson, LatestBook book) {
        // The downloaded mark is worked out again at tap time, because files may have come or gone
        // since the cards loaded.
        lesson.isDownLoaded = isLessonOnDevice(book.bookId + "", lesson.lessonId)
                ? DbManage.DOWNLOAD_STATUS : DbManage.UNDOWNLOAD_STATUS;
        allAdapter.clickOneLesson(info, lesson, book);
    }

    /** A summary row: its picture homework is found among the summary's picture homework. */
    public void goToPicWork(LatestInfo info, int position) {
        // Kept so that an upload result can find the homework at MyAdapter.onclickPostion.
        picWorks = allAdapter.setPicWorks(works);
        allAdapter.goToPicWork(info, position);
    }

    public void goToZuowenpigai(LatestInfo info) {
        allAdapter.gotozuowenpigai(info);
    }

    public void gotoSyncHomework(String id) {
        allAdapter.gotoSyncHomework(id);
    }

    public void gotoOutsideReadWork(String id) {
        allAdapter.gotoOutsideReadWork(id);
    }

    public void gotoPicBookHomework(ArrayList<GetPicBookWorksResponse.HomeWorkBean> data) {
        allAdapter.gotoPicBookHomework(data);
    }

    /** A card's upload button: its picture homework is found among all the cards. */
    public void setPicWorklistForAlladpt() {
        picWorks = allAdapter.setPicWorks(null);
    }

    /** The exam package of a test homework is not on the device: the download screen fetches it. */
    public void goToDownTestHw(Exam exam, PcHomeWork pc) {
        openTestDownload(exam, pc);
    }

    /** The exam package is on the device: the download screen checks it against the server's and opens the test. */
    public boolean getSverMd5(ExamInfo examInfo, Exam exam, PcHomeWork pc) {
        openTestDownload(exam, pc);
        // Always false: the check happens on the download screen, which gets the same intent as
        // from goToDownTestHw.
        return false;
    }

    private void openTestDownload(Exam exam, PcHomeWork pc) {
        HomeworkInfo info = new HomeworkInfo();
        info.homeworkId = pc.id;
        // A worktype of "1" is a listening test and "2" a speaking test; any other value, null
        // included, is a reading test. examType keeps the raw worktype.
        if ("1".equals(pc.worktype)) {
            info.homeworkType = Constant.LISTEN_TEST;
        } else if ("2".equals(pc.worktype)) {
            info.homeworkType = Constant.SPEAK_TEST;
        } else {
            info.homeworkType = Constant.READ_TEST;
        }
        info.examType = pc.worktype;
        info.bookId = pc.bookId;
        info.bookName = pc.bookname;
        info.examId = exam.examId;
        // The lesson fields carry the homework's examId and title, and the paper fields carry the
        // exam's id and name.
        info.lessonId = pc.examId;
        info.lessonName = pc.title;
        info.paperName = exam.examName;
        // isFree is passed on in its string form.
        info.isFree = pc.isFree + "";
        Intent intent = new Intent(this, MyHomeWorkDownloadActivity.class);
        intent.putExtra("info", info);
        startActivity(intent);
    }

    /** Takes a photo for the picture homework at position; it comes back as request 1601. */
    public void mPhotograph(int position, List<PicWork> works) {
        // The list and position are stored before the camera starts, because the CAMERA result
        // rebuilds the same path and uploader() reads them. position must be a valid index into
        // works.
        picWorks = works;
        MyAdapter.onclickPostion = position;
        // One file per homework: a photo for workId 42 goes to pichworkupload/42.jpg.
        String path = CommonUtil.getSdpath() + "/raltadex/accentz/pichworkupload/" + works.get(position).workId + ".jpg";
        File dir = new File(path).getParentFile();
        // The folder is made first so the camera app has somewhere to write.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Commutil.getUriFromFile(this, path));
        startActivityForResult(intent, RequestCodeConstants.CAMERA);
    }

    /** Offers again the upload of a file chosen before for the clicked picture homework. */
    public void showUploadDialog(String picPath, String imageUrl, String videoUrl, int kind) {
        MicroVideoPictureTextUtil util = uploader();
        if (util == null) {
            return;
        }
        // A non-empty picPath uploads that picture; otherwise videoUrl is uploaded as a video.
        if (!TextUtils.isEmpty(picPath)) {
            util.uploadImageFile(picPath);
        } else {
            util.uploadVideoFile(videoUrl);
        }
    }

    /** An uploader for the clicked picture homework that reloads the lists once the upload is done. */
    private MicroVideoPictureTextUtil uploader() {
        // No homework list, or a position outside it such as -1, gives null, and then the caller
        // does nothing.
        if (picWorks == null || MyAdapter.onclickPostion < 0 || MyAdapter.onclickPostion >= picWorks.size()) {
            return null;
        }
        // Each call builds a fresh uploader and replaces microUtil, so the branches below set
        // their own listener afterwards.
        microUtil = new MicroVideoPictureTextUtil(this, null, picWorks.get(MyAdapter.onclickPostion));
        microUtil.setUploadClickListener(new MicroVideoPictureTextUtil.UploadClickListener() {
            @Override
            public void closeClick() {
            }

            @Override
            public void okClick() {
                // OK uploads the picture or text, and a finished upload reloads both lists.
                microUtil.uploadImgOrText();
            }

            @Override
            public void uploadSuccess() {
                loadWorks();
            }
        });
        return microUtil;
    }

    /** A card's 扫描: a paper with no groups cannot be scanned; otherwise the scanner starts with request code 99. */
    @Override
    public void setExam(ExamBean exam, PcHomeWork pcHomeWork) {
        // Stored before the scanner opens, so the result for request 99 can carry them on.
        this.exam = exam;
        this.pcHomeWork = pcHomeWork;
        if (exam.allGroup == null || exam.allGroup.isEmpty()) {
            ToastUtils.show(this, "当前试卷不支持答题卡扫描");
        } else {
            Intent i = new Intent(this, ScanningModeActivity.class);
            i.putExtra("code", 99);
            startActivityForResult(i, 99);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is dropped for every request code; any other result code goes on,
        // including for the camera.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == 99 && data != null) {
            // The scanner's own result intent is reused and sent to ScanResultActivity with the
            // exam and the homework added.
            data.setClass(this, ScanResultActivity.class);
            data.putExtra("exam", exam);
            data.putExtra("pcWork", pcHomeWork);
            startActivity(data);
        } else if (requestCode == 101 && data != null) {
            if (uploader() != null) {
                microUtil.setUploadClickListener(new MicroVideoPictureTextUtil.UploadClickListener() {
                    @Override
                    public void closeClick() {
                    }

                    @Override
                    public void okClick() {
                        // OK in this case calls uploadVedio with no argument instead of
                        // uploadImgOrText.
                        microUtil.uploadVedio();
                    }

                    @Override
                    public void uploadSuccess() {
                        loadWorks();
                    }
                });
                @SuppressWarnings("unchecked")
                List<Uri> uris = (List<Uri>) data.getSerializableExtra("intent_checked_img_list");
                new PicturesTask().execute(uris);
            }
        } else if (requestCode == RequestCodeConstants.CAMERA) {
            if (uploader() != null) {
                // The same path that mPhotograph gave the camera.
                microUtil.uploadImageFile(CommonUtil.getSdpath() + "/raltadex/accentz/pichworkupload/"
                        + picWorks.get(MyAdapter.onclickPostion).workId + ".jpg");
            }
        } else if (requestCode == 170) {
            if (uploader() != null) {
                microUtil.setUploadClickListener(new MicroVideoPictureTextUtil.UploadClickListener() {
                    @Override
                    public void closeClick() {
                    }

                    @Override
                    public void okClick() {
                        microUtil.uploadVedio(ChooseFileListActivity.viewdioUri);
                    }

                    @Override
                    public void uploadSuccess() {
                        loadWorks();
                    }
                });
                microUtil.uploadVideoFile(Commutil.getImageAbsolutePath(this, ChooseFileListActivity.viewdioUri));
            }
        } else if (requestCode == 178) {
            if (uploader() != null) {
                File file = new File(CommonUtil.getSdpath() + "/uploadDoc.txt");
                try {
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    if (data != null && data.getData() != null) {
                        InputStream in = getContentResolver().openInputStream(data.getData());
                        try {
                            file = FileUtils.convertInputStreamToFile(in, file);
                        } finally {
                            // Closed even when the copy fails.
                            in.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while making or copying the file stops here, with no upload.
                    return;
                }
                microUtil.uploadTextFile(file.getAbsolutePath());
            }
        }
    }

    /** Copies the picked pictures into the upload folder, then offers them for upload. */
    private class PicturesTask extends AsyncTask<List<Uri>, String, List<String>> {

        @Override
        protected void onPreExecute() {
            // A progress dialog stays up while the pictures are copied.
            ShowDialogUtil.showProressNotCancel(BlackBoardActivity.this, getResources().getString(R.string.pic_deal_str), false);
        }

        @Override
        protected List<String> doInBackground(List<Uri>... lists) {
            File folder = new File(CommonUtil.getSdpath() + "/raltadex/accentz/pichworkupload/uploadPicForPicHw");
            // The folder is emptied first, so only this pick's pictures are offered.
            FileUtils.deleteDirectory(folder);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Only the first list passed in is copied; the result holds the paths of the saved
            // files.
            return ImageUtils.saveImageListToDir(BlackBoardActivity.this, lists[0], folder.getAbsolutePath());
        }

        @Override
        protected void onPostExecute(List<String> paths) {
            ShowDialogUtil.closeProgress();
            if (paths != null && paths.size() > 0) {
                // Turns the saved paths into upload beans for the popup.
                List<PicVideoFileUploadBean> beans = MicroVideoPictureTextUtil.imgPathList2Beans(paths);
                // The popup opens only for a non-empty result and an uploader set by the 101
                // branch.
                if (beans != null && microUtil != null) {
                    microUtil.initUploadImagesPopupWindw(beans);
                }
            }
        }
    }
}
