/*
 * Shows one picture full screen. A "uri" extra wins over "picurl"; a uri without a scheme is read
 * as a file path. GlideUtils loads it with iv_default for placeholder and error, and a tap on the
 * image closes the screen.
 */
package com.raltadex.im.emchat.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.io.File;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;

/** Shows one picture (extra "uri" or "picurl") full screen; a tap closes it. */
public class ShowBigImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_big_image);
        ImageView image = (ImageView) findViewById(R.id.show_big_image_iv);
        Uri uri = getIntent().getParcelableExtra("uri");
        String picUrl = getIntent().getStringExtra("picurl");
        Object model = picUrl;
        if (uri != null) {
            // A bare path such as /sdcard/a.jpg parses with no scheme, so it is loaded as a File;
            // a uri with a scheme is passed as it is.
            model = uri.getScheme() == null ? new File(uri.getPath()) : uri;
        }
        // With neither extra there is nothing to load, and the image stays as the layout sets it.
        if (model != null) {
            GlideUtils.loadImage(GlideUtils.getRequestManager(this), model, image,
                    R.drawable.iv_default, R.drawable.iv_default);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
