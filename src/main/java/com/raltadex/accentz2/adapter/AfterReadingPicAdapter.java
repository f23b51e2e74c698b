/*
 * Shows a grid of picked pictures, drawing entries equal to "-1" as an add tile and every other
 * string as a removable image. dataList holds the entries, and list is a copy rebuilt by syncData
 * after each change; the views are bound from that copy. Taps are reported on the EventBus as the
 * string "0" for add and "1" for delete, and a delete tap leaves its position in deletePosition
 * for whoever receives the event.
 */
package com.raltadex.accentz2.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltadex.im.emchat.activity.ShowBigImage;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AfterReadingPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static int TYPE_PIC = 0;
    private static int TYPE_ADD = 1;
    private Context context;
    private ArrayList<String> list;
    /**
     * Position of the last tapped remove icon, or -1 before any tap. It is set just before the "1"
     * event is posted.
     */
    public int deletePosition = -1;
    /**
     * Entries as given by callers. addList adopts the passed list object itself, and getDataList
     * returns this same list.
     */
    private ArrayList<String> dataList;

    public AfterReadingPicAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        dataList = new ArrayList<>();
        syncData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_PIC) {
            // The layout follows getItemViewType, which maps "-1" entries to TYPE_ADD.
            View view = LayoutInflater.from(context).inflate(R.layout.afterreading_pic_item, null);
            viewHolder = new PicHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.afterreading_pic_add_item, null);
            viewHolder = new AddHolder(view);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PicHolder) {
            bindPicHolder((PicHolder) holder, position);
        } else if (holder instanceof AddHolder) {
            bindAddHolder((AddHolder) holder);
        }
    }

    private void bindAddHolder(AddHolder holder) {
        holder.add_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("0");
            }
        });
    }

    private void bindPicHolder(PicHolder holder, final int position) {
        holder.remove_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. Each mutator except clear notifies a
                // full data change, so holders are rebound with current positions after an edit.
                deletePosition = position;
                EventBus.getDefault().post("1");
            }
        });
        holder.pic_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowBigImage.class);
                // Reads the URI string from dataList, which matches list after every syncData
                // call.
                String uriStr = dataList.get(position);
                Uri parse = Uri.parse(uriStr);
                intent.putExtra("uri",parse);
                context.startActivity(intent);
            }
        });
        GlideUtils.loadImageNoCache(GlideUtils.getRequestManagerBycxt(context), list.get(position), holder.pic_iv);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        String s = list.get(position);
        if ("-1".equals(s)) {
            return TYPE_ADD;
        } else {
            return TYPE_PIC;
        }
    }

    class PicHolder extends RecyclerView.ViewHolder {
        private final ImageView pic_iv;
        private final ImageView remove_iv;

        public PicHolder(View itemView) {
            super(itemView);
            pic_iv = (ImageView) itemView.findViewById(R.id.after_reading_pic_iv);
            remove_iv = (ImageView) itemView.findViewById(R.id.remove_iv);
        }
    }

    class AddHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout add_rl;

        public AddHolder(View itemView) {
            super(itemView);
            add_rl = (RelativeLayout) itemView.findViewById(R.id.add_rl);
        }
    }

    public void addList(ArrayList<String> list) {
        this.dataList = list;
        syncData();
        notifyDataSetChanged();
    }

    public void add(String data) {
        // Appends only into an empty list; otherwise it replaces the first entry, so this call
        // never makes a non-empty list longer.
        if(dataList.size() == 0) {
            this.dataList.add(data);
        } else {
            dataList.set(0, data);
        }
        syncData();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        dataList.remove(position);
        syncData();
        notifyDataSetChanged();
    }

    /**
     * Unlike the other mutators this does not notify, so the views show the old rows until the
     * next notify.
     */
    public void clear() {
        dataList.clear();
        syncData();
    }

    /**
     * Copies dataList into list, replacing everything list held before.
     */
    private void syncData() {
        list.clear();
        list.addAll(dataList);
    }

    public List<String> getDataList() {
        return dataList;
    }
}
