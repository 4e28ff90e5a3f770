package cast;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.internal.cast.zzma;
import com.google.android.gms.internal.cast.zzpe;
import com.google.android.gms.internal.cast.zzpz;

import java.io.IOException;

public final class ByteArraySerializer implements Transformer {

    public static final ByteArraySerializer INSTANCE = new ByteArraySerializer();

    /**
     * Serializes the given message into a byte array of its serialized size.
     */
    @Override
    public final Object apply(final Object messageObject) {
        // The cast fails with ClassCastException before any buffer is allocated if the argument is
        // not a zzma.
        zzpe message = (zzma) messageObject;
        try {
            // The buffer is sized by zzu(), which the method doc gives as the serialized size.
            byte[] bytes = new byte[message.zzu()];
            final zzpz output = zzpz.zzC(bytes);
            message.zzJ(output);
            output.zzD();
            return bytes;
        } catch (final IOException e) {
            final String name = message.getClass().getName();
            // 72 is the length of the fixed text, 12 characters before the name and 60 after, so
            // the builder never grows.
            throw new RuntimeException(new StringBuilder(name.length() + 72).append("Serializing ").append(name).append(" to a byte array threw an IOException (should never happen).").toString(), e);
        }
    }

    private ByteArraySerializer() {
    }

}
