/*
 * Abstract typed holder for the category screen's views: a drawer layout, the category menu item,
 * a divider, a loading bar, the category list, a title bar and a title text. Its inflate methods
 * create activity_category with no parent and unattached, then return the layout's binding cast to
 * this type. Callers reach views through the public final fields instead of looking them up by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.TitleBar;

public abstract class CategoryBinding extends ViewDataBinding  {

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ListItemMenu categoryMenu;

    @NonNull
    public final View divider;

    @NonNull
    public final ContentLoadingProgressBar loadingBar;

    @NonNull
    public final RecyclerView rvCategories;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvTitle;

    /**
     * The parameter order is the contract a concrete subclass must follow when it passes views by
     * slot. Only the views assigned below become fields.
     */
    protected CategoryBinding(Object bindingComponent, View root, int localFieldCount
                              , DrawerLayout drawerLayout
                              , ImageView btnCollapse
                              , ListItemMenu genreMenu
                              , LinearLayout containerMenu
                              , ListItemMenu categoryMenu
                              , View div
                              , ContentLoadingProgressBar loadingBar
                              , ListItemMenu libraryMenu
                              , RecyclerView rvCategories
                              , ListItemMenu searchMenu
                              , TitleBar titleBar
                              , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.categoryMenu = categoryMenu;
        // The view passed as div is exposed under the field name divider.
        this.divider = div;
        this.loadingBar = loadingBar;
        this.rvCategories = rvCategories;
        this.titleBar = titleBar;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static CategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default binding component from DataBindingUtil, so callers need not
        // pass one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses a null parent and attachToRoot false. The view is created detached, and the caller
        // must attach it, for example with setContentView.
        return (CategoryBinding) inflateInternal(inflater, R.layout.activity_category, null, false, bindingComponent);
    }

}
