/*
 * Despite the adapter name, this holds only a static helper. It shows a yes/no dialog. Only the
 * download button starts FanTingPlayActivity, passing the homework's exam id, id, read and record
 * flags and the source tag "blackBoard". The cancel button just closes the dialog.
 */
package com.raltadex.accentz2.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.raltadex.accentz2.FanTingPlayActivity;
import com.raltadex.accentz2.model.PcHomeWork;

/**
 * The homework list's listening-practice download: asks before the listening homework is fetched,
 * then opens the player, which downloads it.
 */
public class PcHomeworkListAdapter {

    /**
     * The context has to be an Activity: the dialog needs its window, and the Intent is started
     * without a new-task flag.
     */
    public static void creatDialog(final Context context, final PcHomeWork pc) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("是否下载本条作业？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, FanTingPlayActivity.class);
                        intent.putExtra("examId", pc.examId);
                        intent.putExtra("homeWork_ID", pc.id);
                        intent.putExtra("isread", pc.isRead);
                        intent.putExtra("isrecord", pc.isRecord);
                        intent.putExtra("from", "blackBoard");
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
