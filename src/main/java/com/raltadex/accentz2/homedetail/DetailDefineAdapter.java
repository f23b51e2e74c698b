/*
 * Shows teacher-defined homework items in a RecyclerView that uses one row layout. Each bind sets
 * a state label from greyMarker, hides the divider on the last row, and fills the icon, name, info
 * line and an optional requirement line from homeworkType. Taps go out on the default EventBus in
 * two ways: the whole row posts the SyncDefineHomeWork item itself, and the link in the
 * requirement line posts a DefineHomeWorkContentEvent that carries the item's content. The list
 * passed to the constructor is kept as given and changed in place by addList and clear, and both
 * of these redraw the list.
 */
package com.raltadex.accentz2.homedetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.model.SyncDefineHomeWork;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.constant.Constant;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DetailDefineAdapter extends RecyclerView.Adapter<DetailDefineAdapter.DefineViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<SyncDefineHomeWork> list;
    public DetailDefineAdapter(Context context, ArrayList<SyncDefineHomeWork> list){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getItemCount and get never see null.
        this.list = list!=null?list:new ArrayList<SyncDefineHomeWork>();
    }


    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public DefineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DefineViewHolder defineViewHolder = new DefineViewHolder(inflater.inflate(R.layout.home_detail_item_3,parent,false));
        return defineViewHolder;
    }

    @Override
    public void onBindViewHolder(DefineViewHolder holder, int position) {
        // Final so that the span and row listeners created below capture this position's item.
        final SyncDefineHomeWork syncDefineHomeWork = list.get(position);
        // greyMarker is compared whole with equals, so an empty or unknown marker matches no state.
        // Markers 1, 0, 5 and 6 map to done, to do, transcoding and transcoding failed. Only done
        // is drawn in the divider colour.
        if ("1".equals(syncDefineHomeWork.greyMarker)){ holder.state_tv.setText("已完成");holder.state_tv.setTextColor(context.getResources().getColor(R.color.word_book_add_word_divider));}
        else if ("0".equals(syncDefineHomeWork.greyMarker)){holder.state_tv.setText("去完成");holder.state_tv.setTextColor(context.getResources().getColor(R.color.blue4));}
        else if ("5".equals(syncDefineHomeWork.greyMarker)){holder.state_tv.setText("转码中");holder.state_tv.setTextColor(context.getResources().getColor(R.color.blue4));}
        else if ("6".equals(syncDefineHomeWork.greyMarker)){holder.state_tv.setText("转码失败");holder.state_tv.setTextColor(context.getResources().getColor(R.color.blue4));}
        // Only the last position hides its divider: with 4 items, position 3 is GONE and positions
        // 0 to 2 are VISIBLE. Because addList redraws every row, the row that was last gets its
        // divider back.
        if (position == getItemCount() - 1){
            holder.div_tv.setVisibility(View.GONE);
        }else{
            holder.div_tv.setVisibility(View.VISIBLE);
        }
        // The same span text is built for every row, but its click reads this row's content field.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("训练要求：点击查看");
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                DefineHomeWorkContentEvent defineHomeWorkContentEvent = new DefineHomeWorkContentEvent(syncDefineHomeWork.content);
                EventBus.getDefault().post(defineHomeWorkContentEvent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the default link paint, then sets blue4 and drops the underline so the
                // link shows as coloured text.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.blue4));
                ds.setUnderlineText(false);
            }
        };
        // only the "点击查看" part is clickable
        ssb.setSpan(cs,5,9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Reset to unlimited first because two branches limit info_tv to one line and holders are
        // reused.
        holder.info_tv.setMaxLines(Integer.MAX_VALUE);
        // The composition, video/photo and outside-reading types show the requirement link and set
        // LinkMovementMethod so the ClickableSpan receives taps; the teacher-class type hides that
        // line.
        if (Constant.define_proposition_composition.equals(syncDefineHomeWork.homeworkType)) { // 命题作文
            holder.pic_iv.setImageResource(R.drawable.homedetail_composition);
            holder.name_tv.setText("命题作文");
            holder.info_tv.setVisibility(View.VISIBLE);
            holder.require_tv.setVisibility(View.VISIBLE);
            holder.info_tv.setText("命题：" + syncDefineHomeWork.bookName);
            holder.info_tv.setMaxLines(1);
            holder.require_tv.setText(ssb);
            holder.require_tv.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (Constant.define_teacher_class.equals(syncDefineHomeWork.homeworkType)) { // 老师微课
            holder.pic_iv.setImageResource(R.drawable.homedetail_weike);
            holder.name_tv.setText("老师微课");
            holder.info_tv.setVisibility(View.VISIBLE);
            holder.require_tv.setVisibility(View.GONE);
            // This type shows lessonName where the composition and video/photo types show bookName
            // as the topic.
            holder.info_tv.setText("微课内容：" + syncDefineHomeWork.lessonName);
            holder.info_tv.setMaxLines(1);
        } else if (Constant.define_video_photo.equals(syncDefineHomeWork.homeworkType)) { // 视频图文
            holder.pic_iv.setImageResource(R.drawable.homedetail_video);
            holder.name_tv.setText("微视频/图文");
            holder.info_tv.setVisibility(View.VISIBLE);
            holder.require_tv.setVisibility(View.VISIBLE);
            holder.info_tv.setText("命题：" + syncDefineHomeWork.bookName);
            holder.require_tv.setText(ssb);
            holder.require_tv.setMovementMethod(LinkMovementMethod.getInstance());
        }else if (Constant.OUTSIDE_READING_WORK.equals(syncDefineHomeWork.homeworkType)) { // 课外阅读训练
            holder.pic_iv.setImageResource(R.drawable.ic_work_outread_r);
            holder.name_tv.setText("课外阅读训练");
            holder.info_tv.setVisibility(View.VISIBLE);
            // Outside reading shows readbookName, a field the other types do not use.
            holder.info_tv.setText("阅读内容：" + syncDefineHomeWork.readbookName);
            holder.require_tv.setVisibility(View.VISIBLE);
            holder.require_tv.setText(ssb);
            holder.require_tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Posts the item object itself rather than a wrapper event, so subscribers receive
        // SyncDefineHomeWork directly.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(syncDefineHomeWork);
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }



    /**
     * Appends and redraws every row; a null argument throws from addAll.
     */
    public void addList(List<SyncDefineHomeWork> list){
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Unlike DetailAdapter.clear, this notifies the RecyclerView, so the emptied list is redrawn
     * at once.
     */
    public void clear(){
        this.list.clear();
        notifyDataSetChanged();
    }


    /**
     * Compared with the detail holder, require_tv is the extra view; it carries the clickable
     * requirement link.
     */
    class DefineViewHolder extends RecyclerView.ViewHolder{

        private TextView name_tv;
        private TextView info_tv;
        private TextView state_tv;
        private TextView div_tv;
        private TextView require_tv;
        private ImageView pic_iv;


        public DefineViewHolder(View itemView) {
            super(itemView);
            this.name_tv = (TextView)itemView.findViewById(R.id.homeWorkName_tv);
            this.info_tv = (TextView)itemView.findViewById(R.id.homeWorkInfo_tv);
            this.require_tv = (TextView)itemView.findViewById(R.id.homeWorkRequirement_tv);
            this.state_tv = (TextView)itemView.findViewById(R.id.homeWorkState_tv);
            this.div_tv = (TextView)itemView.findViewById(R.id.div_tv);
            this.pic_iv = (ImageView)itemView.findViewById(R.id.pic_iv);

        }
    }
}
