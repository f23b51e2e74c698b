/*
 * Builds Base64 request strings by passing positional field arrays to MyHttpUtils, unwraps answer
 * text into plain JSON, and holds file and storage helpers. createSendInfo and createWordBookInfo
 * differ in how many leading fields they map, and the other create methods forward to one of them.
 * downloadImg and AudioFileDownLoader share saveUrlToFile, which writes into a given file and
 * reports whether it ended up non-empty.
 */
package com.raltadex.accentz2.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltadex.jni.QRLC;
import com.raltadex.jni.model.LockInfo;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.login.ui.LoginActivity;
import com.raltadex.ycode.bean.MyRequestParams;
import com.raltadex.ycode.utils.MyHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Request encoding, answer unwrapping, storage paths and small shared helpers. */
public class CommonUtil {

    /**
     * Read once at class load, whereas getSdpath asks again on each call.
     */
    public static final String BASE_PATH_SD = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String BASE_PATH_raltadex = "/raltadex";
    public static final String SDCARD_GRAMMER_DATA_MODEL = "/raltadex/accentz/Data";
    public static final String errorTxtNameDanci = "error_danci.txt";
    public static String FILE_ROOT = "";
    public static String FILE_RECORD = "";

    public static String createSendInfo(Context context, String[] info) {
        return createSendInfo(context, info, null);
    }

    /**
     * info needs at least seven entries: the first seven fill the fixed fields and the rest go in
     * as the argument list, so exactly seven entries give an empty list. domain stays null unless
     * the login or shuttle variant passes one.
     */
    public static String createSendInfo(Context context, String[] info, String domain) {
        return MyHttpUtils.getBase64StringByParams(new MyRequestParams(info[0], info[1], info[2], info[3],
                info[4], info[5], info[6], tail(info, 7), domain));
    }

    public static String createSendInfoSign(Context context, String[] info) {
        return createSendInfo(context, info, null);
    }

    public static String createSendInfoForLogin(Context context, String[] info, String domain) {
        return createSendInfo(context, info, domain);
    }

    public static String createSendInfo_app(Context context, String[] info) {
        return createSendInfo(context, info, null);
    }

    public static String createhomeViewpager(Context context, String[] info) {
        return createSendInfo(context, info, null);
    }

    public static String createSendInfoForShuttle(Context context, String[] info, String domain) {
        return createSendInfo(context, info, domain);
    }

    /**
     * Needs at least six entries. info[0] fills the first field, the second field stays null,
     * info[1] to info[5] fill the next five, and the rest are the arguments. For example, the word
     * tasks send their six-entry head followed by their own params.
     */
    public static String createWordBookInfo(Context context, String[] info) {
        return MyHttpUtils.getBase64StringByParams(new MyRequestParams(info[0], null, info[1], info[2],
                info[3], info[4], info[5], tail(info, 6), null));
    }

    public static String createWordBookInfoSign(Context context, String[] info) {
        return createWordBookInfo(context, info);
    }

    public static String getBase64Request(Context context, String action, String[] params) {
        return MyHttpUtils.getBase64StringByParams(new MyRequestParams(context, action,
                params == null ? null : Arrays.asList(params)));
    }

    /**
     * Math.min keeps copyOfRange from starting past the end, so a short array gives an empty list.
     */
    private static List<String> tail(String[] info, int from) {
        return Arrays.asList(Arrays.copyOfRange(info, Math.min(from, info.length), info.length));
    }

    /**
     * Returns "" for null. A response wrapped as a JSON string literal is decoded once: for
     * example, the quoted "{\"a\":1}" becomes {"a":1}. If that decoding fails, the trimmed quoted
     * text is returned unchanged.
     */
    public static String getRealJson(String response) {
        if (response == null) {
            return "";
        }
        String s = response.trim();
        // A leading byte-order mark would otherwise stop the quote test here, and callers'
        // startsWith("{") checks, from matching.
        if (s.startsWith("\uFEFF")) {
            s = s.substring(1).trim();
        }
        if (s.length() >= 2 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
            try {
                String inner = new Gson().fromJson(s, String.class);
                if (inner != null) {
                    return inner.trim();
                }
            } catch (Exception ignored) {
            }
        }
        return s;
    }

    public static String getSdpath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean canWriteOnSDcard(long size) {
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return false;
            }
            StatFs stat = new StatFs(getSdpath());
            // Requires strictly more free bytes than size. An unmounted card or any StatFs failure
            // answers false.
            return stat.getAvailableBytes() > size;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLockThrough(QRLC qrlc, LockInfo lockInfo, String path, String key) {
        // Passes only when the native check returns 0; a null checker never passes.
        return qrlc != null && qrlc.checkCoursewareLock(path, key, lockInfo) == 0;
    }

    public static String getMyHaveString(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        return TextUtils.join(",", ids);
    }

    /**
     * Rounds to a whole percent: 1 of 3 gives 33% and 2 of 3 gives 67%. A zero or negative total
     * gives 0% rather than dividing.
     */
    public static String getMyBaifenbi(int part, int total) {
        if (total <= 0) {
            return "0%";
        }
        return Math.round(part * 100f / total) + "%";
    }

    public static String getCreatData() {
        // Builds a new SimpleDateFormat on each call, so concurrent callers never share one; the
        // time shown is the device's local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static boolean checkDaycare(Context context, int kind) {
        return false;
    }

    public static void getCorrectModel(String classTrail, Context context) {
        // Only the value "2" changes the stored mode; any other value, null included, leaves it as
        // it was.
        if ("2".equals(classTrail)) {
            AccentZSharedPreferences.setNoPayMode(context, R.id.lyms_iv_select);
        }
    }

    public static void setTextViewDrawble(TextView textView, Drawable drawable, int width, int height,
                                          int position, int padding) {
        if (textView == null || drawable == null) {
            return;
        }
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
        // first; width and height are in pixels.
        drawable.setBounds(0, 0, width, height);
        // 2 puts the drawable on top, 3 on the right and 4 at the bottom; any other value puts it
        // on the left.
        switch (position) {
            case 2:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case 3:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 4:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
        }
        textView.setCompoundDrawablePadding(padding);
    }

    public static void showConflictDialog(final Activity activity) {
        // Showing a dialog for a finishing activity can fail, so such calls do nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.notice)
                .setMessage("您的账号已在其他设备登录，请重新登录")
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AccentZSharedPreferences.setAutoLogin(activity, false);
                        Intent intent = new Intent(activity, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK drops every activity of the task, so Back
                        // cannot return to the screens of the signed-out session.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                })
                .show();
    }

    public static boolean downloadImg(String url, String path, boolean isCover) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Without isCover, an existing non-empty file is kept and reported as success without any
        // network access.
        if (!isCover && file.exists() && file.length() > 0) {
            return true;
        }
        // The download goes to a .part file, so a failed download leaves the old file in place.
        // The old file is deleted only after a complete download, and the result is whether the
        // rename then succeeds.
        File part = new File(path + ".part");
        if (!saveUrlToFile(url, part)) {
            return false;
        }
        if (file.exists()) {
            file.delete();
        }
        return part.renameTo(file);
    }

    /**
     * Package-private helper for downloadImg and AudioFileDownLoader: it creates missing parent
     * directories, follows redirects and accepts only 2xx statuses.
     */
    static boolean saveUrlToFile(String url, File target) {
        HttpURLConnection conn = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setInstanceFollowRedirects(true);
            int code = conn.getResponseCode();
            // A status outside 2xx returns false before target is opened, so an existing target is
            // left untouched.
            if (code < 200 || code >= 300) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // An empty body counts as failure even though the file was written.
            return target.length() > 0;
        } catch (Exception e) {
            // Any exception, such as a read timing out after 30 s in the middle of the copy,
            // deletes the partial target.
            target.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
