/*
 * Supplies the pages of an ad carousel from an AdBean, with one page for each data entry. Page 0
 * is a FrameLayout that stacks one ImageView per school image beneath the ad's own layout, and the
 * shared index field picks which of those children is visible. setFirstImg, or the tag flag when
 * page 0 is rebuilt, moves that index on in a cycle. Other pages are a single full-size image. A
 * tap opens the entry's jump link in MyWebActivity or, for PDF links, through an app chooser, but
 * page 0 reacts only while its child at index 0 is showing.
 */
package com.raltadex.accentz2.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltadex.accentz2.kazeik.bean.AdBean;
import com.raltadex.im.MyWebActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class AdAdapter extends PagerAdapter {
    /**
     * Ad entries backing the pages. This stays null when the constructor gets a null AdBean, and
     * getCount then reports zero pages.
     */
    private List<AdBean.DataBean> list;

    /**
     * Images stacked under the ad layout on page 0. It may be null, which counts as zero images
     * everywhere it is used.
     */
    private List<AdBean.SchoolimageBean> firstpiclist;

    /**
     * Position of the visible child in fl. It ranges from 0 to the number of school images,
     * because the ad layout sits after them at the last index.
     */
    private int index = 0;

    private Context context;

    /**
     * When true, rebuilding page 0 advances index one step before visibility is applied, so the
     * rotation moves on instead of showing the same child again.
     */
    public boolean tag = false;

    public AdAdapter(AdBean ad, Context context) {
        if (null != ad) {
            list = ad.getData();
            firstpiclist = ad.getSchoolimage();
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Frame of the most recently built page 0. It is null until that page is first instantiated
     * and is replaced each time the page is rebuilt.
     */
    private FrameLayout fl;

    /**
     * Shows the next child of page 0 and hides the rest, and does nothing before page 0 exists.
     * The modulus is the school image count plus one for the ad layout, so with 2 images index
     * steps 0, 1, 2, 0, and with none it stays at 0.
     */
    public void setFirstImg() {
        if(null!=fl) {
            index = (index + 1) % ((firstpiclist != null ? firstpiclist.size() : 0) + 1);
            for (int l = 0; l < fl.getChildCount(); l++) {
                if (l == index) {
                    fl.getChildAt(l).setVisibility(View.VISIBLE);
                } else {
                    fl.getChildAt(l).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AdBean.DataBean imageInfoBean = list.get(position);
        View v;
        if (position == 0) {
            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            fl = new FrameLayout(context);
            // School images are added at indexes 0 to n-1 and all start hidden; the loop after the
            // ad layout is added reveals only the child at index.
            if (null != firstpiclist) {
                for (int i = 0; i < firstpiclist.size(); i++) {
                    ImageView iv1 = new ImageView(context);
                    iv1.setLayoutParams(lps);
                    RequestManager requestManager = GlideUtils.getRequestManagerBycxt(context);
                    GlideUtils.loadImage(requestManager, firstpiclist.get(i).getPictureUrl(), iv1, R.drawable.iv_default, R.drawable.iv_default);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    fl.addView(iv1, i);
                    iv1.setVisibility(View.INVISIBLE);
                }
            }
            RelativeLayout rl = (RelativeLayout) View.inflate(context, R.layout.activity_home_viewpager, null);
            final ImageView bigImage = (ImageView) rl.findViewById(R.id.home_show_bigImage);
            final ImageView miniImage = (ImageView) rl.findViewById(R.id.home_show_miniImage);
            ImageView first_zi = (ImageView) rl.findViewById(R.id.first_zi);
            // A LOGO entry puts a fixed local background in the big image and the ad's picture in
            // the small one, both loaded without caching, and shows first_zi. Every other type
            // puts the picture in the big image and hides the small image and first_zi.
            if ("LOGO".equals(imageInfoBean.getTypes())) {
                String url1 = imageInfoBean.getPictureUrl();
                RequestManager requestManager = GlideUtils.getRequestManagerBycxt(context);
                if (null != requestManager) {
                    requestManager.load(R.drawable.velranex_lunbotu_logobackground_middle).asBitmap().skipMemoryCache(true).diskCacheStrategy
                            (DiskCacheStrategy.NONE)
                            .dontAnimate().placeholder(R.drawable.iv_default).error(R.drawable.iv_default)
                            .into(bigImage);
                }
                bigImage.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtils.loadImageNoCache(GlideUtils.getRequestManagerBycxt(context), url1, miniImage);
                first_zi.setVisibility(View.VISIBLE);
            } else {
                String url1 = imageInfoBean.getPictureUrl();
                RequestManager requestManager = GlideUtils.getRequestManagerBycxt(context);
                GlideUtils.loadImage(requestManager, url1, bigImage, R.drawable.iv_default, R.drawable.iv_default);
                bigImage.setScaleType(ImageView.ScaleType.FIT_XY);
                miniImage.setVisibility(View.INVISIBLE);
                first_zi.setVisibility(View.INVISIBLE);
            }
            // Added last, so the ad layout sits at the index equal to the school image count and
            // draws above the images.
            fl.addView(rl);
            v = fl;
            if (tag)
                index = (index + 1) % ((firstpiclist != null ? firstpiclist.size() : 0) + 1);
            for (int l = 0; l < fl.getChildCount(); l++) {
                if (l == index) {
                    fl.getChildAt(l).setVisibility(View.VISIBLE);
                } else {
                    fl.getChildAt(l).setVisibility(View.INVISIBLE);
                }
            }
        } else {
            ImageView iv = new ImageView(context);
            RequestManager requestManager = GlideUtils.getRequestManagerBycxt(context);
            GlideUtils.loadImage(requestManager, imageInfoBean.getPictureUrl(), iv, R.drawable.iv_default, R.drawable.iv_default);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            v = iv;
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With school images present, index 0 is the first school image, so clicks go
                // through only while it is visible; with none, index 0 is the ad layout itself.
                if (position == 0) {
                    if (index != 0)
                        return;
                    // Only forward type 0 navigates. Link type 1 passes the link as content along
                    // with the carousel action marker, link type 2 passes it as a URL unless it
                    // contains .pdf, and other link types do nothing.
                    if (imageInfoBean.getForwardType() == 0) {
                        if (imageInfoBean.getLinkType() == 1) {
                            Intent intent_dialogue = new Intent(context, MyWebActivity.class);
                            intent_dialogue.putExtra("lun_bo_tu", "action_lunbotu");
                            intent_dialogue.putExtra("intent_content", imageInfoBean.getJumpLink());
                            context.startActivity(intent_dialogue);
                        } else if (imageInfoBean.getLinkType() == 2) {
                            // PDF links leave the app: an ACTION_VIEW intent for the link is
                            // wrapped in a chooser so the user picks the app that opens it.
                            if (imageInfoBean.getJumpLink().contains(".pdf")) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(imageInfoBean.getJumpLink());
                                intent.setData(content_url);
                                context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                            } else {
                                Intent intentDictionary = new Intent(context, MyWebActivity.class);
                                intentDictionary.putExtra("intent_url", imageInfoBean.getJumpLink());
                                context.startActivity(intentDictionary);
                            }
                        }
                    }
                } else {
                    // Plain image pages follow the same link rules as page 0 but skip the index
                    // check.
                    if (imageInfoBean.getForwardType() == 0) {
                        if (imageInfoBean.getLinkType() == 1) {
                            Intent intent_dialogue = new Intent(context, MyWebActivity.class);
                            intent_dialogue.putExtra("lun_bo_tu", "action_lunbotu");
                            intent_dialogue.putExtra("intent_content", imageInfoBean.getJumpLink());
                            context.startActivity(intent_dialogue);
                        } else if (imageInfoBean.getLinkType() == 2) {
                            if (imageInfoBean.getJumpLink().contains(".pdf")) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(imageInfoBean.getJumpLink());
                                intent.setData(content_url);
                                context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                            } else {
                                Intent intentDictionary = new Intent(context, MyWebActivity.class);
                                intentDictionary.putExtra("intent_url", imageInfoBean.getJumpLink());
                                context.startActivity(intentDictionary);
                            }
                        }
                    }
                }
            }
        });
        ((ViewPager) container).addView(v);

        return v;
    }

    /**
     * Removes the page view that instantiateItem added. isViewFromObject matches by identity
     * because instantiateItem returns the view itself as the page key.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {

        ((ViewPager) arg0).removeView((View) arg2);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    /**
     * No pager state is saved, and restoreState ignores whatever it is given.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public void finishUpdate(View arg0) {
    }
}
