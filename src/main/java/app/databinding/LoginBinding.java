/*
 * Keeps the login form and LoginViewModel2 in step through a dirty-flag word and three LiveData
 * registrations. Setting a view model or a LiveData change sets a bit, and requestRebind schedules
 * executeBindings. That pass snapshots the bits, re-reads only the values whose masks match,
 * updates the registrations and then writes the views. Typed text travels the other way through
 * usernameCallback and passwordCallback, which write into the view model LiveData and so come back
 * as a change on the next pass.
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
 * Binds the login layout to LoginViewModel2. nameInput and viewModel.username are bound both ways,
 * emailInput and viewModel.password both ways, isLoading drives loadingBar visibility, and three
 * view model listeners go on saveButton, labelOne and labelTwo.
 */
public class LoginBinding extends ProfileEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 7 to 15 are found by view ID. Slots 0 to 6 are not listed and are the seven tagged
     * views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Called from nameInput's text watcher; it copies the field's current text into
     * viewModel.username.
     */
    private InverseBindingListener usernameCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.username.getValue()
            String usernameGet = TextViewBindingAdapter.getTextString(nameInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.username != null
            boolean viewModelUsernameJavaLangObjectNull = false;
            // viewModel
            LoginViewModel2 viewModel = LoginBinding.this.viewModel;
            // viewModel.username
            MutableLiveData<String> viewModelUsername = null;


            // With no view model, or a null username LiveData, the typed text is dropped and
            // nothing is stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUsername = viewModel.username;

                viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
                if (viewModelUsernameJavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread, which is where text
                    // watchers fire. If a lifecycle owner is set so the LiveData is observed, the
                    // new value reaches onChangeViewModelUsername and sets bit 0x4.
                    viewModelUsername.setValue(((String) (usernameGet)));
                }
            }
        }
    };
    /**
     * The same path for emailInput: its text goes into viewModel.password, under the same two null
     * checks.
     */
    private InverseBindingListener passwordCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.getValue()
            String passwordGet = TextViewBindingAdapter.getTextString(emailInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LoginViewModel2 viewModel = LoginBinding.this.viewModel;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel.password
            MutableLiveData<String> viewModelPassword = null;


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
    /**
     * ConstraintLayout from slot 0, held here because the parent constructor takes no parameter
     * for it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        viewsWithIds.put(R.id.title_bar, 7);
        viewsWithIds.put(R.id.iv_logo, 8);
        viewsWithIds.put(R.id.tv_logo, 9);
        viewsWithIds.put(R.id.ll_edit_container, 10);
        viewsWithIds.put(R.id.ll_forget_pwd, 11);
        viewsWithIds.put(R.id.tv_login_txt_oxford, 12);
        viewsWithIds.put(R.id.tv_register_txt_oxford, 13);
        viewsWithIds.put(R.id.tv_need_help_oxford, 14);
        viewsWithIds.put(R.id.tv_email_txt_oxford, 15);
    }

    public LoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 sizes the bindings array for slots 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewsWithIds));
    }
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves local field ids 0 to 2, which updateLiveDataRegistration and
        // onFieldChange use for password, isLoading and username.
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[3]
                , (android.widget.EditText) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.ProgressBar) bindings[6]
                , (com.elrinix.app.podcast.widget.TitleBar) bindings[7]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
        );
        // mapBindings found these seven views by their tags; clearing the tags leaves them free
        // for other code.
        this.saveButton.setTag(null);
        this.nameInput.setTag(null);
        this.emailInput.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.loadingBar.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        setRootTag(root);
        // Construction ends by scheduling a full pass, so the first executeBindings reads every
        // value and installs the two text watchers.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, yet every mask in executeBindings (0x19, 0x18, 0x1a, 0x1c,
                // 0x10) contains it, so this single bit re-runs every branch.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the flags; includedLayouts is null, so there
            // are no child bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in the masks 0x19, 0x18, 0x1a and 0x1c, so a new view model re-reads
            // every value and moves all three registrations to its LiveData objects.
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding are told property id 5 changed before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is password, 1 is
        // isLoading and 2 is username. Any other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        // Only fieldId 0 sets the password bit 0x1 and returns true so that a rebind follows; any
        // other fieldId is ignored.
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
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // The same rule for isLoading, with bit 0x2.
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
    private boolean onChangeViewModelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUsername, int fieldId) {
        // The same rule for username, with bit 0x4.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one synchronized block means a change that lands while
        // this pass runs keeps its bit for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelLoginClickListener = null;
        android.view.View.OnClickListener viewModelForgotPasswordClickListener = null;
        android.view.View.OnClickListener viewModelLabelClickListener = null;
        java.lang.String viewModelUsernameGetValue = null;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        java.lang.String viewModelPasswordGetValue = null;
        int ViewModelIsLoading = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUsername = null;
        boolean viewModelValues0IsLoading = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPassword = null;
        LoginViewModel2 viewModel = LoginBinding.this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;

        // Mask 0x1f is every variable bit plus the full-invalidation bit. When none of them is
        // set, nothing is read, and every view write below skips too, because each of their masks
        // lies inside 0x1f.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Runs for bit 0x1, 0x8 or 0x10. A null view model leaves viewModelPassword null, and
            // emailInput then gets null text.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                // Slot 0 is tied to the current LiveData before its value is read. Passing null,
                // when there is no model or no LiveData, unregisters whatever slot 0 observed
                // before.
                updateLiveDataRegistration(0, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
            }
            // The three click listeners depend only on the view model object, so only bits 0x8 and
            // 0x10 re-read them; LiveData changes never do.
            if (((dirtyFlags & 0x18L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.labelClickListener
                        viewModelLabelClickListener = viewModel.labelClickListener;
                        // read viewModel.loginClickListener
                        viewModelLoginClickListener = viewModel.getLoginClickListener();
                        // read viewModel.forgotPasswordClickListener
                        viewModelForgotPasswordClickListener = viewModel.getForgotPasswordClickListener();
                    }
            }
            // Runs for bit 0x2, 0x8 or 0x10, and registers slot 1 before reading the loading
            // state.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isLoading()
                        viewModelIsLoading = viewModel.isLoading();
                    }
                updateLiveDataRegistration(1, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading().getValue()
                    viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                }


                // safeUnbox turns a null Boolean into false. A missing model, a null LiveData or a
                // LiveData holding no value therefore all give View.GONE, and only true gives
                // View.VISIBLE.
                viewModelValues0IsLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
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
            // Runs for bit 0x4, 0x8 or 0x10, tying slot 2 to viewModel.username and reading the
            // text for nameInput.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.username
                        viewModelUsername = viewModel.username;
                    }
                updateLiveDataRegistration(2, viewModelUsername);


                if (viewModelUsername != null) {
                    // read viewModel.username.getValue()
                    viewModelUsernameGetValue = viewModelUsername.getValue();
                }
            }
        }
        // Listeners are re-set only when a model change or a full invalidation is pending; a null
        // model removes all three.
        if ((dirtyFlags & 0x18L) != 0) {
            this.saveButton.setOnClickListener(viewModelLoginClickListener);
            this.labelOne.setOnClickListener(viewModelForgotPasswordClickListener);
            this.labelTwo.setOnClickListener(viewModelLabelClickListener);
        }
        // setText leaves the view alone when the value equals its current text. Text the user
        // typed therefore comes back through the username LiveData without being written over
        // itself.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, viewModelUsernameGetValue);
        }
        // Only a full invalidation installs the watchers. They survive view model changes because
        // the callbacks read viewModel each time.
        if ((dirtyFlags & 0x10L) != 0) {
            // two-way binding: push edited text back into the view model
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, usernameCallback);
            // Only the inverse listener is passed, and the adapter calls it on each text change.
            // Even a write made by setText reaches the callback, and the round trip stops only
            // because that setText skips unchanged text.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, passwordCallback);
        }
        // Bit 0x1, 0x8 or 0x10 writes the password value into emailInput; a null value leaves the
        // field empty.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, viewModelPasswordGetValue);
        }
        // loadingBar switches between VISIBLE and GONE, so when hidden it takes no layout space.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.loadingBar.setVisibility(ViewModelIsLoading);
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
