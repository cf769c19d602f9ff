/*
 * Coil decoder that reads and throws away an image's bytes, then returns one shared empty
 * ColorDrawable result. decode copies the whole source into a blackhole sink and closes the source
 * whether the read succeeds or fails. handles returns false for every source.
 */
package app.core;

import coil.decode.DecodeResult;
import coil.decode.Decoder;
import coil.decode.Options;
import coil.size.Size;
import kotlin.coroutines.Continuation;
import okio.BufferedSource;
import okio.Sink;
import android.graphics.drawable.ColorDrawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyImageDecoder implements Decoder {
    @NotNull
    public static final EmptyImageDecoder INSTANCE = new EmptyImageDecoder();
    /**
     * Every call returns this same result object, built with false as DecodeResult's isSampled
     * argument.
     */
    @NotNull
    public static final DecodeResult EMPTY_RESULT = new DecodeResult(new ColorDrawable(), false);
    /**
     * Okio's blackhole sink discards every byte written to it.
     */
    @NotNull
    public static final Sink EMPTY_SOURCE = okio.Okio.blackhole();

    // Drains and closes the source, then returns an empty drawable.
    @Override
    @Nullable
    public Object decode(@NotNull BitmapPool pool, @NotNull BufferedSource source, @NotNull Size size, @NotNull Options options, @NotNull Continuation<? super DecodeResult> continuation) {
        try {
            BoxingHelper.box(source.readAll(EMPTY_SOURCE));
        }
        catch (Throwable throwable) {
            // Rethrows the original failure after closeFinally has closed the source, which
            // attaches any error from closing as a suppressed exception.
            try {
                throw throwable;
            }
            finally {
                kotlin.io.CloseableKt.closeFinally(source, throwable);
            }
        }
        // On success the source is closed with no pending cause.
        kotlin.io.CloseableKt.closeFinally(source, null);
        return EMPTY_RESULT;
    }

    @Override
    public boolean handles(@NotNull BufferedSource source, @Nullable String mimeType) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(source, "source");
        return false;
    }
}
