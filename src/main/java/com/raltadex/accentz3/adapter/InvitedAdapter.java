/*
 * Lists co-dubbing invitations in a ListView, one row each with names, creation time, course name,
 * score stars and a cover image. Tapping the go-dubbing control blocks invitations older than 30
 * days. Otherwise, in mode 1 it checks the invitation's state locally, and in mode 2 it asks the
 * server through JudgeDubbingMyTask and shows a dialog based on the reply. Every confirmed path
 * ends in goDubbing, which starts VideoPlayer2Activity for the entry at clickPosition. The click
 * handler sets that field before any of those paths can reach goDubbing. Tapping the cover opens
 * CoDetailsAcitivty for the invitation instead.
 */
package com.raltadex.accentz3.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz3.dubbing.cooperation.VideoPlayer2Activity;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz3.model.Invited;
import com.raltadex.accentz3.plaza.CoDetailsAcitivty;
import com.raltadex.accentz2.task.JudgeDubbingMyTask;
import com.raltadex.accentz2.task.OnTaskFinishListener;
import com.raltadex.accentz2.task.updateDubbingRecordsTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.DubbingUtil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;
import com.raltadex.ycode.utils.DateTimeUtils;
import com.lidroid.xutils.HttpUtils;

import java.util.ArrayList;

import net.sourceforge.simcpux.MyLog;

public class InvitedAdapter extends BaseAdapter {
    ArrayList<Invited.InvitedBean> list;
    Context ctx;
    LayoutInflater inflater;
    /**
     * Written by the go-dubbing click handler and read by goDubbing. When a server check or dialog
     * sits in between, goDubbing uses whichever position was stored last.
     */
    protected int clickPosition = 0;
    /**
     * Selects the flow. 1 checks the invitation's state locally. 2 asks the server whether this
     * user may dub now, and after launching also sends a record update.
     */
    public int at = 1;
    /**
     * Holds the name pair built most recently, in getView or in goDubbing.
     */
    private String coDubName = "";

    public InvitedAdapter(ArrayList<Invited.InvitedBean> list, Context ctx, int at) {
        this.at = at;
        this.list = list;
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final InvitedAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new InvitedAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.invited_item, null);
            holder.tvInviteName = (TextView) convertView.findViewById(R.id.tv_inviteName);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_createTime);
            holder.tvCname = (TextView) convertView.findViewById(R.id.tv_cName);
            holder.ivGoDubbing = (TextView) convertView.findViewById(R.id.iv_goDubbing);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_videoImg);
            holder.rbScore = (RatingBar) convertView.findViewById(R.id.rb_invited);
            convertView.setTag(holder);
        } else {
            holder = (InvitedAdapter.ViewHolder) convertView.getTag();
        }
        // The bean is final so the click listeners below use this row's invitation.
        final Invited.InvitedBean invitedBean = list.get(position);
        Log.e("GAX", invitedBean.toString());

        // Shows the launcher's name and the other party's name joined by a single space.
        coDubName = invitedBean.getLaunchName() + " " + invitedBean.getTheyName();
        holder.tvInviteName.setText(coDubName);
        holder.tvTime.setText(invitedBean.getCreateTime());
        holder.tvCname.setText(invitedBean.getCname());
        // DubbingUtil converts the numeric score into a star count for the rating bar.
        holder.rbScore.setRating(DubbingUtil.getStarsByFloatScore(invitedBean.getScore()));
        GlideUtils.loadImage(GlideUtils.getRequestManagerBycxt(ctx), invitedBean.getImgUrl(), holder.ivImage);
        //去配音
        holder.ivGoDubbing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts days from the invitation's creation time. For example, 31 days shows the
                // timeout dialog, while 30 days goes on to the mode checks.
                long days = DateTimeUtils.getDaysFromSpeTime(invitedBean.getCreateTime());
                MyLog.e("days", "days = " + days);
                if (days > 30) {
                    timeOutDialog();
                } else {
                    clickPosition = position;
                    if (at == 1) {
                        Log.e("只邀请我的配音,at = ", at + " 配音的state是:" + invitedBean.getState());
                        if (invitedBean.getState() == 3) {//state =3是已经完成状态
                            Toast.makeText(ctx, "该合作配音已经完成", Toast.LENGTH_SHORT).show();
                        } else {
                            goDubbing();
                        }
                    } else if (at == 2) {
                        Log.e("邀请多人的配音,at = ", "" + at);
                        // The check runs asynchronously. Its reply is compared as an exact string.
                        // {"result":"1"} means it is this user's turn, {"result":"0"} means
                        // someone else is using the video, and {"result":"2"} means another user
                        // already finished it. Any other text, even with added whitespace, falls
                        // to the error dialog. A null reply only shows a toast.
                        new JudgeDubbingMyTask(ctx, new OnTaskFinishListener() {
                            @Override
                            protected void onGetJudgeDubbingTask(String result) {
                                if (result != null) {
                                    switch (result) {
                                        case "{\"result\":\"1\"}"://当前是自己状态
                                            createDialog(1);
                                            break;
                                        case "{\"result\":\"0\"}"://其他人的配音，显示等待
                                            createDialog(0);
                                            break;
                                        case "{\"result\":\"2\"}":
                                            createDialog(2);
                                            break;
                                        default:
                                            createDialog(3);
                                            break;
                                    }
                                } else {
                                    Log.e("GAX", "=========: 获取是否可以配音的result失败");
                                    Toast.makeText(ctx, "获取数据失败，请稍后重试", Toast.LENGTH_LONG).show();
                                }

                            }
                        }).execute(AccentZSharedPreferences.getStuId(ctx), "" + invitedBean.getId());
                    }
                }

            }
        });
        // Passes a VoiceItem with only the invitation id and isInvited set to 1.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceItem voiceItem = new VoiceItem();
                voiceItem.id = invitedBean.getId() + "";
                voiceItem.isInvited = 1;
                Intent intt = new Intent(ctx, CoDetailsAcitivty.class);
                intt.putExtra("data", voiceItem);
                ctx.startActivity(intt);
            }
        });
        return convertView;
    }

    /**
     * Builds the player intent from the entry at clickPosition. Spaces in the image URL become
     * %20, so "a b.jpg" is sent as "a%20b.jpg". The wavurl and bookId_id extras are empty strings.
     * The name pair is saved to shared preferences before the activity starts. In mode 2 it then
     * sends a records update whose result is ignored.
     */
    public void goDubbing() {
        Intent intent = new Intent(ctx, VideoPlayer2Activity.class);
        Log.e("去合作点击的位置:", clickPosition + "");
        Invited.InvitedBean bean = list.get(clickPosition);
        intent.putExtra("videourl", bean.getVideoUrl());
        intent.putExtra("imgurl", bean.getImgUrl().replaceAll(" ", "%20"));
        intent.putExtra("xmlurl", bean.getUrlPath());
        intent.putExtra("cname", bean.getCname());
        intent.putExtra("wavurl", "");
        intent.putExtra("bookId_id", "");
        intent.putExtra("dubbingCo_id", bean.getId() + "");
        coDubName = (bean.getLaunchName() + " " + bean.getTheyName());
        Log.e("点击去合作时保存的名字:", coDubName);
        AccentZSharedPreferences.setCoDubbingName(ctx, coDubName);
        ctx.startActivity(intent);

        if (at == 2) {
            new updateDubbingRecordsTask(ctx, new OnTaskFinishListener() {
                @Override
                protected void onupdateDubbingRecordsTask(String resultStr) {

                }
            }).execute(AccentZSharedPreferences.getStuId(ctx), "" + (list.get(clickPosition).getId()));
        }
    }

    /**
     * Takes the same codes that the server reply maps to. Only type 1 gets a confirm button that
     * starts dubbing. Every other type just closes the dialog, with a message chosen below;
     * anything outside 0 to 2 shows the system error message.
     */
    private void createDialog(int type) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        if (type == 1) {
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                private HttpUtils utils;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    goDubbing();
                }
            });
        } else {
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        String msg;
        if (type == 1) {
            //当前登陆用户直接开始配音
            msg = "请在10分钟内完成合作配音，超时将可能被其他人占用。";
        } else if (type == 2) {
            msg = "你来晚了，该合作已经被其他用户完成！";
        } else if (type == 0) {
            msg = "该视频正在被其他用户使用，稍后尝试。";
        } else {
            msg = "系统异常!";
        }

        builder.setMessage(msg).show();
    }

    /**
     * Shown when the invitation is over 30 days old. Its only button closes the dialog.
     */
    private void timeOutDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMessage("合作超时，合作配音需要在30天内完成").show();
    }

    /**
     * Filled once per inflated row in getView and kept in the row's tag for reuse.
     */
    static class ViewHolder {
        TextView tvInviteName, tvTime, tvCname, ivGoDubbing;
        ImageView ivImage;
        RatingBar rbScore;
    }

}
