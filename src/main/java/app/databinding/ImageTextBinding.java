/*
 * Abstract ViewDataBinding base whose constructor forwards only the component, root view and field
 * count to the superclass and keeps no view fields of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount, View container, ImageView icon, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
