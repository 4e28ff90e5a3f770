/*
 * Captures views as bitmaps: a single view through its drawing cache, or a RecyclerView as one
 * tall image of every adapter item, including items not on screen. The long capture binds a fresh
 * view holder for each position, renders each item into its own drawing cache, and then stacks
 * those bitmaps onto one canvas over the list's background color.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;

import logging.Logger;

public class ScreenshotUtils {

    /**
     * Read once when the class loads, so App.appContext must be set before first use; every item
     * is laid out and counted at this height.
     */
    private static final int itemHeight = App.appContext.getResources().getDimensionPixelSize(R.dimen.item_listening_analysis_height);

    private static void showError(Exception e, RecyclerView view){
        CommonUtils.showToast(e.getMessage(), view.getContext());
    }

    public static Bitmap captureView(View view){
        if (view == null) return null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 长截图
     *
     * @param view
     * @return
     */
    public static Bitmap captureRecyclerView(RecyclerView view) {
        Bitmap screenShoot = null;
        RecyclerView.Adapter adapter = view.getAdapter();

        if (adapter != null) {
            try {
                int size = adapter.getItemCount();

                Paint paint = new Paint();
                int max_memory = (int) (Runtime.getRuntime().maxMemory() / 1024);
                // The cache limit is an eighth of the max heap in kilobytes; with LruCache's
                // default sizeOf, each bitmap counts as one entry against it.
                int L_max = max_memory / 8;
                Logger.debug("screenshot utils max memory = %d, size = %d", max_memory, size);

                LruCache<String, Bitmap> mMemoryCache = new LruCache<>(L_max);
                int height = 0;
                for (int i = 0; i < size; i++) {
                    // A new holder per position is bound outside the list's own recycling, so
                    // items scrolled off screen are drawn too.
                    RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
                    adapter.onBindViewHolder(holder, i);

                    // Width is forced to the list's width and height is left free for measuring,
                    // then layout sets the height to itemHeight whatever was measured.
                    holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), itemHeight);
                    holder.itemView.setDrawingCacheEnabled(true);
                    holder.itemView.buildDrawingCache();
                    Bitmap drawingCache = holder.itemView.getDrawingCache();

                    if (drawingCache != null) {
                        mMemoryCache.put(String.valueOf(i), drawingCache);
                    }
                    // The total height is the item count times itemHeight, so 20 items of 150 px
                    // give a 3000 px bitmap.
                    height += itemHeight;
                }
                screenShoot = Bitmap.createBitmap(view.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenShoot);

                Drawable bgDrawable = view.getBackground();
                if (bgDrawable instanceof ColorDrawable)
                    canvas.drawColor(((ColorDrawable) bgDrawable).getColor());

                int iHeight = 0;
                for (int i = 0; i < size; i++) {
                    Bitmap bitmap = mMemoryCache.get(String.valueOf(i));
                    // Each bitmap is drawn below the previous one and recycled once drawn; a
                    // position whose drawing cache was null has no bitmap, and the exception that
                    // follows is handled by the catch below.
                    canvas.drawBitmap(bitmap, 0f, iHeight, paint);
                    iHeight += bitmap.getHeight();
                    bitmap.recycle();
                }
            } catch (Exception e) {
                Logger.error("screenshot utils shot recycler view error = %s", e);
                // The error toast is posted to the main thread; the method then returns whatever
                // bitmap exists so far, or null.
                MainThread.post2(() -> showError(e, view));
                e.printStackTrace();
            }
        }
        // Logs the result size in kilobytes, 0 when nothing was made; a list without an adapter
        // also returns null.
        Logger.debug("screenshot utils bitmap size = %d", screenShoot == null ? 0 : screenShoot.getAllocationByteCount() / 1024);
        return screenShoot;
    }
}
