/*
 * Holds the search screen's views under field names that differ from the constructor parameters:
 * cancelSearch becomes cancelButton, listViewSearchResult becomes resultList, searchEditText
 * becomes queryEditText, and so on. The subclass passes each view once from its constructor. The
 * fields are final, and the class offers no inflate method.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchFragmentBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final ImageView clearQueryIcon;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final EditText queryEditText;
    @NonNull
    public final ProgressBar searchingProgress;
    @NonNull
    public final RelativeLayout searchResultLayout;
    @NonNull
    public final TextView emptyResultsText;

    /**
     * Parameters arrive in the subclass's argument order, so renaming or reordering them here
     * requires matching changes in the super call of SearchFragmentBindingImpl.
     */
    protected SearchFragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancelSearch, ImageView clearQueryText, RecyclerView listViewSearchResult, LinearLayout skLlSearchView,
                                        EditText searchEditText, ProgressBar pbSearching, RelativeLayout searchResultLayout, TextView tvEmptyResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelSearch;
        this.clearQueryIcon = clearQueryText;
        this.resultList = listViewSearchResult;
        this.queryEditText = searchEditText;
        this.searchingProgress = pbSearching;
        this.searchResultLayout = searchResultLayout;
        this.emptyResultsText = tvEmptyResult;
    }

}
