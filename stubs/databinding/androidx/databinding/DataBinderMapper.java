/*
 * Stand-in for the androidx.databinding runtime (not served by Maven Central), written from the
 * app's generated-style binding classes: DataBinderMapper, which builds the binding for a layout
 * id on an inflated view (one root, or the roots of a <merge> layout), or returns null for a
 * layout it does not know.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** Mappers that DataBindingUtil asks after this one. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
