/*
 * Gives typed access to the PDF reader screen's ContentLoadingProgressBar and PDFView, which the
 * subclass constructor fills once. The static inflate methods create an instance from
 * activity_pdf_reader, and the one-argument form picks the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public abstract class PdfReaderBinding extends ViewDataBinding {
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;
    @NonNull
    public final com.github.barteksc.pdfviewer.PDFView pdfView;

    protected PdfReaderBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.core.widget.ContentLoadingProgressBar progressBar,com.github.barteksc.pdfviewer.PDFView pdfView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.pdfView = pdfView;
    }
    @NonNull
    public static PdfReaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PdfReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the caller receives a detached root and
        // decides where it goes.
        return androidx.databinding.ViewDataBinding.<PdfReaderBinding>inflateInternal(inflater, R.layout.activity_pdf_reader, null, false, component);
    }

}
