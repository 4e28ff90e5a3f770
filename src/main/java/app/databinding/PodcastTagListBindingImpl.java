/*
 * Concrete binding for the tag list screen that also owns the binding of an included header
 * layout. The constructor maps 8 slots, puts the include's binding in slot 2, links it as a child,
 * then invalidates both. After that, parent and child are kept in step. invalidateAll and
 * executeBindings reach the header, hasPendingBindings asks it, and a change on local field 0 with
 * property id 0 sets the parent's 0x1 dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.widget.TitleBar;

public class PodcastTagListBindingImpl extends PodcastTagListBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;

    // 0x1: included header changed, 0x2: everything invalidated
    private long mDirtyFlags = -1L;

    static {
        // The include table is sized to the 8 binding slots. Slot 1 (the content LinearLayout)
        // holds one include, podcastinfo_header_layout, and the binding created for it is stored
        // in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"podcastinfo_header_layout"},
                new int[]{2}, new int[]{R.layout.podcastinfo_header_layout});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 7 are views found by id. Slots 0, 1 and 2 are the root, the content layout
        // and the include.
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.rlHeader, 4);
        sViewsWithIds.put(R.id.ivBlurBg, 5);
        sViewsWithIds.put(R.id.pdc_title_bar, 6);
        sViewsWithIds.put(R.id.rv_tags, 7);
    }

    public PodcastTagListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PodcastTagListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1, which reserves local field 0. onFieldChange maps that field to the
        // header binding.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[3]
                , (ImageView) bindings[5]
                , (TitleBar) bindings[6]
                , (PodcastDescBinding) bindings[2]
                , (RelativeLayout) bindings[4]
                , (RecyclerView) bindings[7]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 has no id entry and is found by its layout tag. Like the root, it is cleared of
        // that tag after mapping.
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Links the header binding to this one, so a rebind request from the header is forwarded
        // here.
        setContainedBinding(podcastInfoHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables of its own.
        return false;
    }

    @Override
    protected boolean onFieldChange(
            int index, Object o, int fieldId) {
        // Index 0 is the only local field. Any other index falls through and is reported as not
        // handled.
        switch (index) {
            case 0:
                return onChangePodcastInfoHeader((PodcastDescBinding) o, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the header runs, so a change raised during the header's pass sets the
            // flag again instead of being lost.
            mDirtyFlags = 0L;
        }
        // The parent has no expressions of its own. Its pass runs the header's pending bindings in
        // the same frame.
        ViewDataBinding.executeBindingsOn(podcastInfoHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, so a check on this binding also sees
        // the header's changes.
        if (podcastInfoHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the whole-layout bit noted on the field. The header is also invalidated, so
            // both rebind together.
            mDirtyFlags = 0x2L;
        }
        podcastInfoHeader.invalidateAll();
        requestRebind();
    }

    private boolean onChangePodcastInfoHeader(PodcastDescBinding podcastInfoHeader, int fieldId) {
        switch (fieldId) {
            // Property id 0 means the whole observable changed. It sets bit 0x1 and returns true
            // so a rebind follows. Any other id is ignored and returns false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
}
