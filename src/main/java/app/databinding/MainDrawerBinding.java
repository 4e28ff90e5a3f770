/*
 * Base type for the main drawer layout binding. It exposes the drawer, the avatar, four menu
 * entries, the content layout, a divider, a progress bar, the list, the title bar and the version
 * text as final fields. It also holds a ChannelItemViewModel that a subclass binds through the
 * abstract setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.TitleBar;
import login.ChannelItemViewModel;

public abstract class MainDrawerBinding extends ViewDataBinding {

    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final ListItemMenu settingsMenu;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ListItemMenu downloadMenu;
    @NonNull
    public final View divider;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ListItemMenu aboutMenu;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final ListItemMenu logoutMenu;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView versionText;
    @Bindable
    protected ChannelItemViewModel viewModel;

    /**
     * Takes sixteen views and keeps twelve. Fields are filled by position, not by matching names:
     * settingsMenu gets menuAbout, downloadMenu gets setting, contentLayout gets rootView, divider
     * gets textId, aboutMenu gets menuAbout2, listView gets groupList, logoutMenu gets setting2
     * and versionText gets tvName. Read this mapping before changing a parameter, since the names
     * do not show which field it fills.
     */
    protected MainDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DrawerLayout rootLayout
        , ImageView ivAvatar
        , ListItemMenu menuAbout
        , View menuChannel
        , View menuDownload
        , View menuHelp
        , View menuLogout
        , ConstraintLayout rootView
        , ListItemMenu setting
        , View textId
        , ProgressBar progressBar
        , ListItemMenu menuAbout2
        , RecyclerView groupList
        , ListItemMenu setting2
        , TitleBar titleBar
        , TextView tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = rootLayout;
        this.avatarView = ivAvatar;
        this.settingsMenu = menuAbout;
        this.contentLayout = rootView;
        this.downloadMenu = setting;
        this.divider = textId;
        this.progressBar = progressBar;
        this.aboutMenu = menuAbout2;
        this.listView = groupList;
        this.logoutMenu = setting2;
        this.titleBar = titleBar;
        this.versionText = tvName;
    }

    public abstract void setViewModel(@Nullable ChannelItemViewModel viewModel);
}
