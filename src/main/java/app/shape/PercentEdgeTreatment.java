package app.shape;

import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/**
 * An edge treatment implementation that sets the edge size as a percentage of the height of the
 * given bounds.
 * <p>
 * For example: An instance of PercentEdgeTreatment at 0.5f gives an edge size of half of the
 * bounds' height.
 */
public final class PercentEdgeTreatment implements CornerSize {

    private final float percent;

    /**
     * The 0..1 range is only a lint hint; values outside it are stored as given.
     */
    public PercentEdgeTreatment(@FloatRange(from = 0f, to = 1f) final float percent) {
        this.percent = percent;
    }

    /**
     * Return the edge size by applying the percent value to the height of the edge.
     *
     * @param edge The rectangle that defines the entire edge.
     */
    @Override
    public float getCornerSize(@NonNull final RectF edge) {
        // 0.25 on a height of 40 gives 10. height() is bottom - top, so an inverted rectangle
        // gives a negative size.
        return this.percent * edge.height();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof PercentEdgeTreatment))
            return false;

        final PercentEdgeTreatment that = (PercentEdgeTreatment) o;
        return (this.percent == that.percent);
    }

    @Override
    public int hashCode() {
        // The float percent is boxed to Float for hashing.
        return Arrays.hashCode(new Object[]{this.percent});
    }

}
