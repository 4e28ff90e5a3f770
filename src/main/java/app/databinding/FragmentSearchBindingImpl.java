/*
 * Binds the search screen's progress bar visibility to the view model's loading LiveData and finds
 * the other views for the parent. executeBindings reads the loading value and shows the bar when
 * it is true, hiding it otherwise. Dirty bits record what changed: 0x1 the loading value, 0x2 the
 * view model, 0x4 a full invalidation. setViewModel, onFieldChange and invalidateAll set them, and
 * executeBindings takes and clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.channels.SearchViewModel;
import app.base.BaseViewModel2;

public class FragmentSearchBindingImpl extends FragmentSearchBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots start at 2 because slot 0 is the root and slot 1 is the tagged view that the
    // visibility binding targets.
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.ll_search_view, 2);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.ll_edit, 3);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.pb_search_view, 4);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.iv_clear_query_text, 5);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.btn_cancel, 6);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.sg_bar, 7);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.rv_search_result, 8);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.rv_auto_completed, 9);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.nested_scroll_view, 10);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.ll_search_history, 11);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.search_history_icon, 12);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.search_history_label, 13);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.iv_clear_history, 14);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.divider_line2, 15);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.flex_box_history, 16);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout root;

  public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Seventeen slots: the root, that tagged view and the fifteen id'd views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves observer slot 0, which updateLiveDataRegistration uses for the
    // loading LiveData.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[15]
        , (com.google.android.flexbox.FlexboxLayout) bindings[16]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.core.widget.NestedScrollView) bindings[10]
        , (android.widget.EditText) bindings[4]
        , (android.widget.ProgressBar) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.view.View) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (com.elrinix.app.podcast.ui.customized.SectionGroup) bindings[7]
        );
    this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.root.setTag(null);
    // Clears the tags mapBindings used to find the root and the bound bar; setRootTag then links
    // this binding to the root.
    this.pbSearchView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Slot 0 is the loading LiveData; returning true lets the base class schedule a
            // rebind.
            return onChangeLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
    // 0 means the whole observable changed
    if (fieldId == 0) {
        synchronized(this) {
                // Marks only the loading bit, which falls inside the 0x7 mask, so the next pass
                // re-reads the value.
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable SearchViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // A new view model must be re-read and re-registered; bit 0x2 sends executeBindings
        // through the read below.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means changes that arrive mid-pass set fresh bits for
    // another pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int livDataViewVISIBLEViewGONE = 0;
    java.lang.Boolean liveDataGet = null;
    // localize variables for thread safety
    // viewModel
    BaseViewModel2 viewModel = mViewModel;
    // viewModel.getLoading().getValue()
    boolean liveDataGetJavaLangObjectGet = false;
    // viewModel.getLoading()
    LiveData<java.lang.Boolean> liveData1 = null;



    // 0x7 covers all three bits, so any change re-reads the loading LiveData; for example,
    // setViewModel alone gives 0x2 & 0x7 = 2.
    if ((dirtyFlags & 0x7L) != 0) {



            // read viewModel.getLoading()
            if (viewModel != null) {

                liveData1 = viewModel.getLoading();
            }

        // Moves the slot-0 observation to the current LiveData, or drops it when there is no view
        // model. LiveData changes only arrive once a lifecycle owner is set on the binding.
        updateLiveDataRegistration(0, liveData1);


        if (liveData1 != null) {
            // read viewModel.getLoading().getValue()
            liveDataGet = liveData1.getValue();
        }


        // read viewModel.getLoading().getValue().booleanValue()
        liveDataGetJavaLangObjectGet = androidx.databinding.ViewDataBinding.safeUnbox(liveDataGet);
        if((dirtyFlags & 0x7L) != 0) {
            if(liveDataGetJavaLangObjectGet) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


            // show the progress bar only while loading
            livDataViewVISIBLEViewGONE = ((liveDataGetJavaLangObjectGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space; for example, null
        // or false gives GONE.
        this.pbSearchView.setVisibility(livDataViewVISIBLEViewGONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
