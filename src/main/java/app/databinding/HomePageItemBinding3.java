/*
 * Abstract binding for a home page item row that exposes a title, subtitle, footer, cover image
 * and content layout, and holds the bound HomePageItem in a @Bindable field. A subclass implements
 * setItem to store the item and schedule a rebind. getItem returns the last stored value, which is
 * null before any set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.model.HomePageItem;

public abstract class HomePageItemBinding3 extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView footerText;
    @Bindable
    protected HomePageItem item;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * The parameter order differs from the field declaration order, so subclasses must pass views
     * in parameter order.
     */
    protected HomePageItemBinding3(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, LinearLayout contentLayout, ImageView coverImage, TextView subtitleText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.coverImage = coverImage;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    public abstract void setItem(@Nullable HomePageItem homePageItem);

    @Nullable
    public HomePageItem getItem() {
        return item;
    }
}
