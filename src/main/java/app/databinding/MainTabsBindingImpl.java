/*
 * Concrete binding for a main screen layout with a title bar, a ViewPager2, a divider and a
 * TabLayout under a ConstraintLayout root. mapBindings fills a five-slot array, with slot 0 the
 * root and slots 1 to 4 from viewsWithIds. The private constructor passes the four views in the
 * superclass's parameter order and keeps the root in a private field. Construction clears the
 * root's tag, registers the binding on the root and schedules a pass, and executeBindings only
 * resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.channels.StartupViewModel;
import com.google.android.material.tabs.TabLayout;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.widget.TitleBar;

public class MainTabsBindingImpl extends HomeTabsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor; slot 0 belongs to the
        // root.
        viewsWithIds.put(R.id.title_bar, 1);
        viewsWithIds.put(R.id.vpMain, 2);
        viewsWithIds.put(R.id.divider_line1, 3);
        viewsWithIds.put(R.id.tab_main, 4);
    }
    /**
     * Starts with every bit set, so the binding reports pending work until a pass runs.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public MainTabsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus four mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                includes, viewsWithIds));
    }
    private MainTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent
            , View root
            , Object[] bindings
    ) {
        // Superclass parameter order: divider_line1 (3) as a plain View, tab_main (4), title_bar
        // (1), vpMain (2).
        super(bindingComponent
                , root
                , 0
                , (View) bindings[3]
                , (TabLayout) bindings[4]
                , (TitleBar) bindings[1]
                , (ViewPager2) bindings[2]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Drops the data-binding tag placed on the root in the layout.
        this.rootLayout.setTag(null);

        this.setRootTag(root);
        // Sets the flag to 2 and requests the first pass.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass only clears the flag.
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
            dirtyFlags = 2L;
        }
        // Any nonzero flag is enough for hasPendingBindings to report true until executeBindings
        // runs.
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable StartupViewModel viewModel) {
    }
}
