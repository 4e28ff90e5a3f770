/*
 * Concrete binding for an episode row that maps ten views by id into a slot array and hands them
 * to DownloadingItemBinding. It has no binding expressions. invalidateAll sets one dirty bit and
 * requests a rebind, and executeBindings only clears that bit, so hasPendingBindings turns false
 * after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public class EpisodeItemBinding2 extends DownloadingItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cb, 1);
        sViewsWithIds.put(R.id.iv_episode_logo, 2);
        sViewsWithIds.put(R.id.imageView3, 3);
        sViewsWithIds.put(R.id.tv_episode_title, 4);
        sViewsWithIds.put(R.id.iv_publish_date_icon, 5);
        sViewsWithIds.put(R.id.tv_episode_publishdate, 6);
        sViewsWithIds.put(R.id.iv_clock_icon, 7);
        sViewsWithIds.put(R.id.tv_loading_status, 8);
        sViewsWithIds.put(R.id.tv_played_completion, 9);
        sViewsWithIds.put(R.id.iv_download_btn, 10);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public EpisodeItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private EpisodeItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in its own parameter order, not slot order: the checkbox from
        // slot 1 first, then image views from slots 3, 7, 10, 2 and 5, then text views from slots
        // 6, 4, 8 and 9.
        super(
                bindingComponent,
                root,
                0,
                (CheckBox) bindings[1],
                (ImageView) bindings[3],
                (ImageView) bindings[7],
                (ImageView) bindings[10],
                (ImageView) bindings[2],
                (ImageView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[4],
                (TextView) bindings[8],
                (TextView) bindings[9]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // setRootTag ties the root view to this binding before invalidateAll schedules the first
        // pass.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
