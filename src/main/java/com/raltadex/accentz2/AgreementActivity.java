/*
 * Shows the privacy agreement screen and acts on the user's choice.
 * AgreementActivity$$ViewInjector fills the three view fields, and initWeight wires up the buttons
 * and the agreement text. Declining, by button or by the back key, calls
 * ClassUtil.deleteCoverActivity and closes the screen. Accepting opens CoverActivity, stores the
 * agreed flag and starts the application's UMeng and push setup before closing.
 */
package com.raltadex.accentz2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.CoverActivity;
import com.raltadex.ycode.utils.ClassUtil;
import com.lidroid.xutils.exception.HttpException;

/**
 * 弹出是否同意隐私协议
 *
 */
public class AgreementActivity extends BaseActivity {

    @InjectView(R.id.tv_agreement)
    TextView tvAgreement;
    @InjectView(R.id.btn_noAgreement)
    Button btnNoAgreement;
    @InjectView(R.id.btn_agreement_start)
    Button btnAgreementStart;


    @Override
    public void initLayout() {
        setContentView(R.layout.layout_agreement);
    }



    @Override
    public void initBundleData() {

    }

    @Override
    public void onBackPressed() {
        // Backing out is handled like declining: the cover activity is also removed through
        // ClassUtil.
        super.onBackPressed();
        ClassUtil.deleteCoverActivity();
        finish();
    }

    @Override
    public void initWeight() {
        btnNoAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassUtil.deleteCoverActivity();
                finish();
            }
        });
        btnAgreementStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AgreementActivity.this,CoverActivity.class));
                // The flag is stored before the application's UMeng and push setup is started on
                // the next two lines.
                AccentZSharedPreferences.setisAlreadySecret(getApplicationContext(), true);
                ((AccentZApplication) getApplication()).initUMeng();
                ((AccentZApplication) getApplication()).initPushs();
                finish();
            }
        });


        SpannableString textSpan = getClickableSpan();
        tvAgreement.setText(textSpan);
        // LinkMovementMethod is needed for the clickable spans in the text to react to taps;
        // without it they would only be displayed.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void initData() {

    }

    @Override
    public void onNetSuccess(String tag, String info) {

    }

    @Override
    public void onNetError(String tag, HttpException arg0, String arg1) {

    }

    private SpannableString getClickableSpan() {
        //设置超链接内容
        String conString;
        String childProTest = getString(R.string.childProtect_bracket);
        String userAgree = getString(R.string.userAgreement_bracket);
        String privacyPolicy = getString(R.string.privacyPolicy_bracket);

        // Only the privacy-policy string is substituted into the agreement format string;
        // Commutil.getOnclickAgreement then turns the result into the spannable text.
        conString = getString(R.string.text_agreement_10_ekt, privacyPolicy);

       final SpannableString spannableString = Commutil.getOnclickAgreement(this, conString);

        return spannableString;

    }


    /**
     * The annotation silences the lint check for a Parcelable class without a CREATOR field, which
     * subclasses of UnderlineSpan trigger.
     */
    @SuppressLint("ParcelCreator")
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Turns off the underline that UnderlineSpan would otherwise draw, leaving the rest of
            // the paint state unchanged.
            ds.setUnderlineText(false);
        }
    }
}
