/*
 * RecyclerView adapter that shows one vocabulary-test detail row per TestDetailsBean. Holder
 * fields are filled through ButterKnife. Each bind writes the level and word count, maps the
 * standard and evaluate values to text through DanciUtil, and picks the evaluate text color.
 */
package com.raltadex.accentz2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.bean.VocabularyTestReportResponse;
import com.raltadex.ycode.utils.DanciUtil;

import java.util.List;

/**
 * 词汇测试界面 adapter
 */
public class VocabularyTestReportStatueListAdapter extends RecyclerView.Adapter<VocabularyTestReportStatueListAdapter.ViewHolder> {

    /**
     * Indexed with level - 1, so levels 1 to 12 map to the Chinese numerals one to twelve.
     */
    public String[] levelStrs = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    private Context context;
    /**
     * The caller's list is held by reference, and it may be null.
     */
    List<VocabularyTestReportResponse.TestDetailsBean> detailsBeanList;

    public VocabularyTestReportStatueListAdapter(List<VocabularyTestReportResponse.TestDetailsBean> testDetails) {

        detailsBeanList = testDetails;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Taken from the parent because the constructor gets no Context. onBindViewHolder needs it
        // for colors, and for a given holder creation always comes before binding.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.vocabulary_test_report_statue_list_item, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            if (detailsBeanList != null) {

                VocabularyTestReportResponse.TestDetailsBean detailsBean = detailsBeanList.get(position);
                if (detailsBean != null) {

                    int level = detailsBean.getLevel();
                    // Out-of-range levels keep the decimal form: level 13 stays "13", while level
                    // 3 becomes "三". With a vocabulary count of 500, level 3 yields "三级500词".
                    String levelStr = level + "";
                    if (level >= 1 && level <= 12) {

                        levelStr = levelStrs[level - 1];
                    }
                    String value1 = levelStr + "级" + detailsBean.getLevelVocabulary() + "词";
                    holder.VocabularyTextView.setText(value1);
                    holder.VocabularyStatueTextView.setText(DanciUtil.getVocabularyTestLevel(detailsBean.getStandard()));
                    holder.VocabularyFractionTextView.setText(detailsBean.getCorrectRate());
                    // The color is set in both branches so a recycled holder does not keep the
                    // previous row's color.
                    if (detailsBean.getEvaluate() == 1) {

                        holder.VocabularyFinishedTextView.setTextColor(context.getResources().getColor(R.color.blue4));
                    } else {

                        holder.VocabularyFinishedTextView.setTextColor(context.getResources().getColor(R.color.list_title3));
                    }
                    holder.VocabularyFinishedTextView.setText(DanciUtil.getVocabularyTestEvaluate(detailsBean.getEvaluate()));

                }

            }
        } catch (Exception e) {
            // Any exception while binding is only printed, and the holder keeps whatever text it
            // showed before.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {

        // Null is treated as an empty list.
        return detailsBeanList == null ? 0 : detailsBeanList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.vocabularyLevel_textView)
        TextView vocabularyLevelTextView;
        @InjectView(R.id.Vocabulary_textView)
        TextView VocabularyTextView;
        @InjectView(R.id.VocabularyStatue_textView)
        TextView VocabularyStatueTextView;
        @InjectView(R.id.VocabularyFraction_textView)
        TextView VocabularyFractionTextView;
        @InjectView(R.id.VocabularyFinished_textView)
        TextView VocabularyFinishedTextView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);

        }
    }
}
