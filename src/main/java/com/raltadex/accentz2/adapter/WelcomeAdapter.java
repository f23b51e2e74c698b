/*
 * Supplies the guide pages to a ViewPager. Each page is inflated on demand with its main picture
 * and, where one is given, a heading picture. The page is removed again when the pager drops it.
 */
package com.raltadex.accentz2.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltadex.kouyu.suzhou.R;

/** Pages of the first-run guide: a heading picture over a picture. */
public class WelcomeAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    private final int[] imgs;
    private final int[] topImgs;

    public WelcomeAdapter(Context context, int[] imgs, int[] topImgs) {
        this.inflater = LayoutInflater.from(context);
        this.imgs = imgs;
        this.topImgs = topImgs;
    }

    @Override
    public int getCount() {
        // The page count follows imgs alone; topImgs may be null or shorter.
        return imgs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.item_welcome_page, container, false);
        ((ImageView) page.findViewById(R.id.welcome_page_content_iv)).setImageResource(imgs[position]);
        // Example: three imgs and two topImgs give three pages, and the third gets no heading
        // picture set.
        if (topImgs != null && position < topImgs.length) {
            ((ImageView) page.findViewById(R.id.welcome_page_top_iv)).setImageResource(topImgs[position]);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
