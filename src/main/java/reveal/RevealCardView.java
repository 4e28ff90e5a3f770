package reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * Card view that implements the circular reveal widget contract. Only drawing and opacity are
 * handled here; the reveal operations are stubs.
 */
public class RevealCardView extends MaterialCardView implements CircularRevealWidget {

    /**
     * Passes a null attribute set to the two-argument constructor, so the card is built without
     * XML attributes.
     */
    public RevealCardView(Context context) {
        this(context, null);
    }

    public RevealCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a() {
        // Evaluating throw null raises a NullPointerException, so every call to a() fails; the
        // same holds for each method below whose body is throw null.
        throw null;
    }

    @Override
    public void b() {
        throw null;
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws exactly as MaterialCardView does; nothing is done before or after the super call.
        super.draw(canvas);
    }

    @Override
    public boolean isOpaque() {
        // Reports the same opacity as MaterialCardView.
        return super.isOpaque();
    }

    @Override
    public void setRevealInfo(@Nullable CircularRevealWidget.RevealInfo revealInfo) {
        throw null;
    }

    @Override
    @Nullable
    public CircularRevealWidget.RevealInfo getRevealInfo() {
        // Although marked nullable, it never returns null; every call ends in a
        // NullPointerException.
        throw null;
    }

    @Override
    public void setCircularRevealScrimColor(@ColorInt int color) {
        throw null;
    }

    @Override
    public int getCircularRevealScrimColor() {
        // No colour is ever returned; callers get a NullPointerException instead.
        throw null;
    }

    @Nullable
    public Drawable getCircularRevealOverlayDrawable() {
        throw null;
    }

    @Override
    public void setCircularRevealOverlayDrawable(@Nullable Drawable drawable) {
        throw null;
    }
}
