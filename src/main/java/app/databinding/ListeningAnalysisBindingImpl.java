/*
 * Drives the loading bar of the listening analysis screen from the view model's loading LiveData.
 * setViewModel and LiveData changes each set a bit in a shared dirty mask under the instance lock
 * and request a rebind. executeBindings then takes the mask, re-registers the observer on the
 * current LiveData in slot 0, and reads its value. It shows the bar when the value is true and
 * hides it otherwise. The constructor calls invalidateAll last, so the first pass runs with the
 * full-refresh bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.viewmodel.ListeningAnalysisViewModel;
import com.elrinix.app.ehthelines.R;
import app.base.BaseViewModel2;

public class ListeningAnalysisBindingImpl extends ListeningAnalysisBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.layer_slt_year, 3);
        sViewsWithIds.put(R.id.tv_slt_year, 4);
        sViewsWithIds.put(R.id.iv_down_arrow, 5);
        sViewsWithIds.put(R.id.layer_download, 6);
        sViewsWithIds.put(R.id.iv_download, 7);
        sViewsWithIds.put(R.id.tv_download, 8);
        sViewsWithIds.put(R.id.view_divider, 9);
        sViewsWithIds.put(R.id.cl_header, 10);
        sViewsWithIds.put(R.id.iv_logo, 11);
        sViewsWithIds.put(R.id.tv_analysis_title, 12);
        sViewsWithIds.put(R.id.tv_email, 13);
        sViewsWithIds.put(R.id.tv_slt_time, 14);
        sViewsWithIds.put(R.id.tv_total_time_txt, 15);
        sViewsWithIds.put(R.id.tv_total_time, 16);
        sViewsWithIds.put(R.id.recycler_view, 17);
        sViewsWithIds.put(R.id.tv_bottom, 18);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;

    public ListeningAnalysisBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ListeningAnalysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, index 0, which executeBindings and onFieldChange
        // use for the loading LiveData.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[6]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.elrinix.app.podcast.widget.TitleBar) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[9]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.loadingBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * All ones until invalidateAll in the constructor replaces it with 0x4. Only 0x1, 0x2 and 0x4
     * are ever set on this field; 0x8 and 0x10 appear only on the local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the loading LiveData registered in executeBindings; any other slot is not
        // observed and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveData, int fieldId) {
        // field id 0 stands for any change of the observed value
        if (fieldId == 0) {
            // Setting 0x1 marks the loading value dirty, and returning true lets the base class
            // schedule a rebind.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void setViewModel(@Nullable ListeningAnalysisViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLiveDataOne = null;
        LiveData<java.lang.Boolean> viewModelLiveData = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataOneJavaLangBooleanFalse = false;
        // Typed as BaseViewModel2, so getLoading must be reachable on that type for the call below
        // to compile.
        BaseViewModel2 viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataOneInt0VISIBLEInt8GONE = 0;

        // Mask 0x7 means any of the loading value, the view model or a full refresh changed, so
        // each of the three triggers re-reads the value and re-sets the visibility.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLiveData = viewModel.getLoading();
                }
                // Runs even when the view model is null, in which case passing null drops the
                // observer on any earlier LiveData. Otherwise it observes the current LiveData,
                // and its later changes come back through onFieldChange slot 0.
                updateLiveDataRegistration(0, viewModelLiveData);


                if (viewModelLiveData != null) {
                    // read viewModel.loading.getValue()
                    viewModelLiveDataOne = viewModelLiveData.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataOneJavaLangBooleanFalse = ViewDataBinding.safeUnbox(viewModelLiveDataOne);
            // By this point safeUnbox has turned a null view model, LiveData or value into false.
            // The branch records the outcome in the local mask: 0x10 for true, 0x8 for false.
            if ((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataOneJavaLangBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataOneInt0VISIBLEInt8GONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataOneJavaLangBooleanFalse) ? (0) : (8));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: loading true gives 0 (View.VISIBLE); false or null gives 8 (View.GONE),
            // which also removes the bar from layout.
            this.loadingBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataOneInt0VISIBLEInt8GONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the mask rather than or-ing into it, but 0x4 alone passes the 0x7 check, so
            // a full pass follows.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): viewModel.loading false, View.GONE
        flag 4 (0x10L): viewModel.loading true, View.VISIBLE
    flag mapping end*/
}
