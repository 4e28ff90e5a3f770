/*
 * Two-way binds the sign-up form's email and password inputs to the view model's observable
 * fields. Values flow in through executeBindings, which reads the fields and sets the input texts.
 * They flow out through two inverse listeners that copy typed text back into the fields. A long of
 * dirty bits, guarded by synchronized blocks, records what changed: 0x1 the password field, 0x2
 * the email field, 0x4 the view model, 0x8 a full invalidation. setViewModel, onFieldChange and
 * invalidateAll set bits; executeBindings takes and clears them in one step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import account.AccountViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivitySignUpBindingImpl extends AbstractLoginFormBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers start at 3 because slot 0 is the root and slots 1 and 2 are the two inputs,
    // which are found by their layout tags rather than by ids.
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.title_bar, 3);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.iv_logo, 4);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_logo, 5);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.btn_sign_up, 6);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.pb_loading, 7);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout root;
  // Inverse Binding Event Handlers
  private androidx.databinding.InverseBindingListener firstFieldListener = new androidx.databinding.InverseBindingListener() {
      // Called by the text watcher that executeBindings installs on the email input whenever its
      // text changes.
      @Override
      public void onChange() {
          // writes the email input back into viewModel.getEmail()
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
          // localize variables for thread safety
          // viewModel.getEmail() != null
          boolean viewModelFirstFieldJavaLangObjectNull = false;
          // viewModel
          AccountViewModel viewModel = ActivitySignUpBindingImpl.this.mViewModel;
          // viewModel.getEmail()
          androidx.databinding.ObservableField<java.lang.String> viewModelFirstField = null;
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;



          // With no view model or no email field, the typed text is dropped; nothing is buffered
          // for later.
          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {




              viewModelFirstField = viewModel.getEmail();

              viewModelFirstFieldJavaLangObjectNull = (viewModelFirstField) != (null);
              if (viewModelFirstFieldJavaLangObjectNull) {




                  viewModelFirstField.set(((java.lang.String) callbackArg_0));
              }
          }
      }
  };
  /**
   * Mirrors the email listener but writes into the password field, dropping input when no view
   * model or field exists.
   */
  private androidx.databinding.InverseBindingListener secondFieldListener = new androidx.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // writes the password input back into viewModel.getPassword()
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
          // localize variables for thread safety
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          AccountViewModel viewModel = ActivitySignUpBindingImpl.this.mViewModel;
          // viewModel.getPassword()
          androidx.databinding.ObservableField<java.lang.String> viewModelSecondField = null;
          // viewModel.getPassword() != null
          boolean viewModelSecondFieldJavaLangObjectNull = false;



          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {




              viewModelSecondField = viewModel.getPassword();

              viewModelSecondFieldJavaLangObjectNull = (viewModelSecondField) != (null);
              if (viewModelSecondFieldJavaLangObjectNull) {




                  viewModelSecondField.set(((java.lang.String) callbackArg_0));
              }
          }
      }
  };

  public ActivitySignUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivitySignUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 2 reserves the two observer slots used by updateRegistration: slot 0 for
    // the password field and slot 1 for the email field.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[6]
        , (android.widget.EditText) bindings[1]
        , (android.widget.EditText) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ProgressBar) bindings[7]
        , (com.elrinix.app.podcast.widget.TitleBar) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    this.emailInput.setTag(null);
    this.passwordInput.setTag(null);
    this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the full-invalidate bit, and the masks 0xd and 0xe in executeBindings both
        // include it. One pass therefore re-reads both fields and also installs the text watchers.
        mDirtyFlags = 0x8L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The ids match the updateRegistration calls: 0 is the password field and 1 is the email
    // field. Returning true lets the base class schedule a rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeSecondField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeFirstField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFirstField(androidx.databinding.ObservableField<java.lang.String> FirstField, int fieldId) {
    // 0 means the whole observable changed
    if (fieldId == 0) {
        synchronized(this) {
                // Sets only the email bit, so the next pass re-reads email and leaves password
                // alone.
                mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeSecondField(androidx.databinding.ObservableField<java.lang.String> SecondField, int fieldId) {
    // 0 means the whole observable changed
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable AccountViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x4 is in both 0xd and 0xe, so a new view model causes both fields to be re-read and
        // re-registered.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and reset under the lock, so changes that arrive during the pass set
    // fresh bits and cause another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // localize variables for thread safety
    java.lang.String viewModelFirstFieldGet = null;
    java.lang.String viewModelSecondFieldGet = null;
    // viewModel
    AccountViewModel viewModel = mViewModel;

    // 0xf is the union of all four bits, so any set bit leads to the field reads below.
    if ((dirtyFlags & 0xfL) != 0) {
        // 0xd is password, view model and invalidate. For example, a lone email change (0x2) gives
        // 0x2 & 0xd = 0 and skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
            // viewModel.getPassword()
            androidx.databinding.ObservableField<java.lang.String> viewModelSecondField = null;
            if (viewModel != null) {
                viewModelSecondField = viewModel.getPassword();
            }
            // Moves observer slot 0 onto the current password field; passing null when there is no
            // view model drops the old observation.
            updateRegistration(0, viewModelSecondField);
            if (viewModelSecondField != null) {
                viewModelSecondFieldGet = viewModelSecondField.get();
            }
        }
        // 0xe is email, view model and invalidate, the mirror of 0xd.
        if ((dirtyFlags & 0xeL) != 0) {
            // viewModel.getEmail()
            androidx.databinding.ObservableField<java.lang.String> viewModelFirstField = null;
            if (viewModel != null) {
                viewModelFirstField = viewModel.getEmail();
            }
            updateRegistration(1, viewModelFirstField);
            if (viewModelFirstField != null) {
                viewModelFirstFieldGet = viewModelFirstField.get();
            }
        }
    }
    if ((dirtyFlags & 0xeL) != 0) {
        TextViewBindingAdapter.setText(this.emailInput, viewModelFirstFieldGet);
    }
    // Only the invalidate bit installs the watchers, so they are attached once per full
    // invalidation rather than on every field change.
    if ((dirtyFlags & 0x8L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.emailInput, null
            , null
            , null
            , firstFieldListener);
        TextViewBindingAdapter.setTextWatcher(this.passwordInput, null
            , null
            , null
            , secondFieldListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        TextViewBindingAdapter.setText(this.passwordInput, viewModelSecondFieldGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
