package okio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;

/**
 * Also a ReadableByteChannel. Most methods may throw IOException.
 */
public interface h_2 extends d0_2, ReadableByteChannel {
    void D(@NotNull f_2 target, long count) throws IOException;

    long H() throws IOException;

    @NotNull
    String L(long count) throws IOException;

    long M(@NotNull b0_2 output) throws IOException;

    void T(long count) throws IOException;

    /**
     * W takes both an offset and an i_2 and returns a boolean.
     */
    boolean W(long offset, @NotNull i_2 value) throws IOException;

    long X() throws IOException;

    @NotNull
    String Y(@NotNull Charset charset) throws IOException;

    /**
     * Z, peek and c declare no IOException.
     */
    @NotNull
    InputStream Z();

    int a0(@NotNull t_2 choices) throws IOException;

    @NotNull
    f_2 c();

    @NotNull
    i_2 j() throws IOException;

    @NotNull
    i_2 l(long count) throws IOException;

    @NotNull
    h_2 peek();

    byte readByte() throws IOException;

    void readFully(@NotNull byte[] bytes) throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    short readShort() throws IOException;

    /**
     * request returns a boolean, while skip, T and readFully return nothing.
     */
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
