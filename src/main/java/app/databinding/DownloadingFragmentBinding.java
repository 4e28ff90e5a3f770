/*
 * Abstract binding holder for the downloading fragment's layout, keeping a RecyclerView and a
 * ViewStubProxy for the empty-state stub. A subclass supplies both in the protected constructor.
 * inflate adds the default binding component and defers to inflateWithComponent, which inflates
 * the layout without a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;

public abstract class DownloadingFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView downloadedList;
    /**
     * A proxy is held instead of the stub because the stub leaves the hierarchy when inflated; its
     * getRoot and getBinding stay null until then.
     */
    @NonNull
    public final ViewStubProxy emptyStub;
    protected DownloadingFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView downloadedList
        , ViewStubProxy emptyStub
    ) {
        super(bindingComponent, root, localFieldCount
        );
        this.downloadedList = downloadedList;
        this.emptyStub = emptyStub;
    }

    @NonNull
    public static DownloadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated @NonNull
    public static DownloadingFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Returns a detached root; the cast throws ClassCastException if the layout's binding is
        // not a DownloadingFragmentBinding.
        return (DownloadingFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_downloading, null, false, bindingComponent);
    }
}
