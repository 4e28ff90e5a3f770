/*
 * Wires the drawer menu layout to its superclass fields. The public constructor maps thirteen view
 * slots from the inflated tree, passes twelve of them in a fixed order to the superclass, and
 * keeps slot 1 as the private root LinearLayout. No variables are bound, so the dirty mask only
 * tracks the invalidate-all bit, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public class DrawerMenuBinding extends CategoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.rv_cate, 3);
        sViewsWithIds.put(R.id.tv_empty_hint, 4);
        sViewsWithIds.put(R.id.pb_loading, 5);
        sViewsWithIds.put(R.id.ll_drawer_container, 6);
        sViewsWithIds.put(R.id.iv_drawer_close, 7);
        sViewsWithIds.put(R.id.like_menu, 8);
        sViewsWithIds.put(R.id.playhistory_menu, 9);
        sViewsWithIds.put(R.id.settings_menu, 10);
        sViewsWithIds.put(R.id.lmSuggestTopic, 11);
        sViewsWithIds.put(R.id.lmSuggestTopicDivider, 12);
    }
    // views
    @NonNull
    private final LinearLayout mRoot;

    public DrawerMenuBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DrawerMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot numbers: slot 0
        // goes first as the drawer layout, then slots 7, 8, 6 and so on.
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[11]
            , (android.view.View) bindings[12]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[5]
            , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[10]
            , (com.elrinix.app.podcast.widget.TitleBar) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.drawerLayout.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[1];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * All ones until invalidateAll in the constructor replaces it with 0x1, so hasPendingBindings
     * is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // With nothing to bind, the only work is clearing the mask, after which hasPendingBindings
        // returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
