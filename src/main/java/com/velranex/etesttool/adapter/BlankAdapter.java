/*
 * Lists the blanks of a fill-in exam group. Position 0 shows the group name, position 1 shows the
 * group description as text or as a clickable image, and later positions show a title with an
 * EditText for the answer. Each created EditText gets one watcher, and the row's position is kept
 * as the EditText's tag, updated on every bind. Typed text is therefore stored through cacheData
 * into the blank at that position and into allKValue keyed by blank id. getAllDaan hands out that
 * map.
 */
package com.velranex.etesttool.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.Blank;
import com.raltadex.test.etest.ETestExamActivity;
import com.raltadex.pps.util.GlideUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class BlankAdapter extends BaseAdapter {
    private List<Blank> blanks;

    private ETestExamActivity context;
    Blank blank;
    /**
     * Answers are keyed by blank id. The LinkedHashMap keeps the order in which ids were first
     * stored, and an empty field is stored as an empty string.
     */
    LinkedHashMap<String, String> allKValue;//<id,content>
    private int mSerialNumber;

    public BlankAdapter(ETestExamActivity context, List<Blank> chooses, int serialNumber) {
        this.context = context;
        blanks = chooses;
        allKValue = new LinkedHashMap<String, String>();
        mSerialNumber = serialNumber;
    }

    @Override
    public int getCount() {
        return blanks.size();
    }

    @Override
    public Object getItem(int position) {
        return blanks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Blank b = blanks.get(position);
        // The watcher is attached once per created view and notifies the listener of the blank
        // the row is currently bound to.
        Blank.TextChangeListener listener = b.getTextChangeListener();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_etest_item_blank, parent, false);
            holder.titel = (TextView) convertView.findViewById(R.id.title);
            holder.et_text = (EditText) convertView.findViewById(R.id.et_edittext);
            holder.iv_group_dec = (ImageView) convertView.findViewById(R.id.iv_group_dec);
            holder.rl_group_dec = (RelativeLayout) convertView.findViewById(R.id.rl_group_dec);
            // The tag tells the watcher which blank to update. The else branch refreshes it
            // because a recycled row may now show another position.
            holder.et_text.setTag(position);
            holder.et_text.addTextChangedListener(new CustTextWatch(holder, listener) {
                @Override
                public void afterTextChanged(Editable s, ViewHolder holder) {
                    // The position is read from the tag at change time rather than captured, since
                    // the view may have been rebound since the watcher was made.
                    int p = (Integer) holder.et_text.getTag();
                    cacheData(holder.et_text.getText().toString(), p);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.et_text.setTag(position);
        }
        setTite(position, holder);
        holder.et_text.setEnabled(blanks.get(position).editAble);
        return convertView;

    }

    private class ViewHolder {
        TextView titel;
        EditText et_text;
        ImageView iv_group_dec;
        RelativeLayout rl_group_dec;
    }

    public LinkedHashMap<String, String> getAllDaan() {
        return allKValue;
    }

    /**
     * Passes the text to the blank's setInfo and records it in allKValue under the blank's id.
     * blanks.set puts the same object back at its index.
     */
    void cacheData(String s, int position) {
        Log.d(">>>>>>>>>>>>>>>>>>>>>", s + "  " + position);
        if (position <= blanks.size()) {
            blank = blanks.get(position);
            blank.setInfo(s);
            blanks.set(position, blank);
            allKValue.put(blanks.get(position).id, TextUtils.isEmpty(s) ? "" : s);
        }
    }

    /**
     * Watcher that hands its own holder to the subclass, then reports the current text to the
     * listener of the blank at the holder's tagged position, if it has one.
     */
    private abstract class CustTextWatch implements TextWatcher {
        private ViewHolder mViewHolder;
        private Blank.TextChangeListener listener;

        public CustTextWatch(ViewHolder viewHolder) {
            this.mViewHolder = viewHolder;

        }

        public CustTextWatch(ViewHolder viewHolder, Blank.TextChangeListener listener) {
            this.mViewHolder = viewHolder;
            this.listener = listener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * The subclass hook runs first, so the answer is already in allKValue when the listener is
         * called.
         */
        @Override
        public void afterTextChanged(Editable s) {
            afterTextChanged(s, mViewHolder);
            Blank.TextChangeListener current = blanks.get((Integer) mViewHolder.et_text.getTag()).getTextChangeListener();
            if (current != null) {
                current.textChange(mViewHolder.et_text.getText().toString());
            }
        }

        public abstract void afterTextChanged(Editable s, ViewHolder holder);
    }

    /**
     * Picks the layout by position alone. Visibilities are set here because a recycled view may
     * have been shown for another position.
     */
    private void setTite(int position, ViewHolder holder) {
        if (position == 0) {
            holder.et_text.setVisibility(View.GONE);
            holder.rl_group_dec.setVisibility(View.GONE);
            holder.titel.setVisibility(View.VISIBLE);
            // The ### markers become line breaks, and the replaced name is stored back on the
            // blank, so later binds find none left.
            blanks.get(position).groupName = blanks.get(position).groupName.replace("###", "\n");
            holder.titel.setText(blanks.get(position).groupName);
        } else if (position == 1) {
            String groupDec = blanks.get(position).groupDec;
            holder.et_text.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(groupDec)) {
                // A description ending in .png or .jpg is loaded as an image from the blank's dir
                // plus the file name, and it opens through displayImage when tapped. Other text is
                // shown with ### turned into line breaks.
                if (groupDec.endsWith(".png") || groupDec.endsWith(".jpg")) {
                    String substr = TextUtils.substring(groupDec, groupDec.length() - 3, groupDec.length());
                    if (TextUtils.equals(substr, "png") || TextUtils.equals(substr, "jpg")) {
                        holder.titel.setVisibility(View.GONE);
                        holder.rl_group_dec.setVisibility(View.VISIBLE);
                        final String imgUrl = blanks.get(position).dir + groupDec;
                        GlideUtils.loadImageWhitoutError(GlideUtils.getRequestManagerBycxt(context), imgUrl, holder.iv_group_dec);
                        holder.rl_group_dec.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.displayImage(imgUrl);
                            }
                        });
                    } else {
                        holder.titel.setVisibility(View.VISIBLE);
                        holder.rl_group_dec.setVisibility(View.GONE);
                        groupDec = groupDec.replace("###", "\n");
                        holder.titel.setText(groupDec);
                    }

                } else {
                    holder.iv_group_dec.setVisibility(View.GONE);
                    holder.titel.setVisibility(View.VISIBLE);
                    groupDec = groupDec.replace("###", "\n");
                    holder.titel.setText(groupDec);
                }
            } else {
                // An empty description hides both the title and the image.
                holder.titel.setVisibility(View.GONE);
                holder.rl_group_dec.setVisibility(View.GONE);
            }
        } else {
            holder.et_text.setVisibility(View.VISIBLE);
            holder.titel.setVisibility(View.VISIBLE);
            holder.rl_group_dec.setVisibility(View.GONE);
            String tltiles = blanks.get(position).title;
            // Example: "Fill in###the word###" loses its trailing ### and shows as "Fill in" and
            // "the word" on two lines.
            if (tltiles.endsWith("###")) {
                tltiles = tltiles.substring(0, tltiles.length() - 3);
            }
            holder.titel.setText(tltiles.replace("###", "\n"));
            // setText fires the watcher, so the blank's own info is written back through cacheData
            // under the tag just set. The tag must therefore be updated before this call, and
            // displaying a row also puts an entry for it into allKValue.
            holder.et_text.setText(blanks.get(position).info);
        }
    }
}
