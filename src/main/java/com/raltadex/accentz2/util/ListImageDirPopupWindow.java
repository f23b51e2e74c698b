/*
 * A focusable popup that lists image folders, each row showing a cover picture, the folder name
 * and its image count. The caller supplies the inflated content view, which must hold a ListView
 * with id id_list_dir. The adapter and the click handler read the same list, so a tap at a
 * position passes that folder to the OnImageDirSelected listener.
 */
package com.raltadex.accentz2.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.bean.ImageFloder;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;

import java.io.File;
import java.util.List;

/** Popup listing the album folders; a tap hands the folder to the listener. */
public class ListImageDirPopupWindow extends PopupWindow {

    public interface OnImageDirSelected {
        void selected(ImageFloder floder);
    }

    /**
     * Read at click time, so it may be set after construction; while it is null, taps do nothing.
     */
    private OnImageDirSelected mImageDirSelected;

    public ListImageDirPopupWindow(int width, int height, final List<ImageFloder> datas, View convertView) {
        // The last argument makes the popup focusable, so it takes key events and touches.
        super(convertView, width, height, true);
        // A background drawable, here transparent, is what lets PopupWindow dismiss on outside
        // touches and the back key on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        ListView listView = (ListView) convertView.findViewById(R.id.id_list_dir);
        listView.setAdapter(new DirAdapter(convertView.getContext(), datas));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mImageDirSelected != null) {
                    // Assumes datas still has the order and size it had when the adapter was
                    // built.
                    mImageDirSelected.selected(datas.get(position));
                }
            }
        });
    }

    public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

    /**
     * Adapter over the same datas list; each item id is its position.
     */
    private static final class DirAdapter extends BaseAdapter {
        private final Context context;
        private final LayoutInflater inflater;
        private final List<ImageFloder> datas;

        DirAdapter(Context context, List<ImageFloder> datas) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public ImageFloder getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given. Inflating with attachToRoot false keeps
            // the row's layout params and leaves adding the row to the ListView.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_list_dir, parent, false);
            }
            ImageFloder floder = datas.get(position);
            ImageView cover = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
            // A folder without a first image path shows the pictures_no drawable. Glide also uses
            // that drawable while loading and on error.
            if (floder.firstImagePath != null) {
                GlideUtils.loadImage(GlideUtils.getRequestManagerBycxt(context),
                        new File(floder.firstImagePath), cover, R.drawable.pictures_no, R.drawable.pictures_no);
            } else {
                cover.setImageResource(R.drawable.pictures_no);
            }
            ((TextView) convertView.findViewById(R.id.id_dir_item_name)).setText(floder.getName());
            ((TextView) convertView.findViewById(R.id.id_dir_item_count))
                    .setText(context.getString(R.string.list_dir_count, floder.getCount()));
            return convertView;
        }
    }
}
