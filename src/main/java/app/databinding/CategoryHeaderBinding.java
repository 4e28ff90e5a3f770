/*
 * Binds a HomePageResult.Category to a header layout by writing the category name into headerText.
 * The constructor maps the inflated views into a slot array, clears their layout tags and calls
 * invalidateAll. After that, setCategory or setVariable marks a dirty bit and requests a rebind.
 * executeBindings then copies and clears the flags under the instance lock before pushing text to
 * the view. Bit 1 means the category changed and bit 2 means a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.HomePageResult;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CategoryHeaderBinding extends CategoryBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the indicator has an id entry, so it lands in slot 2; mapBindings finds headerText
        // in slot 1 through its layout tag, and the root sits in slot 0.
        sViewsWithIds.put(R.id.iv_top_title_indicator, 2);
    }

    @NonNull
    private final LinearLayout mRootLayout;
    /**
     * The constructor's invalidateAll replaces this with 2, so the first executeBindings sets the
     * text even if no category was ever given.
     */
    private long mDirtyFlags = -1L;

    public CategoryHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CategoryHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (View) bindings[2],
                (TextView) bindings[1]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.headerText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id returns false so the caller knows
        // nothing was set.
        if (1 == variableId) {
            setCategory((HomePageResult.Category) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCategory(@Nullable HomePageResult.Category category) {
        this.category = category;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String categoryName = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        HomePageResult.Category category = this.category;
        // Mask 3 covers both bits: after setCategory alone the flags are 1, after construction
        // they are 2, and either case refreshes the text. A null category writes null text.
        if ((dirtyFlags & 3L) != 0 && category != null) {
            categoryName = category.getName();
        }

        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.headerText, categoryName);
        }
    }
}
