/*
 * Connects the views of the inflated podcast page to the AppBarBinding fields, and keeps the
 * included header binding in step with this one. mapBindings fills a 20-slot array using the two
 * static tables, and the private constructor casts each slot to its view type. invalidateAll,
 * hasPendingBindings and executeBindings each also act on the header binding, so the two always
 * rebind together. One long of dirty bits, guarded by synchronized(this), records what still needs
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

/**
 * Binds content_home, the podcast page: the app bar (slot 1) holding the included podcast header
 * (podcastinfo_header_layout, whose binding goes into slot 2), the filter row and the episode list.
 * No expressions of its own; the header binding runs with this one.
 */
public class PodcastEpisodesBinding extends AppBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 20 binding slots (0 to 19); the include sits inside the view in slot 1, and
        // its binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, new String[]{"podcastinfo_header_layout"},
                new int[]{2}, new int[]{R.layout.podcastinfo_header_layout});
        // Maps view ids to binding-array slots 3 to 19, after the root (0), the app bar (1) and
        // the header (2); each slot must match the position of its cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_remove_filters, 3);
        sViewsWithIds.put(R.id.group_empty, 4);
        sViewsWithIds.put(R.id.ivBlurBg, 5);
        sViewsWithIds.put(R.id.iv_filter_btn, 6);
        sViewsWithIds.put(R.id.iv_next_title, 7);
        sViewsWithIds.put(R.id.ll_order_hint_container, 8);
        sViewsWithIds.put(R.id.cl_next_podcast, 9);
        sViewsWithIds.put(R.id.pb_loading, 10);
        sViewsWithIds.put(R.id.rl_content_container, 11);
        sViewsWithIds.put(R.id.pdc_title_bar, 12);
        sViewsWithIds.put(R.id.cl_load_more, 13);
        sViewsWithIds.put(R.id.cl_bottom, 14);
        sViewsWithIds.put(R.id.rv_episodes, 15);
        sViewsWithIds.put(R.id.tv_tool_title, 16);
        sViewsWithIds.put(R.id.tv_queue_all, 17);
        sViewsWithIds.put(R.id.tv_empty, 18);
        sViewsWithIds.put(R.id.tv_filter_name, 19);
    }

    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public PodcastEpisodesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private PodcastEpisodesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which is only the header binding as local
        // field 0; the casts must follow the super constructor's parameter order.
        super(bindingComponent, root, 1
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.Button) bindings[3]
                , (androidx.constraintlayout.widget.Group) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.ProgressBar) bindings[10]
                , (PodcastDescBinding) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (com.elrinix.app.podcast.widget.TitleBar) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
        );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tags that the mapping step read, so the root and app bar keep no binding tag.
        this.mboundView0.setTag(null);
        this.appBar.setTag(null);
        // Registers the header as contained, so rebind requests it raises go through this binding.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Marks everything dirty so the first frame binds the whole page.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets flag 1, the "everything" bit; flag 0 for the header is only set by
            // onFieldChange.
            mDirtyFlags = 0x2L;
        }
        // The header is invalidated too, or it would keep its old state while this binding
        // rebinds.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, even when this binding's flags are
        // clear.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // local field 0 is the included layout's binding
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the work, so a change raised during execution sets them
            // again rather than being lost.
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so the only work is running the header's
        // pending bindings.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
