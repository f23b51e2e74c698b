/*
 * Shows the current student's activity log in a list. initData runs a background task that first
 * calls clearUserLog with the current time, then loads the entries for the student id held in
 * shared preferences into list. Back on the UI thread, the task closes the progress dialog and
 * attaches an adapter over that list. The back button and the list view are bound through the
 * generated injector.
 */
package com.raltadex.accentz3;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.raltadex.accentz2.data.database.UserLogDBManage;
import com.raltadex.accentz2.model.UserLog;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserLogActivity extends com.raltadex.accentz2.kazeik.BaseActivity {

    /**
     * Filled by the generated injector; initWeight dereferences backSetting, so injection must
     * have run before it.
     */
    @InjectView(R.id.back_setting)
    Button backSetting;
    @InjectView(R.id.lv_userlog_content)
    ListView lvUserlogContent;

    /**
     * Built once when the class loads, from the external storage root path.
     */
    public static final String PATH_LOG = Environment.getExternalStorageDirectory().getPath() + "/kouyu_100/userlog/";

    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards, so the
     * adapter sees the loaded list. It is null until the task finishes.
     */
    private List<UserLog> list;

    @Override
    public void initWeight() {

        backSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initData() {
        new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown before the background work starts and closed in onPostExecute.
                ShowDialogUtil.showProressNotCancel(UserLogActivity.this, "加载中...", true);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                // Runs before the load, so the list reflects whatever clearUserLog removes.
                UserLogDBManage.getInstance(getApplicationContext()).clearUserLog(new Date());
                getData();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                ShowDialogUtil.closeProgress();
                // A null list is tolerated: the adapter then reports zero rows.
                lvUserlogContent.setAdapter(new UserLogAdapter(list));
            }
        }.execute();
    }


    private void initLogs(){
        List<UserLog>logs = new ArrayList<>();
        for(int i=0;i<1000;i++){
            UserLog log = new UserLog();
            log.content = "智能模式开始跟读《PEP四年级下》-greeting";
            log.date = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()- i*1000*60).toString();
            logs.add(log);
        }
        UserLogDBManage.getInstance(this).saveUserLogList(logs);
    }
    private void getData() {
        list = UserLogDBManage.getInstance(this).getUserLogByUserId(AccentZSharedPreferences.getStuId(this));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_userlog);
    }

    @Override
    public void onNetSuccess(String tag, String result) {

    }

    @Override
    public void onNetError(String tag, HttpException exception, String msg) {

    }

    class UserLogAdapter extends BaseAdapter {

        private List<UserLog> logList;

        public UserLogAdapter(List<UserLog> list) {
            this.logList = list;
        }

        @Override
        public int getCount() {
            // Null-safe count; the ListView asks getView only for positions below it.
            return logList == null ? 0 : logList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Inflates a row only when none is recycled; the holder stored in the tag saves the
            // findViewById lookups on reuse.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_list_userlog, null);
                holder = new ViewHolder();

                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_log_content);
                holder.tv_date = (TextView) convertView.findViewById(R.id.tv_log_date);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row shows the stored content and date strings as they are, with no formatting.
            UserLog userLog = logList.get(position);
            holder.tv_content.setText(userLog.content);
            holder.tv_date.setText(userLog.date);

            return convertView;
        }
    }

    class ViewHolder {
        TextView tv_content, tv_date;
    }

    private void saveLog() {

        if (list == null || list.isEmpty()) {
            return;
        }
        //判断建立文件夹
        File dirFile = new File(PATH_LOG);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(PATH_LOG + "log_" + AccentZSharedPreferences.getStuId(this) + ".txt");

        if (file.exists()) {
            file.delete();
        }

        FileWriter writer = null;
        try {
            file.createNewFile();
            writer = new FileWriter(file);
            for (UserLog log : list) {

                writer.append(log.content + "      " + log.date + "\r\n");
                writer.flush();
            }
            writer.close();
        } catch (Exception e) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
