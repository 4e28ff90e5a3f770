package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/**
 * An offset edge treatment implementation that wraps a shape's existing edge treatment and adds its
 * edge size as the offset parameter of the shape's existing edge treatment.
 * <p>
 * For example: An instance of OffsetEdgeTreatment at offset of -5 around a corner treatment at edge
 * size of 10 is equivalent to a corner treatment at edge size 5.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class OffsetEdgeTreatment implements CornerSize {

    private final CornerSize inner;
    private final float offset;

    public OffsetEdgeTreatment(float offset, @NonNull CornerSize inner) {
        // Flattens nested wrappers. Offset -5 around an offset of +2 becomes one offset of -3
        // around the innermost treatment, so equals compares innermost treatments.
        while (inner instanceof OffsetEdgeTreatment) {
            offset += ((OffsetEdgeTreatment) inner).offset;
            inner = ((OffsetEdgeTreatment) inner).inner;
        }

        this.inner = inner;
        this.offset = offset;
    }

    /**
     * Gets the edge size of the entire edge. It uses the wrapped shape's edge size and adds an
     * offset to it, never going below zero.
     */
    @Override
    public float getCornerSize(@NonNull final RectF bounds) {
        // Clamped: an inner size of 10 with offset -15 gives 0, not -5.
        return Math.max(0.0F, this.inner.getCornerSize(bounds) + this.offset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof OffsetEdgeTreatment))
            return false;

        final OffsetEdgeTreatment that = (OffsetEdgeTreatment) o;
        return this.inner.equals(that.inner) && (this.offset == that.offset);
    }

    @Override
    public int hashCode() {
        // The float offset is boxed to Float for hashing.
        return Arrays.hashCode(new Object[]{this.inner, this.offset});
    }

}
