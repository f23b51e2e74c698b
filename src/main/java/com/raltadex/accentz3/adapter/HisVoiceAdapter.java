/*
 * Shows a RecyclerView of voice items. Each item displays a name, a praise count, a message count
 * and a cover image loaded with Glide. Tapping the cover reports the item's row view and position
 * to the registered listener. The data list is set by setListData, not the constructor.
 * getItemCount reads it directly, so the list must be set before the adapter is queried.
 */
package com.raltadex.accentz3.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.bean.PlazeBean;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;

import java.util.ArrayList;

public class HisVoiceAdapter extends RecyclerView.Adapter<HisVoiceAdapter.ViewHolder> {
    private Context context;


    /**
     * Holds the list reference given to setListData, and stays unset until that method is called.
     */
    ArrayList<PlazeBean.VoiceItemMore> allData;
    LayoutInflater inflater;

    public HisVoiceAdapter(Context cont) {
        context = cont;
        inflater = LayoutInflater.from(cont);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_zan, tv_item_userInfo, tv_comment;
        ImageView iv_share, iv_videoImg;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            tv_item_userInfo = (TextView) itemView.findViewById(R.id.tv_userInfo);
            tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);

            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            iv_videoImg = (ImageView) itemView.findViewById(R.id.iv_player);

        }
    }

    /**
     * Every item uses the same layout, so viewType is ignored.
     */
    @Override
    public HisVoiceAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = inflater.inflate(R.layout.layout_his_voice_item, viewGroup, false);
        HisVoiceAdapter.ViewHolder holder = new HisVoiceAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        return allData.size();
    }

    /**
     * Replaces the list reference without notifying the RecyclerView. Callers refresh the view
     * themselves.
     */
    public void setListData(ArrayList<PlazeBean.VoiceItemMore> data) {
        this.allData = data;
    }

    /**
     * item的点击事件接口
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * The listener is read when a click happens, not when a row is bound, so it must be set before
     * the first cover tap.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final HisVoiceAdapter.ViewHolder holder, final int position) {

        holder.tv_item_userInfo.setText(allData.get(position).cname);
        // Concatenating with "" turns the count into a String before it is shown.
        holder.tv_zan.setText(allData.get(position).praiseNum + "");
        holder.tv_comment.setText(allData.get(position).messageNum);
        GlideUtils.loadImage(GlideUtils.getRequestManagerBycxt(context), allData.get(position).imgUrl, holder.iv_videoImg);
        // A new listener is attached on every bind. It keeps this bind's holder and position and
        // passes the whole item view, not the tapped image, to the callback.
        holder.iv_videoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(holder.itemView, position);
            }
        });
    }

}
