/*
 * Builds the list rows for a repeat exercise from a list of Repeat items, using the same layout
 * scheme as the question list. Position 0 is the group name header, and position 1 is the group
 * description as text or as a tappable image. Later positions each show one item with a text or
 * image title and recording and completion markers. When the constructor is given a non-empty duan
 * string, the list is cut to three rows, and position 2 shows that whole string instead of
 * per-item titles. Image taps go to whichever of the two test activities hosts the adapter.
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
import com.raltadex.test.model.Repeat;
import com.raltadex.ycode.utils.StringUtils;

import java.util.List;

public class RepeatAdapter extends MyBaseAdapter<Repeat> {
    private Context mContext;
    /**
     * When non-empty, this replaces the per-item titles. getCount returns 3, and position 2 shows
     * this text after formatExamTitle.
     */
    private String duanString;
    public static String totalduan = "1";
    /**
     * Item count taken at construction and used only to find the last row for the spacer. It is
     * not updated if the list changes later.
     */
    private int listSize;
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
     * data must not be null, since its size is read here.
     */
    public RepeatAdapter(Context context, List<Repeat> data, String duan) {
        super(context, 0, data);
        listSize = data.size();
        mContext = context;
        duanString = duan;
    }

    /**
     * With duanString set, the count is fixed at 3 whatever the list size: the header, the
     * description, and the single row at position 2.
     */
    @Override
    public int getCount() {
        if (TextUtils.isEmpty(duanString)) {
            return super.getCount();
        } else {
            return 3;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepeatViewHolder holder;
        // A new row is inflated and its child views are looked up once. The holder is stored as
        // the tag, so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_repeat,
                    parent, false);
            holder = new RepeatViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_repeat_title);
            holder.tv_speakExam_groupName = (TextView)convertView.findViewById(R.id.tv_speakExam_groupName);
            holder.tv_speakExam_groupDesc = (TextView)convertView.findViewById(R.id.tv_speakExam_groupDesc);
            holder.tv_repeat_title_zhengduan = (TextView) convertView.findViewById(R.id.tv_repeat_title_zhengduan);
            holder.iv_repeat_title = (ImageView)convertView.findViewById(R.id.iv_repeat_title);
            holder.rl_repeat_title = (RelativeLayout)convertView.findViewById(R.id.rl_repeat_title);
            holder.ivRecoding = (ImageView) convertView.findViewById(R.id.iv_repeat_recoding);
            // There are two marker pairs. ivRecoding and ivComplete go with image titles, and
            // tvRecoding and tvComplete go with text titles. The choice between them is made near
            // the end of getView.
            holder.ivComplete = (TextView) convertView.findViewById(R.id.iv_repeat_complete);

            holder.tvRecoding = (ImageView) convertView.findViewById(R.id.title_iv_repeat_recoding);
            holder.tvComplete = (TextView) convertView.findViewById(R.id.tv_repeat_complete);

            //添加图片
            holder.iv_speakExam_groupImage = (ImageView)convertView.findViewById(R.id.iv_speakExam_groupImage);
            holder.rl_speakExam_groupImage = (LinearLayout) convertView.findViewById(R.id.rl_speakExam_groupImage);

            holder.llyItemContainer = (LinearLayout) convertView.findViewById(R.id.lly_item_container);

            holder.repeat_zhengwen = (LinearLayout) convertView.findViewById(R.id.repeat_zhengwen);
            //添加分割线
            holder.v_line = convertView.findViewById(R.id.v_line);
            holder.zhanwei = convertView.findViewById(R.id.zhanwei);
            convertView.setTag(holder);

        } else {
            holder = (RepeatViewHolder) convertView.getTag();
        }
        final Repeat repeat = getItem(position);
        // Position 0 is the group header. The item body and the text-title markers are hidden.
        if (position == 0){
            holder.repeat_zhengwen.setVisibility(View.GONE);
            holder.tvRecoding.setVisibility(View.GONE);
            holder.tvComplete.setVisibility(View.GONE);

            holder.tv_speakExam_groupDesc.setVisibility(View.GONE);
            holder.rl_speakExam_groupImage.setVisibility(View.GONE);
            holder.tv_speakExam_groupName.setVisibility(View.VISIBLE);
            // "###" marks line breaks and the result is written back into the model. groupName
            // must not be null, because replaceAll runs before the emptiness check.
            repeat.groupName = repeat.groupName.replaceAll("###","\n");
            holder.zhanwei.setVisibility(View.GONE);
            holder.tv_repeat_title_zhengduan.setVisibility(View.GONE);
            // Without a name, the spacer takes the header's place and the divider stays hidden.
            // Otherwise the divider is shown under the name.
            if (TextUtils.isEmpty(repeat.groupName)){
                holder.v_line.setVisibility(View.GONE);
                holder.zhanwei.setVisibility(View.VISIBLE);
                holder.tv_speakExam_groupName.setVisibility(View.GONE);
                holder.zhanwei.setVisibility(View.VISIBLE);
            }else {
                holder.v_line.setVisibility(View.VISIBLE);
                holder.tv_speakExam_groupName.setVisibility(View.VISIBLE);
                holder.tv_speakExam_groupName.setText(repeat.groupName);
            }
        }else if (position == 1){
            // Position 1 is the group description. Everything starts hidden, and then only the
            // description text or the group image is revealed.
            holder.tv_speakExam_groupDesc.setVisibility(View.GONE);
            holder.rl_speakExam_groupImage.setVisibility(View.GONE);
            holder.tv_speakExam_groupName.setVisibility(View.GONE);
            holder.repeat_zhengwen.setVisibility(View.GONE);
            holder.tvRecoding.setVisibility(View.GONE);
            holder.tvComplete.setVisibility(View.GONE);
            holder.v_line.setVisibility(View.GONE);
            holder.zhanwei.setVisibility(View.GONE);
            holder.tv_repeat_title_zhengduan.setVisibility(View.GONE);
            String groupDec = repeat.groupDec;
            // An empty description leaves the row blank.
            if (TextUtils.isEmpty(groupDec)){
                holder.tv_speakExam_groupDesc.setVisibility(View.GONE);
                holder.rl_speakExam_groupImage.setVisibility(View.GONE);
                holder.tv_speakExam_groupName.setVisibility(View.GONE);
            }else if (groupDec.endsWith(".png") || groupDec.endsWith(".jpg")){
                // The last three characters are compared again. For "lesson.jpg" the substring is
                // "jpg", so the image branch runs.
                String substring = TextUtils.substring(groupDec, groupDec.length() - 3,groupDec.length());
                if (TextUtils.equals(substring,"png")||TextUtils.equals(substring,"jpg")){
                    if (TextUtils.isEmpty(repeat.groupDec1)){
                        holder.tv_speakExam_groupDesc.setVisibility(View.GONE);
                    }else {
                        holder.tv_speakExam_groupDesc.setVisibility(View.VISIBLE);
                        holder.tv_speakExam_groupDesc.setText(repeat.groupDec1);
                    }
                    holder.rl_speakExam_groupImage.setVisibility(View.VISIBLE);
                    // The image path is dir plus the file name. For example, dir "img/" and
                    // "a.png" give "img/a.png". The value is captured for the tap handler.
                    final String imgUrl = repeat.dir+groupDec;
                    Commutil.setImageTag(imgUrl,holder.iv_speakExam_groupImage);
                    Commutil.calculationPic(imgUrl , mContext.getResources().getDimensionPixelOffset(R.dimen.speaktitlewight), holder.iv_speakExam_groupImage,mContext,1);
                    // The listener is replaced on every bind, so a recycled row opens this
                    // position's image.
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
                // For a plain-text description, "###" markers become line breaks in the local copy
                // only.
                holder.rl_speakExam_groupImage.setVisibility(View.GONE);
                holder.tv_speakExam_groupDesc.setVisibility(View.VISIBLE);
                groupDec = groupDec.replaceAll("###", "\n");
                holder.tv_speakExam_groupDesc.setText(groupDec);
            }
        }else {
            // Positions 2 and up are item rows. The body is shown, the header widgets are hidden,
            // and the duan text stays hidden unless position 2 needs it.
            holder.repeat_zhengwen.setVisibility(View.VISIBLE);
            holder.tv_speakExam_groupDesc.setVisibility(View.GONE);
            holder.rl_speakExam_groupImage.setVisibility(View.GONE);
            holder.tv_speakExam_groupName.setVisibility(View.GONE);
            holder.v_line.setVisibility(View.GONE);
            holder.tv_repeat_title_zhengduan.setVisibility(View.GONE);
            // The spacer appears on the row at listSize - 1, which is the last item of the list as
            // it was at construction.
            if (position == listSize-1){
                holder.zhanwei.setVisibility(View.VISIBLE);
            }else {
                holder.zhanwei.setVisibility(View.GONE);
            }
            // An image title is shown in rl_repeat_title instead of the text view. Tapping it
            // opens the same dir-plus-title path through the host activity.
            if (isImgResourse(repeat.title)) {
                holder.rl_repeat_title.setVisibility(View.VISIBLE);
                holder.tvTitle.setVisibility(View.GONE);
                final String imgUrl = repeat.dir+repeat.title;
                Commutil.setImageTag(imgUrl,holder.iv_repeat_title);
                Commutil.calculationPic(imgUrl, mContext.getResources().getDimensionPixelOffset(R.dimen.speakcontentwight), holder.iv_repeat_title,mContext,2);
                holder.iv_repeat_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        displayImage(imgUrl);
                    }
                });
            } else {
                holder.rl_repeat_title.setVisibility(View.GONE);
                // Without duanString, each row shows its own title after formatExamTitle.
                if (TextUtils.isEmpty(duanString)) {
                    holder.repeat_zhengwen.setVisibility(View.VISIBLE);
                    holder.tv_repeat_title_zhengduan.setVisibility(View.GONE);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    final String titleStirng = StringUtils.formatExamTitle(repeat.title);
                    holder.tvTitle.setText(titleStirng);
                } else {
                    // With duanString, only position 2 shows text. The body is hidden and the
                    // formatted duan string takes its place. Since getCount is 3, no later row
                    // exists.
                    if (position == 2) {
                        holder.repeat_zhengwen.setVisibility(View.GONE);
                        holder.tv_repeat_title_zhengduan.setVisibility(View.VISIBLE);
                        String titleStirng = StringUtils.formatExamTitle(duanString);
                        holder.tv_repeat_title_zhengduan.setText(titleStirng);
                    }
                }
            }
            // Both completion badges are cleared first, so a recycled row does not keep a badge
            // from another item.
            holder.tvComplete.setVisibility(View.GONE);
            holder.ivComplete.setVisibility(View.GONE);
            // A selected row shows the recording marker that matches its title kind, plus that
            // pair's completion badge when the item is complete, and a blue title.
            if (repeat.isSelected) {
                if (isImgResourse(repeat.title)){
                    holder.ivRecoding.setVisibility(View.VISIBLE);
                    holder.tvRecoding.setVisibility(View.GONE);
                    if (repeat.isComplete){
                        holder.ivComplete.setVisibility(View.VISIBLE);
                    }
                }else {
                    holder.tvRecoding.setVisibility(View.VISIBLE);
                    holder.ivRecoding.setVisibility(View.GONE);
                    if (repeat.isComplete){
                        holder.tvComplete.setVisibility(View.VISIBLE);
                    }
                }
                holder.llyItemContainer.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.blue4));
            } else {
                // An unselected row hides both recording markers. It shows a marker and badge
                // together only when the item is complete, again picking the image or text pair by
                // title kind.
                holder.ivRecoding.setVisibility(View.GONE);
                holder.tvRecoding.setVisibility(View.GONE);
                if (repeat.isComplete) {
                    if (isImgResourse(repeat.title)){
                        holder.ivRecoding.setVisibility(View.VISIBLE);
                        holder.ivComplete.setVisibility(View.VISIBLE);
                    }else {
                        holder.tvRecoding.setVisibility(View.VISIBLE);
                        holder.tvComplete.setVisibility(View.VISIBLE);
                    }
                }
                // The background is white whether or not the row is selected, so only the markers
                // and title colour show the difference.
                holder.llyItemContainer.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorTextHome2));
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views so getView can rebind without calling findViewById again.
     */
    private class RepeatViewHolder {
        private TextView tvTitle;
        private ImageView ivRecoding;
        private LinearLayout llyItemContainer;
        private TextView ivComplete;
        private ImageView tvRecoding;
        private TextView tvComplete;
        private TextView tv_speakExam_groupName;
        private TextView tv_speakExam_groupDesc;
        private ImageView iv_speakExam_groupImage;
        private LinearLayout rl_speakExam_groupImage;
        private TextView tv_repeat_title_zhengduan;
        private LinearLayout repeat_zhengwen;
        private ImageView iv_repeat_title;
        private RelativeLayout rl_repeat_title;
        private View v_line;
        private View zhanwei;
    }
}
