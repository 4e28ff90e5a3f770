/*
 * Builds a menu row of icon, name, info text and trailing arrow by inflating list_item_menu into
 * itself and configuring it from XML attributes. The constructor reads every attribute into fields
 * before setupViews binds the children, so the values are ready when the views are filled. Later
 * setters change one child at a time and do not reapply tint or visibility.
 */
package com.elrinix.app.podcast.ui.customized;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.elrinix.app.ehthelines.R;

import app.registry.ThemeAttrs;

import app.util.CommonUtils;

public class ListItemMenu extends RelativeLayout {
    private ImageView iconView;
    private int iconRes;
    private int nameRes;
    private TextView nameView;
    private int infoRes;
    private TextView infoView;
    private int iconTint;
    private int arrowRes;
    private boolean showIcon;
    private boolean showArrow;
    private ImageView arrowView;

    public ListItemMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by index into ThemeAttrs.styleAttrs: 0 icon, 1 tint color (-1 when
        // absent), 2 info text, 3 name text, 4 arrow icon, 5 show arrow, 6 show icon. Both flags
        // default to true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttrs.styleAttrs);
        iconRes = typedArray.getResourceId(0, 0);
        iconTint = typedArray.getColor(1, -1);
        nameRes = typedArray.getResourceId(3, 0);
        infoRes = typedArray.getResourceId(2, 0);
        arrowRes = typedArray.getResourceId(4, 0);
        showIcon = typedArray.getBoolean(6, true);
        showArrow = typedArray.getBoolean(5, true);
        typedArray.recycle();
        if (arrowRes == 0) {
            arrowRes = R.mipmap.icon_more;
        }
        setupViews();
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_menu, this, true);

        iconView = findViewById(R.id.ivIcon);
        nameView = findViewById(R.id.tvMenuName);
        infoView = findViewById(R.id.tvMenuInfo);
        arrowView = findViewById(R.id.ivRightArrow);
        iconView = findViewById(R.id.ivIcon);
        // Falling back to an empty string resource keeps setText(int) from receiving id 0, which
        // Android rejects with a resource-not-found exception.
        if (nameRes == 0) {
            nameRes = R.string.empty;
        }
        if (infoRes == 0) {
            infoRes = R.string.empty;
        }

        String iconName = getResources().getString(nameRes);
        String iconInfo = getResources().getString(infoRes);

        nameView.setText(nameRes);
        infoView.setText(infoRes);

        iconView.setImageResource(iconRes);
        if (!showIcon) {
            iconView.setVisibility(View.GONE);
        }

        // With a tint set, the image shown is iconRes tinted with that color.
        // Wrapping makes setTint apply on every API level.
        if (showIcon && iconTint != -1 && iconRes != 0) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), iconRes);
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(drawable, iconTint);
                iconView.setImageDrawable(drawable);
            }
        }
        if (showArrow) {
            arrowView.setImageResource(arrowRes);
        } else {
            // INVISIBLE keeps the arrow's space in the row, while a hidden icon uses GONE and
            // gives its space to the text.
            arrowView.setVisibility(View.INVISIBLE);
        }
        // Applies a default left padding of 10 dp only when none came from attributes or a style;
        // in that case top, right and bottom padding are set to 0.
        if (getPaddingLeft() == 0) {
            setPadding(CommonUtils.dpToPx(getContext(), 10), 0, 0, 0);
        }
    }

    /**
     * The value goes unchanged to setPadding, which takes pixels, and is applied to all four
     * sides.
     */
    public void setIconPadding(int dp) {
        iconView.setPadding(dp, dp, dp, dp);
    }

    public void setBottomPadding(int px) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), px);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Only the icon and name follow the enabled state; the info text and arrow keep their own.
        iconView.setEnabled(enabled);
        nameView.setEnabled(enabled);
    }

    public void setMenuIcon(int resId) {
        // Sets the untinted resource, replacing any tinted drawable applied during setup.
        iconView.setImageResource(resId);
    }

    public void setMenuInfo(String info) {
        infoView.setText(info);
    }

    public void setMenuName(int resId) {
        nameView.setText(resId);
    }

    public void setMenuName(String name) {
        nameView.setText(name);
    }
}
