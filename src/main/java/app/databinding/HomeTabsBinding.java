/*
 * Abstract binding for a screen with a title bar, a tab strip and a ViewPager2, whose subclass
 * binds a StartupViewModel through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elrinix.app.podcast.widget.TitleBar;

import app.channels.StartupViewModel;

public abstract class HomeTabsBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * view2 is accepted but stored in no field, so only the other three views are reachable from
     * this class.
     */
    protected HomeTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View view2, TabLayout tabLayout, TitleBar titleBar, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable StartupViewModel ViewModel);

}
