/*
 * Static setters for the generated bindings: loadImage passes the view's context, the URL and the
 * view to ImageLoader, and setPublishDate writes CommonUtils.formatDate's text.
 */
package login;

import android.widget.ImageView;
import android.widget.TextView;

import app.util.CommonUtils;
import app.util.ImageLoader;

/**
 * The app's own setters that the generated bindings call: a podcast or episode image by URL, and
 * a publish time in seconds as a date.
 */
public class BindingAdapters {

    public static void loadImage(ImageView view, String url) {
        ImageLoader.loadImage(view.getContext(), url, view);
    }

    public static void setPublishDate(TextView view, long publishTime) {
        // The number reaches CommonUtils.formatDate unchanged, so any conversion from seconds
        // happens there.
        view.setText(CommonUtils.formatDate(publishTime));
    }
}
