/*
 * Abstract data-binding holder for the comments screen layout: it keeps final references to nine
 * of that layout's views and offers static factories that inflate the layout. A subclass finds the
 * views and passes them to the protected constructor. That constructor forwards only the binding
 * component, root and local field count to ViewDataBinding and stores the rest in the public
 * fields. inflate adds the default binding component and delegates to inflateWithComponent, which
 * inflates the layout with no parent, so the caller must add the returned root to a hierarchy
 * itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elrinix.app.ehthelines.R;
import com.vanniktech.emoji.EmojiEditText;

public abstract class CommentsBinding extends ViewDataBinding {

    @NonNull
    public final Button sendButton;
    @NonNull
    public final LinearLayout inputContainer;
    @NonNull
    public final EmojiEditText commentInput;
    @NonNull
    public final ImageView emojiButton;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final RecyclerView commentList;
    @NonNull
    public final SwipeToLoadLayout swipeRefresh;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView emptyText;
    /**
     * Views arrive in a fixed positional order that subclasses must follow; handleId and
     * dividerLine are accepted but no field in this class keeps them.
     */
    protected CommentsBinding(Object bindingComponent, View root, int localFieldCount
        , Button sendButton
        , LinearLayout inputContainer
        , EmojiEditText commentInput
        , ImageView emojiButton
        , LinearLayout bottomBar
        , View handleId
        , View dividerLine
        , RecyclerView commentList
        , SwipeToLoadLayout swipeRefresh
        , TextView headerText
        , TextView emptyText
    ) {
        super(bindingComponent, root, localFieldCount
        );
        this.sendButton = sendButton;
        this.inputContainer = inputContainer;
        this.commentInput = commentInput;
        this.emojiButton = emojiButton;
        this.bottomBar = bottomBar;
        this.commentList = commentList;
        this.swipeRefresh = swipeRefresh;
        this.headerText = headerText;
        this.emptyText = emptyText;
    }

    @NonNull
    public static CommentsBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component is whatever was last given to DataBindingUtil.setDefaultComponent,
        // and null if none was set.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated @NonNull
    public static CommentsBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns a detached root without parent layout
        // params; the cast fails with ClassCastException if the layout's binding is not a
        // CommentsBinding.
        return (CommentsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_comments, null, false, bindingComponent);
    }
}
