/*
 * Builds its view in code, not from a layout: a horizontal row with the spinner first and the tip
 * text after it.
 */
package com.valnenex.mobile.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog showing a spinning progress bar beside the tip.
 */
public class DywProgressDialog extends Dialog {
    private final String tip;

    public DywProgressDialog(Context context, int theme, String tip) {
        super(context, theme);
        this.tip = tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        // Padding is in pixels, not dp, so the gap looks smaller on denser screens.
        layout.setPadding(40, 40, 40, 40);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(new ProgressBar(getContext()));
        TextView tipView = new TextView(getContext());
        tipView.setText(tip);
        // Left padding only, to space the text from the spinner.
        tipView.setPadding(30, 0, 0, 0);
        layout.addView(tipView);
        setContentView(layout);
    }
}
