/*
 * Binds the podcast description layout, which has no data expressions. It finds the title text,
 * the scroll view, the description web view and two menu entries by resource id and hands them to
 * the superclass. Rebinds carry no data; the flag field exists so that hasPendingBindings and
 * executeBindings follow the common protocol.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrinix.app.ehthelines.R;

public class PodcastDescriptionBindingImpl extends PdcInfoMenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids map to slots 1 to 5, and slot 0 is the LinearLayout root, so mapBindings needs
        // six slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_podcast_title, 1);
        sViewsWithIds.put(R.id.description_scrollview, 2);
        sViewsWithIds.put(R.id.wv_description, 3);
        sViewsWithIds.put(R.id.refresh_menu, 4);
        sViewsWithIds.put(R.id.cancel_menu, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PodcastDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PodcastDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The indices 5, 2, 4, 1 and 3 follow the superclass's parameter
        // order, not the slot order.
        super(bindingComponent, root, 0
            , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.elrinix.app.podcast.ui.customized.ListItemMenu) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.elrinix.app.podcast.widget.WebViewDes) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x1 is the only flag bit. It is set here and cleared by the next executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return false;
    }

    /**
     * No view depends on data, so a rebind only clears the flag.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
