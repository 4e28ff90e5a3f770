/*
 * Stand-in for the podcast backend (part of the local server under stubs/server): the small media
 * files the server makes itself, so that no media URL points away from this machine. A short WAV
 * tone for audio and video episodes, a one-page PDF for PDF episodes, a plain square PNG for logos
 * and photos, and the HTML pages of the SSO sign-in and of share links.
 */
package podcastserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class Media {

    static final int TONE_SECONDS = 3;

    private static final int RATE = 8000;

    private Media() {
    }

    /** 16-bit mono PCM at 8 kHz: a 440 Hz tone of TONE_SECONDS seconds. */
    static byte[] wav() {
        int samples = RATE * TONE_SECONDS;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / RATE) * 8000));
        }
        return b.array();
    }

    /** A one-page PDF (Helvetica, US letter) that shows the title and the line below it. */
    static byte[] pdf(String title, String line) {
        String text = "BT /F1 24 Tf 72 700 Td (" + pdfText(title) + ") Tj 0 -36 Td /F1 12 Tf ("
                + pdfText(line) + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** PDF strings keep printable ASCII only; parentheses and backslashes are escaped. */
    private static String pdfText(String s) {
        return s.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    /** A 64 x 64 square whose colour follows the name, so different logos look different. */
    static byte[] png(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The SSO sign-in page: email and password, posted back to the same address. */
    static String ssoPage(String organization, String code, String message) {
        return page("Sign in to " + organization,
                (message == null ? "" : "<p style=\"color:#b00\">" + html(message) + "</p>")
                        + "<form method=\"post\">"
                        + (code == null ? "<p><label>Organization code <input name=\"code\"></label></p>" : "")
                        + "<p><label>Email <input name=\"email\" type=\"email\"></label></p>"
                        + "<p><label>Password <input name=\"password\" type=\"password\"></label></p>"
                        + "<p><button type=\"submit\">Sign in</button></p></form>");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title)
                + "</title></head><body><h1>" + html(title) + "</h1>" + body + "</body></html>";
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
