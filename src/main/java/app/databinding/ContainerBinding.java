/*
 * Holds a reference only to the root LinearLayout of a layout that also contains a cover image and
 * a title; the constructor receives all three views by position and keeps just the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, LinearLayout root, TextView vTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }
}
