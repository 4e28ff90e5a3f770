package okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import kotlin.jvm.JvmName;
import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as a static facade in which every method forwards its arguments unchanged to one static
 * method of r_2 or s_2 and returns that result, adding no logic of its own. The File,
 * OutputStream, Socket and AssertionError overloads go to r_2. b, c and d go to s_2, with c typed
 * to take a b0_2 and return a g_2, and d to take a d0_2 and return an h_2.
 */
public final class q_2 {
    @NotNull
    public static final b0_2 a(@NotNull File file) throws FileNotFoundException {
        return r_2.b(file);
    }

    @JvmName(name = "blackhole")
    @NotNull
    public static final b0_2 b() {
        return s_2.a();
    }

    @NotNull
    public static final g_2 c(@NotNull b0_2 output) {
        return s_2.b(output);
    }

    @NotNull
    public static final h_2 d(@NotNull d0_2 input) {
        return s_2.c(input);
    }

    /**
     * Returns r_2.c's boolean for the given AssertionError unchanged.
     */
    public static final boolean e(@NotNull AssertionError e) {
        return r_2.c(e);
    }

    @JvmOverloads
    @NotNull
    public static final b0_2 f(@NotNull File file, boolean append) throws FileNotFoundException {
        return r_2.d(file, append);
    }

    @NotNull
    public static final b0_2 g(@NotNull OutputStream stream) {
        return r_2.e(stream);
    }

    @NotNull
    public static final b0_2 h(@NotNull Socket socket) throws IOException {
        return r_2.f(socket);
    }

    /**
     * Unlike its neighbours, i is neither final nor annotated. It forwards an extra int mask and
     * an Object marker to r_2.g as well as the file and append flag.
     */
    public static b0_2 i(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
        return r_2.g(file, append, mask, marker);
    }

    @NotNull
    public static final d0_2 j(@NotNull File file) throws FileNotFoundException {
        return r_2.h(file);
    }

    @NotNull
    public static final d0_2 k(@NotNull InputStream stream) {
        return r_2.i(stream);
    }

    @NotNull
    public static final d0_2 l(@NotNull Socket socket) throws IOException {
        return r_2.j(socket);
    }
}
