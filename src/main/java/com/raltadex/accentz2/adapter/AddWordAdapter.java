/*
 * Lists words from ErrorWordsMess entries as numbered rows showing the English word, its Chinese
 * meaning and an example sentence with the word highlighted. getView binds each row through a
 * cached ViewHolder and hands the sentence to setFontColor, which uses getStart to find the word's
 * offset. Each row's add control is drawn in its already-added state and disabled. upLoadWord
 * sends a word to the notebook in a background task and refreshes the list when that succeeds.
 */
package com.raltadex.accentz2.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.model.ErrorWordsMess;
import com.raltadex.accentz2.task.GetAddNotepadResultTask;
import com.raltadex.accentz2.task.OnTaskFinishListener;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddWordAdapter extends BaseAdapter {
    private Activity act;
    private LayoutInflater mInflate;
    private List<ErrorWordsMess> mAddWords = null;

    public AddWordAdapter(Activity act, List<ErrorWordsMess> addList) {
        this.act = act;
        mInflate = LayoutInflater.from(act);
        this.mAddWords = addList;
    }

    @Override
    public int getCount() {
        // Returns the list size, so an empty list gives 0 rows.
        return mAddWords.isEmpty() ? 0 : mAddWords.size();
    }

    @Override
    public Object getItem(int pos) {
        return mAddWords.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View v, ViewGroup p) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row takes its
        // holder back from the view's tag.
        if (v == null) {
            v = mInflate.inflate(R.layout.my_word_book_item, p, false);
            holder = new ViewHolder();
            holder.vhQuestionNumber = (TextView) v.findViewById(R.id.question_number);
            holder.vhQuestionEn = (TextView) v.findViewById(R.id.question_en);
            holder.vhQuestionCh = (TextView) v.findViewById(R.id.question_ch);
            holder.vhQuestioneEg = (TextView) v.findViewById(R.id.question_eg_content);
            holder.vhIsAdd = (ImageView) v.findViewById(R.id.question_img_1);
            holder.rl_add_img = (RelativeLayout) v.findViewById(R.id.rl_questionimg);
            holder.tv_jiarudanciben = (TextView) v.findViewById(R.id.tv_jiarudanciben);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final ErrorWordsMess wordBean = mAddWords.get(pos);
        // Numbering is 1-based, so position 0 shows "1.".
        holder.vhQuestionNumber.setText(pos + 1 + ".");
        holder.vhQuestionEn.setText(wordBean.wordEN);
        holder.vhQuestionCh.setText(wordBean.wordCN);

        // The example gets a three-character marker in front, which setFontColor colors blue as a
        // whole.
        setFontColor(wordBean.wordEN, "[例] " + wordBean.sentence, holder.vhQuestioneEg);

        // The add icon, its container and its label are set to the added state and disabled for
        // each row, whatever the word's isAdd value is.
        holder.vhIsAdd.setBackgroundResource(R.drawable.add_word_book_success);
        holder.vhIsAdd.setEnabled(false);
        holder.rl_add_img.setEnabled(false);
        holder.tv_jiarudanciben.setText("添加成功");
        holder.tv_jiarudanciben.setTextColor(act.getResources().getColor(R.color.friendRequest_stuClass));
        holder.rl_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadWord(wordBean);
            }
        });

        return v;
    }

    private class ViewHolder {
        private TextView vhQuestionNumber;
        private TextView vhQuestionEn;
        private TextView vhQuestionCh;
        private TextView vhQuestioneEg;
        private ImageView vhIsAdd;
        private RelativeLayout rl_add_img;
        private TextView tv_jiarudanciben;
    }

    /**
     * 解析例句中与单词匹配的字符设置颜色
     */
    private void setFontColor(String en, String eg, TextView tv) {
        // If either string is empty, the TextView is left unchanged. Otherwise @@@ sequences
        // become apostrophes, the first whole-word, case-insensitive match of the word is colored
        // red, and characters 0 to 3, which hold the marker, are colored blue.
        if (!TextUtils.isEmpty(en) && !TextUtils.isEmpty(eg)) {
            String word;
            String sentence = eg;
            if (eg.contains("@@@")) {
                sentence = eg.replaceAll("@@@", "'");
            }
            word = en;
            int start = getStart(word, sentence);
            if (TextUtils.isEmpty(sentence)) {
                tv.setText("暂无例句");
            } else {
                tv.setText(sentence);
                int end = word.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(sentence);
                ForegroundColorSpan blue = new ForegroundColorSpan(act.getResources().getColor(R.color.blue4));
                if (!TextUtils.isEmpty(word)) {
                    if (-1 != start) {
                        ForegroundColorSpan red = new ForegroundColorSpan(act.getResources().getColor(R.color.red2));
                        builder.setSpan(red, start, start + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
                builder.setSpan(blue, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(builder);
            }
        }
    }

    /**
     * 获取单词在例句中的索引，找不到时返回 -1
     */
    private int getStart(String word, String sentence) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(sentence);
        String str = m.replaceAll(" ");
        String[] subsplit = str.split(" ");
        int start = 0;
        for (int k = 0; k < subsplit.length; k++) {
            if (word.equalsIgnoreCase(subsplit[k])) {
                return start;
            } else {
                start = start + subsplit[k].length() + 1;
            }
        }
        start = -1;
        return start;
    }

    // 上传单词到 单词本
    private void upLoadWord(final ErrorWordsMess wordmsg) {
        // Sends the student id and the word id. A result of exactly "1" marks the word as added
        // and redraws the list; any other result, including an empty one, shows a failure toast.
        new GetAddNotepadResultTask(act, new OnTaskFinishListener() {
            @Override
            protected void onGetStringTaskResult(String result) {
                super.onGetStringTaskResult(result);
                if (!TextUtils.isEmpty(result) && result.equals("1")) {
                    wordmsg.isAdd = true;
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(act, "添加到单词本失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        }).execute(AccentZSharedPreferences.getStuId(act), wordmsg.wordID);
    }
}
