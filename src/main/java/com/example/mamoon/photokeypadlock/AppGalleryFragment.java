/*
 * Shows pictures from CustomPagerAdapter in a swipeable ViewPager and lets the user pick one.
 * onPageSelected keeps the current page index in pos. Select writes that index as the int posImg
 * in the MyPref shared preferences and closes the host activity, while Cancel closes it without
 * writing anything.
 */
package com.example.mamoon.photokeypadlock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class AppGalleryFragment extends Fragment {

    CustomPagerAdapter mCustomPagerAdapter;
    ViewPager mViewPager;
    Button btn_cancel, btn_select;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Starts at 0 and changes only when onPageSelected fires on a page change. Pressing Select
     * without swiping therefore saves index 0.
     */
    int pos;

    public AppGalleryFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_gallery_fragment, container, false);
        mCustomPagerAdapter = new CustomPagerAdapter(getActivity());
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);

        // Only onPageSelected does any work; scroll progress and scroll state are ignored.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        btn_cancel = (Button) view.findViewById(R.id.cancel);
        btn_select = (Button) view.findViewById(R.id.select);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Close pager
                getActivity().finish();
            }
        });

        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //save in share
                pref = getActivity().getApplicationContext().getSharedPreferences("MyPref", 0);
                // Mode 0 is MODE_PRIVATE. commit() writes synchronously, so posImg is stored
                // before finish() closes the activity.
                editor = pref.edit();
                editor.putInt("posImg", pos);
                editor.commit();
                getActivity().finish();
            }
        });

        return view;
    }
}
