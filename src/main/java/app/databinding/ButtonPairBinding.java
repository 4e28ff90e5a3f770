/*
 * Base view binding that exposes the two Button views of a layout as public final fields, set once
 * in the constructor after the ViewDataBinding superclass has taken the binding component, root
 * view and field count.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPairBinding extends ViewDataBinding {
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;

    protected ButtonPairBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivVinCastsB, ImageView ivVinCastsC, ImageView ivVinCastsT, Button primaryButton, Button secondaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
