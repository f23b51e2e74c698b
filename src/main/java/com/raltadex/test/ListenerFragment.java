/*
 * Shows the first-level list of listening exam books and opens a download screen for the book the
 * user taps. initData loads the list once: with no network it reads the local cache on a
 * background task, otherwise getmessage starts GetExamBookListTask. That task posts a request,
 * caches any parsed list and falls back to the cache on IOException. Both paths end in
 * refreshData, which refills the list the adapter holds and tells it to redraw. hasData becomes
 * true only after the network task returns a non-empty list, and from then on initData and the
 * network receiver skip reloading.
 */
package com.raltadex.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.adapter.TestAdapter;
import com.raltadex.test.dialog.ProgressDialogCommon;
import com.raltadex.test.model.ExamBook;
import com.raltadex.test.model.ExamBookList;
import com.raltadex.test.model.ExamInfoManage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 听力考试界面
 */
public class ListenerFragment extends Fragment {
    /**
     * lv_ts is set in onViewCreated and used in onActivityCreated, so the view must be created
     * before the adapter is attached.
     */
    public ListView lv_ts;
    /**
     * hasData is set only by GetExamBookListTask.onPostExecute. A list that came only from the
     * cache in initData leaves it false, so a later initData call or a reconnect fetches again.
     */
    private boolean hasData = false;
    /**
     * The running task is kept so that onDestroy can cancel it.
     */
    private GetExamBookListTask mGetExamBookListTask;
    private TestAdapter mTestAdapter;
    /**
     * Static, so every instance shares it. onActivityCreated replaces it with a new list, and
     * refreshData fills this instance's own list in place.
     */
    public static List<ExamBook> dataExamBook;
    /**
     * mDataExamBook is the same list object handed to mTestAdapter, so refreshData changes it in
     * place rather than replacing it. It stays null until onActivityCreated runs.
     */
    private List<ExamBook> mDataExamBook;
    /**
     * 获取听力第一级题本列表
     */
    public class GetExamBookListTask extends AsyncTask<String, Void, ExamBookList> {
        /**
         * Filled by the response listener inside doInBackground. doInBackground returns whatever
         * it holds when makeHTTPRequest returns, or the cache result after an IOException.
         */
        private ExamBookList examBookList;
        private String serverUrl;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Dismissing first means a dialog left over from another load is removed before this
            // one is shown.
            ProgressDialogCommon.dismissDialog();
            ProgressDialogCommon.showDialog(getFragmentManager(), "加载中", false);
        }

        @Override
        protected void onPostExecute(ExamBookList examBookList) {
            super.onPostExecute(examBookList);
            ProgressDialogCommon.dismissDialog();
            if (examBookList!=null){
                if (examBookList.examBookList!=null) {
                    if (examBookList.examBookList.size()>0) {
                        hasData = true;
                    }
                }
            }
            // refreshData runs even for a null or empty result. In that case it changes nothing,
            // so the list on screen stays as it was.
            refreshData(examBookList);
        }

        @Override
        protected ExamBookList doInBackground(String... params) {
            try {
                CommHttpClientUtil httpUtil = new CommHttpClientUtil();
                HashMap<String, String> postdata = new HashMap<>();
                // params arrive from getmessage as domain, student id and "1". They fill the last
                // three slots of the array passed to createSendInfo, whose result is posted as
                // "msg".
                String base64Str =CommonUtil.createSendInfo(getActivity(), new String[]{"42",String.valueOf(AccentZSharedPreferences.getVersioncode(getActivity())),
                        "102",AccentZSharedPreferences.getMacAddress(getActivity()),"23h2","2fd1","getExamBookList",params[0],params[1],params[2]});
                if (AccentZSharedPreferences.getSchoolUrl(getActivity()) == null) {
                    serverUrl = "http://estore.service.example/webinterface/webcall2.action";
                } else {
                    // The fixed path is appended straight to the stored school URL, so that URL
                    // must end with a slash.
                    serverUrl = AccentZSharedPreferences.getSchoolUrl(getActivity()) + "webinterface/webcall2.action";
                }
                postdata.put("msg", base64Str);
                httpUtil.makeHTTPRequest(serverUrl, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
                    @Override
                    public void onResponseReceived(String response, int requestID) {
                        // A task cancelled from onDestroy ignores the response, so it neither
                        // parses nor caches anything.
                        if (isCancelled()) return;
                        Utils.Loge(getClass(),"听力第一级列表  -->>>  "+response);
                        examBookList = json2ExamBookList(CommonUtil.getRealJson(response));
                        if (examBookList != null) {
                            if (examBookList.examBookList!=null){
                        // The list is saved under the key "1" for the current student id. That is
                        // the same key that readLocatData and initData read back.
                        ExamInfoManage.get(getActivity()).mDatabaseHelper.saveCacheData("1",
                                examBookList.examBookList, AccentZSharedPreferences.getStuId(getActivity()));
                            }
                        }
                    }
                }, 1);
                // This is reached only when makeHTTPRequest did not throw an IOException.
                TestActivity.flag=true;
            } catch (IOException e) {
                // A failed request falls back to the cached list, which may be null.
                examBookList=readLocatData();
            }
            return examBookList;
        }
    }

    /**
     * Returns null when the cache is null or empty. Otherwise it wraps the cached books in a new
     * ExamBookList, so callers only need a null check.
     */
    private ExamBookList readLocatData(){
        ExamBookList examBookList = null;
        List<ExamBook> examBookells = ExamInfoManage.get(getActivity()).mDatabaseHelper.getCache("1", AccentZSharedPreferences.getStuId(getActivity()));
        if(examBookells!=null){
            if(examBookells.size()>0){
                examBookList = new ExamBookList(examBookells,"0");
            }
        }
        return examBookList;
    }

    /**
     * The three strings become params[0..2] in doInBackground, in this order.
     */
    public void getmessage() {
        mGetExamBookListTask = new GetExamBookListTask();
        mGetExamBookListTask.execute(new String[]{AccentZSharedPreferences.getDomain(getActivity()),AccentZSharedPreferences.getStuId(getActivity()),"1"});
    }

    public ListenerFragment() {
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listener, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv_ts= (ListView) view.findViewById(R.id.lv_ts);

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDataExamBook = new ArrayList<>();
        // The static alias is pointed at this instance's new list, so other code reading it sees
        // the list this fragment fills.
        dataExamBook = mDataExamBook;
        mTestAdapter = new TestAdapter(getActivity(),mDataExamBook);
        lv_ts.setAdapter(mTestAdapter);
        lv_ts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent testDownLoad = new Intent(getActivity(), com.raltadex.test.TestDownLoadActivity.class);
                ExamBook examBook = (ExamBook) parent.getItemAtPosition(position);
                // putExtra with an ExamBook compiles only if ExamBook is Serializable or
                // Parcelable. "type_exam" is set to "1", the same key used for this listing's
                // cache.
                testDownLoad.putExtra("exam_book", examBook);
                testDownLoad.putExtra("type_exam", "1");
              startActivity(testDownLoad);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initData() {
        if (!hasData) {
            // The cache read runs off the main thread. A null result shows a toast, while an empty
            // list does nothing because refreshData ignores it. The dialog is dismissed in both
            // cases.
            if (Commutil.getNetWorkState(getActivity())==0){  //没网的时候 有缓存就读缓存
                new AsyncTask<Void, Void, Void>() {
                    private List<ExamBook> value;
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        ProgressDialogCommon.dismissDialog();
                        ProgressDialogCommon.showDialog(getFragmentManager(), "加载中", false);
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        value = ExamInfoManage.get(getActivity()).mDatabaseHelper.getCache("1", AccentZSharedPreferences.getStuId(getActivity()));
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        if (value == null) {
                            ToastUtils.show(getActivity() , "列表获取失败,请检查网络!");
                        } else {
                            refreshData(value);
                        }
                        ProgressDialogCommon.dismissDialog();
                    }
                }.execute();

            } else {  //有网拿最新的数据 getmessage()
                getmessage();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Only a RUNNING task is cancelled. After cancel, AsyncTask calls onCancelled instead of
        // onPostExecute, so that refreshData never runs.
        if (mGetExamBookListTask != null && mGetExamBookListTask.getStatus() == AsyncTask.Status.RUNNING) {
            mGetExamBookListTask.cancel(true);
        }
        super.onDestroy();
    }

    /** 把json数据转换成 ExamBookList 实体 */
    private ExamBookList json2ExamBookList(String jsonString){
        // Returns null for a null or empty string, and also when Gson throws, because the
        // exception is swallowed.
        ExamBookList examBookList=null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                Gson gson = new Gson();
                Type listType = new TypeToken<ExamBookList>() {}.getType();
                examBookList = gson.fromJson(jsonString, listType);
            } catch (Exception e) {
            }
        }
        return examBookList;
    }

    /**
     * Only a non-empty input replaces the contents. For example, a cached list of 3 books clears
     * the current items, adds those 3 and notifies the adapter, while an empty list keeps the old
     * items.
     */
    private void refreshData(List<ExamBook> examBookList) {
        if(examBookList!=null&&examBookList.size()>0) {
            if(mDataExamBook!=null) {
                if(!mDataExamBook.isEmpty()){
                    mDataExamBook.clear();
                }
                mDataExamBook.addAll(examBookList);
                mTestAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * This applies the same replace-only-when-non-empty rule to the list inside an ExamBookList,
     * checking each level for null first.
     */
    private void refreshData(ExamBookList examBookList) {
        if(examBookList!=null) {
            if (examBookList.examBookList!=null) {
                if (examBookList.examBookList.size()>0){
                    if(mDataExamBook!=null) {
                        if(!mDataExamBook.isEmpty()){
                            mDataExamBook.clear();
                        }
                        mDataExamBook.addAll(examBookList.examBookList);
                        mTestAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * On connection the receiver dismisses any open dialog and fetches only if no network load has
     * filled the list yet. A disconnect does nothing.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                ProgressDialogCommon.dismissDialog();
                if (!hasData) {
                    getmessage();
                }
            }
        }
    }
}
