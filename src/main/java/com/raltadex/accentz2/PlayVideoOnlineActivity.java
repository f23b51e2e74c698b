/*
 * Plays a video named by the "video_url" extra, caching it as a local file first. The first tap on
 * the play icon downloads to a ".tmp" path and shows a percentage, then renames the file and plays
 * it. Later taps find the file and play it straight away. A custom media controller toggles
 * between sensor landscape and portrait, and back leaves landscape before it leaves the screen.
 * The playback position is kept across pause/resume and reset when playback completes; a running
 * download is cancelled on destroy.
 */
package com.raltadex.accentz2;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.view.CustomMediaController;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class PlayVideoOnlineActivity extends BaseActivity {

    @InjectView(R.id.video_vv)
    VideoView videoView;
    @InjectView(R.id.back_iv)
    ImageView back;
    @InjectView(R.id.player_iv)
    ImageView start_iv;
    @InjectView(R.id.progress_tv)
    TextView tvProgress;
    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;
    private String videoUrl;
    /**
     * Local copy of the video; only a finished download is renamed here, so its existence means
     * the file is complete.
     */
    private String tempPath;
    private CustomMediaController mediaController;
    /**
     * Handle of the running transfer; stays null until startDownload runs.
     */
    private HttpHandler<File> download;
    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume.
     */
    private int currentPosition = 0;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_play_video_online);
    }

    /**
     * Left empty: this screen's network work reports through the download callback in
     * startDownload instead.
     */
    @Override
    public void onNetSuccess(String tag, String obj) {

    }

    @Override
    public void initBundleData() {
        videoUrl = getIntent().getStringExtra("video_url");
        // The cut starts at the last slash, so the slash is kept: a URL ending in "/abc.mp4" gives
        // name "/abc.mp4" and tempPath sdpath + "/kouyu_100/abc.mp4".
        int lastSlashIndex = videoUrl.lastIndexOf("/");
        String name = videoUrl.substring(lastSlashIndex);
        tempPath = CommonUtil.getSdpath() + "/kouyu_100" + name;
    }

    @Override
    public void initWeight() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onNetError(String tag, HttpException error, String msg) {

    }

    @Override
    public void initData() {
        mediaController = new CustomMediaController(this, false);
        mediaController.setFullScreenListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only an exact SENSOR_LANDSCAPE request counts as full screen; any other
                // requested value, including unspecified, switches to landscape.
                int orientation = getRequestedOrientation();
                if (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == orientation) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    mediaController.switchFullScreenIcon(false);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    mediaController.switchFullScreenIcon(true);
                }

            }
        });
        mediaController.setAnchorView(videoView);
        mediaController.initFullScreenListener();
        // Sets the controller's icon to the not-full-screen state at start.
        mediaController.switchFullScreenIcon(false);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Without this reset, a later resume would seek to the end of the finished video.
                currentPosition = 0;
            }
        });

    }

    @OnClick(R.id.player_iv)
    public void onClicked(View view) {
        // Chooses between the cached file and a fresh download by whether the final path exists.
        File file = new File(tempPath);
        if (!file.exists()) {
            startDownload();
        } else {
            videoView.setVideoURI(Uri.parse(tempPath));
            videoView.start();
            start_iv.setVisibility(View.GONE);
        }
    }

    private void startDownload() {
        progressBar.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.VISIBLE);
        // Hiding the play icon prevents a second download from starting while this one runs.
        start_iv.setVisibility(View.GONE);
        // Bytes go to a side file so an interrupted transfer never looks like a finished video at
        // tempPath.
        final String partPath = tempPath + ".tmp";
        download = utils.download(videoUrl,
                partPath,
                new RequestCallBack<File>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // Percentage from bytes: current 1500 of total 2000 gives 75; capped at 99
                        // so "100%" appears only in onSuccess.
                        int progress = (int) (current * 100f / total);
                        if (progress > 99) {
                            progress = 99;
                        }
                        tvProgress.setText(progress + "%");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        tvProgress.setText("100%");
                        new File(partPath).renameTo(new File(tempPath));
                        tvProgress.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        // Playback is skipped when the activity is already closing, since the
                        // download can complete after the user has left.
                        if (!isFinishing()) {
                            videoView.setVideoURI(Uri.parse(tempPath));
                            videoView.start();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        tvProgress.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        // The play icon is shown again so the user can retry the download.
                        start_iv.setVisibility(View.VISIBLE);
                        ToastUtils.showBigToast(PlayVideoOnlineActivity.this, "加载视频异常！");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // A landscape request is put back to portrait and the icon reset; otherwise the default
        // back handling runs.
        int orientation = getRequestedOrientation();
        if (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == orientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            mediaController.switchFullScreenIcon(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller is shown on every resume; in landscape the full-screen icon switch is
        // posted to the controller view so it runs after the current pass.
        mediaController.show();
        int orientation = getRequestedOrientation();
        if (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == orientation) {
            mediaController.post(new Runnable() {
                @Override
                public void run() {
                    mediaController.switchFullScreenIcon(true);
                }
            });
        }
        // Restores the position saved in onPause, or 0 after completion or on first start.
        videoView.seekTo(currentPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        currentPosition = videoView.getCurrentPosition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no download was ever started.
        if (download != null) {
            download.cancel();
        }
    }
}
