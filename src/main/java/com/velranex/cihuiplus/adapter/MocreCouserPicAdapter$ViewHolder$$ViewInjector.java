/*
 * Binds the two views of a MocreCouserPicAdapter.ViewHolder row. inject finds each id in the
 * source through the finder, casts the view to the field's type and stores it on the holder. reset
 * clears both fields again.
 */
package com.velranex.cihuiplus.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.im.view.swipemenulistview.RoundCornerImageView;
import com.raltadex.kouyu.suzhou.R;

public class MocreCouserPicAdapter$ViewHolder$$ViewInjector<T extends MocreCouserPicAdapter.ViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView is given the field name, so a layout without this id is reported
		// against previewImgView.
		view = (View) finder.findRequiredView(source, R.id.perview_roundCorImgView, "field 'previewImgView'");
		target.previewImgView = (RoundCornerImageView) finder.castView(view, R.id.perview_roundCorImgView, "field 'previewImgView'");
		view = (View) finder.findRequiredView(source, R.id.materialName_tView, "field 'materialName_tView'");
		target.materialName_tView = (TextView) finder.castView(view, R.id.materialName_tView, "field 'materialName_tView'");
	}

	@Override public void reset(T target) {
		target.previewImgView = null;
		target.materialName_tView = null;
	}
}
