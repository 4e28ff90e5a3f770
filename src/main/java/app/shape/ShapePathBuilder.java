package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapePath;

/**
 * Computes an edge size from a treatment and hands drawing of the edge to applyEdge.
 */
public class ShapePathBuilder {

    /**
     * Adds an edge with an edge size; subclasses provide the implementation.
     *
     * @param shapePath The path to add the edge to.
     * @param x         The first coordinate value.
     * @param y         The second coordinate value.
     * @param edgeSize  The size of the edge.
     */
    public void applyEdge(
            @NonNull final ShapePath shapePath,
            final float x, final float y,
            final float edgeSize) {
        // Throwing null raises a NullPointerException, so subclasses must override this.
        throw null;
    }

    /**
     * Adds an edge whose size the treatment computes from the given bounds.
     *
     * @param shapePath  The path to add the edge to.
     * @param x          The first coordinate value.
     * @param y          The second coordinate value.
     * @param edgeBounds The bounds the edge size is computed from.
     * @param treatment  The CornerSize to be applied on this edge.
     */
    public void addEdge(
            @NonNull final ShapePath shapePath,
            final float x, final float y,
            @NonNull final RectF edgeBounds,
            @NonNull final CornerSize treatment) {
        // The size depends only on edgeBounds. x and y pass through unchanged.
        final float edgeSize = treatment.getCornerSize(edgeBounds);
        applyEdge(shapePath, x, y, edgeSize);
    }

}
