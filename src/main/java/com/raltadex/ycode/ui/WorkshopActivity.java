/*
 * Lets a user pick a dubbing book from a pull-to-refresh list, then a lesson clip from a dialog,
 * and opens VideoPlayerActivity for the clip. Requests go out by tag, and onNetSuccess parses each
 * reply with Gson. Book and lesson lists go to the handler, which fills firstList or secondList
 * and then shows the list or the lesson dialog. The homework list fetched on each onResume is kept
 * in filmWorkList. When a picked lesson matches unfinished homework, a prompt lets the user fetch
 * that homework's clip details or practise freely. firstDown and secondDown mark a book-list or
 * lesson-list request in flight; any reply clears them, and a connectivity broadcast with no
 * connected network finishes the activity while either is set.
 */
package com.raltadex.ycode.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz3.adapter.PeiLessonAdapter;
import com.raltadex.accentz3.adapter.VoiceAdapter;
import com.raltadex.accentz2.data.result.HttpUtil;
import com.raltadex.accentz3.kazeik.BaseActivity;
import com.raltadex.accentz3.kazeik.bean.News;
import com.raltadex.accentz3.kazeik.bean.PeiLessons;
import com.raltadex.accentz2.kazeik.bean.PeiLessonsJsonResult;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.im.emchat.applib.controller.RecordManager;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.AccentZApplication;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.FilmDubbingHomeWork;
import com.raltadex.test.model.FilmDubbingHomeWorkList;
import com.raltadex.ycode.bean.Record;
import com.raltadex.ycode.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WorkshopActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static String TAG = WorkshopActivity.class.getSimpleName();

    private TextView tvTitle;

    private ImageView imBack;

    private ImageView refresh;

    private PullToRefreshListView listView;

    VoiceAdapter firstAdapter;

    /**
     * Book list shown by the main list; the adapter is handed this same instance, so clearing or
     * appending here and then calling setData updates the view.
     */
    private List<News> firstList = new ArrayList<News>();

    /**
     * Set by a pull-down refresh so the next book-list message empties firstList before appending.
     * Nothing in this class resets it, so after the first pull-down each later book-list reply
     * replaces the list instead of adding to it.
     */
    private boolean isClear = false;

    /**
     * Lessons of the chosen book, rebuilt on each lesson-list reply and indexed by the lesson
     * dialog's click positions.
     */
    private List<PeiLessons> secondList = new ArrayList<PeiLessons>();


    private RelativeLayout relRefresh;

    /**
     * Set only by startVidioPlayerActivity, so the next onResume reloads that book's lessons and
     * reopens the dialog; cleared right after that reload.
     */
    private boolean isFirst = false;

    /**
     * Id of the last book tapped, kept for the reload in onResume.
     */
    private String bookId;

    /**
     * True while a book-list request is outstanding; it gates goBack and, together with
     * secondDown, lets the connectivity receiver close the screen.
     */
    private boolean firstDown = false;

    /**
     * True while a lesson-list request is outstanding.
     */
    private boolean secondDown = false;

    private RecordManager mRecordManager;

    private FrameLayout fraLayout;

    /**
     * Latest homework list from findDubbingWorkList; null until the first successful parse, and it
     * keeps its old value when a later reply fails to parse.
     */
    private FilmDubbingHomeWorkList filmWorkList = null;

    /**
     * Newest matching unfinished homework found by getFilmDubbingHomeWorkListById. The
     * showDubbingInfo reply reads it to add role and homework extras, so it must be set before
     * that request is sent.
     */
    private FilmDubbingHomeWork film;
    /**
     * Count of unfinished homework matching the last lesson looked up; 1 selects the
     * single-homework prompt text, any larger value the multiple-homework text.
     */
    private int homeWorkCount;

    /**
     * 设置数据
     */
    private void setData() {
        // The adapter is created and attached once; later calls hand it the same list and notify
        // it, so the existing list view redraws.
        if (firstAdapter == null) {
            firstAdapter = new VoiceAdapter(this);
            firstAdapter.setListData(firstList);
            listView.setAdapter(firstAdapter);
        } else {
            firstAdapter.setListData(firstList);
            firstAdapter.notifyDataSetChanged();
        }
    }

    // 加载声像
    private void loadFirstData() {
        LinkedList<String> lis = new LinkedList<String>();
        // The body holds only the domain; the tag names the endpoint and comes back to
        // onNetSuccess or onNetError.
        lis.add(AccentZSharedPreferences.getDomain(this));
        firstDown = true;
        requestHttp2("showDubbingBook", lis, true);
    }

    // 获取声像内容
    private void loadSecondData(String bookId) {
        LinkedList<String> lis = new LinkedList<String>();
        // Body order is domain, then book id.
        lis.add(AccentZSharedPreferences.getDomain(this));
        lis.add(bookId);
        secondDown = true;
        requestHttp1("showDubbingBookInfo", lis);
    }

    @Override
    public void goBack() {
        // Closes only while a book-list request is still pending; otherwise the call does nothing.
        if (firstDown)
            this.finish();
    }

    @Override
    protected void onResume() {
        try {
            // After a return from free practice, this reloads the lessons of bookId, which reopens
            // the dialog. The homework list is then refreshed on every resume so the match check
            // sees current data. Exceptions are ignored so super.onResume still runs.
            if (isFirst) {
                loadSecondData(bookId);
                isFirst = false;
            }
            getFilmDubbingHomeWork();
        } catch (Exception e) {
        }
        super.onResume();
    }

    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // what 1 carries a book list and what 2 a lesson list; either may be null.
            switch (msg.what) {
                case 1:
                    // The refresh panel is hidden and the pull indicator stopped before the list
                    // is checked, so the panel comes back only for an empty or missing list.
                    relRefresh.setVisibility(View.GONE);
                    listView.onRefreshComplete();

                    if (isClear) {
                        firstList.clear();
                    }
                    List<News> l = (List<News>) msg.obj;
                    // Null comes from a parse failure or an empty reply. The list frame is hidden
                    // and the refresh panel offered instead; firstList keeps its contents unless
                    // isClear already emptied it.
                    if (l == null
                            || l.size() <= 0) {
                        relRefresh.setVisibility(View.VISIBLE);
                        fraLayout.setVisibility(View.GONE);
                    } else {
                        firstList.addAll(l);
                        setData();
                    }
                    break;
                case 2:
                    // Cleared even when the reply is null, so a failed lesson load leaves no stale
                    // lessons and opens no dialog. The isFinishing check skips the dialog for a
                    // closing activity.
                    secondList.clear();
                    List<PeiLessons> p = (List<PeiLessons>) msg.obj;
                    if (p != null && !isFinishing()) {
                        secondList.addAll(p);
                        showChooseDialog();
                    }
                    break;
            }
        }
    };

    /**
     * 选择配音类型
     */
    private void showChooseDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_workshop, null);
        // Each call builds a fresh dialog and adapter; this local listView shadows the field and
        // refers to the dialog's list.
        ListView listView = (ListView) view.findViewById(R.id.listview_dialog);
        final PeiLessonAdapter peiLessonAdapter = new PeiLessonAdapter(this);
        peiLessonAdapter.setListData(secondList);
        listView.setAdapter(peiLessonAdapter);
        // Recordings keyed as "bookId_id", the same form passed to the player under bookId_id; the
        // long-press handler uses it to find a lesson's saved recording.
        final Map<String, Record> RecordsMap = ((AccentZApplication) getApplicationContext()).getRecordMap();
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(view);
        if (!isFinishing())
            dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without network nothing opens and the lesson dialog stays up; with network the
                // dialog is cancelled after either path below.
                boolean network = HttpUtil.checkNetworkConnectionState(WorkshopActivity.this);
                if (network) {
                    // With no homework list yet, or an empty one, the lesson opens as free
                    // practice.
                    if (filmWorkList != null && filmWorkList.data != null && filmWorkList.data.size() > 0) {
                        // This lookup also sets the film and homeWorkCount fields that the prompt
                        // and the later showDubbingInfo reply use.
                        FilmDubbingHomeWork film = getFilmDubbingHomeWorkListById(filmWorkList.data, secondList.get(position));

                        if (film != null) {
                            String dialogContent = "";
                            if (homeWorkCount == 1){
                                dialogContent = "您有未完成的配音作业，与选择的配音片段相同。";
                            } else {
                                dialogContent = "您有多条未完成的配音作业，与选择的配音片段相同，选择去做作业，将为您跳转到最新布置的那条作业。";
                            }
                            showInfoDialog(dialogContent,film.dubInfoId,position);
                        }else {
                            startVidioPlayerActivity(position);
                        }
                    } else {
                        startVidioPlayerActivity(position);
                    }
                    dialog.cancel();
                } else {
                    ToastUtils.show(WorkshopActivity.this, getString(R.string.net_close));
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                if (RecordsMap != null) {
                    // Deletion is offered only when a recording exists for this lesson's key; for
                    // example, bookId 5 and id 12 give "5_12". If the record manager reports a
                    // join part for that recording's dubbing id, a warning text replaces the plain
                    // delete confirmation.
                    if (RecordsMap.get(secondList.get(position).bookId + "_"
                            + secondList.get(position).id) != null) {
                        Record r = RecordsMap.get(secondList.get(position).bookId
                                + "_" + secondList.get(position).id);
                        String contentString = getString(R.string.sure_delete);
                        if (AccentZApplication.getInstance().getRecordManager().isHaveRecordJoinPartByDubbingId(r.getDubbingId()))
                            contentString = getString(R.string.need_tip);
                        resetDialog(contentString, getString(R.string.dialog_sure),
                                getString(R.string.dialog_cancle), 0,
                                r.getRecordId(), peiLessonAdapter);
                    }
                }
                // Returning true consumes the long-press, so the click handler does not also open
                // the lesson.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_sm:
                finish();
                break;
            case R.id.refresh:
                // The retry button hides the panel and reloads the books without setting isClear.
                relRefresh.setVisibility(View.GONE);
                loadFirstData();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Requires mounted external storage. List positions are offset by one, so position 0 is
        // ignored and, for example, position 3 loads firstList.get(2).
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (position >= 1) {
                loadSecondData(firstList.get(position - 1).id + "");
                // Kept so onResume can reload this book's lessons after free practice.
                bookId = firstList.get(position - 1).id + "";
            }
        } else {
            Toast.makeText(this, "没有找到SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initWeight() {
        // Registered here and unregistered in onDestroy.
        registerDateTransReceiver();
        tvTitle = (TextView) findViewById(R.id.tv_title_text);
        tvTitle.setText("选择配音内容");

        imBack = (ImageView) findViewById(R.id.home_sm);
        refresh = (ImageView) findViewById(R.id.refresh);
        relRefresh = (RelativeLayout) findViewById(R.id.rel_refresh);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        fraLayout = (FrameLayout) findViewById(R.id.fra_layout);
        imBack.setOnClickListener(this);
        refresh.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // Only pull-down is enabled; it sets isClear so the reload replaces the book list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                isClear = true;
                loadFirstData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    @Override
    public void initBundleData() {
        mRecordManager = ((AccentZApplication) getApplication()).getRecordManager();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_workshop);
        // The book list is requested as soon as the layout is set.
        loadFirstData();
    }

    @Override
    public void onNetSuccess(String tag, String result) {
        // Any reply, whatever its tag, clears both in-flight flags, including homework-list and
        // clip-detail replies.
        if (firstDown || secondDown) {
            firstDown = false;
            secondDown = false;
        }
        if (!StringUtils.isEmpty(result)) {
            if (tag.equals("showDubbingBook")) {
                Gson gson = new Gson();
                List<News> l = null;
                try {
                    // A parse error leaves l null, which the handler treats like an empty list.
                    l = gson.fromJson(result, new TypeToken<List<News>>() {
                    }.getType());
                } catch (Exception e) {
                }

                handler.sendMessage(handler.obtainMessage(1, l));
                // sendMessage only queues the message, so when this runs on the main thread the
                // frame is shown first and the handler may hide it again for an empty list.
                fraLayout.setVisibility(View.VISIBLE);
            } else if (tag.equals("showDubbingBookInfo")) {
                Gson gson = new Gson();
                List<PeiLessons> l = null;
                try {
                    l = gson.fromJson(result, new TypeToken<List<PeiLessons>>() {
                    }.getType());
                } catch (Exception e) {
                }

                // A null list reaches case 2, which empties secondList without opening the dialog.
                handler.sendMessage(handler.obtainMessage(2, l));
            }else if ("findDubbingWorkList".equals(tag)) {
                try {
                    Type listType = new TypeToken<FilmDubbingHomeWorkList>() {
                    }.getType();
                    // A failed parse leaves filmWorkList unchanged.
                    filmWorkList = gson.fromJson(result, listType);
                } catch (Exception e) {
                }
            }else if ("showDubbingInfo".equals(tag)) {
                // Reply for the homework chosen in showInfoDialog. The intent carries the same
                // extras as startVidioPlayerActivity plus the role and homework ids of film; a
                // reply without a data block shows a failure toast instead.
                PeiLessonsJsonResult videoResult = gson.fromJson(result,PeiLessonsJsonResult.class);
                if (videoResult != null && videoResult.data != null) {
                    AccentZSharedPreferences.setIntValue(WorkshopActivity.this, "dubbingType", 1);
                    Intent intent = new Intent(WorkshopActivity.this,VideoPlayerActivity.class);
                    intent.putExtra("videourl", videoResult.data.flv);
                    intent.putExtra("imgurl", videoResult.data.imgUrl.replaceAll(" ", "%20"));
                    intent.putExtra("xmlurl", videoResult.data.urlPath);
                    intent.putExtra("cname", videoResult.data.cname);
                    intent.putExtra("wavurl", videoResult.data.wavNospeak);
                    intent.putExtra("bookId_id", videoResult.data.bookId + "_" + videoResult.data.id);
                    if (film != null) {
                        intent.putExtra("intent_dubbingRole", film.dubbingRole);
                        intent.putExtra("intent_roleId", film.roleId);
                        intent.putExtra("intent_hwId", film.id);
                    }
                    startActivity(intent);
                } else {
                    String toastString = getResources().getString(R.string.get_filmDubbing_homework_fail);
                    ToastUtils.show(WorkshopActivity.this, toastString);
                }
            }

        } else if (tag.equals("showDubbingBook")) {
            // An empty book-list response reaches the handler with a null list, which shows the
            // refresh panel.
            handler.sendMessage(handler.obtainMessage(1));
        }

    }

    @Override
    public void onNetError(String tag, HttpException error, String msg) {
        if (firstDown || secondDown) {
            firstDown = false;
            secondDown = false;
        }
        // The toast tells a missing connection apart from a failed load; only a failed book-list
        // request swaps the list frame for the refresh panel.
        boolean network = HttpUtil.checkNetworkConnectionState(this);
        if (!network) {
            ToastUtils.show(this, getString(R.string.net_close));
        } else {
            ToastUtils.show(this, getString(R.string.load_false));
        }
        if (tag.equals("showDubbingBook")) {
            relRefresh.setVisibility(View.VISIBLE);
            fraLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Confirmation dialog whose buttons act only when tag is 0, the delete case the long-press
     * handler passes. Confirm deletes the local file for recordId, refreshes the lesson adapter
     * and shows a toast; cancel only shows a toast. Dismiss errors are ignored so the action still
     * runs.
     */
    protected void resetDialog(String content, String sureButton,
                               String nativeButon, final int tag, final int recordId,
                               final PeiLessonAdapter adapter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(content);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setPositiveButton(sureButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                if (tag == 0) {
                    mRecordManager.deleteRecordByRecordIdLocalFile(recordId);
                    adapter.notifyDataSetChanged();
                    ToastUtils.show(WorkshopActivity.this, getString(R.string.delete_ok));
                }
            }
        });
        builder.setNegativeButton(nativeButon,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                        if (tag == 0) {
                            ToastUtils.show(WorkshopActivity.this, getString(R.string.delete_cancle));
                        }
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initWeight.
        unregisterReceiver(mBroadcastReceiver);
    }

    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private NetWorkChangeBroadcastReceiver mBroadcastReceiver;

    private void registerDateTransReceiver() {
        Log.i(TAG, "register receiver android.net.conn.CONNECTIVITY_CHANGE");
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        filter.setPriority(1000);
        mBroadcastReceiver = new NetWorkChangeBroadcastReceiver();
        registerReceiver(mBroadcastReceiver, filter);
    }

    public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Returns at the first network reported CONNECTED, or when no ConnectivityManager is
            // available. Only when none is connected and a book or lesson request is pending does
            // it finish the activity and clear both flags. An empty network array counts as no
            // connection.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                for (int i = 0; i < networkInfos.length; i++) {
                    NetworkInfo.State state = networkInfos[i].getState();
                    if (NetworkInfo.State.CONNECTED == state) {
                        System.out.println("------------> Network is ok"); //网络连接正常
                        return;
                    }
                }
            } else {
                return;
            }

            if (firstDown || secondDown) {
                WorkshopActivity.this.finish();
                firstDown = false;
                secondDown = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press finishes the activity and consumes the event, whether or not a
        // request is pending; repeats and other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (firstDown)
                WorkshopActivity.this.finish();
            WorkshopActivity.this.finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void getFilmDubbingHomeWork() {
        // Body order is student id, domain, class id; the reply fills filmWorkList.
        LinkedList<String> body = new LinkedList<>();
        body.add(AccentZSharedPreferences.getStuId(WorkshopActivity.this));
        body.add(AccentZSharedPreferences.getDomain(this));
        body.add(AccentZSharedPreferences.getClassId(WorkshopActivity.this));
        requestHttp("findDubbingWorkList", body);
    }

    private void getFilmDubbingHomeWork_videoInfo(String dubInfoId) {
        // Asks for one homework's clip details; the reply in onNetSuccess opens the player.
        LinkedList<String> body = new LinkedList<>();
        body.add(dubInfoId);
        requestHttp("showDubbingInfo", body);
    }

    private void startVidioPlayerActivity(int position) {
        // Marks that onResume should reload this book's lessons and reopen the dialog on return.
        isFirst = true;
        // The homework path in onNetSuccess stores the same dubbingType value before opening the
        // player.
        AccentZSharedPreferences.setIntValue(WorkshopActivity.this, "dubbingType", 1);
        Intent intent8 = new Intent(WorkshopActivity.this,
                VideoPlayerActivity.class);
        intent8.putExtra("videourl", secondList.get(position).flv);
        // Spaces in the image URL are encoded; for example, "a b.jpg" becomes "a%20b.jpg".
        intent8.putExtra("imgurl", secondList.get(position).imgUrl.replaceAll(" ",
                "%20"));
        intent8.putExtra("xmlurl", secondList.get(position).urlPath);
        intent8.putExtra("cname", secondList.get(position).cname);
        intent8.putExtra("wavurl", secondList.get(position).wavNospeak);
        // Key in the same "bookId_id" form used by the recording map, for example "5_12".
        intent8.putExtra("bookId_id", secondList.get(position).bookId + "_" + secondList.get(position).id);
        startActivity(intent8);
    }

    private FilmDubbingHomeWork getFilmDubbingHomeWorkListById(List<FilmDubbingHomeWork> data, PeiLessons peiLessons) {

        // Both ids are compared as strings against the homework fields. homeWorkCount and film are
        // reset first, so a lesson without matches returns null with a count of 0. Only items with
        // status "0" whose book and info ids both match are counted, and the one with the latest
        // createTime day is kept.
        String bookId = String.valueOf(peiLessons.bookId);
        String infoId = String.valueOf(peiLessons.id);
        homeWorkCount = 0;
        film = null;
        for (FilmDubbingHomeWork filmDubbingHomeWork : data) {
            if ("0".equals(filmDubbingHomeWork.status)) {
                if (bookId.equals(filmDubbingHomeWork.dubBookId)
                        && infoId.equals(filmDubbingHomeWork.dubInfoId)){
                    homeWorkCount ++;
                    if (film != null){
                        // The kept item is replaced only when compare_date returns -1 for it
                        // against the candidate. On the same day, or when a date fails to parse
                        // (0), the earlier-listed item stays.
                        if (compare_date(film.createTime,filmDubbingHomeWork.createTime) == -1){
                            film = filmDubbingHomeWork;
                        }
                    }else {
                        film = filmDubbingHomeWork;
                    }
                } else {
                    continue;
                }
            } else {
                continue;
            }
        }

        return film;
    }

    public int compare_date(String DATE1, String DATE2) {

        // Only the leading year-month-day is read, because DateFormat.parse ignores trailing text
        // such as a time of day, so two stamps on the same day compare equal. Returns 1 when DATE1
        // is the later day, -1 when it is earlier, and 0 when they are equal or a value fails to
        // parse.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    private void showInfoDialog(String dialogContent,final String dubInfoId,final int index){
        // The positive button requests the clip details of dubInfoId, whose reply opens the player
        // with film's homework extras. The negative button opens the lesson at index as free
        // practice, which also sets isFirst for the dialog reload on return.
        new AlertDialog.Builder(this)  .setIcon(R.drawable.ic_launcher)
                .setTitle("提示")
                .setMessage(dialogContent)
                .setPositiveButton("去做作业", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getFilmDubbingHomeWork_videoInfo(dubInfoId);
                    }

                }).setNegativeButton("自由练习", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startVidioPlayerActivity(index);
            }
        }).show();
    }
}
