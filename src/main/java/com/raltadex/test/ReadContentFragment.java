/*
 * Builds the reading test's text page. The passage file becomes clickable words, and under it
 * every group's choice and fill-in questions are built in code. Each question gets a running index
 * across all groups, with choices before blanks inside each group. That index is the number shown,
 * the position in itemViews used for scrolling, and the card position reported to ReadActivity
 * whenever an answer changes. Tapping a word highlights it and asks the activity for a dictionary
 * lookup, whose result comes back through showKeyWordPopup. setReadAnswer writes the answers kept
 * on the model objects.
 */
package com.raltadex.test;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltadex.accentz2.util.Commutil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.Blank;
import com.raltadex.test.model.Choose;
import com.raltadex.test.model.ExamContent;
import com.raltadex.test.model.FindDictwordsResponse;
import com.raltadex.test.model.Group;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The reading test's text page: the passage (tap a word to look it up) and the questions to answer. */
public class ReadContentFragment extends Fragment {
	/**
	 * These seven letters correspond, in order, to item1 through item7 of a choice.
	 */
	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G"};
	/**
	 * Matches letter runs joined by an apostrophe, a right single quote, or a hyphen. So "don't"
	 * and "well-known" are one word each, while in "word-" only "word" matches.
	 */
	private static final Pattern WORD = Pattern.compile("[A-Za-z]+(?:['\u2019-][A-Za-z]+)*");

	private ExamContent examContent;
	private long mStartTime;
	private ScrollView svContent;
	private TextView tvPassage;
	private LinearLayout llQuestions;
	private final List<View> itemViews = new ArrayList<View>();
	/**
	 * A single shared highlight span: setting it on a new word moves it, so at most one word is
	 * highlighted.
	 */
	private final BackgroundColorSpan selectedSpan = new BackgroundColorSpan(0x66FDD835);

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		examContent = (ExamContent) getArguments().getSerializable("exam");
		// Timing starts when the fragment is created, not when its view is shown.
		mStartTime = System.currentTimeMillis();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_read_content, container, false);
		svContent = (ScrollView) view.findViewById(R.id.sv_read_content);
		tvPassage = (TextView) view.findViewById(R.id.tv_read_passage);
		llQuestions = (LinearLayout) view.findViewById(R.id.ll_read_questions);
		((TextView) view.findViewById(R.id.tv_read_exam_name)).setText(Commutil.getCorrectString(examContent.examName));
		showPassage(readPassage());
		// Cleared so that a re-created view does not keep item views from an earlier layout, which
		// would misalign the scroll positions.
		itemViews.clear();
		if (examContent.group != null) {
			// The counter runs across groups and does not restart, so the second group's first
			// question continues the numbering.
			int index = 0;
			for (Group group : examContent.group) {
				addGroupHeader(group);
				if (group.chooses != null) {
					for (Choose choose : group.chooses) {
						addChoose(choose, index++);
					}
				}
				if (group.blanks != null) {
					for (Blank blank : group.blanks) {
						addBlank(blank, index++);
					}
				}
			}
		}
		return view;
	}

	private String readPassage() {
		File file = new File(examContent.examDir + "0.txt");
		if (!file.exists()) {
			return "";
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// The whole file is decoded as UTF-8, and "###" becomes a line break. A missing file
			// or a read error gives an empty passage.
			return out.toString("UTF-8").replace("###", "\n");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	private void showPassage(String text) {
		SpannableString passage = new SpannableString(text);
		Matcher matcher = WORD.matcher(text);
		while (matcher.find()) {
			// Each span stores its own range, so a tap can highlight that exact word.
			passage.setSpan(new WordSpan(matcher.group(), matcher.start(), matcher.end()),
					matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tvPassage.setText(passage, TextView.BufferType.SPANNABLE);
		// LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
		// highlight hides the default press colour, so only selectedSpan marks the word.
		tvPassage.setMovementMethod(LinkMovementMethod.getInstance());
		tvPassage.setHighlightColor(Color.TRANSPARENT);
	}

	private void addGroupHeader(Group group) {
		if (!TextUtils.isEmpty(group.groupName)) {
			TextView name = createText(group.groupName.replace("###", "\n"), 17);
			name.setPadding(0, dp(12), 0, dp(4));
			llQuestions.addView(name);
		}
		if (!TextUtils.isEmpty(group.groupDesc)) {
			llQuestions.addView(createText(group.groupDesc.replace("###", "\n"), 15));
		}
	}

	private void addChoose(final Choose choose, final int index) {
		LinearLayout item = new LinearLayout(getActivity());
		item.setOrientation(LinearLayout.VERTICAL);
		item.setPadding(0, dp(10), 0, dp(6));
		item.addView(createText((index + 1) + ". " + (choose.title == null ? "" : choose.title.replace("###", "\n")), 16));
		RadioGroup options = new RadioGroup(getActivity());
		String[] items = {choose.item1, choose.item2, choose.item3, choose.item4, choose.item5, choose.item6, choose.item7};
		// Empty options are skipped, but the letter follows the item slot. If item2 is empty,
		// item3 is still labelled "C".
		for (int i = 0; i < items.length; i++) {
			if (TextUtils.isEmpty(items[i])) {
				continue;
			}
			RadioButton option = new RadioButton(getActivity());
			// RadioGroup tracks its checked button by id, so each button needs a unique one.
			option.setId(View.generateViewId());
			option.setTag(LETTERS[i]);
			option.setText(LETTERS[i] + ". " + items[i]);
			option.setTextColor(getResources().getColor(R.color.colorTextHome2));
			options.addView(option);
			// The saved answer is restored before the listener is attached, so restoring it does
			// not report a change to the card.
			if (LETTERS[i].equals(choose.check)) {
				option.setChecked(true);
			}
		}
		options.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View checked = group.findViewById(checkedId);
				// A null view here covers a cleared selection, which reports id -1.
				if (checked == null) {
					return;
				}
				// The letter comes from the button's tag, not its text.
				choose.check = (String) checked.getTag();
				choose.isComplete = true;
				((ReadActivity) getActivity()).refreshCard(index, true);
			}
		});
		item.addView(options);
		llQuestions.addView(item);
		itemViews.add(item);
	}

	private void addBlank(final Blank blank, final int index) {
		LinearLayout item = new LinearLayout(getActivity());
		item.setOrientation(LinearLayout.VERTICAL);
		item.setPadding(0, dp(10), 0, dp(6));
		item.addView(createText((index + 1) + ". " + (blank.title == null ? "" : blank.title.replace("###", "\n")), 16));
		EditText input = new EditText(getActivity());
		input.setSingleLine(true);
		// The saved text is filled in before the watcher is added, so restoring it does not mark
		// the card.
		input.setText(blank.getInfo());
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				blank.setInfo(s.toString());
				// Whitespace-only input counts as unanswered, and the card is refreshed either
				// way.
				blank.isComplete = s.toString().trim().length() > 0;
				((ReadActivity) getActivity()).refreshCard(index, blank.isComplete);
			}
		});
		item.addView(input);
		llQuestions.addView(item);
		itemViews.add(item);
	}

	private TextView createText(String text, int sizeSp) {
		TextView view = new TextView(getActivity());
		view.setText(text);
		view.setTextSize(sizeSp);
		view.setTextColor(getResources().getColor(R.color.colorTextHome2));
		return view;
	}

	private int dp(int value) {
		// Converts dp to pixels and truncates. For example, 12 dp at density 2.5 becomes 30 px.
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	public void scrollToItem(final int position) {
		// Positions beyond the built items, or a call made before the view exists, are ignored.
		if (svContent == null || position < 0 || position >= itemViews.size()) {
			return;
		}
		// The scroll is posted so that it runs after layout. An item's top is relative to
		// llQuestions, so llQuestions' own top is added.
		svContent.post(new Runnable() {
			@Override
			public void run() {
				svContent.smoothScrollTo(0, llQuestions.getTop() + itemViews.get(position).getTop());
			}
		});
	}

	public void showKeyWordPopup(FindDictwordsResponse response) {
		FindDictwordsResponse.Data data = response.data;
		if (data == null || getActivity() == null) {
			// A response without data still clears the highlight, so a failed lookup does not
			// leave a word marked.
			unSeclectText();
			return;
		}
		StringBuilder message = new StringBuilder();
		if (!TextUtils.isEmpty(data.soundmark)) {
			message.append('[').append(data.soundmark).append("]\n");
		}
		// The meaning is taken from the first non-empty of transShort, transMiddle and cnText,
		// otherwise from transLong. The word class is printed only when there is a meaning.
		String meaning = !TextUtils.isEmpty(data.transShort) ? data.transShort
				: !TextUtils.isEmpty(data.transMiddle) ? data.transMiddle
				: !TextUtils.isEmpty(data.cnText) ? data.cnText : data.transLong;
		if (!TextUtils.isEmpty(meaning)) {
			if (!TextUtils.isEmpty(data.wordClass)) {
				message.append(data.wordClass).append(' ');
			}
			message.append(meaning).append('\n');
		}
		if (!TextUtils.isEmpty(data.sentence)) {
			message.append('\n').append(data.sentence);
			if (!TextUtils.isEmpty(data.cnSentence)) {
				message.append('\n').append(data.cnSentence);
			}
		}
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(data.word)
				.setMessage(message.toString().trim())
				.setPositiveButton(R.string.test_part_close, null)
				.create();
		// Every way the dialog closes goes through dismiss, so the highlight is always removed
		// when it closes.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				unSeclectText();
			}
		});
		dialog.show();
	}

	public void unSeclectText() {
		if (tvPassage != null && tvPassage.getText() instanceof Spannable) {
			((Spannable) tvPassage.getText()).removeSpan(selectedSpan);
		}
	}

	public long getmStartTime() {
		return mStartTime;
	}

	public long getUseTime() {
		// Returns whole seconds since onCreate, truncated. For example, 95 400 ms gives 95.
		return (System.currentTimeMillis() - mStartTime) / 1000;
	}

	/**
	 * Returns one line per question, in the same order as the screen, formatted as id, "#@#", then
	 * the answer. A choice with id 12 and B checked gives "12#@#B". An unanswered question gives
	 * nothing after the separator, and blank answers are trimmed.
	 */
	public String setReadAnswer() {
		StringBuilder answer = new StringBuilder();
		if (examContent.group != null) {
			for (Group group : examContent.group) {
				if (group.chooses != null) {
					for (Choose choose : group.chooses) {
						answer.append(choose.id).append("#@#").append(choose.check == null ? "" : choose.check).append('\n');
					}
				}
				if (group.blanks != null) {
					for (Blank blank : group.blanks) {
						answer.append(blank.id).append("#@#").append(blank.getInfo() == null ? "" : blank.getInfo().trim()).append('\n');
					}
				}
			}
		}
		return answer.toString();
	}

	private class WordSpan extends ClickableSpan {
		private final String word;
		private final int start;
		private final int end;

		WordSpan(String word, int start, int end) {
			this.word = word;
			this.start = start;
			this.end = end;
		}

		@Override
		public void onClick(View widget) {
			// The old highlight is removed before the new range is set. The lookup result later
			// arrives through showKeyWordPopup.
			unSeclectText();
			((Spannable) tvPassage.getText()).setSpan(selectedSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((ReadActivity) getActivity()).findDictwords(word);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Super is not called, so words keep the passage's normal colour and show no link
			// underline.
			ds.setUnderlineText(false);
		}
	}
}
