/*
 * A single-line marquee text view whose isFocused always reports true, so the scrolling runs
 * without the view ever holding focus.
 */
package com.elrinix.app.podcast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line title that scrolls when it does not fit. It reports itself focused, so the marquee runs
 * without the view taking focus from the screen.
 */
public class MarqueeText extends AppCompatTextView {

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat forever instead of stopping after a few
        // passes.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // TextView only animates a marquee while it thinks it is focused or selected. Answering
        // true here keeps the animation going without requesting focus.
        return true;
    }
}
