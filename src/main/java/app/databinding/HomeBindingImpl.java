/*
 * Concrete home-screen binding that ties the view model's refreshing flag and click listener to
 * the views. setViewModel, a change to the observed refreshing field and invalidateAll each set a
 * dirty bit and request a rebind. executeBindings then takes and clears the bits and re-registers
 * the observer on the current refreshing field. It applies visibility and click listeners only for
 * the masks that those bits hit, so a change to the refreshing field alone re-runs just the
 * visibility part.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

import app.home.HomePageViewModel;

/**
 * Dirty bits: 0x1 refreshing changed, 0x2 view model replaced, 0x4 full invalidate. Mask 0x7 (any of
 * them) drives visibility. Mask 0x6 drives click listeners, so a refreshing toggle alone never
 * re-reads the listener.
 */
public class HomeBindingImpl extends HomeBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Ids fill slots 10 to 18. Slots 0 to 9 hold the views carrying binding tags, which the
    // constructor clears after mapping.
    sViewsWithIds.put(R.id.title_bar, 10);
    sViewsWithIds.put(R.id.rv_categories, 11);
    sViewsWithIds.put(R.id.tv_empty_hint, 12);
    sViewsWithIds.put(R.id.pb_loading, 13);
    sViewsWithIds.put(R.id.group_home, 14);
    sViewsWithIds.put(R.id.line0, 15);
    sViewsWithIds.put(R.id.line2, 16);
    sViewsWithIds.put(R.id.line3, 17);
    sViewsWithIds.put(R.id.line4, 18);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout2;

  public HomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observed fields: only viewModel.refreshing, registered as field 0.
    super(bindingComponent, root, 1
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[6]
        , (androidx.constraintlayout.widget.Group) bindings[14]
        , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[7]
        , (android.view.View) bindings[15]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[16]
        , (android.view.View) bindings[17]
        , (android.view.View) bindings[18]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.ProgressBar) bindings[13]
        , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[9]
        , (com.elrinix.app.podcast.widget.TitleBar) bindings[10]
        , (android.widget.TextView) bindings[12]
        );
    this.drawer.setTag(null);
    this.menuSubscribe.setTag(null);
    this.menuDownloads.setTag(null);
    this.avatarImage.setTag(null);
    this.menuHistory.setTag(null);
    this.dividerView.setTag(null);
    this.rootLayout.setTag(null);
    // Slot 1 is a second ConstraintLayout kept privately; the public rootLayout is slot 2.
    this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.rootLayout2.setTag(null);
    this.menuFavorites.setTag(null);
    this.menuSettings.setTag(null);
    setRootTag(root);
    // Starts the first pass with bit 0x4, so both masks apply and every listener and visibility is
    // written.
    invalidateAll();
  }

  /**
   * Field 0 is the refreshing field registered in executeBindings; other ids report no change.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onRefreshingChanged((ObservableField<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 sets bit 0x1 and returns true, which tells the runtime to schedule a rebind;
   * other property ids on the field are ignored.
   */
  private boolean onRefreshingChanged(ObservableField<Boolean> viewModelRefreshing, int fieldId) {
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

  @Override
  public void setViewModel(@Nullable HomePageViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x2 re-reads both refreshing and the listener, because both come from the new model.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and reset under the lock, so a change arriving during this pass sets
      // new bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableField<Boolean> viewModelRefreshing = null;
    boolean safeUnboxViewModelRefreshing = false;
    int viewModelRefreshingViewVISIBLEViewGONE = 0;
    HomePageViewModel viewModel = this.viewModel;
    android.view.View.OnClickListener viewModelOnClick = null;

    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.refreshing
          viewModelRefreshing = viewModel.getRefreshing();
        }
        // Runs on every visibility pass so the observer moves to the current model's field. With a
        // null model or field, the old registration is removed and no further refreshing callbacks
        // arrive.
        updateRegistration(0, viewModelRefreshing);


        // read ViewDataBinding.safeUnbox(viewModel.refreshing.get())
        safeUnboxViewModelRefreshing = ViewDataBinding.safeUnbox(viewModelRefreshing != null ? viewModelRefreshing.get() : null);
      if((dirtyFlags & 0x7L) != 0) {
        if(safeUnboxViewModelRefreshing) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }


        // read ViewDataBinding.safeUnbox(viewModel.refreshing.get()) ? View.VISIBLE : View.GONE
        viewModelRefreshingViewVISIBLEViewGONE = ((safeUnboxViewModelRefreshing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // A null model yields a null listener, which removes click handling from all seven views
        // below.
        if (viewModel != null) {
          // read viewModel.onClickListener
          viewModelOnClick = viewModel.getClickListener();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // All seven views share one listener, so any per-view behaviour must come from the view
      // passed to onClick.
      this.menuSubscribe.setOnClickListener(viewModelOnClick);
      this.menuDownloads.setOnClickListener(viewModelOnClick);
      this.avatarImage.setOnClickListener(viewModelOnClick);
      this.menuHistory.setOnClickListener(viewModelOnClick);
      this.rootLayout.setOnClickListener(viewModelOnClick);
      this.menuFavorites.setOnClickListener(viewModelOnClick);
      this.menuSettings.setOnClickListener(viewModelOnClick);
    }
    // Only menuSubscribe and dividerView follow the refreshing state here.
    if ((dirtyFlags & 0x7L) != 0) {

      this.menuSubscribe.setVisibility(viewModelRefreshingViewVISIBLEViewGONE);
      this.dividerView.setVisibility(viewModelRefreshingViewVISIBLEViewGONE);
    }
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
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 lies in both masks 0x7 and 0x6, so visibility, registration and listeners are all
      // redone.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
  // dirty flag
  private long mDirtyFlags = -1L;
}
