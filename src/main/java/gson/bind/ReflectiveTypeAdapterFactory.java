/*
 * Builds, for a class, a reader and writer that map JSON object members to its declared fields by
 * reflection. Method b collects the fields of the class and its superclasses that filterField
 * keeps into a name-keyed map of BoundField entries. Each entry wraps either the adapter named by
 * a JsonAdapter annotation or the one the context returns. Adapter reads by creating an instance
 * through the constructor object and filling matching fields, skipping unknown names, and writes
 * each field marked serialized. Names come from SerializedName, whose alternates are read-only, or
 * else from the naming policy.
 */
package gson.bind;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.r_2;
import com.google.gson.v_2;
import com.google.gson.w_2;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReflectiveTypeAdapterFactory implements w_2 {
    private final k9.c_2 constructorConstructor;
    private final com.google.gson.d_2 fieldNamingPolicy;
    private final k9.d_2 excluder;
    private final JsonAdapterFactory jsonAdapterFactory;

    public ReflectiveTypeAdapterFactory(k9.c_2 constructorConstructor,
                                        com.google.gson.d_2 fieldNamingPolicy,
                                        k9.d_2 excluder,
                                        JsonAdapterFactory jsonAdapterFactory) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
        this.jsonAdapterFactory = jsonAdapterFactory;
    }

    /**
     * Uses an annotation-given adapter as is; otherwise writing wraps the context's adapter in
     * RuntimeTypeAdapterWrapper, so the value's runtime class can pick another adapter.
     */
    private BoundField createBoundField(
            final com.google.gson.e_2 gson, final Field field, final String name,
            final p9.a_2<?> fieldType, boolean serialize, boolean deserialize) {
        final boolean isPrimitive = k9.k_2.a(fieldType.c());

        JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
        v_2<?> mapped = null;
        if (annotation != null) {
            mapped = jsonAdapterFactory.createAdapter(constructorConstructor, gson, fieldType, annotation);
        }
        final boolean jsonAdapterPresent = mapped != null;
        if (mapped == null) mapped = gson.l(fieldType);

        final v_2<?> typeAdapter = mapped;
        return new BoundField(name, serialize, deserialize) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            void writeField(q9.c_2 writer, Object value)
                    throws IOException, IllegalAccessException {
                Object fieldValue = field.get(value);
                v_2 t = jsonAdapterPresent ? typeAdapter
                        : new RuntimeTypeAdapterWrapper(gson, typeAdapter, fieldType.e());
                t.d(writer, fieldValue);
            }

            @Override
            void readField(q9.a_2 reader, Object value) throws IOException, IllegalAccessException {
                Object fieldValue = typeAdapter.b(reader);
                // A null read is stored only for fields not flagged isPrimitive; otherwise the
                // field keeps its value, since Field.set rejects null for a primitive field.
                if (fieldValue != null || !isPrimitive) {
                    field.set(value, fieldValue);
                }
            }

            @Override
            public boolean shouldWrite(Object value) throws IOException, IllegalAccessException {
                if (!serialized) return false;
                // A field whose value is the object itself is skipped, so writing does not recurse
                // into the same object forever.
                return field.get(value) != value;
            }
        };
    }

    /**
     * Returns true only when both excluder.d and excluder.g return false, and callers treat true
     * as the field taking part.
     */
    static boolean excludeField(Field f, boolean serialize, k9.d_2 excluder) {
        return !excluder.d(f.getType(), serialize) && !excluder.g(f, serialize);
    }

    private Map<String, BoundField> getBoundFields(
            com.google.gson.e_2 context, p9.a_2<?> type, Class<?> raw) {
        Map<String, BoundField> result = new LinkedHashMap<String, BoundField>();
        // Interfaces have no instance fields to bind, so they get an empty map.
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.e();
        // Walks from the class up through each superclass until Object, so inherited fields are
        // bound as well.
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = filterField(field, true);
                boolean deserialize = filterField(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }

                n9.a_2.b(field);
                Type fieldType = k9.b_2.p(type.e(), raw, field.getGenericType());
                List<String> fieldNames = getFieldNames(field);
                BoundField previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    // Only the first name writes; e.g. value "a" with alternate "b" makes "a" read
                    // and write, and "b" read only.
                    if (i != 0) serialize = false; // only serialize the default name
                    BoundField boundField = createBoundField(context, field, name,
                            p9.a_2.b(fieldType), serialize, deserialize);
                    BoundField replaced = result.put(name, boundField);
                    // Keeps the first entry this field displaced, so any name clash, including
                    // with a superclass field or a repeated name on this field, throws below.
                    if (previous == null) previous = replaced;
                }
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named "
                            + previous.name);
                }
            }
            // Moves on to the superclass, resolved against the current type before it becomes raw.
            type = p9.a_2.b(k9.b_2.p(type.e(), raw, raw.getGenericSuperclass()));
            raw = type.c();
        }
        return result;
    }

    private List<String> getFieldNames(Field f) {
        SerializedName annotation = f.getAnnotation(SerializedName.class);
        if (annotation == null) {
            String name = fieldNamingPolicy.f(f);
            return Collections.singletonList(name);
        }

        String serializedName = annotation.value();
        String[] alternates = annotation.alternate();
        if (alternates.length == 0) {
            return Collections.singletonList(serializedName);
        }

        List<String> fieldNames = new ArrayList<String>(alternates.length + 1);
        fieldNames.add(serializedName);
        for (String alternate : alternates) {
            fieldNames.add(alternate);
        }
        return fieldNames;
    }

    @Override
    public <T> v_2<T> b(final com.google.gson.e_2 context, final p9.a_2<T> type) {
        Class<? super T> raw = type.c();

        // Primitive classes are not assignable to Object, so this factory returns null for them.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        k9.i_2<T> constructor = constructorConstructor.a(type);
        return new Adapter<T>(constructor, getBoundFields(context, type, raw));
    }

    public boolean filterField(Field f, boolean serialize) {
        return ReflectiveTypeAdapterFactory.excludeField(f, serialize, excluder);
    }

    public static final class Adapter<T> extends v_2<T> {
        private final k9.i_2<T> constructor;
        private final Map<String, BoundField> boundFields;

        Adapter(k9.i_2<T> constructor, Map<String, BoundField> boundFields) {
            this.constructor = constructor;
            this.boundFields = boundFields;
        }

        @Override
        public T b(q9.a_2 in) throws IOException {
            // A JSON null is consumed and yields null without constructing an instance.
            if (in.l0() == q9.b_2.NULL) {
                in.h0();
                return null;
            }

            T instance = constructor.a();

            try {
                in.e();
                while (in.O()) {
                    String name = in.f0();
                    BoundField field = boundFields.get(name);
                    // Unknown names and names marked not deserialized have their values skipped,
                    // so extra input members are ignored.
                    if (field == null || !field.deserialized) {
                        in.v0();
                    } else {
                        field.readField(in, instance);
                    }
                }
            } catch (IllegalStateException e) {
                throw new r_2(e);
            } catch (IllegalAccessException e) {
                // Access failures are treated as impossible here and raised as AssertionError, not
                // as an IOException.
                throw new AssertionError(e);
            }
            in.s();
            return instance;
        }

        @Override
        public void d(q9.c_2 out, T value) throws IOException {
            if (value == null) {
                // A null value is written through out.Q() instead of an object.
                out.Q();
                return;
            }

            out.k();
            try {
                // Iterates in map insertion order: the class's own fields come before those of its
                // superclasses.
                for (BoundField boundField : boundFields.values()) {
                    if (boundField.shouldWrite(value)) {
                        out.O(boundField.name);
                        boundField.writeField(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.s();
        }
    }

    /**
     * One JSON name bound to a field; a field with alternates has several entries, each sharing
     * that field.
     */
    abstract static class BoundField {
        final String name;
        final boolean serialized;
        final boolean deserialized;

        protected BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }

        abstract boolean shouldWrite(Object value) throws IOException, IllegalAccessException;

        abstract void writeField(q9.c_2 writer, Object value)
                throws IOException, IllegalAccessException;

        abstract void readField(q9.a_2 reader, Object value)
                throws IOException, IllegalAccessException;
    }
}
