/*
 * Binds the search fragment layout. mapBindings walks the inflated tree once and places the
 * ConstraintLayout root in slot 0 and eight id-tagged views in slots 1 to 8; the private
 * constructor then casts each slot to the type the parent constructor expects. The layout declares
 * no variables, so the remaining methods only move one dirty flag from set, by invalidateAll, to
 * cleared, by executeBindings, with hasPendingBindings reporting it in between.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;

public class SearchFragmentBindingImpl extends SearchFragmentBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot for each id decides which field it reaches: tv_empty_results is slot 7, which
        // the constructor passes as tvEmptyResult and the parent stores as emptyResultsText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_search_view, 1);
        sViewsWithIds.put(R.id.pb_search_view, 2);
        sViewsWithIds.put(R.id.iv_clear_query_text, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.rl_search_result, 5);
        sViewsWithIds.put(R.id.listview_search_result, 6);
        sViewsWithIds.put(R.id.tv_empty_results, 7);
        sViewsWithIds.put(R.id.pb_searching, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SearchFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SearchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order follows the parent's parameters, not the slot numbers. btn_cancel in slot
        // 4 comes first as cancelSearch, and slot 2, the pb_search_view view, goes to the EditText
        // parameter, so that view must be an EditText in the layout or the cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[6]
            , (LinearLayout) bindings[1]
            , (EditText) bindings[2]
            , (ProgressBar) bindings[8]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
