/*
 * Abstract binding that holds five row views and a @Bindable HomePageItem. Subclasses implement
 * setItem, and getItem returns whatever they stored in item.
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

public abstract class PlaylistItemBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView durationText;
    @Bindable
    protected HomePageItem item;

    /**
     * Parameters are assigned by position under other names: actionsLayout becomes container,
     * iconImage becomes logoImage and detailText becomes durationText.
     */
    protected PlaylistItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout actionsLayout, ImageView iconImage, TextView titleText, TextView subtitleText
            , TextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = actionsLayout;
        this.logoImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = detailText;
    }

    /**
     * getItem reports the current item only if an implementation assigns the item field here.
     */
    public abstract void setItem(@Nullable HomePageItem Item);

    @Nullable
    public HomePageItem getItem() {
        return item;
    }

}
