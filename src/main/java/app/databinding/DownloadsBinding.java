/*
 * Abstract binding for the downloads activity layout, exposing its view stub, tab row, tab layout
 * and pager. The one-argument inflate forwards to the two-argument form with the default binding
 * component. That form inflates R.layout.activity_downloads through ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elrinix.app.ehthelines.R;

public abstract class DownloadsBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy viewStub;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  protected DownloadsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy viewStub, LinearLayout llTabs, TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewStub = viewStub;
    this.llTabs = llTabs;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static DownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back unattached, so the caller
    // must attach it, for example with setContentView(binding.getRoot()).
    return ViewDataBinding.<DownloadsBinding>inflateInternal(inflater, R.layout.activity_downloads, null, false, component);
  }
}
