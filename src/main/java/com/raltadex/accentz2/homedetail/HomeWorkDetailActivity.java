/*
 * Shows one homework task's details and starts the practice or upload screen for whichever item
 * the student taps. Each resume sends the "getSyncHomeworkV4" request and fills two lists:
 * textbook items grouped under title rows, and custom items. Item taps arrive as EventBus events.
 * Depending on the homework type, a tap either opens a screen directly or sends a second request
 * named by a tag, and onNetSuccess/onNetError pick the follow-up by that tag. The fields
 * clickinfo, onClickSDHomeWork, mSynHomeWork and syncHomeWorkFilm carry state between a tap and
 * its later response or activity result. Photo and video uploads come back through
 * onActivityResult, and a finished upload reloads the page.
 */
package com.raltadex.accentz2.homedetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltadex.accentz2.ChooseFileListActivity;
import com.raltadex.accentz2.MicroCourseVideoActivity;
import com.raltadex.accentz2.MultiSelectAlbumImageActivity;
import com.raltadex.accentz2.MyHomeWorkDownloadActivity;
import com.raltadex.accentz2.TeacherCommentActivity;
import com.raltadex.accentz2.WorkDownLoadActivity;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.kazeik.bean.PeiLessonsJsonResult;
import com.raltadex.accentz2.model.GetPicBookWorksResponse;
import com.raltadex.accentz2.model.HomeworkInfo;
import com.raltadex.accentz2.model.MicroCourseWorkModle;
import com.raltadex.accentz2.model.PayInfoModle;
import com.raltadex.accentz2.model.SynHomeWork;
import com.raltadex.accentz2.model.SyncDefineHomeWork;
import com.raltadex.accentz2.model.SyncHomeWorkFilm;
import com.raltadex.accentz2.model.SyncHomework;
import com.raltadex.accentz2.task.GetPushMessageTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.MicroVideoPictureTextUtil;
import com.raltadex.homework.longtime.ui.AfterReadingActivity;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.emchat.util.AsyncTask;
import com.raltadex.im.emchat.utils.ImageUtils;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.TTApplication;
import com.raltadex.velranex.utils.DubbingSharedPreferencesUtil;
import com.raltadex.velranex.view.CustomProgressDialog;
import com.raltadex.picturebook.ui.PicBookInfoActivity;
import com.raltadex.test.model.PicWork;
import com.raltadex.ycode.bean.PicVideoFileUploadBean;
import com.raltadex.ycode.constant.Constant;
import com.raltadex.ycode.ui.VideoPlayerActivity;
import com.raltadex.ycode.utils.FileUtils;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONObject;

public class HomeWorkDetailActivity extends BaseActivity {

    /**
     * Filled in initBundleData; userId and domainId are the first two parameters of every request
     * this screen sends.
     */
    private String domainId, userId, taskId;
    private View alertView;
    private TextView alertTitle;
    private NestedScrollView scroll_nsv;
    private TextView topDate_tv;
    private TextView topMessage_tv;
    private RoundProgressView progressView;
    private TextView eta_tv;
    private TextView requirement_tv;
    private RecyclerView detail_rv;
    private RecyclerView custom_rv;
    private LinearLayout customHomeWorkContainer;
    private PayInfoModle payInfoModle;
    private DetailAdapter detailAdapter;
    private DetailDefineAdapter customAdapter;
    /**
     * Last textbook item tapped. onNetSuccess and getOneHomework read it when a response arrives,
     * so responses are paired with the most recent tap, not with the request that produced them.
     */
    private HomeworkInfo clickinfo;
    /**
     * Task loaded by the main request; getPicWork takes the task start and end time from here.
     */
    private SynHomeWork mSynHomeWork;
    private String onclickType;
    /**
     * Set by the "getSyncDubHomework" response and read and then cleared by the "showDubbingInfo"
     * response that follows it.
     */
    private SyncHomeWorkFilm syncHomeWorkFilm;//记录点击项目的信息 主要是用于跟pei接口交互的
    /**
     * Rebuilt on each accepted activity result; the image task and the video branch attach their
     * upload listeners to it.
     */
    private MicroVideoPictureTextUtil microUtil;
    /**
     * Created lazily by showProressNotCancel and set back to null by closeProgress.
     */
    public CustomProgressDialog pd;
    /**
     * Last custom item tapped; onActivityResult ignores results while this is null.
     */
    private SyncDefineHomeWork onClickSDHomeWork;
    /**
     * Shared button handler for the pay dialogs raised from onNetSuccess; it closes the dialog
     * before opening the pay screen.
     */
    View.OnClickListener onconfirm;
    /**
     * Homework-requirement dialog, replaced by a new instance on every DefineHomeWorkContentEvent.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the onEventMainThread methods receive posted events; onDestroy
        // unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_homework_detail);
    }

    @Override
    public void initBundleData() {
        this.domainId = AccentZSharedPreferences.getDomain(this);
        this.userId = AccentZSharedPreferences.getStuId(this);
        // If the intent has no "taskId" extra, null becomes the third request parameter.
        this.taskId = getIntent().getStringExtra("taskId");
        // Read once here, so onconfirm opens the pay screen with the pay info held at setup time.
        this.payInfoModle = AccentZApplication.getInstance().getpayInfoModle();
        this.onconfirm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialogUtils.closePayDialog();
                Commutil.gotoPayActivity(HomeWorkDetailActivity.this, payInfoModle);
            }
        };
    }

    @Override
    public void initWeight() {
        ImageView back_iv = (ImageView) findViewById(R.id.back_imgView);
        TextView title_tv = (TextView) findViewById(R.id.title_textView);
        title_tv.setText("训练详情");
        alertView = findViewById(R.id.alertView);
        alertTitle = (TextView) findViewById(R.id.tv_alertTitle);
        Button reload_bt = (Button) findViewById(R.id.reloadButton);
        reload_bt.setVisibility(View.VISIBLE);
        reload_bt.setText("刷新");
        reload_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button sits on the error view shown by setError, so the same request
                // can be retried from there.
                refreshData();
            }
        });
        scroll_nsv = (NestedScrollView) findViewById(R.id.scroll_nsv);
        progressView = (RoundProgressView) findViewById(R.id.progress_view);
        topDate_tv = (TextView) findViewById(R.id.date_tv);
        topMessage_tv = (TextView) findViewById(R.id.mestitle_tv);
        eta_tv = (TextView) findViewById(R.id.eta_tv);
        requirement_tv = (TextView) findViewById(R.id.requirement_tv);

        customHomeWorkContainer = (LinearLayout) findViewById(R.id.customhome_ll);

        detail_rv = (RecyclerView) findViewById(R.id.syncdetail_rv);
        detail_rv.setFocusable(false);
        // The adapter starts with no data; setHomeWorkInfo fills it after each load.
        detailAdapter = new DetailAdapter(this, null);
        LinearLayoutManager detailManager = new LinearLayoutManager(this);
        detailManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure together with disabled nested scrolling lets the list take its full height
        // inside the NestedScrollView, so the outer view does all the scrolling.
        detailManager.setAutoMeasureEnabled(true);
        detailManager.setSmoothScrollbarEnabled(true);
        detail_rv.setLayoutManager(detailManager);
        detail_rv.setHasFixedSize(true);
        //RecyclerView在ScrollView中显示不完整问题
        detail_rv.setNestedScrollingEnabled(false);
        detail_rv.setAdapter(detailAdapter);

        custom_rv = (RecyclerView) findViewById(R.id.customdetail_rv);
        custom_rv.setFocusable(false);
        // Same setup as the textbook list, used for the custom homework items.
        customAdapter = new DetailDefineAdapter(this, null);
        LinearLayoutManager customManager = new LinearLayoutManager(this);
        customManager.setOrientation(LinearLayoutManager.VERTICAL);
        customManager.setAutoMeasureEnabled(true);
        customManager.setSmoothScrollbarEnabled(true);
        custom_rv.setLayoutManager(customManager);
        custom_rv.setHasFixedSize(true);
        //RecyclerView在ScrollView中显示不完整问题
        custom_rv.setNestedScrollingEnabled(false);
        custom_rv.setAdapter(customAdapter);

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means progress made in a practice screen shows up when the
        // user returns.
        refreshData();
        //校验登录
        checkLoginUserToken(this);
    }

    private void refreshData() {
        // Scrolls to the top and empties both lists before the request, so old rows are not shown
        // while the new data loads.
        scroll_nsv.scrollTo(0, 0);
        detailAdapter.clear();
        customAdapter.clear();
        // Parameter order is userId, domainId, taskId; the response is handled under the same tag
        // in onNetSuccess or onNetError.
        ArrayList<String> list = new ArrayList<>();
        list.add(userId);
        list.add(domainId);
        list.add(taskId);
        requestGetNetData("getSyncHomeworkV4", list);
    }

    //计算并设置UI
    private void setHomeWorkInfo(SynHomeWork info) {
        // Runs only for a response whose state is 1.
        String date = info.startTime + " 至 " + info.endTime;
        topDate_tv.setText(date);
        topMessage_tv.setText(info.taskName);
        // The cast truncates, so a rate of 66.7 shows as 66.
        progressView.setProgress((int) info.completeRate);


        // Html.fromHtml lets only the estimated minutes be colored within the sentence.
        Spanned eta = Html.fromHtml("本次训练共" + info.total + "项内容，预计<font color='#6aaafc'>" + info.useTime + "</font>分钟完成，已完成" + info.finish + "项：");
        eta_tv.setText(eta);
        requirement_tv.setText(info.content);
        ArrayList<HomeworkInfo> list = new ArrayList<>();
        ArrayList<Integer> hid = new ArrayList<>();
        // Builds one flat list with a title row before each book/lesson group's items. hid
        // collects the index of each group's last item. For example, groups of 2 and 3 items give
        // title0, a1, b2, title3, c4, d5, e6, with hid = [2, 6]. If syncHomeworkList is null, this
        // loop throws and onNetSuccess's catch shows the error view.
        for (SyncHomework syncHomework : info.syncHomeworkList) {
            HomeworkInfo homeWorkTit = new HomeworkInfo();
            // The title row is told apart from real items only by this type value.
            homeWorkTit.homeworkType = DetailAdapter.TITLE + "";
            homeWorkTit.bookName = syncHomework.bookName;
            homeWorkTit.lessonName = syncHomework.lessonName;
            ArrayList<HomeworkInfo> homeworkInfoList = syncHomework.homeworkInfoList;
            // Groups with a null or empty item list add nothing, not even a title row, so no empty
            // headers appear.
            if (null != homeworkInfoList && homeworkInfoList.size() != 0) {
                list.add(homeWorkTit);
                //补充条目中缺少的书、课名
                for (HomeworkInfo homeworkInfo : homeworkInfoList) {
                    homeworkInfo.bookName = syncHomework.bookName;
                    homeworkInfo.lessonName = syncHomework.lessonName;
                }
                list.addAll(homeworkInfoList);
                // Index of the group's last item, taken right after adding the group.
                hid.add(list.size() - 1);
            }

        }
        // The hidden indices are handed over before the rows themselves.
        detailAdapter.addHidden(hid);
        detailAdapter.addList(list);


        // The whole custom section is hidden when the task has no custom items.
        if (null != info.defineHomeworkList && info.defineHomeworkList.size() > 0) {
            customHomeWorkContainer.setVisibility(View.VISIBLE);
            customAdapter.addList(info.defineHomeworkList);
        } else {
            customHomeWorkContainer.setVisibility(View.GONE);
        }
        // Undoes setError's layout, so a successful reload after an error shows the content again.
        scroll_nsv.setVisibility(View.VISIBLE);
        alertView.setVisibility(View.GONE);
    }

    //普通作业的点击事件
    public void onEventMainThread(HomeWorkDetailEvent event) {
        event.getType();
        clickinfo = event.getInfo();
        onclickType = clickinfo.homeworkType;
        // Sends the tap by homework type. Follow-reading, word, test, dictation, picture-book and
        // dubbing items first request their detail, and onNetSuccess opens the screen. AI,
        // director and word-course items open a web screen at once. Any other type does nothing.
        if (Constant.FOLLOW_WORK_syn.equals(clickinfo.homeworkType) || Constant.follow_work_bs_syn.equals(clickinfo.homeworkType)) {
            //点击的是跟读作业
            if (!Commutil.isCanHomework(this)) {//未开通认证
                Commutil.gotoAuthAct(this, 1);
            } else {
                ArrayList<String> params = new ArrayList<>();
                params.add(userId);
                params.add(domainId);
                params.add(clickinfo.homeworkInfoId);
                requestGetNetData("getSyncFolowHomework", params);
            }
        } else if (Constant.LISTEN_TEST_syn.equals(clickinfo.homeworkType) || Constant.SPEAK_TEST_syn.equals(clickinfo.homeworkType) || Constant.SPEAK_TEST_syn_1.equals(clickinfo.homeworkType) || Constant.READ_TEST_syn.equals(clickinfo.homeworkType)) {
            //测试作业
            ArrayList<String> params = new ArrayList<>();
            params.add(userId);
            params.add(domainId);
            params.add(clickinfo.homeworkInfoId);
            requestGetNetData("getSyncCsHomework", params);
        } else if (Constant.WORD_WORK_syn.equals(clickinfo.homeworkType)) {
            //单词作业
            if (!Commutil.isCanHomework(this)) {//未开通认证
                Commutil.gotoAuthAct(this, 2);
            } else {
                ArrayList<String> params = new ArrayList<>();
                params.add(userId);
                params.add(domainId);
                params.add(clickinfo.homeworkInfoId);
                requestGetNetData("getSyncWordHomework", params);
            }
        } else if (Constant.tingxie_syn.equals(clickinfo.homeworkType) || Constant.tingxie_danci_h5.equals(clickinfo.homeworkType) || Constant.tingxie_canci_h5.equals(clickinfo.homeworkType)) {
            //听写作业
            ArrayList<String> params = new ArrayList<>();
            params.add(userId);
            params.add(domainId);
            params.add(clickinfo.homeworkInfoId);
            requestGetNetData("getSyncListenlingHomework", params);
        } else if (Constant.AI_WORK_syn.equals(clickinfo.homeworkType)) {
            // The page opens only when Commutil.isFastClick() returns true.
            if (Commutil.isFastClick()) {
                Intent intts = new Intent();
                intts.setClass(this, MyWebActivity.class);
                String clientVersion = String.valueOf(TTApplication.getInstance().getAppVersionCode());
                // The page path carries the homeworkId and the app version code.
                intts.putExtra("intent_content", "Chat.action?workFrom=null&from=h5&ver=v2&hwId=" + clickinfo.homeworkId + "&code=" +
                        clientVersion + "&devicertype=0");
                startActivity(intts);
            }

        } else if (Constant.DIRECT_WORK_syn.equals(clickinfo.homeworkType)) {
            //导演创意间作业
            Intent intt = new Intent();
            intt.setClass(this, MyWebActivity.class);
            intt.putExtra("intent_content", "gotoDirectorCreativeRoom.action?workId=" + clickinfo.homeworkId);
            startActivity(intt);
        } else if (Constant.huiben_sync.equals(clickinfo.homeworkType)) {
            //绘本作业类型
            ArrayList<String> params = new ArrayList<>();
            params.add(userId);
            params.add(domainId);
            params.add(clickinfo.homeworkInfoId);
            requestGetNetData("getSyncPictureHomework", params);
        } else if (Constant.film_sync.equals(clickinfo.homeworkType)) {
            //点击的是配音
            if ("1".equals(clickinfo.greyMarker) && !Commutil.isVipForCs_Danc_Dubbing(this)) {
                //未交作业且需要vip的情况 需要跳转到购买vip的界面
                MyDialogUtils.showNeedPayDialog(this, getResources().getString(R.string.dubbing_dialogString05), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialogUtils.closePayDialog();
                        PayInfoModle payInfoModle = AccentZApplication.getInstance().getpayInfoModle();
                        Commutil.gotoPayActivity(HomeWorkDetailActivity.this, payInfoModle);
                    }
                });
            } else {
                //正常请求网络配音接口
                ArrayList<String> params = new ArrayList<>();
                params.add(userId);
                params.add(domainId);
                params.add(clickinfo.homeworkInfoId);
                requestGetNetData("getSyncDubHomework", params);
            }
        } else if (Constant.danci_lesson_syn.equals(clickinfo.homeworkType) && !"1".equals(clickinfo.greyMarker)) {
            //点击的是单词课程训练题  跳转到单词课程训练题界面
            Intent intent = new Intent(this, MyWebActivity.class);
            intent.putExtra("intent_url", "http://www.app.example/wordMachine/");
            startActivity(intent);
        }
    }

    /**
     * 点击了自定义作业 类型的作业项
     *
     * @param event
     */
    public void onEventMainThread(SyncDefineHomeWork event) {
        // Kept so onActivityResult can build the upload details for this item after the picker
        // returns.
        onClickSDHomeWork = event;
        if (Constant.define_proposition_composition.equals(event.homeworkType)) {
            //命题作文
            if ("1".equals(event.greyMarker)) {
                //弹出写作思路
                MyDialogUtils.showTipDialog(HomeWorkDetailActivity.this, getResources().getString(R.string.go_to_tishi), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intts = new Intent();
                        intts.setClass(HomeWorkDetailActivity.this, MyWebActivity.class);
                        intts.putExtra("intent_content", "gotoWriteRoomH5.action");
                        startActivity(intts);
                        MyDialogUtils.closeMyTipDialog();
                    }
                }, getResources().getString(R.string.gotopractice), getResources().getString(R.string.no_upload));
            } else {
                Intent intts = new Intent();
                intts.setClass(this, MyWebActivity.class);
                intts.putExtra("intent_content", "gotoWriteRoomH5.action?homeworkId=" + event.homeworkId);
                startActivity(intts);
            }
        } else if (Constant.define_video_photo.equals(event.homeworkType)) {
            //这里是视频/图片作文区域 分为视频图片的区别
            if (("1".equals(event.greyMarker) || "7".equals(event.greyMarker)) && 1 == event.workType) {
                Intent intts = new Intent(this, TeacherCommentActivity.class);
                intts.putExtra("title", event.bookName);
                intts.putExtra("id", event.homeworkId);
                startActivity(intts);
            } else if ("0".equals(event.greyMarker) && 1 == event.workType) {
                //跳转到图片选择界面
                Intent it = new Intent(this, MultiSelectAlbumImageActivity.class);
                // At most 5 images; request code 101 is handled in onActivityResult.
                it.putExtra("INTENT_MAX_SELECTED_IMAGE_COUNT", 5);
                startActivityForResult(it, 101);
            } else if (!"1".equals(event.greyMarker) && event.workType == 0) {
                //跳转到录像界面
                Intent intent = new Intent(this, ChooseFileListActivity.class);
                intent.putExtra("type", 2);
                // The chooser reports its pick through this static field. It is cleared first, so
                // onActivityResult under code 170 reads only this pick.
                ChooseFileListActivity.viewdioUri = null;
                //选择完成视频
                startActivityForResult(intent, 170);
            } else if ("1".equals(event.greyMarker) && event.workType == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.dialogMessage_reupload));
                builder.setTitle(getResources().getString(R.string.dialog_title));
                // The positive button only dismisses the dialog. The negative "继续" button starts
                // the same video pick as the branch above.
                builder.setPositiveButton(getResources().getString(
                        R.string.dialog_cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
                builder.setNegativeButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击视频上传
                        Intent intent = new Intent(HomeWorkDetailActivity.this,
                                ChooseFileListActivity.class);
                        intent.putExtra("type", 2);
                        ChooseFileListActivity.viewdioUri = null;
                        //选择完成视频
                        startActivityForResult(intent, 170);
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                Commutil.setDialogButtonCenter(dialog);
            }

        } else if (Constant.define_teacher_class.equals(event.homeworkType)) {
            //微课作业
            MicroCourseWorkModle workModle = new MicroCourseWorkModle();
            // homeworkId must be numeric here, or Long.valueOf throws NumberFormatException.
            workModle.workId = Long.valueOf(event.homeworkId);
            workModle.videoType = event.workType;
            workModle.vedioUrl = event.videoUrl;
            workModle.bookName = event.bookName;
            workModle.videoName = event.lessonName;
            //跳转到微课作业界面，传入的是对象所以在activity界面序列化
            Intent intent = new Intent(this, MicroCourseVideoActivity.class);
            intent.putExtra("microcourse", workModle);
            startActivity(intent);
        } else if (Constant.OUTSIDE_READING_WORK.equals(event.homeworkType)) {
            // Only the homeworkId is passed; AfterReadingActivity loads the rest itself.
            Intent intent = new Intent(getApplicationContext(), AfterReadingActivity.class);
            intent.putExtra("homeworkId", event.homeworkId);
            startActivity(intent);
        }
    }

    public void onEventMainThread(DefineHomeWorkContentEvent event) {
        String content = event.getContent();
        // Back cancels the dialog but a touch outside it does not. The scrolling movement method
        // lets long requirement text scroll inside the fixed layout.
        dialog = new Dialog(HomeWorkDetailActivity.this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.tipdialog);
        TextView title_tv = (TextView) dialog.findViewById(R.id.tip_title);
        title_tv.setText(R.string.homework_requirement_dialog_title);
        TextView text = (TextView) dialog.findViewById(R.id.tip_tv);
        text.setText(content);
        text.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView btn = (TextView) dialog.findViewById(R.id.tip_btn);
        btn.setText("确定");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    private void setError(String mes) {
        // Hides the content and shows the alert view with its reload button; setHomeWorkInfo
        // reverses this.
        scroll_nsv.setVisibility(View.GONE);
        alertView.setVisibility(View.VISIBLE);
        alertTitle.setText(mes);
    }

    @Override
    public void onNetSuccess(String tag, String result) {
        // Handles every request tag this screen sends. A tag with no branch is ignored.
        if ("getSyncHomeworkV4".equals(tag)) {


            try {
                mSynHomeWork = gson.fromJson(result, SynHomeWork.class);
                // A state other than 1, or a parse failure, shows the error view rather than
                // leaving an empty page.
                if (mSynHomeWork.state == 1) {
                    setHomeWorkInfo(mSynHomeWork);
                } else {
                    setError("数据异常，请稍后重试！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                setError("数据异常，请稍后重试！");
            }

        } else if ("getSyncFolowHomework".equals(tag)) {
            try {
                HomeworkInfo requestInfo = gson.fromJson(result, HomeworkInfo.class);
                if (requestInfo.state == 1) {
                    HomeworkInfo oneHomework = getOneHomework(requestInfo);
                    // The merged item goes to WorkDownLoadActivity through the application object,
                    // not through the intent.
                    AccentZApplication.getInstance().setOneHomework(oneHomework);
                    startActivity(new Intent(this, WorkDownLoadActivity.class));
                } else {
                    ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
            }

        } else if ("getSyncCsHomework".equals(tag)) {
            try {
                HomeworkInfo requestInfo = gson.fromJson(result, HomeworkInfo.class);
                //如果未购买Vip 并且 作业未上传 则需要提示需要支付购买
                if (!Commutil.isVipForCs_Danc_Dubbing(this) && !"1".equals(requestInfo.isDo)) {
                    if (Constant.SPEAK_TEST_syn.equals(clickinfo.homeworkType) || Constant.SPEAK_TEST_syn_1.equals(clickinfo.homeworkType)) {
                        //说的提示
                        String info = Commutil.payForTest(payInfoModle, "1", "2", getResources().getString(R.string.no_vip_practice_prompt_homework_listenspeak));
                        MyDialogUtils.showNeedPayDialog(this, info, onconfirm);
                    } else if (Constant.LISTEN_TEST_syn.equals(clickinfo.homeworkType)) {
                        //听的提示
                        String info = Commutil.payForTest(payInfoModle, "2", "2", getResources().getString(R.string.no_vip_practice_prompt_homework));
                        MyDialogUtils.showNeedPayDialog(this, info, onconfirm);
                    } else {
                        //读的提示
                        String info = Commutil.payForTest(payInfoModle, "3", "2", getResources().getString(R.string.no_vip_practice_prompt_homework));
                        MyDialogUtils.showNeedPayDialog(this, info, onconfirm);
                    }
                } else {
                    requestInfo.homeworkId = clickinfo.homeworkId;
                    requestInfo.homeworkType = clickinfo.homeworkType;
                    // The downloader gets the lessonId as examId, along with the tapped item's id
                    // and type.
                    requestInfo.examId = requestInfo.lessonId;
                    Intent speakIntent = new Intent(this, MyHomeWorkDownloadActivity.class);
                    speakIntent.putExtra("info", requestInfo);
                    startActivity(speakIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
            }

        } else if ("getSyncWordHomework".equals(tag)) {
            try {
                HomeworkInfo requestInfo = gson.fromJson(result, HomeworkInfo.class);
                // Merged before the VIP check, so the stored item already carries the tapped
                // item's fields when the screen opens.
                HomeworkInfo oneHomework = getOneHomework(requestInfo);
                if (!Commutil.isVipForCs_Danc_Dubbing(this) && !"1".equals(requestInfo.isDo)) {
                    String info = Commutil.payForWord(payInfoModle, "1", getResources().getString(R.string.no_vip_prompt_homework_listenspeak));
                    MyDialogUtils.showNeedPayDialog(this, info, onconfirm);
                } else {
                    AccentZApplication.getInstance().setOneHomework(oneHomework);
                    startActivity(new Intent(this, WorkDownLoadActivity.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
            }

        } else if ("getSyncListenlingHomework".equals(tag)) {
            try {
                HomeworkInfo requestInfo = gson.fromJson(result, HomeworkInfo.class);
                HomeworkInfo oneHomework = getOneHomework(requestInfo);
                if (requestInfo.state == 1) {
                    // The type compared here comes from clickinfo, copied in by getOneHomework.
                    if (Constant.tingxie_syn.equals(oneHomework.homeworkType)) {
                        AccentZApplication.getInstance().setOneHomework(oneHomework);
                        startActivity(new Intent(this, WorkDownLoadActivity.class));
                    } else if (Constant.tingxie_danci_h5.equals(oneHomework.homeworkType) || Constant.tingxie_canci_h5.equals(oneHomework.homeworkType)) {
                        // 单词/词组听写
                        int selectMode;
                        // selectMode is 0 for word dictation and 3 for phrase dictation. The page
                        // gets playNum 3 and the lesson, book, MAC address and homeworkId.
                        if (Constant.tingxie_danci_h5.equals(oneHomework.homeworkType)) {
                            selectMode = 0;
                        } else {
                            selectMode = 3;
                        }
                        Intent intent = new Intent(this, MyWebActivity.class);
                        intent.putExtra("intent_content", "gotoWordPracticeModeH5.action?selectMode=" + selectMode + "&playNum=3&lessonId=" + oneHomework.lessonId + "&bookId=" +
                                oneHomework.bookId + "&mac=" + AccentZSharedPreferences.getMacAddress(this) + "&homeworkId=" + clickinfo.homeworkId);
                        intent.putExtra("bookname", oneHomework.bookName + "");
                        intent.putExtra("lesson_name", oneHomework.lessonName + "");
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
            }
        } else if ("getSyncPictureHomework".equals(tag)) {
            try {
                // Only lessonId is read from this response; getLong throws JSONException when it
                // is missing, which ends in the toast. The rest of the bean comes from the tapped
                // item.
                JSONObject jsonObject = new JSONObject(result);
                long lessonId = jsonObject.getLong("lessonId");
                GetPicBookWorksResponse.HomeWorkBean homeWorkBean = new GetPicBookWorksResponse.HomeWorkBean();
                homeWorkBean.lessonName = clickinfo.lessonName;
                homeWorkBean.lessonId = String.valueOf(lessonId);
                homeWorkBean.greyMarker = clickinfo.greyMarker;
                homeWorkBean.homeworkid = clickinfo.homeworkInfoId;
                ArrayList<GetPicBookWorksResponse.HomeWorkBean> bean = new ArrayList<GetPicBookWorksResponse.HomeWorkBean>();
                // The picture-book screen expects a list, so the single item is wrapped in one.
                bean.add(homeWorkBean);
                Intent intent = new Intent(this, PicBookInfoActivity.class);
                intent.putExtra("homework_info_picbook_list", bean);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
            }
        } else if ("getSyncDubHomework".equals(tag)) {
            try {
                // First half of a two-step chain: the lessonId from this response feeds the
                // "showDubbingInfo" request. The role fields wait in syncHomeWorkFilm until that
                // second response arrives.
                syncHomeWorkFilm = gson.fromJson(result, SyncHomeWorkFilm.class);
                LinkedList<String> body = new LinkedList<>();
                body.add(String.valueOf(syncHomeWorkFilm.lessonId));
                requestGetNetData("showDubbingInfo", body);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
            }
        } else if ("showDubbingInfo".equals(tag)) {
            //拿到练习详情  跳转到影片详情播放界面
            try {
                PeiLessonsJsonResult peiLessonsJsonResult = gson.fromJson(result, PeiLessonsJsonResult.class);

                DubbingSharedPreferencesUtil dubingShared = new DubbingSharedPreferencesUtil(this);
                // Clears any earlier dubbing settings before writing this homework's type (2),
                // roles and homeworkId, so old values cannot carry over.
                dubingShared.clear();
                dubingShared.setDubbingType(2);
                dubingShared.setStringValue("role_type", String.valueOf(syncHomeWorkFilm.dubbingRole));
                dubingShared.setStringValue("roleIds", syncHomeWorkFilm.roleId);
                dubingShared.setStringValue("homeworkId", clickinfo.homeworkId);
                // Cleared once read, so each dubbing lookup is paired with a single reply.
                syncHomeWorkFilm = null;
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                //将所需内容放入intent对象中
                intent.putExtra("videourl", peiLessonsJsonResult.data.flv);
                // Spaces in the image URL are encoded as %20.
                intent.putExtra("imgurl", peiLessonsJsonResult.data.imgUrl.replaceAll(" ", "%20"));
                intent.putExtra("xmlurl", peiLessonsJsonResult.data.urlPath);
                intent.putExtra("cname", peiLessonsJsonResult.data.cname);
                intent.putExtra("wavurl", peiLessonsJsonResult.data.wavNospeak);
                // Joins the two ids with an underscore; bookId 12 and id 345 give "12_345".
                intent.putExtra("bookId_id", peiLessonsJsonResult.data.bookId + "_" + peiLessonsJsonResult.data.id);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
            }
        }
    }

    /**
     * Changes the given object in place and returns it. The tapped item's type, id, counts,
     * keyword, paper name and greyMarker are copied over the response.
     */
    private HomeworkInfo getOneHomework(HomeworkInfo requestinfos) {
        requestinfos.homeworkType = clickinfo.homeworkType;
        requestinfos.homeworkId = clickinfo.homeworkId;
        requestinfos.totalNumber = clickinfo.totalNumber;
        requestinfos.finishNumber = clickinfo.finishNumber;
        requestinfos.keyword = clickinfo.keyword;
        requestinfos.paperName = clickinfo.paperName;
        requestinfos.greyMarker = clickinfo.greyMarker;
        // Only the make-up (bs) follow-reading type sets bsHomeworkId to the homework id; every
        // other type gets "0".
        if (Constant.follow_work_bs_syn.equals(requestinfos.homeworkType)) {//补送类型
            requestinfos.bsHomeworkId = requestinfos.homeworkId;
        } else {
            requestinfos.bsHomeworkId = "0";
        }
        return requestinfos;
    }

    @Override
    public void onNetError(String tag, HttpException arg0, String arg1) {
        // For the main request, an HttpException shows a network message and its absence a data
        // message. Every other tag shows the same toast.
        if ("getSyncHomeworkV4".equals(tag)) {
            if (null != arg0) {
                setError("网络异常，请检查网络！");
            } else {
                setError("数据异常，请稍后重试！");
            }
        } else if ("getSyncFolowHomework".equals(tag)) {
            ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
        } else if ("getSyncCsHomework".equals(tag)) {
            ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
        } else if ("getSyncWordHomework".equals(tag)) {
            ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
        } else if ("getSyncListenlingHomework".equals(tag)) {
            ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
        } else if ("getSyncPictureHomework".equals(tag)) {
            ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
        } else if ("getSyncDubHomework".equals(tag)) {
            ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
        } else if ("showDubbingInfo".equals(tag)) {
            ToastUtils.show(this, getResources().getString(R.string.vocabularyTestReport_networkError));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that were not cancelled, and only after a custom item was tapped, are
        // handled.
        if (resultCode != RESULT_CANCELED) {
            if (null != onClickSDHomeWork) {
                PicWork picWork = getPicWork(onClickSDHomeWork);
                // A new helper per result, built from the tapped custom item and the loaded task.
                microUtil = new MicroVideoPictureTextUtil(this, null, picWork);
                switch (requestCode) {
                    case 101:
                        @SuppressWarnings("unchecked")
                        // 接收返回的list
                                List<Uri> mSelectedImageListUri = (List<Uri>) data.getSerializableExtra("intent_checked_img_list");
                        //先在后台处理图片，处理完成后再弹出上传窗口
                        new dealPicTask().execute(mSelectedImageListUri);
                        break;
                    case 170:
                        // Resolves the static Uri set by ChooseFileListActivity; nothing is
                        // uploaded when it does not resolve to a path.
                        String videwPath = Commutil.getImageAbsolutePath(this, ChooseFileListActivity.viewdioUri);
                        if (microUtil != null && videwPath != null) {
                            microUtil.uploadVideoFile(videwPath);
                            // 视频文件
                            microUtil.setUploadClickListener(new MicroVideoPictureTextUtil.UploadClickListener() {

                                @Override
                                public void closeClick() {
                                }

                                @Override
                                public void okClick() {
                                    // 点击确认上传
                                    microUtil.uploadVedio(ChooseFileListActivity.viewdioUri);
                                }

                                @Override
                                public void uploadSuccess() {
                                    // 视频上传成功。刷新页面
                                    refreshData();
                                }
                            });
                        }

                        break;
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 显示图片处理中...
     */
    public void showProressNotCancel(Context context, String msg,
                                     boolean isCancel) {
        // Reuses one dialog. If it is already showing, it is dismissed and shown again with the
        // new message, and any exception is logged and swallowed.
        if (context != null) {
            try {
                if (pd == null) {
                    pd = new CustomProgressDialog(context);
                }
                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                pd.setMessage(msg);
                pd.setCancelable(isCancel);
                pd.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 关闭生成中..
     */

    public void closeProgress() {
        try {
            // Setting pd to null makes the next showProressNotCancel build a new dialog for the
            // context it is given.
            if (pd != null) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pd = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public PicWork getPicWork(SyncDefineHomeWork homework) {
        PicWork picWork = new PicWork();
        picWork.workReq = homework.content;
        // Needs mSynHomeWork loaded; custom items are only listed after it has been set.
        picWork.endTime = mSynHomeWork.endTime;
        picWork.startTime = mSynHomeWork.startTime;
        picWork.workComplete = homework.greyMarker;
        picWork.workType = homework.workType + "";
        picWork.workId = homework.homeworkId;
        picWork.workName = homework.bookName;
        // Always uses position 0, since this screen uploads for one item at a time.
        picWork.pos = 0;
        return picWork;

    }

    /**
     * 处理图片
     *
     */
    private class dealPicTask extends AsyncTask<List<Uri>, String, List<String>> {

        @Override
        protected void onPreExecute() {
            MyLog.e("picTask", System.currentTimeMillis() + "=弹框==");
            // Not cancelable, so the user waits until the images are processed.
            showProressNotCancel(HomeWorkDetailActivity.this, getResources().getString(R.string.pic_deal_str), false);
        }

        @Override
        protected List<String> doInBackground(List<Uri>... params) {
            File file = new File(CommonUtil.getSdpath() + "/raltadex/accentz/pichworkupload/uploadPicForPicHw");
            // The upload folder is emptied and recreated on each run, so it holds only this pick's
            // images.
            FileUtils.deleteDirectory(file);
            if (!file.exists()) {
                // 创建新文件夹
                file.mkdirs();
            }
            // Copies the selected images into that folder and returns their paths.
            ArrayList<String> mSelectedImageList = ImageUtils
                    .saveImageListToDir(HomeWorkDetailActivity.this, params[0],
                            file.getAbsolutePath());

            return mSelectedImageList;
        }

        @Override
        protected void onPostExecute(List<String> mSelectedImageList) {
            // 根据返回的mSelectedImageList 加载页面数据
            closeProgress();
            MyLog.e("picTask", System.currentTimeMillis() + "=关闭弹框==");
            if (mSelectedImageList != null && mSelectedImageList.size() > 0) {
                List<PicVideoFileUploadBean> fileUploadBeans = MicroVideoPictureTextUtil
                        .imgPathList2Beans(mSelectedImageList);
                if (fileUploadBeans != null) {
                    if (microUtil != null) {
                        microUtil
                                .setUploadClickListener(new MicroVideoPictureTextUtil.UploadClickListener() {

                                    @Override
                                    public void closeClick() {

                                    }

                                    @Override
                                    public void okClick() {
                                        // 点击上传按钮 开始上传
                                        microUtil.uploadVedio();
                                    }

                                    @Override
                                    public void uploadSuccess() {
                                        // 上传成功，这里需要刷新下数据
                                        refreshData();
                                    }
                                });
                    }
                    // The popup lists the processed images; its buttons drive the listener set
                    // just above.
                    microUtil.initUploadImagesPopupWindw(fileUploadBeans);
                    MyLog.e("picTask", System.currentTimeMillis() + "=弹出上传框==");
                }
            }
        }

    }

    private void checkLoginUserToken(Activity activity) {
        // The check runs only when this setting is enabled. A true result means the account has
        // signed in elsewhere, and the conflict dialog is shown.
        boolean is24K = AccentZSharedPreferences.getIs24K(this);
        //只有启用24K才检测是否顶号
        if (is24K) {
            String deviceId = AccentZSharedPreferences.getPushMessageCode(activity);
            // Checks the student id and the stored push-message code in a background task.
            new GetPushMessageTask(activity, AccentZSharedPreferences.getStuId(activity), deviceId, new GetPushMessageTask.OnCheckUserTokenListener() {
                @Override
                public void onCheckUserTokenResult(boolean result) {
                    if (result) {
                        //处理顶号弹窗
                        CommonUtil.showConflictDialog(HomeWorkDetailActivity.this);
                    }
                }
            }).execute();
        }
    }
}
