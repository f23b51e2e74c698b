/*
 * Builds the list rows for a speaking test from a list of Question items. getView gives the first
 * two positions fixed roles. Position 0 shows the group name as a header. Position 1 shows the
 * group description, either as text or as a tappable image. Every later position shows one
 * question with a serial number, a text or image title, and selection and completion markers.
 * Image taps and the auto-number setting are passed to the hosting SpeakTestActivity or
 * AnswerCardSpeakExamActivity, which is found by checking the Context given to the constructor.
 * Rows are recycled, so each branch sets the visibility of every view it depends on.
 */
package com.raltadex.test.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.accentz2.util.Commutil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.AnswerCardSpeakExamActivity;
import com.raltadex.test.SpeakTestActivity;
import com.raltadex.test.model.Question;
import com.raltadex.ycode.utils.StringUtils;

import java.util.List;

public class QuestionAdapter extends MyBaseAdapter<Question> {
    /**
     * Used for inflating rows, reading resources, and finding the hosting activity.
     */
    private Context mContext;
    /**
     * Offset added to every question number. The constructor sets it to 0 and nothing in this
     * class changes it.
     */
    private int mSerialNumber;
    /**
     * Sends an image path to whichever of the two test activities hosts this adapter. With any
     * other Context, a tap does nothing.
     */
    private void displayImage(String img) {
        if (mContext instanceof SpeakTestActivity){
            ((SpeakTestActivity)mContext).displayImage(img);
        }else if (mContext instanceof AnswerCardSpeakExamActivity){
            ((AnswerCardSpeakExamActivity)mContext).displayImage(img);
        }
    }
    /**
     * Asks the hosting activity whether question numbers should be shown. It returns true when the
     * Context is neither activity, so numbers appear by default.
     */
    private boolean isAutoNumber(){
        boolean isAutoNumber=true;
        if (mContext instanceof SpeakTestActivity){
            isAutoNumber=((SpeakTestActivity) mContext).isAutoNumber();
        }else if (mContext instanceof AnswerCardSpeakExamActivity) {
            isAutoNumber = ((AnswerCardSpeakExamActivity)mContext).isAutoNumber();
        }
        return isAutoNumber;
    }

    public QuestionAdapter(Context context, List<Question> data) {
        super(context, 0, data);
        mContext = context;
        mSerialNumber = 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionViewHolder holder;
        // A new row is inflated and its child views are looked up once. The holder is stored as
        // the view's tag, so a recycled convertView reuses those lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_question,parent, false);
            holder = new QuestionViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_question_title);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.ivTitle = (ImageView) convertView.findViewById(R.id.iv_question_title);
            holder.ivRecoding = (ImageView) convertView.findViewById(R.id.iv_question_recoding);
            holder.llyItemContainer = (LinearLayout) convertView.findViewById(R.id.lly_item_container);
            holder.ll_tv = (LinearLayout) convertView.findViewById(R.id.ll_tv);
            holder.ll_iv_title = (LinearLayout) convertView.findViewById(R.id.ll_iv_title);
            //添加图片
            holder.tv_speakExam_groupName = (TextView)convertView.findViewById(R.id.tv_speakExam_groupName);
            holder.tv_speakExam_groupDesc = (TextView)convertView.findViewById(R.id.tv_speakExam_groupDesc);
            holder.iv_speakExam_groupImage = (ImageView)convertView.findViewById(R.id.iv_speakExam_groupImage);
            holder.rl_speakExam_groupImage = (RelativeLayout) convertView.findViewById(R.id.rl_speakExam_groupImage);

            holder.tvComplete = (TextView) convertView.findViewById(R.id.tv_question_complete);
            //添加分割线
            holder.v_line = convertView.findViewById(R.id.v_line);
            holder.tv_t_number = (TextView) convertView.findViewById(R.id.tv_t_number);
            holder.zhanwei = convertView.findViewById(R.id.zhanwei);
            convertView.setTag(holder);
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }
        final Question question = getItem(position);
        // Position 0 is the group header. Every question widget is hidden, and only the group name
        // is shown, or the spacer when there is no name.
        if (position == 0){
            holder.tv_speakExam_groupDesc.setVisibility(View.GONE);
            holder.rl_speakExam_groupImage.setVisibility(View.GONE);
            holder.tv_speakExam_groupName.setVisibility(View.VISIBLE);

            holder.tvTitle.setVisibility(View.GONE);
            holder.ivTitle.setVisibility(View.GONE);
            holder.ivRecoding.setVisibility(View.GONE);
            holder.tvComplete.setVisibility(View.GONE);
            holder.v_line.setVisibility(View.GONE);
            // "###" in the group name marks a line break. The result is written back into the
            // model, so later binds find no markers left. groupName must not be null here, because
            // replaceAll runs before the emptiness check.
            question.groupName = question.groupName.replaceAll("###","\n");
            holder.ll_tv.setVisibility(View.GONE);
            holder.ll_iv_title.setVisibility(View.GONE);
            holder.zhanwei.setVisibility(View.GONE);
            // With no name, the spacer takes the header's place and the divider stays hidden.
            // Otherwise the divider line is shown under the name.
            if (TextUtils.isEmpty(question.groupName)){
                holder.v_line.setVisibility(View.GONE);
                holder.zhanwei.setVisibility(View.VISIBLE);
                holder.tv_speakExam_groupName.setVisibility(View.GONE);
            }else {
                holder.v_line.setVisibility(View.VISIBLE);
                holder.tv_speakExam_groupName.setVisibility(View.VISIBLE);
                holder.tv_speakExam_groupName.setText(question.groupName);
            }

        }else if (position == 1){
            // Position 1 is the group description. Every widget starts hidden, and then only the
            // description text or the group image is revealed below.
            holder.tv_speakExam_groupDesc.setVisibility(View.GONE);
            holder.rl_speakExam_groupImage.setVisibility(View.GONE);
            holder.tv_speakExam_groupName.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.GONE);
            holder.ivTitle.setVisibility(View.GONE);
            holder.ivRecoding.setVisibility(View.GONE);
            holder.tvComplete.setVisibility(View.GONE);
            holder.v_line.setVisibility(View.GONE);
            holder.ll_tv.setVisibility(View.GONE);
            holder.ll_iv_title.setVisibility(View.GONE);
            holder.zhanwei.setVisibility(View.GONE);
            String groupDec = question.groupDec;
            // An empty description leaves the whole row blank.
            if (TextUtils.isEmpty(groupDec)){
                holder.tv_speakExam_groupDesc.setVisibility(View.GONE);
                holder.rl_speakExam_groupImage.setVisibility(View.GONE);
                holder.tv_speakExam_groupName.setVisibility(View.GONE);
            }else if (groupDec.endsWith(".png") || groupDec.endsWith(".jpg")){
                // The last three characters are compared again. For "map.png" the substring is
                // "png", so the image branch runs.
                String substring = TextUtils.substring(groupDec, groupDec.length() - 3,groupDec.length());
                if (TextUtils.equals(substring,"png")||TextUtils.equals(substring,"jpg")){
                    // groupDec1 is an optional caption shown with the image. It is hidden when
                    // empty.
                    if (TextUtils.isEmpty(question.groupDec1)){
                        holder.tv_speakExam_groupDesc.setVisibility(View.GONE);
                    }else {
                        holder.tv_speakExam_groupDesc.setVisibility(View.VISIBLE);
                        holder.tv_speakExam_groupDesc.setText(question.groupDec1);
                    }
                    holder.rl_speakExam_groupImage.setVisibility(View.VISIBLE);
                    // The image path is the item's dir prefix plus the file name. For example, dir
                    // "img/" and "map.png" give "img/map.png". The same string is captured for the
                    // tap handler.
                    final String imgUrl = question.dir+groupDec;
                    Commutil.setImageTag(imgUrl,holder.iv_speakExam_groupImage);
                    Commutil.calculationPic(imgUrl , mContext.getResources().getDimensionPixelOffset(R.dimen.speaktitlewight), holder.iv_speakExam_groupImage,mContext,1);
                    // A new listener is set on every bind, so a recycled row opens this position's
                    // image and not the one it showed before.
                    holder.rl_speakExam_groupImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            displayImage(imgUrl);
                        }
                    });
                }else {
                    holder.rl_speakExam_groupImage.setVisibility(View.GONE);
                    holder.tv_speakExam_groupDesc.setVisibility(View.VISIBLE);
                    groupDec = groupDec.replaceAll("###", "\n");
                    holder.tv_speakExam_groupDesc.setText(groupDec);
                }
            }else {
                // For a plain-text description, "###" markers become line breaks. Unlike the group
                // name, only the local copy is changed.
                holder.rl_speakExam_groupImage.setVisibility(View.GONE);
                holder.tv_speakExam_groupDesc.setVisibility(View.VISIBLE);
                groupDec = groupDec.replaceAll("###", "\n");
                holder.tv_speakExam_groupDesc.setText(groupDec);
            }
        }else {
            // Positions 2 and up are question rows, so the group widgets used by the first two
            // positions are hidden.
            holder.tv_speakExam_groupDesc.setVisibility(View.GONE);
            holder.rl_speakExam_groupImage.setVisibility(View.GONE);
            holder.tv_speakExam_groupName.setVisibility(View.GONE);
            holder.ll_tv.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.ivRecoding.setVisibility(View.VISIBLE);
            holder.v_line.setVisibility(View.GONE);
            // The spacer appears only under the last row of the list.
            if (position == getCount()-1){
                holder.zhanwei.setVisibility(View.VISIBLE);
            }else {
                holder.zhanwei.setVisibility(View.GONE);
            }
            // The inherited isImgResourse check decides whether the title is treated as an image
            // path, loaded from dir plus title, or as text.
            if (isImgResourse(question.title)) {
                holder.ll_tv.setVisibility(View.GONE);
                holder.tvTitle.setVisibility(View.GONE);
                holder.ll_iv_title.setVisibility(View.VISIBLE);
                holder.ivTitle.setVisibility(View.VISIBLE);
                // The integers are summed before string concatenation. With offset 0, position 2
                // gives 0+2+1-2 = 1, so the first question reads "1. ".
                holder.tv_number.setText(mSerialNumber+position+1-2+". ");
                Commutil.setImageTag(question.dir+question.title, holder.ivTitle);
                Commutil.calculationPic(question.dir+question.title, mContext.getResources().getDimensionPixelOffset(R.dimen.speakcontentwight), holder.ivTitle,mContext,2);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.ll_iv_title.setVisibility(View.GONE);
                holder.ivTitle.setVisibility(View.GONE);
                final String titleStirng = StringUtils.formatExamTitle(question.title);
                // Same numbering for the text-title number view. Position 5 gives 0+5+1-2 = 4,
                // which reads "4. ".
                holder.tv_t_number.setText(mSerialNumber+position+1-2+". ");
                // A title made only of underscores with optional surrounding whitespace, such as "
                // ___ ", gets the line02 colour. "a_" does not match and gets the normal colour.
                if (titleStirng.matches("^\\s*_+\\s*$")){
                    holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.line02));

                }else {
                    holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorTextHome2));

                }
                holder.tvTitle.setText(titleStirng);

                // tv_t_number is used only for text titles, and its visibility follows the host
                // activity's setting.
                if (isAutoNumber()){
                    holder.tv_t_number.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_t_number.setVisibility(View.GONE);
                }
            }
            // tv_number is hidden for every question row, whichever branch set its text.
            holder.tv_number.setVisibility(View.GONE);
            // A selected row shows the recording icon, with the title and number in blue. The
            // container background is the same colour in both cases.
            if (question.isSelected) {
                holder.ivRecoding.setVisibility(View.VISIBLE);
                holder.llyItemContainer.setBackgroundColor(mContext.getResources().getColor(R.color.test_item_unselected_bg));
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.blue4));
                holder.tv_t_number.setTextColor(mContext.getResources().getColor(R.color.blue4));
            } else {
                holder.ivRecoding.setVisibility(View.GONE);
                holder.llyItemContainer.setBackgroundColor(mContext.getResources().getColor(R.color.test_item_unselected_bg));
                // The underscore check is repeated on the text already in tvTitle, so an
                // unselected row gets back the colour chosen for its title rather than staying
                // blue from an earlier selected bind.
                if (holder.tvTitle.getText().toString().matches("^\\s*_+\\s*$")){
                    holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.line02));
                }else {
                    holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorTextHome2));
                }
                holder.tv_t_number.setTextColor(mContext.getResources().getColor(R.color.colorTextHome2));
            }
            // Completion also shows the recording icon. For an incomplete row, the icon is hidden
            // only when the row is not selected, so the selection state set above is kept.
            if (question.isComplete) {
                holder.ivRecoding.setVisibility(View.VISIBLE);
                holder.tvComplete.setVisibility(View.VISIBLE);
            } else {
                if(!question.isSelected)
                    holder.ivRecoding.setVisibility(View.GONE);
                holder.tvComplete.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Caches a row's child views so getView can rebind without calling findViewById again.
     */
    private class QuestionViewHolder {
        private TextView tvTitle;
        private TextView tv_number;
        private ImageView ivTitle;
        private ImageView ivRecoding;
        private LinearLayout llyItemContainer;
        private TextView tvComplete;
        private TextView tv_speakExam_groupName;
        private TextView tv_speakExam_groupDesc;
        private View v_line;
        private ImageView iv_speakExam_groupImage;
        private RelativeLayout rl_speakExam_groupImage;
        private TextView tv_t_number;
        private LinearLayout ll_iv_title;
        private LinearLayout ll_tv;
        private View zhanwei;
    }
}
