/*
 * Binds a list of exams to rows that each have a download control, and runs each exam package's
 * download from the click to the stored file. A row click passes the click throttle and the
 * network check, then goes to downloadItem, which applies the unlock rules and starts
 * GetExamUrlTask. That task's onPostExecute puts a new ExamInfo with downloading set to 1 into
 * mExamInfos and refreshes the list; getView then finds no handler for that position and calls
 * download. The xUtils callback in download updates progress, retries once through a stream URL,
 * unzips, saves state through updateLocalExamInfo and, for video exams, goes on to downLoadVideo.
 * The examId-keyed map, the position-keyed handler array, mPosition, downLoadIndex,
 * loadingPosition, needZipStream, errorcode and needPay are shared by getView, the click handlers,
 * the tasks and the download callbacks.
 */
package com.raltadex.test.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.PayInfoModle;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.FileOperateUtils;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.accentz2.view.dialog.TopImagDialog;
import com.raltadex.im.db.DbManage;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.TestDownLoadActivity;
import com.raltadex.test.customview.ProgressWheel;
import com.raltadex.test.model.Exam;
import com.raltadex.test.model.ExamBook;
import com.raltadex.test.model.ExamInfo;
import com.raltadex.test.model.ExamInfoManage;
import com.raltadex.test.model.ExamUrl;
import com.raltadex.test.util.ZipUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONObject;

public class TestDownLoadAdapter extends ArrayAdapter<Exam>{

    /**
     * Must be a TestDownLoadActivity for the open-exam paths, because downloadItem and the success
     * callbacks cast it to that type to call getSeverMd5.
     */
    protected Activity mContext;
    protected String mExamType;
    protected ExamBook mExamBook;
    /**
     * Position of the most recently started download; downloadItem looks up the handler stored
     * there to refuse a second download while that one is still live.
     */
    public  int mPosition=0;
    /**
     * Shared across getView calls and reassigned on each one, so it only refers to the row being
     * bound at that moment; the click listener does not use it.
     */
    private ViewHolder holder = null;
    /**
     * Download state per examId. A missing key and a null value both read as null in getView and
     * both mean the exam has not been downloaded.
     */
    protected ArrayMap<String, ExamInfo> mExamInfos;
    protected List<Exam> mExams;
	HttpUtils http;
    /**
     * Live xUtils handlers keyed by list position. handlerCancel cancels and removes an entry, and
     * a null entry seen by getView is what starts a new download.
     */
    protected SparseArray<HttpHandler<File>> mHandlers = new SparseArray<HttpHandler<File>>();
    /**
     * Set in each download's onStart and put back to -1 when that download ends, fails or is
     * cancelled from a click; cancelDownLoad reads it to find the row to stop.
     */
    public int downLoadIndex = -1;//正在下载的索引
    /**
     * Replaced by the flag passed to each downloadItem call, and read again in the success
     * callbacks to decide whether the work exam is opened at once.
     */
    private boolean isCanDown = false;
    /**
     * True when FreeKind is 1; otherwise it holds the VIP check's result taken at construction and
     * is not recomputed later.
     */
    public boolean isPay = true;//本地是否解锁
    public String workexamid;
    /**
     * Click throttle stamp in milliseconds: a row click is ignored unless more than 3500 ms have
     * passed since it. A successful download of the work exam sets it 1500 ms into the future, so
     * the next click must come more than 5000 ms after that moment.
     */
    public long lastClickTime = 0;
    private PayInfoModle payinfomode;
    private int Freekind;
    /**
     * -1 means no row shows the spinner; a row position shows the indeterminate ProgressBar on
     * that row; -2 makes getView return right after setting visibility.
     */
    private int loadingPosition = -1;
	/**
	 * Set in download when the URL string is "4" and the URL model's status is "0". While it is
	 * set, onStart shows the pay dialog instead of the start feedback and onFailure skips its
	 * error tips; both the success and failure paths clear it.
	 */
	boolean needPay =false;      //是否要弹窗提示付费
	private AlertDialog aigcDialog;

    public TestDownLoadAdapter(Activity context,List<Exam> exams,String examType,ExamBook examBook,ArrayMap<String, ExamInfo> examInfos,boolean isCanDown,String worSkexamid,int FreeKind) {
        super(context, 0, exams);
        this.mContext = context;
        this.mExamType = examType;
        this.mExamBook = examBook;
        this.mExams = exams;
        mExamInfos = examInfos;
        this.isCanDown = isCanDown;
        this.workexamid = worSkexamid;
        this.Freekind = FreeKind;

		// One HttpUtils instance serves every package and video download: responses are cached for
		// 10 s, the timeout is 60 s, and automatic retries are off, so any retry comes from
		// onFailure.
		http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(10 * 1000);
        http.configTimeout(60 * 1000);
        http.configRequestRetryCount(0);

	    // FreeKind 1 unlocks every exam locally; any other value asks Commutil whether the user is
	    // VIP.
	    if(FreeKind == 1) {
            isPay = true;
        }else{
            isPay = Commutil.isVipForCs_Danc_Dubbing(context);//是否是vip
        }
        gson = new Gson();
    }

    public String getMyDomain() {
        return AccentZSharedPreferences.getDomain(mContext);
    }
    public String getMyStuId() {
        return AccentZSharedPreferences.getStuId(mContext);
    }
    /**
     * Uses the default webcall2 address when no school URL is stored. Otherwise it appends
     * webinterface/webcall2.action to the stored URL with no separator added.
     */
    public String getMyServerUrl() {
        String ServerUrl;
        if(null==AccentZSharedPreferences.getSchoolUrl(mContext)){
            ServerUrl = "http://estore.example/webinterface/webcall2.action";

        }else{
            ServerUrl = AccentZSharedPreferences.getSchoolUrl(mContext)+"webinterface/webcall2.action";

        }
        return ServerUrl;
    }
    /**
     * Encodes the interface name and its parameters into the body that both tasks post as the msg
     * field.
     */
    public String getMyBase64(String interfacename ,String[] paramsarray) {
        return CommonUtil.getBase64Request(mContext, interfacename, paramsarray);

    }
    /**
     * Rebinds a recycled row and, as a side effect, starts a download when the row's state says
     * downloading with a known URL but no handler exists yet.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Inflates once and caches the child views in the tag, so recycled views reuse them.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.downloaditemlayout, parent, false);
            holder.downloadname = (TextView)convertView.findViewById(R.id.downloadname);
            holder.downloadname2 = (TextView)convertView.findViewById(R.id.downloadname2);
            holder.proDownload = (ProgressWheel)convertView.findViewById(R.id.pro_download);
            holder.ivDownload = (ImageView)convertView.findViewById(R.id.iv_download);
            holder.flyDownload= (FrameLayout) convertView.findViewById(R.id.fly_download);
            holder.pbDowndload=(ProgressBar)convertView.findViewById(R.id.pb_test_download);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The row waiting on a URL fetch or on the video step shows the indeterminate bar in place
        // of the download frame.
        if(loadingPosition==position){
            holder.pbDowndload.setVisibility(View.VISIBLE);
            holder.flyDownload.setVisibility(View.GONE);
        }else{
            holder.pbDowndload.setVisibility(View.GONE);
            holder.flyDownload.setVisibility(View.VISIBLE);
        }

        // With -2, every row returns here. Text, icons and the click listener keep whatever the
        // recycled view last had, and getView starts no download.
        if(loadingPosition==-2){
                return convertView;
        }
        final Exam exam = getItem(position);
		final ExamInfo examInfo = mExamInfos.get(exam.examId);
		if (examInfo!=null) {
			// Downloading with a URL shows the pause icon and either starts the download or shows
			// its progress; downloading without a URL shows the plain download icon.
			if(examInfo.downloading==1){//为1说明正在下载
                if(examInfo.examUrl!=null){
                    holder.proDownload.setVisibility(View.VISIBLE);
                    holder.ivDownload.setVisibility(View.VISIBLE);
                    holder.ivDownload.setImageResource(R.drawable.ic_test_pause);

                    // No handler at this position means the download has not started yet, so
                    // binding starts it. This is how a URL stored by GetExamUrlTask, or a restart
                    // flagged by downloadItem, becomes a running download.
                    HttpHandler<File> handler = mHandlers.get(position);
                    if(handler==null){
                        // The backup URL from the URL model is used when the server marked the
                        // answer as backup or the exam has already used backup once.
                        if(examInfo.isBackUp==1||exam.isBackupUsed==1){
                            download(examInfo.examUrlModle.examUrlBackup, position);//下载
                        }else{
                            download(examInfo.examUrl, position);//下载
                        }
                    }else{
                        // The wheel spans 360 degrees; for example, currSize 250 of maxSize 1000
                        // gives 0.25 * 360 = 90.
                        holder.proDownload.setProgress((int)(360*((float)examInfo.currSize/examInfo.maxSize)));
                    }
					setTextViewColor(mContext, holder.downloadname, 2);
                }else{  //正在下载  先获取examurl
                    holder.proDownload.setVisibility(View.GONE);
                    holder.ivDownload.setVisibility(View.VISIBLE);
                    holder.proDownload.setProgress(0);
                    holder.ivDownload.setImageResource(R.drawable.ic_test_download);
                    setTextViewColor(mContext, holder.downloadname, 1);
                }
			}else{
				holder.proDownload.setVisibility(View.GONE);
                holder.ivDownload.setVisibility(View.VISIBLE);
				// A row that is not downloading drops any handler left at its position before it
				// shows the done or not-downloaded state.
				handlerCancel(position);
				if(examInfo.downloaded==1){//已经下载完成了
					holder.ivDownload.setImageResource(R.drawable.ic_test_done);
                    holder.proDownload.setProgress(360);
					setTextViewColor(mContext, holder.downloadname, 3);
				}else{
                    holder.ivDownload.setImageResource(R.drawable.ic_test_download);
                    holder.proDownload.setProgress(0);
					setTextViewColor(mContext, holder.downloadname, 1);
				}
			}
		}else{//没下载
            holder.proDownload.setVisibility(View.GONE);
            holder.ivDownload.setVisibility(View.VISIBLE);
            holder.proDownload.setProgress(0);
            holder.ivDownload.setImageResource(R.drawable.ic_test_download);
            setTextViewColor(mContext, holder.downloadname, 1);
		}

        // Free exams get a prefix that depends on the exam type, and every name has '@' turned
        // into an apostrophe.
        if(exam.isFree==1) {
            if("2".equals(mExamType)){
                holder.downloadname.setText("[通用]"+exam.examName.replace("@", "\'"));
            }else{
                holder.downloadname.setText("[Free]"+exam.examName.replace("@", "\'"));
            }
        }else{
            holder.downloadname.setText(exam.examName.replace("@", "\'"));
        }

        // The source label is the intro after its first "@@@", with any later "@@@" turned into
        // dashes: intro "x@@@A@@@B" becomes "(来源于A-B)". Any exception, such as one from a null
        // intro, is caught and leaves downloadname2 as it was.
        if(exam.sourceType == 1) { //显示来源信息
            String eName = "";
            try {
                String intro = exam.intro;
                String ltro = intro.substring(intro.indexOf("@@@") + 3);
                eName = "(来源于" + ltro.replaceAll("@@@", "-") + ")";

                holder.downloadname2.setText(eName);
                holder.downloadname2.setVisibility(View.VISIBLE);
            } catch (Exception e){
                e.printStackTrace();
            }
        }else{
            holder.downloadname2.setVisibility(View.GONE);
        }

		holder.flyDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Clicks closer than 3500 ms to the last accepted one are dropped. A downloaded
                // exam opens without a network check. Otherwise, network state 1 proceeds at once,
                // a negative state shows the network error toast, and state 0 asks for
                // confirmation first.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if(currentTime-lastClickTime > 3500){
                    lastClickTime = currentTime;
                    if(examInfo!=null&&examInfo.downloaded==1){
                        downloadItem(exam, position, examInfo, isCanDown);
                    }else if(NetworkUtils.getNetWorkState(mContext)==1){
						downloadItem(exam, position, examInfo, isCanDown);
					}else if(NetworkUtils.getNetWorkState(mContext)<0){
                        ToastUtils.show(mContext, mContext.getString(R.string.error_network_tishi1));
                    }else if(NetworkUtils.getNetWorkState(mContext)==0){//非wifi环境
                        // Cancel only closes the dialog; confirm closes it and makes the same
                        // downloadItem call.
                        DialogInterface.OnClickListener cancelClickLis =
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                };
                        DialogInterface.OnClickListener confimClickLis =
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
										downloadItem(exam, position, examInfo, isCanDown);
                                    }
                                };
                        MyDialogUtils.showMoblileNetworkDialg(mContext, cancelClickLis, confimClickLis);
                    }
                }
			}
		});
        return convertView;
    }

    //弹窗提示
    private void showAIGCVipDialog() {
        // Both buttons only dismiss the dialog; it is kept in aigcDialog so the listeners can
        // reach it.
        aigcDialog = TopImagDialog.showTwoBtnSetBtnTheme(mContext, R.drawable.quit_anry_lan,
                        mContext.getResources().getString(R.string.dialog_vip_aigc_msg),
                        mContext.getResources().getString(R.string.queding), R.drawable.round_rectangle_r20,
                        R.color.blue4, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                aigcDialog.dismiss();
                            }
                        },mContext.getResources().getString(R.string.shareToParent),
                        R.drawable.round_rectangle_r20_blue,
                        R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                aigcDialog.dismiss();
                            }
                        });
    }

    /**
     * Routes a row click by the exam's saved state. No state fetches a URL, downloading cancels,
     * downloaded opens the exam through the activity, and any other state marks the exam
     * downloading again so that getView restarts it. It also stores isCanDown for the success
     * callbacks.
     */
    public void downloadItem(final Exam exam, final int position,
                             final ExamInfo examInfo, boolean isCanDown) {
		this.isCanDown = isCanDown;
		// When a work exam id is set and the user is not unlocked, a locked exam other than the
		// work exam shows the pay dialog and stops here. Locked means sourceType 1 with isDo not
		// 1, or another source with isFree 2. An exam already downloaded passes this gate.
		if(!TextUtils.isEmpty(workexamid)){//这个页面没解锁
			if(examInfo==null){//没下载
				if(isPay==false) {//本地没解锁
					if (exam.sourceType == 1) {
						if (isPay == false && exam.isDo != 1 && workexamid.equals(exam.examId) == false){
							creatDialog();
							return;
						}
					} else {
						if (isPay == false && exam.isFree == 2 && workexamid.equals(exam.examId) == false){
							creatDialog();
							return;
						}
					}
				}
            }else{//下载过的
				if(isPay==false) {//本地没解锁
					if (exam.sourceType == 1) {
						if (isPay == false && exam.isDo != 1 && examInfo.downloaded != 1 && workexamid.equals(exam.examId) == false) {
							creatDialog();
							return;
						}
					} else {
						if (isPay == false && exam.isFree == 2 && examInfo.downloaded != 1&& workexamid.equals(exam.examId) == false ){
							creatDialog();
							return;
						}
					}
				}
            }
        }
		// Only one download runs at a time: if the last started position still has a live handler,
		// a click on any other row is refused with a toast. A click on that same row falls
		// through, which is how it reaches the cancel branch.
		if(mPosition != position){
			HttpHandler<File> handler = mHandlers.get(mPosition);
			if(handler==null||handler.isCancelled()){
			}else{
				Toast.makeText(mContext, "请等待当前下载完成...", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// For an exam with no state, an unlocked user may go on. Otherwise a sourceType 1 exam
		// needs isDo 1 or isCanDown, an isFree 2 exam needs isCanDown, and any other exam may go
		// on.
		if(examInfo==null){
            MyLog.e("WXT", "类名===TestDownLoadAdapter===方法名===downloadItem: " + exam.isBackupUsed);
            boolean istoDo = false;
            if (!isPay) {//如果没解锁
				if (exam.sourceType == 1) {
					if (exam.isDo == 1) {
						istoDo = true;
					} else if (isCanDown) {
						istoDo = true;
					}
				} else {
					if (exam.isFree == 2) {
						if (isCanDown) {
							istoDo = true;
						}
					} else {
						istoDo = true;
					}
				}
			} else {
				istoDo = true;
			}
			if (!istoDo) {
				creatDialog();
			} else {
				// For exam type "2", a non-VIP exam also needs the user to be unlocked or the exam
				// to be the work exam.
				if ("2".equals(mExamType)) {
					if (exam.isVip == 0) {
						if (workexamid.equals(exam.examId) == false&&isPay==false) {
							creatDialog();
							return;
						}
					}
				}

				// A fresh fetch starts from the plain URL, so the stream retry counter and the
				// last error code are cleared.
				needZipStream=0;
				errorcode=0;
				mGetExamUrlTask  = new GetExamUrlTask();
				// The spinner shows on this row until GetExamUrlTask, or the transcode step that
				// follows it, changes loadingPosition.
				loadingPosition=position;
				notifyDataSetChanged();
				// GetExamUrlTask reads these by index: 0 domain, 1 student id, 2 exam type, 3 book
				// id, 4 exam id, 5 position, 6 error case ("0" here), 7 whether backup was used.
				mGetExamUrlTask.execute(
						new String[]{getMyDomain(),getMyStuId(),mExamType,mExamBook.bookId,
								exam.examId,position+"","0",exam.isBackupUsed+""});
			}
		}else if (examInfo.downloading == 1) {// 是否正在下载
			// Cancel keeps the map entry, with both flags at 0, while dropping the database row,
			// the handler and the zip. The next click therefore reaches the final branch, and
			// getView restarts from the stored URL.
			examInfo.downloading = 0;
			examInfo.downloaded = 0;
			deleteLocalExamInfo(examInfo, exam);
			handlerCancel(position);
			deleteDownloadFile(examInfo);
			ToastUtils.show(mContext, "取消下载");
			downLoadIndex = -1;
			notifyDataSetChanged();
		} else if (examInfo.downloaded == 1) { // 是否已经完成下载
			// A downloaded exam opens when the user is unlocked, when it is not locked by the rule
			// above, or when it is the work exam. Exam type "2" adds the same VIP check used for a
			// fresh download.
			boolean istoDo = false;
			if(!isPay){//如果没解锁
				if(exam.sourceType==1){
					if(exam.isDo==1){
						istoDo = true;
					}else if(workexamid.equals(exam.examId)){
						istoDo = true;
					}
				}else{
					if(exam.isFree==2){
						if(workexamid.equals(exam.examId)){
							istoDo = true;
						}
					}else{
						istoDo = true;
					}
				}
			}else{
				istoDo = true;
			}
			if(!istoDo){
				creatDialog();
			}else{
                if("2".equals(mExamType)){
                    if(exam.isVip==0){
                        if(workexamid.equals(exam.examId)==false&&isPay==false){
                            creatDialog();
                            return;
                        }
                    }
                }

				((TestDownLoadActivity) mContext).getSeverMd5(examInfo, exam,mExamBook.bookName, position);
			}
		} else {
			// State exists but neither flag is set, as after a cancel or a delete. Flagging it
			// downloading lets the next getView call start the download from the stored URL.
			examInfo.downloading = 1;
			notifyDataSetChanged();
		}
	}





	/**
	 * 获取下载地址失败重新调用
	 * @param exam
	 * @param position
	 * @param error_case
     */
	public void goTellSever(final Exam exam, final int position,String error_case){
		// Requests a new download URL that carries error_case. Unlike downloadItem, it runs no
		// unlock checks and leaves loadingPosition, needZipStream and errorcode unchanged. When
		// the exam has used backup, md5_error or mp3_time_error becomes a nonzero error status in
		// GetExamUrlTask, and either value marks the answer as backup.
		mGetExamUrlTask  = new GetExamUrlTask();
		mGetExamUrlTask.execute(
				new String[]{getMyDomain(), AccentZSharedPreferences.getStuId(mContext),mExamType,mExamBook.bookId, exam.examId,
						position+"",error_case,(exam.isBackupUsed+"")});
	}

    /**
     * Same routing as the four-argument downloadItem, with three differences: error_case is sent
     * as params[6], needZipStream and errorcode are not cleared before the fetch, and there is no
     * exam type "2" VIP check.
     */
    public void downloadItem(final Exam exam, final int position,
                             final ExamInfo examInfo, boolean isCanDown,String error_case) {
        this.isCanDown = isCanDown;
        if(!TextUtils.isEmpty(workexamid)){//这个页面没解锁
            if(isPay==false) {//本地没解锁
                if (exam.sourceType == 1) {
                    if (examInfo == null) {
                        if (exam.isDo != 1 && workexamid.equals(exam.examId) == false) {
                            creatDialog();
                            return;
                        }
                    } else {
                        if (exam.isDo != 1 && examInfo.downloaded != 1 && workexamid.equals(exam.examId) == false) {
                            creatDialog();
                            return;
                        }
                    }
                } else {
                    if (examInfo == null) {
                        if (isPay == false && exam.isFree == 2 && workexamid.equals(exam.examId) == false) {
                            creatDialog();
                            return;
                        }
                    } else {
                        if (isPay == false && exam.isFree == 2 && examInfo.downloaded != 1 && workexamid.equals(exam.examId) == false) {
                            creatDialog();
                            return;
                        }
                    }
                }
            }
        }
        if(mPosition != position){
            HttpHandler<File> handler = mHandlers.get(mPosition);
            if(handler==null||handler.isCancelled()){
            }else{
                Toast.makeText(mContext, "请等待当前下载完成...", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if(examInfo==null){
            boolean istoDo=false;
            if(isPay==false){
                if(exam.sourceType == 1){
                    if(exam.isDo==1||isCanDown){
                        istoDo=true;
                    }else{
                        creatDialog();
                    }
                }else{
                    if(exam.isFree==2){
                        if(isCanDown){
                            istoDo = true;
                        }else{
                            creatDialog();
                        }
                    }else{
                        istoDo=true;
                    }
                }
            }else{
                istoDo=true;
            }
            if(istoDo){
                mGetExamUrlTask  = new GetExamUrlTask();
                loadingPosition=position;
                notifyDataSetChanged();
                mGetExamUrlTask.execute(
                        new String[]{getMyDomain(),
                                getMyStuId(),
                                mExamType,
                                mExamBook.bookId,
                                exam.examId,
                                position+"",
                                error_case,
                                (exam.isBackupUsed+"")});
            }
        }else if(examInfo!=null&&examInfo.downloading==1){//是否正在下载
            examInfo.downloading = 0;
            examInfo.downloaded = 0;
            deleteLocalExamInfo(examInfo, exam);
            handlerCancel(position);
            deleteDownloadFile(examInfo);
            ToastUtils.show(mContext, "取消下载");
            downLoadIndex = -1;
            notifyDataSetChanged();
        }else if(examInfo!=null&&examInfo.downloaded==1){ //是否已经完成下载
            boolean istoDo = false;
            if(isPay==false){//如果没解锁
                if(exam.sourceType==1){
                    if(exam.isDo==1){
                        istoDo = true;
                    }
                }else{
                    if(exam.isFree==2){
                    }else{
                        istoDo = true;
                    }
                }
            }else{
                istoDo = true;
            }
            // A downloaded exam that is neither unlocked nor free of the lock rule still opens
            // when it is the work exam.
            if(istoDo==false&&workexamid.equals(exam.examId)==false){
                creatDialog();
            }else{
                ((TestDownLoadActivity) mContext).getSeverMd5(examInfo, exam,mExamBook.bookName, position);
            }
        }else{
            examInfo.downloading = 1;
            notifyDataSetChanged();
        }
    }


    /**
     * Builds the pay prompt, which the back key cannot dismiss. The pay model is parsed once from
     * preferences for the current student and then cached in payinfomode for the adapter's
     * lifetime.
     */
    public void creatDialog  (){
        if(payinfomode==null){
            payinfomode = Commutil.useJsonReader(AccentZSharedPreferences.getPayModelInfo(mContext, AccentZSharedPreferences.getStuId(mContext)),PayInfoModle.class);
        }
        final Dialog dialog = new Dialog(mContext, R.style.dialog_vip);
        dialog.setContentView(R.layout.follow_pracitce_dialog_vip);
        RelativeLayout  ralative = (RelativeLayout)dialog.findViewById(R.id.follow_dialog_first);
        Button sure_btn  = (Button)dialog.findViewById(R.id.follow_sure);
        TextView tv_content =  (TextView)dialog.findViewById(R.id.tv_content);
        Button ldms_btn = (Button)dialog.findViewById(R.id.ldms_btn);
        Button vip_btn = (Button)dialog.findViewById(R.id.vip_btn);
        vip_btn.setText(MyDialogUtils.getVipTxt(Commutil.getPayKind(mContext, AccentZSharedPreferences.getStuId(mContext))));
        ldms_btn.setText("取消");
		String info="";
		// Exam type "2" passes "1" with the listen-speak prompt; type "1" passes "2" and any other
		// type passes "3", both with the general prompt.
		if(mExamType.equals("2")){
			info = Commutil.payForTest(payinfomode,"1", "1", mContext.getResources().getString(R.string.no_vip_text_prompt_listenspeak));
		}else if(mExamType.equals("1")){
			info = Commutil.payForTest(payinfomode,"2", "1", mContext.getResources().getString(R.string.no_vip_text_prompt));
		}else{
			info = Commutil.payForTest(payinfomode,"3", "1", mContext.getResources().getString(R.string.no_vip_text_prompt));
		}
        tv_content.setText(info);
        ralative.setVisibility(View.VISIBLE);
        sure_btn.setVisibility(View.GONE);
        // The VIP button closes the dialog and opens the pay activity with the cached model; the
        // other button only closes it.
        vip_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                Commutil.gotoPayActivity  (mContext,payinfomode);
            }
        });
        ldms_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                dialog.cancel();

            }
        });
        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * Stops the download at downLoadIndex, if there is one: clears both flags, cancels the
     * handler, and deletes the database row and the zip. The map entry, downLoadIndex and the list
     * display are left as they are.
     */
    public void cancelDownLoad(){
        System.out.println("downLoadIndex====="+downLoadIndex);
        if(downLoadIndex!=-1){
            Exam exam=getItem(downLoadIndex);
            ExamInfo examInfo = mExamInfos.get(exam.examId);
            examInfo.downloading = 0;
            examInfo.downloaded = 0;
            handlerCancel(downLoadIndex);
            deleteLocalExamInfo(examInfo,exam);
            deleteDownloadFile(examInfo);
        }
    }

    /**
     * Deletes examDir + examName, which download sets to the package zip; a file that does not
     * exist is skipped.
     */
    public void deleteDownloadFile(ExamInfo examInfo){
        String fileName = examInfo.examDir + examInfo.examName;
        File file = new File(fileName);
        if(file.exists()){
            FileOperateUtils.deleteFile(file);
        }
    }

    /**
     * Removing the entry matters as much as cancelling it, because getView and downloadItem treat
     * a null handler as no download running.
     */
    private void handlerCancel(int position){
        HttpHandler<File> httpHandler = mHandlers.get(position);
        if(httpHandler!=null){
            httpHandler.cancel();
            mHandlers.remove(position);
        }
    }

    /**
     * Inserts or updates the ExamInfoManage row keyed by student, book and exam, then marks the
     * exam in DbManage together with its directory.
     */
    private void updateLocalExamInfo(ExamInfo examInfo,Exam exam){
        boolean b = ExamInfoManage.get(mContext).mDatabaseHelper.hasExamInfo(AccentZSharedPreferences.getStuId(mContext), mExamBook.bookId, exam.examId);
        if(b) {
            ExamInfoManage.get(mContext).mDatabaseHelper.updateExamInfo(AccentZSharedPreferences.getStuId(mContext), mExamBook.bookId, exam.examId,examInfo);
        }else{
            ExamInfoManage.get(mContext).mDatabaseHelper.insertExamInfo(examInfo);
        }

        //同步更新数据库中的下载状态
		DbManage.getInstance(mContext).updateUnDownloadForExam(mExamBook.bookId, exam.examId, DbManage.DOWNLOAD_STATUS, examInfo.examDir);
    }

    /**
     * Removes only the ExamInfoManage row; the map entry and the DbManage record are not touched
     * here.
     */
    public void deleteLocalExamInfo(ExamInfo examInfo,Exam exam){
        boolean b = ExamInfoManage.get(mContext).mDatabaseHelper.hasExamInfo(AccentZSharedPreferences.getStuId(mContext), mExamBook.bookId, exam.examId);
        if(b) {
            ExamInfoManage.get(mContext).mDatabaseHelper.deleteExamInfo(AccentZSharedPreferences.getStuId(mContext), mExamBook.bookId, exam.examId);
        }
    }

    public static int isUnzipSucess=0;
    /**
     * 下载测评包
     * @param examUrl
     * @param position  用于更改状态位置
     */
	public int needZipStream =0;
	/**
	 * needZipStream, declared just above, counts non-network failures of the current download. At
	 * 1, the next attempt uses the stream URL, and a second such failure resets it to 0 and gives
	 * up. errorcode holds the HTTP code of the last counted failure and is sent when the stream
	 * URL is built.
	 */
	public int errorcode = 0;
	/**
	 * Starts the package download for the row at position, using the URL that getView chose. It
	 * needs a state entry for the exam, records the target paths on that entry, and registers the
	 * handler so that later getView calls only update progress.
	 */
	private void download(String examUrl,final int position){
		final Exam exam  = mExams.get(position);
		final ExamInfo examInfo = mExamInfos.get(exam.examId);

		if(examInfo!=null&&examInfo.examUrlModle!=null){
			if(examUrl.equals("4")&& examInfo.examUrlModle.status.equals("0")){
				needPay =true;
			}
		}
		final String examName = exam.examId + ".zip";
		if (FileOperateUtils.hasSdcard()) {
			// Example: stuId 7, book 3 and exam 123 save to
			// <sdpath>/velranex/exam/7/3/123/123.zip. deleteDownloadFile rebuilds the same path
			// from examDir and examName.
			final String examDir= CommonUtil.getSdpath()
					+ "/velranex/exam/"
					+ AccentZSharedPreferences.getStuId(mContext)+"/"
					+ mExamBook.bookId + "/"
					+ exam.examId + "/";
			// A non-empty video URL makes this a two-step download: this package first, then
			// downLoadVideo.
			final boolean isVideoExam = !TextUtils.isEmpty(examInfo.examVideoUrl);
			examInfo.examDir = examDir;
			examInfo.examName = examName;
			final String localPath =  examDir+examName;
			MyLog.i("服务器给的下载路径",examUrl);
			MyLog.i("下载包存的文件夹",examDir);
			MyLog.i("下载包存的路径",localPath);

            //这里有可能是流式地址
            String serverl =getDownLoadUrl(examUrl , exam.examId);
            MyLog.e("WXT", "类名===TestDownLoadAdapter===方法名===download: 下载地址" + serverl);
			// After one counted failure, getDownLoadUrl swaps in the stream URL. The target is the
			// fixed local path, with resume and rename both off.
			HttpHandler<File> handler = http.download(serverl, localPath, false, false, new RequestCallBack<File>(){
				@Override
				public void onStart() {
					// Marks this row as the active download. Video exams switch to the spinner
					// instead of the start toast, and a pending pay prompt replaces both.
					downLoadIndex = position;
					if(needPay){
						creatDialog();
					}else if(isVideoExam){
						loadingPosition=position;
						notifyDataSetChanged();
					}
					else{
						Toast.makeText(mContext, "开始下载...", Toast.LENGTH_SHORT).show();
					}
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					// Progress is stored only while canWriteOnSDcard accepts the total size;
					// otherwise a low-space toast shows on every tick. Video exams skip the
					// refresh because their row shows the spinner, not the wheel.
					boolean isCan =CommonUtil.canWriteOnSDcard(total);
					if(isCan){
						examInfo.maxSize = total;
						examInfo.currSize = current;
						if(!isVideoExam) {
							notifyDataSetChanged();
						}
					}else{
						Toast.makeText(mContext, "sd卡剩余空间不足", Toast.LENGTH_LONG).show();
					}
				}
				@Override
				public void onSuccess(ResponseInfo<File> responseInfo) {
					//视频测评包：语音包下载完成后再下载视频
					if(isVideoExam){
						// The handler is dropped and the spinner cleared before the video step,
						// which registers its own handler at the same position.
						handlerCancel(position);
						loadingPosition = -1;
						notifyDataSetChanged();
						downLoadVideo(position);
					}else {
					    // On the stream attempt, Commutil.getHeadXutlis is checked on the
					    // response. When it returns true, the download counts as failed: tip "113"
					    // shows, state and file are removed, and the counters are reset.
					    if(needZipStream==1) {
                            if (Commutil.getHeadXutlis(responseInfo)) {
                                Commutil.showTipForTestDownfail(mContext,"113");
                                examInfo.downloading = 0;
                                examInfo.downloaded = 0;
                                deleteLocalExamInfo(examInfo, exam);
                                deleteDownloadFile(examInfo);
                                needZipStream = 0;
                                needPay = false;
                                downLoadIndex = -1;
                                notifyDataSetChanged();
                                return;
                            }
                        }
						// Extraction into examDir happens before the flags and the database are
						// updated, so the saved state is written only after the unzip.
						ZipUtils.unzip(examInfo.examDir + examInfo.examName,examInfo.examDir);
						examInfo.downloading = 0;
						examInfo.downloaded = 1;
						// A backup answer marks the exam, so later restarts from getView pick the
						// backup URL.
						if(examInfo.isBackUp==1){
							exam.isBackupUsed=1;
						}
						handlerCancel(position);
						updateLocalExamInfo(examInfo,exam);
						downLoadIndex = -1;
						needPay = false;
						// Uses the same rule as the five-argument downloadItem's downloaded
						// branch. The work exam is opened at once only when isCanDown is set, and
						// the click stamp moves 1500 ms ahead so that a click right after cannot
						// reopen it.
						boolean istoDo = false;
						if(!isPay){//如果没解锁
							if(exam.sourceType==1){
								if(exam.isDo==1){
									istoDo = true;
								}
							}else{
								if(exam.isFree==2){
								}else{
									istoDo = true;
								}
							}
						}else{
							istoDo = true;
						}
						if(istoDo|| workexamid.equals(exam.examId)){
							if(isCanDown){
								if(workexamid.equals(exam.examId)){
									lastClickTime = Calendar.getInstance().getTimeInMillis()+1500;
									((TestDownLoadActivity) mContext).getSeverMd5(examInfo, exam, mExamBook.bookName, position);
								}
							}
						}else{
							creatDialog();
						}
						notifyDataSetChanged();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					MyLog.e("WXT", "类名===TestDownLoadAdapter===方法名===onFailure: ==" + error + "==msg==" + msg);

					// Timeouts, HTTP 500 or 408, and a lost network show a network tip: "118" for
					// the stream attempt, "108" otherwise. Any other failure is counted. The first
					// one retries through download, which now builds the stream URL, and returns
					// before cleanup; the second resets the counter and shows "113". For example,
					// a 404 sets needZipStream 1 and errorcode 404, and a second 404 ends at 0
					// with the tip.
					if(!needPay) {
						if (error.getMessage().contains("SocketTimeoutException")
								|| error.getExceptionCode() == 500 || error.getExceptionCode() == 408
								|| NetworkUtils.getNetWorkState(mContext) < 0) {
							if (needZipStream == 1) {
							 Commutil.showTipForTestDownNetError(mContext,"118");
							} else {
								Commutil.showTipForTestDownNetError(mContext,"108");

							}
						} else {
							needZipStream++;
							errorcode = error.getExceptionCode();
							if (needZipStream == 1) {
								download(examUrl, position);
								return;
							} else if (needZipStream > 1) {
								needZipStream = 0;
								Commutil.showTipForTestDownfail(mContext,"113");
							}
						}
						MyLog.e("WXT", "类名===TestDownLoadAdapter===方法名===onFailure: =" + error.getExceptionCode());
					}
					// Cleanup removes both the database row and the map entry, so the row returns
					// to not-downloaded and the next click fetches a new URL.
					needPay = false;
					handlerCancel(position);
					examInfo.downloading = 0;
					examInfo.downloaded  = 0;
					ExamInfoManage.get(mContext).mDatabaseHelper.deleteExamInfo(AccentZSharedPreferences.getStuId(mContext), mExamBook.bookId, exam.examId);
					mExamInfos.remove(exam.examId);
					downLoadIndex = -1;
					if(isVideoExam){
						loadingPosition=-1;
					}
					notifyDataSetChanged();
				}
			});
			// The handler replaces any earlier one at this position, and mPosition marks this row
			// for the one-at-a-time check.
			mHandlers.put(position, handler);
			mPosition=position;
		}else{
			ToastUtils.show(mContext, "您手机没有sd卡");
		}
	}
    //获取流式的地址
    private String getDownLoadUrl(String examurl, String examid){
        // Only a needZipStream of exactly 1 switches to the stream URL; 0 keeps the server URL.
        String downloadurl =  examurl;
        if(needZipStream==1){
            downloadurl = getStreamDownLoadUrl(examid);
            Log.e("wxt","Streamdownloadurl:"+downloadurl);
        }
        return downloadurl;
    }

    /*
     * 获取流式下载地址
     */
    protected String getStreamDownLoadUrl(String examid) {
        // Declared protected, so a subclass can build the stream URL differently; this version
        // sends the exam id, exam type, book id, last error code and "0".
        String downlodUrl = Commutil.getDownLoadUrl(examid,mContext,mExamType,mExamBook.bookId,errorcode+"",0+"");
        return downlodUrl;
    }
    /**
	 * 下载视频测评包
	 * @param position 用于更改状态位置
	 */
	private void downLoadVideo(final int position){
		// Second step for video exams, started from the package's onSuccess while that package is
		// still not unzipped. The file name keeps the slash from the URL: ".../v/a.mp4" gives
		// "/a.mp4" and a local path of examDir + "video//a.mp4".
		final Exam exam = mExams.get(position);
		ExamInfo examInfo = mExamInfos.get(exam.examId);
		String videoUrl = examInfo.examVideoUrl;
		String examName = videoUrl.substring(videoUrl.lastIndexOf("/"));
		final String examDir= examInfo.examDir + "video/";
		final String localPath =  examDir+examName;
		MyLog.i("下载测评包的路径",videoUrl);
		MyLog.i("下载包存的文件夹",examDir);
		MyLog.i("下载包存的路径",localPath);
		final ExamInfo finalExamInfo = examInfo;
		HttpHandler<File> handler =  http.download(videoUrl, localPath, false, false, new RequestCallBack<File>(){
			@Override
			public void onStart() {
				// Marks the row active again. The spinner was already cleared, so progress shows
				// on the wheel through onLoading.
				downLoadIndex = position;
				if(needPay){
					creatDialog();
				}else {
					Toast.makeText(mContext, "开始下载...", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				boolean isCan =CommonUtil.canWriteOnSDcard(total);
				if(isCan){
					finalExamInfo.maxSize = total;
					finalExamInfo.currSize = current;
					notifyDataSetChanged();
				}else{
					Toast.makeText(mContext, "sd卡剩余空间不足", Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// Extracts the package zip named by download, which the video branch there left
				// unzipped, then saves the same finished state as a non-video package.
				ZipUtils.unzip(finalExamInfo.examDir+finalExamInfo.examName,finalExamInfo.examDir);
				finalExamInfo.downloading = 0;
				finalExamInfo.downloaded = 1;
				if(finalExamInfo.isBackUp==1){
					exam.isBackupUsed=1;
				}
				handlerCancel(position);
				updateLocalExamInfo(finalExamInfo,exam);
				downLoadIndex = -1;
				needPay = false;
				boolean istoDo = false;
				if(!isPay){//如果没解锁
					if(exam.sourceType==1){
						if(exam.isDo==1){
							istoDo = true;
						}
					}else{
						if(exam.isFree==2){
						}else{
							istoDo = true;
						}
					}
				}else{
					istoDo = true;
				}
				// Applies the same open-or-prompt rule and the same click-stamp push as the
				// package success path.
				if(istoDo||workexamid.equals(exam.examId)){
					if(isCanDown){
						if(workexamid.equals(exam.examId)){
							lastClickTime = Calendar.getInstance().getTimeInMillis()+1500;
							((TestDownLoadActivity) mContext).getSeverMd5(finalExamInfo, exam,mExamBook.bookName, position);
						}
					}
				}else{
					creatDialog();
				}
				notifyDataSetChanged();
			}
			@Override
			public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
				Utils.Loge(getClass(), error.getMessage());
				MyLog.e("wxt", "download error:" + error.getMessage() + "***" + msg);
				// Any failure shows one generic toast unless a pay prompt is pending, and there is
				// no stream retry for video. State, database row and map entry are removed as in
				// the package failure path.
				if(!needPay){
					Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
				}
				needPay = false;
				finalExamInfo.downloading = 0;
				finalExamInfo.downloaded  = 0;
				handlerCancel(position);
				ExamInfoManage.get(mContext).mDatabaseHelper.deleteExamInfo(AccentZSharedPreferences.getStuId(mContext), mExamBook.bookId, exam.examId);
				mExamInfos.remove(exam.examId);
				downLoadIndex = -1;
				notifyDataSetChanged();
			}
		});
		mHandlers.put(position, handler);
		mPosition=position;
	}

	/**
	 * When Commutil.getNetWorkState returns 0, the exam's entry becomes null, which getView treats
	 * as not downloaded, and the spinner is cleared; otherwise the transcode task runs.
	 */
	private void videoTranscode(String examId,ExamInfo examInfo){
		if(Commutil.getNetWorkState(mContext)==0){
			ToastUtils.show(mContext, "网络连接不可用！");
			mExamInfos.put(examId, null);
			loadingPosition=-1;
			notifyDataSetChanged();
		}else{
			new VideoTransCodeTask(examId, examInfo).execute();
		}
	}

	/**
	 * Asks the server for a transcoded video address before the download starts. A response with
	 * status 0 and a non-empty videoUrl replaces examVideoUrl and sets isSuccess, which
	 * onPostExecute reads on the main thread.
	 */
	public class VideoTransCodeTask extends AsyncTask<Void,Void,Void>{
		private String examId;
		private ExamInfo examInfo;
		private String serverUrl;
		private boolean isSuccess;
		public VideoTransCodeTask(String examId,ExamInfo examInfo){
			this.examId = examId;
			this.examInfo  = examInfo;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				CommHttpClientUtil httpUtil = new CommHttpClientUtil(60);
				HashMap<String, String> postdata = new HashMap<String, String>();
				String url = examInfo.examVideoUrl;
				String base64Str = getMyBase64("changeFstingVideoMp4", new String[]{url});
				serverUrl = getMyServerUrl();
				postdata.put("msg", base64Str);
				httpUtil.makeHTTPRequest(serverUrl, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
					@Override
					public void onResponseReceived(String response, int requestID) {
						MyLog.e("wxt", "videoTranscode:" + response);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(CommonUtil.getRealJson(response));
							int status = jsonObject.getInt("status");
							if(status==0){
								String videoUrl = jsonObject.getString("videoUrl");
								if(!TextUtils.isEmpty(videoUrl)){
									examInfo.examVideoUrl = videoUrl;
									isSuccess = true;
								}
							}
						} catch (Exception e) {

						}
					}
				}, 1);

			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// On success the entry stays downloading and loadingPosition drops to -1, so the
			// refresh lets getView start the package download. On failure the entry becomes null
			// and a toast shows.
			if(isSuccess){
				examInfo.downloading=1;

			}else{
				mExamInfos.put(examId, null);
				Toast.makeText(mContext,"下载失败...", Toast.LENGTH_SHORT).show();
			}
			loadingPosition=-1;
			notifyDataSetChanged();
		}
	}

    /**
     * Fetches the download URL through getExamUrlV6 and turns the answer into a new ExamInfo. Each
     * run uses a new instance, so erroe_status starts at 0 and position comes from params[5].
     */
    public class GetExamUrlTask extends AsyncTask<String, Void, ExamUrl> {
        private ExamUrl examUrl;
        private int position;
        private String serverUrl;
        private int erroe_status=0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(ExamUrl examUrl) {
            super.onPostExecute(examUrl);
            // A null result, meaning no answer was parsed and no IOException occurred, shows a
            // failure toast.
            if (examUrl == null) {
                Toast.makeText(mContext, "下载失败...", Toast.LENGTH_SHORT).show();
                loadingPosition=-1;
                notifyDataSetChanged();
            } else {
                // These statuses, including the -100 and -101 that doInBackground sets itself, are
                // shown through Commutil, and no state is stored.
                if(examUrl.status.equals("2")||examUrl.status.equals("3")
                        ||examUrl.status.equals("4")||examUrl.status.equals("8")
                        ||examUrl.status.equals("-100")||examUrl.status.equals("-101")){
                    Commutil.showTipiForTestDown(mContext,examUrl.status);
                    loadingPosition=-1;
                    notifyDataSetChanged();
                }else {
                    // Any other status stores a fresh entry flagged downloading, replacing
                    // whatever was kept for this exam. Its URL, backup flag and video URL are
                    // taken from the answer.
                    Exam exam  = mExams.get(position);
                    ExamInfo examInfo = new ExamInfo();
                    examInfo.examUrl = examUrl.examUrl;
                    examInfo.downloading =1;
                    examInfo.studentId = AccentZSharedPreferences.getStuId(mContext);
                    examInfo.bookId = mExamBook.bookId;
                    examInfo.examId = exam.examId;
                    examInfo.examUrlModle=examUrl;
                    examInfo.isBackUp = examUrl.isBackUp;

                    examInfo.examVideoUrl = examUrl.examVideoUrl;
                    mExamInfos.put(exam.examId, examInfo);
                    // Status "5" or a video URL goes through videoTranscode unless this is an
                    // error-case fetch. Error-case fetches (erroe_status 1 or 2) set
                    // loadingPosition to -2, so getView returns early and starts nothing. The
                    // plain path sets -1, and the refresh starts the download.
                    if(examInfo.examUrlModle.status.equals("5")||!TextUtils.isEmpty(examInfo.examVideoUrl)){
                        if(erroe_status==1||erroe_status==2){
							loadingPosition=-2;
							notifyDataSetChanged();
                        }else{
							videoTranscode(exam.examId, examInfo);
                        }
                    }else{
						if(erroe_status==1||erroe_status==2){
							loadingPosition=-2;
							notifyDataSetChanged();
						}else{
							loadingPosition=-1;
							notifyDataSetChanged();
						}
                    }
                }
            }
        }

        @Override
        protected ExamUrl doInBackground(String... params) {
            try {
                CommHttpClientUtil httpUtil = new CommHttpClientUtil(60);
                HashMap<String, String> postdata = new HashMap<String, String>();
				// Only when params[7] is "1": md5_error gives error status 2, mp3_time_error gives
				// 1, and anything else gives 0.
				if(params[7].equals("1")){
					if(params[6].equals("md5_error")){
						erroe_status = 2;
					}else if(params[6].equals("mp3_time_error")) {
						erroe_status = 1;
					}else{
						erroe_status = 0;
					}
				}
                MyLog.e("WXT", "类名===GetExamUrlTask===方法名===doInBackground: " + erroe_status);
                MyLog.e("WXT", "类名===GetExamUrlTask===方法名===doInBackground: " + params[6]);
                // The request carries the domain, student id, exam type, book id, exam id, the
                // error status and a fixed "0".
                String base64Str = getMyBase64("getExamUrlV6", new String[]{params[0],params[1],
                        params[2],params[3],params[4],erroe_status+"","0"});
                position = Integer.parseInt(params[5]);
                serverUrl = getMyServerUrl();
                postdata.put("msg", base64Str);
                httpUtil.makeHTTPRequest(serverUrl, postdata, null, new  CommHttpClientUtil.OnResponseReceivedListener() {
                    @Override
                    public void onResponseReceived(String response, int requestID) {
                        Utils.Loge(getClass(), response);
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ExamUrl>() {
                            }.getType();
                            // Either error case marks the answer as backup, even when params[7] is
                            // not "1". If parsing throws before any answer is set, the status
                            // becomes -101.
                            examUrl = gson.fromJson(CommonUtil.getRealJson(response), type);
							if(params[6].equals("md5_error") || params[6].equals("mp3_time_error")){
								examUrl.isBackUp=1;
							}
                        } catch (Exception e) {
                            if(examUrl==null){
                                examUrl = new ExamUrl();
                                examUrl.status="-101";
                            }
                        }
                    }
                },1);
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException gives status -100 when no answer was parsed.
                if(examUrl==null){
                    examUrl = new ExamUrl();
                    examUrl.status="-100";
                }
            }
            return examUrl;
        }

    }

    /**
     * Confirms deletion, then clears both flags, deletes the database row and the zip, and
     * refreshes. The map entry and its URL stay, so a later click re-downloads through the final
     * branch of downloadItem.
     */
    public void delDialog  (final ExamInfo examInfo, final Exam exam){
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(R.layout.follow_pracitce_dialog);
        Button ldms_btn = (Button)dialog.findViewById(R.id.ldms_btn);
        Button vip_btn = (Button)dialog.findViewById(R.id.vip_btn);

        TextView tv_content =  (TextView)dialog.findViewById(R.id.tv_content);
        tv_content.setText("是否确定删除该课件？");
        ldms_btn.setText("取消");
        vip_btn.setText("确定");
        ldms_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                dialog.cancel();

            }
        });
        vip_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                    examInfo.downloading = 0;
                    examInfo.downloaded  = 0;
                deleteLocalExamInfo(examInfo,exam);
                deleteDownloadFile(examInfo);
                notifyDataSetChanged();
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Colours the name by status: 1 not downloaded, 2 downloading, 3 downloaded. Other values, or
     * a null context or view, leave it unchanged. getView passes 2 only when a URL is known.
     */
    private void setTextViewColor(Context context, TextView tView,
                                  int downloadStatus) {
        if (context == null || tView == null)
            return;

        switch (downloadStatus) {
            case 1:
                try{
                    tView.setTextColor(context.getResources().getColor(
                            R.color.status_unDownload));
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case 2:
                try{
                    tView.setTextColor(context.getResources().getColor(
                            R.color.status_downloading));
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case 3:
                try{
                    tView.setTextColor(context.getResources().getColor(
                            R.color.status_downloaded));
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

	private Gson gson;

    /**
     * Child views cached in each row's tag, so getView skips findViewById on recycled rows.
     */
    public  final class ViewHolder
    {
        public TextView downloadname,downloadname2;
        public ImageView ivDownload;
        public FrameLayout flyDownload;
        public ProgressWheel proDownload;
        public ProgressBar pbDowndload;
    }

	/**
	 * The latest URL task; a new request replaces this reference without cancelling the earlier
	 * task.
	 */
	protected GetExamUrlTask mGetExamUrlTask;
}
