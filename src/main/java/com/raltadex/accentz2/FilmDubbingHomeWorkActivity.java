/*
 * Shows a student's film dubbing homework list and opens the video player for a chosen item. Each
 * onResume checks the network and requests the list under the tag findDubbingWorkList;
 * onNetSuccess then either fills the ListView through FilmDubbingHomeWorkAdapter or shows the
 * alert block. getFilmDubbingHomeWork_videoInfo remembers the chosen item in clickedFilmWork and
 * requests showDubbingInfo. The reply becomes an Intent for VideoPlayerActivity that carries the
 * lesson's media URLs plus that item's role and homework id. Network errors and parse failures all
 * end in showErrorLayout.
 */
package com.raltadex.accentz2;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.raltadex.accentz2.adapter.FilmDubbingHomeWorkAdapter;
import com.raltadex.accentz2.kazeik.bean.PeiLessonsJsonResult;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.im.db.DbManage;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.FilmDubbingHomeWork;
import com.raltadex.test.model.FilmDubbingHomeWorkList;
import com.raltadex.ycode.ui.VideoPlayerActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;
import java.util.LinkedList;

public class FilmDubbingHomeWorkActivity extends com.raltadex.accentz3.kazeik.BaseActivity {

    /**
     * The generated injector fills these six fields by resource id and assigns them directly, so
     * they cannot be private. castView casts each view to the type declared here.
     */
    @InjectView(R.id.ls_view)
    ListView lsListView;

    @InjectView(R.id.tv_title_text)
    TextView tv_title;

    @InjectView(R.id.home_sm)
    ImageView home_sm;

    @InjectView(R.id.upload_lessons)
    ImageView upload_lessons;

    @InjectView(R.id.vs_alert)
    RelativeLayout vsAlert;

    @InjectView(R.id.tv_alertTitle)
    TextView tv_alertTitle;

    private FilmDubbingHomeWorkAdapter filmWorkAdapter;
    /**
     * Set just before the showDubbingInfo request, so the reply can attach this item's dubbing
     * role, role id and homework id. It stays null until the first item request.
     */
    private FilmDubbingHomeWork clickedFilmWork;

    @Override
    public void initBundleData() {

    }

    @Override
    public void initWeight() {
        tv_title.setText(getResources().getString(R.string.filmDubbing_homework));
        home_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Calls onResume directly, which reruns the network check and reloads the list.
        upload_lessons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResume();
            }
        });

    }

    @Override
    public void initData() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the video player also reloads the list from the
        // server.
        if (NetworkUtils.checkNetworkConnection(this)) {
            getFilmDubbingHomeWork();
        } else {
            String toastString =  getResources().getString(R.string.network_anomalies);
            showErrorLayout(toastString);
        }
    }

    //页面错误数据显示界面
    private void showErrorLayout(String toastString){
        // Shows the message both as a toast and in the alert block, and hides the list so that
        // only the message is visible.
        Toast.makeText(getApplicationContext(), toastString, Toast.LENGTH_SHORT).show();
        tv_alertTitle.setText(toastString);
        tv_alertTitle.setVisibility(View.VISIBLE);
        vsAlert.setVisibility(View.VISIBLE);
        lsListView.setVisibility(View.GONE);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_mock_list);
    }

    @Override
    public void onNetSuccess(String tag, String result) {
        // Switches from the alert block back to the list before parsing. Any failure below
        // reverses this through showErrorLayout.
        vsAlert.setVisibility(View.GONE);
        lsListView.setVisibility(View.VISIBLE);
        try {
            if ("findDubbingWorkList".equals(tag)){
                Type listType = new TypeToken<FilmDubbingHomeWorkList>() {}.getType();
                FilmDubbingHomeWorkList filmWorkList = gson.fromJson(result, listType);
                // A null body, a missing data list and an empty list all count as no homework, and
                // that message is shown instead of an empty list.
                if(filmWorkList != null && filmWorkList.data != null && filmWorkList.data.size()>0){
                    filmWorkAdapter = new FilmDubbingHomeWorkAdapter(this, filmWorkList);
                    lsListView.setAdapter(filmWorkAdapter);

                    DbManage.getInstance(this).resetDubHomeWork();
                }else{
                    String toastString =  getResources().getString(R.string.no_filmDubbing_homework);
                    showErrorLayout(toastString);
                }
            }else if ("showDubbingInfo".equals(tag)) {
                PeiLessonsJsonResult lessonResult = gson.fromJson(result, PeiLessonsJsonResult.class);
                if(lessonResult != null && lessonResult.data != null){
//                  保存是配音配乐 标记
                    AccentZSharedPreferences.setIntValue(FilmDubbingHomeWorkActivity.this, "dubbingType", 2);

                    Intent intent = new Intent(this, VideoPlayerActivity.class);
                    intent.putExtra("videourl", lessonResult.data.flv);
                    // Spaces in the image URL are encoded, so a b.jpg becomes a%20b.jpg. The other
                    // URLs are passed unchanged.
                    intent.putExtra("imgurl", lessonResult.data.imgUrl.replaceAll(" ", "%20"));
                    intent.putExtra("xmlurl", lessonResult.data.urlPath);
                    intent.putExtra("cname",lessonResult.data.cname);
                    intent.putExtra("wavurl",lessonResult.data.wavNospeak);
                    // Joins the book id and the lesson id with an underscore: bookId 12 and id 5
                    // give 12_5.
                    intent.putExtra("bookId_id", lessonResult.data.bookId + "_" + lessonResult.data.id);

                    // If no item was remembered, the player starts with the media extras only.
                    if(clickedFilmWork != null){
                        intent.putExtra("intent_dubbingRole", clickedFilmWork.dubbingRole);//配音角色
                        intent.putExtra("intent_roleId", clickedFilmWork.roleId);//角色名ID
                        intent.putExtra("intent_hwId", clickedFilmWork.id);//作业ID
                    }

                    startActivity(intent);
                }
                else{
                    String toastString =  getResources().getString(R.string.get_filmDubbing_homework_fail);
                    showErrorLayout(toastString);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            String toastString =  getResources().getString(R.string.get_failed_please_check);
            showErrorLayout(toastString);
        }
    }


    @Override
    public void onNetError(String tag, HttpException error, String msg) {
        // The same message is used for every tag, so a failed item request also hides the list.
        String  toastString = getResources().getString(R.string.get_failed_please_check);
        showErrorLayout(toastString);
    }

    // 请求配音作业列表
    private void getFilmDubbingHomeWork() {
        try {
            // Values are sent in this order: student id, domain, class id. An exception is only
            // printed, so the screen stays as it was.
            LinkedList<String> body = new LinkedList<String>();
            body.add(AccentZSharedPreferences.getStuId(this));
            body.add(AccentZSharedPreferences.getDomain(this));
            body.add(AccentZSharedPreferences.getClassId(this));
            requestHttp2("findDubbingWorkList", body, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getFilmDubbingHomeWork_videoInfo(FilmDubbingHomeWork wrok) {
        try {
            // Stored before sending so that onNetSuccess can read the item. A second pick before
            // the reply replaces it.
            clickedFilmWork = wrok;
            LinkedList<String> body = new LinkedList<String>();
            body.add(wrok.dubInfoId);
            requestHttp("showDubbingInfo", body);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
