/*
 * Lets two optional hook objects handle one type and falls back to another adapter where a hook is
 * absent. Reading passes the value from k9.l_2.a to deserializer unless its n() is true, which
 * returns null. Writing sends a non-null value through typeAdapterFactory.a and out to k9.l_2.b.
 * Without a hook, the delegate from gson.m(skipPast, typeToken) is used.
 */
package gson.bind;

import com.google.gson.p_2;
import com.google.gson.q_2;
import com.google.gson.v_2;
import com.google.gson.w_2;

import java.io.IOException;

public final class TreeTypeAdapter<T> extends v_2<T> {
    private final com.google.gson.i_2<T> deserializer;
    final com.google.gson.e_2 gson;
    private final p9.a_2<T> typeToken;
    private final q_2<T> typeAdapterFactory;
    private final w_2 skipPast;
    /**
     * The delegate is lazily created because it may not be needed.
     */
    private volatile v_2<T> delegate;
    /**
     * Passed as the context argument to both hooks; it declares no members of its own.
     */
    private final TreeTypeAdapter<T>.GsonContext gsonContext = new GsonContext();

    public TreeTypeAdapter(
            q_2<T> typeAdapterFactory, com.google.gson.i_2<T> deserializer, com.google.gson.e_2 gson, p9.a_2<T> typeToken, w_2 skipPast) {
        this.typeAdapterFactory = typeAdapterFactory;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.skipPast = skipPast;
    }

    @Override
    public T b(q9.a_2 in) throws IOException {
        if (deserializer == null) {
            return delegate().b(in);
        }
        com.google.gson.j_2 value = k9.l_2.a(in);
        if (value.n()) {
            return null;
        }
        return deserializer.a(value, typeToken.e(), gsonContext);
    }

    @Override
    public void d(q9.c_2 out, T value) throws IOException {
        if (typeAdapterFactory == null) {
            delegate().d(out, value);
        } else if (value == null) {
            out.Q();
        } else {
            com.google.gson.j_2 tree = typeAdapterFactory.a(value, typeToken.e(), gsonContext);
            k9.l_2.b(tree, out);
        }
    }

    /**
     * The volatile field is read once into a local so the check and the return see the same value;
     * concurrent first calls may each run the lookup.
     */
    private v_2<T> delegate() {
        v_2<T> d = delegate;
        return d != null ? d
                : (delegate = gson.m(skipPast, typeToken));
    }

    private final class GsonContext implements p_2, com.google.gson.h_2 {}
}
