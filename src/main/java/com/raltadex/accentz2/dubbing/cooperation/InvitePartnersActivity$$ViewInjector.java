/*
 * Binds the invite-partners screen's views into the activity's fields and clears them again.
 * inject looks up each of ten layout ids in the source through the ButterKnife finder, casts the
 * found view to the field's type and stores it on the target. reset sets the same ten fields back
 * to null, so the two lists must stay in step when a field is added or removed.
 */
package com.raltadex.accentz2.dubbing.cooperation;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class InvitePartnersActivity$$ViewInjector<T extends InvitePartnersActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent, so every id here must
   * exist in the inflated layout. The description names the field rather than the id, which is why
   * R.id.iv_choice reports mAllCheckedCheckBox and R.id.selectAllStu_tView reports
   * selectSchoolStu_tView.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textView, "field 'title_textView'");
    target.title_textView = finder.castView(view, R.id.title_textView, "field 'title_textView'");
    view = finder.findRequiredView(source, R.id.refresh_imgView, "field 'refresh_imgView'");
    target.refresh_imgView = finder.castView(view, R.id.refresh_imgView, "field 'refresh_imgView'");
    view = finder.findRequiredView(source, R.id.back_imgView, "field 'back_imgView'");
    target.back_imgView = finder.castView(view, R.id.back_imgView, "field 'back_imgView'");
    view = finder.findRequiredView(source, R.id.select_invitePartners_tView, "field 'selectTView'");
    target.selectTView = finder.castView(view, R.id.select_invitePartners_tView, "field 'selectTView'");
    view = finder.findRequiredView(source, R.id.chooseAllStu, "field 'chooseAllStu'");
    target.chooseAllStu = finder.castView(view, R.id.chooseAllStu, "field 'chooseAllStu'");
    view = finder.findRequiredView(source, R.id.iv_choice, "field 'mAllCheckedCheckBox'");
    target.mAllCheckedCheckBox = finder.castView(view, R.id.iv_choice, "field 'mAllCheckedCheckBox'");
    view = finder.findRequiredView(source, R.id.student_listView, "field 'stuListView'");
    target.stuListView = finder.castView(view, R.id.student_listView, "field 'stuListView'");
    view = finder.findRequiredView(source, R.id.error_tView, "field 'error_tView'");
    target.error_tView = finder.castView(view, R.id.error_tView, "field 'error_tView'");
    view = finder.findRequiredView(source, R.id.selectAllStu_tView, "field 'selectSchoolStu_tView'");
    target.selectSchoolStu_tView = finder.castView(view, R.id.selectAllStu_tView, "field 'selectSchoolStu_tView'");
    view = finder.findRequiredView(source, R.id.ok_button, "field 'ok_button'");
    target.ok_button = finder.castView(view, R.id.ok_button, "field 'ok_button'");
  }

  /**
   * Nulls exactly the fields that inject assigned, in the same order.
   */
  @Override public void reset(T target) {
    target.title_textView = null;
    target.refresh_imgView = null;
    target.back_imgView = null;
    target.selectTView = null;
    target.chooseAllStu = null;
    target.mAllCheckedCheckBox = null;
    target.stuListView = null;
    target.error_tView = null;
    target.selectSchoolStu_tView = null;
    target.ok_button = null;
  }
}
