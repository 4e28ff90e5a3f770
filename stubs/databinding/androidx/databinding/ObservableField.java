/*
 * Stand-in for the androidx.databinding runtime (not served by Maven Central), written from its
 * callers (view models, SignUpActivity, the generated-style bindings): ObservableField, a value
 * that tells its callbacks (property id 0) when set to another value.
 */
package androidx.databinding;

import java.io.Serializable;

public class ObservableField<T> extends BaseObservable implements Serializable {

    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
