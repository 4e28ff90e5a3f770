/*
 * Concrete binding for an episode row layout with seven ImageViews and four TextViews under a
 * LinearLayout root. mapBindings walks the root into a twelve-slot array, where slot 0 is the root
 * and slots 1 to 11 come from viewsWithIds. The private constructor hands them to the superclass
 * in the order of its parameters, which is not slot order. Construction clears the root's tag,
 * registers the binding on the root and schedules a pass; executeBindings only clears the dirty
 * flag because no variable is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public class EpisodeItemBindingImpl2 extends PlaylistEpisodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Each slot here must match the cast in the private constructor; for example iv_clock_icon
        // maps to 7, which the constructor passes first as an ImageView.
        viewsWithIds.put(R.id.iv_episode_logo, 1);
        viewsWithIds.put(R.id.iv_premium_p, 2);
        viewsWithIds.put(R.id.tv_episode_title, 3);
        viewsWithIds.put(R.id.ivDlInd, 4);
        viewsWithIds.put(R.id.iv_publish_date_icon, 5);
        viewsWithIds.put(R.id.tv_episode_publishdate, 6);
        viewsWithIds.put(R.id.iv_clock_icon, 7);
        viewsWithIds.put(R.id.tv_loading_status, 8);
        viewsWithIds.put(R.id.iv_played_icon, 9);
        viewsWithIds.put(R.id.tv_played_completion, 10);
        viewsWithIds.put(R.id.iv_info_btn, 11);
    }
    /**
     * -1 makes the binding count as pending until its first pass clears it.
     */
    private long dirtyFlags = -1L;

    public EpisodeItemBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus the 11 mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12,
                includes, viewsWithIds));
    }
    private EpisodeItemBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent
            , View root
            , Object[] bindings
    ) {
        // Arguments follow the superclass parameter order, so slots are shuffled: 7, 4, 1, 11, 9,
        // 2, 5 for images, 0 for the root layout, then 6, 3, 8, 10 for texts.
        super(bindingComponent
                , root
                , 0
                , (ImageView) bindings[7]
                , (ImageView) bindings[4]
                , (ImageView) bindings[1]
                , (ImageView) bindings[11]
                , (ImageView) bindings[9]
                , (ImageView) bindings[2]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                );
        // rootLayout is inherited from the superclass, so this runs only after the super call has
        // finished.
        this.rootLayout.setTag(null);

        this.setRootTag(root);
        // Sets the dirty flag to 1 and requests the first pass.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
