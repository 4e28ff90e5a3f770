/*
 * Keeps a login form and a LoginViewModel2 in sync in both directions. Values flow from the view
 * model's three LiveData into the views during executeBindings, and edits flow from the two
 * EditTexts back into the LiveData through text watchers. Five dirty bits decide the work: one per
 * LiveData (0x1, 0x2, 0x4), one for a new view model (0x8) and one for a full rebind (0x10).
 * Setters and onFieldChange only set bits and request a rebind. executeBindings applies each group
 * whose mask meets the snapshot and re-registers that group's LiveData slot.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.elrinix.app.ehthelines.R;

import login.LoginViewModel2;

/**
 * Binds the Oxford login layout to LoginViewModel2 as LoginBinding binds the other login layout:
 * etUsername and viewModel.username are bound both ways, etPassword and viewModel.password both
 * ways, isLoading drives pbLoading visibility, and two view model listeners go on btnSubmit (log
 * in) and the action text (forgot password), which the base does not keep.
 */
public class LoginBinding2 extends LoginFormBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Created empty here and filled by the static block further down. Class initialisation
     * finishes both before any constructor can call mapBindings.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Runs on each edit of etUsername and copies its text into viewModel.username. The edit is
     * dropped with no error if the view model or its username LiveData is null. The view model is
     * read at call time, so a later setViewModel needs no new watcher.
     */
    private InverseBindingListener usernameCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.username.getValue()
            String usernameGet = TextViewBindingAdapter.getTextString(etUsername);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.username != null
            boolean viewModelUsernameJavaLangObjectNull = false;
            // viewModel
            LoginViewModel2 viewModel = LoginBinding2.this.mViewModel;
            // viewModel.username
            MutableLiveData<String> viewModelUsername = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUsername = viewModel.username;

                viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
                if (viewModelUsernameJavaLangObjectNull) {




                    // setValue is LiveData's main-thread setter. Text watcher callbacks arrive on
                    // the main thread, so this call is valid here.
                    viewModelUsername.setValue(((String) (usernameGet)));
                }
            }
        }
    };
    /**
     * Same as usernameCallback, but etPassword text goes into viewModel.password.
     */
    private InverseBindingListener passwordCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.getValue()
            String passwordGet = TextViewBindingAdapter.getTextString(etPassword);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LoginViewModel2 viewModel = LoginBinding2.this.mViewModel;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel.password
            MutableLiveData<String> viewModelPassword = null;


            // An edit made while there is no view model is not stored anywhere. A later
            // setViewModel refills etPassword from the new view model's value, replacing it.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.setValue(((String) (passwordGet)));
                }
            }
        }
    };
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The forgot-password text, bindings[4], kept here so executeBindings can set its click
     * listener.
     */
    @NonNull
    private final android.widget.TextView mboundView4;

    static {
        // Views with ids but no expressions take slots 6 to 10 of the bindings array. Slots 0 to 5
        // hold the root and the tagged, bound views. An index added here must stay below the slot
        // count passed to mapBindings.
        viewsWithIds.put(R.id.iv_logo, 6);
        viewsWithIds.put(R.id.tv_back, 7);
        viewsWithIds.put(R.id.tv_hint, 8);
        viewsWithIds.put(R.id.tv_register_options, 9);
        viewsWithIds.put(R.id.tv_forgot, 10);
    }

    public LoginBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots, one more than the highest index used (10).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }
    private LoginBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots: 0 password, 1 isLoading, 2 username,
        // matching onFieldChange. The casts must follow the parameter order of the superclass
        // constructor, not index order.
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[3]
                , (android.widget.EditText) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ProgressBar) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
        );
        // Clears the tags mapBindings used to find these views, so they no longer carry binding
        // markers.
        this.btnSubmit.setTag(null);
        this.etUsername.setTag(null);
        this.etPassword.setTag(null);
        // The root has no superclass field, so it is kept here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pbLoading.setTag(null);
        // bindings[4] is held under this name as well as being passed to the superclass, and the
        // click listener is set through this reference.
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which also installs the text watchers.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Flag 4 (0x10) is part of every mask tested in
                // executeBindings, so this one bit forces a full rebind.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag, including the branch flags 5 and 6, is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel2 ViewModel) {
        // The field is written before the bit is set, so the pass requested below reads the new
        // view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 3 (0x8) is in every mask except the watcher one (0x10). A new view model
            // therefore re-reads all values and re-registers all three LiveData slots.
            mDirtyFlags |= 0x8L;
        }
        // Notifies property id 5, then requests a rebind that will run executeBindings with 0x8
        // set.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Any other id is ignored.
        switch (localFieldId) {
            // The casts rely on each slot being registered with the matching LiveData type:
            // password and username hold String, isLoading holds Boolean.
            case 0 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                // isLoading sits in slot 1, between password (0) and username (2), matching the
                // registration calls in executeBindings. Renumbering only one side routes changes
                // to the wrong handler.
                return onChangeViewModelIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the field dirty. Returning
        // true lets the base class schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks 0x2, so the next pass refreshes only the progress-bar group (0x1a).
     */
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks 0x4, which reaches only the username group (0x1c). etPassword and pbLoading are left
     * as they are.
     */
    private boolean onChangeViewModelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUsername, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the rebind the setters request. Each view group below is written only when its mask
     * meets the snapshot, so the work of a pass follows what changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock. A change arriving during this rebind sets fresh bits and
        // triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals left at null are what the text fields and listeners receive when the view model
        // or its LiveData is absent.
        android.view.View.OnClickListener viewModelLoginClickListener = null;
        android.view.View.OnClickListener viewModelForgotPasswordClickListener = null;
        java.lang.String viewModelUsernameGetValue = null;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        java.lang.String viewModelPasswordGetValue = null;
        int ViewModelIsLoading = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUsername = null;
        boolean viewModelValues0IsLoading = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPassword = null;
        // The view model is read once into a local, so every group in this pass uses the same
        // instance.
        LoginViewModel2 viewModel = LoginBinding2.this.mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;

        // 0x1f covers flags 0 to 4, so any pending change enters here.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = password (0x1) | viewModel (0x8) | full (0x10).
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                // Runs even when viewModelPassword is null, so slot 0 always follows the current
                // view model.
                updateLiveDataRegistration(0, viewModelPassword);


                // getValue is null before any value is set, and setText then clears etPassword.
                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
            }
            // 0x18 = viewModel | full. The listeners are plain fields, so a LiveData change alone
            // never re-reads them.
            if (((dirtyFlags & 0x18L) != 0)) {
                    // The two listeners are read together but may each be null. A null one removes
                    // that view's listener.
                    if (viewModel != null) {
                        // read viewModel.loginClickListener
                        viewModelLoginClickListener = viewModel.getLoginClickListener();
                        // read viewModel.forgotPasswordClickListener
                        viewModelForgotPasswordClickListener = viewModel.getForgotPasswordClickListener();
                    }
            }
            // 0x1a = isLoading (0x2) | viewModel | full.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isLoading()
                        viewModelIsLoading = viewModel.isLoading();
                    }
                // Registered in slot 1, so onFieldChange routes its changes to
                // onChangeViewModelIsLoading.
                updateLiveDataRegistration(1, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading().getValue()
                    viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                }


                // A null or unset Boolean unboxes to false, which keeps the progress bar hidden.
                viewModelValues0IsLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
                // Flags 5 and 6 record which side of the isLoading condition was taken, in the
                // local copy only.
                if((dirtyFlags & 0x1aL) != 0) {
                    // For example, a null view model gives false here, so flag 5 (0x20) is set and
                    // the bar is hidden.
                    if(viewModelValues0IsLoading) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read viewModel.isLoading() ? View.VISIBLE : View.GONE
                ViewModelIsLoading = ((viewModelValues0IsLoading) ?(View.VISIBLE):(View.GONE));
            }
            // 0x1c = username (0x4) | viewModel | full.
            if ((dirtyFlags & 0x1cL) != 0) {
                    // With a null view model, viewModelUsername stays null and the registration
                    // below releases slot 2.
                    if (viewModel != null) {
                        // read viewModel.username
                        viewModelUsername = viewModel.username;
                    }
                // Re-registering the same LiveData keeps its existing observer. A different or
                // null one replaces or removes it.
                updateLiveDataRegistration(2, viewModelUsername);


                if (viewModelUsername != null) {
                    // read viewModel.username.getValue()
                    viewModelUsernameGetValue = viewModelUsername.getValue();
                }
            }
        }
        // For example, a username change alone (0x4) fails this 0x18 test, so the listeners stay
        // as they are even though the locals are null.
        if ((dirtyFlags & 0x18L) != 0) {
            // With a null view model these become null, removing any listeners set earlier.
            this.btnSubmit.setOnClickListener(viewModelLoginClickListener);
            // mboundView4 is the forgot-password text, so tapping it calls the view model's
            // forgot-password listener.
            this.mboundView4.setOnClickListener(viewModelForgotPasswordClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // setText leaves the field alone when its content is unchanged. The value echoed back
            // by usernameCallback therefore does not reset the cursor or loop.
            TextViewBindingAdapter.setText(this.etUsername, viewModelUsernameGetValue);
        }
        // Only a full invalidation installs the watchers. They survive view model changes because
        // the callbacks read viewModel each time.
        if ((dirtyFlags & 0x10L) != 0) {
            // two-way binding: push edited text back into the view model
            TextViewBindingAdapter.setTextWatcher(this.etUsername, null, null, null, usernameCallback);
            // etPassword gets its watcher in the same step, so both fields start writing back from
            // the first pass.
            TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, null, passwordCallback);
        }
        // For example, setViewModel(null) sets 0x8, so this group runs with
        // viewModelPasswordGetValue still null and clears etPassword.
        if ((dirtyFlags & 0x19L) != 0) {
            // etPassword shows viewModel.password.
            TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGetValue);
        }
        // For example, isLoading set to true marks 0x2. Only the 0x1a groups run, so the bar
        // becomes VISIBLE and neither text field nor any listener is touched.
        if ((dirtyFlags & 0x1aL) != 0) {
            // GONE rather than INVISIBLE, so the bar gives up its space while hidden.
            this.pbLoading.setVisibility(ViewModelIsLoading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.password
        flag 1 (0x2L): viewModel.isLoading()
        flag 2 (0x4L): viewModel.username
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.isLoading() is false
        flag 6 (0x40L): viewModel.isLoading() is true
    flag mapping end*/
}
