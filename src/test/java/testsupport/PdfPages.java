/*
 * Shadows PdfRenderer and its Page so that opening a PDF only scans the file as text. The
 * constructor reads all the bytes, counts the page objects and takes the size from the first
 * MediaBox it finds. openPage builds a Page whose own constructor is shadowed to do nothing, then
 * sets the page's width and height fields directly. Rendering and closing do nothing, so a
 * rendered bitmap keeps whatever it held before.
 */
package testsupport;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A PdfRenderer for the tests: Robolectric's native runtime has no PDF engine, so the real one
 * cannot open a document. This one reads the document's page objects and the first page's
 * MediaBox (in points) from the file; a page renders as a blank sheet of that shape. Installed
 * for every test by robolectric.properties.
 */
@Implements(PdfRenderer.class)
public class PdfPages {
    /**
     * The negative lookahead skips the page tree's /Type /Pages nodes: /Type /Page counts and
     * /Type/Pages does not.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    /**
     * Captures the box's third and fourth numbers, its upper-right corner: [0 0 612 792] gives the
     * groups 612 and 792.
     */
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*[-\\d.]+\\s+[-\\d.]+\\s+([-\\d.]+)\\s+([-\\d.]+)");

    @RealObject
    private PdfRenderer renderer;
    private int pages;
    private int width;
    private int height;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        String text;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            // ISO-8859-1 maps every byte to one char, so binary streams in the file decode without
            // error.
            text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            pages++;
        }
        Matcher box = BOX.matcher(text);
        // A file that lacks the %PDF- header, a page object or a MediaBox is refused with an
        // IOException.
        if (!text.startsWith("%PDF-") || pages == 0 || !box.find()) {
            throw new IOException("not a PDF document");
        }
        // The corner is taken as the size without subtracting the lower-left numbers, and the cast
        // truncates, so 595.28 becomes 595.
        width = (int) Double.parseDouble(box.group(1));
        height = (int) Double.parseDouble(box.group(2));
    }

    @Implementation
    protected int getPageCount() {
        return pages;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Sheet shadows the Page constructor to do nothing, so the size fields are filled by
        // reflection once the object exists.
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, renderer), ClassParameter.from(int.class, index));
        ReflectionHelpers.setField(page, "mWidth", width);
        ReflectionHelpers.setField(page, "mHeight", height);
        return page;
    }

    @Implementation
    protected void close() {
    }

    /** A page of the document above. */
    @Implements(PdfRenderer.Page.class)
    public static class Sheet {
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        /**
         * Draws nothing, so the destination bitmap stays as the caller made it.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
