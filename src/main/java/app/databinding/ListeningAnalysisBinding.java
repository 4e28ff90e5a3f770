/*
 * Declares the listening analysis screen's view references and its bindable view model, for a
 * subclass to fill. The protected constructor receives the views from ListeningAnalysisBindingImpl
 * in a fixed order and stores twelve of them as public fields. inflate builds the tree from
 * activity_listening_analysis without a parent and casts the result. setViewModel is abstract, so
 * updating views when the model changes falls to the implementing class.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ListeningAnalysisViewModel;
import com.elrinix.app.ehthelines.R;

public abstract class ListeningAnalysisBinding extends ViewDataBinding {


    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    @NonNull
    public final android.widget.ImageView downArrowView;
    @NonNull
    public final androidx.constraintlayout.helper.widget.Layer downloadLayer;
    @NonNull
    public final androidx.constraintlayout.helper.widget.Layer yearLayer;
    @NonNull
    public final android.widget.ProgressBar loadingBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.elrinix.app.podcast.widget.TitleBar titleBar;
    @NonNull
    public final android.widget.TextView analysisTitleText;
    @NonNull
    public final android.widget.TextView emailText;
    @NonNull
    public final android.widget.TextView selectedTimeView;
    @NonNull
    public final android.widget.TextView yearText;
    @NonNull
    public final android.widget.TextView totalTimeView;

    // variables
    @Bindable
    protected ListeningAnalysisViewModel mViewModel;

    /**
     * analysisTitleText, the title above the list, is given the argument named bottomView.
     */
    protected ListeningAnalysisBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , android.widget.ImageView downArrowView
        , android.widget.ImageView downloadLayout
        , android.widget.ImageView logoView
        , androidx.constraintlayout.helper.widget.Layer downloadLayer
        , androidx.constraintlayout.helper.widget.Layer yearLayer
        , android.widget.ProgressBar loadingBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.elrinix.app.podcast.widget.TitleBar titleBar
        , android.widget.TextView analysisTitleView
        , android.widget.TextView bottomView
        , android.widget.TextView downloadText
        , android.widget.TextView emailText
        , android.widget.TextView selectedTimeView
        , android.widget.TextView yearText
        , android.widget.TextView totalTimeView
        , android.widget.TextView totalTimeLabelView
        , android.view.View dividerView
    ) {
        // localFieldCount is the number of observed-field slots; ListeningAnalysisBindingImpl
        // passes 1, for the loading LiveData.
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.downArrowView = downArrowView;
        this.downloadLayer = downloadLayer;
        this.yearLayer = yearLayer;
        this.loadingBar = loadingBar;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.analysisTitleText = bottomView;
        this.emailText = emailText;
        this.selectedTimeView = selectedTimeView;
        this.yearText = yearText;
        this.totalTimeView = totalTimeView;
    }
    public abstract void setViewModel(@Nullable ListeningAnalysisViewModel viewModel);

    @NonNull
    public static ListeningAnalysisBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default binding component set through DataBindingUtil, which is null when none
        // has been set.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListeningAnalysisBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The null parent and false attach flag mean no parent layout params are applied and the
        // caller must add the root view itself.
        return (ListeningAnalysisBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_listening_analysis, null, false, bindingComponent);
    }

    @Nullable
    public ListeningAnalysisViewModel getViewModel() {
        return mViewModel;
    }
}
