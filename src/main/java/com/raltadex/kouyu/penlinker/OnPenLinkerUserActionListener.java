/*
 * Turns a pen tap on a linked page area into an action, chosen by comparing its action-code string
 * against fixed constants. Colour change, page clear and video control become broadcasts. Audio
 * plays through a single MediaPlayer. Image and video open activities through implicit intents
 * carrying a file path under the resources root. Any unmatched code is shown in a dialog posted to
 * a Handler. Audio, image and video need setDocumentInfo to have been called first, since their
 * paths are built from the document's File_Guid.
 */
package com.raltadex.kouyu.penlinker;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.raltadex.kouyu.complexlist.ComplexListDialog;
import com.raltadex.kouyu.complexlist.ComplexListItem;
import com.raltadex.kouyu.document.DocumentInfo;
import com.raltadex.kouyu.suzhou.CommonDefine;

import java.util.ArrayList;

public class OnPenLinkerUserActionListener implements OnPenlinkerActionListener {
    private final static String TAG = "OnPenLinkerUserActionListener";
    private final static boolean D = true;

    public final static String COLOR_BLACK  = "#000000";
    public final static String COLOR_BLUE   = "#0000ff";
    public final static String COLOR_YELLOW = "#fff500";
    public final static String COLOR_RED    = "#ff0000";
    public final static String COLOR_ORANGNE= "#ff8c00";

    /**
     * Codes are compared as strings with equals. ACTION_KYOWON_VIDEO ("200") and
     * ACTION_KYOWON_CLEAR_PAGE ("400") share values with ACTION_PLAY_VIDEO and
     * ACTION_CLEAR_STROKE, so they take those branches.
     */
    public final static String ACTION_PLAY_SOUND    = "100";
    public final static String ACTION_PLAY_VIDEO    = "200";
    public final static String ACTION_COLOR_CHANGE  = "300";
    public final static String ACTION_CLEAR_STROKE  = "400";
    public final static String ACTION_VIEW_IMAGE    = "500";

    public final static String ACTION_STOP_VIDEO    = "203";
    public final static String ACTION_PAUSE_VIDEO   = "201";
    public final static String ACTION_EXIT_VIDEO    = "204";
    public final static String ACTION_RESUME_VIDEO  = "202";

    /**
     * Receivers must register for these exact action strings. The colour travels in the extra
     * named by INTENT_KEY_COLOR.
     */
    public final static String INTENT_ACTION_PLAY_SOUND     = "INTENT_ACTION_PLAY_SOUND";
    public final static String INTENT_ACTION_COLOR_CHANGE   = "INTENT_ACTION_COLOR_CHANGE";
    public final static String INTENT_ACTION_CLEAR_PAGE     = "INTENT_ACTION_CLEAR_PAGE";
    public final static String INTENT_ACTION_VIEW_IMAGE     = "INTENT_ACTION_VIEW_IMAGE";
    public final static String INTENT_KEY_COLOR             = "INTENT_KEY_COLOR";

    public final static String INTENT_ACTION_VIDEO_STOP     = "INTENT_ACTION_VIDEO_STOP";
    public final static String INTENT_ACTION_VIDEO_PAUSE    = "INTENT_ACTION_VIDEO_PAUSE";
    public final static String INTENT_ACTION_VIDEO_EXIT     = "INTENT_ACTION_VIDEO_EXIT";
    public final static String INTENT_ACTION_VIDEO_RESUME   = "INTENT_ACTION_VIDEO_RESUME";
    public final static String INTENT_ACTION_VIDEO_START   = "INTENT_ACTION_VIDEO_START";



/////////////////custom Action////////////////////

    public final static String ACTION_HWR_TEST_RUN            = "1010";


    public final static String ACTION_KYOWON_VIDEO            = "200";
    public final static String ACION_KYOWON_IMAGE             = "1000";
    public final static String ACTION_KYOWON_CLEAR_PAGE       = "400";
    public final static String ACTION_KYOWON_CHECK_ICR_ANSWER = "1001"; // check ICR Answer
    public final static String ACTION_KYOWON_CHECK_ICR_ANSWER_ALL = "1002";
    public final static String ACTION_KYOWON_SELECT_NUMBER_ANSWER = "1003"; // check Number Answer
    public final static String ACTION_KYOWON_CHECK_NUMBER_ANSWER  = "1004";
    public final static String ACTION_KYOWON_CHECK_NUMBER_ANSWER_ALL = "1005";
    public final static String ACTION_KYOWON_DRAWAREA = "1006";

    public final static String ACTION_QUIZ_DRAW_LINE = "1007";
    public final static String ACTION_QUIZ_DRAW_CHAR = "1008";
    public final static String ACTION_QUIZ_CHECK_ANSWER = "1009";
////////////////////////////////////////////////


    private Context m_context = null;
    private MediaPlayer m_mediaPlayer = null;
    private DocumentInfo m_documentInfo = null;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread. The object must
     * therefore be built on a thread with a Looper, and the undefined-action dialog runs on that
     * thread.
     */
    private Handler m_handler = null;

    public OnPenLinkerUserActionListener(Context context) {
        m_context = context;
        m_handler = new Handler();
    }

    @Override
    public boolean onUserAreaClicked(String pageAddress, String link1, String link2, String link3, String code, String name) {
        if (D) {
            Log.d(TAG, "#### onUserActionClicked() -- Action Code " + code);
            Log.d(TAG, "#### onUserActionClicked() -- link1: " + link1 + " link2: " + link2 + " link3: " + link3);
        }
        Intent actionIntent = new Intent();

        boolean bProcess = true;
        // link1 carries the colour text, such as "#ff0000", which is passed through unchecked.
        if (code.equals(ACTION_COLOR_CHANGE)) {
            String color = link1;
            actionIntent.setAction(INTENT_ACTION_COLOR_CHANGE);
            actionIntent.putExtra(INTENT_KEY_COLOR, color);
            m_context.sendBroadcast(actionIntent);
        } else if (code.equals(ACTION_CLEAR_STROKE)) {
            actionIntent.setAction(INTENT_ACTION_CLEAR_PAGE);
            m_context.sendBroadcast(actionIntent);
        } else if (code.equals(ACTION_PLAY_SOUND)) {
            // Audio failures are caught here and printed, so the tap still returns true.
            try {
                actionHandler_playAudio(link1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (code.equals(ACION_KYOWON_IMAGE)) {   //单个教育图片页面启动
            actionHandler_ShowImage(link1);

        } else if (code.equals(ACTION_PLAY_VIDEO)) {  //启动视频播放
            actionHandler_PlayVideo(link1);

        } else if (code.equals(ACTION_STOP_VIDEO)) {
            actionIntent.setAction(INTENT_ACTION_VIDEO_STOP);
            m_context.sendBroadcast(actionIntent);

        } else if (code.equals(ACTION_PAUSE_VIDEO)) {
            actionIntent.setAction(INTENT_ACTION_VIDEO_PAUSE);
            m_context.sendBroadcast(actionIntent);

        } else if (code.equals(ACTION_RESUME_VIDEO)) {
            actionIntent.setAction(INTENT_ACTION_VIDEO_RESUME);
            m_context.sendBroadcast(actionIntent);

        } else if (code.equals(ACTION_EXIT_VIDEO)) {
            actionIntent.setAction(INTENT_ACTION_VIDEO_EXIT);
            m_context.sendBroadcast(actionIntent);
        } else{
            // Any code not matched above is shown to the user as a dialog, and also logged as an
            // error.
            actionHandler_undefine(code, name, link1, link2, link3);
            Log.e(TAG, "[Penlinker] Undefined Action code -------- " + code);
        }

        return bProcess;
    }


    private void actionHandler_killMediaPlayer() {
        if (m_mediaPlayer != null) {
            try {
                // The field still refers to the released player afterwards; the next playAudio
                // overwrites it.
                m_mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void actionHandler_playAudio(String linkURI) throws Exception {

        if(D) {
            Log.d(TAG, "#### actionHandler_playAudio() - linkURI: " + linkURI);
        }

        if (m_documentInfo == null) {
            Log.e(TAG, "#### ..... document info is not ready!! just returned");
            return;
        }

        // For example, File_Guid "G" and link "a.mp3" give ROOT/G/contents/a.mp3. This matches the
        // per-GUID directory layout the importer renames into.
        String url = CommonDefine.PATH_RESOURCES_ROOT + "/" + m_documentInfo.File_Guid + "/contents/" + linkURI;
        // Releasing the previous player first keeps two sounds from overlapping when areas are
        // tapped in quick succession.
        actionHandler_killMediaPlayer();

        m_mediaPlayer = new MediaPlayer();
        m_mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        m_mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                mp.release();
                return true;
            }
        });
        try {
            m_mediaPlayer.setDataSource(url);
            // prepare is synchronous and blocks the calling thread until the file is ready. On
            // failure the player is released and the exception is rethrown to onUserAreaClicked.
            m_mediaPlayer.prepare();
        } catch (Exception e) {
            actionHandler_killMediaPlayer();
            throw e;
        }
        m_mediaPlayer.start();
    }

    private void actionHandler_ShowImage(String linkURI) {

        if(D) {
            Log.d(TAG, "#### actionHandler_ShowImage() - linkURI: " + linkURI);
        }

        if (m_documentInfo == null) {
            Log.e(TAG, "#### ..... document info is not ready!! just returned");
            return;
        }

        // This is an implicit intent by action string, so an activity must declare this action in
        // its intent filter.
        Intent intent = new Intent("com.pengenerations.adp601.sdkdemo.activity.PenlinkerMediaActivity");
        Bundle linkInfo = new Bundle();

        String imagePath = CommonDefine.PATH_RESOURCES_ROOT + "/" + m_documentInfo.File_Guid + "/contents/" + linkURI;
        // The path is nested in a Bundle stored under "MSG_ACTION_SHOW_IMAGE". The receiving
        // activity must unwrap the bundle and then read this exact key.
        linkInfo.putString("MSG_PENLINKER_INTENT_KEY_LINK_IMAGE_URI", imagePath);

        intent.putExtra("MSG_ACTION_SHOW_IMAGE", linkInfo);
        m_context.startActivity(intent);
    }


    private void actionHandler_PlayVideo(String linkURI) {

        if(D) {
            Log.d(TAG, "#### actionHandler_PlayVideo() - linkURI: " + linkURI);
        }

        if (m_documentInfo == null) {
            Log.e(TAG, "#### ..... document info is not ready!! just returned");
            return;
        }

        Intent intent = new Intent("com.pengenerations.adp601.sdkdemo.activity.PenlinkerVideoActivity");
        Bundle linkInfo = new Bundle();

        String videoPath = CommonDefine.PATH_RESOURCES_ROOT + "/" + m_documentInfo.File_Guid + "/contents/" + linkURI;
        // The receiving video activity has to read this key exactly as spelled, from the bundle
        // stored under "MSG_ACTION_PLAY_MOVIE".
        linkInfo.putString("MSG_PENLINKER_INTENT_KEY_LINI_VIDEO_URI", videoPath);

        intent.putExtra("MSG_ACTION_PLAY_MOVIE", linkInfo);
        m_context.startActivity(intent);
    }

    @Override
    public void setDocumentInfo(DocumentInfo docInfo) {
        Log.d(TAG, "#### setDocumentInfo()");
        // A later call replaces the document, and all following audio, image and video paths use
        // the new GUID.
        m_documentInfo = docInfo;
    }

    public void actionHandler_undefine(String actionCode, String actionName, String link1, String link2, String link3) {
        // The parameters are copied into final locals so the anonymous Runnable can capture them.
        final String _code = actionCode;
        final String _name = actionName;
        final String _link1 = link1;
        final String _link2 = link2;
        final String _link3 = link3;

        try {
            // Posting defers the dialog to the Handler's thread, so it is built there even when
            // the tap arrives on another thread.
            m_handler.post(new Runnable() {
                @Override
                public void run() {
                    runComplexListDialog(_code, _name, _link1, _link2, _link3);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Exception " + e.getMessage());
        }
    }
    private void runComplexListDialog(String actionCodem, String actionName, String link1, String link2, String link3) {

        ArrayList<ComplexListItem> item = new ArrayList<ComplexListItem>();
        ComplexListItem item1 = new ComplexListItem("Code : " + actionCodem);
        ComplexListItem item2 = new ComplexListItem("Name : " + actionName);
        ComplexListItem item3 = new ComplexListItem("Link1: " + link1);
        ComplexListItem item4 = new ComplexListItem("Link2: " + link2);
        ComplexListItem item5 = new ComplexListItem("Link3: " + link3);

        item.add(item1);
        item.add(item2);
        item.add(item3);
        item.add(item4);
        item.add(item5);

        ComplexListDialog complexListDlg = new ComplexListDialog(m_context, "Undefined Action Info", "Below action is not implemented");
        complexListDlg.setContents(item);
        complexListDlg.setOnItemClickListener(null);
        complexListDlg.show();
    }

}
