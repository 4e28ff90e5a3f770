/*
 * Holds a RecyclerView and a TitleBar found in a layout, storing them unchanged as public final
 * fields, and passes the binding component, root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.widget.TitleBar;

public abstract class TitleListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TitleBar titleBar;

  protected TitleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.titleBar = titleBar;
  }
}
