/*
 * Concrete binding for a menu-style layout that maps thirteen views by id into slots 1 to 13, with
 * the root LinearLayout at slot 0. It passes them to EpisodeDetailDialogBinding in that class's
 * parameter order. No view reads data, so invalidateAll sets a single dirty bit and
 * executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.WebViewDes;

public class EpisodeMenuBinding extends EpisodeDetailDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_episode_title, 1);
        sViewsWithIds.put(R.id.description_scrollview, 2);
        sViewsWithIds.put(R.id.wv_description, 3);
        sViewsWithIds.put(R.id.download_menu, 4);
        sViewsWithIds.put(R.id.line_download, 5);
        sViewsWithIds.put(R.id.favorite_menu, 6);
        sViewsWithIds.put(R.id.share_menu, 7);
        sViewsWithIds.put(R.id.view_share_divider, 8);
        sViewsWithIds.put(R.id.add_to_playlist, 9);
        sViewsWithIds.put(R.id.view_playlist_divider, 10);
        sViewsWithIds.put(R.id.mark_played, 11);
        sViewsWithIds.put(R.id.view_mark_divider, 12);
        sViewsWithIds.put(R.id.cancel_menu, 13);
    }

    @NonNull
    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public EpisodeMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private EpisodeMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are picked out of slot order to match the parent constructor: 9
        // add-to-playlist, 13 cancel, 2 the scroll view, 4 download, 6 favorite, 5 the download
        // line, 11 mark played, 7 share, 1 title, then dividers 12, 10 and 8, and the WebViewDes
        // at 3. Swapping two indices of the same type would still compile but bind the wrong view.
        super(
                bindingComponent,
                root,
                0,
                (ListItemMenu) bindings[9],
                (ListItemMenu) bindings[13],
                (NestedScrollView) bindings[2],
                (ListItemMenu) bindings[4],
                (ListItemMenu) bindings[6],
                (View) bindings[5],
                (ListItemMenu) bindings[11],
                (ListItemMenu) bindings[7],
                (TextView) bindings[1],
                (View) bindings[12],
                (View) bindings[10],
                (View) bindings[8],
                (WebViewDes) bindings[3]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
        // Leaves one dirty bit set so the first rebind pass runs and clears it.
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
