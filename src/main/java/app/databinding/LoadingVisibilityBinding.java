/*
 * Shows or hides a playlist screen's ProgressBar from the Boolean loading LiveData of a
 * PlaylistHomeViewModel. setViewModel stores the model and sets dirty bit 2. executeBindings then
 * registers the model's LiveData in observable slot 0, so later value changes arrive through
 * onFieldChange and onLoadingChanged as bit 1. Each pass copies and clears the flags under the
 * lock, unboxes the current value and sets the visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.playlist.PlaylistHomeViewModel;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.widget.TitleBar;

public class LoadingVisibilityBinding extends PlaylistFromHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the title bar and the list have id entries; the ProgressBar in slot 1 is found
        // through its layout tag, which the constructor clears.
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;
    // 1: loading flag changed, 2: view model set, 4: invalidate all
    private long mDirtyFlags = -1L;

    public LoadingVisibilityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LoadingVisibilityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here reserves one observable slot in ViewDataBinding, which holds the
        // loading LiveData.
        super(
                bindingComponent,
                root,
                1,
                (ProgressBar) bindings[1],
                (RecyclerView) bindings[3],
                (TitleBar) bindings[2]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> live, int fieldId) {
        // Only field id 0 marks bit 1 and returns true, which lets ViewDataBinding request a
        // rebind; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, and it is filled in executeBindings.
        if (localFieldId == 0) {
            return onLoadingChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PlaylistHomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(5);
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PlaylistHomeViewModel viewModel = this.viewModel;
        int viewModelLoadingLoadingViewPROGRESSINGC0C6 = 0;
        // Mask 7 covers all three bits, so a LiveData change, a new view model or a full
        // invalidation each recompute the visibility.
        if ((dirtyFlags & 7L) != 0) {
            LiveData<Boolean> liveData = null;
            if (viewModel != null) {
                liveData = viewModel.getLoadingLiveData();
            }
            // Re-registering on every pass moves the observer to the current model's LiveData;
            // with a null model the slot is registered with null.
            this.updateLiveDataRegistration(0, liveData);

            // safeUnbox turns a missing LiveData or a null value into false, so the bar stays
            // hidden until loading is true.
            boolean androidx_databinding_ViewDataBindingSafeUnboxViewModelLoadingGetValue = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);

            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= androidx_databinding_ViewDataBindingSafeUnboxViewModelLoadingGetValue ? 16L : 8L;
            }

            if (!androidx_databinding_ViewDataBindingSafeUnboxViewModelLoadingGetValue) {
                // 8 is View.GONE and the default 0 is View.VISIBLE. A value of true leaves 0 and
                // shows the bar, while false or null gives 8 and removes the bar from the layout.
                viewModelLoadingLoadingViewPROGRESSINGC0C6 = 8;
            }
        }

        if ((dirtyFlags & 7L) != 0) {
            this.progressBar.setVisibility(viewModelLoadingLoadingViewPROGRESSINGC0C6);
        }
    }
}
