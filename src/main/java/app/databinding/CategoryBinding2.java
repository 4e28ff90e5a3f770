/*
 * Holds the header text view of a category layout along with a bindable category value. Callers
 * set the value through the abstract setter and read it back through the getter.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.model.HomePageResult;

public abstract class CategoryBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView headerText;

  @Bindable
  protected HomePageResult.Category category;

  protected CategoryBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      View itemLayout, TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
  }

  public abstract void setCategory(@Nullable HomePageResult.Category category);

  /**
   * Returns the field as stored; it stays null until something writes it.
   */
  @Nullable
  public HomePageResult.Category getCategory() {
    return category;
  }
}
