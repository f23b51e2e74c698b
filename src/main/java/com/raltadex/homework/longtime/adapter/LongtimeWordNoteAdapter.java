/*
 * Fills a ListView with saved sentences. In view mode each row is numbered; in choose mode each
 * row shows a checkbox, ticked when mChooseSentences holds a sentence with the same sentenceId.
 * Both lists are kept by reference, so changes the caller makes to them appear on the next
 * getView.
 */
package com.raltadex.homework.longtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raltadex.homework.longtime.bean.GoldSentence;
import com.raltadex.kouyu.suzhou.R;

import java.util.ArrayList;

public class LongtimeWordNoteAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GoldSentence> mList;
    private ArrayList<GoldSentence> mChooseSentences;
    private boolean mIsChoose = false;

    public LongtimeWordNoteAdapter(Context context, ArrayList<GoldSentence> list, boolean isChoose, ArrayList<GoldSentence> chooseSentences) {
        mContext = context;
        this.mList = list;
        mChooseSentences = chooseSentences;
        mIsChoose = isChoose;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        if (null == mList)
            return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are recycled: a view is inflated only when none is passed in, and its holder is
        // kept in the view's tag.
        if (null == convertView) {

            convertView = View.inflate(mContext, R.layout.item_longtime_word_note, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoldSentence goldSentence = mList.get(position);
        // View mode adds a 1-based index before the sentence, so position 0 shows 1、 first; choose
        // mode shows the sentence alone.
        if(mIsChoose){
            holder.tvItemLongtimWordNoteContent.setText(goldSentence.sentence);
        }else{
            holder.tvItemLongtimWordNoteContent.setText((position+1)+"、"+goldSentence.sentence);
        }
        holder.tvItemLongtimWordNoteDate.setText(goldSentence.uploadTime);
        if (mIsChoose) {
            holder.cbItemLongtimWordNote.setVisibility(View.VISIBLE);
            // The box is unchecked first because a recycled view may still be ticked from another
            // row. A linear scan over mChooseSentences then ticks it on the first matching
            // sentenceId.
            holder.cbItemLongtimWordNote.setChecked(false);
            for (GoldSentence sentence : mChooseSentences) {
                if (sentence.sentenceId.equals(goldSentence.sentenceId)) {
                    holder.cbItemLongtimWordNote.setChecked(true);
                    break;
                }
            }
        }else{
            holder.cbItemLongtimWordNote.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.cb_item_longtim_word_note)
        CheckBox cbItemLongtimWordNote;
        @InjectView(R.id.tv_item_longtim_word_note_content)
        TextView tvItemLongtimWordNoteContent;
        @InjectView(R.id.tv_item_longtim_word_note_date)
        TextView tvItemLongtimWordNoteDate;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
