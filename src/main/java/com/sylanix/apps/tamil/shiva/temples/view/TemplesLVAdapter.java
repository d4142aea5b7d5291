package com.sylanix.apps.tamil.shiva.temples.view;

import android.content.Context;

import java.util.List;

/**
 * The temple lists of LaunchActivity, whose row 0 is always the heading.
 */
public class TemplesLVAdapter extends CommonAdapter {

    public TemplesLVAdapter(Context context, List<String> titles) {
        super(context, titles, new int[]{0});
    }
}
