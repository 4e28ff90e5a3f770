package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes captured views into a one-page PDF file with Android's PdfDocument.
 */
public class PdfUtils {

    /**
     * The page holds the header, the title and the list, top to bottom, as wide as the widest of
     * them; a null bitmap is skipped. The file is named after the title and lands in the app's
     * documents folder. Returns its absolute path.
     */
    public static String createPdf(Context context, Bitmap header, Bitmap list, Bitmap title, String pdfTitle) throws IOException {
        Bitmap[] parts = {header, title, list};
        int width = 0;
        int height = 0;
        for (Bitmap part : parts) {
            if (part != null) {
                width = Math.max(width, part.getWidth());
                height += part.getHeight();
            }
        }
        PdfDocument document = new PdfDocument();
        try {
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(Math.max(width, 1), Math.max(height, 1), 1).create());
            Canvas canvas = page.getCanvas();
            int top = 0;
            for (Bitmap part : parts) {
                if (part != null) {
                    canvas.drawBitmap(part, 0f, top, null);
                    top += part.getHeight();
                }
            }
            document.finishPage(page);
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            dir.mkdirs();
            File file = new File(dir, pdfTitle.replaceAll("[^A-Za-z0-9._-]+", "_") + ".pdf");
            try (FileOutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            }
            return file.getAbsolutePath();
        } finally {
            document.close();
        }
    }
}
