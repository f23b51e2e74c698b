/*
 * Shows a list of MicroCourseWorkPicModle items, each row with a rounded preview image loaded
 * through Glide and the item's examName as text. The list given to the constructor becomes the
 * base adapter's allData. getItemId reports each item's examId. getView reuses row views through a
 * ViewHolder kept as the view's tag.
 */
package com.velranex.cihuiplus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raltadex.accentz2.adapter.MyBaseAdapter;
import com.raltadex.im.view.swipemenulistview.RoundCornerImageView;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;
import com.velranex.cihuiplus.model.MicroCourseWorkPicModle;

import java.util.List;

public class MocreCouserPicAdapter extends MyBaseAdapter {

    public MocreCouserPicAdapter(Activity cxt, List<MicroCourseWorkPicModle> dinewlessList) {
        super(cxt);
        allData=dinewlessList;
    }
    @Override
    public long getItemId(int position) {
        // -1 stands for a position with no data: a null list, a position past the end, or a null
        // entry.
        long ret=-1;
        if (allData!=null&&position<allData.size()&&allData.get(position)!=null){
            MicroCourseWorkPicModle news=(MicroCourseWorkPicModle) allData.get(position);
            ret=news.examId;
        }
        return ret;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when there is no view to recycle. The holder stored as its tag is
        // read back on reuse, so the view lookups run once per row view.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.mocre_cours_list_adpter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        if (allData != null && allData.size() > position) {
            MicroCourseWorkPicModle book = (MicroCourseWorkPicModle) allData.get(position);
            // The same default drawable is given as both the placeholder and the error image.
            GlideUtils.loadImage(GlideUtils.getRequestManager((Activity) context), book.imgUrl, holder.previewImgView, R.drawable.iv_default, R.drawable.iv_default);
            holder.materialName_tView.setText(book.examName);
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.perview_roundCorImgView)
        RoundCornerImageView previewImgView;//每个微课的预览图
        @InjectView(R.id.materialName_tView)
        TextView materialName_tView;//微课

        ViewHolder(View paramView) {
            ButterKnife.inject(this, paramView);
        }

    }
}
