/*
 * Stand-in for glide-transformations' RoundedCornersTransformation (not served), for Glide 3:
 * draws the picture with its corners rounded by the given radius, inset by the given margin.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Draws the picture with all four corners rounded, which is the library's default corner type. The
 * library's constructors that take another corner type are absent here.
 */
public class RoundedCornersTransformation implements Transformation<Bitmap> {
    private final BitmapPool pool;
    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this.pool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return BitmapResource.obtain(result, pool);
    }

    @Override
    public String getId() {
        // This cache key holds only the radius and margin, while the library's key also carries
        // the diameter and corner type.
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}
