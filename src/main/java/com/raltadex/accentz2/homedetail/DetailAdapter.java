/*
 * Shows a homework list in a RecyclerView with two kinds of row. Items whose homeworkType is "-3"
 * become title rows, with the book name shown above the lesson name. Every other item becomes a
 * detail row with an icon, a name, an info line and a done or to-do label, chosen from
 * homeworkType and greyMarker. getItemViewType picks the row kind and also records in hidLine the
 * position before each title; onBindViewHolder then hides that row's divider, and addHidden can
 * add more such positions. Tapping a detail row posts a HomeWorkDetailEvent on the default
 * EventBus, and the list passed to the constructor is kept as given and changed in place by
 * addList and clear.
 */
package com.raltadex.accentz2.homedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.model.HomeworkInfo;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.constant.Constant;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type returned for title rows, matching the "-3" homeworkType string that marks them;
     * every other item gets view type 1.
     */
    public static int TITLE = -3;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<HomeworkInfo> list;
    /**
     * Positions whose detail row hides its divider, filled by getItemViewType and addHidden and
     * read only in onBindViewHolder.
     */
    private ArrayList<Integer> hidLine = new ArrayList<>();

    public DetailAdapter(Context context, ArrayList<HomeworkInfo> list){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getItemCount and get never see null.
        this.list=list==null? new ArrayList<HomeworkInfo>() :list;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView calls this whenever it needs a type, so the same position can be recorded
        // more than once; a title at position 0 records -1, which no bound row matches.
        if ("-3".equals(list.get(position).homeworkType)){
            // the item just before a title row hides its divider
            hidLine.add(position-1);
            return TITLE;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderTitle viewHolderTitle;
        ViewHolderDetail viewHolderDetail;
        // The holder is chosen from viewType alone: TITLE gets the lesson header layout and any
        // other type gets the detail layout with its five views.
        if (TITLE == viewType){
            viewHolderTitle = new ViewHolderTitle(inflater.inflate(R.layout.home_detail_item_1,parent,false));
            return viewHolderTitle;
        }else {
            viewHolderDetail = new ViewHolderDetail(inflater.inflate(R.layout.home_detail_item_2,parent,false));
            return viewHolderDetail;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the item's type, picks the branch here; both come from
        // getItemViewType for the same position.
        final HomeworkInfo homeworkInfo = list.get(position);
        if (holder instanceof ViewHolderTitle ){
            String lessonname = setColorForLessonName(homeworkInfo.lessonName);
            // Joined with <br> and parsed as HTML, so the title spans two lines and the green
            // markup added by setColorForLessonName is rendered.
            String html = homeworkInfo.bookName+"<br>"+lessonname;
            ((ViewHolderTitle) holder).title.setText(Html.fromHtml(html));
        }else{
            String homeworkType = homeworkInfo.homeworkType;
            ViewHolderDetail viewHolderTemp = (ViewHolderDetail) holder;
            // greyMarker "1" means done and gets grey text; any other value, null included, gets
            // the to-do label in blue4. Both branches set text and colour because holders are
            // reused.
            if ("1".equals(homeworkInfo.greyMarker)){
                viewHolderTemp.state_tv.setText("已完成");
                viewHolderTemp.state_tv.setTextColor( 0xff999999 );
            }
            else {viewHolderTemp.state_tv.setText("去完成");viewHolderTemp.state_tv.setTextColor(context.getResources().getColor(R.color.blue4));}

            // Visibility is set both ways because a recycled holder may still be GONE from a row
            // that sat before a title.
            if(hidLine!=null && hidLine.contains(position)){
                viewHolderTemp.div_tv.setVisibility(View.GONE);
            }else{
                viewHolderTemp.div_tv.setVisibility(View.VISIBLE);
            }
            // Reset on every bind because the danci_lesson branch below paints the info line blue,
            // and a reused holder would otherwise keep that colour.
            viewHolderTemp.info_tv.setTextColor(context.getResources().getColor(R.color.colorTextHome1));
            // Built before the type branches and captured by the click listener, so a tap reports
            // this row's homeworkType and item.
            final HomeWorkDetailEvent event = new HomeWorkDetailEvent(homeworkType,homeworkInfo);
            //跟读作业
            if (Constant.FOLLOW_WORK_syn.equals(homeworkType)){
                viewHolderTemp.pic_iv.setImageResource(R.drawable.homedetail_repeat);
                viewHolderTemp.name_tv.setText("跟读");
                Spanned info_span;
                // The done count shown is capped at the total: total 3 and finish 1 shows 3 and 1,
                // while total 3 and finish 5 shows 3 and 3.
                if (homeworkInfo.totalNumber > homeworkInfo.finishNumber){
                    info_span = Html.fromHtml("需跟读<font color='#6aaafc'>"+ homeworkInfo.totalNumber
                            +"</font>遍，已跟读<font color='#6aaafc'>"+ homeworkInfo.finishNumber+"</font>遍");
                }else{
                    info_span = Html.fromHtml("需跟读<font color='#6aaafc'>"+ homeworkInfo.totalNumber
                            +"</font>遍，已跟读<font color='#6aaafc'>"+ homeworkInfo.totalNumber+"</font>遍");
                }
                viewHolderTemp.info_tv.setVisibility(View.VISIBLE);
                viewHolderTemp.info_tv.setText(info_span);
                viewHolderTemp.info_tv.setMaxLines(1);
            }
            //听力测试作业
            else if (Constant.LISTEN_TEST_syn.equals(homeworkType)){
                // The listening, speaking, reading and word test types all show paperName on a
                // single line.
                viewHolderTemp.pic_iv.setImageResource(R.drawable.homedetail_listen);
                viewHolderTemp.name_tv.setText("听力测试");
                viewHolderTemp.info_tv.setVisibility(View.VISIBLE);
                viewHolderTemp.info_tv.setText(homeworkInfo.paperName);
                viewHolderTemp.info_tv.setMaxLines(1);
            }
            //听说测试作业
            else if (Constant.SPEAK_TEST_syn.equals(homeworkType) || Constant.SPEAK_TEST_syn_1.equals(homeworkType)){
                viewHolderTemp.pic_iv.setImageResource(R.drawable.homedetail_speak);
                viewHolderTemp.name_tv.setText("听说测试");
                viewHolderTemp.info_tv.setVisibility(View.VISIBLE);
                viewHolderTemp.info_tv.setText(homeworkInfo.paperName);
                viewHolderTemp.info_tv.setMaxLines(1);
            }
            //阅读测试作业
            else if (Constant.READ_TEST_syn.equals(homeworkType)){
                viewHolderTemp.pic_iv.setImageResource(R.drawable.homedetail_read);
                viewHolderTemp.name_tv.setText("阅读测试");
                viewHolderTemp.info_tv.setVisibility(View.VISIBLE);
                viewHolderTemp.info_tv.setText(homeworkInfo.paperName);
                viewHolderTemp.info_tv.setMaxLines(1);
            }
            //单词两分钟
            else if (Constant.WORD_WORK_syn.equals(homeworkType)){
                viewHolderTemp.pic_iv.setImageResource(R.drawable.homedetail_word);
                viewHolderTemp.name_tv.setText("单词两分钟");
                viewHolderTemp.info_tv.setVisibility(View.VISIBLE);
                viewHolderTemp.info_tv.setText(homeworkInfo.paperName);
                viewHolderTemp.info_tv.setMaxLines(1);
            }
            //我是小导演
            else if (Constant.DIRECT_WORK_syn.equals(homeworkType)){
                // This type and the AI type show keyword rather than paperName.
                viewHolderTemp.pic_iv.setImageResource(R.drawable.homedetail_director);
                viewHolderTemp.name_tv.setText("我是小导演");
                viewHolderTemp.info_tv.setVisibility(View.VISIBLE);
                viewHolderTemp.info_tv.setText(homeworkInfo.keyword);
            }
            //AI智能作业
            else if (Constant.AI_WORK_syn.equals(homeworkType)){
                viewHolderTemp.pic_iv.setImageResource(R.drawable.homedetail_ai);
                viewHolderTemp.name_tv.setText("A.I.智能对话");
                viewHolderTemp.info_tv.setVisibility(View.VISIBLE);
                viewHolderTemp.info_tv.setText(homeworkInfo.keyword);
            }
            //听写作业
            else if (Constant.tingxie_syn.equals(homeworkType)){
                // The dictation, word-listening, picture-choice and recite types show no info
                // line, so info_tv is set GONE.
                viewHolderTemp.pic_iv.setImageResource(R.drawable.homedetail_write);
                viewHolderTemp.name_tv.setText("智能听写");
                viewHolderTemp.info_tv.setVisibility(View.GONE);
            }
            //单词听选
            else if (Constant.tingxie_danci_h5.equals(homeworkType)){
                viewHolderTemp.pic_iv.setImageResource(R.drawable.sync_tingxuan);
                viewHolderTemp.name_tv.setText("单词听选");
                viewHolderTemp.info_tv.setVisibility(View.GONE);
            }
            //看词选图作业
            else if (Constant.tingxie_canci_h5.equals(homeworkType)){
                viewHolderTemp.pic_iv.setImageResource(R.drawable.sync_xuantu);
                viewHolderTemp.name_tv.setText("看词选图");
                viewHolderTemp.info_tv.setVisibility(View.GONE);
            }
            //背诵
            else if (Constant.follow_work_bs_syn.equals(homeworkType)){
                viewHolderTemp.pic_iv.setImageResource(R.drawable.homedetail_recite);
                viewHolderTemp.name_tv.setText("背诵");
                viewHolderTemp.info_tv.setVisibility(View.GONE);
            }
            //绘本
            else if (Constant.huiben_sync.equals(homeworkType)){
                viewHolderTemp.pic_iv.setImageResource(R.drawable.homedetail_huiben);
                viewHolderTemp.name_tv.setText("绘本训练");
                viewHolderTemp.info_tv.setVisibility(View.VISIBLE);
                viewHolderTemp.info_tv.setText(homeworkInfo.paperName);
            }
            //影视配音
            else if (Constant.film_sync.equals(homeworkType)){
                viewHolderTemp.pic_iv.setImageResource(R.drawable.homedetail_film);
                viewHolderTemp.name_tv.setText("影视配音");
                viewHolderTemp.info_tv.setVisibility(View.VISIBLE);
                viewHolderTemp.info_tv.setText(homeworkInfo.paperName);
            }
            else if (Constant.danci_lesson_syn.equals(homeworkType)){
                // For unfinished items this replaces the to-do label set above with a how-to
                // prompt; a done item keeps its grey label.
                if(!"1".equals(homeworkInfo.greyMarker)){
                    viewHolderTemp.state_tv.setText("如何完成");
                    viewHolderTemp.state_tv.setTextColor(context.getResources().getColor(R.color.blue4));
                }
                viewHolderTemp.pic_iv.setImageResource(R.drawable.homedetail_danci_lesson);
                // Here paperName becomes the row name, and the info line is a fixed hint that
                // stays blue until the next bind resets it.
                viewHolderTemp.name_tv.setText(homeworkInfo.paperName);
                viewHolderTemp.info_tv.setVisibility(View.VISIBLE);
                viewHolderTemp.info_tv.setText("你还可以用单词机完成单元词汇训练");
                viewHolderTemp.info_tv.setTextColor(context.getResources().getColor(R.color.blue4));
            }
            // A listener is set whatever the type, so a type that matched no branch still posts
            // its event when tapped.
            viewHolderTemp.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(event);
                }
            });
        }
    }

    // 课文名以“(选做)”结尾时，替换为绿色的“（可选）”
    private String setColorForLessonName(String lessonName){
        // "(选做)" is four characters, so only the last four are compared; "Unit 1(选做)" splits into
        // "Unit 1" and the suffix and comes back as "Unit 1" followed by a green "（可选）".
        try {
            String subString = "(选做)";
            String font = "<font color=\"#48c51d\">";
            String fontEnd = "</font>";
            String substring2 = null;
            String html1 = null;

            if (lessonName.length()>=4){
                substring2 = lessonName.substring(lessonName.length() - 4);
                html1= lessonName.substring(0,lessonName.length()-4);
            }
            // For names shorter than four characters substring2 stays null and this equals throws,
            // and a null name already throws at length(). The catch absorbs both, and the name is
            // returned unchanged.
            if (substring2.equals(subString)){
                lessonName = html1+font+ "（可选）" +fontEnd;
            }
        } catch (Exception e) {
        }
        return lessonName;
    }
    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Appends and redraws every row; a null argument throws from addAll.
     */
    public void addList(List<HomeworkInfo> list){
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }
    /**
     * Only records divider positions; nothing is redrawn until the next bind.
     */
    public void addHidden(List<Integer> hidLine){
        this.hidLine.addAll(hidLine);
    }

    /**
     * Unlike the list overload, this does not notify the RecyclerView, so the caller must call a
     * notify method after adding.
     */
    public void addList(HomeworkInfo homeworkInfo){
        list.add(homeworkInfo);
    }

    /**
     * Also does not notify, and hidLine is left as it is, so its positions carry over to any data
     * added later.
     */
    public void clear(){
        this.list.clear();
    }
    /**
     * Holds the single text view that shows book and lesson names.
     */
    class ViewHolderTitle extends RecyclerView.ViewHolder{

        private TextView title;

        ViewHolderTitle(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.lesson_tv);
        }
    }

    class ViewHolderDetail extends RecyclerView.ViewHolder{

        private TextView name_tv;
        private TextView info_tv;
        private TextView state_tv;
        private TextView div_tv;
        private ImageView pic_iv;

        ViewHolderDetail(View itemView) {
            super(itemView);
            this.name_tv=(TextView) itemView.findViewById(R.id.homeWorkName_tv);
            this.info_tv=(TextView)itemView.findViewById(R.id.homeWorkInfo_tv);
            this.state_tv=(TextView)itemView.findViewById(R.id.homeWorkState_tv);
            this.div_tv = (TextView) itemView.findViewById(R.id.div_tv);
            this.pic_iv = (ImageView)itemView.findViewById(R.id.pic_iv);
        }
    }
}
