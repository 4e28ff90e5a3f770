/*
 * Binds a drawer layout with a channel list to a ChannelItemViewModel, whose click listener is the
 * only value the layout reads. setViewModel stores the model, sets flag 0x1 and asks for a rebind.
 * executeBindings then snapshots and clears the flags and, when flag 0x1 or 0x2 is set, installs
 * that one listener on five views. The views are located once in the constructor through
 * mapBindings and the viewsWithIds table.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

import login.ChannelItemViewModel;

public class ChannelsBinding extends MainDrawerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * The ConstraintLayout from slot 1 is kept here because the parent constructor takes no
     * parameter for it; its tag is cleared in the constructor like the others.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    static {
        // Slots 7 to 16 are found by view ID. Slots 0 to 6 are not in this map and come from
        // tagged views, which is why the constructor clears seven tags.
        viewsWithIds.put(R.id.title_bar, 7);
        viewsWithIds.put(R.id.rv_channels_list, 8);
        viewsWithIds.put(R.id.tv_empty_hint, 9);
        viewsWithIds.put(R.id.pb_loading, 10);
        viewsWithIds.put(R.id.line1, 11);
        viewsWithIds.put(R.id.line2, 12);
        viewsWithIds.put(R.id.line3, 13);
        viewsWithIds.put(R.id.line4, 14);
        viewsWithIds.put(R.id.lmSuggestTopic, 15);
        viewsWithIds.put(R.id.lmSuggestTopicDivider, 16);
    }

    public ChannelsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 sizes the bindings array for slots 0 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewsWithIds));
    }

    private ChannelsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (android.widget.ImageView) bindings[3]
                , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[4]
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[15]
                , (android.view.View) bindings[16]
                , (android.widget.ProgressBar) bindings[10]
                , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[6]
                , (com.elrinix.app.podcast.widget.TitleBar) bindings[7]
                , (android.widget.TextView) bindings[9]
        );
        // mapBindings used these tags to find the views; clearing them leaves each view's tag free
        // for other code.
        this.drawerLayout.setTag(null);
        this.avatarView.setTag(null);
        this.settingsMenu.setTag(null);
        this.contentLayout.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.aboutMenu.setTag(null);
        this.logoutMenu.setTag(null);
        setRootTag(root);
        // A full invalidation ends construction, so the first pass sets the listeners even when no
        // view model has been set yet, in which case they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ChannelItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // OR-ing keeps a pending 0x2 full-invalidation bit, so a model set before the first
            // pass still gets the full rebind.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told property id 5 changed before the rebind is requested.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under one lock, so a bit set by another thread after this
        // point stays in mDirtyFlags for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelClickListener = null;
        ChannelItemViewModel viewModel = this.viewModel;

        // Mask 0x3 covers both the view model bit and the full-invalidation bit. With no view
        // model the listener stays null, so the five views lose any listener set earlier.
        if ((dirtyFlags & 0x3L) != 0) {



                // read viewModel.clickListener
                viewModelClickListener = ((viewModel) != null) ? (viewModel.getClickListener()) : (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same listener object goes on all five views; nothing here tells them apart.
            this.avatarView.setOnClickListener(viewModelClickListener);
            this.settingsMenu.setOnClickListener(viewModelClickListener);
            this.contentLayout.setOnClickListener(viewModelClickListener);
            this.aboutMenu.setOnClickListener(viewModelClickListener);
            this.logoutMenu.setOnClickListener(viewModelClickListener);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
