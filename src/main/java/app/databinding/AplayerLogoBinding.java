/*
 * Gives typed access to the one logo image in aplayer_logo_layout. The two inflate methods create
 * that layout through the data binding library and return its binding cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public abstract class AplayerLogoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivLogo;

    /**
     * Subclasses pass the logo view they found in the layout. localFieldCount tells the base class
     * how many observable fields the subclass may register.
     */
    protected AplayerLogoBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView ivLogo
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivLogo = ivLogo;
    }

    @NonNull
    public static AplayerLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil, so callers need not supply
        // one. Otherwise it behaves the same as the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AplayerLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated view is added to root. The cast holds only if the
        // layout's registered binding class extends this one.
        return (AplayerLogoBinding) inflateInternal(inflater, R.layout.aplayer_logo_layout, root, attachToRoot, bindingComponent);
    }

}
