/*
 * Abstract holder for a home page item layout. It keeps the root, an action row, four image views
 * and a title text as final fields, plus a HomePageItem that subclasses bind through setItem.
 * getItem returns whatever item was last stored, or null before any item is set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.model.HomePageItem;

public abstract class HomePageItemBinding2 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final ImageView logoView;
    @NonNull
    public final ImageView coverView;
    @NonNull
    public final ImageView menuView;
    @NonNull
    public final ImageView moreView;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final TextView titleText;
    @Bindable
    protected HomePageItem item;

    /**
     * Each view argument goes to the field in the same position; titletText becomes titleText.
     * _localFieldCount is handed to the base class, which uses it to size its observer slots.
     */
    protected HomePageItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , LinearLayout actionsLayout
        , ImageView logoView
        , ImageView coverView
        , ImageView menuView
        , ImageView moreView
        , ImageView badgeView
        , TextView titletText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.actionsLayout = actionsLayout;
        this.logoView = logoView;
        this.coverView = coverView;
        this.menuView = menuView;
        this.moreView = moreView;
        this.badgeView = badgeView;
        this.titleText = titletText;
    }

    /**
     * Abstract, so each subclass decides how the item's values reach the views.
     */
    public abstract void setItem(@Nullable HomePageItem item);

    @Nullable
    public HomePageItem getItem() {
        return item;
    }
}
