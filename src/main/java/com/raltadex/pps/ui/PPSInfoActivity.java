/*
 * Reads the work from the intent in initBundleData and fills the views in initWeight, which leaves
 * them unfilled when no work was passed.
 */
package com.raltadex.pps.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.model.Ppsitem;
import com.raltadex.pps.util.GlideUtils;

/**
 * One photo-say work (extra "ppsitem"): its picture, its three words, its title and author; its share button
 * opens PPSShareActivity with the work.
 */
public class PPSInfoActivity extends TitleBarActivity {
	private Ppsitem ppsitem;
	private String type;

	public PPSInfoActivity() {
		super(R.layout.activity_pps_info, R.string.screens_title_pps_info);
	}

	@Override
	public void initBundleData() {
		ppsitem = getIntent().getParcelableExtra("ppsitem");
		type = getIntent().getStringExtra("type");
	}

	@Override
	public void initWeight() {
		super.initWeight();
		if (ppsitem == null) {
			return;
		}
		((TextView) findViewById(R.id.tv_pps_info_title)).setText(ppsitem.title);
		((TextView) findViewById(R.id.tv_pps_info_user)).setText(ppsitem.userName);
		// The three words go one per line and are written only when first is set; otherwise the
		// text view keeps its layout text.
		if (ppsitem.first != null) {
			((TextView) findViewById(R.id.tv_pps_info_words)).setText(ppsitem.first + "\n" + ppsitem.second + "\n" + ppsitem.third);
		}
		// The picture request is tied to this activity through its RequestManager.
		GlideUtils.loadImage(GlideUtils.getRequestManager(this), ppsitem.imgUrl, (ImageView) findViewById(R.id.iv_pps_info_picture));
		findViewById(R.id.tv_pps_info_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same work is handed on under the same "ppsitem" key, so the share screen
				// reads it as this screen did.
				startActivity(new Intent(PPSInfoActivity.this, PPSShareActivity.class).putExtra("ppsitem", ppsitem));
			}
		});
	}
}
