/*
 * Inflates widget_title_bar and keeps its five children. showParts decides whether the left button
 * and the title are visible, using the display flags and whether the left button has an image.
 * Both setDisplay and init call it. The right side shows either the icon or the text, never both,
 * because each setter hides the other. The click lambdas look up the listener at click time, so
 * setListener may be called at any point after construction. setRightBtnListener bypasses that
 * routing for the right side.
 */
package com.elrinix.app.podcast.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrinix.app.ehthelines.R;

/**
 * The bar at the top of a screen: a left button, a title, and on the right an icon or a text button,
 * with an optional second icon. init sets the two icons and the title; a resource of 0 means none.
 * Clicks on the left button and on the right icon or text go to the TitleClickListener.
 */
public class TitleBar extends RelativeLayout {

    /**
     * setDisplay flags: the left button and the title show only while their flag is set. Every
     * screen sets the left flag; the podcast page (3) leaves the title to its own header.
     */
    private static final int DISPLAY_LEFT = 1;
    /**
     * The flags are tested bitwise, so a value of 3 sets DISPLAY_LEFT plus a bit nothing here
     * reads, and leaves DISPLAY_TITLE clear.
     */
    private static final int DISPLAY_TITLE = 4;

    public ImageButton leftBtn;
    private TextView titleText;
    private ImageButton rightBtn;
    private TextView rightText;
    private ImageButton rightSecondBtn;

    /**
     * The default shows both parts. Until setDisplay is called, the left button then depends only
     * on having an image.
     */
    private int display = DISPLAY_LEFT | DISPLAY_TITLE;
    private TitleClickListener listener;

    public interface TitleClickListener {

        void onLeftBtnClick(View v);

        void onRightBtnClick(View v);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this, true);
        leftBtn = findViewById(R.id.title_left_btn);
        titleText = findViewById(R.id.title_text);
        rightBtn = findViewById(R.id.title_right_btn);
        rightText = findViewById(R.id.title_right_text);
        rightSecondBtn = findViewById(R.id.title_right_second_btn);

        // With no listener set, the click is ignored.
        leftBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftBtnClick(v);
            }
        });
        // One listener serves both right views, so either one reaches onRightBtnClick with the
        // view that was clicked.
        OnClickListener right = v -> {
            if (listener != null) {
                listener.onRightBtnClick(v);
            }
        };
        rightBtn.setOnClickListener(right);
        rightText.setOnClickListener(right);
    }

    /**
     * Left closes the activity; with transition it also plays the screens' exit animation. Right
     * does nothing.
     */
    public static TitleClickListener simpleListener(final Activity activity, final boolean transition) {
        return new TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                activity.finish();
                if (transition) {
                    // overridePendingTransition is called right after finish, so it replaces the
                    // animation for this activity's exit.
                    activity.overridePendingTransition(R.anim.fade_forward, R.anim.slide_out_right);
                }
            }

            @Override
            public void onRightBtnClick(View v) {
            }
        };
    }

    public static TitleClickListener simpleListener(Activity activity) {
        return simpleListener(activity, false);
    }

    public void setDisplay(int display) {
        this.display = display;
        showParts();
    }

    public void init(int leftIconRes, int rightIconRes, int titleRes) {
        if (leftIconRes != 0) {
            leftBtn.setImageResource(leftIconRes);
        } else {
            // Clearing the image hides the left button in showParts, even while DISPLAY_LEFT is
            // set.
            leftBtn.setImageDrawable(null);
        }
        if (rightIconRes != 0) {
            setRightBtn(rightIconRes);
        } else {
            // Only the right icon is hidden; the right text keeps whatever visibility it had.
            rightBtn.setVisibility(GONE);
        }
        // A resource of 0 clears the title instead of looking up a string.
        titleText.setText(titleRes != 0 ? getContext().getString(titleRes) : null);
        showParts();
    }

    private void showParts() {
        leftBtn.setVisibility((display & DISPLAY_LEFT) != 0 && leftBtn.getDrawable() != null ? VISIBLE : GONE);
        // The title becomes INVISIBLE rather than GONE, so it keeps its space and the other views
        // placed relative to it do not move.
        titleText.setVisibility((display & DISPLAY_TITLE) != 0 ? VISIBLE : INVISIBLE);
    }

    public void setListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitle(int titleRes) {
        // The int is read as a string resource id. Passing a plain number here looks up a resource
        // instead of showing the digits.
        titleText.setText(titleRes);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    /** Shows an icon on the right in place of any right text. */
    public void setRightBtn(int iconRes) {
        rightBtn.setImageResource(iconRes);
        rightBtn.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    /** Shows a text button on the right in place of any right icon. */
    public void setRightBtnText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
        rightBtn.setVisibility(GONE);
    }

    /** Clicks on the right icon or text go to this listener instead of the TitleClickListener. */
    public void setRightBtnListener(View.OnClickListener listener) {
        // This replaces the shared listener from the constructor. After this,
        // TitleClickListener.onRightBtnClick is no longer reached from these views, and a later
        // setListener does not restore it.
        rightBtn.setOnClickListener(listener);
        rightText.setOnClickListener(listener);
    }

    public void setRightSecondBtn(int iconRes, View.OnClickListener listener) {
        rightSecondBtn.setImageResource(iconRes);
        rightSecondBtn.setOnClickListener(listener);
        // Nothing in this class hides the second icon again once it is shown.
        rightSecondBtn.setVisibility(VISIBLE);
    }
}
