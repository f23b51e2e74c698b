/*
 * Fetches the word list for a spelling match, course dictation or review from the server, parses
 * it into GameBean objects, then waits for their audio before giving the list to the listener.
 * doInBackground chooses the request by kindmy and posts it. The response listener fills the
 * static mDatas and sounds through paraStudyWordsMess. onPostExecute calls loadFile, which queues
 * any audio not yet downloaded or queued and starts a 4000 ms timeout. The list is delivered by
 * whichever comes first: nothing left to load, the downloader reporting isFileFinish(true), or the
 * timeout. kindmy is static and set by each constructor, so the newest task's kind governs every
 * instance.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.GameBean;
import com.raltadex.accentz2.practice.Dictation;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.AudioFileDownLoader;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.Constants;
import com.raltadex.accentz2.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拼词大赛==处理请求数据
 *
 */
public class GetW2mAssignmentWordsTaskInSpellMatch extends AsyncTask<String, Integer, List<GameBean>> implements AudioFileDownLoader.IsFileLoaderFinish {

    private OnTaskFinishListener onTaskFinishListener;
    private Activity act;
    /**
     * URLs still waiting for download in this load; a URL stays here only when it was handed to
     * the downloader, and this vector itself is passed to fileloader.loadFile.
     */
    private Vector<String> soundsDatas = new Vector<String>();
    private AudioFileDownLoader fileloader;
    private Handler handle;
    private Runnable runble;
    /**
     * Timeout in milliseconds used by deplay: after 4000 ms the list is delivered even if audio is
     * still downloading.
     */
    private long times = 4000;//单词加载声音的极限时间
    private Timer timer = new Timer();
    private List<GameBean> mResult;//本任务返回给界面的数据集合
    private ArrayList<String> mSounds;//本任务要加载的声音集合
    /**
     * Set on the UI thread by whichever completion path runs first, so
     * onGetFindSpellingBettleWordsTask fires at most once per task.
     */
    private boolean isDelivered = false;
    /**
     * Registers this task as the downloader's completion callback and overwrites the static
     * kindmy, which then steers request building and parsing for all instances.
     */
    public GetW2mAssignmentWordsTaskInSpellMatch(Activity act, OnTaskFinishListener onfinish, AudioFileDownLoader fileloader, int kindmy) {
        super();
        this.act = act;
        this.onTaskFinishListener = onfinish;
        this.fileloader = fileloader;
        GetW2mAssignmentWordsTaskInSpellMatch.kindmy = kindmy;
        fileloader.onIsFileFinishLoader(this);
    }

    /**
     * Static and shared by every instance; each paraStudyWordsMess call binds it to a new list, so
     * a later parse does not change a list an earlier task already copied into mResult.
     */
    private static List<GameBean> mDatas;//返回给界面的解析完成的数据集合

    private static ArrayList<String> images = new ArrayList<String>();//单词图片
    /**
     * Static and reassigned to a new list on each parse or failed request; doInBackground copies
     * the reference into mSounds.
     */
    private static ArrayList<String> sounds = new ArrayList<String>();//要加载的声音集合
    private static int kindmy = 0;
    @Override
    protected List<GameBean> doInBackground(String... params) {
        CommHttpClientUtil httpUtil = new CommHttpClientUtil();

        HashMap<String, String> postdata = new HashMap<String, String>();
        String base64Str = null;
        // The action and argument count depend on kindmy: course kind sends params[0], review kind
        // params[0] and params[1], and any other kind params[0] to params[3] and also reads
        // params[4], so that branch needs at least five params.
        if (kindmy == Dictation.Couserkind) {
            base64Str = CommonUtil.createWordBookInfo(act, new String[]{"42", "102", "70:f3:95:c4:21:2d", "23h2",
                    "2fd1", "listenUnitGetWords", params[0]});
        } else if (kindmy == Dictation.reviewkind) {
            base64Str = CommonUtil.createWordBookInfo(act, new String[]{"42", "102", "70:f3:95:c4:21:2d", "23h2",
                    "2fd1", "findNotepadListenUnitWords", params[0], params[1]});
        } else {
            // When params[4] names the word-king dictation game, Constants.kind_king_tingxie is
            // inserted between params[2] and params[3] and the almighty V2 action is used;
            // otherwise the plain V2 spelling action is sent.
            if (!TextUtils.isEmpty(params[4]) && params[4].equals(String.valueOf(Constants.From_WORD_KING_MATHTH_GAME_tingxie))) {
                base64Str = CommonUtil.createWordBookInfo(act, new String[]{"42", "102", "70:f3:95:c4:21:2d", "23h2",
                        "2fd1", "findAlmightySpellingBettleWordsV2",
                        params[0], params[1], params[2], Constants.kind_king_tingxie, params[3]});
            } else {
                base64Str = CommonUtil.createWordBookInfo(act, new String[]{"42", "102", "70:f3:95:c4:21:2d", "23h2",
                        "2fd1", "findSpellingBettleWordsV2",
                        params[0], params[1], params[2], params[3]});
            }
        }
        postdata.put("msg", base64Str);
        String serverUrl;
        // Without a stored school URL the default endpoint is used; a stored URL is a prefix
        // joined to the path with no separator added.
        if (AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext()) == null) {
            serverUrl = "http://api.example/webinterface/webcall2.action";
        } else {
            serverUrl = AccentZSharedPreferences.getSchoolUrl(act.getApplicationContext()) + "webinterface/webcall2.action";
        }
        try {
            httpUtil.makeHTTPRequest(serverUrl, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
                @Override
                public void onResponseReceived(String response, int requestID) {
                    // 相应消息
                    // 解析JSON 返回的解析完成的是集合
                    Utils.Logs(getClass(), "GetPractiseMessTask" + response);
                    // Review kind also saves the unwrapped JSON to preferences before it is
                    // parsed.
                    if (GetW2mAssignmentWordsTaskInSpellMatch.kindmy == Dictation.reviewkind) {
                        AccentZSharedPreferences.setLEARNING_WORDS_JSON(act, CommonUtil
                                .getRealJson(response));
                    }
                    mDatas = paraStudyWordsMess(CommonUtil.getRealJson(response));

                }
            }, 1);
        } catch (IOException e) {
            // 得到异常
            mDatas = null;
            // On network failure the result is null and the sound list is empty, so loadFile finds
            // nothing to download and delivers null at once.
            sounds = new ArrayList<String>();
            e.printStackTrace();
        }

        // Whatever the response listener has stored in the static fields by this point is copied
        // into the instance fields that onPostExecute and loadFile read.
        mResult = mDatas;
        mSounds = sounds;
        return mResult;
    }

    @Override
    protected void onPostExecute(List<GameBean> result) {
        // Delivery is deferred: loadFile passes the list to the listener only after the audio is
        // ready or the timeout fires.
        loadFile();//加载声音文件
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        timer.cancel();
        super.onCancelled();
    }

    /**
     * Parses a response into GameBeans, skipping words that have no mp3, and collects each kept
     * word's audio URL into the static sounds list; it reads the static kindmy to choose the array
     * key.
     */
    public static List<GameBean> paraStudyWordsMess(String response) {
        if (mDatas == null) {
            mDatas = new ArrayList<GameBean>();
        } else {
            mDatas = new ArrayList<GameBean>();
        }
        images.clear();
        sounds = new ArrayList<String>();
        try {
            JSONObject jsonObject2 = new JSONObject(response);
            jsonObject2.optInt("status");
            int wordLetterNum = jsonObject2.optInt("wordLetterNum");
            int wordCount = jsonObject2.optInt("wordCount");
            JSONArray jsonArray = null;
            // Match kind reads the "words" array and every other kind reads "topicData"; if that
            // key is absent, jsonArray is null and the loop's exception is caught below, leaving
            // mDatas empty.
            if (kindmy == Dictation.matchKind) {
                jsonArray = jsonObject2
                        .optJSONArray("words");
            } else {
                jsonArray = jsonObject2
                        .optJSONArray("topicData");
            }
            String msId = jsonObject2
                    .optString("msId");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                GameBean bean = new GameBean();                                         /**首先根据是否有mp3的地址，如果没有的就跳过*/
                // Spaces become %20 and "@@@" becomes an apostrophe, so "a b@@@c.mp3" becomes
                // "a%20b'c.mp3"; an empty result drops the word.
                bean.mp3 =jsonObject.optString("mp3").replaceAll(" ", "%20").replaceAll("@@@", "'");
                if(!bean.mp3.equals("")){
                    bean.wordID = jsonObject.optString("wordID");
                    // The ID may come under "wordID" or "wordId"; the second key is tried only
                    // when the first gives an empty string.
                    if (bean.wordID.equals("")) {
                        bean.wordID = jsonObject.optString("wordId");
                    }
                    // The top-level letter count, word count and msId are copied onto every bean.
                    bean.wordLetterNum = wordLetterNum;
                    bean.wordCount = wordCount;
                    bean.msId = msId;
                    bean.wordEN = Commutil.replaceContent(jsonObject.optString("wordEN"));
                    bean.wordCN = jsonObject.optString("wordCN");
                    if (!bean.mp3.equals("")) {
                        // Repeating the replacements leaves the already converted URL unchanged,
                        // so each sounds entry equals its bean's mp3.
                        sounds.add(bean.mp3.replaceAll(" ", "%20").replaceAll("@@@", "'"));
                    }
                    bean.img = Commutil.replaceContent(jsonObject.optString("img"));
                    JSONArray jsonArray2 = jsonObject.optJSONArray("options");
                    if (jsonArray2 != null) {
                        // Each option string passes through Commutil.replaceContent, as wordEN and
                        // img do, before it is added.
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            String option = Commutil.replaceContent(jsonArray2.optString(j));
                            bean.options.add(option);
                        }
                    }
                    mDatas.add(bean);
                }else{
                    MyLog.e("WXT","类名===GetW2mAssignmentWordsTa===方法名===paraStudyWordsMess: "+bean.mp3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A trimmed response that is "[]" (or any suffix of it) adds one placeholder bean with
        // states -1, so callers receive a one-item list instead of an empty one.
        if ("[]".endsWith(response.trim())) {
            GameBean bean = new GameBean();
            bean.states = -1;
            mDatas.add(bean);
        }
        return mDatas;
    }

    /** 加载声音文件*/
    private void loadFile(){
        // deplay runs first so that handle and runble exist before any completion path removes the
        // callback; the 4000 ms timeout starts here.
        deplay();
        Utils.Logs(getClass(), "声音集合长度"+mSounds.size());
        soundsDatas.clear();
        // Each URL is added and then removed again if it is already downloaded (getFileDownAl is
        // non-null) or already queued in the downloader; only new URLs stay pending and are handed
        // to fileloader.loadFile with the vector.
        for(int i = 0;i<mSounds.size(); i++){
            String url = mSounds.get(i);
            soundsDatas.add(url);
            if (fileloader.getFileDownAl(url) != null) {
                soundsDatas.remove(url);
            } else {
                if (fileloader.getTaskCollection().contains(url)) {
                    soundsDatas.remove(url);
                } else {
                    fileloader.loadFile(url, soundsDatas);
                }
            }
        }
        // With nothing pending, for example when all audio is cached or the request failed, the
        // list is delivered right away and the timeout is removed.
        if(soundsDatas.isEmpty()){
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyLog.i("loadFilewxt","声音文件加载完毕~~~");
                    if (!isDelivered) {
                        isDelivered = true;
                        onTaskFinishListener.onGetFindSpellingBettleWordsTask(mResult);
                    }
                    handle.removeCallbacks(runble);
                    timer.cancel();
                }
            });
        }
    }

    /**延迟手动执行*/
    private synchronized void deplay(){
        // Created during onPostExecute, which runs on the main thread, so the delayed runnable is
        // posted to the main looper.
        handle =  new Handler();
        runble = new Runnable() {
            @Override
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.Logs(getClass(), "极限时间已到。。。。");
                        if (!isDelivered) {
                            isDelivered = true;
                            onTaskFinishListener.onGetFindSpellingBettleWordsTask(mResult);
                        }
                        handle.removeCallbacks(runble);
                        timer.cancel();
                    }
                });
            }
        };
        handle.postDelayed(runble,times);
    }

    /**声音队列的回调接口*/
    @Override
    public void isFileFinish(Boolean isFinish) {
        // Only a true flag counts; when the downloader reports false, delivery is left to the
        // timeout.
        if(isFinish){
            MyLog.i("loadFilewxt","声音文件加载完毕~~~");
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isDelivered) {
                        isDelivered = true;
                        onTaskFinishListener.onGetFindSpellingBettleWordsTask(mResult);
                    }
                    handle.removeCallbacks(runble);
                    timer.cancel();
                }
            });
        }
    }

}
