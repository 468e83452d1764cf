/*
 * A TextView that always reports itself selected and reads a marqueeEnabled flag when constructed.
 * Each constructor calls the matching TextView constructor, then reads
 * MarqueeTextView_marqueeEnabled, which defaults to true when no value resolves. The flag is
 * stored in marqueeEnabled.
 */
package com.bratavio.plugin.playerplugin.widget;

import com.bratavio.plugin.playerplugin.R;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint({"AppCompatCustomView", "Recycle", "CustomViewStyleable"})
public final class MarqueeTextView extends TextView {

    private boolean marqueeEnabled;

    public MarqueeTextView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray typeArray = getContext().obtainStyledAttributes(R.styleable.MarqueeTextView);
        Intrinsics.checkNotNullExpressionValue(typeArray, "obtainStyledAttributes(...)");
        marqueeEnabled = typeArray.getBoolean(R.styleable.MarqueeTextView_marqueeEnabled, true);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // obtainStyledAttributes given only the styleable array resolves against the context's
        // theme, so the attrs handed to this constructor are not consulted for the flag.
        TypedArray typeArray = getContext().obtainStyledAttributes(R.styleable.MarqueeTextView);
        Intrinsics.checkNotNullExpressionValue(typeArray, "obtainStyledAttributes(...)");
        marqueeEnabled = typeArray.getBoolean(R.styleable.MarqueeTextView_marqueeEnabled, true);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray typeArray = getContext().obtainStyledAttributes(R.styleable.MarqueeTextView);
        Intrinsics.checkNotNullExpressionValue(typeArray, "obtainStyledAttributes(...)");
        marqueeEnabled = typeArray.getBoolean(R.styleable.MarqueeTextView_marqueeEnabled, true);
    }

    // Reporting selected at all times meets TextView's selected-or-focused condition for running a
    // marquee, so marquee-ellipsized text can scroll without holding focus.
    @Override
    public boolean isSelected() {
        return true;
    }
}
