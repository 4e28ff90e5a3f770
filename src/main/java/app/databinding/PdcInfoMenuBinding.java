/*
 * Holds the cancel and refresh menu items and the description title and web view of the podcast
 * info pop-up, set by a subclass through the protected constructor. inflate builds the tree from
 * pdcinfo_menu_pop_layout with no parent and casts it to this type.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public abstract class PdcInfoMenuBinding extends ViewDataBinding {


    // views
    @NonNull
    public final com.elrinix.app.podcast.ui.customized.ListItemMenu cancelMenu;
    @NonNull
    public final com.elrinix.app.podcast.ui.customized.ListItemMenu refreshMenu;
    @NonNull
    public final android.widget.TextView descriptionTitleText;
    @NonNull
    public final com.elrinix.app.podcast.widget.WebViewDes descriptionWebView;

    /**
     * Arguments must come in this order: cancel menu, scroll view, refresh menu, description
     * title, description web view.
     */
    protected PdcInfoMenuBinding(Object bindingComponent, View root, int localFieldCount
        , com.elrinix.app.podcast.ui.customized.ListItemMenu cancelMenu
        , androidx.core.widget.NestedScrollView nestedScrollView
        , com.elrinix.app.podcast.ui.customized.ListItemMenu refreshMenu
        , android.widget.TextView descriptionTitleText
        , com.elrinix.app.podcast.widget.WebViewDes descriptionWebView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelMenu = cancelMenu;
        this.refreshMenu = refreshMenu;
        this.descriptionTitleText = descriptionTitleText;
        this.descriptionWebView = descriptionWebView;
    }

    @NonNull
    public static PdcInfoMenuBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PdcInfoMenuBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The false attach flag means the returned root is not added to any parent, so the caller
        // must place it.
        return (PdcInfoMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pdcinfo_menu_pop_layout, null, false, bindingComponent);
    }

}
