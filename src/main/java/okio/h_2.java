/*
 * Declares a source contract joining okio's Source with NIO's ReadableByteChannel. Besides
 * readByte, readShort, readInt, readLong, readFully, request and skip, it lists short-named
 * members. These are typed on counts, offsets, a Charset, an Options value, a Sink or a target
 * Buffer. They return Strings, ByteStrings, byte arrays, longs, ints or booleans, and most may
 * throw IOException.
 */
package okio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;

public interface h_2 extends Source, ReadableByteChannel {
    void D(@NotNull Buffer target, long count) throws IOException;

    long H() throws IOException;

    @NotNull
    String L(long count) throws IOException;

    long M(@NotNull Sink output) throws IOException;

    void T(long count) throws IOException;

    /**
     * W takes both an offset and a ByteString and returns a boolean.
     */
    boolean W(long offset, @NotNull ByteString value) throws IOException;

    long X() throws IOException;

    @NotNull
    String Y(@NotNull Charset charset) throws IOException;

    /**
     * Z is the one member typed to return a java.io InputStream, and like c and peek it declares
     * no IOException.
     */
    @NotNull
    InputStream Z();

    int a0(@NotNull Options choices) throws IOException;

    @NotNull
    Buffer c();

    @NotNull
    ByteString j() throws IOException;

    @NotNull
    ByteString l(long count) throws IOException;

    /**
     * Typed to return h_2 itself, so a peek result offers every member listed here.
     */
    @NotNull
    h_2 peek();

    /**
     * These fixed-width reads keep java.io's DataInput names, widths and IOException.
     */
    byte readByte() throws IOException;

    void readFully(@NotNull byte[] bytes) throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    short readShort() throws IOException;

    boolean request(long count) throws IOException;

    void skip(long count) throws IOException;

    @NotNull
    String t() throws IOException;

    @NotNull
    byte[] u() throws IOException;

    boolean v() throws IOException;

    @NotNull
    byte[] x(long count) throws IOException;
}
