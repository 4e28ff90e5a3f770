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
    public final LinearLayout actionsLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    /**
     * Written by subclasses in setItem and read during their rebind. It may be null.
     */
    @Bindable
    protected HomePageItem mItem;

    protected PlaylistItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout actionsLayout, ImageView iconImage, TextView titleText, TextView subtitleText
            , TextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionsLayout = actionsLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    public abstract void setItem(@Nullable HomePageItem Item);

}
