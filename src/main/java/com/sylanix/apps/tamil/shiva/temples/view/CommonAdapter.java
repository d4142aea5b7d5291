package com.sylanix.apps.tamil.shiva.temples.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sylanix.apps.tamil.shiva.temples.R;

import java.util.List;

/**
 * A list of titles, one text row each. The rows at headingPositions are headings and are coloured
 * apart from the others; -1 marks none.
 */
public class CommonAdapter extends ArrayAdapter<String> {

    private final int[] headingPositions;

    public CommonAdapter(Context context, List<String> titles, int[] headingPositions) {
        super(context, android.R.layout.simple_list_item_1, titles);
        this.headingPositions = headingPositions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        boolean isHeading = false;
        for (int headingPosition : headingPositions) {
            isHeading = isHeading || headingPosition == position;
        }
        // Rows are reused, so a plain row sets its colours back too.
        row.setBackgroundResource(isHeading ? R.color.heading_background : android.R.color.transparent);
        row.setTextColor(getContext().getResources().getColor(isHeading ? R.color.heading_text : R.color.row_text));
        return row;
    }
}
