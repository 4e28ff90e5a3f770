/*
 * Connects a LoginViewModel2 to the account edit views in both directions. mapBindings locates the
 * views once. After that, setViewModel, the LiveData observers and invalidateAll record each
 * change as a bit in mDirtyFlags and schedule a rebind. executeBindings takes and clears those
 * bits under the object lock and refreshes only the views whose bits are set. The two inverse
 * listeners carry text typed into firstInput and secondInput back into the model's firstText and
 * secondText LiveData, and onFieldChange turns observer callbacks for slots 0 to 2 into flag bits.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrinix.app.ehthelines.R;

public class AccountEditBindingImpl extends AccountEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.iv_logo, 7);
        sViewsWithIds.put(R.id.tv_logo, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener firstTextWatcher = new androidx.databinding.InverseBindingListener() {
        // Runs when firstInput's text changes once the watcher is attached. It reads the current
        // text as a string and stores it in viewModel.firstText. If no model is set, or the
        // model's firstText is null, the typed text is dropped and nothing else happens.
        @Override
        public void onChange() {
            // Inverse of viewModel.firstText
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstInput);
            // viewModel.firstText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirst = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            login.LoginViewModel2 viewModel = AccountEditBindingImpl.this.viewModel;
            // viewModel.firstText != null
            boolean viewModelFirstJavaLangObjectNull = false;



            // Both guards are needed because the user can type before a model or its LiveData
            // exists. setValue notifies the LiveData's observers, and this binding is one of them
            // through slot 2, so the edit returns as flag 0x4 and a rebind. LiveData.setValue must
            // run on the main thread, which is where text watcher callbacks arrive.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFirst = viewModel.firstText;

                viewModelFirstJavaLangObjectNull = (viewModelFirst) != (null);
                if (viewModelFirstJavaLangObjectNull) {




                    viewModelFirst.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Mirror of firstTextWatcher for secondInput and viewModel.secondText. Its write returns
     * through observer slot 0 as flag 0x1.
     */
    private androidx.databinding.InverseBindingListener secondTextWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.secondText
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(secondInput);
            // viewModel.secondText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSecond = null;
            // viewModel
            login.LoginViewModel2 viewModel = AccountEditBindingImpl.this.viewModel;
            // viewModel.secondText != null
            boolean viewModelSecondJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // The same two guards as in the first listener apply: a missing model or a missing
            // secondText LiveData means the typed text is discarded.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSecond = viewModel.secondText;

                viewModelSecondJavaLangObjectNull = (viewModelSecond) != (null);
                if (viewModelSecondJavaLangObjectNull) {




                    viewModelSecond.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills a nine-slot array, indices 0 to 8, which the private
     * constructor then unpacks by index.
     */
    public AccountEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AccountEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed up is the number of LiveData slots this binding observes, ids 0, 1 and 2 in
        // onFieldChange. Each array index must line up with the position of the matching view
        // parameter in the base constructor.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[5]
            , (com.elrinix.app.podcast.widget.TitleBar) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the markers mapBindings read, now that each view is held in a field.
        this.submitButton.setTag(null);
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.messageText.setTag(null);
        // setRootTag associates the root view with this binding. invalidateAll then sets flag
        // 0x10, so the first executeBindings fills every view and attaches the text watchers.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10 alone rather than OR-ing it in. Every mask tested in
     * executeBindings includes 0x10, so one rebind refreshes all views, and this is the only case
     * that attaches the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any flag bit is set, that is, between a change being recorded and executeBindings
     * clearing the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the new model, null allowed, and sets flag 0x8 so that all displayed values and
     * listeners are read again. For example, 0x8 masked with 0x19, 0x18, 0x1a or 0x1c is non-zero,
     * while 0x8 & 0x10 is zero, so the watchers are not attached a second time.
     */
    @Override
    public void setViewModel(@Nullable login.LoginViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings: slot 0 is
     * secondText, slot 1 the progress visibility LiveData and slot 2 firstText. An unknown slot
     * returns false, which tells the caller that nothing changed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSecondText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeFirstText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets flag 0x1 and returns true. Any other id leaves the flags untouched and
     * returns false.
     */
    private boolean onChangeSecondText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the progress visibility slot, which marks bit 0x2.
     */
    private boolean onChangeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for firstText, which marks bit 0x4.
     */
    private boolean onChangeFirstText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock, so a change recorded during this pass sets
     * fresh bits for the next pass instead of being lost. Values are first read from the model
     * into locals and then written to views. Each write is guarded by the same mask as the read
     * that filled its local, so no write uses an unfilled local.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSecondText = null;
        java.lang.String viewModelFirstTextJavaLangObjectNullViewModelFirstTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVisible = null;
        login.LoginViewModel2 viewModel = this.viewModel;
        java.lang.Boolean viewModelVisibleGetValue = null;
        android.view.View.OnClickListener viewModelSubmitClickJavaLangObjectNullViewModelSubmitClickViewModelSubmitClick1 = null;
        android.view.View.OnClickListener viewModelSubmitClickJavaLangObjectNullViewModelSubmitClickViewModelSubmitClick = null;
        java.lang.String viewModelSecondTextJavaLangObjectNullViewModelSecondTextGetValue = null;
        boolean viewModelVisibleGetValueBooleanViewISVISIBLEViewGONE = false;
        int viewModelVisibleGetValueBooleanViewISVISIBLEViewGONEViewVISIBLEViewGONE = 0;

        // 0x1f covers every source bit, so nothing is read from the model when no flag is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means a full invalidate (0x10), a replaced model (0x8) or a secondText change
            // (0x1). Registering slot 0 again moves the observer to the current LiveData, or drops
            // it when the model is null, so an old model stops driving these views.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.secondText
                    viewModelSecondText = (viewModel != null) ? viewModel.secondText : null;

                            updateLiveDataRegistration(0, viewModelSecondText);


                if (viewModelSecondText != null) {
                    // read viewModel.secondText.getValue()
                    viewModelSecondTextJavaLangObjectNullViewModelSecondTextGetValue = viewModelSecondText.getValue();
                }
            }
            // Click listeners depend only on the model object, so they are read again only on a
            // full invalidate or a new model (0x18). A null model leaves both listeners null,
            // which clears them from the button and the message text.
            if ((dirtyFlags & 0x18L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getSubmitListener()
                        viewModelSubmitClickJavaLangObjectNullViewModelSubmitClickViewModelSubmitClick1 = viewModel.getSubmitListener();
                        // read viewModel.getMessageClickListener()
                        viewModelSubmitClickJavaLangObjectNullViewModelSubmitClickViewModelSubmitClick = viewModel.getMessageClickListener();
                    }
            }
            // 0x1a adds the visibility LiveData's own bit, 0x2. safeUnbox turns a null Boolean
            // into false, so a missing model or an unset value hides the bar. For example, true
            // gives View.VISIBLE, while null or false gives View.GONE.
            if ((dirtyFlags & 0x1aL) != 0) {


                    // read viewModel.getProgressVisible()
                    viewModelVisible = (viewModel != null) ? viewModel.getProgressVisible() : null;

                            updateLiveDataRegistration(1, viewModelVisible);


                if (viewModelVisible != null) {
                    // read viewModel.getProgressVisible().getValue()
                    viewModelVisibleGetValue = viewModelVisible.getValue();
                }


                // read viewModel.getProgressVisible().getValue()
                viewModelVisibleGetValueBooleanViewISVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibleGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelVisibleGetValueBooleanViewISVISIBLEViewGONE) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read viewModel.getProgressVisible().getValue() ? View.VISIBLE : View.GONE
                viewModelVisibleGetValueBooleanViewISVISIBLEViewGONEViewVISIBLEViewGONE = (viewModelVisibleGetValueBooleanViewISVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // 0x1c means a full invalidate, a new model or a firstText change (0x4). Slot 2 is
            // registered again in the same way as slot 0 above.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read viewModel.firstText
                    viewModelFirstText = (viewModel != null) ? viewModel.firstText : null;

                            updateLiveDataRegistration(2, viewModelFirstText);


                if (viewModelFirstText != null) {
                    // read viewModel.firstText.getValue()
                    viewModelFirstTextJavaLangObjectNullViewModelFirstTextGetValue = viewModelFirstText.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.submitButton.setOnClickListener(viewModelSubmitClickJavaLangObjectNullViewModelSubmitClickViewModelSubmitClick1);
            this.messageText.setOnClickListener(viewModelSubmitClickJavaLangObjectNullViewModelSubmitClickViewModelSubmitClick);
        }
        // A null value, whether from a missing model or an empty LiveData, is passed to the
        // adapter as null.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstInput, viewModelFirstTextJavaLangObjectNullViewModelFirstTextGetValue);
        }
        // Attaches the inverse listeners only on a full invalidate. They read this.viewModel each
        // time they run, so a later setViewModel takes effect without attaching them again.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondTextWatcher);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondInput, viewModelSecondTextJavaLangObjectNullViewModelSecondTextGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.progressBar.setVisibility(viewModelVisibleGetValueBooleanViewISVISIBLEViewGONEViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.secondText
        flag 1 (0x2L): viewModel.getProgressVisible()
        flag 2 (0x4L): viewModel.firstText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.getProgressVisible().getValue()
        flag 6 (0x40L): viewModel.getProgressVisible().getValue()
    flag mapping end*/
}
