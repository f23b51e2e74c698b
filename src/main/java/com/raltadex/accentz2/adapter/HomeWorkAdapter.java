/*
 * Adapts the score manager's phone homework, one row per PhoneWorkModle, titled from its first
 * HWork. A tap runs open. Listening, speaking and reading tests map to the exam modes "1", "2" and
 * "4". open builds a PcHomeWork and Exam from each such test and passes them to the activity. It
 * uses getSverMd5 when the local exam database already has the exam, and goToDownTestHw when it
 * does not. Follow-reading work turns into one HWLessonDownLoad per HWork for the download
 * listener. Anything else is sent to the website.
 */
package com.raltadex.accentz2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltadex.accentz2.ScoreManagerActivity;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.model.HWork;
import com.raltadex.accentz2.model.PcHomeWork;
import com.raltadex.accentz2.model.PhoneWorkModle;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.Exam;
import com.raltadex.test.model.ExamInfo;
import com.raltadex.test.model.ExamInfoManage;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.ycode.constant.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The score manager's phone homework, a row each. A listening, speaking or reading test opens
 * through the host's exam package (downloaded first when it is not on the device); follow-reading
 * lessons go to the download listener; other homework is done on the website.
 */
public class HomeWorkAdapter extends BaseAdapter {

	/** What the host does with follow-reading lessons. */
	public interface HomeWorkDownLoadIPC {
		/**
		 * open calls this with every lesson of a follow-reading work.
		 */
		void downLoadAllLesson(List<HWLessonDownLoad> allLesson);

		void isDownOrDownAll(List<HWLessonDownLoad> allLesson, HWLessonDownLoad singlesson, String isItemOnlick);

		void saveAllNoGaryMaker(List<HWLessonDownLoad> allLesson);
	}

	private final ScoreManagerActivity activity;
	private final AccentZBaseActivity.HomeWorkRefreshIPC refresh;
	private List<PhoneWorkModle> works;
	/**
	 * Null until setDownLoadLessonListener is called. While it is null, follow-reading rows get
	 * the website toast.
	 */
	private HomeWorkDownLoadIPC downLoadLessonListener;

	public HomeWorkAdapter(ScoreManagerActivity activity, AccentZBaseActivity.HomeWorkRefreshIPC refresh, List<PhoneWorkModle> works) {
		this.activity = activity;
		this.refresh = refresh;
		this.works = works;
	}

	public void setDownLoadLessonListener(HomeWorkDownLoadIPC listener) {
		this.downLoadLessonListener = listener;
	}

	public void addNewDatas(List<PhoneWorkModle> datas) {
		// The new list replaces the old one by reference and the view redraws.
		this.works = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return works == null ? 0 : works.size();
	}

	@Override
	public PhoneWorkModle getItem(int position) {
		return works.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_score_manager_work, parent, false);
		}
		final PhoneWorkModle work = getItem(position);
		// The first HWork drives the title and the book. With no HWork the title falls back to the
		// work's content and the book is blank.
		HWork first = work.homeWork == null || work.homeWork.isEmpty() ? null : work.homeWork.get(0);
		((TextView) convertView.findViewById(R.id.tv_score_work_title)).setText(first == null ? work.content : first.title);
		((TextView) convertView.findViewById(R.id.tv_score_work_book)).setText(first == null ? "" : first.bookName);
		((TextView) convertView.findViewById(R.id.tv_score_work_end)).setText(work.endtime == null ? "" : work.endtime);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(work);
			}
		});
		return convertView;
	}

	/**
	 * A result of "" means the work is not an exam. For example, a work of type READ_TEST gives
	 * "4".
	 */
	private static String workType(String homeWorkType) {
		if (Constant.LISTEN_TEST.equals(homeWorkType)) {
			return "1";
		} else if (Constant.SPEAK_TEST.equals(homeWorkType)) {
			return "2";
		} else if (Constant.READ_TEST.equals(homeWorkType)) {
			return "4";
		}
		return "";
	}

	private void open(PhoneWorkModle work) {
		String mode = workType(work.homeWorkType);
		// An empty homework list is rejected before anything else, even for types that would only
		// need the website toast.
		if (work.homeWork == null || work.homeWork.isEmpty()) {
			ToastUtils.show(activity, "作业数据有点问题，请联系客服");
			return;
		}
		HWork first = work.homeWork.get(0);
		if (mode.length() == 0) {
			// Only follow-reading work with a listener set is handled in the app. Other non-exam
			// types, or follow-reading with no listener, show the website toast.
			if (Constant.FOLLOW_WORK.equals(work.homeWorkType) && downLoadLessonListener != null) {
				downLoadLessonListener.downLoadAllLesson(lessons(work));
			} else {
				ToastUtils.show(activity, "请在网站上完成此作业");
			}
			return;
		}
		// The exam fields come from the work itself and from its first HWork only.
		PcHomeWork pc = new PcHomeWork();
		pc.id = work.id;
		pc.worktype = mode;
		pc.title = first.title;
		pc.content = work.content;
		pc.createtime = work.createtime;
		pc.endtime = work.endtime;
		pc.bookId = String.valueOf(first.bookId);
		pc.bookname = first.bookName;
		pc.examId = first.examId;
		pc.sourceType = first.sourceType;
		pc.intro = first.intro;
		// The homework says "1" for paid work and "0" for free work; an exam says 2 and 1.
		int isFree = "1".equals(work.isFree) ? 2 : 1;
		pc.isFree = isFree;
		// Arguments: exam id, title, homework id, then the converted free flag.
		Exam exam = new Exam(pc.examId, pc.title, pc.id, isFree);
		exam.sourceType = pc.sourceType;
		String stuId = AccentZSharedPreferences.getStuId(activity);
		// The local exam record is looked up by student id, book id and exam id. A found record
		// goes to getSverMd5 with the exam. Otherwise the package is downloaded through
		// goToDownTestHw.
		if (ExamInfoManage.get(activity).mDatabaseHelper.hasExamInfo(stuId, pc.bookId, pc.examId)) {
			ExamInfo info = ExamInfoManage.get(activity).mDatabaseHelper.getExamInfoForBookid(stuId, pc.bookId, pc.examId);
			activity.getSverMd5(info, exam, pc);
		} else {
			activity.goToDownTestHw(exam, pc);
		}
	}

	/**
	 * Produces one lesson per HWork, in list order. Each shares the work's id and userId, with the
	 * numeric book and lesson ids turned into strings.
	 */
	private static List<HWLessonDownLoad> lessons(PhoneWorkModle work) {
		List<HWLessonDownLoad> list = new ArrayList<HWLessonDownLoad>();
		for (HWork h : work.homeWork) {
			HWLessonDownLoad lesson = new HWLessonDownLoad();
			lesson.userId = work.userId;
			lesson.id = work.id;
			lesson.bookId = String.valueOf(h.bookId);
			lesson.bookName = h.bookName;
			lesson.lessonId = String.valueOf(h.lessonId);
			lesson.lessonName = h.lessonName;
			lesson.isDownLoaded = h.isDownLoaded;
			lesson.greyMarker = h.greyMarker;
			// No upload id for the lesson: unpackPackageHw reads "-1" so.
			lesson.lessonIndexInBook = "-1";
			// Both download fields are copied from the HWork as they are.
			lesson.download = h.download;
			lesson.download2 = h.download2;
			list.add(lesson);
		}
		return list;
	}
}
