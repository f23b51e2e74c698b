/*
 * Synchronizes the local "book" table with the course list the server returns for the signed-in
 * user. doInBackground posts an encoded getMyCourseV3 request carrying school id, user name and
 * password. The response callback first collects the local book_id values, then parses the server
 * books into a BookFeed and saves them. It records the server id list in preferences and finally
 * deletes local books the server no longer lists. Cancellation and database openness are rechecked
 * before each stage, so a cancel or a closed database stops the sync between stages. onPostExecute
 * reports completion through onTaskFinish.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.raltadex.accentz2.feed.BookFeed;
import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.ycode.utils.DateTimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPayedListTask extends AsyncTask<String, Void, Void> {

    private Context context;
    private Activity activity;
    private String serverUrl;

    private OnTaskFinishListener onTaskPostResultListener;
    /**
     * Shared application database, taken from AccentZApplication. It is checked for null and
     * openness before every read or write, because it can be closed while the request is running.
     */
    private SQLiteDatabase db;

    private long lid;

    public GetPayedListTask(Activity activity, OnTaskFinishListener onTaskPostResultListener) {
        super();
        this.activity = activity;
        this.context = activity;
        this.onTaskPostResultListener = onTaskPostResultListener;
        // getApplication must return an AccentZApplication, or this cast throws
        // ClassCastException.
        db = ((AccentZApplication) activity.getApplication()).getDatabase();
    }

    @Override
    protected Void doInBackground(String... params) {
        if (isCancelled() == false) {

            CommHttpClientUtil httpUtil = new CommHttpClientUtil(60);
            HashMap<String, String> postdata = new HashMap<String, String>();

            String base64Str =
                    CommonUtil.createSendInfo(activity, new String[]{"42", String.valueOf(AccentZSharedPreferences.getVersioncode(activity)), "102", AccentZSharedPreferences.getMacAddress(activity), "23h2", "2fd1", "getMyCourseV3",
                            AccentZSharedPreferences.getSchoolId(context), AccentZSharedPreferences.getUserName(context), AccentZSharedPreferences.getUserPwd(context)});
            postdata.put("msg", base64Str);

            // A null school URL selects the fixed default endpoint. Otherwise the path is appended
            // directly, so the stored URL must already end with a slash.
            if (AccentZSharedPreferences.getSchoolUrl(context) == null) {
                serverUrl = "http://estore.example/webinterface/webcall2.action";
            } else {
                serverUrl = AccentZSharedPreferences.getSchoolUrl(context) + "webinterface/webcall2.action";
            }

            try {
                if (isCancelled() == false) {
                    httpUtil.makeHTTPRequest(serverUrl, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {

                        @Override
                        public void onResponseReceived(String response, int requestID) {

                            try {
                                if (isCancelled() == false) {
                                    String realJson = CommonUtil.getRealJson(response);

                                    // Null, empty or whitespace-only JSON skips the whole sync, so
                                    // the local table is left unchanged.
                                    if (realJson != null && realJson.trim().length() > 0) {
                                        if (isCancelled() == false) {
                                            if (db == null || !db.isOpen()) {
                                                return;
                                            }
                                            // All rows of the book table are read so their ids can
                                            // later be compared with the server list.
                                            Cursor c = db.query("book", null, null, null, null, null, null);
                                            List<Long> localBookids = new ArrayList<Long>();
                                            long cr = 0;
                                            String id = "";
                                            if (c != null && !c.isClosed()) {
                                                // Walks the cursor from the last row back to the
                                                // first. The order does not matter because the ids
                                                // are only used for membership tests. On an empty
                                                // table, isBeforeFirst is already true and the body
                                                // never runs. A non-numeric book_id throws
                                                // NumberFormatException, which the outer catch logs,
                                                // and the sync stops.
                                                for (c.moveToLast(); !c.isBeforeFirst(); c.moveToPrevious()) {
                                                    id = c.getString(c.getColumnIndex("book_id"));
                                                    cr = Long.valueOf(id);
                                                    localBookids.add(Long.valueOf(cr));
                                                }
                                                c.close();
                                            }
                                            // localBookids2 holds the non-zero ids the server
                                            // returned. localBookids3 will hold the local ids
                                            // missing from that list, which are the ones to
                                            // delete.
                                            List<Long> localBookids2 = new ArrayList<Long>();
                                            List<Long> localBookids3 = new ArrayList<Long>();
                                            // 网络获取到的 bookid
                                            List<String> netWorkids3 = new ArrayList<String>();

                                            try {

                                                JSONArray ja = new JSONArray(realJson);
                                                BookFeed mBookFeed = new BookFeed();
                                                if (isCancelled() == false) {
                                                    for (int i = 0; i < ja.length(); i++) {
                                                        JSONObject job = ja.getJSONObject(i);


                                                        Book sb = new Book();

                                                        // Every non-null bookIndexInSeries goes into
                                                        // netWorkids3, including one that optLong reads as
                                                        // 0. An id of 0 is then skipped just below, so it is
                                                        // neither saved nor counted as present on the
                                                        // server.
                                                        if (!job.isNull("bookIndexInSeries")) {
                                                            sb.id = job.optLong("bookIndexInSeries");
                                                            netWorkids3.add(sb.id + "");
                                                        }
                                                        if (sb.id == 0) {
                                                            continue;
                                                        }
                                                        localBookids2.add(Long.valueOf(sb.id));
                                                        new ArrayList<Object[]>().clear();
                                                        sb.name = job.optString("bookName");

                                                        // '@' in book names is turned back into an
                                                        // apostrophe. For example, "Tom@s Book" becomes
                                                        // "Tom's Book".
                                                        if (sb.name.contains("@")) {
                                                            sb.name = sb.name.replace("@", "'");
                                                        }
                                                        sb.description = job.optString("intro");
                                                        sb.courseNumber = job.optInt("courseNumber");
                                                        sb.payModel = job.optInt("istranslation");
                                                        sb.image = job.optString("img");

                                                        // Every book from this response is saved with
                                                        // isProduct set to 1.
                                                        sb.isProduct = 1;

                                                        sb.isReadPen = job.optInt("isReadPen");

                                                        sb.lessons = new ArrayList<>();


                                                        sb.fieldDistinction = job.optString("fieldDistinction");
                                                        // When the book has a downloaded lesson and a stored
                                                        // row, both branches end with stepAll "true" and
                                                        // step set to today's date. When getBook returns
                                                        // null, step and stepAll keep the Book defaults.
                                                        // Books without downloaded lessons get an empty step
                                                        // and stepAll "false".
                                                        if (DatabaseUtil.isBookHasDownloadLesson(db, sb.id)) {

                                                            Book book = DatabaseUtil.getBook(db, context, sb.id);
                                                            if (book != null && !"true".equals(book.stepAll)) {
                                                                sb.step = DateTimeUtils.getCurrentDate();
                                                                sb.stepAll = "true";
                                                            } else if (book != null && "true".equals(book.stepAll)) {
                                                                sb.stepAll = book.stepAll;
                                                                sb.step = DateTimeUtils.getCurrentDate();
                                                            }
                                                        } else {
                                                            sb.step = "";
                                                            sb.stepAll = "false";
                                                        }

                                                        // getString throws JSONException when "payStauts"
                                                        // (spelled that way) is missing. That aborts the
                                                        // loop before saveAllBooks, so nothing from this
                                                        // response is saved or deleted.
                                                        String payState = job.getString("payStauts");
                                                        mBookFeed.addBook(sb);
                                                    }

                                                    // Stored in List.toString form, for example "[12,
                                                    // 15]".
                                                    AccentZSharedPreferences.setBookListedID(activity.getApplicationContext(), netWorkids3.toString());

                                                    if (isCancelled() == false) {
                                                        if (db == null || !db.isOpen()) {
                                                            return;
                                                        }
                                                        // All parsed books are saved before any deletion, so
                                                        // a book the server still lists is never removed in
                                                        // this pass.
                                                        DatabaseUtil.saveAllBooks(db, mBookFeed, 1, context);
                                                        String bidStr = "";
                                                        for (Long bid : localBookids) {
                                                            if (!localBookids2.contains(bid)) {
                                                                localBookids3.add(bid);
                                                            }
                                                        }
                                                        // Builds a comma list for deleteBookNew2 by
                                                        // stripping the brackets. For example, ids [3, 7]
                                                        // become "[3, 7]" and then "3, 7". When nothing is
                                                        // missing, an empty string is passed.
                                                        if (localBookids3.size() > 0) {
                                                            bidStr = localBookids3.toString();
                                                        }
                                                        if (bidStr.length() > 0) {
                                                            bidStr = bidStr.substring(1, bidStr.length() - 1);
                                                        }
                                                        if (isCancelled() == false) {
                                                            if (db == null || !db.isOpen()) {
                                                                return;
                                                            }
                                                            DatabaseUtil.deleteBookNew2(db, bidStr);
                                                        }
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any other runtime failure in the callback, such as a bad cursor
                                // column, is logged here, and the remaining sync steps are
                                // skipped.
                                MyLog.e("WXT", "类名===GetPayedListTask===" + "方法名===" + "onResponseReceived: " + e.toString());
                                e.printStackTrace();
                            }
                        }
                    }, 1);
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Runs after doInBackground returns whether or not the sync succeeded. AsyncTask skips it
        // for a cancelled task.
        onTaskPostResultListener.onTaskFinish();
    }

}
