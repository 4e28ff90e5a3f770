/*
 * Builds a PDF in memory and saves it: createPdf stacks the bitmaps into one pixel array, flattens
 * it onto white and compresses it, then writes five numbered objects while recording each one's
 * byte offset for the cross-reference table, and copies the bytes to a file.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes captured views into a one-page PDF file: the page is one image, written in the PDF file
 * format directly (a catalog, one page, the image as a Flate-compressed RGB stream).
 */
public class PdfUtils {

    /**
     * The page holds the header, the title and the list, top to bottom, as wide as the widest of
     * them, on white; a null bitmap is skipped. The file is named after the title and lands in the
     * app's documents folder. Returns its absolute path.
     */
    public static String createPdf(Context context, Bitmap header, Bitmap list, Bitmap title, String pdfTitle) throws IOException {
        Bitmap[] parts = {header, title, list};
        // Width starts at 1 and height is raised to 1 below, so with every bitmap null the page is
        // a single white pixel.
        int width = 1;
        int height = 0;
        for (Bitmap part : parts) {
            if (part != null) {
                width = Math.max(width, part.getWidth());
                height += part.getHeight();
            }
        }
        height = Math.max(height, 1);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, 0xFFFFFFFF);
        int top = 0;
        for (Bitmap part : parts) {
            if (part != null) {
                // The offset top * width starts the part on its own row, and the stride of width
                // keeps its rows aligned; a narrower part fills only the left columns, and the
                // rest stays white.
                part.getPixels(pixels, top * width, width, 0, 0, part.getWidth(), part.getHeight());
                top += part.getHeight();
            }
        }
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // Closing the deflater finishes the compressed stream before image.size() is used as the
        // stream length.
        try (DeflaterOutputStream rgb = new DeflaterOutputStream(image)) {
            for (int argb : pixels) {
                int a = argb >>> 24;
                // Shifts 16, 8 and 0 emit red, green and blue; with alpha a, a channel c becomes
                // (c·a + 255·(255−a)) / 255, so black at alpha 128 gives 127.
                for (int shift = 16; shift >= 0; shift -= 8) {
                    // over white
                    rgb.write((((argb >> shift) & 0xFF) * a + 255 * (255 - a)) / 255);
                }
            }
        }
        // An image XObject fills a 1×1 unit square, so the cm operator scales it to width × height
        // points at the page origin.
        String draw = "q " + width + " 0 0 " + height + " 0 0 cm /Im0 Do Q";

        // The external documents folder is null when shared storage is unavailable; the internal
        // files folder then takes its place.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // Runs of other characters become one underscore, so "Team list #3" gives
        // "Team_list_3.pdf"; a later PDF with the same title overwrites it.
        File file = new File(dir, pdfTitle.replaceAll("[^A-Za-z0-9._-]+", "_") + ".pdf");
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        // Indexed by object number; slot 0 stays unused because object 0 is the free entry at the
        // head of the table.
        int[] offsets = new int[6];
        write(pdf, "%PDF-1.4\n");
        // Each offset is taken just before its object is written, so it points at the "n 0 obj"
        // line, as the table requires.
        offsets[1] = pdf.size();
        write(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets[2] = pdf.size();
        write(pdf, "2 0 obj\n<< /Type /Pages /Kids [3 0 R] /Count 1 >>\nendobj\n");
        offsets[3] = pdf.size();
        write(pdf, "3 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height
                + "] /Resources << /XObject << /Im0 4 0 R >> >> /Contents 5 0 R >>\nendobj\n");
        offsets[4] = pdf.size();
        write(pdf, "4 0 obj\n<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + image.size() + " >>\nstream\n");
        image.writeTo(pdf);
        write(pdf, "\nendstream\nendobj\n");
        offsets[5] = pdf.size();
        write(pdf, "5 0 obj\n<< /Length " + draw.length() + " >>\nstream\n" + draw + "\nendstream\nendobj\n");
        int xref = pdf.size();
        // Every entry is exactly 20 bytes: a ten-digit offset, a five-digit generation and the
        // type letter, then a space and a newline.
        StringBuilder table = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 1; i < 6; i++) {
            table.append(String.format(Locale.US, "%010d 00000 n \n", offsets[i]));
        }
        table.append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(pdf, table.toString());
        try (FileOutputStream out = new FileOutputStream(file)) {
            pdf.writeTo(out);
        }
        return file.getAbsolutePath();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        // ASCII encoding makes each string's length equal its byte count, which the /Length values
        // and offsets rely on.
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }
}
