/*
 * Shows the success screen after a cooperative dubbing is published, and lets the user share the
 * work or open their dubbing records. The work comes in as an UpServerBack in the intent's bundle,
 * and the title, user name, star rating and avatar are filled from it and from stored preferences.
 * Sharing to the four social targets takes two steps. onClick stores the tapped view id in
 * clickShareViewId and flv2Mp4 sends a "dubbingTranscodingForPhone" request with the work's id.
 * When a non-empty video address comes back, onNetSuccess builds a share model and shareDubbing
 * sends it to the target the stored id picks.
 */
package com.raltadex.accentz3.dubbing.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.accentz2.dubbing.ShareUtil;
import com.raltadex.accentz3.kazeik.BaseActivity;
import com.raltadex.accentz2.kazeik.bean.PlazeBean;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz2.model.WebShareModel;
import com.raltadex.accentz3.plaza.ShareActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.DubbingUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.im.view.CircleImageView;
import com.raltadex.velranex.CoRecordActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;
import com.raltadex.ycode.bean.UpServerBack;
import com.lidroid.xutils.exception.HttpException;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要合作配音, 发布成功页面
 */
public class Release2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Values a caller may pass under INTENT_FROMACTIVITY; onClick compares only
     * FROMACTIVITY_MYRECORD, and FROMACTIVITY_FILMHW is not read in this class.
     */
    public static final String FROMACTIVITY_MYRECORD="fromActivity_myRecord";
    public static final String FROMACTIVITY_FILMHW="fromActivity_filmHw";
	private ImageView back;
	private RatingBar commentBar;

	private CircleImageView userPhoto;
	private TextView userName;
	private TextView tvHint;
	private TextView tvTitle;
	/**
	 * Boolean extra; when true, initData shows hwSuccess_reLayout. INTENT_FROMACTIVITY is a string
	 * extra naming the caller, checked when the record link is tapped.
	 */
	public static final  String  INTENT_ISHW="intent_isHw";
	public static final String INTENT_FROMACTIVITY="intent_fromActivity";

	/** 我要合作配音成功页面 */
	
	private RelativeLayout hwSuccess_reLayout;
	private TextView lookCooperationRecord_tv;
	
	
	/** 服务器响应后返回的数据封装实体类 */
	private UpServerBack serverBack;
	@Override
	public void initWeight() {
		userPhoto = (CircleImageView) findViewById(R.id.imv_slidingMenuFragment_myPhoto);
		userName = (TextView) findViewById(R.id.tv_user_name);
		commentBar = (RatingBar) findViewById(R.id.seekbar_company_star);
		tvHint = (TextView) findViewById(R.id.hint_submitSuccess_tv);
		tvTitle = (TextView) findViewById(R.id.tv_title_text);
		back = (ImageView) findViewById(R.id.home_sm);
		hwSuccess_reLayout=(RelativeLayout) findViewById(R.id.hwSuccess_reLayout);
		
		lookCooperationRecord_tv=(TextView) findViewById(R.id.look_cooperationDubbing_record_tv);

		back.setOnClickListener(this);
		lookCooperationRecord_tv.setOnClickListener(this);
		
		findViewById(R.id.shareQQFriends_tView).setOnClickListener(this);
		findViewById(R.id.shareQzone_tView).setOnClickListener(this);
		findViewById(R.id.shareWeChatFriends_tView).setOnClickListener(this);
		findViewById(R.id.shareWeChatMoments_tView).setOnClickListener(this);
		findViewById(R.id.shareSchool_tView).setOnClickListener(this);
		findViewById(R.id.cancel_btn).setVisibility(View.GONE);
	}

	@Override
	public void initBundleData() {
		// The intent must carry a Bundle under "bundle", or getBundleExtra returns null and the
		// next line throws.
		Bundle b = getIntent().getBundleExtra("bundle");
		serverBack = (UpServerBack) b.getSerializable("upback");
	}

	@Override
	public void initData() {
		tvTitle.setText(serverBack.getCname());
		userName.setText(AccentZSharedPreferences.getStuName(Release2Activity.this));
		// The server score is converted to a star count by DubbingUtil before it is shown.
		commentBar.setRating(DubbingUtil.getStarsByFloatScore(serverBack.getScore()));

		String headurl = "http://head.example/" + AccentZSharedPreferences.getDomain(Release2Activity.this)
				+ "/" + AccentZSharedPreferences.getStuId(Release2Activity.this) + ".jpg";


		GlideUtils.loadImage(GlideUtils.getRequestManager(this), headurl, userPhoto, R.drawable.ic_launcher,
				R.drawable.ic_launcher);
		// The hint is replaced only when "dubbingCo_id" is missing or empty; otherwise the
		// layout's own text stays.
		if(TextUtils.isEmpty(getIntent().getStringExtra("dubbingCo_id")))
			tvHint.setText("合作配音已发布，\n你可以在【我的配音记录】中查看");
		
		if(getIntent().getBooleanExtra(INTENT_ISHW, false))
			hwSuccess_reLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_release2);
	}
	
	@Override
	public void onNetSuccess(String tag, String result) {
		if(tag.equals("dubbingTranscodingForPhone")){
				String videoUrl="";
				try {
					JSONObject obj=new JSONObject(result);
					// Only result 1 with a "data" string yields an address; a JSON error or any
					// other result leaves videoUrl empty and gives the same toast as a network
					// error.
					if(obj.optInt("result")==1){
						videoUrl=obj.optString("data");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(TextUtils.isEmpty(videoUrl)){
					ToastUtils.show(this, "视频地址请求出错,请稍后重试");
				}else{
					setTrue();
					// The returned address only decides whether sharing goes ahead; the share
					// model itself is built from serverBack.
					shareItem=retutnItem(serverBack);
					WebShareModel webShareModel=ShareUtil.getDubbingShareModel(this,shareItem);
					shareDubbing(webShareModel);
				}
		}
	}
	
	/**
	 * Set on every click and read only when the async response arrives, so a later tap before the
	 * response changes which target is shared to.
	 */
	private int clickShareViewId;
	VoiceItem shareItem;
	private void shareDubbing(WebShareModel webShareModel) {
		// Any other id, including the school target, shares nothing here.
		switch (clickShareViewId) {
			case R.id.shareQQFriends_tView:
				ShareUtil.shareQQFriends(this,webShareModel);
				break;
	
			case R.id.shareQzone_tView:
				ShareUtil.shareQzone(this,webShareModel);
				break;
	
			case R.id.shareWeChatFriends_tView:
				ShareUtil.shareWeChat(this,webShareModel,false);
				break;
	
			case R.id.shareWeChatMoments_tView:
				ShareUtil.shareWeChat(this,webShareModel,true);
				break;
	
			default:
				break;
		}
	}

	@Override
	public void onNetError(String tag, HttpException arg0, String arg1) {
		if(tag.equals("dubbingTranscodingForPhone")){
			ToastUtils.show(this, "视频地址请求出错,请稍后重试");
		}
	}

	@Override
	public void onClick(View v) {
		// Stored before the switch, so back and record taps overwrite it too.
		clickShareViewId = v.getId();
		switch (v.getId()) {
			case R.id.home_sm:
				finish();
				break;

            case R.id.look_cooperationDubbing_record_tv:
				String fromActivity=getIntent().getStringExtra(INTENT_FROMACTIVITY);
				Log.e("点击了配音记录按钮", String.valueOf(fromActivity));
				// "coDubbingRecord" opens the record list and FROMACTIVITY_MYRECORD goes back to
				// the caller; any other value, null included, does nothing.
				if("coDubbingRecord".equals(fromActivity)){
					Intent intent=new Intent(this, CoRecordActivity.class);
					startActivity(intent);
				}else if(FROMACTIVITY_MYRECORD.equals(fromActivity)){
					onBackPressed();
				}
                break;

            case R.id.shareQQFriends_tView:
				// All four social targets send the same request; the platform is chosen later in
				// shareDubbing from clickShareViewId.
				flv2Mp4(serverBack.getId());
				break;

			case R.id.shareQzone_tView:
				flv2Mp4(serverBack.getId());
				break;

			case R.id.shareWeChatFriends_tView:
				flv2Mp4(serverBack.getId());
				break;

			case R.id.shareWeChatMoments_tView:
				flv2Mp4(serverBack.getId());
				break;

			// The school target needs no transcoding and passes a VoiceItem straight to
			// ShareActivity.
			case R.id.shareSchool_tView:
				Intent share_intt = new Intent(Release2Activity.this, ShareActivity.class);
				share_intt.putExtra("item", retutnItem(serverBack));
				startActivity(share_intt);
				break;
	
			default:
				break;
		}
	}
	
	
	//实现分享的时候,要分享哪个flv的视频,需要此方法
		private void flv2Mp4(String playId){
			// A null or empty id shows a toast and sends no request, so no share follows.
			if(TextUtils.isEmpty(playId)){
				ToastUtils.show(this,"数据加载异常，请检查网络");
			}else{
				LinkedList<String> body=new LinkedList<String>();
				body.add(playId);
				requestHttp("dubbingTranscodingForPhone",body);
			}
		}
		
	/**
	 * Copies a plaza bean into a VoiceItem; messageNum and praiseNum are parsed from strings, so a
	 * null or non-numeric count throws NumberFormatException. realName comes from userName.
	 */
	private VoiceItem retutnItem(PlazeBean.VoiceItemMore v){
		VoiceItem vv=new VoiceItem();
		vv.actorName=v.actorName;
		vv.className=v.className;
		vv.cname=v.cname;
		vv.createTime=v.createTime;
		vv.dubbingInfoId=v.dubbingInfoId;
		vv.dubbingUserId=v.dubbingUserId;
		vv.id=v.id;
		vv.imgUrl=v.imgUrl;
		vv.messageNum=Integer.parseInt(v.messageNum);
		vv.praiseNum=Integer.parseInt(v.praiseNum);
		vv.realName=v.userName;
		vv.score=v.score;
		vv.shareIcon=v.imgUrl;
		vv.urlPath=v.urlPath;
		vv.videoUrl=v.videoUrl;
		return vv;
	}
	
	/**
	 * Fills only the fields UpServerBack offers, takes realName from the stored student name, and
	 * logs the source and the result.
	 */
	private VoiceItem retutnItem(UpServerBack v){
		Utils.Loge(getClass(), v.toString());
		VoiceItem vv=new VoiceItem();
		vv.cname=v.getCname();
		vv.createTime=v.getCreateTime();
		vv.dubbingInfoId=v.getDubbingInfoId();
		vv.dubbingUserId=v.getDubbingUserId();
		vv.id=v.getId();
		vv.imgUrl=v.getImgurl();
		vv.realName=AccentZSharedPreferences.getStuName(this);
		vv.shareIcon=v.getImgurl();
		Utils.Loge(getClass(), vv.toString()+"  =========== ");
		return vv;
	}
	
	
}
