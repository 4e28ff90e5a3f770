/*
 * Holds typed references to the views of the downloaded_popmenu_layout layout: two ListItemMenu
 * rows for sorting and batch delete, a cancel TextView and a divider View. Instances come from the
 * static inflate methods, which inflate the layout through ViewDataBinding.inflateInternal. The
 * concrete subclass fills the final fields once in its constructor, and they never change after
 * that.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;

public abstract class DownloadedPopmenuBinding extends ViewDataBinding {
    @NonNull
    public final ListItemMenu batchDelete;
    @NonNull
    public final TextView cancelMenu;
    @NonNull
    public final ListItemMenu sortMenu;
    @NonNull
    public final View viewDivider;

    protected DownloadedPopmenuBinding(Object _bindingComponent, View _root, int _localFieldCount, ListItemMenu batchDelete,TextView cancelMenu,ListItemMenu sortMenu,View viewDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.batchDelete = batchDelete;
        this.cancelMenu = cancelMenu;
        this.sortMenu = sortMenu;
        this.viewDivider = viewDivider;
    }
    @NonNull
    public static DownloadedPopmenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload with DataBindingUtil's default binding component,
        // so both entry points inflate the same layout.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DownloadedPopmenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached and the
        // caller must add it to a container itself.
        return androidx.databinding.ViewDataBinding.<DownloadedPopmenuBinding>inflateInternal(inflater, R.layout.downloaded_popmenu_layout, null, false, component);
    }

}
