/*
 * Gives typed access to the WebViewDes that shows the player's description, inflated from
 * aplayer_desc_layout. inflate forwards to inflateWithComponent with the default binding
 * component. That method creates the binding through ViewDataBinding.inflateInternal and casts it
 * to this type.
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
import com.elrinix.app.podcast.widget.WebViewDes;

public abstract class PlayerDescBinding extends ViewDataBinding {
  @NonNull
  public final WebViewDes description;

  protected PlayerDescBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebViewDes description) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
  }

  @NonNull
  public static PlayerDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerDescBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // When attachToRoot is true, the inflated tree is added to root; with a null root it stays
    // detached whatever the flag says.
    return (PlayerDescBinding)ViewDataBinding.inflateInternal(inflater, R.layout.aplayer_desc_layout, root, attachToRoot, _bindingComponent);
  }
}
