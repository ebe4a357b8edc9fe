package com.quick.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning loading view shown while installed apps are read.
 */
public class ProgressLoading extends ProgressBar {
    public ProgressLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
