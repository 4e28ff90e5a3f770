/*
 * Concrete binding for a downloaded-items layout that has a RecyclerView and a ViewStub for the
 * empty state. The public constructor has ViewDataBinding.mapBindings walk the root and fill a
 * three-slot array: slot 0 holds the root, and slots 1 and 2 hold the views whose ids are
 * registered in viewsWithIds. The private constructor casts those slots, wraps the stub in a
 * ViewStubProxy, clears the root's tag and calls invalidateAll, which sets a dirty bit and
 * schedules executeBindings. No variables are bound here, so executeBindings only clears the flag
 * and runs the stub's nested binding once the stub has been inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;

public class DownloadingBindingImpl extends FragmentDownloadedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Maps view ids to slots in the bindings array; slot 0 is reserved for the root, so ids
        // start at 1.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rvDownloaded, 1);
        viewsWithIds.put(R.id.vsEmpty, 2);
    }
    /**
     * -1 sets every bit, so the binding reports pending work from creation; the constructor's
     * invalidateAll then sets it to 1.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public DownloadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: the root plus the two mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                includes, viewsWithIds));
    }
    private DownloadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent
            , View root
            , Object[] bindings
    ) {
        // A local field count of 0 means this binding registers no observable fields.
        super(bindingComponent
                , root
                , 0
                , (RecyclerView) bindings[1]
                , new ViewStubProxy((ViewStub) bindings[2])
                );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that data binding placed on the root in the layout, now that the view has
        // been located.
        this.rootLayout.setTag(null);
        // Lets the proxy create the stub's child binding with this binding's component once the
        // stub inflates.
        this.emptyStub.setContainingBinding(this);

        // Tags the root with this binding so DataBindingUtil.getBinding on that view returns this
        // instance.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // With no observed fields, every change callback is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock keeps hasPendingBindings consistent with a concurrent
            // invalidateAll on another thread.
            this.dirtyFlags = 0L;
        }
        // the stub's binding, once inflated, is executed along with this one
        if (this.emptyStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.emptyStub.getBinding());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it
        // immediately.
        requestRebind();
    }
}
