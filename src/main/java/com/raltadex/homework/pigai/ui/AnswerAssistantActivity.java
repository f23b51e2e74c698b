/*
 * Shows an exam's answer card and collects photos of written answers, then posts them with the
 * pupil's and homework's ids to the school server. The exam arrives as a serialized extra. The
 * card list shows its groups, and a grid adapter works on the images list, which grows as album
 * picks or camera shots come back through onActivityResult. The adapter's completion callback
 * switches the submit button on or off. upload disables the button while a request runs and
 * enables it again when the answer or a failure arrives. The camera path needs the capture field
 * set by startCapture to still be set when the result comes back.
 */
package com.raltadex.homework.pigai.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raltadex.accentz2.MultiSelectAlbumImageActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.homework.pigai.adapter.AnswerAssistantSelectImageAdapter;
import com.raltadex.homework.pigai.adapter.AnswerCardOneLevelAdapter;
import com.raltadex.homework.pigai.bean.AnswerAssistantDati;
import com.raltadex.homework.pigai.bean.OnCompleteChangeListener;
import com.raltadex.homework.pigai.model.AssistantExamContent;
import com.raltadex.im.emchat.utils.ImageUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer-assistant homework: the answer card's groups, and photos of the pupil's written answers
 * (album or camera, up to nine) that are uploaded for the teacher's correction. Extra
 * "assistant_exam": the AssistantExamContent.
 */
public class AnswerAssistantActivity extends RaltadexBaseActivity {
    /**
     * Request codes kept distinct so onActivityResult and onRequestPermissionSuccess can tell the
     * album, the camera permission and the camera shot apart.
     */
    private static final int REQUEST_ALBUM = 2000;
    private static final int REQUEST_CAMERA_PERMISSION = 2011;
    private static final int REQUEST_CAPTURE = 2012;

    private AssistantExamContent exam;
    private RecyclerView cardView;
    private AnswerAssistantSelectImageAdapter imageAdapter;
    /**
     * The list the image adapter was built on; upload reads the paths from it, so a photo is only
     * sent once it is in this list.
     */
    private final List<String> images = new ArrayList<String>();
    private TextView submit;
    /**
     * The file the camera is told to write to; set in startCapture and checked in
     * onActivityResult.
     */
    private File capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_assistant);
        exam = (AssistantExamContent) getIntent().getSerializableExtra("assistant_exam");
        // A missing extra falls back to an empty exam: no groups, and null ids that upload sends
        // as empty strings.
        if (exam == null) {
            exam = new AssistantExamContent();
        }
        findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cardView = (RecyclerView) findViewById(R.id.rv_answer_card);
        cardView.setLayoutManager(new LinearLayoutManager(this));
        // A null groups list is replaced by an empty one so the adapter always gets a list.
        cardView.setAdapter(new AnswerCardOneLevelAdapter(this, exam.groups == null ? new ArrayList<AnswerAssistantDati>() : exam.groups));
        RecyclerView imageView = (RecyclerView) findViewById(R.id.rv_answer_images);
        imageView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new AnswerAssistantSelectImageAdapter(this, images);
        submit = (TextView) findViewById(R.id.btn_answer_submit);
        imageAdapter.setOnCompleteChangeListener(new OnCompleteChangeListener() {
            @Override
            public void OnCompleteChange(int index, boolean complete) {
                // Only the complete flag is used: submit is enabled exactly while the adapter
                // reports its photos complete.
                submit.setEnabled(complete);
            }
        });
        imageView.setAdapter(imageAdapter);
        // Disabled until the adapter first reports complete.
        submit.setEnabled(false);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    /** Shows the answer card's group of this index. */
    public void setContentPagerItem(int groupIndex) {
        // The group index is the position of that group in the card list, so scrolling there
        // brings it into view.
        cardView.scrollToPosition(groupIndex);
    }

    /** Takes a photo of an answer into the app's folder on the SD card. */
    public void startCapture() {
        File dir = new File(CommonUtil.getSdpath() + CommonUtil.BASE_PATH_raltadex + "/answer_assistant");
        // The result of mkdirs is ignored; an existing folder is fine.
        dir.mkdirs();
        // Named by the current time in milliseconds, so each shot gets a new file.
        capture = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full picture to this file rather than return a
        // thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Commutil.getUriFromFile(this, capture.getAbsolutePath()));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onRequestPermissionSuccess(int requestPermissionCode) {
        super.onRequestPermissionSuccess(requestPermissionCode);
        // Only the camera permission code starts a capture; other codes are left to the base
        // class.
        if (requestPermissionCode == REQUEST_CAMERA_PERMISSION) {
            startCapture();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Paths from either source are gathered here, and the adapter is only called when at least
        // one was found.
        List<String> added = new ArrayList<String>();
        if (requestCode == REQUEST_ALBUM && data != null) {
            // The album hands back content addresses: the pictures are copied into the app's folder.
            List<Uri> picked = (List<Uri>) data.getSerializableExtra(MultiSelectAlbumImageActivity.INTENT_CHECKED_IMG_LIST);
            // Copies are named with the current time in milliseconds and an underscore as prefix.
            added.addAll(ImageUtils.saveImageListToDir(this, picked, CommonUtil.getSdpath() + CommonUtil.BASE_PATH_raltadex
                    + "/answer_assistant", System.currentTimeMillis() + "_"));
        } else if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && capture != null && capture.exists()) {
            // A shot counts only with RESULT_OK and an existing file; a cancelled capture leaves
            // none.
            added.add(capture.getAbsolutePath());
        }
        if (!added.isEmpty()) {
            imageAdapter.addMoreItem(added);
        }
    }

    /** Sends the answer photos (file0, file1, ...) with the pupil and homework to the school server. */
    private void upload() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("domain", AccentZSharedPreferences.getDomain(this));
        params.addBodyParameter("studentId", AccentZSharedPreferences.getStuId(this));
        params.addBodyParameter("homeworkId", exam.homeworkId == null ? "" : exam.homeworkId);
        params.addBodyParameter("examId", exam.examId == null ? "" : exam.examId);
        // n counts only files that exist, so the part names stay contiguous: paths [a, missing, c]
        // become file0=a and file1=c.
        int n = 0;
        for (String path : images) {
            File f = new File(path);
            if (f.exists()) {
                params.addBodyParameter("file" + n++, f);
            }
        }
        // With nothing attached, a toast is shown and no request is made; the button keeps its
        // state.
        if (n == 0) {
            ToastUtils.show(this, getString(R.string.answer_assistant_no_photo));
            return;
        }
        // Blocks a second submission while this one is in flight; both callbacks turn it back on.
        submit.setEnabled(false);
        // Built from the stored school URL, then the domain, then the action name.
        String url = AccentZSharedPreferences.getSchoolUrl(this) + AccentZSharedPreferences.getDomain(this)
                + "/uploadAnswerAssistantImgs.action";
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                submit.setEnabled(true);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // Success only on status 0; a missing status reads as -1. The count from the
                    // answer is filled into the success text.
                    if (json.optInt("status", -1) == 0) {
                        ToastUtils.show(AnswerAssistantActivity.this,
                                getString(R.string.answer_assistant_uploaded, json.optInt("count")));
                        return;
                    }
                } catch (Exception e) {
                    // An unparsable answer falls through to the failure toast below.
                    e.printStackTrace();
                }
                ToastUtils.show(AnswerAssistantActivity.this, getString(R.string.answer_assistant_upload_failed));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Re-enabled so the pupil can retry after a failed request.
                submit.setEnabled(true);
                ToastUtils.show(AnswerAssistantActivity.this, getString(R.string.answer_assistant_upload_failed));
            }
        });
    }
}
