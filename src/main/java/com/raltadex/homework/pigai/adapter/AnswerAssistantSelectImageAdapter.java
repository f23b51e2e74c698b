/*
 * Backs a picker of up to nine answer images, each shown with a remove button, plus a trailing
 * "add" tile while there is room. The adapter edits the caller's list in place. Removing or
 * appending images calls setAnswerCard, which tells the listener whether any image remains. The
 * add tile opens a dialog: the album option starts an image picker for the remaining slots, and
 * the camera option asks the hosting AnswerAssistantActivity to check permission and capture. The
 * listener must be set before any add or remove, and the context must be an
 * AnswerAssistantActivity for the camera option to work.
 */
package com.raltadex.homework.pigai.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltadex.accentz2.MultiSelectAlbumImageActivity;
import com.raltadex.homework.pigai.bean.OnCompleteChangeListener;
import com.raltadex.homework.pigai.ui.AnswerAssistantActivity;
import com.raltadex.im.emchat.activity.ShowBigImage;
import com.raltadex.kouyu.suzhou.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import net.sourceforge.simcpux.MyLog;

public class AnswerAssistantSelectImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for an image cell. ITEM_TYPE_TWO is the add tile.
     */
    private static final int ITEM_TYPE_ONE = 1;
    private static final int ITEM_TYPE_TWO = 2;
    private Activity context;
    /**
     * The list passed to the constructor is stored as given, so remove and addAll change the
     * caller's list.
     */
    private List<String> mList;
    private final LayoutInflater inflater;
    /**
     * Upper limit on images, used by getItemCount. The dialog subtracts the current count from the
     * same value to size the album picker.
     */
    private static final int MAX_IMG_NUM = 9;


    public AnswerAssistantSelectImageAdapter(Activity context, List<String> list) {
        this.context = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyLog.e(getClass().getName().toString(), "onCreateViewHolder() called with: parent = [" + parent + "], viewType = [" + viewType + "]");
        // Stays null only for a view type other than 1 or 2, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_TYPE_ONE:
                holder = new MyHolder(inflater.inflate(R.layout.release_message_item, parent, false));
                break;
            case ITEM_TYPE_TWO:
                holder = new MyTWOHolder(inflater.inflate(R.layout.release_message_two_item, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyLog.e(getClass().getName().toString(), "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        if (holder instanceof MyHolder) {
            bindItemMyHolder(((MyHolder) holder), position);

        } else if (holder instanceof MyTWOHolder) {

            bindItemTWOMyHolder(((MyTWOHolder) holder), position);
        }
    }

    private void bindItemTWOMyHolder(MyTWOHolder holder, int position) {
        MyLog.e(getClass().getName().toString(), "bindItemTWOMyHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        if (listSize() == 9) {
            holder.addImageReLayout.setVisibility(View.GONE);
        } else {
            holder.addImageReLayout.setVisibility(View.VISIBLE);
        }
        holder.addImageReLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseDialog();

            }
        });
    }

    private void bindItemMyHolder(MyHolder holder, final int position) {
        MyLog.e(getClass().getName().toString(), "bindItemMyHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        // Both Glide caches are turned off, so every bind decodes the file at the path again.
        Glide.with(context)
                .load(mList.get(position))
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imageview);
        //删除图片
        holder.removeImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position was captured at bind time. notifyDataSetChanged rebinds every row,
                // so the remaining cells get fresh positions after the removal.
                mList.remove(position);
                notifyDataSetChanged();
                // After the list shrinks, the listener learns whether at least one image is left.
                setAnswerCard();
            }
        });
        //查看大图
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowBigImage.class);
                // The stored path string is parsed into a Uri and handed to the full-size viewer
                // as the "uri" extra.
                Uri uri = Uri.parse(mList.get(position));
                intent.putExtra("uri", uri);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return ITEM_TYPE_TWO;
        } else {
            return ITEM_TYPE_ONE;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile while there is room. For example, 3 images give 4 items
        // with the tile at position 3, while 9 images give exactly 9 items and no tile.
        return mList.size() < MAX_IMG_NUM ? mList.size() + 1 : mList.size();
    }


    /**
     * 判断当前索引位置是否是加号图片地址索引
     *
     * @param position
     * @return
     */
    private boolean isShowAddItem(int position) {
        // Both branches yield mList.size(), so the add tile is the slot just past the last image.
        // With a full list of nine, that slot lies outside getItemCount and is never bound.
        int size = mList.size() == 0 ? 0 : mList.size();
        return position == size;
    }

    /**
     * The nine-image limit is not checked here. It relies on the album picker being asked for at
     * most 9 - listSize() images.
     */
    public void addMoreItem(List<String> loarMoreDatas) {
        mList.addAll(loarMoreDatas);
        notifyDataSetChanged();
        setAnswerCard();
    }

    /**
     * Always reports index 0, with true when the list is non-empty. The listener is called without
     * a null check, so it must be set first.
     */
    private void setAnswerCard() {
        if (mList.size() > 0) {
            onCompleteChangeListener.OnCompleteChange(0, true);
        } else {
            onCompleteChangeListener.OnCompleteChange(0, false);

        }
    }


    /**
     * Holds an image cell: the thumbnail, which opens the full-size view, and its remove button.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView imageview;
        private final ImageView removeImageview;

        public MyHolder(View itemView) {
            super(itemView);
            imageview = itemView.findViewById(R.id.imageview);
            removeImageview = itemView.findViewById(R.id.remove_imgView);

        }

    }

    /**
     * Holds the add tile, whose click opens the source-choice dialog.
     */
    class MyTWOHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout addImageReLayout;

        public MyTWOHolder(View itemView) {
            super(itemView);

            addImageReLayout = itemView.findViewById(R.id.addImage_reLayout);

        }

    }


    /**
     * 获取一共加载多少张图片
     *
     * @return
     */
    public int listSize() {
        return mList.size();
    }

    /**
     * Builds a cancelable dialog offering album, camera and cancel. Each choice dismisses the
     * dialog first, and exceptions from the album and camera choices are caught and printed.
     */
    public void showChooseDialog() {
        //  创建dialog
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.layout_popwindow_upload);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.findViewById(R.id.tv_xiangce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                    Intent it = new Intent(context, MultiSelectAlbumImageActivity.class);
                    // Passes the remaining capacity; with 4 images already chosen, the picker
                    // allows 5 more.
                    it.putExtra("INTENT_MAX_SELECTED_IMAGE_COUNT", 9 - listSize());
                    it.putExtra("jump_from", 2000);
                    // The picked images come back through the activity's onActivityResult with
                    // request code 2000. The "jump_from" extra carries the same value.
                    context.startActivityForResult(it, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        dialog.findViewById(R.id.tv_paizhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                    // The cast requires the adapter's context to be an AnswerAssistantActivity.
                    // Otherwise the exception is caught after the dialog has already closed.
                    AnswerAssistantActivity activity = (AnswerAssistantActivity) context;
                    if (activity.checkPermission(context, Manifest.permission.CAMERA)) {
                        activity.startCapture();
                    } else {
                        // Without camera permission, asks for it with request code 2011 instead of
                        // starting the capture.
                        activity.requestPermission(context, Manifest.permission.CAMERA, 2011);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        dialog.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }

            }
        });
        dialog.show();
    }


    public OnCompleteChangeListener getOnCompleteChangeListener() {
        return onCompleteChangeListener;
    }

    public void setOnCompleteChangeListener(OnCompleteChangeListener onCompleteChangeListener) {
        this.onCompleteChangeListener = onCompleteChangeListener;
    }

    /**
     * Public, and also reachable through the getter and setter. setAnswerCard calls it on every
     * add or remove.
     */
    public OnCompleteChangeListener onCompleteChangeListener;


}
