/*
 * Exposes the title, logo, subtitle and count views of a home page item, and holds the bound
 * HomePageItem in a bindable field. The views arrive from a subclass through the protected
 * constructor. setItem is left to that subclass, while getItem reads the field back.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.model.HomePageItem;

public abstract class HomePageItemBinding extends ViewDataBinding {


    // views
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.ImageView logoView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.TextView countView;

    // variables
    @Bindable
    protected HomePageItem homePageItem;

    protected HomePageItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView titleView
        , android.widget.ImageView logoView
        , android.widget.TextView subtitleView
        , android.widget.TextView countView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.logoView = logoView;
        this.subtitleView = subtitleView;
        this.countView = countView;
    }
    public abstract void setItem(@Nullable HomePageItem item);

    @Nullable
    public HomePageItem getItem() {
        return homePageItem;
    }
}
