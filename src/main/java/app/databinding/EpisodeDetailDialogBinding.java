/*
 * Abstract binding that holds a dialog layout's menu rows, divider views, title text and
 * description WebViewDes as public final fields. A concrete subclass passes the mapped views to
 * the constructor. The static inflate helpers build the layout through
 * ViewDataBinding.inflateInternal with no parent, so the caller must attach the returned root
 * itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.WebViewDes;

public abstract class EpisodeDetailDialogBinding extends ViewDataBinding {
    @NonNull
    public final ListItemMenu addToPlaylistMenu;
    @NonNull
    public final ListItemMenu cancelMenu;
    @NonNull
    public final WebViewDes descriptionView;
    @NonNull
    public final ListItemMenu downloadMenu;
    @NonNull
    public final ListItemMenu favoriteMenu;
    @NonNull
    public final View lineDownload;
    @NonNull
    public final ListItemMenu markPlayedMenu;
    @NonNull
    public final View playlistDivider;
    @NonNull
    public final ListItemMenu shareMenu;
    @NonNull
    public final View shareDivider;
    @NonNull
    public final TextView titleText;

    /**
     * Only some arguments become fields: the NestedScrollView and viewMarkDivider are not stored,
     * and viewPlaylistDivider and viewShareDivider are kept as playlistDivider and shareDivider.
     */
    protected EpisodeDetailDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ListItemMenu addToPlaylistMenu, ListItemMenu cancelMenu, NestedScrollView descriptionScrollView, ListItemMenu downloadMenu, ListItemMenu favoriteMenu, View lineDownload, ListItemMenu markPlayedMenu, ListItemMenu shareMenu, TextView titleText, View viewMarkDivider, View viewPlaylistDivider, View viewShareDivider, WebViewDes descriptionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addToPlaylistMenu = addToPlaylistMenu;
        this.cancelMenu = cancelMenu;
        this.downloadMenu = downloadMenu;
        this.favoriteMenu = favoriteMenu;
        this.lineDownload = lineDownload;
        this.markPlayedMenu = markPlayedMenu;
        this.shareMenu = shareMenu;
        this.titleText = titleText;
        this.playlistDivider = viewPlaylistDivider;
        this.shareDivider = viewShareDivider;
        this.descriptionView = descriptionView;
    }

    @NonNull
    public static EpisodeDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the globally set default DataBindingComponent, which is null unless one was
        // installed.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EpisodeDetailDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and attachToParent is false, so the root is not added to any view
        // group; the cast succeeds only when the binding created for episode_item_detail_dialog
        // extends this class.
        return (EpisodeDetailDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.episode_item_detail_dialog, null, false, component);
    }
}
