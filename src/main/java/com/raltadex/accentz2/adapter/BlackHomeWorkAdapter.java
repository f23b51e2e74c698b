/*
 * Fills a list of blackboard homework rows and turns a chosen row into navigation. getView builds
 * one HTML line per BlackBoradWork from its homeworkType, counts and optional homeworkInfo.
 * getContentForHomewrok supplies the progress text, and geContentForHomewrokForStart supplies the
 * wording of a coloured, underlined call to action. setOnclickEvent switches on the same
 * homeworkType: some types start an activity directly, and others pass a LatestInfo, LatestBook or
 * LatestLesson built by getPcHomeWorkMode, getBookLatest and getLesson to methods of
 * BlackBoardActivity. The Activity given to the constructor supplies the inflater, preferences and
 * resources, and it starts every launch.
 */
package com.raltadex.accentz2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raltadex.accentz2.BlackBoardActivity;
import com.raltadex.accentz2.OnlineMockListActivity;
import com.raltadex.accentz2.Word2MinTestPreActivity;
import com.raltadex.accentz2.auditions.AuditionsListActivity;
import com.raltadex.accentz2.dubbing.match.FilmDubbingMatchActivity;
import com.raltadex.accentz2.model.BlackBoradWork;
import com.raltadex.accentz2.model.GetPicBookWorksResponse;
import com.raltadex.accentz2.model.HomeWorkBlack;
import com.raltadex.accentz2.model.LatestBook;
import com.raltadex.accentz2.model.LatestInfo;
import com.raltadex.accentz2.model.LatestLesson;
import com.raltadex.accentz2.spell.SpellHomeActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.homework.longtime.ui.SynthesizeReviewActivity;
import com.raltadex.homework.wordking.ui.WordChampionActivity;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.TTApplication;
import com.raltadex.renji.controller.RenjiController;
import com.raltadex.renji.model.RenjiLesson;
import com.raltadex.ycode.constant.Constant;

import java.util.ArrayList;
import java.util.List;

public class BlackHomeWorkAdapter extends BaseAdapter {
    /**
     * The list is stored as given. A null list shows as zero rows, but getItem and getView index
     * it directly, so positions must lie within its size.
     */
    ArrayList<BlackBoradWork> blackboardInfo;
    /**
     * Many click branches cast this to BlackBoardActivity, so for those homework types it must be
     * one or the cast throws ClassCastException.
     */
    Activity act;
    /**
     * Created on the first RENJI_DIALOG click and reused for later clicks.
     */
    private RenjiController controller;
    /**
     * Holds the label most recently computed by geContentForHomewrokForStart; each call overwrites
     * it.
     */
    String goString;

    public BlackHomeWorkAdapter(ArrayList<BlackBoradWork> blackboardInfo, Activity act) {
        super();
        this.blackboardInfo = blackboardInfo;
        this.act = act;
    }

    @Override
    public int getCount() {
        return blackboardInfo == null ? 0 : blackboardInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return blackboardInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A subclass can override this to use another row layout, but that layout must still contain
     * work_info or the ViewHolder injection fails.
     */
    protected int getItemLayout() {
        return R.layout.black_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated without a parent and tagged with its holder, so recycled rows
        // fetch the holder from the tag instead of injecting again.
        if (convertView == null) {
            convertView = LayoutInflater.from(act).inflate(getItemLayout(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // School type "1" gets dark text and a cyan link colour; any other value, including null,
        // gets white text and an orange link. clickTextColor is used only inside the HTML font
        // tag.
        String clickTextColor = "";
        if ("1".equals(AccentZSharedPreferences.getSchoolType(act))) {//中学
            holder.workInfo.setTextColor(act.getResources().getColor(R.color.text_black));
            clickTextColor = "#42d4e8";
        } else//小学
        {
            holder.workInfo.setTextColor(Color.WHITE);
            clickTextColor = "#ffc053";
        }
        BlackBoradWork latestInfo = blackboardInfo.get(position);
        HomeWorkBlack homwork = latestInfo.homeworkInfo;
        String txt = "";
        // Without homeworkInfo the title call gets -100 as its second argument where homwork.type
        // is used otherwise. homeworkType must parse as an int, or parseInt throws
        // NumberFormatException.
        if (homwork == null) {
            txt = Commutil.getHomeWorkTitle(Integer.parseInt(latestInfo.homeworkType),
                    -100, "blackborad") + " :" + latestInfo.homeworkCount + "个" + "," + getContentForHomewrok(Integer.parseInt(latestInfo
                    .homeworkType),
                    latestInfo.compeletCount, latestInfo.homeworkCount);
        } else {
            // Only the row at position 0 gets the long-term heading with a <br/>, so the heading
            // appears once when long-term tasks lead the list. A long-term task at a later
            // position gets only its indented line.
            if (position == 0 && (Constant.LONG_TIME_WORD_WORK.equals(latestInfo.homeworkType) || Constant.LONG_TIME_READ_WORK.equals(latestInfo.homeworkType))) {
                txt = "长期任务:<br/>";
            }
            // The &nbsp; entities render as spaces after Html.fromHtml and indent the line under
            // the heading. The two long-term branches append to txt, while every other type
            // replaces it.
            if (Constant.LONG_TIME_WORD_WORK.equals(latestInfo.homeworkType)) {
                txt = txt + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;你有" + latestInfo.homeworkCount + "个" + "单词复习任务,";
            } else if (Constant.LONG_TIME_READ_WORK.equals(latestInfo.homeworkType)) {
                txt = txt + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;你有" + latestInfo.homeworkCount + "个" + "阅读任务,";
            } else {
                txt = Commutil.getHomeWorkTitle(Integer.parseInt(latestInfo.homeworkType),
                        homwork.type, "blackborad") + " :" + latestInfo.homeworkCount + "个" + "," + getContentForHomewrok(Integer.parseInt(latestInfo
                        .homeworkType),
                        latestInfo.compeletCount, latestInfo.homeworkCount);
            }
        }
        // infos stays empty, so the row shows no text, for a spell or word-king match that has no
        // homeworkInfo.
        String infos = "";
        if (latestInfo.homeworkType.equals(Constant.SPELL_WORD_MATCH)) {
            if (homwork != null) {
                // A match counts as finished only when a positive matchTotal has been reached. For
                // example, gameNum 3 with matchTotal 3 shows the finished text, while matchTotal 0
                // always shows the link.
                if (homwork.matchTotal != 0 && (homwork.gameNum >= homwork.matchTotal))
                    infos = txt + "  " + "已完成比赛";
                else
                    infos = txt + "  " + "<font color=\'" + clickTextColor + "\'><u>现在去参加比赛吧</font></u>";
            }
        } else if (latestInfo.homeworkType.equals(Constant.WORD_KING_MATCH)) {
            if (homwork != null) {
                infos = txt + "  " + "<font color=\'" + clickTextColor + "\'><u>现在去参加活动吧</font></u>";
            }
        } else if (latestInfo.homeworkCount == latestInfo.compeletCount && !latestInfo.homeworkType.equals(Constant.SPELL_WORD_MATCH)
                && !latestInfo.homeworkType.equals(Constant.DUBBING_MATCH) && !latestInfo.homeworkType.equals(Constant.SEA_AUDITION) && !latestInfo.homeworkType.equals(Constant.WORD_KING_MATCH)
                && !latestInfo.homeworkType.equals(Constant.LONG_TIME_READ_WORK) && !latestInfo.homeworkType.equals(Constant.LONG_TIME_WORD_WORK))
            infos = txt;
        else {
            // This branch covers rows with completed not equal to total, and every dubbing,
            // audition or long-term row even when complete. Fully completed rows of other types
            // take the branch above and show plain text with no link.
            infos = txt + "  " + "<font color=\'" + clickTextColor + "\'>" + "<u>" + geContentForHomewrokForStart(Integer.parseInt(latestInfo.homeworkType), latestInfo
                    .notCompeletCount) + "</font></u>";
        }
        // Html.fromHtml turns the font, u and br markup into styled text for the single TextView.
        holder.workInfo.setText(Html.fromHtml(infos));
        return convertView;
    }

    /**
     * Maps a row's item to the screen for its homeworkType, and a type that matches no branch does
     * nothing. Apart from the mock test, dubbing match, audition and both match-game branches,
     * every branch reads homeworkInfo, so it must be non-null there.
     */
    public void setOnclickEvent(BlackBoradWork latestInfo) {
        Intent intt = new Intent();
        String msgType = "";
        HomeWorkBlack latestHomeWorkInfo = latestInfo.homeworkInfo;
        // For the mock test, dubbing match and spell match branches, tellReadPush is called with a
        // fixed type name right after the activity starts.
        if (latestInfo.homeworkType.equals(Constant.MOCK_TEST)) {
            msgType = "OnlineExam";
            intt.setClass(act, OnlineMockListActivity.class);
            act.startActivity(intt);
            ((BlackBoardActivity) act).tellReadPush(msgType);
        } else if (latestInfo.homeworkType.equals(Constant.AI_WORK)) {// ai英语课作业

            // The page opens only when Commutil.isFastClick returns true; otherwise the click is
            // dropped.
            if (Commutil.isFastClick()) {
                intt.setClass(act, MyWebActivity.class);
                String clientVersion = String.valueOf(TTApplication.getInstance().getAppVersionCode());
                // The relative action path carries the homework id and the app version code as
                // query parameters, and MyWebActivity receives it under intent_content.
                intt.putExtra("intent_content", "Chat.action?workFrom=null&from=h5&ver=v2" + "&hwId=" + (latestHomeWorkInfo.id + "&code=" + clientVersion + "&devicertype=0"));
                act.startActivity(intt);
            }
        } else if (latestInfo.homeworkType.equals(Constant.DIRECT_WORK)) {// 指导作业
            intt.setClass(act, MyWebActivity.class);
            intt.putExtra("intent_content", "gotoDirectorCreativeRoom.action?workId=" + latestHomeWorkInfo.id);
            act.startActivity(intt);
        } else if (latestInfo.homeworkType.equals(Constant.WORD_WORK)) {// 单词作业
            // When isCanHomework is false, the user is sent to gotoAuthAct with 2 instead of the
            // word work.
            if (!Commutil.isCanHomework(act)) {
                Commutil.gotoAuthAct(act, 2);
            } else {
                // Builds a one-book, one-lesson list by hand instead of using getBookLatest. It
                // copies examId and isDo, marks the lesson greyMarker "0", and passes the same
                // lesson object both inside the list and on its own.
                List<LatestBook> books;
                LatestBook latestBook;
                books = new ArrayList<LatestBook>();
                latestBook = new LatestBook();
                LatestLesson lesson = new LatestLesson();
                latestBook.bookId = latestInfo.homeworkInfo.bookId;
                latestBook.bookName = latestInfo.homeworkInfo.bookName;
                lesson.examId = latestInfo.homeworkInfo.examId;
                lesson.lessonId = latestInfo.homeworkInfo.lessonId + "";
                lesson.lessonName = latestInfo.homeworkInfo.lessonName;
                lesson.greyMarker = "0";
                lesson.isDo = latestInfo.homeworkInfo.isDo;
                latestBook.lessones.add(lesson);
                books.add(latestBook);
                ((BlackBoardActivity) act).goToWordWork(books, lesson);
            }
        } else if (latestInfo.homeworkType.equals(Constant.SMALL_WORK)) {
            ((BlackBoardActivity) act).goTosmallWork(getPcHomeWorkMode(latestInfo));
        } else if (latestInfo.homeworkType.equals(Constant.LISTEN_TEST) || latestInfo.homeworkType.equals(Constant.SPEAK_TEST) || latestInfo.homeworkType.equals(Constant.READ_TEST) || latestInfo
                .homeworkType.equals(Constant.FANTING_TEST) || Constant.ANSWER_ASSISTANT.equals(latestInfo.homeworkType)) {
            ((BlackBoardActivity) act).goToTestWork(getPcHomeWorkMode(latestInfo));
        } else if (latestInfo.homeworkType.equals(Constant.DUBBING_WORK)) {
            ((BlackBoardActivity) act).goToDubbingWork(latestInfo.homeworkInfo.lessonId + "", getPcHomeWorkMode(latestInfo));
        } else if (latestInfo.homeworkType.equals(Constant.FOLLOW_WORK)) {
            ((BlackBoardActivity) act).goToFollowWord(getPcHomeWorkMode(latestInfo), getLesson(latestInfo), getBookLatest(latestInfo));
        } else if (latestInfo.homeworkType.equals(Constant.PIC_WORK)) {
            ((BlackBoardActivity) act).goToPicWork(getPcHomeWorkMode(latestInfo), 0);
        } else if (latestInfo.homeworkType.equals(Constant.DUBBING_MATCH)) {// 配音大赛
            msgType = "dubbingMatch";
            intt.setClass(act, FilmDubbingMatchActivity.class);
            act.startActivity(intt);
            ((BlackBoardActivity) act).tellReadPush(msgType);
        } else if (latestInfo.homeworkType.equals(Constant.SEA_AUDITION)) {// 海选
            intt.setClass(act, AuditionsListActivity.class);
            act.startActivity(intt);
        } else if (latestInfo.homeworkType.equals(Constant.SPELL_WORD_MATCH)) {
            // Launches only while matches remain, the same test getView uses to show the link, so
            // clicking a finished match does nothing.
            if (latestInfo.homeworkInfo != null) {
                if (latestInfo.homeworkInfo.matchTotal == 0 || (latestInfo.homeworkInfo.gameNum < latestInfo.homeworkInfo.matchTotal)) {
                    msgType = "WordTalentShow";
                    intt.setClass(act, SpellHomeActivity.class);
                    act.startActivity(intt);
                    ((BlackBoardActivity) act).tellReadPush(msgType);
                }
            }
        } else if (latestInfo.homeworkType.equals(Constant.WORD_KING_MATCH)) {
            if (latestInfo.homeworkInfo != null) {
                intt.setClass(act, WordChampionActivity.class);
                act.startActivity(intt);
            }
        } else if (latestInfo.homeworkType.equals(Constant.RENJI_DIALOG)) {
            // Creating the controller lazily keeps one RenjiController per adapter across clicks.
            if (controller == null) {
                controller = new RenjiController(act);
            }
            // The dialog lesson carries only lessonId and lessonName; bookName and the homework id
            // go to downLoadDialog separately.
            RenjiLesson lesson = new RenjiLesson();
            lesson.setId(latestInfo.homeworkInfo.lessonId);
            lesson.setDialogTitle(latestInfo.homeworkInfo.lessonName);
            controller.downLoadDialog(lesson, latestInfo.homeworkInfo.bookName, latestInfo.homeworkInfo.id);
        } else if (latestInfo.homeworkType.equals(Constant.zuowen_pigai)) {
            ((BlackBoardActivity) act).goToZuowenpigai(getPcHomeWorkMode(latestInfo));
        } else if (Constant.SYNC_WORK.equals(latestInfo.homeworkType)) {//课堂笔记
            ((BlackBoardActivity) act).gotoSyncHomework(latestInfo.homeworkInfo.id + "");
        } else if (Constant.OUTSIDE_READING_WORK.equals(latestInfo.homeworkType)) {//课外阅读作业
            ((BlackBoardActivity) act).gotoOutsideReadWork(latestInfo.homeworkInfo.id + "");

        } else if (Constant.PICBOOK_WORK.equals(latestInfo.homeworkType)) {//pic book绘本作业
            // Picture-book work is passed as a one-element list of beans, with numeric fields
            // turned into strings and greyMarker fixed at "0".
            ArrayList<GetPicBookWorksResponse.HomeWorkBean> picBookData = new ArrayList<>();
            GetPicBookWorksResponse.HomeWorkBean hwBean = new GetPicBookWorksResponse.HomeWorkBean();
            hwBean.homeworkid = latestInfo.homeworkInfo.id + "";
            hwBean.lessonId = latestInfo.homeworkInfo.lessonId + "";
            hwBean.lessonName = latestInfo.homeworkInfo.lessonName;
            hwBean.isFree = latestInfo.homeworkInfo.isFree + "";
            hwBean.greyMarker = "0";
            picBookData.add(hwBean);
            ((BlackBoardActivity) act).gotoPicBookHomework(picBookData);

        } else if (Constant.LONG_TIME_WORD_WORK.equals(latestInfo.homeworkType)) {//单词复习作业
            // The review screen starts with no extras.
            act.startActivity(new Intent(act, SynthesizeReviewActivity.class));
        } else if (Constant.LONG_TIME_READ_WORK.equals(latestInfo.homeworkType)) {//阅读复习作业
            Intent noteIntent = new Intent(act, MyWebActivity.class);
            noteIntent.putExtra("intent_content", "gotoStudentLongReadingHomeworkListH5.action");
            act.startActivity(noteIntent);
        }else if (Constant.VOCABULARY_TEST_WORK.equals(latestInfo.homeworkType)) {//词汇测试作业
            // The homework id is turned into a string by concatenation; the grade is passed as is.
            gotoVocabularyTest(latestInfo.homeworkInfo.id+"",latestInfo.homeworkInfo.grade);
        }
    }

    /**
     * If either argument is null or empty, a toast is shown and nothing starts. Otherwise both are
     * passed as the string extras wThomeworkId and wTgrade.
     */
    public void gotoVocabularyTest(String hId,String grade) {
        if(TextUtils.isEmpty(hId)||TextUtils.isEmpty(grade)){
            ToastUtils.show(act,"服务器异常");
        }else {
            Intent intent = new Intent(act,Word2MinTestPreActivity.class);
            intent.putExtra("wThomeworkId",hId);
            intent.putExtra("wTgrade",grade);
            act.startActivity(intent);
        }
    }

    /**
     * Packs a row into the LatestInfo that BlackBoardActivity's work methods take. The id becomes
     * a string, the stored student id is parsed to int (a non-numeric value throws
     * NumberFormatException), and showHomeWork receives one book from getBookLatest.
     */
    private LatestInfo getPcHomeWorkMode(BlackBoradWork latestInfo) {
        LatestInfo homeWork;
        homeWork = new LatestInfo();
        homeWork.id = latestInfo.homeworkInfo.id + "";
        homeWork.userId = Integer.parseInt(AccentZSharedPreferences.getStuId(act));
        homeWork.domain = AccentZSharedPreferences.getDomain(act);
        homeWork.isFree = latestInfo.homeworkInfo.isFree;
        homeWork.homeWorkType = latestInfo.homeworkType; // 作业类型
        homeWork.showHomeWork.add(getBookLatest(latestInfo));
        if (latestInfo.homeworkInfo != null) {
            homeWork.scourceType = latestInfo.homeworkInfo.scourceType;
            homeWork.intro = latestInfo.homeworkInfo.intro;
        }
        return homeWork;
    }

    /**
     * Wraps getLesson's lesson in a new book carrying the row's bookId and bookName; each call
     * builds new objects.
     */
    private LatestBook getBookLatest(BlackBoradWork latestInfo) {
        LatestBook latestBook;
        latestBook = new LatestBook();
        latestBook.bookId = latestInfo.homeworkInfo.bookId;
        latestBook.bookName = latestInfo.homeworkInfo.bookName;
        latestBook.lessones.add(getLesson(latestInfo));
        return latestBook;
    }

    /**
     * Copies lesson data from homeworkInfo and turns numeric fields into strings with +"".
     * greyMarker is always "0", and isDo is copied only for the speak, listen, read and
     * answer-assistant test types.
     */
    private LatestLesson getLesson(BlackBoradWork latestInfo) {
        LatestLesson lesson;
        lesson = new LatestLesson();
        lesson.lessonName = latestInfo.homeworkInfo.lessonName;
        lesson.lessonId = latestInfo.homeworkInfo.lessonId + "";
        lesson.isRecord = latestInfo.homeworkInfo.isRecord + "";
        lesson.isRead = latestInfo.homeworkInfo.isRead + "";
        lesson.workMode = latestInfo.homeworkInfo.workMode + "";
        lesson.vedioUrl = latestInfo.homeworkInfo.vedioUrl;
        lesson.workType = latestInfo.homeworkInfo.type + "";
        lesson.isDownLoaded = latestInfo.homeworkInfo.isDownLoaded;
        lesson.roleId = latestInfo.homeworkInfo.roleId;
        lesson.dubbingRole = latestInfo.homeworkInfo.isRole + "";
        lesson.greyMarker = "0";
        // 是否免费(试听)：0是 ， 1否
        lesson.isFree = latestInfo.homeworkInfo.isFree + "";
        lesson.id = latestInfo.homeworkInfo.id + "";
        // 如果是测试作业
        if (latestInfo.homeworkType.equals(Constant.SPEAK_TEST) || latestInfo.homeworkType.equals(Constant.LISTEN_TEST) || latestInfo.homeworkType.equals(Constant.READ_TEST) || Constant
                .ANSWER_ASSISTANT.equals(latestInfo.homeworkType)) {
            //我是否做过某测试,0 是 1否
            lesson.isDo = latestInfo.homeworkInfo.isDo;
        }

        // Answer-assistant rows also get the book image, intro and submit type. This is the only
        // type that takes both this branch and the isDo branch above.
        if (Constant.ANSWER_ASSISTANT.equals(latestInfo.homeworkType)) {
            //答题助手独有字段
            lesson.bookImg = latestInfo.homeworkInfo.bookImg; //测试书籍图片
            lesson.examIntro = latestInfo.homeworkInfo.examIntro; //测试书籍简介
            lesson.submitType = latestInfo.homeworkInfo.submitType; //提交方式 0 拍照 1 文字
        }

        // The fields from here down are copied for every homework type.
        lesson.importWords = latestInfo.homeworkInfo.importWords;// 重点词
        lesson.isBuckleWords = latestInfo.homeworkInfo.isBuckleWords;// 是否扣译文
        lesson.download = latestInfo.homeworkInfo.download;
        lesson.download2 = latestInfo.homeworkInfo.download2;
        lesson.isEktExam = latestInfo.homeworkInfo.isEktExam;
        lesson.spName = latestInfo.homeworkInfo.spName;
        lesson.spType = latestInfo.homeworkInfo.spType;
        lesson.lessonIsWord = latestInfo.homeworkInfo.lessonIsWord;
        return lesson;
    }

    /**
     * Produces the progress text that follows the title. Audition and match ids get an empty
     * string. Otherwise, zero completions give 还未练习, or 还未完成测试 for ids 2 to 5, or empty for id 6.
     * A partly done MOCK_TEST gives empty, and any other count gives 已完成N个; for example, 2 done
     * out of 5 gives 已完成2个.
     */
    public String getContentForHomewrok(int id, int completeCount, int totalCount) {
        String temp = "还未练习";
        if (id == Integer.parseInt(Constant.SEA_AUDITION) || id == Integer.parseInt(Constant.SPELL_WORD_MATCH) || id == Integer.parseInt(Constant.DUBBING_MATCH) || id == Integer
                .parseInt(Constant.WORD_KING_MATCH)) {
            temp = "";
        } else {
            if (completeCount == 0) {

                switch (id) {
                    case 6:
                        temp = "";
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        temp = "还未完成测试";
                        break;
                    default:
                        break;
                }
            } else if (Constant.MOCK_TEST.equals(String.valueOf(id)) && completeCount != totalCount) {
                temp = "";
            } else {
                temp = "已完成" + completeCount + "个";
            }
            // Id 31 overrides the text whenever completed equals total, including 0 of 0, which
            // would otherwise have been 还未练习.
            if (id == 31 && completeCount == totalCount) {
                temp = "已全部完成";
            }
        }

        return temp;
    }

    /**
     * Sets a generic text from noCompetCount first, then lets the switch replace it for the listed
     * ids, so only unlisted ids keep it. For example, id 3 with 4 left gives 当天未完成测试4条, id 31
     * gives 现在做测试 whatever the count, and an unlisted id with 0 left gives 现在做训练.
     */
    public String geContentForHomewrokForStart(int id, int noCompetCount) {
        if (noCompetCount != 0) {
            goString = "当天未完成训练" + noCompetCount + "条";
        } else {
            goString = "现在做训练";
        }
        switch (id) {
            case 31:
                goString = "现在做测试";
                break;
            case 29:
                goString = "现在去学习";
                break;
            case 30:
                goString = "现在去完成";
                break;
            case 27:
                goString = "现在去参加活动吧";
                break;
            case 6:
                goString = "现在测评";
                break;
            case 14:
            case 8:
                goString = "现在去参加比赛吧";
                break;
            case 22:
                goString = "现在去参加海选吧";
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                if (noCompetCount != 0) {
                    goString = "当天未完成测试" + noCompetCount + "条";
                } else {
                    goString = "现在测试";
                }
                break;
            default:
                break;
        }
        return goString;
    }

    /**
     * Holds the row's single TextView. ButterKnife fills it in the constructor, and getView later
     * reuses the holder from the row's tag.
     */
    public class ViewHolder {

        @InjectView(R.id.work_info)
        TextView workInfo;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
