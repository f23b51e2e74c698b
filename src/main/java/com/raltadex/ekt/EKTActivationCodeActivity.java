/*
 * Screen where the user enters an activation code. The next action checks that the field is not
 * empty and the network is up, then sends the code as a checkActivateCode request. On status "0"
 * it opens EKTKouyuRegisterActivity with the code. When that screen returns result code 1000, this
 * screen passes the result and data to its own caller and closes.
 */
package com.raltadex.ekt;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.data.result.HttpUtil;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.bean.SimpleResult;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import net.sourceforge.simcpux.MyLog;

public class EKTActivationCodeActivity extends BaseActivity {

    @InjectView(R.id.title_textView)
    TextView titleTextView;
    @InjectView(R.id.activationCode_editText)
    EditText activationCodeEditText;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_activation_code_ekt);
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initWeight() {
        titleTextView.setText(getString(R.string.input_activation_code));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onNetSuccess(String tag, String response) {
        try {

            MyLog.d(getClass().toString(),"onNetSuccess() called with: response = [" + response + "]");
            // The raw response goes through CommonUtil.getRealJson before parsing; a parse error,
            // or a null status (a switch on a null String throws), ends in the catch and shows the
            // connection-failure toast.
            SimpleResult s = new Gson().fromJson(CommonUtil.getRealJson(response), SimpleResult.class);
            // A null result, as Gson gives for an empty body, shows nothing at all.
            if (s != null) {
                // Only status "0" is accepted; any other status shows the server's error message.
                switch (s.getStatus()) {
                    case "0":
                        Intent intentRegister = new Intent(this, EKTKouyuRegisterActivity.class);
                        intentRegister.putExtra("title", getString(R.string.fill_in_personal_information));
                        // The code is read from the field again here, not taken from the request
                        // parameters.
                        intentRegister.putExtra("activationCode", activationCodeEditText.getText().toString());
                        // Request code 2000 is matched in onActivityResult.
                        startActivityForResult(intentRegister, 2000);
                        break;
                    default:
                        ToastUtils.show(this, s.getErrorMessage());
                        break;

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, getString(R.string.connect_failuer_toast));
        }
    }

    @Override
    public void onNetError(String tag, HttpException error, String msg) {
        ToastUtils.show(this, getString(R.string.connect_failuer_toast));
    }


    @OnClick({R.id.back_imgView, R.id.nextAction_textView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imgView:
                onBackPressed();
                break;
            case R.id.nextAction_textView:
                // Empty input is stopped here with a prompt and is never sent.
                if (TextUtils.isEmpty(activationCodeEditText.getText().toString())) {
                    ToastUtils.show(this, getString(R.string.please_input_activation_code));
                } else {
                    checkActivationCode();
                }

                break;
        }
    }

    private void checkActivationCode() {
        if (!HttpUtil.checkNetworkConnectionState(EKTActivationCodeActivity.this)) {
            ToastUtils.show(this, getString(R.string.net_close));
        } else {
            ArrayList<String> params = new ArrayList<String>();
            params.add(activationCodeEditText.getText().toString());
            // The tag names the request, but onNetSuccess does not read it, so every successful
            // reply is handled as this check.
            requestGetNetData("checkActivateCode", params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; a back press from the register screen, or any other result,
        // leaves this screen open.
        if (requestCode == 2000 && 1000 == resultCode) {
            setResult(1000, data);
            finish();
        }
    }
}
