package app.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * An interface for objects whose shape appearance model can be set.
 */
public interface ShapeAppearanceHolder {

    /**
     * The model must not be null, per the annotation.
     */
    void setShapeAppearanceModel(@NonNull final ShapeAppearanceModel shapeAppearanceModel);

}
