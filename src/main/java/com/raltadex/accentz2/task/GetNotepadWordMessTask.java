/*
 * Fetches a list of notepad words from the server in the background and hands them to a listener
 * on the UI thread. doInBackground builds an encoded "msg" form field from two caller strings and
 * posts it to the school URL or a fixed default. The response callback parses the JSON array
 * through paraStudyWordsMess into the shared mNotepadWords field. doInBackground returns that
 * field, and onPostExecute passes it, possibly null, to onGetNotepadWordMessTaskResult.
 */
package com.raltadex.accentz2.task;

import android.content.Context;
import android.os.AsyncTask;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.NotepadWords;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.ycode.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNotepadWordMessTask extends AsyncTask<String, Integer, List<NotepadWords>> {
    private Context context;

    private OnTaskFinishListener onTaskFinishListener;

    /**
     * Written by the response callback and returned by doInBackground. It stays null when no
     * usable response is parsed, and paraStudyWordsMess appends to it rather than replacing it.
     */
    private List<NotepadWords> mNotepadWords;

    public GetNotepadWordMessTask(Context context, OnTaskFinishListener onTaskFinishListener) {
        super();
        this.context = context;
        this.onTaskFinishListener = onTaskFinishListener;
    }

    @Override
    protected List<NotepadWords> doInBackground(String... params) {
        CommHttpClientUtil httpUtil = new CommHttpClientUtil();
        HashMap<String, String> postdata = new HashMap<String, String>();

        // params[0] and params[1] are read without a length check, so executing the task with
        // fewer than two strings throws ArrayIndexOutOfBoundsException.
        String base64Str =
                CommonUtil.createWordBookInfo(context, new String[]{"42", "102", "02:00:00:00:00:00", "23h2", "2fd1", "getNotepadWordMessV2",
                        params[0], params[1]});
        postdata.put("msg", base64Str);
        String serverUrl;
        // A null school URL selects the fixed default endpoint. Otherwise the path is appended
        // directly, so the stored URL must already end with a slash.
        if (AccentZSharedPreferences.getSchoolUrl(context) == null) {
            serverUrl = "http://estore.example/webinterface/webcall2.action";
        } else {
            serverUrl = AccentZSharedPreferences.getSchoolUrl(context) + "webinterface/webcall2.action";
        }
        try {
            httpUtil.makeHTTPRequest(serverUrl, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
                @Override
                public void onResponseReceived(String response, int requestID) {
                    Utils.Logs(getClass(), "艾宾浩斯单词本数据:" + response);
                    // Extracted JSON equal to the literal "null", in any case, counts as no data
                    // and leaves mNotepadWords untouched.
                    if (response != null && !CommonUtil.getRealJson(response).equalsIgnoreCase("null")) {
                        mNotepadWords = paraStudyWordsMess(CommonUtil.getRealJson(response));
                    } else {
                        Utils.Logs(getClass(), "数据为null");
                    }
                }
            }, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When the request throws IOException, or the callback has not filled the field by the
        // time makeHTTPRequest returns, the listener receives null.
        return mNotepadWords;
    }

    @Override
    protected void onPostExecute(List<NotepadWords> result) {
        super.onPostExecute(result);
        // The listener is called without a null check, so the constructor must be given a non-null
        // one.
        onTaskFinishListener.onGetNotepadWordMessTaskResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Parses a JSON array of word objects into NotepadWords entries. It creates the list on first
     * use and returns the same shared list.
     */
    private List<NotepadWords> paraStudyWordsMess(String response) {
        if (mNotepadWords == null) {
            mNotepadWords = new ArrayList<NotepadWords>();
        }
        try {
            try {
                JSONArray jsonArray = new JSONArray(response);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    NotepadWords wordsBook = new NotepadWords();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // getString throws JSONException for any missing required key. That ends the
                    // loop at that element, and words added before it stay in the list.
                    wordsBook.reviewCount = jsonObject.getString("reviewCount");
                    wordsBook.wordEN = jsonObject.getString("wordEN");
                    wordsBook.wordCN = jsonObject.getString("wordCN");
                    wordsBook.reference = jsonObject.getString("reference");
                    wordsBook.time = jsonObject.getString("time");
                    wordsBook.img = jsonObject.getString("img");
                    if (!StringUtils.isEmpty(wordsBook.img)) {
                        // Spaces are percent-encoded so the image path works as a URL. For
                        // example, "a b.png" becomes "a%20b.png".
                        wordsBook.img = wordsBook.img.replaceAll(" ", "%20");
                    }
                    wordsBook.sentence = jsonObject.getString("sentence");
                    wordsBook.notepadId = jsonObject.getString("notepadId");

                    // optString returns an empty string for absent keys, so the replaceAll calls
                    // below never run on null.
                    wordsBook.syllable = jsonObject.optString("syllable");
                    wordsBook.mp3Url = jsonObject.optString("mp3Url");
                    wordsBook.mp3WordUrl = jsonObject.optString("mp3WordUrl");
                    wordsBook.mp3SyllableUrl = jsonObject.optString("fenYinurl");

                    // "@@@" in each audio URL is turned back into an apostrophe. For example,
                    // "it@@@s.mp3" becomes "it's.mp3".
                    wordsBook.mp3Url = wordsBook.mp3Url.replaceAll("@@@", "'");
                    wordsBook.mp3WordUrl = wordsBook.mp3WordUrl.replaceAll("@@@", "'");
                    wordsBook.mp3SyllableUrl = wordsBook.mp3SyllableUrl.replaceAll("@@@", "'");

                    // An entry is skipped when NotepadWords.equals reports it as already present
                    // in the list.
                    if (!mNotepadWords.contains(wordsBook)) {
                        mNotepadWords.add(wordsBook);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } finally {

        }
        return mNotepadWords;
    }

}
