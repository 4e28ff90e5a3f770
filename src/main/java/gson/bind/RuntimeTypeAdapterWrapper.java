package gson.bind;

import com.google.gson.v_2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Used when writing fields so the value's runtime class can pick the adapter. Reads always go
 * straight to the delegate.
 */
final class RuntimeTypeAdapterWrapper<T> extends v_2<T> {
    private final com.google.gson.e_2 gson;
    private final v_2<T> delegate;
    private final Type type;

    RuntimeTypeAdapterWrapper(com.google.gson.e_2 context, v_2<T> delegate,
                              Type type) {
        this.gson = context;
        this.delegate = delegate;
        this.type = type;
    }

    /**
     * Augments type with the javaClass of value if required.
     */
    private Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
        // Only Object, type variables and plain classes give way to the value's class. A
        // parameterized type such as List<String> keeps its declared form. A field declared as
        // Number holding an Integer resolves to Integer.class.
        if (value != null
                && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)) {
            type = value.getClass();
        }
        return type;
    }

    @Override
    public T b(q9.a_2 in) throws IOException {
        return delegate.b(in);
    }

    @SuppressWarnings({"unchecked", "rawtypes"}) // cast from v_2<capture of ?> to v_2<T>
    @Override
    public void d(q9.c_2 out, T value) throws IOException {
        v_2<T> chosen = delegate;
        Type runtimeType = getRuntimeTypeIfMoreSpecific(type, value);
        // Each class has only one Class object, so this is false when the value's class equals the
        // declared class, and no second lookup happens.
        if (runtimeType != type) {
            v_2<T> runtimeTypeAdapter = (v_2<T>) gson.l(p9.a_2.b(runtimeType));
            // Net effect: the declared type's adapter wins only when it is non-reflective and the
            // runtime type's adapter is reflective.
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                // the runtime type has a non-reflective adapter, so use that
                chosen = runtimeTypeAdapter;
            } else if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                // prefer the declared type's non-reflective adapter over the
                // reflective adapter for the runtime type
                chosen = delegate;
            } else {
                // both are reflective: use the type adapter for runtime type
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.d(out, value);
    }
}
