/*
 * Inflates the failed-download divider layout into a binding that exposes no views beyond its
 * root. The inflate overloads forward the parent and attach flag to the data binding runtime,
 * which creates FailedDownloadItemDividerBindingImpl.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public abstract class FailedDownloadItemDividerBinding extends ViewDataBinding {
  protected FailedDownloadItemDividerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FailedDownloadItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root lets the divider's layout params be resolved against that parent;
    // attachToRoot true also adds the view to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FailedDownloadItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's root and attachToRoot through unchanged, unlike the activity bindings,
    // which always inflate detached.
    return ViewDataBinding.<FailedDownloadItemDividerBinding>inflateInternal(inflater, R.layout.failed_downloading_item_divider, root, attachToRoot, component);
  }
}
