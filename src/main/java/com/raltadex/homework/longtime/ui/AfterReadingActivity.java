/*
 * Drives a student's submission for a long-term reading assignment: it loads the assignment by
 * homework id, shows book, word count and requirements, and collects either chosen sentences or a
 * note picture plus optional reading-meeting media. Selection state lives in shared fields written
 * by onActivityResult and the choice dialogs and read by setPicPathAndCount. On commit, commitInfo
 * validates and sorts media into picture and video lists, Luban compresses pictures, RenamePicTask
 * renames them and zips them with any video, and upload posts the zip with the form fields.
 */
package com.raltadex.homework.longtime.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.adapter.AfterReadingPicAdapter;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.RequestCodeConstants;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.accentz2.view.ContainsEmojiEditText;
import com.raltadex.homework.longtime.bean.AfterReadBean;
import com.raltadex.homework.longtime.bean.GoldSentence;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.emchat.activity.ShowBigImage;
import com.raltadex.im.emchat.utils.ImageUtils;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;
import com.raltadex.ycode.utils.FileUtils;
import com.raltadex.ycode.utils.ZipUtils;
import com.velranex.etesttool.widget.GridSpaceItemDecoration2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Overrides BaseActivity's layout, data, network and permission hooks; requestGetNetData,
 * checkPermission, requestPermission and utils are used here without being declared in this class.
 */
public class AfterReadingActivity extends BaseActivity {
    /**
     * Request code for the sentence-picker web page; onActivityResult reads the chosen sentences
     * back under the 'chooseids' extra.
     */
    public static final int REQUEST_CODE_CHOOSE_NOTE = 1001;
    /**
     * Passed to the picker as its selection cap; each slot then uses only index 0 of what comes
     * back.
     */
    public static final int MAX_PIC_COUNT = 1;
    public static final int read_notes = 1;
    public static final int read_meeting = 2;
    public static final int select_sentence = 0;
    public static final int select_pic = 1;
    public static final int select_join = 0;
    public static final int select_no_join = 1;
    public static final String EVENT_TYPE_ADD = "0";
    public static final String EVENT_TYPE_DELETE = "1";
    /**
     * Selector for setPicPathAndCount: clickKindshow fills the show* preview paths, upLoadKind
     * fills the *PicPath upload paths.
     */
    private static final int clickKindshow = 1;
    private static final int upLoadKind = 2;
    /**
     * Absolute paths of Luban's outputs in the order its callbacks arrive; RenamePicTask reads the
     * first picCount entries.
     */
    List<String> tarList;
    private TextView bookName_tv, bookCount_tv, requirement_tv,
            notice_tv;

    private ContainsEmojiEditText readNumber_et, readName_et;
    private LinearLayout write_note_ll;
    private RelativeLayout note_info_rl;
    private RecyclerView picList_rv;
    private List<String> picList;
    private AfterReadingPicAdapter adapter;

    /* 笔记、视频等变量 */
    private ArrayList<GoldSentence> chooseSentences = new ArrayList<>();

    /**
     * Upload-side paths set by setPicPathAndCount(upLoadKind); commitInfo blanks a slot that will
     * not be sent, and RenamePicTask checks notePicPath to name a lone picture.
     */
    String notePicPath = null;
    String meetingPicPath = null;
    /**
     * Preview-side paths set by setPicPathAndCount(clickKindshow) and read by the thumbnail taps;
     * the delete dialog blanks them.
     */
    String showmeetingPicPaht = null;
    String shownotePicPath = null;


    /* 学生编号，姓名 */
    String number;
    /**
     * Captured in commitInfo and reused when RenamePicTask finishes and calls upload.
     */
    String readName;

    /**
     * stuId and domain come from shared preferences and homeworkId from the launching intent; all
     * three go into the initial request and the upload form, and stuId also names the zip.
     */
    private String stuId;
    private String domain;
    private String homeworkId;

    private int workType = 3;// 1代表笔记类型，3 代表金句，0 隐藏
    /**
     * Set by commitInfo: 0 when no meeting media is sent, 1 for a picture, 2 for a video. A
     * nonzero value also makes upload attach the zip.
     */
    private int meetType = 0;
    /**
     * Working folder for compression, renaming and the zip; it is wiped before each packaging run
     * and after a failed upload.
     */
    private String basePath;
    private String zipFile;
    /**
     * File-name prefix for copied meeting pictures; onActivityResult expects the first copy as
     * this prefix plus 0.jpg and deletes it before copying again.
     */
    private String imageMeetingName = "meeting";
    /**
     * Meeting slot filled by the camera or recorder as an absolute path; consulted only when
     * mSelectedImageListMeeting is null or empty.
     */
    private String fileMeeting;
    /**
     * Meeting slot filled by the album picker with copied local paths; only index 0 is used.
     */
    private ArrayList<String> mSelectedImageListMeeting;
    /**
     * Note-slot counterparts of fileMeeting and mSelectedImageListMeeting, with the album list
     * again taking precedence.
     */
    private String fileNote;
    private ArrayList<String> mSelectedImageListNote;
    /**
     * Set only when the album pick is a video; kept as the picker's Uri and written into the
     * archive at packaging time by getVideoFiles.
     */
    private Uri meetingVideoUri = null;
    @InjectView(R.id.rl_show_meeting_pic)
    RelativeLayout rl_show_meeting_pic;
    @InjectView(R.id.rl_show_note_one_pic)
    RelativeLayout rl_show_note_one_pic;
    @InjectView(R.id.rl_last_require)
    RelativeLayout rl_last_require;
    @InjectView(R.id.rl_btn_select_read_notes)
    RelativeLayout rlBtnSelectReadNotes;
    @InjectView(R.id.iv_note_pic)
    ImageView iv_note_pic;
    @InjectView(R.id.tv_yueduhui_title)
    TextView tv_yueduhui_title;
    @InjectView(R.id.after_reading_commit)
    Button afterReadingCommit;
    @InjectView(R.id.fl_select_pic_or_sentence)
    FrameLayout flSelectPicOrSentence;
    @InjectView(R.id.fl_select_join_or_no)
    FrameLayout flselectjoinorno;
    @InjectView(R.id.ic_note_video)
    ImageView icNoteVideo;
    @InjectView(R.id.ic_yuedu_video)
    ImageView icYueDuVideo;
    @InjectView(R.id.yuedu_note_wenhao)
    ImageView ivReadHelp;
    @InjectView(R.id.iv_yuedu_pic)
    ImageView ivYueduPic;
    @InjectView(R.id.note_info_rl_2)
    RelativeLayout noteInfoRl2;
    @InjectView(R.id.reading_text_info)
    LinearLayout readingTextInfo;
    @InjectView(R.id.remove_iv)
    ImageView remove_iv;
    @InjectView(R.id.remove_iv_1)
    ImageView remove_iv_1;
    @InjectView(R.id.selct_ju)
    TextView selctJu;
    @InjectView(R.id.select_pic)
    Button selectPic;
    @InjectView(R.id.select_pic_2)
    Button selectPic2;
    @InjectView(R.id.select_read_notes)
    Button selectReadNotes;
    @InjectView(R.id.tv_number_help)
    TextView tvNumberHelp;
    @InjectView(R.id.tv_select_join_or_no)
    TextView tvSelectJoinOrNo;
    @InjectView(R.id.tv_select_pic_or_sentence)
    TextView tvSelectPicOrSentence;
    @InjectView(R.id.tv_yuedu_help)
    TextView tvYueDuHelp;
    @InjectView(R.id.update_notice_tv)
    TextView updateNoticeTv;

    /**
     * File-name prefix for copied note pictures, used the same way as imageMeetingName.
     */
    private String fileNoteImage = "note";
    @InjectView(R.id.requirement_content_tv_last)
    TextView requirementContentTvLast;

    /**
     * Id of the button that opened the picker; onActivityResult fills the note slot for select_pic
     * and the meeting slot for anything else.
     */
    private int upPicKind;
    /**
     * Counts Luban successes; packaging starts when it equals picCount.
     */
    private int finishCount;
    /**
     * After setPicPathAndCount, the number of filled slots (0 to 2); commitInfo then resets it to
     * the number of pictures actually sent.
     */
    int picCount;
    /**
     * Note mode, 0 sentences or 1 picture, matching readnoteItem's order; starts at 0. The meeting
     * index below means 0 join, 1 not join, matching readmeetingItem, and also starts at 0.
     */
    private int selcetnoteIndex;
    private int selcetreadMeetingIndex;

    /**
     * One handler serves all thirteen ids that the view injector wires to it, branching on the
     * clicked view's id.
     */
    @OnClick({R.id.iv_wenhao1, R.id.select_pic, R.id.fl_select_pic_or_sentence, R.id.iv_note_pic, R.id.remove_iv_1,
            R.id.select_read_notes, R.id.select_pic_2, R.id.fl_select_join_or_no, R.id.iv_yuedu_pic, R.id.remove_iv,
            R.id.tv_yuedu_help, R.id.tv_number_help, R.id.yuedu_note_wenhao
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The help links open in the external browser through Commutil.openBrowser;
            // tv_number_help shows a one-button dialog instead.
            case R.id.iv_wenhao1: {
                String url1 = "http://www.reading.example/";
                Commutil.openBrowser(this, url1);
                break;
            }
            case R.id.tv_yuedu_help: {
                String ydHelpurl = "http://video.speaking.example/cuPlayer/reading_meeting_help.mp4";
                Commutil.openBrowser(this, ydHelpurl);
                break;
            }
            case R.id.tv_number_help: {
                MyDialogUtils.getOneBtnDialog(this, getResources().getString(R.string.reading_yuedu_number_help1), getResources().getString(R.string.reading_yuedu_number_help2), getResources().getString(R.string.ok));
                break;
            }
            case R.id.yuedu_note_wenhao: {
                String url = "http://www.speaking.example/dictionaryPenIntro/index.html";
                Commutil.openBrowser(this, url);
                break;
            }
            case R.id.select_pic: //选择笔记图片
                // With no note picture yet the picker opens at once; otherwise a confirm dialog
                // comes first and upPicKind is set only if the student agrees.
                if ((mSelectedImageListNote == null || mSelectedImageListNote.size() == 0)
                        && TextUtils.isEmpty(fileNote)) {
                    upPicKind = R.id.select_pic; //第一次选择图片
                    showSelectDialog(false);
                } else {//重新选择笔记图片
                    MyDialogUtils.showTipDialog(this, getResources().getString(R.string.alread_havepic), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyDialogUtils.closeMyTipDialog();
                            upPicKind = R.id.select_pic; //第二次选择图片
                            showSelectDialog(false);
                        }
                    }, getResources().getString(R.string.again_select), getResources().getString(R.string.cancel));
                }
                break;
            case R.id.fl_select_pic_or_sentence:
                // Opens the note-mode choice with the current mode preselected; kind 1 selects the
                // note items.
                showSingleSeclectDialog(selcetnoteIndex, 1);
                break;
            case R.id.iv_note_pic:
                // Refreshes only shownotePicPath, so the preview reflects the current slot without
                // touching the upload paths.
                setPicPathAndCount(clickKindshow);
                if (!TextUtils.isEmpty(shownotePicPath)) {
                    Intent intent = new Intent(this, ShowBigImage.class);
                    Uri parse = Uri.parse(shownotePicPath);
                    intent.putExtra("uri", parse);
                    startActivity(intent);
                }

                break;
            case R.id.remove_iv_1:
                // Stored because the delete dialog's button runs later and must know which slot to
                // clear.
                deletPicKind = R.id.remove_iv_1;
                showDeleteDialog();
                break;
            case R.id.select_read_notes:
                // The sentence picker opens only when the loaded assignment has at least five
                // sentences; otherwise a one-button notice shows that minimum.
                if (afterReadBean.sentenceCount < 5) {
                    MyDialogUtils.showTipOneDialog(this, getResources().getString(R.string.reading_note_no_sentence, 5), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyDialogUtils.closeMyTipDialog();
                        }
                    }, getResources().getString(R.string.queding));

                } else {
                    Intent noteIntent = new Intent(this, MyWebActivity.class);
                    // Current choices go along under 'chooseids', and the edited list is read back
                    // under the same key in onActivityResult.
                    noteIntent.putExtra("chooseids", chooseSentences);
                    noteIntent.putExtra("intent_content", "gotoStudentReadingNoteH5.action");
                    startActivityForResult(noteIntent, REQUEST_CODE_CHOOSE_NOTE);
                }

                break;
            case R.id.select_pic_2:
                // Same flow as select_pic but for the meeting slot, with video recording offered
                // in the picker dialog.
                if ((mSelectedImageListMeeting == null || mSelectedImageListMeeting.size() == 0)
                        && TextUtils.isEmpty(fileMeeting)) {
                    upPicKind = R.id.select_pic_2; //第一次选择视频
                    showSelectDialog(true);
                } else {//重新选择图片
                    MyDialogUtils.showTipDialog(this, getResources().getString(R.string.alread_havepic), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyDialogUtils.closeMyTipDialog();
                            upPicKind = R.id.select_pic_2; //第二次选择视频.
                            showSelectDialog(true);
                        }
                    }, getResources().getString(R.string.again_select), getResources().getString(R.string.cancel));
                }
                break;
            case R.id.fl_select_join_or_no:
                // kind 2 opens the join-or-not choice.
                showSingleSeclectDialog(selcetreadMeetingIndex, 2);
                break;
            case R.id.iv_yuedu_pic:
                // Three preview routes in order: a picked video Uri, a recorded .mp4 path turned
                // into a shareable Uri by Commutil.getUriFromFile, or any other path shown as an
                // image. Read permission is granted so the external player can open the Uri.
                setPicPathAndCount(clickKindshow);
                if (meetingVideoUri != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(meetingVideoUri, "video/*");
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(showmeetingPicPaht) && showmeetingPicPaht.endsWith(".mp4")) {
                    Uri uri = Commutil.getUriFromFile(this, showmeetingPicPaht);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "video/*");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ShowBigImage.class);
                    Uri parse = Uri.parse(showmeetingPicPaht);
                    intent.putExtra("uri", parse);
                    startActivity(intent);
                }

                break;
            case R.id.remove_iv:
                deletPicKind = R.id.remove_iv;
                showDeleteDialog();
                break;
        }
    }

    /**
     * EventBus registration here is undone in onDestroy, so onEventMainThread receives String
     * events only while this screen exists.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_after_reading);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initWeight() {
        ((TextView) findViewById(R.id.title_textView))
                .setText(R.string.reading_activity_title);
        TextView tv_right = (TextView) findViewById(R.id.right_tView);
        tv_right.setText(R.string.commit_record_title);
        tv_right.setVisibility(View.VISIBLE);
        // Opens the submission record screen, passing the homework id under the 'homeworkid'
        // extra.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rIntent = new Intent(AfterReadingActivity.this,
                        CommitRecordActivity.class);
                rIntent.putExtra("homeworkid", homeworkId);
                startActivity(rIntent);
            }
        });
        ImageView back_iv = (ImageView) findViewById(R.id.back_imgView);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        afterReadingCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text doubles as state: fillData sets the commit label when
                // unsubmitted and the already-submitted label otherwise, so only the former runs
                // commitInfo.
                if (getString(R.string.commite).equals(afterReadingCommit.getText().toString())) {
                    commitInfo();
                } else {
                    ToastUtils.show(AfterReadingActivity.this, getString(R.string.one_weekend_once));
                }

            }
        });

        bookName_tv = (TextView) findViewById(R.id.content_1_tv);
        bookCount_tv = (TextView) findViewById(R.id.content_2_tv);
        requirement_tv = (TextView) findViewById(R.id.requirement_content_tv);
        notice_tv = (TextView) findViewById(R.id.update_notice_tv);

        readNumber_et = (ContainsEmojiEditText) findViewById(R.id.read_number_et);
        readName_et = (ContainsEmojiEditText) findViewById(R.id.read_name_et);
        picList_rv = (RecyclerView) findViewById(R.id.pic_list_rv);

        write_note_ll = (LinearLayout) findViewById(R.id.write_note_ll);
        note_info_rl = (RelativeLayout) findViewById(R.id.note_info_rl);
        // Three-column grid with equal horizontal and vertical spacing; fillData hides this list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        picList_rv.setLayoutManager(gridLayoutManager);
        int space = getResources().getDimensionPixelSize(R.dimen.size_5dp);
        picList_rv.addItemDecoration(new GridSpaceItemDecoration2(3, space, space));
        adapter = new AfterReadingPicAdapter(this);
        picList_rv.setAdapter(adapter);
    }

    /**
     * Validates the form, decides which media are sent and how, then uploads at once or packages
     * first. Each call starts fresh picture and video lists.
     */
    private void commitInfo() {
        number = readNumber_et.getText().toString();
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showBigToast(this, getString(R.string.reading_update_notice2));
        } else {
            readName = readName_et.getText().toString();
            // The name is checked after trimming, so spaces alone are rejected; the read number is
            // checked untrimmed.
            if (TextUtils.isEmpty(readName.trim())) {
                ToastUtils.showBigToast(this,getString(R.string.reading_update_notice1));
            } else {

                picList = new ArrayList<>();

                videoList = new ArrayList<>();
                videoMyList = new ArrayList<>();

                // Copies each filled slot's path into meetingPicPath or notePicPath and counts the
                // slots.
                setPicPathAndCount(upLoadKind);

                // picCount counts the meeting and note pictures, from 0 to 2. When both are
                // present only sentence mode can still lack content, so these checks run with
                // fewer or in sentence mode. Note mode 1
                // needs a picture and note mode 0 needs at least one sentence. Meeting mode 0
                // (join) needs a picture or a video.
                if (picCount < 2 || selcetnoteIndex == 0) {//不足两项或选择金句时检查必需的笔记和阅读会内容是否已选择
                    if (afterReadBean.upDoc == 1 && ((TextUtils.isEmpty(notePicPath) && selcetnoteIndex == 1)
                            || ((chooseSentences == null || chooseSentences.size() <= 0) && selcetnoteIndex == 0))) {
                        ToastUtils.showBigToast(this, getString(R.string.reading_update_notice3));
                        return;
                    }
                    if (afterReadBean.needAttend == 1 && (TextUtils.isEmpty(meetingPicPath) && meetingVideoUri == null && selcetreadMeetingIndex == 0)) {
                        ToastUtils.showBigToast(this, getString(R.string.reading_update_notice4));
                        return;
                    }
                }

                // Meeting media is dropped when absent or when the student chose not to join. A
                // picked video Uri wins over a path; a path ending in .mp4 is a recorded video
                // copied later, and any other path is a picture to compress. Example: a recorded
                // clip goes to videoMyList with meetType 2.
                if ((TextUtils.isEmpty(meetingPicPath) && meetingVideoUri == null) || selcetreadMeetingIndex != 0) {//图片不存在或图片不需要上传
                    meetingPicPath = "";
                    meetType = 0;
                } else if (meetingVideoUri != null) {
                    videoList.add(meetingVideoUri);
                    meetType = 2;

                } else {//需要上传图片或者视频
                    if (meetingPicPath.endsWith(".mp4")) { //上传视频
                        videoMyList.add(meetingPicPath);
                        meetType = 2;//视频
                    } else {
                        picList.add(meetingPicPath);//上传图片
                        meetType = 1; //图片
                    }
                }

                // The note picture is sent only in picture mode; otherwise notePicPath is blanked
                // so RenamePicTask names a lone picture as the meeting one.
                if (TextUtils.isEmpty(notePicPath) || selcetnoteIndex != 1) {
                    notePicPath = "";
                } else {
                    picList.add(notePicPath);
                }

                // From here picCount counts pictures to compress; Luban completion and
                // RenamePicTask both rely on it. Example: a meeting video plus a note picture
                // gives picCount 1.
                picCount = picList.size();

                //由多张图片所组成的一个大的上传表单
                zipFile = basePath + File.separator + stuId + ".zip";
                // When there is nothing to compress and no picked video Uri, no packaging runs and
                // upload starts straight away.
                if (picList.size() <= 0 && videoList.size() <= 0) {//没有图片和选中的视频，直接上传
                    ShowDialogUtil.showProressNotCancel(this, "上传中",false);
                    upload(number, readName, picCount, zipFile);
                } else {//要上传，开始压缩图片和视频。
                    ShowDialogUtil.showProressNotCancel(this, "上传中",false);
                    // Clears the previous run's folders and zip before new output is written.
                    FileUtils.delAllFile(basePath);

                    tarList = new ArrayList<>();
                    finishCount = 0;
                    //开始压缩
                    File cacheDir = new File(basePath + File.separator + domain);
                    cacheDir.mkdirs();

                    // ignoreBy(100) sets Luban's size threshold, in KB, below which a picture is
                    // passed through uncompressed.
                    if (picList.size() > 0) {
                        // 压缩图片
                        Luban.with(this)
                                .load(picList)
                                .ignoreBy(100)
                                .setTargetDir(cacheDir.getAbsolutePath())
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // One callback per picture; only the one that brings
                                        // finishCount to picCount starts packaging, so
                                        // RenamePicTask waits for every output.
                                        finishCount++;
                                        tarList.add(file.getAbsolutePath());
                                        MyLog.e("wxt 图片", "onSuccess: ===" + file.getAbsolutePath());
                                        if (finishCount == picCount) {
                                            new RenamePicTask().execute();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On failure the progress dialog closes and packaging does
                                        // not start.
                                        ShowDialogUtil.closeProgress();
                                    }
                                }).launch();
                    } else { //只有视频时无需压缩图片，直接打包
                        // Video-only case: picCount is 0, so RenamePicTask skips its picture loop
                        // and only adds the video and zips.
                        new RenamePicTask().execute();
                    }
                }
            }

        }
    }

    /**
     * Counts the slots that hold something and copies each slot's path into the preview or the
     * upload field. Within a slot the album list wins over the camera path. Example: album meeting
     * picture plus camera note picture gives picCount 2 with both paths set; an empty slot leaves
     * its target field untouched.
     */
    private void setPicPathAndCount(int kind) {
        picCount = 0;
        if (mSelectedImageListMeeting != null && mSelectedImageListMeeting.size() > 0) {
            picCount++;
            if (clickKindshow == kind) {
                showmeetingPicPaht = mSelectedImageListMeeting.get(0);
            } else {
                meetingPicPath = mSelectedImageListMeeting.get(0);
            }
        } else if (!TextUtils.isEmpty(fileMeeting)) {
            picCount++;
            if (clickKindshow == kind) {
                showmeetingPicPaht = fileMeeting;
            } else {
                meetingPicPath = fileMeeting;
            }
        }

        if (mSelectedImageListNote != null && mSelectedImageListNote.size() > 0) {
            picCount++;
            if (clickKindshow == kind) {
                shownotePicPath = mSelectedImageListNote.get(0);
            } else {
                notePicPath = mSelectedImageListNote.get(0);
            }
        } else if (!TextUtils.isEmpty(fileNote)) {
            picCount++;
            if (clickKindshow == kind) {
                shownotePicPath = fileNote;
            } else {
                notePicPath = fileNote;
            }
        }
    }

    /**
     * Filled by commitInfo: videoList holds a picked video Uri, videoMyList a recorded file path;
     * the branches there are exclusive, so at most one of them gets an entry.
     */
    private List<Uri> videoList;
    private List<String> videoMyList;

    /**
     * Writes the meeting video into dir as assemble.mp4 beside the renamed pictures. A Uri source
     * goes through ImageUtils.saveVideoToFile, a file path is copied with commons-io, and any
     * earlier assemble.mp4 is deleted first. Exceptions propagate to RenamePicTask, which then
     * returns 0.
     */
    private void getVideoFiles(File dir) throws Exception {
        if (videoList.size() > 0) { //原视频路径
            Uri vPath = videoList.get(0);
            File destFile = new File(dir, "assemble.mp4");
            if (destFile.exists()) {
                destFile.delete();
            }
            ImageUtils.saveVideoToFile(this, vPath, destFile);
            return;
        }
        if (videoMyList.size() > 0) {
            String videoPath = videoMyList.get(0);
            File srcFile = new File(videoPath);
            File destFile = new File(dir, "assemble.mp4");
            if (destFile.exists()) {
                destFile.delete();
            }
            destFile.createNewFile();
            org.apache.commons.io.FileUtils.copyFile(srcFile, destFile);
            return;
        }
    }

    /**
     * Runs off the UI thread: writes each compressed picture under a fixed name, adds the video
     * and zips the folder. Returns 1 on success and 0 on any failure.
     */
    public class RenamePicTask extends AsyncTask<Void, Void, Integer> {

        File dir = null;

        @Override
        protected void onPreExecute() {
            // A fresh folder per run, named by the current time, created on the UI thread before
            // the background work so the zip holds only this run's files.
            dir = new File(basePath + File.separator + System.currentTimeMillis());
            dir.mkdirs();
            MyLog.e("wxt", "压缩前文件夹路径: ===" + dir.getAbsolutePath());
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int result = 0;
            // With two pictures, index 0 in tarList becomes assemble.jpg and index 1 note.jpg.
            // With one, it is note.jpg when a note path survived commitInfo, else assemble.jpg.
            for (int i = 0; i < picCount; i++) {
                String path = tarList.get(i);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                String name = null;
                if (picCount == 2) {
                    if (i == 0) {
                        name = "assemble.jpg";
                    } else if (i == 1) {
                        name = "note.jpg";
                    }
                } else {
                    if (!TextUtils.isEmpty(notePicPath)) {
                        name = "note.jpg";
                    } else if (!TextUtils.isEmpty(meetingPicPath)) {
                        name = "assemble.jpg";
                    }

                }
                File file = new File(dir, name);
                MyLog.e("wxt 图片", "修改名字后的图片===" + file.getAbsolutePath());

                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(file);
                    // Re-encodes as JPEG at quality 100, so the file is JPEG whatever its input
                    // format.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.w("课外阅读", "压缩文件出错");
                    // An IO error ends the task with 0, which onPostExecute turns into closing the
                    // progress dialog.
                    return result;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

            }

            try {
                getVideoFiles(dir);
                // The zip holds every file in dir: the renamed pictures and assemble.mp4 when
                // present.
                List<File> fileList = Arrays.asList(dir.listFiles());
                ZipUtils.zipFiles(fileList, zipFile);
            } catch (Exception e) {
                e.printStackTrace();
                Log.w("课外阅读", "压缩文件出错");
                return result;
            }
            result = 1;


            return result;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // On success the upload runs with the fields captured in commitInfo.
            if (1 == integer) {
                upload(number, readName, picCount, zipFile);
            } else {
                //关闭进度条
                ShowDialogUtil.closeProgress();
            }
        }
    }

    /**
     * Posts the form and closes the progress dialog when the call ends, whatever the outcome. The
     * zip is attached only in picture-note mode (workType 1) or when meeting media is sent; with
     * sentences only, they travel as a field.
     */
    private void upload(String number, String name, int count, String zipfile) {

        // Without a stored school URL a fixed endpoint is used; otherwise the path is built from
        // that URL plus domain.
        String url = AccentZSharedPreferences.getSchoolUrl(this);
        if (url == null) {
            url = "http://estore.speaking.example/webinterface/webcall2.action?";
        } else {
            url = url + domain + "/uploadLongReadZipV2.action";
        }

        RequestParams requestParams = new RequestParams();
        if (workType == 1 || meetType != 0) {// 笔记或者问题或者2个都有的时候上面传图片，不是只是上传笔记
            if (!TextUtils.isEmpty(zipfile))
                requestParams.addBodyParameter("file", new File(zipfile));
        }

        requestParams.addBodyParameter("uid", stuId);
        requestParams.addBodyParameter("homeworkId", homeworkId);
        requestParams.addBodyParameter("readNum", number);
        requestParams.addBodyParameter("readName", name);
        requestParams.addBodyParameter("domain", domain);
        requestParams.addBodyParameter("assembleType", meetType + "");//0 无 1 图片 2视频
        Log.e("WXT", "类名===AfterReadingActivity===方法名===upload: =" + workType);
        requestParams.addBodyParameter("workType", String.valueOf(workType));//0,1,3 0代表不上传 1代表上传图片 3代表上传金句
        // Sentences are sent only in sentence mode and only when at least one is chosen.
        if (workType == 3 && chooseSentences != null && chooseSentences.size() > 0) {
            requestParams.addBodyParameter("goldSentence", getChooseSentenseString());
        }
        // Both socket and connection timeouts are 60,000 ms (1 × 60 × 1000).
        utils.configSoTimeout(1 * 60 * 1000);
        utils.configTimeout(1 * 60 * 1000);
        MyLog.e("wxt", requestParams.toString());
        utils.send(HttpRequest.HttpMethod.POST, url, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ShowDialogUtil.closeProgress();
                        MyLog.e("wxt", "upload success:" + responseInfo.result);
                        // CommonUtil.getRealJson extracts the JSON body from the reply; status 1
                        // means accepted, anything else or bad JSON shows a system error toast.
                        String realJson = CommonUtil.getRealJson(responseInfo.result);
                        JSONObject json;
                        try {
                            json = new JSONObject(realJson);
                            int status = json.optInt("status");
                            if (status == 1) {
                                ToastUtils.showBigToast(AfterReadingActivity.this, "上传成功");
                                // Result code 1 tells the calling screen that a submission
                                // succeeded before this one closes.
                                AfterReadingActivity.this.setResult(1);
                                AfterReadingActivity.this.finish();
                            } else {
                                ToastUtils.showBigToast(AfterReadingActivity.this, getString(R.string.system_error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showBigToast(AfterReadingActivity.this, getString(R.string.system_error));
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ShowDialogUtil.closeProgress();
                        //删除当前的路径的文件
                        ToastUtils.showBigToast(AfterReadingActivity.this, getString(R.string.error_network_tishi1));
                        // Working files are wiped on network failure, so a retry repackages from
                        // the kept selections.
                        FileUtils.delAllFile(basePath);
                    }
                });
    }

    @Override
    public void initData() {
        // Sets the working folder, then requests the assignment with homeworkId, domain and stuId
        // in that order; the reply returns through onNetSuccess under the same tag.
        basePath = CommonUtil.getSdpath() + CommonUtil.BASE_PATH_raltadex
                + "/reading";

        ArrayList<String> list = new ArrayList<>();
        stuId = AccentZSharedPreferences.getStuId(this);
        domain = AccentZSharedPreferences.getDomain(this);
        homeworkId = getIntent().getStringExtra("homeworkId");
        list.add(homeworkId);
        list.add(domain);
        list.add(stuId);
        requestGetNetData("findLongReadingHomework4Id", list);

    }

    private AfterReadBean afterReadBean;

    /**
     * 0 添加图片，1 删除图片
     *
     * @param eventType
     */
    public void onEventMainThread(String eventType) {
        // Called on the main thread for String events. '0' opens the picker for notes without
        // video and leaves upPicKind unchanged; '1' opens the delete dialog for whichever slot
        // deletPicKind last named.
        if (EVENT_TYPE_ADD.equals(eventType)) {//点击添加图片
            showSelectDialog(false);
        } else if (EVENT_TYPE_DELETE.equals(eventType)) {
            showDeleteDialog();
        }
    }

    /**
     * 删除照片 或者视频
     */
    private void showDeleteDialog() {
        // Two-button confirm dialog; cancel or an outside touch dismisses it without change.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_two_button);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView title_tv = (TextView) dialog.findViewById(R.id.title_tView);
        title_tv.setText(R.string.notice);
        TextView content_tv = (TextView) dialog.findViewById(R.id.content_tView);
        content_tv.setGravity(Gravity.CENTER);
        content_tv.setText("要删除这张照片或视频吗？");
        Button cancel_bt = (Button) dialog.findViewById(R.id.left_btn);
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button delete_bt = (Button) dialog.findViewById(R.id.right_btn);
        delete_bt.setText(R.string.delete);
        delete_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field of the chosen slot is cleared, because setPicPathAndCount would
                // otherwise still count the slot through its list, path or video Uri.
                if (deletPicKind == R.id.remove_iv) {
                    if (mSelectedImageListMeeting != null) {
                        mSelectedImageListMeeting.clear();
                    }
                    fileMeeting = "";
                    meetingVideoUri = null;
                    meetingPicPath = "";
                    showmeetingPicPaht = "";
                    rl_show_meeting_pic.setVisibility(View.GONE);
                } else if (deletPicKind == R.id.remove_iv_1) {
                    if (mSelectedImageListNote != null) {
                        mSelectedImageListNote.clear();
                    }
                    fileNote = "";
                    notePicPath = "";
                    shownotePicPath = "";
                    rl_show_note_one_pic.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private int deletPicKind;

    /**
     * Offers album, camera and, only when hasVideo is true, video recording. Camera and recording
     * first check the camera permission and otherwise request it with a code that
     * onRequestPermissionSuccess maps back to the same action.
     */
    private void showSelectDialog(final boolean hasVideo) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.layout_popwindow_upload2);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.findViewById(R.id.tv_xiangce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    //自定义多选图/视频
                    Intent it = new Intent(AfterReadingActivity.this, PicVideoSelectActivity.class);
                    // Selection is capped at one; only the meeting button passes true for video.
                    it.putExtra("INTENT_MAX_SELECTED_IMAGE_COUNT", MAX_PIC_COUNT);
                    it.putExtra("intent_is_select_video", hasVideo);
                    startActivityForResult(it, RequestCodeConstants.AFTER_READING_PIC);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        dialog.findViewById(R.id.tv_paizhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    if (!checkPermission(AfterReadingActivity.this, Manifest.permission.CAMERA)) {// 检测用户是否赋予源权限
                        requestPermission(AfterReadingActivity.this, Manifest.permission.CAMERA, RequestCodeConstants.AFTER_READING_CAMERA_PERMISSION);// 权限申请
                    } else {
                        startCapture();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        if (hasVideo) {
            dialog.findViewById(R.id.tv_luxiang).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.line_luxiang).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.tv_luxiang).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        if (!checkPermission(AfterReadingActivity.this, Manifest.permission.CAMERA)) {// 检测用户是否赋予源权限
                            requestPermission(AfterReadingActivity.this, Manifest.permission.CAMERA, RequestCodeConstants.AFTER_READING_VIDEO_PERMISSION);// 权限申请
                        } else {
                            startVideoCapture();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            dialog.findViewById(R.id.tv_luxiang).setVisibility(View.GONE);
            dialog.findViewById(R.id.line_luxiang).setVisibility(View.GONE);
        }
        dialog.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        dialog.show();
    }

    private String photoName;
    private String videoName;


    /**
     * photoName is stored so onActivityResult can find the saved picture. Without external storage
     * no output path is set and photoName keeps its previous value, null before the first capture.
     */
    private void startCapture() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Utils.isExitsSdcard()) {
            photoName = (System.currentTimeMillis() + ".jpg");
            File file = new File(CommonUtil.getSdpath()
                    + CommonUtil.BASE_PATH_raltadex, photoName);
            if (file.exists()) {
                file.delete();
            }
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Commutil.getUriFromFile(this, file.getAbsolutePath()));
        }
        startActivityForResult(intentFromCapture,
                RequestCodeConstants.AFTER_READING_CAMERA);
    }

    /**
     * EXTRA_VIDEO_QUALITY 0 asks for low quality, and EXTRA_SIZE_LIMIT caps the recording at 250 ×
     * 1024 × 1024 = 262,144,000 bytes.
     */
    private void startVideoCapture() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (Utils.isExitsSdcard()) {
            videoName = (System.currentTimeMillis() + ".mp4");
            File file = new File(CommonUtil.getSdpath()
                    + CommonUtil.BASE_PATH_raltadex, videoName);
            if (file.exists()) {
                file.delete();
            }
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Commutil.getUriFromFile(this, file.getAbsolutePath()));
            intentFromCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            intentFromCapture.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 250 * 1024 * 1024L);
        }
        startActivityForResult(intentFromCapture,
                RequestCodeConstants.AFTER_READING_VIDEO);
    }

    /**
     * Only status 0 counts as a good reply here; any other status or an unparsable body shows an
     * error toast and leaves the screen unfilled.
     */
    @Override
    public void onNetSuccess(String Tag, String json) {
        if (Tag.equals("findLongReadingHomework4Id")) {
            afterReadBean = Commutil.useJsonReader(json, AfterReadBean.class);
            if (afterReadBean != null && afterReadBean.status == 0) {
                fillData(afterReadBean);
            } else {
                ToastUtils.showBigToast(this, "请求异常");
            }
        }
    }

    /**
     * Sets text and visibility from the assignment. upload 0 means already submitted and upDoc 0
     * means no note; each sets workType to 0.
     */
    private void fillData(AfterReadBean afterReadBean) {

        picList_rv.setVisibility(View.GONE);

        String readingBookName = afterReadBean.readbookName;
        String readingWordCount = afterReadBean.readNum;
        String readingRequirement = afterReadBean.require;
        int picUploaded = afterReadBean.upload;

        if (picUploaded == 0) {//已提交
            notice_tv.setVisibility(View.VISIBLE);
            afterReadingCommit.setText(getString(R.string.already_commite));
            workType = 0;
        } else if (picUploaded == 1) {//未提交
            notice_tv.setVisibility(View.GONE);
            afterReadingCommit.setText(getString(R.string.commite));
        }
        if (afterReadBean.upDoc == 0) { //不上传笔记
            workType = 0;
            write_note_ll.setVisibility(View.GONE);
            note_info_rl.setVisibility(View.GONE);
            rlBtnSelectReadNotes.setVisibility(View.GONE);
        } else {
            write_note_ll.setVisibility(View.VISIBLE);
            note_info_rl.setVisibility(View.VISIBLE);
            rlBtnSelectReadNotes.setVisibility(View.VISIBLE);
        }

        if (afterReadBean.needAttend == 0) { //不必上传阅读会
            noteInfoRl2.setVisibility(View.GONE);
            tv_yueduhui_title.setVisibility(View.GONE);
        } else {
            noteInfoRl2.setVisibility(View.VISIBLE);
            tv_yueduhui_title.setVisibility(View.VISIBLE);
        }
        notice_tv.setVisibility(View.VISIBLE);
        String t1 = getString(R.string.reading_test_content_1) + "<font><b>"
                + readingBookName + "</b></font>";
        bookName_tv.setText(Html.fromHtml(t1));
        String t2 = getString(R.string.reading_test_content_2) + "<font><b>"
                + readingWordCount + "</b></font>";
        bookCount_tv.setText(Html.fromHtml(t2));
        // With a meeting required, text after the last '#####' gets its own view. Example:
        // 'A#####B#####C' gives 'A\n\nB' above and '\nC' below, since the kept separator becomes
        // one newline.
        if (afterReadBean.needAttend == 1) {
            //最后一个#####之后的内容单独显示
            int i = readingRequirement.lastIndexOf("#####");
            String require = readingRequirement.substring(0, i);
            require = require.replaceAll("#####", "\n\n");
            requirement_tv.setText(require);
            String strLast1 = readingRequirement.substring(i, readingRequirement.length());
            strLast1 = strLast1.replaceAll("#####", "\n");
            rl_last_require.setVisibility(View.VISIBLE);
            requirementContentTvLast.setVisibility(View.VISIBLE);
            requirementContentTvLast.setText(strLast1);
        } else {
            rl_last_require.setVisibility(View.GONE);
            requirementContentTvLast.setVisibility(View.GONE);
            readingRequirement = readingRequirement.replaceAll("#####", "\n\n");
            requirement_tv.setText(readingRequirement);
        }

    }

    @Override
    public void onNetError(String Tag, HttpException e, String error) {
        if (Tag.equals("findLongReadingHomework4Id")) {
            ToastUtils.showBigToast(this, "请求异常");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is RESULT_CANCELED, so any cancelled pick, capture or page returns here with no
        // change.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_NOTE://笔记
                // Choosing sentences clears the note picture slot, so only one kind of note is
                // kept.
                if (resultCode == RESULT_OK && data != null) {
                    if (mSelectedImageListNote != null) {
                        mSelectedImageListNote.clear();
                    }
                    fileNote = null;
                    chooseSentences = (ArrayList<GoldSentence>) data.getSerializableExtra("chooseids");
                    selctJu.setText("已选" + chooseSentences.size() + "句");
                }
                break;
            case RequestCodeConstants.AFTER_READING_CAMERA: {//拍照
                // photoName is null when no capture path was ever set, so there is no file to look
                // for.
                if (photoName == null) {
                    break;
                }
                File file = new File(CommonUtil.getSdpath()
                        + CommonUtil.BASE_PATH_raltadex, photoName);
                if (file.exists()) {
                    // A camera result replaces the album choice for the same slot; for the meeting
                    // slot a picked video Uri is dropped too.
                    if (upPicKind == R.id.select_pic) {
                        if (mSelectedImageListNote != null) {
                            mSelectedImageListNote.clear();
                        }
                        fileNote = file.getAbsolutePath();
                        shownoteonePic(fileNote);
                    } else {
                        if (mSelectedImageListMeeting != null) {
                            mSelectedImageListMeeting.clear();
                        }
                        meetingVideoUri = null;
                        fileMeeting = file.getAbsolutePath();
                        showMeetingOnePic(fileMeeting);
                    }
                }
            }
            break;
            case RequestCodeConstants.AFTER_READING_PIC: {
                if (data != null) {
                    if (upPicKind == R.id.select_pic) {//选择笔记
                        fileNote = null;
                        // The picked Uris are copied into the longTimeRead folder with the note
                        // prefix and the first copy is shown; the old first copy is deleted
                        // beforehand.
                        List<Uri> uriList = (List<Uri>) data.getSerializableExtra("intent_checked_img_list");
                        File yuanDir = new File(CommonUtil.getSdpath()
                                + CommonUtil.BASE_PATH_raltadex + "/longTimeRead");
                        File yuan = new File(CommonUtil.getSdpath()
                                + CommonUtil.BASE_PATH_raltadex + "/longTimeRead", fileNoteImage + "0.jpg");
                        if (yuan.exists()) {
                            yuan.delete();
                        } else {
                            yuanDir.mkdirs();
                        }
                        mSelectedImageListNote = ImageUtils.saveImageListToDir(this, uriList, yuanDir.getAbsolutePath(), fileNoteImage);
                        shownoteonePic(mSelectedImageListNote.get(0));
                    } else {    //现在可能是视频也可能是图片
                        fileMeeting = null;
                        meetingVideoUri = null;
                        List<Uri> uriList = (List<Uri>) data.getSerializableExtra("intent_checked_img_list");
                        // Media type 2 is treated as a video, kept as its Uri and shown with a
                        // play badge; anything else is copied like a note picture but with the
                        // meeting prefix.
                        if (ImageUtils.getMediaType(this, uriList.get(0)) == 2) {
                            meetingVideoUri = uriList.get(0);
                            showMeetingOnePicForV(uriList.get(0));

                        } else {
                            File yuanDir = new File(CommonUtil.getSdpath()
                                    + CommonUtil.BASE_PATH_raltadex + "/longTimeRead");
                            File yuan = new File(CommonUtil.getSdpath()
                                    + CommonUtil.BASE_PATH_raltadex + "/longTimeRead", imageMeetingName + "0.jpg");
                            if (yuan.exists()) {
                                yuan.delete();
                            } else {
                                yuanDir.mkdirs();
                            }
                            mSelectedImageListMeeting = ImageUtils.saveImageListToDir(this, uriList, yuanDir.getAbsolutePath(), imageMeetingName);
                            showMeetingOnePic(mSelectedImageListMeeting.get(0));
                        }
                    }
                }
            }
            break;
            // A recorded video is taken by path into whichever slot upPicKind names;
            // showMeetingOnePic adds the badge from the .mp4 ending.
            case RequestCodeConstants.AFTER_READING_VIDEO:
                File file = new File(CommonUtil.getSdpath()
                        + CommonUtil.BASE_PATH_raltadex, videoName);
                if (file.exists()) {
                    if (upPicKind == R.id.select_pic) {
                        if (mSelectedImageListNote != null) {
                            mSelectedImageListNote.clear();
                        }
                        fileNote = file.getAbsolutePath();
                        shownoteonePic(fileNote);
                    } else {
                        if (mSelectedImageListMeeting != null) {
                            mSelectedImageListMeeting.clear();
                        }
                        fileMeeting = file.getAbsolutePath();
                        showMeetingOnePic(fileMeeting);
                    }
                }
                break;

        }

    }

    /**
     * Shows a picked video's thumbnail with the play badge, loaded through
     * GlideUtils.loadImageNoCache.
     */
    private void showMeetingOnePicForV(Uri uri) {
        rl_show_meeting_pic.setVisibility(View.VISIBLE);
        ivYueduPic.setVisibility(View.VISIBLE);
        icYueDuVideo.setVisibility(View.VISIBLE);

        GlideUtils.loadImageNoCache(GlideUtils.getRequestManager(this), uri, ivYueduPic);
    }

    /**
     * The play badge shows only for paths ending in .mp4.
     */
    private void showMeetingOnePic(String path) {
        rl_show_meeting_pic.setVisibility(View.VISIBLE);
        ivYueduPic.setVisibility(View.VISIBLE);
        if (path.endsWith(".mp4")) {
            icYueDuVideo.setVisibility(View.VISIBLE);
        } else {
            icYueDuVideo.setVisibility(View.GONE);
        }
        GlideUtils.loadImageNoCache(GlideUtils.getRequestManager(this), path, ivYueduPic);
    }

    /**
     * Resumes the action that needed the camera permission, chosen by the request code set in
     * showSelectDialog.
     */
    @Override
    public void onRequestPermissionSuccess(int requestPermissionCode) {
        super.onRequestPermissionSuccess(requestPermissionCode);
        if (requestPermissionCode == RequestCodeConstants.AFTER_READING_CAMERA_PERMISSION) {
            startCapture();
        } else if (requestPermissionCode == RequestCodeConstants.AFTER_READING_VIDEO_PERMISSION) {
            startVideoCapture();
        }
    }

    private void shownoteonePic(String path) {
        rl_show_note_one_pic.setVisibility(View.VISIBLE);
        iv_note_pic.setVisibility(View.VISIBLE);
        GlideUtils.loadImageNoCache(GlideUtils.getRequestManager(this), path, iv_note_pic);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private String getChooseSentenseString() {
        StringBuilder sb = new StringBuilder("");
        if (chooseSentences != null && chooseSentences.size() > 0) {
            for (GoldSentence sentence : chooseSentences) {
                sb.append(sentence.sentence).append("@@@");
            }
            sb.delete(sb.length() - 3, sb.length());
        }
        return sb.toString();
    }

    private String[] readnoteItem;
    private String[] readmeetingItem;

    /**
     * Pending choice in the open single-choice dialog; copied to the mode field only when OK is
     * pressed.
     */
    private int index = 0;

    /**
     * kind 1 shows note modes, any other value meeting modes. Cancel leaves mode and screen as
     * they were, and back or an outside touch cannot dismiss the dialog.
     */
    private void showSingleSeclectDialog(int selectindex, final int kind) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Light_Dialog);
        // The item arrays are rebuilt on each open; showReadNotes and showReadMeeting read labels
        // from them by index, so they depend on this having run.
        readnoteItem = new String[]{getResources().getString(R.string.reading_test_notes), getResources().getString(R.string.reading_test_upload_pic)};
        readmeetingItem = new String[]{getResources().getString(R.string.reading_meeting_join), getResources().getString(R.string.reading_meeting_no)};
        String[] items;
        if (kind == 1) {
            items = readnoteItem;
        } else {
            items = readmeetingItem;
        }
        index = selectindex;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("WXT", "类名===AfterReadingActivity===方法名===onClick: ===" + which);
                index = which;
            }
        };
        builder.setSingleChoiceItems(items, index, listener);


        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (kind == 1) {
                    selcetnoteIndex = index;
                    showReadNotes(index);
                } else {
                    selcetreadMeetingIndex = index;
                    showReadMeeting(index);
                }

            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Joining shows the picker button and re-shows any kept album or camera media; not joining
     * hides the preview but keeps the selection, which commitInfo then skips.
     */
    private void showReadMeeting(int which) {
        if (which == 0) {
            selectPic2.setVisibility(View.VISIBLE);
            tvSelectJoinOrNo.setText(readmeetingItem[which]);
            if (mSelectedImageListMeeting != null && mSelectedImageListMeeting.size() > 0) {
                showMeetingOnePic(mSelectedImageListMeeting.get(0));
            } else if (!TextUtils.isEmpty(fileMeeting)) {
                showMeetingOnePic(fileMeeting);
            }
        } else if (which == 1) {
            selectPic2.setVisibility(View.INVISIBLE);
            tvSelectJoinOrNo.setText(readmeetingItem[which]);
            rl_show_meeting_pic.setVisibility(View.GONE);
        }
    }

    /**
     * Sentence mode sets workType 3 and hides the picture preview; picture mode sets workType 1
     * and re-shows a kept picture. The other mode's data stays in its fields.
     */
    private void showReadNotes(int which) {
        if (which == 0) {
            selectPic.setVisibility(View.INVISIBLE);
            rlBtnSelectReadNotes.setVisibility(View.VISIBLE);
            tvSelectPicOrSentence.setText(readnoteItem[which]);
            rl_show_note_one_pic.setVisibility(View.GONE);
            workType = 3;
        } else if (which == 1) {
            rlBtnSelectReadNotes.setVisibility(View.GONE);
            selectPic.setVisibility(View.VISIBLE);
            tvSelectPicOrSentence.setText(readnoteItem[which]);
            workType = 1;
            if (mSelectedImageListNote != null && mSelectedImageListNote.size() > 0) {
                shownoteonePic(mSelectedImageListNote.get(0));
            } else if (!TextUtils.isEmpty(fileNote)) {
                shownoteonePic(fileNote);
            }

        }
    }

}
