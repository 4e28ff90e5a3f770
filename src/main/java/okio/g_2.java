/*
 * Declares a sink contract that joins okio's Sink with NIO's WritableByteChannel, so one
 * implementation serves both APIs. Most members take bytes, a ByteString, a String, an int or a
 * long and are typed to return g_2, which lets calls be chained. Each of those may throw
 * IOException. flush is redeclared from the parent interfaces.
 */
package okio;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import org.jetbrains.annotations.NotNull;

public interface g_2 extends Sink, WritableByteChannel {
    @NotNull
    g_2 A(@NotNull byte[] bytes) throws IOException;

    @NotNull
    g_2 C(@NotNull ByteString value) throws IOException;

    @NotNull
    g_2 G() throws IOException;

    @NotNull
    g_2 U(@NotNull String text) throws IOException;

    @NotNull
    g_2 V(long value) throws IOException;

    @NotNull
    g_2 b(@NotNull byte[] bytes, int offset, int count) throws IOException;

    @NotNull
    Buffer c();

    /**
     * Both Sink and WritableByteChannel's Flushable side declare flush, and this single override
     * satisfies both.
     */
    @Override
    void flush() throws IOException;

    long g(@NotNull Source input) throws IOException;

    @NotNull
    g_2 i(long value) throws IOException;

    @NotNull
    g_2 o() throws IOException;

    @NotNull
    g_2 p(int value) throws IOException;

    @NotNull
    g_2 r(int value) throws IOException;

    @NotNull
    g_2 w(int value) throws IOException;
}
