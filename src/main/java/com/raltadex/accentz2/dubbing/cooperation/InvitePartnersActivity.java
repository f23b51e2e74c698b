/*
 * Lets the user pick dubbing partners, either chosen classmates or the whole school, and hands the
 * choice on. A popup under selectTView switches between the two modes and shows either the student
 * list or the school-wide notice. The list comes from the findAllShareFriendForPhone request and
 * is shown in onNetSuccess. checkedCount is kept by the select-all row, the refresh button,
 * setOnItemClick and the popup, and only drives the OK button's colour. The OK button builds
 * invitedState and ids, then either returns them as a result or opens Workshop2Activity, depending
 * on the dubbing_type extra.
 */
package com.raltadex.accentz2.dubbing.cooperation;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.raltadex.accentz2.adapter.ChooseStudentAdapter2;
import com.raltadex.accentz2.adapter.ListPopupWindowsAdapter;
import com.raltadex.accentz3.kazeik.BaseActivity;
import com.raltadex.accentz2.model.ShareModle;
import com.raltadex.accentz2.model.ShareStudent;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.utils.ClassUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 邀请配音伙伴
 */
public class InvitePartnersActivity extends BaseActivity {
	@InjectView(R.id.title_textView)
	TextView title_textView;
	@InjectView(R.id.refresh_imgView)
	ImageView refresh_imgView;
	@InjectView(R.id.back_imgView)
	ImageView back_imgView;
	@InjectView(R.id.select_invitePartners_tView)
	TextView selectTView;
	
	@InjectView(R.id.chooseAllStu)
	RelativeLayout chooseAllStu;
	@InjectView(R.id.iv_choice)
	CheckBox mAllCheckedCheckBox;
	@InjectView(R.id.student_listView)
	ListView stuListView;
	@InjectView(R.id.error_tView)
	TextView error_tView;
	@InjectView(R.id.selectAllStu_tView)
	TextView selectSchoolStu_tView;
	@InjectView(R.id.ok_button)
	Button ok_button;
	
	/**
	 * Popup labels, filled on the first showPopWindow call and compared against the tapped row to
	 * pick the mode.
	 */
	private String choose_classmates;
	private String choose_school_classmates;
	private ChooseStudentAdapter2 adapter;
	/**
	 * Last parsed list response; null until a reply parses, which the select-all row and the OK
	 * button check before using it.
	 */
	private ShareModle modele;
	/**
	 * Number of ticked students as last counted; read only for the OK button colour and the
	 * select-all comparison.
	 */
	private int checkedCount;
	int dubbing_type;

	@Override
	public void initWeight() {
		ClassUtil.saveActivity(this);
		title_textView.setText(getResources().getString(R.string.invitePartners));
		// The checkbox only mirrors state; taps go to the surrounding chooseAllStu row instead.
		mAllCheckedCheckBox.setClickable(false);
		chooseAllStu.setBackgroundColor(getResources().getColor(R.color.friensChat_bg));
		chooseAllStu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (modele == null) {
					ToastUtils.show(InvitePartnersActivity.this, "数据加载失败，请检查网络");
				} else {
					// Toggles every student through the model, then sets checkedCount to the
					// adapter size, e.g. 12 rows gives 12, or 0 when unticking.
					mAllCheckedCheckBox.setChecked(!mAllCheckedCheckBox.isChecked());
					modele.setAllChecked(mAllCheckedCheckBox.isChecked());
					adapter.notifyDataSetChanged();
					if (mAllCheckedCheckBox.isChecked()) {
						checkedCount = adapter.getCount();
					} else {
						checkedCount = 0;
					}
					refreshOkButton();
				}
			}
		});
		refresh_imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinkedList<String> values = new LinkedList<String>();
				values.add(AccentZSharedPreferences.getStuId(InvitePartnersActivity.this));
				requestHttp("findAllShareFriendForPhone", values);
				// The count is zeroed so the button turns grey while the list reloads; the
				// adapter's ticks are not changed here.
				checkedCount = 0;
				refreshOkButton();
			}
		});
		back_imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		selectTView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopWindow(v);
			}
		});
		ok_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String invitedState;
				String ids;
				String coNames="";
				// The mode is read from the dropdown label. Only the classmates label takes this
				// branch; any other text, including the label shown before the popup is used, goes
				// to the whole-school branch with ids of -1.
				if (getResources().getString(R.string.choose_classmates).equals(selectTView.getText())) {
					invitedState = "1";
					if (modele == null || modele.getStudents().isEmpty()) {
						ToastUtils.show(InvitePartnersActivity.this, "请选择分享的同学");
						return;
					}
					StringBuffer names = new StringBuffer();
					StringBuffer CheckedStuIds=new StringBuffer();
					ArrayList<ShareStudent> allStu = (ArrayList<ShareStudent>) adapter.getListData();
					for (int i = 0; i < allStu.size(); i++) {
						if (allStu.get(i).isChecked) {
							// Each ticked uid is followed by '@' and each name by ','. For uids 5
							// and 9 this yields 5@9@, and the substring below cuts the last
							// character to give 5@9.
							CheckedStuIds.append(allStu.get(i).uid + "@");
							names.append(allStu.get(i).name + ",");
						}
					}
					// nobody checked: nothing to trim
					if (CheckedStuIds.length() == 0) {
						ToastUtils.show(InvitePartnersActivity.this, "请选择分享的同学");
						return;
					}
					coNames=names.toString().substring(0,names.toString().length()-1);
					ids = CheckedStuIds.toString().substring(0,CheckedStuIds.toString().length()-1);
				}else{
					invitedState = "1";
					ids= "-1";
				}
				Log.e("选中的同学有:",coNames);
				System.out.println("选中的同学类型："+invitedState);
				System.out.println("选中的同学有：\r\n"+ids);
				Intent intent=new Intent();
				intent.putExtra("invitedState",invitedState);
				intent.putExtra("ids",ids);
				// Read again from the intent with the same default of 2. A value of 1 returns the
				// extras to the caller with result code 0 and closes; anything else saves the
				// user's alias plus the partner names and opens Workshop2Activity.
				int dubbing_type=getIntent().getIntExtra("dubbing_type", 2);
				if (dubbing_type==1) {
					setResult(0,intent);
					finish();
				}else{
					AccentZSharedPreferences.setCoDubbingName(InvitePartnersActivity.this,
							AccentZSharedPreferences.getAlias(InvitePartnersActivity.this)+","+coNames);
					intent.setClass(InvitePartnersActivity.this, Workshop2Activity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Recounts ticks straight from the adapter data and syncs the select-all box: 3 of 3 ticked
	 * checks it, 2 of 3 clears it, and an empty list (0 of 0) also checks it. With no data the
	 * count is just reset.
	 */
	public void setOnItemClick() {
		ArrayList<ShareStudent> allStu = (ArrayList<ShareStudent>) adapter.getListData();
		if (allStu != null) {
			checkedCount = 0;
			for (int i = 0; i < allStu.size(); i++) {
				if (allStu.get(i).isChecked==true) {
					checkedCount += 1;
				}
			}
			if (checkedCount == allStu.size()) {
				mAllCheckedCheckBox.setChecked(true);
			} else {
				mAllCheckedCheckBox.setChecked(false);
			}
			adapter.notifyDataSetChanged();
			refreshOkButton();
		} else {
			checkedCount=0;
			refreshOkButton();
		}
	}
	
	/**
	 * Only changes the colour; the button stays clickable with zero ticks, so the OK handler does
	 * its own empty check.
	 */
	private void refreshOkButton() {
		if (checkedCount > 0) {
			ok_button.setBackgroundColor(getResources().getColor(R.color.status_downloading));
		} else {
			ok_button.setBackgroundColor(getResources().getColor(R.color.gray_bg2));
		}
	}
	
	private void showPopWindow(View v) {
		// The popup is built once and reused, so its width is that of selectTView at the first
		// tap.
		if (popupWindow == null) {
			choose_classmates=getResources().getString(R.string.choose_classmates);
			choose_school_classmates=getResources().getString(R.string.choose_school_classmates);
			final List<String> strings=new ArrayList<String>();
			strings.add(choose_classmates);
			strings.add(choose_school_classmates);
			ListPopupWindowsAdapter listAdapter = new ListPopupWindowsAdapter(this, strings);
			LayoutInflater inflater = getLayoutInflater();
			View myView = inflater.inflate(R.layout.list_popupwindow2, null, false);
			ListView listView = (ListView) myView.findViewById(R.id.popupWindows_listView);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String title=strings.get(position);
					selectTView.setText(title);
					if (choose_classmates.equals(title)) {
						//选同学的，已请求服务器获取同学列表 
						if (adapter.getCount()<=0) {
							LinkedList<String> values = new LinkedList<String>();
							values.add(AccentZSharedPreferences.getStuId(InvitePartnersActivity.this));
							requestHttp("findAllShareFriendForPhone", values);
						}
						selectSchoolStu_tView.setVisibility(View.GONE);
						error_tView.setVisibility(View.GONE);
						chooseAllStu.setVisibility(View.VISIBLE);
						stuListView.setVisibility(View.VISIBLE);
						refresh_imgView.setVisibility(View.VISIBLE);
						setOnItemClick();
					}else if(choose_school_classmates.equals(title)){
						selectSchoolStu_tView.setVisibility(View.VISIBLE);
						chooseAllStu.setVisibility(View.GONE);
						stuListView.setVisibility(View.GONE);
						error_tView.setVisibility(View.GONE);
						refresh_imgView.setVisibility(View.GONE);
						// Set to 1 only so refreshOkButton shows the active colour; whole-school
						// mode needs no selection.
						checkedCount=1;
						refreshOkButton();
					}
					hidePopupWindow();
				}
			});
			popupWindow=new PopupWindow(myView, selectTView.getWidth(), LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
			popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_rectangle_01));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
		}
		popupWindow.showAsDropDown(v);
	}

	@Override
	public void initBundleData() {
		// Defaults to 2 when the extra is missing; only 1 changes the button label.
		dubbing_type=getIntent().getIntExtra("dubbing_type", 2);
		if (dubbing_type==1) {
			ok_button.setText(getResources().getString(R.string.Synthesis_and_send));
		}
	}

	@Override
	public void initData() {
		adapter = new ChooseStudentAdapter2(this);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_invite_partners);
	}

	@Override
	public void onNetSuccess(String tag, String result) {
		if ("findAllShareFriendForPhone".equals(tag)) {
			// Replaces modele whatever the outcome, and only result 1 counts as success. The
			// adapter is reattached on each success so the list shows the new data.
			modele = Commutil.useJsonReader(result, ShareModle.class);
			if (modele != null && modele.result == 1) {
				stuListView.setVisibility(View.VISIBLE);
				chooseAllStu.setVisibility(View.VISIBLE);
				error_tView.setVisibility(View.GONE);
				selectSchoolStu_tView.setVisibility(View.GONE);
				adapter.setListData(modele.data);
				stuListView.setAdapter(adapter);
			} else {
				selectSchoolStu_tView.setVisibility(View.GONE);
				stuListView.setVisibility(View.GONE);
				chooseAllStu.setVisibility(View.GONE);
				error_tView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onNetError(String tag, HttpException error, String msg) {
		// Any request failure hides the list and the school notice and shows the error text; the
		// tag is not checked.
		stuListView.setVisibility(View.GONE);
		selectSchoolStu_tView.setVisibility(View.GONE);
		error_tView.setVisibility(View.VISIBLE);
	}
}
