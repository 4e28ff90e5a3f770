/*
 * Abstract typed holder for the organization entry views: an auto-complete text field with a clear
 * icon, next and skip controls, and a loading indicator. It has no inflate helpers of its own.
 * Instances come from a concrete subclass or from DataBindingUtil's generic methods.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class OrganizationBinding extends ViewDataBinding {

    @NonNull
    public final AutoCompleteTextView actOrganization;

    @NonNull
    public final Button btnNext;

    /**
     * btnSkip is typed as TextView, not Button, so callers have only TextView methods on it.
     */
    @NonNull
    public final TextView btnSkip;

    @NonNull
    public final ImageView ivClearQueryText;

    @NonNull
    public final ProgressBar pbLoading;

    protected OrganizationBinding(Object bindingComponent, View root, int localFieldCount
            , AutoCompleteTextView actOrganization
            , Button btnNext
            , TextView btnSkip
            , ImageView ivClearQueryText
            , ProgressBar pbLoading
    ) {
        // localFieldCount goes to the base class and sets how many observables a subclass may
        // register.
        super(bindingComponent, root, localFieldCount);
        this.actOrganization = actOrganization;
        this.btnNext = btnNext;
        this.btnSkip = btnSkip;
        this.ivClearQueryText = ivClearQueryText;
        this.pbLoading = pbLoading;
    }

}
