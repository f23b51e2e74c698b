package com.raltadex.accentz2.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.BlackBoardActivity;
import com.raltadex.accentz2.ChooseFileListActivity;
import com.raltadex.accentz2.FanTingPlayActivity;
import com.raltadex.accentz2.MicroCourseVideoActivity;
import com.raltadex.accentz2.MultiSelectAlbumImageActivity;
import com.raltadex.accentz2.MyHomeWorkDownloadActivity;
import com.raltadex.accentz2.OnlineMockActivity;
import com.raltadex.accentz2.TeacherCommentActivity;
import com.raltadex.accentz2.Word2MinTestPreActivity;
import com.raltadex.accentz2.WordDanciHomeWork;
import com.raltadex.accentz2.dubbing.match.FilmDubbingMatchActivity;
import com.raltadex.accentz2.homedetail.HomeWorkDetailActivity;
import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.kazeik.bean.MockBean;
import com.raltadex.accentz2.kazeik.bean.PeiLessonsJsonResult;
import com.raltadex.accentz2.model.AssistantHomework;
import com.raltadex.accentz2.model.BlackBoradWork;
import com.raltadex.accentz2.model.FanTingLessonDownLoadModle;
import com.raltadex.accentz2.model.GetPicBookWorksResponse;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.model.HomeworkInfo;
import com.raltadex.accentz2.model.LatestBook;
import com.raltadex.accentz2.model.LatestHomeWorkInfo;
import com.raltadex.accentz2.model.LatestInfo;
import com.raltadex.accentz2.model.LatestLesson;
import com.raltadex.accentz2.model.LessonIndexIdModle;
import com.raltadex.accentz2.model.MicroCourseWorkModle;
import com.raltadex.accentz2.model.PayInfoModle;
import com.raltadex.accentz2.model.PcHomeWork;
import com.raltadex.accentz2.model.PicWorkVedieoMode;
import com.raltadex.accentz2.spell.SpellHomeActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.AnswerCardUtil;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.SimpleDateUtil;
import com.raltadex.homework.longtime.ui.AfterReadingActivity;
import com.raltadex.homework.wordking.ui.WordChampionActivity;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.db.DbManage;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.velranex.TTApplication;
import com.raltadex.velranex.utils.DubbingSharedPreferencesUtil;
import com.raltadex.picturebook.ui.PicBookInfoActivity;
import com.raltadex.pps.util.DensityUtil;
import com.raltadex.renji.controller.RenjiController;
import com.raltadex.renji.model.RenjiLesson;
import com.raltadex.test.model.Exam;
import com.raltadex.test.model.ExamInfo;
import com.raltadex.test.model.ExamInfoManage;
import com.raltadex.test.model.PicWork;
import com.raltadex.ycode.constant.Constant;
import com.raltadex.ycode.ui.VideoPlayerActivity;
import com.raltadex.ycode.utils.MyHttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds the owning BlackBoardActivity as act and calls back into it for permissions, uploads, push
 * acknowledgement and exam downloads, so it needs that concrete activity type rather than any
 * Context.
 */
public class BlackHomeAllAdapter extends BaseAdapter implements AccentZBaseActivity.HomeWorkRefreshIPC {

    LayoutInflater mInflate;

    /**
     * Backing rows, stored by reference from the constructor; getCount, getItem and both row
     * builders read this list directly, so the caller's edits appear after notifyDataSetChanged.
     */
    ArrayList<LatestInfo> latestinfo;
    BlackBoardActivity act;

    /**
     * Receives the lesson lists produced by the download flows; it stays null until
     * setDownLoadLessonListener is called, and gotoDownless and clickOneLesson then skip the
     * request entirely.
     */
    BlackHomeAllAdapter.HomeWorkDownLoadIPC downLoadLesonListener;

    /**
     * Expanded/collapsed flag per homework id. setConvertView copies it into
     * LatestInfo.isShowLesson before laying out a row and writes it back at the end, and the
     * "more"/"less" taps update it, so the state survives rows being rebuilt.
     */
    Map<String, Boolean> showContentStatus = new HashMap<>();

    /**
     * Overwritten by getPcHomeWork each time it runs, with the first lesson's workMode of
     * whichever homework was last converted.
     */
    public String workMode;

    /**
     * Last tapped homework and lesson. setOnclickForLesson and goToDubbingWork assign them, and
     * the dubbing RequestCallBack reads onClickHomework when the response arrives, so a second tap
     * before that response changes which homework id is stored.
     */
    LatestInfo onClickHomework;
    LatestLesson onClickLesson;

    /**
     * Assigned by setPicWorks when it is given a non-null blackboard list; it stays null after
     * calls that pass null.
     */
    ArrayList<BlackBoradWork> blackboadlistaa = null;

    /**
     * Created on the first Renji dialog tap and reused for later taps.
     */
    private RenjiController controller;

    private Gson gson;

    /**
     * Reads the pay info once from the application object, and builds onconfirm, which closes the
     * pay dialog and opens the pay screen; the word, test and pay prompts reuse this listener.
     */
    public BlackHomeAllAdapter(ArrayList<LatestInfo> latestinfo, BlackBoardActivity hwActivity) {
        this.latestinfo = latestinfo;
        this.act = hwActivity;
        this.mInflate = LayoutInflater.from(hwActivity);
        payInfoModle = ((AccentZApplication) hwActivity.getApplicationContext()).getpayInfoModle();
        onconfirm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialogUtils.closePayDialog();
                Commutil.gotoPayActivity(act, payInfoModle);
            }
        };
        gson=new Gson();
    }
    /**
     * Pricing data handed to the Commutil.payFor* helpers to build the text of need-pay dialogs.
     */
    private PayInfoModle payInfoModle;
    View.OnClickListener onconfirm;

    @Override
    public int getCount() {
        return latestinfo.size();
    }

    @Override
    public Object getItem(int position) {
        return latestinfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns (0 and 1); ListView requires every
        // returned type to be below this count.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Type 0 is a contest card and type 1 a regular homework card; each call builds the row
        // again through the chosen builder.
        int type = getItemViewType(position);

        switch (type) {
            case 0:
                convertView = setConvertView1(convertView, position, parent);
                break;
            case 1:
                convertView = setConvertView(convertView, position, parent);
                break;
        }
        return convertView;

    }

    @Override
    public int getItemViewType(int position) {
        // Compares homeWorkType with equals on the value, so a null type throws
        // NullPointerException here; only the four contest constants give the compact card.
        if (latestinfo.get(position).homeWorkType.equals(Constant.MOCK_TEST) || latestinfo.get(position).homeWorkType.equals(Constant.SPELL_WORD_MATCH) || latestinfo.get(position).homeWorkType.equals(Constant.DUBBING_MATCH) || latestinfo.get(position).homeWorkType.equals(Constant.WORD_KING_MATCH)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Builds the compact contest card. School type "1" selects the young layout, and for each
     * contest kind the three info lines hw1..hw3 are filled before being applied together at the
     * end.
     */
    private View setConvertView1(View convertView, final int position, ViewGroup parent) {
        View views = null;
        if ("1".equals(AccentZSharedPreferences.getSchoolType(act))) {
            views = mInflate.inflate(R.layout.layout_black_card_item_for_match_young, parent, false);
        } else {
            views = mInflate.inflate(R.layout.layout_black_card_item_for_match, parent, false);
        }

        ViewHolderMatch viewHolder = new ViewHolderMatch();
        viewHolder.hw_type = (TextView) views.findViewById(R.id.hw_type);


        viewHolder.hw_titleName = (TextView) views.findViewById(R.id.hw_titleName);

        viewHolder.hw_tv_1 = (TextView) views.findViewById(R.id.hw_tv_1);
        viewHolder.hw_tv_2 = (TextView) views.findViewById(R.id.hw_tv_2);
        viewHolder.hw_tv_3 = (TextView) views.findViewById(R.id.hw_tv_3);
        viewHolder.gray_line = views.findViewById(R.id.gray_line);
        viewHolder.rl_content = (RelativeLayout) views.findViewById(R.id.rl_content);
        viewHolder.hw_content = (TextView) views.findViewById(R.id.hw_content);
        viewHolder.hw_finish = (TextView) views.findViewById(R.id.hw_finish);
        String hwtpye = "";
        String hw1 = "";
        String hw2 = "";
        String hw3 = "";

        final LatestInfo latestInfo = latestinfo.get(position);
        // Reads the first lesson of the first book for every contest type, so each contest row
        // needs at least one book with one lesson or this throws IndexOutOfBoundsException.
        LatestLesson lesson = latestInfo.showHomeWork.get(0).lessones.get(0);

        if (latestInfo.homeWorkType.equals(Constant.MOCK_TEST)) {
            hwtpye = "听说测评";
            hw1 = "开始：" + latestInfo.createtime;
            hw2 = "截止：" + latestInfo.endtime;
            hw3 = "次数：" + latestInfo.total;

            // Mock tests are the only contest branch that shows the requirement area and a
            // finish/total counter such as "2/5".
            viewHolder.gray_line.setVisibility(View.VISIBLE);
            viewHolder.rl_content.setVisibility(View.VISIBLE);
            viewHolder.hw_content.setText(latestInfo.content);
            viewHolder.hw_finish.setText(latestInfo.finish + "/" + latestInfo.total);
        } else if (latestinfo.get(position).homeWorkType.equals(Constant.SPELL_WORD_MATCH)) {
            hwtpye = "拼词达人秀";
            hw1 = "时间：" + getCreateDate(latestInfo.createtime) + "至" + getCreateDate(latestInfo.endtime);


            if (lesson.workType.equals("1")) {//1是拼写，其他是听选
                hw2 = "模式：拼写模式";
            } else {
                hw2 = "模式：听选模式";
            }
            if (latestInfo.homeWork != null) {
                LatestHomeWorkInfo latestHomeWorkInfo = latestInfo.homeWork.get(0);
                if (latestHomeWorkInfo != null) {
                    String matchNum = "";
                    // A matchTotal of 0 is shown as a fixed marker word instead of a number; any
                    // other value is turned into text, e.g. 3 → "3". lesson.rule "1" picks the
                    // maximum-score string resource and any other rule picks the average one, each
                    // formatted with that count.
                    if (latestHomeWorkInfo.matchTotal == 0) {
                        matchNum = "多";
                    } else {
                        matchNum = latestHomeWorkInfo.matchTotal + "";
                    }
                    if ("1".equals(lesson.rule)) {
                        hw3 = act.getString(R.string.pincidaren_rule_maximum, matchNum);
                    } else {
                        hw3 = act.getString(R.string.pincidaren_rule_average, matchNum);
                    }
                }
            }

            // The spelling card hides the gray line and content area; the dubbing and word-king
            // branches leave them as the layout inflates them.
            viewHolder.gray_line.setVisibility(View.GONE);
            viewHolder.rl_content.setVisibility(View.GONE);
        } else if (latestinfo.get(position).homeWorkType.equals(Constant.DUBBING_MATCH)) {
            hwtpye = "配音比赛";
            hw1 = "时间：" + getCreateDate(latestInfo.createtime) + " 至 " + getCreateDate(latestInfo.endtime);
            hw2 = "内容：" + lesson.lessonName;
            // The attempt count comes from latestInfo.total, placed directly into the rule text.
            hw3 = "规则："+latestInfo.total+"次机会，取最高成绩。";
        } else if (Constant.WORD_KING_MATCH.equals(latestinfo.get(position).homeWorkType)) {
            hwtpye = act.getResources().getString(R.string.title_word_king);
            // The three labels start as bare prefixes so the card still shows its headings when
            // homeWork is null or its first entry is null; they are filled in only when that entry
            // exists.
            hw1 = "时间：";
            hw2 = "形式：";
            hw3 = "规则：";
            //单词赛
            if (latestInfo.homeWork != null) {
                LatestHomeWorkInfo latestHomeWorkInfo = latestInfo.homeWork.get(0);
                if (latestHomeWorkInfo != null) {
                    hw1 = "时间：" + getCreateDate(latestInfo.createtime) + " 至 " + getCreateDate(latestInfo.endtime);
                    hw2 = "形式：" + getModeType(latestHomeWorkInfo.modeType);
                    // Word king reuses the maximum-score rule string, filled with matchTotal from
                    // the first homework entry.
                    hw3 = act.getString(R.string.pincidaren_rule_maximum, latestHomeWorkInfo.matchTotal + "");
                }
            }
        }
        viewHolder.hw_type.setText(hwtpye);
        // The title is the pps_name string resource followed by the first book's title.
        viewHolder.hw_titleName.setText(act.getString(R.string.pps_name)+latestinfo.get(position).showHomeWork.get(0).title);
        viewHolder.hw_tv_1.setText(hw1);
        viewHolder.hw_tv_2.setText(hw2);
        viewHolder.hw_tv_3.setText(hw3);


        // The whole compact card is the tap target; there are no per-field listeners on this
        // layout.
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnclickEvent(latestInfo);
            }
        });
        return views;
    }

    /**
     * Keeps the first ten characters, so a "yyyy-MM-dd HH:mm:ss" value becomes "yyyy-MM-dd". Null
     * or empty input is returned unchanged, and a shorter string makes substring throw, which is
     * caught so the original text is returned.
     */
    private String getCreateDate(String dateTime) {
        try {
            if (!TextUtils.isEmpty(dateTime)) {
                dateTime = dateTime.substring(0, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Turns a comma list of mode ids into numbered labels. Ids 1 to 3 index SPLIT_MODE and only
     * the first three positions count; e.g. "2,1" yields "1"+SPLIT_MODE[1]+"，" then
     * "2"+SPLIT_MODE[0]+"，", and the trailing full-width comma is then cut. An out-of-range id is
     * skipped but still uses up its position number.
     */
    private String getModeType(String modeType) {
        String[] split;
        String[] SPLIT_MODE = new String[]{"单词辨识", "单词拼写", "单词跟读"};
        String typeString = "";
        if (!TextUtils.isEmpty(modeType)) {
            split = modeType.split(",");
            if (split != null && split.length > 0) {
                for (int j = 0; j < split.length; j++) {
                    // A non-numeric entry makes Integer.valueOf throw NumberFormatException, which
                    // is not caught here and reaches getView.
                    int modeId = Integer.valueOf(split[j]);
                    if (j < 3 && modeId > 0 && modeId <= 3) {
                        typeString += (j + 1) + SPLIT_MODE[modeId - 1] + "，";
                    }
                }
            }
        }
        if (typeString.endsWith("，")) {
            typeString = typeString.substring(0, typeString.length() - 1);
        }
        return typeString;
    }

    /**
     * Opens the screen for a contest card and reports messageType through act.tellReadPush. The
     * first homework entry is read before branching, so homeWork must hold at least one entry for
     * every contest type.
     */
    private void setOnclickEvent(LatestInfo latestInfo) {

        String messageType = "";
        Intent intt = new Intent();
        LatestHomeWorkInfo latestHomeWorkInfo = latestInfo.homeWork.get(0);
        if (latestInfo.homeWorkType.equals(Constant.MOCK_TEST)) {
            messageType = "OnlineExam";
            // The mock test is the only branch that passes data; its MockItemBean carries the id,
            // exam title, time window and workMode to OnlineMockActivity.
            MockBean.MockItemBean mockItemBean = new MockBean.MockItemBean();
            mockItemBean.id = latestInfo.id;
            mockItemBean.examDefinedName = latestHomeWorkInfo.title;
            mockItemBean.startTime = latestInfo.createtime;
            mockItemBean.endtime = latestInfo.endtime;
            mockItemBean.workMode = latestHomeWorkInfo.workMode;
            intt.setClass(act, OnlineMockActivity.class);
            intt.putExtra("mock", mockItemBean);
            act.startActivity(intt);
        } else if (latestInfo.homeWorkType.equals(Constant.SPELL_WORD_MATCH)) {
            messageType = "WordTalentShow";
            intt.setClass(act, SpellHomeActivity.class);
            act.startActivity(intt);
        } else if (latestInfo.homeWorkType.equals(Constant.DUBBING_MATCH)) {
            messageType = "dubbingMatch";
            intt.setClass(act, FilmDubbingMatchActivity.class);
            act.startActivity(intt);
        } else if (latestInfo.homeWorkType.equals(Constant.WORD_KING_MATCH)) {
            // The word-king branch does not set messageType, so tellReadPush receives its initial
            // value.
            intt.setClass(act, WordChampionActivity.class);
            act.startActivity(intt);
        }
        act.tellReadPush(messageType);
    }




    /**
     * Builds a regular homework card in two passes. The first pass inflates book blocks and lesson
     * rows, collecting their views into the ViewHolder lists; the second pass walks those lists to
     * set texts, colors and visibility per homework type.
     */
    private View setConvertView(View convertView, final int position, ViewGroup parent) {
        LatestInfo latestInfo = latestinfo.get(position);
        View views = null;
        final List<LatestBook> books = latestInfo.showHomeWork;
        int size = books.size();

        if ("1".equals(AccentZSharedPreferences.getSchoolType(act))) {
            views = mInflate.inflate(R.layout.hw_item_young, parent, false);
        } else {
            views = mInflate.inflate(R.layout.hw_item, parent, false);
        }

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.hw_name = (TextView) views.findViewById(R.id.tv_name);
        viewHolder.hw_type = (TextView) views.findViewById(R.id.hw_type);
        viewHolder.hw_starttime = (TextView) views.findViewById(R.id.hw_starttime);
        viewHolder.hw_endtime = (TextView) views.findViewById(R.id.hw_endtime);
        viewHolder.load_more = (LinearLayout) views.findViewById(R.id.load_more);
        viewHolder.load_less = (ImageView) views.findViewById(R.id.load_less);
        viewHolder.hw_book_ll = (LinearLayout) views.findViewById(R.id.hw_book_ll);
        viewHolder.hw_content = (TextView) views.findViewById(R.id.hw_content);
        viewHolder.hw_finish = (TextView) views.findViewById(R.id.hw_finish);
        viewHolder.pic_up = (ImageView) views.findViewById(R.id.pic_up);
        viewHolder.hw_ll_useTime = (LinearLayout) views.findViewById(R.id.ll_hw_usetime);
        viewHolder.hw_useTime = (TextView) views.findViewById(R.id.tv_hw_usetime);
        viewHolder.hw_isComplete = (ImageView) views.findViewById(R.id.iv_hw_complete);

        // Each clickable view gets a string tag and its own MyOnClickListener bound to this row's
        // LatestInfo; the tag text alone decides which branch the listener takes.
        viewHolder.load_more.setTag("more");
        viewHolder.load_more.setOnClickListener(new MyOnClickListener(latestInfo));

        viewHolder.load_less.setTag("less");
        viewHolder.load_less.setOnClickListener(new MyOnClickListener(latestInfo));

        viewHolder.hw_content.setTag("content");
        viewHolder.hw_content.setOnClickListener(new MyOnClickListener(latestInfo));

        // The picture-upload tag carries the list position, which goToPicWork later uses as the
        // index into picWorks.
        viewHolder.pic_up.setTag("picup_" + position);
        viewHolder.pic_up.setOnClickListener(new MyOnClickListener(latestInfo));

        // tempCount counts lessons already placed by earlier books; isFlag, once set, stops both
        // the book loop and the lesson loop.
        int tempCount = 0;
        boolean isFlag = false;

        // Restores the stored expansion state; a homework never seen before starts collapsed.
        if (showContentStatus.containsKey(latestInfo.id)) {
            latestInfo.isShowLesson = showContentStatus.get(latestInfo.id);
        } else {
            latestInfo.isShowLesson = false;
        }
        int bookLayout;
        int lessonLayout;
        String bookNameColor;
        int bg;
        // Young-school rows use their own book/lesson layouts, accent color and download
        // background; the accent is reused below for pending items and download text.
        if ("1".equals(AccentZSharedPreferences.getSchoolType(act))) {
            bookLayout = R.layout.hw_item_book_young;
            lessonLayout = R.layout.hw_item_lesson_young;
            bookNameColor = "#42d4e8";
            bg = R.drawable.undownloaded_bg_young;
        } else {
            bookLayout = R.layout.hw_item_book;
            lessonLayout = R.layout.hw_item_lesson;
            bookNameColor = "#168bff";
            bg = R.drawable.undownloaded_bg;
        }


        for (int i = 0; i < size; i++) {

            LatestBook modle = books.get(i);

            // 课程多于4个且未展开时，只显示前3个
            if (latestInfo.lessonCount > 4) {
                if (tempCount == 3) {
                    if (!latestInfo.isShowLesson) {
                        isFlag = true;
                    }
                }
            }

            if (isFlag) {
                break;
            }

            LinearLayout hw_book_content = (LinearLayout) mInflate.inflate(bookLayout, null);
            TextView hw_name = (TextView) hw_book_content.findViewById(R.id.hw_name);
            ImageView hw_scan = (ImageView) hw_book_content.findViewById(R.id.hw_scan);
            TextView hw_download = (TextView) hw_book_content.findViewById(R.id.hw_download);
            TextView hw_zhuanma_tishi = (TextView) hw_book_content.findViewById(R.id.hw_zhuanma_tishi);
            TextView viewComment_textView = (TextView) hw_book_content.findViewById(R.id.viewComment_textView);
            LinearLayout hw_lesson_ll = (LinearLayout) hw_book_content.findViewById(R.id.hw_lesson_ll);

            // Book names are tappable only for lesson-less homework and the direct, AI, Renji and
            // vocabulary types; their "book_" tag sends the tap to the type-specific launcher.
            if (latestInfo.lessonCount == 0 || latestInfo.homeWorkType.equals(Constant.DIRECT_WORK) || latestInfo.homeWorkType.equals(Constant.AI_WORK) || latestInfo.homeWorkType.equals(Constant.RENJI_DIALOG) || Constant.VOCABULARY_TEST_WORK.equals(latestInfo.homeWorkType)) {
                hw_name.setTag("book_" + i);
                hw_name.setOnClickListener(new MyOnClickListener(latestInfo));
            }

            hw_scan.setTag("scan_" + i);
            hw_scan.setOnClickListener(new MyOnClickListener(latestInfo));

            // For sync and vocabulary homework the download button is tagged "book_" so a tap
            // opens the homework instead of starting a download.
            if (Constant.SYNC_WORK.equals(latestInfo.homeWorkType) || Constant.VOCABULARY_TEST_WORK.equals(latestInfo.homeWorkType)) {
                hw_download.setTag("book_" + i);
            } else {
                hw_download.setTag("downLoad_" + i);
            }
            hw_download.setOnClickListener(new MyOnClickListener(latestInfo));

            // Picture-book homework hides the book header and adds a 10dp top padding to the
            // container instead.
            if (Constant.PICBOOK_WORK.equals(latestInfo.homeWorkType)) {
                hw_book_content.findViewById(R.id.rl_work_book).setVisibility(View.GONE);
                viewHolder.hw_book_ll.setPadding(0, DensityUtil.dip2px(act, 10), 0, 0);
            } else {
                hw_book_content.findViewById(R.id.rl_work_book).setVisibility(View.VISIBLE);
                viewHolder.hw_book_ll.setPadding(0, 0, 0, 0);
            }


            // These lists are filled in book order, so index j in the second pass refers to book
            // j; their size is the number of books actually inflated, which folding can make
            // smaller than books.size().
            viewHolder.hw_lesson_lles.add(hw_lesson_ll);
            viewHolder.hw_book_contentes.add(hw_book_content);
            viewHolder.hw_names.add(hw_name);
            viewHolder.hw_scanes.add(hw_scan);
            viewHolder.hw_downloades.add(hw_download);

            viewHolder.hw_zhuanma_tishi.add(hw_zhuanma_tishi);
            viewHolder.hw_comment_view.add(viewComment_textView);

            List<LatestLesson> lessones = modle.lessones;
            int lines = lessones.size();
            List<LinearLayout> hw_lesson_contentes1 = new ArrayList<>();
            List<TextView> hw_lesson_names1 = new ArrayList<>();
            List<ImageView> hw_complete_icones1 = new ArrayList<>();

            for (int j = 0; j < lines; j++) {

                // The absolute lesson index across all books, compared against the three-lesson
                // limit.
                int tempForFinish = tempCount + j;

                if (latestInfo.lessonCount > 4) {
                    if (tempForFinish == 3) {
                        if (!latestInfo.isShowLesson) {
                            isFlag = true;
                        }
                    }
                }

                if (isFlag) {
                    break;
                }

                LinearLayout hw_lesson_content = (LinearLayout) mInflate.inflate(lessonLayout, null);
                TextView lessonName = (TextView) hw_lesson_content.findViewById(R.id.hw_lesson_name);
                ImageView hw_lessoncomplete_icon = (ImageView) hw_lesson_content.findViewById(R.id.hw_complete_icon);
                //词伴
                if (Constant.VOCABULARY_TEST_WORK.equals(latestInfo.homeWorkType)) {
                    hw_lesson_content.setTag("book_" + i);
                } else {
                    hw_lesson_content.setTag("lesson_" + i + "_" + j);
                }
                // The comment link belongs to the book block, so its tag is rewritten on each
                // lesson and ends up naming the last lesson placed for that book.
                viewComment_textView.setTag("commenttvView_" + i + "_" + j);
                viewComment_textView.setOnClickListener(new MyOnClickListener(latestInfo));
                hw_lesson_content.setOnClickListener(new MyOnClickListener(latestInfo));
                hw_lesson_contentes1.add(hw_lesson_content);
                hw_lesson_names1.add(lessonName);
                hw_complete_icones1.add(hw_lessoncomplete_icon);

                hw_lesson_ll.addView(hw_lesson_content);
                //总的类型
                if (TextUtils.isEmpty(books.get(i).lessones.get(j).workType)) {
                    viewHolder.hw_type.setText(Commutil.getHomeWorkTitle(Integer.parseInt(latestInfo.homeWorkType), 0, "blackCard"));
                } else {
                    viewHolder.hw_type.setText(Commutil.getHomeWorkTitle(Integer.parseInt(latestInfo.homeWorkType), Integer.parseInt(books.get(i).lessones.get(j).workType), "blackCard"));
                }
            }

            // Keyed by book index i so the second pass can fetch book j's lesson views with
            // SparseArray.get(j).
            viewHolder.hw_complete_icones.put(i, hw_complete_icones1);
            viewHolder.hw_lesson_names.put(i, hw_lesson_names1);
            viewHolder.hw_lesson_contentes.put(i, hw_lesson_contentes1);
            viewHolder.hw_book_ll.addView(hw_book_content);



            // Adds the book's full lesson count; when the inner loop stopped early, isFlag is
            // already set, so the outer loop ends on its next check.
            tempCount += lines;

        }

        // The start text is the result of SimpleDateUtil.getDayDiff passed through getmmdd; the
        // end time goes straight through getmmdd.
        viewHolder.hw_starttime.setText(getmmdd(SimpleDateUtil.getDayDiff(latestInfo.createtime)));
        viewHolder.hw_endtime.setText("截止时间:" + getmmdd(latestInfo.endtime));

        try {
            // Swaps '@' for a right single quote. A null content makes replace throw; the empty
            // catch leaves content null and the requirement line shows the prefix with "null".
            latestInfo.content = latestInfo.content.replace("@", "’");
        } catch (Exception e) {

        }

        viewHolder.hw_content.setText("要求:" + latestInfo.content);

        // Picture homework shows the upload button in place of the finish counter, and greyMarker
        // 6 on the first homework entry switches that button to the re-upload image.
        if (!latestInfo.homeWorkType.equals(Constant.PIC_WORK)) {
            viewHolder.hw_finish.setVisibility(View.VISIBLE);
            viewHolder.pic_up.setVisibility(View.INVISIBLE);
            viewHolder.hw_finish.setText(latestInfo.finish + "/" + latestInfo.total);
        } else {
            viewHolder.hw_finish.setVisibility(View.INVISIBLE);
            viewHolder.pic_up.setVisibility(View.VISIBLE);
            if (latestInfo.homeWork.get(0).greyMarker == (Integer.parseInt("6"))) {
                viewHolder.pic_up.setBackgroundResource(R.drawable.ic_btn_reupload);
            }
        }

        int useTime = -1;
        // useTime is seconds: blank gives -1, which hides the row; 0 is shown as 1; any positive
        // value is rounded up to minutes, e.g. 61 → ceil(61/60f) = 2 and 120 → 2. Listening,
        // picture-book, reading-test and answer-card homework always hide it, and a non-numeric
        // value throws in parseInt.
        if (TextUtils.isEmpty(latestInfo.useTime)) {
            useTime = -1;
        } else {
            useTime = Integer.parseInt(latestInfo.useTime);
        }
        if (latestInfo.homeWorkType.equals(Constant.FANTING_TEST) || Constant.PICBOOK_WORK.equals(latestInfo.homeWorkType) || Constant.READ_TEST.equals(latestInfo.homeWorkType) || Constant.ANSWER_ASSISTANT.equals(latestInfo.homeWorkType) || useTime < 0) {
            viewHolder.hw_ll_useTime.setVisibility(View.GONE);
        } else {
            if (useTime == 0) {
                useTime = 1;
            } else if (useTime > 0) {
                useTime = (int) Math.ceil((useTime * 1.0f) / 60);
            }
            viewHolder.hw_useTime.setText(useTime + "");
            viewHolder.hw_ll_useTime.setVisibility(View.VISIBLE);
        }

        // The complete badge compares finish and total as strings, e.g. "3" and "3". Complete
        // homework hides every scan and download button; picture homework with greyMarker 7 hides
        // the badge. When either value is null, the badge and buttons keep their inflated state.
        if (latestInfo.total != null && latestInfo.finish != null) {
            if (latestInfo.total.equals(latestInfo.finish)) {
                viewHolder.hw_isComplete.setVisibility(View.VISIBLE);
                if (latestInfo.homeWorkType.equals(Constant.PIC_WORK)) {
                    if (("7").equals(latestInfo.homeWork.get(0).greyMarker + "")) {
                        viewHolder.hw_isComplete.setVisibility(View.GONE);
                    }
                }
                for (ImageView hw_scane : viewHolder.hw_scanes) {
                    hw_scane.setVisibility(View.GONE);
                }
                for (TextView hw_downloade : viewHolder.hw_downloades) {
                    hw_downloade.setVisibility(View.GONE);
                }
            } else {
                for (ImageView hw_scane : viewHolder.hw_scanes) {
                    hw_scane.setVisibility(View.VISIBLE);
                }
                for (TextView hw_downloade : viewHolder.hw_downloades) {
                    hw_downloade.setVisibility(View.VISIBLE);
                }
                viewHolder.hw_isComplete.setVisibility(View.GONE);
            }
        }

        // The more/less toggle appears from five lessons up, the same threshold as the "> 4"
        // folding check above, so a row that can fold always gets a toggle.
        if (latestInfo.lessonCount < 5) {
            viewHolder.load_more.setVisibility(View.GONE);
            viewHolder.load_less.setVisibility(View.GONE);
        } else {
            if (latestInfo.isShowLesson) {
                viewHolder.load_more.setVisibility(View.GONE);
                viewHolder.load_less.setVisibility(View.VISIBLE);
            } else {
                viewHolder.load_more.setVisibility(View.VISIBLE);
                viewHolder.load_less.setVisibility(View.GONE);
            }
        }

        if (latestInfo.lessonCount == 0) {
            viewHolder.hw_finish.setVisibility(View.INVISIBLE);
        }

        // Second pass over the books actually inflated; books.get(j) lines up with hw_names.get(j)
        // because both follow inflation order.
        for (int j = 0; j < viewHolder.hw_names.size(); j++) {
            LatestBook modle = books.get(j);

            viewHolder.hw_names.get(j).setText(modle.bookName);
            if (latestInfo.homeWorkType.equals(Constant.DIRECT_WORK) || latestInfo.homeWorkType.equals(Constant.AI_WORK) || latestInfo.homeWorkType.equals(Constant.RENJI_DIALOG)) {
                if (latestInfo.homeWork.get(0) != null) {
                    // For direct, AI and Renji homework a greyMarker of 1 greys the name,
                    // otherwise it uses the accent color; Renji rows then show the first lesson's
                    // name in place of the book name.
                    if (latestInfo.homeWork.get(0).greyMarker == 1) {
                        viewHolder.hw_names.get(j).setTextColor(Color.parseColor("#666666"));
                    } else {
                        viewHolder.hw_names.get(j).setTextColor(Color.parseColor(bookNameColor));
                    }
                } else {
                    viewHolder.hw_names.get(j).setTextColor(Color.parseColor(bookNameColor));
                }
                if (latestInfo.homeWorkType.equals(Constant.RENJI_DIALOG)) {
                    if (modle.lessones.get(0) != null) {
                        viewHolder.hw_names.get(j).setText(modle.lessones.get(0).lessonName);
                    }
                }
            } else {
                viewHolder.hw_names.get(j).setTextColor(Color.BLACK);
            }

            List<LatestLesson> lessones = modle.lessones;
            List<TextView> hw_lesson_names = viewHolder.hw_lesson_names.get(j);
            List<ImageView> hw_complete_icones = viewHolder.hw_complete_icones.get(j);

            // The download button reflects isAllDownLoaded: disabled with the finished text and
            // background, or enabled with the accent color and the per-school background.
            if (latestInfo.isAllDownLoaded) {
                viewHolder.hw_downloades.get(j).setText("下载完成");
                viewHolder.hw_downloades.get(j).setBackgroundResource(R.drawable.downloaded_bg);
                viewHolder.hw_downloades.get(j).setTextColor(Color.parseColor("#666666"));

                viewHolder.hw_downloades.get(j).setEnabled(false);
            } else {
                viewHolder.hw_downloades.get(j).setText("一键下载");
                viewHolder.hw_downloades.get(j).setBackgroundResource(bg);
                viewHolder.hw_downloades.get(j).setTextColor(Color.parseColor(bookNameColor));

                viewHolder.hw_downloades.get(j).setEnabled(true);
            }
            //跟读作业只有第一本书显示下载按钮
            if (j > 0 || !latestInfo.homeWorkType.equals(Constant.FOLLOW_WORK) && !latestInfo.homeWorkType.equals(Constant.FOLLOW_WORK_holiday) || latestInfo.lessonCount == 0) {

                if (!Constant.SYNC_WORK.equals(latestInfo.homeWorkType) && !Constant.VOCABULARY_TEST_WORK.equals(latestInfo.homeWorkType)) {
                    viewHolder.hw_downloades.get(j).setVisibility(View.INVISIBLE);
                }
                //设置为一键交图
                if (latestInfo.homeWorkType.equals(Constant.PIC_WORK)) {
                    if (latestInfo.homeWork.get(0) != null) {
                        if (latestInfo.homeWork.get(0).greyMarker != 1) {
                            viewHolder.hw_downloades.get(j).setVisibility(View.GONE);
                            if (latestInfo.homeWork.get(0).greyMarker == (Integer.parseInt("5"))) {
                                viewHolder.hw_zhuanma_tishi.get(j).setVisibility(View.VISIBLE);
                                viewHolder.hw_zhuanma_tishi.get(j).setText("转码中");
                            } else if (latestInfo.homeWork.get(0).greyMarker == (Integer.parseInt("6"))) {
                                viewHolder.hw_zhuanma_tishi.get(j).setVisibility(View.VISIBLE);
                                viewHolder.hw_zhuanma_tishi.get(j).setText("上传失败");
                                viewHolder.hw_zhuanma_tishi.get(j).setTextColor(act.getResources().getColor(R.color.red3));
                            } else if (latestInfo.homeWork.get(0) != null && latestInfo.homeWork.get(0).greyMarker == (Integer.parseInt("7"))) {
                                viewHolder.hw_comment_view.get(j).setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            }
            // Runs after the download-state block, so for sync and vocabulary homework the "enter"
            // text, accent color and enabled state override whatever was set above.
            if (Constant.SYNC_WORK.equals(latestInfo.homeWorkType) || Constant.VOCABULARY_TEST_WORK.equals(latestInfo.homeWorkType)) {// 词伴
                viewHolder.hw_downloades.get(j).setText("点击进入");
                viewHolder.hw_downloades.get(j).setBackgroundResource(bg);
                viewHolder.hw_downloades.get(j).setTextColor(Color.parseColor(bookNameColor));
                viewHolder.hw_downloades.get(j).setEnabled(true);
            }

            if (Constant.ANSWER_ASSISTANT.equals(latestInfo.homeWorkType) || Constant.VACATION_HOMEWORK_FST.equals(latestInfo.homeWorkType)) {// 隐藏下载
                viewHolder.hw_downloades.get(j).setVisibility(View.INVISIBLE);
            }
            // Scanning is offered on the first book only and only for listening or reading tests;
            // a completed lesson below can hide it again.
            if (j > 0) {
                viewHolder.hw_scanes.get(j).setVisibility(View.GONE);
            } else if (j == 0 && (latestInfo.homeWorkType.equals(Constant.LISTEN_TEST) || latestInfo.homeWorkType.equals(Constant.READ_TEST))) {//显示扫描
                viewHolder.hw_scanes.get(j).setVisibility(View.VISIBLE);
            } else {
                viewHolder.hw_scanes.get(j).setVisibility(View.GONE);
            }

            // Limited by the lesson views actually placed for this book, so folded lessons are
            // skipped while lessones.get(k) still lines up with the rows.
            for (int k = 0; k < hw_lesson_names.size(); k++) {
                LatestLesson lesson = lessones.get(k);
                TextView textView = hw_lesson_names.get(k);
                ImageView imageView = hw_complete_icones.get(k);

                String leeson = "";
                // The display name is lessonName, or title when lessonName is empty, with '@'
                // shown as an apostrophe; direct, AI and Renji homework hide lesson rows
                // completely.
                if (!TextUtils.isEmpty(lesson.lessonName)) {
                    leeson = lesson.lessonName;
                } else {
                    leeson = lesson.title;
                }

                if (latestInfo.homeWorkType.equals(Constant.FOLLOW_WORK) || latestInfo.homeWorkType.equals(Constant.FOLLOW_WORK_holiday) || latestInfo.homeWorkType.equals(Constant.WORD_WORK)) {
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);

                    textView.setText(leeson.replace("@", "'"));
                } else if (latestInfo.homeWorkType.equals(Constant.DIRECT_WORK) || latestInfo.homeWorkType.equals(Constant.AI_WORK) || latestInfo.homeWorkType.equals(Constant.RENJI_DIALOG)) {
                    textView.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(leeson)) {
                        leeson = leeson.replace("@", "'");
                    }
                    textView.setText(leeson);
                }
                // For homework types "2" and "4" whose first entry has scourceType 1, the text
                // after the first "@@@" of intro is appended as a source line with later "@@@"
                // turned into "-"; e.g. "a@@@b@@@c" appends "b-c" and the row may wrap. Any
                // failure, such as a null intro, is only logged and the plain name stays.
                if (latestInfo.homeWorkType.equals("2") || latestInfo.homeWorkType.equals("4")){
			if (latestInfo.homeWork.get(0).scourceType==1){
                                     try {
					String intro = latestInfo.homeWork.get(0).intro;
					String topics = intro.substring(intro.indexOf("@@@") + 3);
					String s1 = topics.replaceAll("@@@", "-");
					s1="\n(来源于"+s1+")";
					textView.setText(leeson+s1);
					textView.setSingleLine(false);
					textView.setMaxLines(Integer.MAX_VALUE);
				}catch (Exception e){
				    e.printStackTrace();
				}
                    }else {
				textView.setSingleLine(true);
				textView.setMaxLines(1);
			}
		}

                //交图作业，设置交图成功的状态为灰色字体
                if (lesson.greyMarker.equals("0") || (latestInfo.homeWorkType.equals(Constant.PIC_WORK) && !lesson.greyMarker.equals("1"))) {//待完成
                    textView.setTextColor(Color.parseColor(bookNameColor));
                } else {
                    if (latestInfo.homeWorkType.equals(Constant.LISTEN_TEST) || latestInfo.homeWorkType.equals(Constant.READ_TEST)) {
                        viewHolder.hw_scanes.get(j).setVisibility(View.GONE);
                        textView.setTextColor(Color.parseColor("#666666"));
                    } else {
                        textView.setTextColor(Color.parseColor("#666666"));
                    }
                }
            }
        }

        // Stores the row's state back so later rebuilds and the more/less taps start from it.
        showContentStatus.put(latestInfo.id, latestInfo.isShowLesson);
        return views;
    }

    /**
     * Drops the year from a three-part dashed date, e.g. "yyyy-MM-dd" → "MM-dd"; other shapes are
     * returned unchanged, and null is caught and returned as null.
     */
    private String getmmdd(String createTimeTemp) {
        try {
            if (createTimeTemp.contains("-")) {
                String[] dates = createTimeTemp.split("-");
                if (dates.length == 3) {
                    createTimeTemp = dates[1] + "-" + dates[2];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createTimeTemp;
    }

    /**
     * One instance per tappable view, bound to that row's homework. The tag is matched with
     * contains in a fixed order, so a new tag must not contain an earlier keyword; split("_")
     * supplies the book and lesson indexes for "lesson_i_j" and "commenttvView_i_j".
     */
    class MyOnClickListener implements View.OnClickListener {
        LatestInfo latestInfo;

        public MyOnClickListener(LatestInfo latestInfo) {
            this.latestInfo = latestInfo;
        }

        @Override
        public void onClick(View v) {
            // Every exception from a handler, including bad tags and failed parses, is swallowed
            // by the empty catch at the end, so a failing tap does nothing visible.
            try {
                String key = (String) v.getTag();
                String[] split = key.split("_");

                if (key.contains("book")) {
                    if (latestInfo.homeWorkType.equals(Constant.DIRECT_WORK)) {
                        Intent intt = new Intent();
                        intt.setClass(act, MyWebActivity.class);
                        // Direct homework opens a web page whose action path carries the homework
                        // id.
                        intt.putExtra("intent_content", "gotoDirectorCreativeRoom.action?workId=" + latestInfo.id);
                        act.startActivity(intt);
                    } else if (latestInfo.homeWorkType.equals(Constant.AI_WORK)) {
                        // AI homework is guarded by Commutil.isFastClick before the chat page
                        // opens with the homework id and the app version code.
                        if (Commutil.isFastClick()) {
                            Intent intts = new Intent();
                            intts.setClass(act, MyWebActivity.class);
                            String clientVersion = String.valueOf(TTApplication.getInstance().getAppVersionCode());
                            intts.putExtra("intent_content", "Chat.action?workFrom=" + "null" + "&from=h5&ver=v2&hwId=" + latestInfo.id + "&code=" + clientVersion + "&devicertype=0");
                            act.startActivity(intts);
                        }
                    } else if (latestInfo.homeWorkType.equals(Constant.RENJI_DIALOG)) {
                        if (controller == null) {
                            controller = new RenjiController(act);
                        }
                        RenjiLesson renjiLesson = new RenjiLesson();
                        // Renji dialog: lessonId and the homework id are parsed as numbers from
                        // the first homework entry, and the download dialog is shown through the
                        // shared controller.
                        renjiLesson.setId(Integer.parseInt(latestInfo.homeWork.get(0).lessonId));
                        renjiLesson.setDialogTitle(latestInfo.homeWork.get(0).lessonName);
                        controller.downLoadDialog(renjiLesson, latestInfo.homeWork.get(0).bookName, Long.parseLong(latestInfo.id));
                    } else if (Constant.SYNC_WORK.equals(latestInfo.homeWorkType)) {
                        gotoSyncHomework(latestInfo.id);
                    } else if (Constant.VOCABULARY_TEST_WORK.equals(latestInfo.homeWorkType)) {
                        gotoVocabularyTest(latestInfo);
                    }
                } else if (key.contains("lesson")) {

                    // split[1] picks the book and split[2] the lesson inside it, matching the
                    // "lesson_i_j" tags built in setConvertView.
                    LatestBook onClickBook = latestInfo.showHomeWork.get(Integer.valueOf(split[1]));
                    LatestLesson onClickLesson = onClickBook.lessones.get(Integer.valueOf(split[2]));

                    setOnclickForLesson(onClickLesson, onClickBook);

                } else if (key.contains("scan")) {
                    // Scanning needs the camera permission; without it the activity requests it
                    // with code 256 and the scan is not started, so the user taps again after
                    // granting.
                    boolean permis = act.checkPermission(act,
                            Manifest.permission.CAMERA);
                    if (permis) {
                        AnswerCardUtil.startScaning(act, getPcHomeWork(latestInfo));
                    } else {
                        act.requestPermission(act, Manifest.permission.CAMERA,
                                256);
                    }
                } else if (key.contains("downLoad")) {

                    // Bulk download requires Commutil.isCanHomework; otherwise the auth screen
                    // opens with mode 1.
                    if (Commutil.isCanHomework(act)) {
                        gotoDownless(latestInfo);
                    } else {
                        Commutil.gotoAuthAct(act, 1);
                    }
                } else if (key.contains("more")) {
                    // Expanding and collapsing only flip the flag and its stored copy, then redraw
                    // so setConvertView lays out the row with the new limit.
                    latestInfo.isShowLesson = true;
                    showContentStatus.put(latestInfo.id, latestInfo.isShowLesson);
                    notifyDataSetChanged();
                } else if (key.contains("less")) {
                    latestInfo.isShowLesson = false;
                    showContentStatus.put(latestInfo.id, latestInfo.isShowLesson);
                    notifyDataSetChanged();
                } else if (key.contains("content")) {
                    TextView textView = (TextView) v;
                    int lineCount = textView.getLineCount();
                    // The requirement dialog opens only when the text view reports exactly two
                    // lines; any other line count ignores the tap.
                    if (lineCount == 2) {
                        showHomeWorkContent(latestInfo.content);
                    }
                } else if (key.contains("picup")) {
                    //先刷新作业列表，保证上传的是最新界面的作业
                    act.setPicWorklistForAlladpt();
                    goToPicWork(latestInfo, Integer.parseInt(split[1]));

                } else if (key.contains("commenttvView")) {
                    // Opens the teacher's comment view for the lesson recorded in this view's tag,
                    // passing the homework id and lesson name.
                    LatestBook onClickBook = latestInfo.showHomeWork.get(Integer.valueOf(split[1]));
                    LatestLesson onClickLesson = onClickBook.lessones.get(Integer.valueOf(split[2]));
                    //查看老师批改详情
                    Intent intent = new Intent(act, TeacherCommentActivity.class);
                    intent.putExtra("id", latestInfo.id);
                    intent.putExtra("title", onClickLesson.lessonName);
                    act.startActivity(intent);
                } else {
                    ToastUtils.show(v.getContext(), "未定义的点击事件类型");
                }
            } catch (Exception e) {

            }

        }

        /**
         * Records the tapped homework and lesson in the adapter fields, then dispatches by
         * homework type; types matching no branch do nothing.
         */
        private void setOnclickForLesson(LatestLesson onClickLesson, LatestBook bookModle) {
            onClickHomework = latestInfo;
            BlackHomeAllAdapter.this.onClickLesson = onClickLesson;

            if (latestInfo.homeWorkType.equals(Constant.DUBBING_WORK)) {
                //作业是配音
                goToDubbingWork(onClickHomework.homeWork.get(0).lessonId, onClickHomework);
            } else if (onClickHomework.homeWorkType.equals(Constant.WORD_WORK)) {
                // Word homework: without homework rights the auth screen opens with mode 2;
                // non-VIP users may proceed only when the lesson's isDo is 1, otherwise the
                // need-pay dialog is shown.
                if (Commutil.isCanHomework(act)) {
                    if (!Commutil.isVipForCs_Danc_Dubbing(act)) {//不是会员
                        if (onClickLesson.isDo == 1) {
                            goToWordWork(latestInfo.showHomeWork, onClickLesson);
                        } else {
                            String infor = Commutil.payForWord(payInfoModle, "1", act.getResources().getString(R.string.no_vip_prompt_homework_listenspeak));
                            MyDialogUtils.showNeedPayDialog(act, infor, onconfirm);
                        }
                    } else {
                        goToWordWork(latestInfo.showHomeWork, onClickLesson);
                    }
                } else {
                    Commutil.gotoAuthAct(act, 2);
                }
            } else if (onClickHomework.homeWorkType.equals(Constant.SMALL_WORK)) {
                gotoSmallWork(onClickHomework);
            } else if (onClickHomework.homeWorkType.equals(Constant.LISTEN_TEST) || onClickHomework.homeWorkType.equals(Constant.SPEAK_TEST) || onClickHomework.homeWorkType.equals(Constant.READ_TEST) || onClickHomework.homeWorkType.equals(Constant.FANTING_TEST) || Constant.ANSWER_ASSISTANT.equals(onClickHomework.homeWorkType)) {
                gotoTestWork(onClickHomework);
            } else if (Constant.VACATION_HOMEWORK_FST.equals(onClickHomework.homeWorkType)) {
                gotoFanSTing(onClickHomework, onClickLesson, bookModle);
            } else if (onClickHomework.homeWorkType.equals(Constant.FOLLOW_WORK) || onClickHomework.homeWorkType.equals(Constant.FOLLOW_WORK_holiday)) {
                //点击下载
                clickOneLesson(onClickHomework, onClickLesson, bookModle);
            } else if (onClickHomework.homeWorkType.equals(Constant.zuowen_pigai)) {
                // For composition homework a greyMarker of "1" offers a practice page in a tip
                // dialog instead of the graded homework page.
                if (onClickLesson.greyMarker.equals("1")) {
                    MyDialogUtils.showTipDialog(act, act.getResources().getString(R.string.go_to_tishi),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyDialogUtils.closeMyTipDialog();
                                    Intent composition = new Intent(act, MyWebActivity.class);
                                    composition.putExtra("intent_content", "gotoWriteRoomH5.action");
                                    act.startActivity(composition);
                                }
                            },
                            act.getResources()
                                    .getString(R.string.gotopractice),
                            act.getResources().getString(
                                    R.string.no_upload));
                } else {
                    gotozuowenpigai(onClickHomework);
                }
            } else if (onClickHomework.homeWorkType.equals(Constant.PIC_WORK) && "1".equals(onClickLesson.workType)
                    && ("1".equals(onClickLesson.greyMarker)||"7".equals(onClickLesson.greyMarker))) {
                //图片作业，查看老师批注界面
                Intent intent =new Intent(act, TeacherCommentActivity.class);
                intent.putExtra("id",onClickHomework.id);
                intent.putExtra("title",onClickLesson.lessonName);
                act.startActivity(intent);
            }else if (Constant.SYNC_WORK.equals(onClickHomework.homeWorkType)) {
                gotoSyncHomework(onClickHomework.id);
            } else if (Constant.OUTSIDE_READING_WORK.equals(onClickHomework.homeWorkType)) {
                gotoOutsideReadWork(onClickHomework.id);
            }else if (Constant.PICBOOK_WORK.equals(onClickHomework.homeWorkType)) {
                // Picture-book homework: the tapped lesson goes first, followed by every homework
                // entry with greyMarker 0 whose lessonId differs, so the tapped lesson is not
                // listed twice.
                ArrayList<GetPicBookWorksResponse.HomeWorkBean>  picBookData = new ArrayList<>();
                GetPicBookWorksResponse.HomeWorkBean hw0 = new GetPicBookWorksResponse.HomeWorkBean();
                hw0.homeworkid = onClickLesson.id + "";
                hw0.lessonId = onClickLesson.lessonId;
                hw0.lessonName = onClickLesson.lessonName;
                hw0.isFree = onClickLesson.isFree;
                hw0.greyMarker = onClickLesson.greyMarker;
                picBookData.add(hw0);
                //添加其余未完成的作业
                for (int i=0;i<onClickHomework.homeWork.size();i++){
                    LatestHomeWorkInfo w = onClickHomework.homeWork.get(i);
                    if (w.greyMarker == 0 && !hw0.lessonId.equals(w.lessonId)){
                        GetPicBookWorksResponse.HomeWorkBean hw = new GetPicBookWorksResponse.HomeWorkBean();
                        hw.homeworkid = w.id+"";
                        hw.lessonId = w.lessonId;
                        hw.lessonName = w.lessonName;
                        hw.isFree = w.isFree;
                        hw.greyMarker = w.greyMarker+"";
                        picBookData.add(hw);
                    }
                }

                gotoPicBookHomework(picBookData);
            }
        }
    }


    /**
     * Built fresh for each regular row and not stored as a view tag; the lists and SparseArrays
     * hold per-book views in inflation order for the second pass of setConvertView.
     */
    class ViewHolder {
        TextView hw_type;
        TextView hw_name;
        TextView hw_content;
        TextView hw_starttime;
        TextView hw_endtime;
        TextView hw_finish;
        ImageView load_less;

        LinearLayout hw_ll_useTime;
        TextView hw_useTime;
        ImageView hw_isComplete;

        LinearLayout load_more;
        LinearLayout hw_book_ll;
        ImageView pic_up;

        List<LinearLayout> hw_book_contentes = new ArrayList<LinearLayout>();
        List<LinearLayout> hw_lesson_lles = new ArrayList<>();
        SparseArray<List<LinearLayout>> hw_lesson_contentes = new SparseArray<List<LinearLayout>>();

        List<TextView> hw_names = new ArrayList<>();
        List<ImageView> hw_scanes = new ArrayList<>();
        List<TextView> hw_downloades = new ArrayList<>();
        List<TextView> hw_zhuanma_tishi = new ArrayList<>();
        List<TextView> hw_comment_view = new ArrayList<>();
        SparseArray<List<ImageView>> hw_complete_icones = new SparseArray<List<ImageView>>();
        SparseArray<List<TextView>> hw_lesson_names = new SparseArray<List<TextView>>();

    }

    /**
     * Views of the compact contest card, filled once in setConvertView1.
     */
    class ViewHolderMatch {
        TextView hw_type;
        View gray_line;
        RelativeLayout rl_content;
        TextView hw_content;
        TextView hw_finish;
        TextView hw_titleName;
        TextView hw_tv_1;
        TextView hw_tv_2;
        TextView hw_tv_3;
    }

    /**
     * Resets the activity's download error fields before any new attempt. Listening (fanting)
     * homework goes straight on; other test types require VIP or a first lesson with isDo 1,
     * otherwise a need-pay dialog is shown whose text depends on speaking, listening or other test
     * type.
     */
    public void gotoTestWork(LatestInfo offLessone) {
        //作业是测评作业，直接下载或查看
        act.needZipStream = 0;
        act.errorcode = 0;
        act.errrorCase = "";
        if (offLessone.homeWorkType.equals(Constant.FANTING_TEST) ) {
            checkNetworkAndGoDownload(offLessone);
        } else {
            if (!Commutil.isVipForCs_Danc_Dubbing(act)) {//不是会员

                if (offLessone.showHomeWork.get(0).lessones.get(0).isDo == 1) {
                    checkNetworkAndGoDownload(offLessone);
                } else {
                    String infors = "";
                    if (Constant.SPEAK_TEST.equals(offLessone.homeWorkType)) {//说作业
                        infors = Commutil.payForTest(payInfoModle, "1", "2",
                                act.getResources()
                                        .getString(R.string.no_vip_practice_prompt_homework_listenspeak));
                        MyDialogUtils.showNeedPayDialog(act, infors, onconfirm);
                    } else if (Constant.LISTEN_TEST.equals(offLessone.homeWorkType)) {// 听力作业
                        infors = Commutil.payForTest(payInfoModle, "2", "2",
                                act.getResources().getString(R.string.no_vip_practice_prompt_homework));
                        MyDialogUtils.showNeedPayDialog(act, infors, onconfirm);
                    } else {
                        infors = Commutil.payForTest(payInfoModle, "3", "2",
                                act.getResources().getString(R.string.no_vip_practice_prompt_homework));
                        MyDialogUtils.showNeedPayDialog(act, infors, onconfirm);
                    }
                }
            } else {
                checkNetworkAndGoDownload(offLessone);
            }
        }
    }

    /**
     * Narrows a clone of the homework to the tapped book and lesson, because
     * checkNetworkAndGoDownload and getPcHomeWork read showHomeWork[0].lessones[0].
     */
    public void gotoFanSTing(LatestInfo offHomewor, LatestLesson onClickLesson, LatestBook book) {
        try {
            LatestInfo temp = (LatestInfo) offHomewor.clone();
            temp.showHomeWork.clear();
            temp.showHomeWork.add((LatestBook) book.clone());
            temp.showHomeWork.get(0).lessones.clear();
            temp.showHomeWork.get(0).lessones.add(onClickLesson);
            checkNetworkAndGoDownload(temp);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void gotoVocabularyTest(LatestInfo latestInfo) {
        //词伴作业
        String hId = latestInfo.id;
        // Both the homework id and the first entry's grade are required; if either is empty a
        // toast is shown and nothing opens.
        String grade = latestInfo.homeWork.get(0).grade;
        if (TextUtils.isEmpty(hId) || TextUtils.isEmpty(grade)) {
            ToastUtils.show(act, "服务器异常");
            return;
        }
        Intent intent = new Intent(act, Word2MinTestPreActivity.class);
        intent.putExtra("wThomeworkId", hId);
        intent.putExtra("wTgrade", grade);
        act.startActivity(intent);

    }

    public void gotoSyncHomework(String id) {
        Intent mIntent = new Intent(act, HomeWorkDetailActivity.class);
        mIntent.putExtra("taskId", id);
        act.startActivity(mIntent);
    }

    public void gotoOutsideReadWork(String id) {
        Intent intent = new Intent(act, AfterReadingActivity.class);
        intent.putExtra("homeworkId",id);
        act.startActivity(intent);
    }


    public void gotoPicBookHomework(ArrayList<GetPicBookWorksResponse.HomeWorkBean> data) {
        Intent intent = new Intent(act, PicBookInfoActivity.class);
        intent.putExtra("homework_info_picbook_list", data);
        act.startActivity(intent);
    }

    public void gotozuowenpigai(LatestInfo onClickHomework) {
        //作业为作文批改,跳转H5
        Intent composition = new Intent(act, MyWebActivity.class);
        composition.putExtra("intent_content", "gotoWriteRoomH5.action?homeworkId=" + onClickHomework.id);
        act.startActivity(composition);
    }

    /**
     * picWork holds the item last built for an upload; picWorks is rebuilt by setPicWorks and read
     * by IsUploadOrShowDialog and the camera path.
     */
    PicWork picWork;
    List<PicWork> picWorks;
    /**
     * With a null argument, adds one entry per row, using an empty PicWork for non-picture
     * homework so list positions match row positions; with a blackboard list, only picture
     * homework is added. The same list object is cleared and refilled, so callers holding it see
     * the new contents.
     */
    public List<PicWork> setPicWorks(ArrayList<BlackBoradWork> blackboadlist) {

        if (picWorks == null) {
            picWorks = new ArrayList<>();
        } else {
            picWorks.clear();
        }

        if (blackboadlist == null) {
            for (int j = 0; j < latestinfo.size(); j++) {
                LatestInfo latestInfo = latestinfo.get(j);
                if (latestInfo.homeWorkType.equals(Constant.PIC_WORK)) {
                    picWork = getPicWork(latestInfo, j);
                } else {
                    picWork = new PicWork();
                }
                picWorks.add(picWork);
            }
        } else {
            //黑板上的作业界面，而不是所有的
            blackboadlistaa = blackboadlist;
            for (int j = 0; j < blackboadlist.size(); j++) {
                BlackBoradWork blackBoradWork = blackboadlist.get(j);
                if (blackBoradWork.homeworkType.equals(Constant.PIC_WORK)) {
                    picWork = getPicWorkForBlack(blackBoradWork);
                    picWorks.add(picWork);
                }
            }
        }

        return picWorks;
    }

    /**
     * Blackboard items carry no dates or requirement, so those are blank, the item is marked
     * pending ("0") and pos is 0.
     */
    private PicWork getPicWorkForBlack(BlackBoradWork blackBoradWork) {
        PicWork picWork = new PicWork();
        picWork.workReq = "";
        picWork.endTime = "";
        picWork.startTime = "";
        picWork.workComplete =  "0";//待完成就是0
        picWork.workType = "" + blackBoradWork.homeworkInfo.type;
        picWork.workId = "" + blackBoradWork.homeworkInfo.id;
        picWork.workName = blackBoradWork.homeworkInfo.content;
        picWork.pos = 0;
        return picWork;
    }

    /**
     * Status, type and name come from the first lesson of the first book; pos keeps the row
     * position for the later activity result.
     */
    public PicWork getPicWork(LatestInfo onClickHomework, int j) {
        PicWork picWork = new PicWork();
        picWork.workReq = onClickHomework.content;
        picWork.endTime = onClickHomework.endtime;
        picWork.startTime = onClickHomework.createtime;
        picWork.workComplete = onClickHomework.showHomeWork.get(0).lessones.get(0).greyMarker;
        picWork.workType = onClickHomework.showHomeWork.get(0).lessones.get(0).workType;
        picWork.workId = onClickHomework.id;
        picWork.workName = onClickHomework.showHomeWork.get(0).lessones.get(0).lessonName;
        picWork.pos = j;
        return picWork;
    }

    /**
     * An item already submitted ("1") asks for confirmation before re-uploading; the negative
     * "continue" button runs the same upload path as a pending item.
     */
    public void goToPicWork(final LatestInfo onClickHomework, final int j) {
        picWork = getPicWork(onClickHomework, j);

        if ("1".equals(picWork.workComplete)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setMessage(act.getString(R.string.dialogMessage_reupload));

            builder.setTitle(act.getString(R.string.dialog_title));

            builder.setPositiveButton(act.getString(R.string.dialog_cancle),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    });
            builder.setNegativeButton("继续",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onClickEvent(picWork, j);
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            Commutil.setDialogButtonCenter(alertDialog);
        } else {
            onClickEvent(picWork, j);
        }
    }

    /**
     * Network state 0 blocks the upload with a toast. workType "0" opens the file list (request
     * 170), "1" the image flow, "2" the system document picker limited to the listed text, office
     * and PDF MIME types (request 178); other values do nothing.
     */
    private void onClickEvent(PicWork picWork, int pos) {
        if (Commutil.getNetWorkState(act) == 0) {
            Toast.makeText(act, "请检查网络，再进行选择文件上传", Toast.LENGTH_SHORT).show();
        } else {
            if ("0".equals(picWork.workType)) {
                Intent share_intt = new Intent(act, ChooseFileListActivity.class);
                share_intt.putExtra("type", 2);
                share_intt.putExtra("position", pos);
                act.startActivityForResult(share_intt, 170);
            } else if ("1".equals(picWork.workType)) {
                // 选择图片或者拍照
                IsUploadOrShowDialog(pos);
            } else if ("2".equals(picWork.workType)) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/*");
                String[] mimeTypes = {"text/plain", "application/msword","application/vnd.ms-excel","application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.wordprocessingml.document","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.openxmlformats-officedocument.presentationml.presentation","application/pdf"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

                act.startActivityForResult(intent, 178);//打开文档管理器
            }
        }
    }

    /**
     * Looks for an earlier saved upload for this work in the stored JSON list; on a workId match
     * it reopens the upload dialog with the saved paths, otherwise it shows the album/camera
     * chooser. picWorks must already cover pos.
     */
    protected void IsUploadOrShowDialog(int pos) {
        boolean showDig=true;
        String imageUrl;
        String videoUrl;
        String id1;
        String PicViewhworkJson = AccentZSharedPreferences.getPicViewhworkJson(act);
        if (!"".equals(PicViewhworkJson)) {
            Type type = new TypeToken<ArrayList<PicWorkVedieoMode>>() {}.getType();
            ArrayList<PicWorkVedieoMode> list = gson.fromJson(PicViewhworkJson, type);
            for (int f=0;f<list.size();f++) {
                id1 = picWorks.get(pos).workId;
                if (id1.equals(list.get(f).workid)) {
                    imageUrl = list.get(f).picUrl;
                    videoUrl = list.get(f).videwUrl;
                    showDig=false;
                    // The chosen position is kept in a static field on MyAdapter so the activity
                    // result handlers can find the item.
                    MyAdapter.onclickPostion=pos;
                    act.showUploadDialog(list.get(f).picPath, imageUrl, videoUrl,2);
                    break;
                }
            }
        }
        if (showDig) {
            showChooseDialog(pos);
        }
    }

    /**
     * Album picks up to five images (request 101); camera needs permission, requesting it with
     * code 256 otherwise; every option dismisses the dialog first.
     */
    public void showChooseDialog(final int position) {
        final Dialog dialog = new Dialog(act, R.style.dialog);
        dialog.setContentView(R.layout.layout_popwindow_upload);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.tv_xiangce).setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            dialog.dismiss();
                            Intent it = new Intent(act, MultiSelectAlbumImageActivity.class);
                            // onclickPostion is set after startActivityForResult, before control
                            // returns to the activity, so the result handler still sees the right
                            // position.
                            it.putExtra("INTENT_MAX_SELECTED_IMAGE_COUNT", 5);
                            act.startActivityForResult(it, 101);
                            MyAdapter.onclickPostion=position;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

        dialog.findViewById(R.id.tv_paizhao).setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                        boolean permis = act.checkPermission(act, Manifest.permission.CAMERA);
                        if (permis) {
                            act.mPhotograph(position, picWorks);
                        } else {
                            act.requestPermission(act,
                                    Manifest.permission.CAMERA, 256);
                        }
                    }
                });

        dialog.findViewById(R.id.tv_quxiao).setOnClickListener(
                new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }

                    }
                });
        dialog.show();

    }


    public void gotoSmallWork(LatestInfo offLessones) {
        //作业是微课作业，直接打开
        MicroCourseWorkModle modle = new MicroCourseWorkModle();
        // The homework id and the lesson's workType must be numeric text; Long.parseLong and
        // Integer.parseInt throw otherwise.
        modle.workId = Long.parseLong(offLessones.id);
        modle.bookName = offLessones.showHomeWork.get(0).bookName;
        modle.vedioUrl = offLessones.showHomeWork.get(0).lessones.get(0).vedioUrl;
        modle.videoName = offLessones.showHomeWork.get(0).lessones.get(0).lessonName;
        modle.videoType = Integer.parseInt(offLessones.showHomeWork.get(0).lessones.get(0).workType);
        Intent intent = new Intent(act, MicroCourseVideoActivity.class);
        intent.putExtra("microcourse", modle);
        act.startActivity(intent);
    }

    @Override
    public void refreshAdapter() {

    }

    @Override
    public void refreshHworks(int type) {

    }

    @Override
    public void refreshHworks() {

    }


    /**
     * Answer-card homework skips the network check and opens the download screen with both a
     * HomeworkInfo and an AssistantHomework, each tagged with type "11". Other types check for a
     * local exam package and then branch on network state: below 0 shows an error, 1 (Wi-Fi)
     * starts at once, 0 (mobile) asks first only when no package is stored.
     */
    public void checkNetworkAndGoDownload(final LatestInfo offLessones) {
        PcHomeWork pc = getPcHomeWork(offLessones);
        //答题卡
        if (Constant.ANSWER_ASSISTANT.equals(offLessones.homeWorkType)) {

            LatestBook book = offLessones.showHomeWork.get(0);
            LatestLesson lesson = book.lessones.get(0);

            HomeworkInfo info = new HomeworkInfo();
            info.homeworkId = offLessones.id;
            info.bookId = book.bookId + "";
            info.bookName = book.bookName;
            info.examId = pc.examId;
            info.homeworkType = Constant.ANSWER_ASSISTANT;
            info.examType = "11";
            info.lessonId = pc.examId;
            info.lessonName = lesson.lessonName;

            info.isFree = pc.isFree + "";
            AssistantHomework homework = new AssistantHomework();
            homework.id = offLessones.id;
            homework.bookId = book.bookId + "";
            homework.examId = pc.examId;
            homework.bookImg = lesson.bookImg;
            homework.bookName = book.bookName;
            homework.content = offLessones.content;
            homework.createtime = offLessones.createtime;
            homework.endtime = offLessones.endtime;
            homework.greyMarker = lesson.greyMarker;
            homework.homeWorkType = "11";
            homework.lessonName = lesson.lessonName;
            homework.isFree = pc.isFree + "";
            homework.submitType = lesson.submitType;
            homework.title = lesson.lessonName;
            homework.examIntro = lesson.examIntro;

            Intent speakIntent = new Intent(act, MyHomeWorkDownloadActivity.class);
            speakIntent.putExtra("info", info);
            speakIntent.putExtra("assistant_homework", homework);
            act.startActivity(speakIntent);


        } else {

            // Work types "1", "2" and "4" need a local exam package, looked up by student, book
            // and exam id; every other type counts as already having one.
            if (pc.worktype.equals("1") || pc.worktype.equals("2") || pc.worktype.equals("4")) {// 听说作业，是否下载过
                String studentID = AccentZSharedPreferences
                        .getStuId(act);
                hasLocalExam = ExamInfoManage.get(act)
                        .mDatabaseHelper
                        .hasExamInfo(studentID, pc.bookId, pc.examId);
            } else {// 其他作业不需要本地试卷包
                hasLocalExam = true;

            }

            if (NetworkUtils.getNetWorkState(act) < 0) {// 异常提示
                ToastUtils.show(act, act.getString(R.string.error_network_tishi1));
            } else if (NetworkUtils.getNetWorkState(act) == 1) {
                // 有wifi网络
                exercisePcHomeWork(act, getPcHomeWork(offLessones), hasLocalExam);
            } else if (NetworkUtils.getNetWorkState(act) == 0) {
                // 移动网络
                if (!hasLocalExam) {
                    // 没下载过试卷包
                    // 提示下载
                    DialogInterface.OnClickListener cancelClickLis = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            // 取消

                            dialog.dismiss();
                        }
                    };
                    // The confirm listener reads the hasLocalExam field when tapped, not the value
                    // computed here, so another check in between changes what it passes.
                    DialogInterface.OnClickListener confimClickLis = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // 确定

                            exercisePcHomeWork(act, getPcHomeWork(offLessones),
                                    hasLocalExam);
                            dialog.dismiss();
                        }
                    };
                    MyDialogUtils.showMoblileNetworkDialg(act, cancelClickLis, confimClickLis);
                } else {
                    // 下载过试卷包直接开始考试
                    exercisePcHomeWork(act, pc, hasLocalExam);

                }

            }

        }
    }

    /**
     * Shared between checkNetworkAndGoDownload and its mobile-network dialog listener.
     */
    boolean hasLocalExam = false;

    /**
     * Types "1", "2" and "4" download the exam when no local package exists, otherwise load the
     * stored ExamInfo and let the activity compare it with the server checksum. Type "3" opens the
     * listening player for a package already downloaded or offers the download dialog. Any other
     * type shows an alert asking to finish the work on the website.
     */
    public void exercisePcHomeWork(final Context mContext, final PcHomeWork pc, final boolean hasLocalExam) {

        if (pc.worktype.equals("1") || pc.worktype.equals("2") || pc.worktype.equals("4")) {
            if (!hasLocalExam) {
                // 做作业
                Exam exam = new Exam(pc.examId, pc.title, pc.id, pc.isFree);
                exam.sourceType=pc.sourceType;
                act.goToDownTestHw(exam, pc);
            } else {// 已下载测试卷包
                ExamInfo examinfo = ExamInfoManage.get(mContext)
                        .mDatabaseHelper
                        .getExamInfoForBookid(
                                AccentZSharedPreferences.getStuId(act),
                                pc.bookId, pc.examId);
                Exam exam = new Exam(pc.examId, pc.title, pc.id, pc.isFree);
                exam.sourceType=pc.sourceType;
                act.getSverMd5(examinfo, exam, pc);
            }
        }else if (pc.worktype.equals("3")) {//泛听跳转



            String fanTingDownLoadID2 = AccentZSharedPreferences.getFanTingDownLoadID2(mContext);

            if (TextUtils.isEmpty(fanTingDownLoadID2)) {
                PcHomeworkListAdapter.creatDialog(mContext,pc);
                return;
            }
            // The stored id list has the form "[12, 34]"; dropping the first and last characters
            // and splitting on ", " gives "12" and "34".
            String substring = fanTingDownLoadID2.substring(1, fanTingDownLoadID2.length() - 1);
            String[] split = substring.split(", ");


            boolean isDown=false;
            for (int f = 0; f < split.length; f++) {
                if (split[f].equals(pc.examId)){//判断是否下载过

                    // downloadFanTings is loaded from stored JSON on first need and kept until
                    // gotoFanting clears it; an empty JSON leaves the loop with isDown false, so
                    // the download dialog is offered.
                    if (downloadFanTings==null){
                        String downLoadJson = AccentZSharedPreferences.getFanTingDownLoadJson2(mContext);
                        if (TextUtils.isEmpty(downLoadJson)){
                            break;
                        }
                        downloadFanTings = Commutil.fanTingFromJson(downLoadJson);
                    }

                    for (int i = 0; i < downloadFanTings.size(); i++) {
                        final FanTingLessonDownLoadModle model1 = downloadFanTings
                                .get(i);
                        if (pc.examId.equals(model1.lessonId)){//找到下载过的对应教材教程ID 的statu 和文本内容


                            isDown=true;

                            // A downloaded lesson with no text triggers a background fetch of the
                            // exam text before playback; otherwise playback starts at once.
                            if (TextUtils.isEmpty(model1.content)){//文本内容为空就重新获取一下
                                new AsyncTask<Void, Void, Void>() {
                                    // Set by the HTTP listener inside doInBackground and read in
                                    // onPostExecute; it stays null when the request fails.
                                    private String result;

                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                        ShowDialogUtil.showProressNotCancel(mContext, "数据加载中...",false);
                                    }

                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        CommHttpClientUtil client = new CommHttpClientUtil();
                                        HashMap<String, String> hashMap = new HashMap<String, String>();
                                        hashMap.put(
                                                "msg",
                                                CommonUtil
                                                        .createSendInfo(
                                                                mContext,
                                                                new String[]{
                                                                        "42",
                                                                        "122",
                                                                        "102",
                                                                        "70:f3:95:c4:21:2d",
                                                                        "23h2",
                                                                        "2fd1",
                                                                        "getListenExamText",
                                                                        pc.examId+""}));
                                        String server_url;
                                        // Falls back to a fixed default endpoint when no school
                                        // URL is stored, otherwise appends the web-call path to
                                        // the school URL.
                                        if (AccentZSharedPreferences
                                                .getSchoolUrl(mContext) == null) {
                                            server_url = "http://estore.example/webinterface/webcall2.action";
                                        } else {
                                            server_url = AccentZSharedPreferences
                                                    .getSchoolUrl(mContext)
                                                    + "webinterface/webcall2.action";
                                        }
                                        try {
                                            client.makeHTTPRequest(
                                                    server_url,
                                                    hashMap,
                                                    null,
                                                    new CommHttpClientUtil.OnResponseReceivedListener() {
                                                        @Override
                                                        public void onResponseReceived(
                                                                String response, int id) {
                                                            MyLog.e("WXT",
                                                                    "getExamText success:---"+response);
                                                            response = CommonUtil
                                                                    .getRealJson(response);
                                                            result = response;

                                                        }
                                                    },
                                                    2);
                                        } catch (IOException e1) {
                                            MyLog.e("WXT",
                                                    "getExamText error:---"+e1.toString());
                                            e1.printStackTrace();
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);
                                        ShowDialogUtil.closeProgress();
                                        // A missing, "null" or "{}" reply counts as failure. Only
                                        // status "0" or "8" is accepted, and a package needing
                                        // both reading and recording ("1"/"1") must come with
                                        // text.
                                        if (result == null || result.equals("null")
                                                || result.equals("{}")) {
                                            ToastUtils.show(
                                                    mContext,
                                                    "获取文本失败");
                                            return;
                                        }

                                        try {
                                            JSONTokener jsonParser = new JSONTokener(
                                                    result);
                                            JSONObject j = (JSONObject) jsonParser
                                                    .nextValue();

                                            String status = j
                                                    .optString("status");
                                            String content = j
                                                    .optString("content");
                                            String imgUrl = j
                                                    .optString("imgUrl");
                                            if ("0".equals(status)
                                                    || "8".equals(status)) {
                                                if ("1".equals(pc.isRead)
                                                        && "1".equals(pc.isRecord)
                                                        && TextUtils
                                                        .isEmpty(content)) {
                                                    ToastUtils
                                                            .show(mContext,
                                                                    "试卷包异常，请重新下载");
                                                    return;
                                                }
                                                // The fetched text, image URL and read/record flags
                                                // are written into the cached model and saved before
                                                // the audio position is reset with mp3Url + "&0" and
                                                // the player opens.
                                                model1.status = status;
                                                model1.content = content;
                                                model1.imageUrl=imgUrl;
                                                model1.isRead = pc.isRead;
                                                model1.isRecord = pc.isRecord;
                                                Commutil.saveDownedFantings(mContext,
                                                        downloadFanTings);
                                                AccentZSharedPreferences.setFanTingPlayAudioPosition(mContext,model1.mp3Url+"&0");
                                                gotoFanting(mContext,pc);
                                            } else {
                                                ToastUtils.show(
                                                        mContext,
                                                        "获取文本失败");
                                                return;
                                            }

                                        } catch (Exception e) {
                                            ToastUtils.show(
                                                    mContext,
                                                    "获取文本失败");
                                        }
                                    }
                                }.execute();
                                break;
                            }else {

                                // Re-saves the cached list only when the stored read/record flags
                                // differ from this homework's, then resets the audio position and
                                // opens the player.
                                if (model1.isRead==null||!model1.isRead.equals(pc.isRead) ||
                                        model1.isRecord==null||!model1.isRecord.equals(pc.isRecord)){
                                    model1.isRead=pc.isRead;
                                    model1.isRecord=pc.isRecord;
                                    Commutil.saveDownedFantings(mContext,
                                            downloadFanTings);
                                }

                                AccentZSharedPreferences.setFanTingPlayAudioPosition(mContext,model1.mp3Url+"&0");

                                gotoFanting(mContext,pc);
                                return;
                            }

                        }

                    }
                    // Reached when the id is in the stored list but no cached model has that
                    // lessonId; isDown stays false and the download dialog is offered.
                    break;
                }

            }

            if (!isDown) {//如果没下载过就执行这里
                PcHomeworkListAdapter.creatDialog(mContext,pc);
            }

        }
        else {

            ShowDialogUtil.showAlertDialog(mContext,"温馨提示","请在网站上完成此作业","确定");
        }
    }

    /**
     * Cache of downloaded listening lessons, loaded lazily in exercisePcHomeWork and dropped by
     * gotoFanting so the next entry reloads it from preferences.
     */
    private List<FanTingLessonDownLoadModle> downloadFanTings;


    /**
     * Flattens the first book and first lesson into a PcHomeWork. homeWorkType maps to worktype:
     * listening test "1", speaking "2", fanting or vacation listening "3", reading "4", answer
     * card "11", anything else "".
     */
    private PcHomeWork getPcHomeWork(LatestInfo offLessones) {

        PcHomeWork pcHomeWorkModle = new PcHomeWork();
        pcHomeWorkModle.id = offLessones.id;
        pcHomeWorkModle.title = offLessones.showHomeWork.get(0).lessones.get(0).lessonName;
        pcHomeWorkModle.createtime = offLessones.createtime;
        pcHomeWorkModle.endtime = offLessones.endtime;
        pcHomeWorkModle.content = offLessones.content;
        String mode = "";
        if (offLessones.homeWorkType.equals(Constant.LISTEN_TEST)) {
            mode = "1";
        } else if (offLessones.homeWorkType.equals(Constant.SPEAK_TEST)) {
            mode = "2";
        } else if (offLessones.homeWorkType.equals(Constant.FANTING_TEST) || Constant.VACATION_HOMEWORK_FST.equals(offLessones.homeWorkType)) {
            mode = "3";
        } else if (offLessones.homeWorkType.equals(Constant.READ_TEST)) {
            mode = "4";
            pcHomeWorkModle.sourceType=offLessones.scourceType;
            pcHomeWorkModle.intro=offLessones.intro;
        } else if (Constant.ANSWER_ASSISTANT.equals(offLessones.homeWorkType)) {//答题卡
            mode = "11";
        }

        pcHomeWorkModle.worktype = mode;
        pcHomeWorkModle.bookId = offLessones.showHomeWork.get(0).bookId + "";
        pcHomeWorkModle.examId = offLessones.showHomeWork.get(0).lessones.get(0).lessonId;
        // isFree is unboxed from the homework, so a null value throws here.
        pcHomeWorkModle.isFree = Integer.valueOf(offLessones.isFree.intValue());
        pcHomeWorkModle.bookname = offLessones.showHomeWork.get(0).bookName;
        if ("3".equals(mode)) {
            // For listening homework blank flags default to isRead "0" and isRecord "2"; other
            // types copy the lesson's values as they are.
            pcHomeWorkModle.isRead = TextUtils.isEmpty(offLessones.showHomeWork.get(0).lessones.get(0).isRead) ? "0" : offLessones.showHomeWork.get(0).lessones.get(0).isRead;
            pcHomeWorkModle.isRecord = TextUtils.isEmpty(offLessones.showHomeWork.get(0).lessones.get(0).isRecord) ? "2" : offLessones.showHomeWork.get(0).lessones.get(0).isRecord;
        } else {
            pcHomeWorkModle.isRead = offLessones.showHomeWork.get(0).lessones.get(0).isRead;
            pcHomeWorkModle.isRecord = offLessones.showHomeWork.get(0).lessones.get(0).isRecord;
        }
        if ("11".equals(mode)) {
            pcHomeWorkModle.bookImg = offLessones.showHomeWork.get(0).lessones.get(0).bookImg;
            //bookImg，examIntro，submitType
            pcHomeWorkModle.examIntro = offLessones.showHomeWork.get(0).lessones.get(0).examIntro;
            pcHomeWorkModle.submitType = offLessones.showHomeWork.get(0).lessones.get(0).submitType;
        }
        pcHomeWorkModle.isEktExam=offLessones.showHomeWork.get(0).lessones.get(0).isEktExam;
        pcHomeWorkModle.spName=offLessones.showHomeWork.get(0).lessones.get(0).spName;
        pcHomeWorkModle.spType=offLessones.showHomeWork.get(0).lessones.get(0).spType;
        workMode= offLessones.showHomeWork.get(0).lessones.get(0).workMode;
        pcHomeWorkModle.workMode= offLessones.showHomeWork.get(0).lessones.get(0).workMode;

        // When a first homework entry exists, its scourceType and intro replace the values the
        // reading-test branch took from the homework itself.
        if (offLessones.homeWork!=null&&offLessones.homeWork.size()>0&&offLessones.homeWork.get(0)!=null){
            pcHomeWorkModle.sourceType=offLessones.homeWork.get(0).scourceType;
            pcHomeWorkModle.intro=offLessones.homeWork.get(0).intro;
        }
        return pcHomeWorkModle;

    }

    private void gotoFanting(Context mContext, PcHomeWork pc) {


        // Drops the cached download list so the next listening entry reloads it from preferences.
        if (downloadFanTings!=null){
            downloadFanTings.clear();
            downloadFanTings=null;
        }

        Intent intt = new Intent(mContext, FanTingPlayActivity.class);
        intt.putExtra("examId", pc.examId);
        intt.putExtra("homeWork_ID", pc.id);
        intt.putExtra("isread", pc.isRead);
        intt.putExtra("isrecord", pc.isRecord);
        intt.putExtra("from","blackBoard");
        mContext.startActivity(intt);
    }



    public void goToWordWork(List<LatestBook> homeWorks, LatestLesson onClickLesson) {

        // The tapped lesson is placed first, followed by the other unfinished lessons, and the
        // whole list goes to the word homework screen.
        List<HWLessonDownLoad> allNuFinishWordlist = getAllNoFinishLesson(homeWorks, onClickLesson);

        Intent intent = new Intent();
        intent.setClass(act, WordDanciHomeWork.class);
        intent.putExtra("mCountWords", "-1");
        intent.putExtra("isOpenSpeak", true);
        intent.putExtra("allNuFinishWordlist", (Serializable) allNuFinishWordlist);
        act.startActivity(intent);

    }

    /**
     * VIP users, or non-VIP users whose first lesson has an isDo other than 2, request the dubbing
     * details for this lesson; non-VIP users with isDo 2 get a pay dialog instead.
     */
    public void goToDubbingWork(String lessionId, LatestInfo onClickHomeWork) {
        onClickHomework = onClickHomeWork;
        //去配音作业
        if (Commutil.isVipForCs_Danc_Dubbing(act)) {//是会员
            //开启跳转到获取数据的
            LinkedList<String> lis = new LinkedList<>();
            lis.add(lessionId);
            requestAction = "showDubbingInfo";
            MyHttpUtils.requestGetNetData(act, requestAction, lis, callback);
        } else {//不是会员
            if (onClickHomework.showHomeWork.get(0).lessones.get(0).isDo == 2) {//作做过
                //不能跳转，需要进行提示
                String info = Commutil.payForDubbing(((AccentZApplication) act.getApplicationContext()).getpayInfoModle(), "1", act.getResources().getString(R.string.dubbing_dialogString03));
                MyDialogUtils.showToPayAcitivityDialog(act, act.getString(R.string.cancel), MyDialogUtils
                                .getVipTxt(Commutil.getPayKind(act,
                                        AccentZSharedPreferences
                                                .getStuId(act))),
                        info);
                return;
            } else {//没作过，可以跳转去答题
                LinkedList<String> lis = new LinkedList<>();
                lis.add(lessionId);
                requestAction = "showDubbingInfo";
                MyHttpUtils.requestGetNetData(act, requestAction, lis, callback);
            }
        }
    }

    /**
     * Action name sent with the dubbing request by MyHttpUtils.
     */
    private String requestAction;
    /**
     * On a response with data, clears the dubbing preferences, stores dubbing type 2, the homework
     * id, role type and role ids of the remembered homework, then opens the video player; spaces
     * in imgUrl are encoded as %20. Missing data shows a failure toast.
     */
    RequestCallBack<String> callback = new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            ShowDialogUtil.closeProgress();
            PeiLessonsJsonResult peiLessonsJsonResult = Commutil.useJsonReader(responseInfo.result, PeiLessonsJsonResult.class);
            if (peiLessonsJsonResult != null && peiLessonsJsonResult.data != null) {
                if (onClickHomework != null) {
                    DubbingSharedPreferencesUtil dubbingSharedPreferences = new DubbingSharedPreferencesUtil(act);
                    dubbingSharedPreferences.clear();
                    dubbingSharedPreferences.setDubbingType(2);
                    dubbingSharedPreferences.setStringValue("homeworkId", onClickHomework.id);
                    dubbingSharedPreferences.setStringValue("role_type", onClickHomework.showHomeWork.get(0).lessones.get(0).dubbingRole);
                    dubbingSharedPreferences.setStringValue("roleIds", onClickHomework.showHomeWork.get(0).lessones.get(0).roleId);
                    Intent intent = new Intent(act, VideoPlayerActivity.class);
                    intent.putExtra("videourl", peiLessonsJsonResult.data.flv);
                    intent.putExtra("imgurl", peiLessonsJsonResult.data.imgUrl.replaceAll(" ", "%20"));
                    intent.putExtra("xmlurl", peiLessonsJsonResult.data.urlPath);
                    intent.putExtra("cname", peiLessonsJsonResult.data.cname);
                    intent.putExtra("wavurl", peiLessonsJsonResult.data.wavNospeak);
                    intent.putExtra("bookId_id", peiLessonsJsonResult.data.bookId + "_" + peiLessonsJsonResult.data.id);
                    act.startActivity(intent);
                }
            } else {
                String toastString = act.getResources().getString(R.string.get_filmDubbing_homework_fail);
                Toast.makeText(act, toastString, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            ShowDialogUtil.closeProgress();
            ToastUtils.show(act, act.getString(R.string.error_network_tishi1));
        }
    };

    //单词作业
    private List<HWLessonDownLoad> getAllNoFinishLesson(List<LatestBook> books, LatestLesson onClickLesson) {

        List<HWLessonDownLoad> lessonList = new ArrayList<HWLessonDownLoad>();

        HWLessonDownLoad singleLesson = new HWLessonDownLoad();

        for (int i = 0; i < books.size(); i++) {
            LatestBook latestBook = books.get(i);

            for (int j = 0; j < latestBook.lessones.size(); j++) {

                LatestLesson latestlesson = latestBook.lessones.get(j);

                if (onClickLesson.lessonId.equals(latestlesson.lessonId)) {
                    singleLesson.bookName = latestBook.bookName;
                    singleLesson.bookId = latestBook.bookId + "";
                    singleLesson.examId = latestlesson.examId;
                    singleLesson.lessonId = latestlesson.lessonId;
                    singleLesson.lessonName = latestlesson.lessonName;
                    singleLesson.greyMarker = latestlesson.greyMarker;
                    singleLesson.download = latestlesson.download;
                }

                if (latestlesson.greyMarker.equals("0")) {//未完成
                    HWLessonDownLoad lesson = new HWLessonDownLoad();
                    lesson.bookName = latestBook.bookName;
                    lesson.bookId = latestBook.bookId + "";
                    lesson.examId = latestlesson.examId;
                    lesson.lessonId = latestlesson.lessonId;
                    lesson.lessonName = latestlesson.lessonName;
                    lesson.greyMarker = latestlesson.greyMarker;
                    lesson.download = latestlesson.download;

                    lessonList.add(lesson);
                }


            }
        }


        if (lessonList.contains(singleLesson)) {//先干掉
            lessonList.remove(singleLesson);
            lessonList.add(0, singleLesson);
        } else {//直接放入
            lessonList.add(0, singleLesson);
        }

        return lessonList;

    }


    /**
     * Collects lessons whose isDownLoaded equals DbManage.UNDOWNLOAD_STATUS across every book, in
     * book then lesson order.
     */
    private List<HWLessonDownLoad> getAllNoDownLoadLesson(LatestInfo homeWorks, List<LatestBook> books) {

        List<HWLessonDownLoad> lessonList = new ArrayList<HWLessonDownLoad>();

        for (int i = 0; i < books.size(); i++) {
            LatestBook latestBook = books.get(i);

            for (int j = 0; j < latestBook.lessones.size(); j++) {

                LatestLesson latestlesson = latestBook.lessones.get(j);

                if (latestlesson.isDownLoaded.equals(DbManage.UNDOWNLOAD_STATUS)) {//未下载
                    HWLessonDownLoad lesson = getHWLessonDownLoad(homeWorks, latestlesson, latestBook);
                    lessonList.add(lesson);
                }
            }
        }


        return lessonList;

    }

    public void setDownLoadLessonListener(HomeWorkDownLoadIPC downLoadLesonListener) {
        this.downLoadLesonListener = downLoadLesonListener;
    }

    /**
     * Callbacks fired by getIndexByPhoneLessonId: type 1 calls downLoadAllLesson, 2
     * isDownOrDownAll, 3 saveAllNoGaryMaker and 10 downLoadOneLesson.
     */
    public interface HomeWorkDownLoadIPC {
        public void downLoadAllLesson(List<HWLessonDownLoad> allLesson);

        void downLoadOneLesson(HWLessonDownLoad singlesson, String isItemOnlick);

        void isDownOrDownAll(List<HWLessonDownLoad> allLesson, HWLessonDownLoad singlesson, String isItemOnlick);

        void saveAllNoGaryMaker(List<HWLessonDownLoad> allLesson);
    }


    /**
     * The non-empty check is required because getIds cannot handle an empty list; with nothing
     * left to download the tap has no effect.
     */
    private void gotoDownless(LatestInfo offLessone) {
        //下载所有的未下载课程
        List<HWLessonDownLoad> lessons = getAllNoDownLoadLesson(offLessone, offLessone.showHomeWork);

        if (downLoadLesonListener != null) {
            if (lessons != null && lessons.size() > 0) {
                getIndexByPhoneLessonId(act, downLoadLesonListener, getIds(lessons), lessons, null, null, 1);
            }
        }
    }

    /**
     * Joins lesson ids with commas and cuts at the last comma, e.g. "12,34," → "12,34". An empty
     * list gives lastIndexOf -1 and substring throws, so callers pass non-empty lists.
     */
    private String getIds(List<HWLessonDownLoad> allLesson) {
        StringBuffer str = new StringBuffer();
        for (HWLessonDownLoad lesson : allLesson) {
            str.append(lesson.lessonId + ",");
        }

        String result = str.substring(0, str.lastIndexOf(","));

        return result;
    }

    /**
     * An undownloaded lesson moves to the front of the pending list and goes through the index
     * request with type 2; a downloaded lesson builds the unfinished list with itself first and
     * hands it straight to saveAllNoGaryMaker. Other statuses do nothing.
     */
    public void clickOneLesson(LatestInfo offLesson, LatestLesson lesson, LatestBook book) {
        if (!Commutil.isCanHomework(act)) {
            Commutil.gotoAuthAct(act, 1);
            return;
        }

        List<HWLessonDownLoad> lessons = getAllNoDownLoadLesson(offLesson, offLesson.showHomeWork);

        HWLessonDownLoad singleLesson = getHWLessonDownLoad(offLesson, lesson, book);

        if (lesson.isDownLoaded.equals(DbManage.UNDOWNLOAD_STATUS)) {
            if (lessons.contains(singleLesson)) {//先干掉
                lessons.remove(singleLesson);
                lessons.add(0, singleLesson);
            }

            if (downLoadLesonListener != null) {
                getIndexByPhoneLessonId(act, downLoadLesonListener, getIds(lessons), lessons, singleLesson, "itemOnclick", 2);
            }
        } else if (lesson.isDownLoaded.equals(DbManage.DOWNLOAD_STATUS)) {
            List<HWLessonDownLoad> needFinishs = getAllNoFinishLessonForFowll(offLesson, offLesson.showHomeWork);
            //点击下载，第一个为需要完成的
            if (needFinishs.contains(singleLesson)) {
                needFinishs.remove(singleLesson);
            }
            needFinishs.add(0, singleLesson);

            if (downLoadLesonListener != null) {
                downLoadLesonListener.saveAllNoGaryMaker(needFinishs);
            }
        }
    }

    /**
     * Same flow as the overload above but without the homework-rights check, and undownloaded
     * lessons use type 10, so the listener receives downLoadOneLesson.
     */
    public void clickOneLesson(LatestInfo offLesson, LatestLesson lesson, LatestBook book, int requestLSId) {
        List<HWLessonDownLoad> lessons = getAllNoDownLoadLesson(offLesson, offLesson.showHomeWork);

        HWLessonDownLoad singleLesson = getHWLessonDownLoad(offLesson, lesson, book);

        if (lesson.isDownLoaded.equals(DbManage.UNDOWNLOAD_STATUS)) {
            if (lessons.contains(singleLesson)) {//先干掉
                lessons.remove(singleLesson);
                lessons.add(0, singleLesson);
            }

            if (downLoadLesonListener != null) {
                getIndexByPhoneLessonId(act, downLoadLesonListener, getIds(lessons), lessons, singleLesson, "itemOnclick", 10);
            }
        } else if (lesson.isDownLoaded.equals(DbManage.DOWNLOAD_STATUS)) {
            List<HWLessonDownLoad> needFinishs = getAllNoFinishLessonForFowll(offLesson, offLesson.showHomeWork);
            //点击下载，第一个为需要完成的
            if (needFinishs.contains(singleLesson)) {
                needFinishs.remove(singleLesson);
            }
            needFinishs.add(0, singleLesson);

            if (downLoadLesonListener != null) {
                downLoadLesonListener.saveAllNoGaryMaker(needFinishs);
            }
        }
    }

    /**
     * Unfinished lessons (greyMarker "0") across all books, in book then lesson order.
     */
    private List<HWLessonDownLoad> getAllNoFinishLessonForFowll(LatestInfo homeWorks, List<LatestBook> books) {

        List<HWLessonDownLoad> lessonList = new ArrayList<HWLessonDownLoad>();

        for (int i = 0; i < books.size(); i++) {
            LatestBook latestBook = books.get(i);
            for (int j = 0; j < latestBook.lessones.size(); j++) {

                LatestLesson latestlesson = latestBook.lessones.get(j);

                if (latestlesson.greyMarker.equals("0")) {
                    HWLessonDownLoad lesson = getHWLessonDownLoad(homeWorks, latestlesson, latestBook);
                    lessonList.add(lesson);
                }
            }
        }

        return lessonList;
    }

    private HWLessonDownLoad getHWLessonDownLoad(LatestInfo offLesson, LatestLesson lalesson, LatestBook book) {
        HWLessonDownLoad lesson = new HWLessonDownLoad();
        lesson.bookId = book.bookId + "";
        lesson.bookName = book.bookName;
        lesson.id = offLesson.id;
        // The stored student id must be numeric text for parseInt.
        lesson.userId = Integer.parseInt(AccentZSharedPreferences.getStuId(act));
        lesson.domains = AccentZSharedPreferences.getDomain(act);
        lesson.lessonId = lalesson.lessonId;
        lesson.lessonName = lalesson.lessonName;
        lesson.isDownLoaded = lalesson.isDownLoaded;
        lesson.greyMarker = lalesson.greyMarker;
        // storage joins isBuckleWords and importWords with "###".
        lesson.storage = lalesson.isBuckleWords + "###" + lalesson.importWords;
        lesson.download = lalesson.download;
        lesson.download2 = lalesson.download2;
        lesson.lessonIsWord = lalesson.lessonIsWord;
        return lesson;
    }

    /**
     * Shows a progress dialog, posts the lesson ids with the signed message built by CommonUtil,
     * and on either success or failure closes the dialog and calls the listener method chosen by
     * type; on failure the lessons go on without merged indexes.
     */
    private void getIndexByPhoneLessonId(final Context context, final HomeWorkDownLoadIPC downLoadLesonListener, String ids, final List<HWLessonDownLoad> allLesson, final HWLessonDownLoad singlesson, final String isItemOnlick, final int type) {
        ShowDialogUtil.showProress(context, "数据加载中..");
        String base64Str = CommonUtil.createSendInfo(context, new String[]{
                "42", "122", "102", "70:f3:95:c4:21:2d", "23h2", "2fd1",
                "getIndexByPhoneLessonIdV1",
                AccentZSharedPreferences.getDomain(context),
                AccentZSharedPreferences.getAlias(context),
                AccentZSharedPreferences.getUserPwd(context),
                ids});
        String tempUrl = AccentZSharedPreferences.getSchoolUrl(context);
        String serverUrl;
        if (TextUtils.isEmpty(tempUrl)) {
            serverUrl = "http://estore.example/webinterface/webcall2.action";
        } else {
            serverUrl = tempUrl + "webinterface/webcall2.action";
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("msg", base64Str);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                serverUrl,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        ShowDialogUtil.closeProgress();
                        switch (type) {
                            case 1:
                                downLoadLesonListener.downLoadAllLesson(allLesson);
                                break;
                            case 2:
                                downLoadLesonListener.isDownOrDownAll(allLesson, singlesson, isItemOnlick);
                                break;
                            case 3:
                                downLoadLesonListener.saveAllNoGaryMaker(allLesson);
                                break;
                            case 10:
                                downLoadLesonListener.downLoadOneLesson(singlesson, isItemOnlick);
                                break;
                        }


                        ToastUtils.show(context, "网络连接失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // On status "0" the server's per-lesson data is merged into allLesson
                        // before the listener runs; any other reply shows a toast but the listener
                        // still receives the unmerged list.
                        LessonIndexIdModle modle = Commutil.useJsonReader(CommonUtil.getRealJson(arg0.result), LessonIndexIdModle.class);
                        if (modle != null && modle.status.equals("0")) {

                            mergeData(modle, allLesson);

                        } else {
                            ToastUtils.show(act, "网络错误,请稍候重试...");
                        }
                        ShowDialogUtil.closeProgress();
                        switch (type) {
                            case 1:
                                downLoadLesonListener.downLoadAllLesson(allLesson);
                                break;
                            case 2:
                                downLoadLesonListener.isDownOrDownAll(allLesson, singlesson, isItemOnlick);
                                break;
                            case 3:
                                downLoadLesonListener.saveAllNoGaryMaker(allLesson);
                                break;
                            case 10:
                                downLoadLesonListener.downLoadOneLesson(singlesson, isItemOnlick);
                                break;
                        }
                    }

                });


    }

    /**
     * For each lesson the server returned, copies its isFree value as text into lessonIndexInBook
     * of every entry with the same lessonId; entries without a match keep their value.
     */
    private void mergeData(LessonIndexIdModle modle, List<HWLessonDownLoad> allLesson) {
        List<LessonIndexIdModle.Lessons> lessons = modle.lessons;
        for (LessonIndexIdModle.Lessons lesson : lessons) {
            for (HWLessonDownLoad whLesson : allLesson) {
                if (lesson.lessonId.equals(whLesson.lessonId)) {
                    whLesson.lessonIndexInBook = lesson.isFree + "";
                }
            }
        }
    }

    /**
     * Holds the requirement dialog so the confirm button's listener can dismiss it.
     */
    Dialog dialog;

    /**
     * An empty requirement shows a short toast (duration 0 is LENGTH_SHORT). Otherwise a titleless
     * dialog shows the full text with scrolling; it ignores outside touches but can still be
     * closed with back.
     */
    private void showHomeWorkContent(String content) {

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(act, "该条作业没有作业要求!", 0)
                    .show();
        } else {
            dialog = new Dialog(act, R.style.dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.tipdialog);
            TextView title = (TextView) dialog.findViewById(R.id.tip_title);
            title.setText(R.string.homework_requirement_dialog_title);
            TextView tv = (TextView) dialog.findViewById(R.id.tip_tv);
            tv.setText(content);
            tv.setMovementMethod(ScrollingMovementMethod.getInstance());

            TextView btn = (TextView) dialog.findViewById(R.id.tip_btn);
            btn.setText("确定");
            btn.setOnClickListener(new View.OnClickListener() {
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

    }


}
