/*
 * Supplies a pager with twenty wallpaper pages, building one ImageView per page when the pager
 * asks for it and removing it when the pager drops that page.
 */
package com.example.mamoon.photokeypadlock;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CustomPagerAdapter extends PagerAdapter {

    // page p shows wal(p+1), in the order SlideScreen.setWallpaper reads posImg
    int[] mResources = {
            R.drawable.wal1, R.drawable.wal2, R.drawable.wal3, R.drawable.wal4, R.drawable.wal5,
            R.drawable.wal6, R.drawable.wal7, R.drawable.wal8, R.drawable.wal9, R.drawable.wal10,
            R.drawable.wal11, R.drawable.wal12, R.drawable.wal13, R.drawable.wal14, R.drawable.wal15,
            R.drawable.wal16, R.drawable.wal17, R.drawable.wal18, R.drawable.wal19, R.drawable.wal20
    };
    Context mContext;

    public CustomPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // The page count comes from the array, so positions run 0 to 19, and adding a drawable to
        // mResources adds a page with no other change.
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough
        // to match a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // CENTER_CROP fills the whole page and keeps the aspect ratio, trimming the edges instead
        // of leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(mResources[position]);
        // The adapter must add the view to the container itself; returning it alone would leave
        // the page blank.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because the key is the ImageView that instantiateItem returned.
        container.removeView((View) object);
    }
}
