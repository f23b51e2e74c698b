/*
 * Shows a list of submitted reading records in a RecyclerView, one row per CommitItemInfo. Each
 * row has a reading-note cell chosen by readType and a media cell chosen by meetingType. Images,
 * videos and sentence notes open other screens, while audio plays in place through one MediaPlayer
 * shared by all rows. isPlaying and playPosition record which row owns that player, and AudioTimer
 * calls notifyDataSetChanged once a second so the playing row rebinds and shows the player's
 * current position. resetAudioPlayer tears playback down and refreshes every row; every handler
 * that starts another screen calls it first.
 */
package com.raltadex.homework.longtime.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.accentz2.MicroCourseVideoActivity;
import com.raltadex.homework.longtime.bean.CommitItemInfo;
import com.raltadex.homework.longtime.ui.LongTimeWordNoteActivity;
import com.raltadex.im.emchat.activity.ShowBigImage;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.bumptech.glide.Glide;
import com.velranex.etesttool.util.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommitListAdapter extends RecyclerView.Adapter<CommitListAdapter.CommitViewHoler> {


    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Rows in display order; only addList changes it, and the positions passed to onBindViewHolder
     * index into it.
     */
    private final ArrayList<CommitItemInfo> list;

    //播放录音相关
    private MediaPlayer mPlayer;
    /**
     * isPlaying and playPosition together describe the shared player. playPosition is the adapter
     * position of the row whose audio is loaded, or -1 when none, and isPlaying tells whether that
     * audio is running or paused. mPlayer is created on the first audio click and set back to null
     * by resetAudioPlayer, by release, or after a playback error.
     */
    private boolean isPlaying = false;// 用以记录目前是否再播放录音
    private int playPosition = -1; // 用以记录目前是那一条语音被点击
    private AudioTimer audioTimer;
    private String playAudioDuration;// 录音总时长
    /**
     * Views of the row that last started a clip, so that pause and resume can change its icon
     * directly instead of waiting for a rebind.
     */
    private ImageView playAudioIv;
    private TextView playAudioTv;
    /**
     * Created on the thread that builds the adapter; AudioTimer posts its refreshes through it.
     */
    private Handler handler = new Handler();

    public CommitListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    @Override
    public CommitViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View inflate = inflater.inflate(R.layout.layout_commit_item, parent, false);
        return new CommitViewHoler(inflate);
    }

    @Override
    public void onBindViewHolder(CommitViewHoler holder, final int position) {
        final CommitItemInfo commitItemInfo = list.get(position);
        holder.date_tv.setText(context.getString(R.string.commit_record_item_date, commitItemInfo.uploadTime));
        holder.bookName_tv.setText(commitItemInfo.bookName);
        holder.number_tv.setText(String.valueOf(commitItemInfo.readNum));

        //朗读日志字段显示
        switch (commitItemInfo.readType) {

            // readType picks the note cell: 0 means no note was required, 1 a picture, 2 a named
            // note, 3 a count of copied sentences. Any other value leaves note_tv and notePic_iv
            // as a recycled row last set them.
            case 0:
                holder.note_tv.setText(context.getString(R.string.commit_record_item_note, "未要求"));
                holder.notePic_iv.setVisibility(View.GONE);
                break;
            case 1:
                holder.note_tv.setText(context.getString(R.string.commit_record_item_note, ""));
                holder.notePic_iv.setVisibility(View.VISIBLE);
                // Loads readNote as an image address into the thumbnail, showing the default
                // drawable until it arrives.
                Glide.with(context).load(commitItemInfo.readNote)
                        .asBitmap().dontAnimate()
                        .placeholder(R.drawable.iv_reading_item_default).centerCrop().into(holder.notePic_iv);
                holder.notePic_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops and releases any audio before leaving for the full-size image
                        // screen.
                        resetAudioPlayer();

                        Intent intent = new Intent(context, ShowBigImage.class);
                        intent.putExtra("picurl", commitItemInfo.readNote);
                        context.startActivity(intent);
                    }
                });
                break;
            case 2:

                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(context.getString(R.string.commit_record_item_note, commitItemInfo.noteName));
                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(@NonNull View widget) {
                        ToastUtils.showBigToast(context, context.getString(R.string.commit_record_item_toast));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // super keeps the default link paint, then the color and underline are set
                        // on top of it.
                        ds.setColor(context.getResources().getColor(R.color.blue4));
                        ds.setUnderlineText(true);
                    }
                };
                // The link runs from index 5 to the end of the formatted text, so the first five
                // characters produced by commit_record_item_note are not clickable. A change to
                // that resource's prefix length moves the link.
                ssb.setSpan(clickableSpan, 5, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.note_tv.setText(ssb);
                // Without LinkMovementMethod the TextView would not pass touches to the
                // ClickableSpan.
                holder.note_tv.setMovementMethod(LinkMovementMethod.getInstance());
                holder.notePic_iv.setVisibility(View.GONE);
                break;
            case 3://点击查看摘抄的句子

                SpannableStringBuilder ssbMyPicBook = new SpannableStringBuilder();
                // The count is formatted into the note string and the literal 句 is appended, so
                // sentenceNum 3 ends the text with 3句.
                ssbMyPicBook.append(context.getString(R.string.commit_record_item_note, String.valueOf(commitItemInfo.sentenceNum)))
                        .append("句");
                ClickableSpan clickableSpanMyPicBook = new ClickableSpan() {

                    @Override
                    public void onClick(@NonNull View widget) {
                        resetAudioPlayer();

                        Intent intent = new Intent(context, LongTimeWordNoteActivity.class);
                        intent.putExtra("ischoose", false);
                        // Concatenating with an empty string sends recordId as a String extra
                        // rather than a number.
                        intent.putExtra("recordId", "" + commitItemInfo.recordId);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.blue4));
                        ds.setUnderlineText(true);
                    }
                };
                ssbMyPicBook.setSpan(clickableSpanMyPicBook, 5, ssbMyPicBook.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.note_tv.setText(ssbMyPicBook);
                holder.note_tv.setMovementMethod(LinkMovementMethod.getInstance());
                holder.notePic_iv.setVisibility(View.GONE);
                break;
        }

        //多媒体资料显示
        switch (commitItemInfo.meetingType) {
            // meetingType picks the media cell: 0 text only, 1 image, 2 video, 3 audio. Each case
            // sets the visibility of llAudio and rlMeet, so a recycled row does not show the
            // previous type's views.
            case 0://未要求

                // An attendImg of "--" is shown as 未要求, and any other attendImg text is shown as
                // it is.
                holder.picTip_tv.setText(context.getString(R.string.commit_record_item_screenshot, "--".equals(commitItemInfo.attendImg) ? "未要求" : commitItemInfo.attendImg));
                holder.llAudio.setVisibility(View.GONE);
                holder.rlMeet.setVisibility(View.GONE);
                break;
            case 1://图片
                holder.picTip_tv.setText(context.getString(R.string.commit_record_item_screenshot, ""));
                holder.llAudio.setVisibility(View.GONE);
                holder.rlMeet.setVisibility(View.VISIBLE);
                holder.icVideo.setVisibility(View.GONE);
                Glide.with(context)
                        .load(commitItemInfo.attendImg)
                        .asBitmap().dontAnimate()
                        .placeholder(R.drawable.iv_reading_item_default).centerCrop().into(holder.screenshot_iv);

                holder.screenshot_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        resetAudioPlayer();

                        Intent intent = new Intent(context, ShowBigImage.class);
                        intent.putExtra("picurl", commitItemInfo.attendImg);
                        context.startActivity(intent);
                    }
                });
                break;
            case 2://视频
                holder.picTip_tv.setText(context.getString(R.string.commit_record_item_screenshot, ""));
                holder.llAudio.setVisibility(View.GONE);
                holder.rlMeet.setVisibility(View.VISIBLE);
                holder.icVideo.setVisibility(View.VISIBLE);
                // Uses videoThumbnailPath as the preview image; the play badge icVideo is made
                // visible just above.
                Glide.with(context).load(commitItemInfo.videoThumbnailPath)
                        .placeholder(R.drawable.iv_reading_item_default).centerCrop().into(holder.screenshot_iv);

                holder.screenshot_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        resetAudioPlayer();

                        //播放视频
                        String vPath = commitItemInfo.attendVideo.replaceAll(" ", "%20");
                        // Spaces in attendVideo are replaced with %20 before it is passed on, so
                        // a/my clip.mp4 becomes a/my%20clip.mp4.
                        Intent intent = new Intent(context, MicroCourseVideoActivity.class);
                        intent.putExtra("vPath", vPath);
                        intent.putExtra("jumpFrom", "PicBookInfoActivity");
                        context.startActivity(intent);
                    }
                });
                break;
            case 3://音频

                holder.picTip_tv.setText(context.getString(R.string.commit_record_item_screenshot, ""));
                holder.llAudio.setVisibility(View.VISIBLE);
                holder.rlMeet.setVisibility(View.GONE);

                // Only the row at playPosition reflects the shared player. Its time shows elapsed
                // whole seconds from getCurrentPosition (83500 ms gives 83, shown as 01:23), and
                // its icon shows pause while playing. Every other audio row shows its stored
                // duration, or -- when that duration is zero or negative.
                if (position == playPosition) {
                    if (isPlaying) {
                        holder.ivAudio.setBackgroundResource(R.drawable.ic_cr_audio_pause);
                        if (null != mPlayer) {
                            String duration = calculateTime(mPlayer.getCurrentPosition() / 1000);
                            MyLog.e("duration", duration);
                            holder.tvAudio.setText(duration);
                        }
                    } else {
                        holder.ivAudio.setBackgroundResource(R.drawable.ic_cr_audio_play);
                        if (null != mPlayer) {
                            holder.tvAudio.setText(calculateTime(mPlayer.getCurrentPosition() / 1000));
                        }
                    }
                } else {
                    if (commitItemInfo.audioDuration <= 0) {
                        holder.tvAudio.setText("--");
                    } else {
                        holder.tvAudio.setText(calculateTime(commitItemInfo.audioDuration));
                    }
                    holder.ivAudio.setBackgroundResource(R.drawable.ic_cr_audio_play);
                }

                holder.llAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The player is built on the first click after a reset. Its completion
                        // listener resets everything, so when a clip ends all rows return to their
                        // idle look.
                        if (mPlayer == null) {
                            mPlayer = new MediaPlayer();
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    resetAudioPlayer();
                                }
                            });
                        }
                            // Each click installs a new prepared listener tied to this row's item.
                            // When the item has no duration, the listener stores the player's
                            // duration in seconds (45300 ms stores 45), so later binds show it
                            // instead of --.
                            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    if (commitItemInfo.audioDuration <= 0) {
                                        commitItemInfo.audioDuration = mp.getDuration() / 1000;
                                    }
                                }
                            });
                        try {

                            // There are four cases, by isPlaying and by whether this row owns the
                            // player. If this row is playing, it pauses. If another row is
                            // playing, or the player is idle, the player stops, resets and loads
                            // this row's attendAudio. If this row is paused, it resumes. prepare()
                            // is synchronous, so start() runs only after the source has loaded.
                            if (isPlaying) {
                                if (position == playPosition) {
                                    mPlayer.pause();
                                    if (audioTimer != null) {
                                        audioTimer.cancel();
                                    }
                                    playAudioIv.setBackgroundResource(R.drawable.ic_cr_audio_play);
                                    isPlaying = false;
                                } else {
                                    if (audioTimer != null) {
                                        audioTimer.cancel();
                                    }
                                    // stop and reset return the player to the idle state that
                                    // setDataSource requires before it can take a new source.
                                    mPlayer.stop();
                                    mPlayer.reset();
                                    mPlayer.setDataSource(commitItemInfo.attendAudio);
                                    mPlayer.prepare();
                                    mPlayer.start();
                                    isPlaying = true;
                                    // A fresh timer with a span of 999999000 ms and one tick per
                                    // 1000 ms keeps refreshing the rows once a second until it is
                                    // cancelled.
                                    audioTimer = new AudioTimer(999999000, 1000);
                                    audioTimer.start();
                                    playPosition = position;
                                    playAudioIv = holder.ivAudio;
                                    playAudioTv = holder.tvAudio;
                                    playAudioIv.setBackgroundResource(R.drawable.ic_cr_audio_pause);
                                }
                            } else {
                                // This row is paused, so playback resumes from the current
                                // position instead of reloading.
                                if (position == playPosition) {
                                    mPlayer.start();
                                    audioTimer = new AudioTimer(999999000, 1000);
                                    audioTimer.start();
                                    playAudioIv.setBackgroundResource(R.drawable.ic_cr_audio_pause);
                                    isPlaying = true;
                                } else {
                                    if (audioTimer != null) {
                                        audioTimer.cancel();
                                    }
                                    mPlayer.stop();
                                    mPlayer.reset();
                                    mPlayer.setDataSource(commitItemInfo.attendAudio);
                                    mPlayer.prepare();
                                    mPlayer.start();
                                    audioTimer = new AudioTimer(999999000, 1000);
                                    audioTimer.start();
                                    playPosition = position;
                                    playAudioIv = holder.ivAudio;
                                    playAudioTv = holder.tvAudio;
                                    playAudioIv.setBackgroundResource(R.drawable.ic_cr_audio_pause);
                                    isPlaying = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // stop() throws in the error state, so the player is released here first.
                            if (mPlayer != null) {
                                mPlayer.release();
                                mPlayer = null;
                            }
                            // With mPlayer already null, resetAudioPlayer skips the stop call and
                            // only clears the row state and timer, then refreshes every row.
                            resetAudioPlayer();
                            ToastUtils.showBigToast(context, "音频播放失败");
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds a row's views, looked up once when the row is inflated so that binds avoid repeated
     * findViewById calls.
     */
    class CommitViewHoler extends RecyclerView.ViewHolder {

        private final TextView date_tv;
        private final TextView bookName_tv;
        private final TextView number_tv;
        private final TextView note_tv;
        private final TextView picTip_tv;
        private final ImageView notePic_iv;
        private final ImageView screenshot_iv;
        private final LinearLayout llAudio;
        private final ImageView ivAudio;
        private final TextView tvAudio;
        private final ImageView icVideo;
        private final RelativeLayout rlMeet;

        public CommitViewHoler(View itemView) {
            super(itemView);
            date_tv = (TextView) itemView.findViewById(R.id.commit_item_date_tv);
            bookName_tv = (TextView) itemView.findViewById(R.id.commit_item_name_tv);
            number_tv = (TextView) itemView.findViewById(R.id.commit_item_num_tv);
            note_tv = (TextView) itemView.findViewById(R.id.commit_item_note_tv);
            picTip_tv = (TextView) itemView.findViewById(R.id.commit_item_pic_tv);
            notePic_iv = (ImageView) itemView.findViewById(R.id.commit_item_notepic_iv);
            screenshot_iv = (ImageView) itemView.findViewById(R.id.commit_item_screenshot_iv);
            llAudio = (LinearLayout) itemView.findViewById(R.id.ll_commit_item_audio);
            ivAudio = (ImageView) itemView.findViewById(R.id.iv_commit_item_audio);
            tvAudio = (TextView) itemView.findViewById(R.id.tv_commit_item_audio_time);
            icVideo = (ImageView) itemView.findViewById(R.id.ic_commit_item_video);
            rlMeet = (RelativeLayout) itemView.findViewById(R.id.rl_commit_item_meet);

        }
    }


    /**
     * Replaces the whole content with source rather than appending, then redraws every row.
     */
    public void addList(List<CommitItemInfo> source) {
        list.clear();
        list.addAll(source);
        notifyDataSetChanged();
    }

    // 录音播放计时器
    private class AudioTimer extends CountDownTimer {
        // 总时间，刷新频率
        public AudioTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Posts a full refresh through handler. Each rebind of the playing row reads the
            // player's position, which is how the shown time advances.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Frees only the player and the timer. Unlike resetAudioPlayer, it leaves isPlaying and
     * playPosition as they are and refreshes no rows.
     */
    public void release() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (audioTimer != null) {
            audioTimer.cancel();
            audioTimer = null;
        }
    }

    //获取网络视频的缩略图
    public Bitmap getNetVideoBitmap(String videoUrl) {
        // Returns null when setDataSource rejects the address with IllegalArgumentException; the
        // finally block releases the retriever on every path.
        Bitmap bitmap = null;
        //MediaMetadataRetriever 是android中定义好的一个类，提供了统一
        //的接口，用于从输入的媒体文件中取得帧和元数据；
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据文件路径获取缩略图
            retriever.setDataSource(videoUrl, new HashMap());
            //获得第一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return bitmap;
    }

    //获取音频长度
    public String getAudioDuration(String mUri) {

        // Returns the duration in milliseconds as text from the metadata, such as "45300". Any
        // exception raised while reading yields null, and the retriever is released on every path.
        String duration = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        try {
            if (mUri != null) {

                HashMap<String, String> headers = null;
                if (headers == null) {
                    headers = new HashMap<String, String>();
                    // Sends this fixed User-Agent header with the request to the media server.
                    headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                }
                mmr.setDataSource(mUri, headers);
            }

            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 播放时长单位为毫秒

        } catch (Exception ex) {
        } finally {
            try { mmr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return duration;
    }


    /**
     * 将秒数转化为  00:00
     *
     * @param timeLength 秒数
     * @return formattime 00:00
     */
    protected String calculateTime(int timeLength) {

        // Splits whole seconds into minutes and seconds and pads each to two digits: 125 gives 2
        // and 5, shown as 02:05. Minutes are not capped, so 6000 gives 100:00.
        String formatTime;
        int minute = timeLength / 60;
        int second = timeLength - minute * 60;


        if (minute > 9) {
            formatTime = "" + minute;
        } else {
            formatTime = "0" + minute;
        }

        if (second > 9) {
            formatTime += ":" + second;
        } else {
            formatTime += ":0" + second;
        }
        return formatTime;

    }

    /**
     * 重置所有状态
     */
    public void resetAudioPlayer() {
        // Setting playPosition to -1 makes every audio row rebind with its stored duration and the
        // play icon.
        isPlaying = false;
        playPosition = -1;
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (audioTimer != null) {
            audioTimer.cancel();
            audioTimer = null;
        }
        // This full refresh is what resets the icon and time of the row that was playing.
        notifyDataSetChanged();
    }
}
