/*
 * Keeps the forgot-password views in step with a ForgetPwdViewModel through three dirty bits: an
 * email LiveData change (0x1), a new view model (0x2) and a full rebind (0x4). setViewModel and
 * onFieldChange only set bits and request a rebind. executeBindings later snapshots and clears the
 * bits under the lock and does just the matching work. The email LiveData is re-registered in slot
 * 0 on every pass that touches it, and the watcher that writes edits back is installed only on a
 * full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.elrinix.app.ehthelines.R;

import account.ForgetPwdViewModel;

/**
 * Binds the forgot-password layout to ForgetPwdViewModel: searchInput and viewModel.email are
 * bound both ways, and the view model's click listener goes on the submit layout (ll_submit), so
 * the view model learns which view was clicked.
 */
public class ActivityForgetPwdBinding extends SearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by id rather than by binding tag. Their indices 3 to 7 must stay below
     * the slot count 8 passed to mapBindings, while slots 0 to 2 hold the root and the two bound
     * views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.tv_forget_pwd_tips, 4);
        sViewsWithIds.put(R.id.ll_edit, 5);
        sViewsWithIds.put(R.id.tv_empty_hint, 6);
        sViewsWithIds.put(R.id.pb_loading, 7);
    }
    /**
     * Copies each edit of searchInput into viewModel.email; dropped while there is no view model.
     */
    private InverseBindingListener emailCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.getValue()
            String emailGet = TextViewBindingAdapter.getTextString(searchInput);
            // The view model is read when each edit arrives, so the watcher, installed once, keeps
            // writing to whichever view model is current.
            ForgetPwdViewModel viewModel = ActivityForgetPwdBinding.this.viewModel;
            MutableLiveData<String> viewModelEmail = null;
            if (viewModel != null) {
                viewModelEmail = viewModel.getEmail();
                if (viewModelEmail != null) {
                    viewModelEmail.setValue(emailGet);
                }
            }
        }
    };
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityForgetPwdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * The casts follow the parameter order of the superclass constructor, not index order. For
     * example, bindings[1] is the only EditText and becomes searchInput.
     */
    private ActivityForgetPwdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is viewModel.email.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[6]
                , (android.widget.EditText) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.ProgressBar) bindings[7]
                , (com.elrinix.app.podcast.widget.TitleBar) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchInput.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x4 rather than OR-ing it in. 0x4 lies in every mask tested by
            // executeBindings, so it already implies the work of the other bits.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ForgetPwdViewModel ViewModel) {
        // The field is stored before 0x2 is set, so the requested pass sees the new view model. A
        // null view model clears the text and removes the click listener on that pass.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEmail(MutableLiveData<String> ViewModelEmail, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, meaning a new LiveData value, marks email dirty. Returning true lets
            // the base class schedule the rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ForgetPwdViewModel viewModel = this.viewModel;
        MutableLiveData<String> viewModelEmail = null;
        String viewModelEmailGetValue = null;
        View.OnClickListener viewModelClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.email
                viewModelEmail = viewModel.getEmail();
            }
            // Runs even when viewModelEmail is null, which drops the registration of a previous
            // view model's email.
            updateLiveDataRegistration(0, viewModelEmail);
            if (viewModelEmail != null) {
                // read viewModel.email.getValue()
                viewModelEmailGetValue = viewModelEmail.getValue();
            }
            // The click listener is a plain value, so an email change alone does not re-read it.
            // For example, dirtyFlags 0x1 passes the 0x7 test but fails 0x6.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.clickListener
                    viewModelClickListener = viewModel.getClickListener();
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Skipped on email-only passes, so the null local does not wipe a listener set
            // earlier.
            this.contentLayout.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.searchInput, viewModelEmailGetValue);
        }
        // Only the full-rebind bit installs the watcher. setViewModel (0x2) leaves the existing
        // watcher in place.
        if ((dirtyFlags & 0x4L) != 0) {
            // two-way binding: push edited text back into the view model
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, emailCallback);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
