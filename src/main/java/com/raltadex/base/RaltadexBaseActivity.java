/*
 * Base activity that runs the runtime-permission flow for one permission at a time.
 * requestPermission checks the grant, may explain the reason in a dialog before asking the system,
 * and routes the outcome to the overridable hooks onRequestPermissionSuccess,
 * onRequestPermissionFailure, onRequestPermissionCancel and onRequestPermissionGoSetting.
 * isRequestPermission is set on every request and cleared on success or when either
 * settings-dialog button is pressed, while isReasonDialogShowing keeps reason dialogs from
 * stacking. toSettingPermissionDialog offers the app's system settings page. It also creates a
 * LocalBroadcastManager in onCreate and mirrors a cover flag into the application object.
 */
package com.raltadex.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;

import net.sourceforge.simcpux.MyLog;

public class RaltadexBaseActivity extends FragmentActivity {
    /**
     * Local broadcast manager for this process; it is null until onCreate runs, so subclasses can
     * use it only after super.onCreate.
     */
    protected LocalBroadcastManager lbm;
    /**
     * True from the moment requestPermission is called until the success hook or a settings-dialog
     * button clears it; a failure or a cancelled reason dialog leaves it true.
     */
    protected boolean isRequestPermission=false;
    /**
     * The settings prompt currently on screen, if any; it is replaced on each
     * toSettingPermissionDialog call and set to null when either of its buttons is pressed.
     */
    protected Dialog permissionDialog;
    /**
     * Local copy of the cover flag last passed to setIsCoveryAction.
     */
    protected boolean isCoverActivty=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lbm = LocalBroadcastManager.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the flag both on the application object and in isCoverActivty; the cast throws
     * ClassCastException if the application context is not an AccentZApplication.
     */
    public void setIsCoveryAction(boolean iscover){
        ((AccentZApplication)(getApplicationContext())).setIsCoverActivy(iscover);
        isCoverActivty=iscover;
    }

    /**
     * 检测运行时权限
     * @param activity
     * @param permission
     * @return
     */
    public boolean checkPermission(Activity activity, String permission) {
        MyLog.e(getClass().getName(), "checkPermission() called with: activity = [" + activity + "], permission = [" + permission + "]");
        // Checks against the given activity rather than this one, and gives true only for
        // PERMISSION_GRANTED, so a denied permission gives false.
        return (ContextCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED);
    }
    /**
     * Set after show() and reset by the dismiss or cancel listeners, so a second call made while a
     * reason dialog is open does nothing.
     */
    private boolean isReasonDialogShowing = false;
    /**
     *
     * @param activity
     * @param permission
     * @param requestPermissionCode
     */
    public void requestPermission(Activity activity, String permission, int requestPermissionCode){
        // Passes a null reason, which skips the explanation dialog and goes straight to the system
        // prompt when the permission is missing.
        requestPermission(activity,permission,requestPermissionCode,null);
    }

    /**
     * 获取运行时权限
     * @param activity
     * @param permission
     * @param requestPermissionCode
     * @param reason
     */
    public void requestPermission(final Activity activity, final String permission, final int requestPermissionCode, String reason) {
        MyLog.e(getClass().getName(), "requestPermission() called with: permission = [" + permission + "], permissionCode = [" + requestPermissionCode + "]");
        // Set before the grant check, so it is true even when the permission is already held;
        // onRequestPermissionSuccess then clears it at once.
        isRequestPermission=true;
        if(ContextCompat.checkSelfPermission(activity, permission)
                != PackageManager.PERMISSION_GRANTED){
            if (reason != null) {
                // While a reason dialog is already up, a repeat call is dropped without asking the
                // system or calling any hook.
                if (!isReasonDialogShowing) {
                    AlertDialog dd = new AlertDialog.Builder(RaltadexBaseActivity.this,AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle("提示")
                            .setMessage(reason)
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button reaches the system prompt; its
                                    // answer comes back through onRequestPermissionsResult with
                                    // the same code.
                                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestPermissionCode);
                                    MyLog.d(getClass().getName(), "requestPermission: requestPermissions");
                                }
                            })
                            .setNegativeButton("不允许", null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // The negative button only closes the dialog and ends here;
                                    // this variant calls no failure or cancel hook.
                                    isReasonDialogShowing = false;
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    // The back key cancels the dialog; cancelling also dismisses
                                    // it, so both listeners run.
                                    isReasonDialogShowing = false;
                                }
                            })
                            .show();
                    // Applied after show(); it blocks only outside touches, and the back key can
                    // still cancel.
                    dd.setCanceledOnTouchOutside(false);
                    isReasonDialogShowing = true;
                }
            } else {
                // No reason was given, so the system is asked directly.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestPermissionCode);
                MyLog.d(getClass().getName(), "requestPermission: requestPermissions");
            }
        }else{
            // Already granted: success is reported at once with the caller's code, and no dialog
            // is shown.
            onRequestPermissionSuccess(requestPermissionCode);
        }
    }

    /**
     *
     * @param activity
     * @param permission
     * @param requestPermissionCode
     * @param reason
     * @param d 点击不允许的监听
     */
    public void requestPermission(final Activity activity, final String permission, final int requestPermissionCode, String reason, DialogInterface.OnClickListener d) {
        MyLog.e(getClass().getName(), "requestPermission() called with: permission = [" + permission + "], permissionCode = [" + requestPermissionCode + "]");
        isRequestPermission=true;
        if(ContextCompat.checkSelfPermission(activity, permission)
                != PackageManager.PERMISSION_GRANTED){
            if (reason != null) {
                if (!isReasonDialogShowing) {
                    AlertDialog dd = new AlertDialog.Builder(RaltadexBaseActivity.this,AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle("提示")
                            .setMessage(reason)
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestPermissionCode);
                                    MyLog.d(getClass().getName(), "requestPermission: requestPermissions");
                                }
                            })
                            .setNegativeButton("不允许", d)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Unlike the four-argument variant, a back-key cancel here
                                    // also calls onRequestPermissionCancel, while the negative
                                    // button goes to the supplied listener d, which may be null.
                                    isReasonDialogShowing = false;
                                    onRequestPermissionCancel();
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    isReasonDialogShowing = false;
                                }
                            })
                            .show();
                    dd.setCanceledOnTouchOutside(false);
                    isReasonDialogShowing = true;
                }
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestPermissionCode);
                MyLog.d(getClass().getName(), "requestPermission: requestPermissions");
            }
        }else{
            onRequestPermissionSuccess(requestPermissionCode);
        }
    }

    /**
     * 申请权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        MyLog.e(getClass().getName(), "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
        // Reads only the first result, which fits requestPermission asking for one permission per
        // call; an empty array, as when the request is interrupted, counts as failure.
        if(grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            onRequestPermissionSuccess(requestCode);
        }else {
            onRequestPermissionFailure(requestCode);
        }
    }

    /**
     * 申请权限成功回调
     * @param requestPermissionCode
     */
    public void onRequestPermissionSuccess(int requestPermissionCode){
        MyLog.e(getClass().getName(), "onRequestPermissionSuccess() called with: requestPermissionCode = [" + requestPermissionCode + "]");
        // Overrides should call super so the pending flag is cleared.
        isRequestPermission=false;
    }

    /**
     * 申请权限失败回调
     * @param requestPermissionCode
     */
    public void onRequestPermissionFailure(int requestPermissionCode){
        // The default only logs, so isRequestPermission stays set.
        MyLog.e(getClass().getName(), "onRequestPermissionFailure() called with: requestPermissionCode = [" + requestPermissionCode + "]");
    }

    /**
     * 点击取消后回调
     */
    public void onRequestPermissionCancel(){
        // Called from the cancel listener of the five-argument reason dialog and from the settings
        // dialog's left button.
        MyLog.e(getClass().getName(), "onRequestPermissionCancel() called ");

    }

    /**
     * 跳转到系统设置后回调
     */
    public void onRequestPermissionGoSetting(){
        // Called right after the settings page is started, not when the user returns from it.
        MyLog.e(getClass().getName(), "onRequestPermissionGoSetting() called ");

    }

    public void toSettingPermissionDialog(String noticeString){
        Log.e("WXT","类名===RaltadexBaseActivity===方法名===toSettingPermissionDialog: 重写的==");
        // Same as the two-argument form with finish false.
        toSettingPermissionDialog(noticeString,false);
    }
    /**
     * 到权限设置界面
     * @param noticeString
     * @param finish
     */
    public void toSettingPermissionDialog(String noticeString,boolean finish){
        MyLog.e("WXT","类名===RaltadexBaseActivity===方法名===toSettingPermissionDialog: ==调用了===");
        // Any earlier prompt is dismissed first, so only one settings dialog is on screen and the
        // field refers to the visible one.
        if (permissionDialog!=null&&permissionDialog.isShowing()){
            permissionDialog.dismiss();
        }
        permissionDialog= MyDialogUtils.getTwoBtnDialog(this,noticeString);
        // The dialog from MyDialogUtils must hold title_tView, left_btn and right_btn; the title
        // and the right label are overwritten here, and the left button keeps its own label.
        TextView titleView=(TextView)permissionDialog.findViewById(R.id.title_tView);
        titleView.setText(getResources().getString(R.string.requestPermission));
        Button left=(Button) permissionDialog.findViewById(R.id.left_btn);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                permissionDialog=null;
                // Left button: give up, clear the pending flag and report a cancel.
                isRequestPermission=false;
                onRequestPermissionCancel();
            }
        });
        TextView right=(TextView)permissionDialog.findViewById(R.id.right_btn);
        right.setText(getResources().getString(R.string.toSetting));
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                permissionDialog=null;
                isRequestPermission=false;
                // Marks on the application object that the user was sent to permission settings,
                // before the settings screen opens.
                AccentZApplication.getInstance().isSetingQuanxian=true;
                goToAppSetting();
                onRequestPermissionGoSetting();
            }
        });
        permissionDialog.show();
    }

    /**
     * Opens the system app-details page for this package, where the user can grant permissions by
     * hand; for a package named a.b the data URI is package:a.b.
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
