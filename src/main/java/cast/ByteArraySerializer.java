/*
 * Serializes a message object into a byte array through one shared instance; the private
 * constructor keeps other instances from being made.
 */
package cast;

import com.google.android.gms.internal.cast.id_2;
import com.google.android.gms.internal.cast.l7_2;
import com.google.android.gms.internal.cast.rb_2;

import java.io.IOException;

import function.Function;

public final class ByteArraySerializer implements Function {

    public static final ByteArraySerializer INSTANCE = new ByteArraySerializer();

    /**
     * Serializes the given message into a byte array of its serialized size.
     */
    @Override
    public final Object apply(final Object messageObject) {
        // Input of any other type fails here with a ClassCastException.
        id_2 message = (l7_2) messageObject;
        try {
            // The array is sized by message.j() and wrapped by rb_2.c as the output that v writes
            // into.
            byte[] bytes = new byte[message.j()];
            final rb_2 output = rb_2.c(bytes);
            message.v(output);
            output.d();
            return bytes;
        } catch (final IOException e) {
            final String name = message.getClass().getName();
            // An IOException is rethrown unchecked, with the message class name in the text.
            throw new RuntimeException(new StringBuilder(name.length() + 72).append("Serializing ").append(name).append(" to a byte array threw an IOException (should never happen).").toString(), e);
        }
    }

    private ByteArraySerializer() {
    }

}
