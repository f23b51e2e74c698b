/*
 * Binds each MockBean.MockItemBean to a recycled layout_hw_item row, writing labelled name, start,
 * deadline, attempt count, requirement and a completed/total figure. Tapping the access view
 * passes the row position back to OnlineMockListActivity.onItemEvent. Tapping the content area
 * opens a scrollable dialog with the full requirement text. View lookups are cached in a SubView
 * stored as the row's tag, so findViewById runs once per inflated row and each rebind only
 * rewrites text and listeners.
 */
package com.raltadex.accentz2.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.OnlineMockListActivity;
import com.raltadex.accentz2.kazeik.bean.MockBean;
import com.raltadex.kouyu.suzhou.R;

public class MockAdapter extends MyBaseAdapter<MockBean.MockItemBean> {

    OnlineMockListActivity context;
    /**
     * Holds the requirement dialog most recently built by showHomeWorkContent; its confirm button
     * dismisses whichever dialog this field refers to at click time.
     */
    Dialog dialog;

    public MockAdapter(OnlineMockListActivity cont) {
        super(cont);
        this.context = cont;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SubView subView;
        // A null convertView means a fresh row, so it is inflated and its children cached;
        // otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_hw_item, parent, false);
            subView = new SubView();
            subView.tv_hw_type = (TextView) convertView.findViewById(R.id.hw_type);
            subView.hw_titleName = (TextView) convertView.findViewById(R.id.hw_titleName);
            subView.hw_startTime = (TextView) convertView.findViewById(R.id.hw_startTime);
            subView.hw_endTime = (TextView) convertView.findViewById(R.id.hw_endTime);
            subView.hw_num = (TextView) convertView.findViewById(R.id.hw_num);
            subView.hw_content = (TextView) convertView.findViewById(R.id.hw_content);
            subView.hw_finish = (TextView) convertView.findViewById(R.id.hw_finish);
            subView.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            subView.tv_access = (TextView) convertView.findViewById(R.id.hw_access);
            convertView.setTag(subView);
        } else {
            subView = (SubView) convertView.getTag();
        }

        // 绑定数据
        final MockBean.MockItemBean bean = getListData().get(position);
        subView.hw_titleName.setText("名称：" + bean.examDefinedName);
        subView.hw_startTime.setText("开始：" + bean.startTime);
        subView.hw_endTime.setText("截止：" + bean.endtime);
        subView.hw_num.setText("次数：" + bean.totalNumber + "次");
        subView.hw_content.setText("要求：" + bean.content);
        // Completion shows done over total, e.g. compNum 3 and totalNumber 5 give "3/5".
        subView.hw_finish.setText(bean.compNum + "/" + bean.totalNumber);
        // Listeners are replaced on every bind, so a recycled row reports its current position,
        // not the one it was first inflated for.
        subView.tv_access.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		context.onItemEvent(position);
			}
        	
        });

        final TextView tv = subView.hw_content;
        subView.rl_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog opens only when the requirement text takes exactly two lines; with
                // one, three or zero lines (not yet laid out) the tap does nothing.
                if (tv.getLineCount() == 2) {
                    showHomeWorkContent(bean.content);
                }

            }
        });
        return convertView;
    }

    private void showHomeWorkContent(String s) {
        // A null or empty requirement shows a toast that the item has no requirement instead of
        // opening the dialog.
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(context, "该条作业没有作业要求!", Toast.LENGTH_SHORT).show();
        } else {
            dialog = new Dialog(context, R.style.dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The back key closes the dialog, but touches outside it do not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.tipdialog);
            TextView tip_title = (TextView) dialog.findViewById(R.id.tip_title);
            tip_title.setText("测评要求");
            TextView tip_tv = (TextView) dialog.findViewById(R.id.tip_tv);
            tip_tv.setText(s);
            // Lets requirement text longer than the view scroll inside it.
            tip_tv.setMovementMethod(ScrollingMovementMethod.getInstance());

            TextView tip_btn = (TextView) dialog.findViewById(R.id.tip_btn);
            tip_btn.setText("确定");
            tip_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Any exception thrown while dismissing is ignored.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Caches a row's child views so getView does not search the layout on each rebind.
     */
    static class SubView {
        TextView tv_hw_type;
        TextView hw_titleName;
        TextView hw_startTime;
        TextView hw_endTime;
        TextView hw_num;
        TextView hw_content;
        TextView hw_finish;
        RelativeLayout rl_content;
        TextView tv_access;
    }
    
    /**
     * Builds a dialog from follow_pracitce_single_dialog that shows msg with a "确定" button, which
     * dismisses and then cancels it; each call makes its own local dialog, separate from the
     * dialog field.
     */
    private void showAlert(String msg) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.follow_pracitce_single_dialog);
		Button ldms_btn = (Button) dialog.findViewById(R.id.ldms_btn);
		TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
		tv_content.setText(msg);
		ldms_btn.setText("确定");
		ldms_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				dialog.cancel();
			}
		});
		dialog.show();
	}
}
