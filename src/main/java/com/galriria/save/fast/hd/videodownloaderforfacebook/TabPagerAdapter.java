/*
 * Supplies the main pager's pages: index 0 is a new FacebookFragment and index 1 a new
 * VideoFragment, while b() reports a count of 2; any other index yields null.
 */
package com.galriria.save.fast.hd.videodownloaderforfacebook;

import android.support.v4.a.h;
import android.support.v4.a.m;
import android.support.v4.a.r;

public class TabPagerAdapter extends r {

    public TabPagerAdapter(m fm) {
        super(fm);
    }

    @Override
    public h a(int num) {
        h fragment = null;

        switch (num) {
            case 0:
                fragment = new FacebookFragment();
                break;
            case 1:
                fragment = new VideoFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int b() {
        return 2;
    }
}
