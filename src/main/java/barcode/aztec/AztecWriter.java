/*
 * Encodes text as an Aztec barcode and draws it into a bit matrix at least as large as the
 * requested size. encode reads the character set, error-correction percentage and layer count from
 * the optional hints. encodeAztec turns the text into bytes and passes them to the Aztec encoder.
 * toMatrix then scales the resulting module grid by one whole-number factor and centres it.
 */
package barcode.aztec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import bits.BitMatrix;

import barcode.BarcodeFormat;
import barcode.EncodeHintType;
import barcode.Writer;

import barcode.aztec.encoder.AztecCode;
import barcode.aztec.encoder.Encoder;

public final class AztecWriter implements Writer {

    /**
     * Rejects any format other than AZTEC before encoding. The charset decides which bytes the
     * encoder receives for each character.
     */
    private static BitMatrix encodeAztec(String contents, BarcodeFormat format,
                                         int width, int height, Charset charset, int eccPercent, int layers) {
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }
        AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
        return toMatrix(aztec, width, height);
    }

    // Scales the code's matrix up to the requested size and centres it
    private static BitMatrix toMatrix(AztecCode aztec, int width, int height) {
        BitMatrix matrix = aztec.getMatrix();
        if (matrix == null) {
            throw new IllegalStateException();
        }

        int originalWidth = matrix.getWidth();
        int originalHeight = matrix.getHeight();

        // The output is never smaller than the code itself, so a requested width or height of 0
        // gives one pixel per module.
        int newWidth = Math.max(width, originalWidth);
        int newHeight = Math.max(height, originalHeight);

        // One factor serves both axes so modules stay square, and it is the largest whole multiple
        // that fits both sides. Example: a 23x23 code drawn at 100x80 gets min(4, 3) = 3.
        int scaleX = Math.min(newWidth / originalWidth, newHeight / originalHeight);

        // Leftover pixels are split as an even margin. Continuing the example, left = (100 - 69) /
        // 2 = 15 and top = (80 - 69) / 2 = 5.
        int leftX = (newWidth - originalWidth * scaleX) / 2;
        int topY = (newHeight - originalHeight * scaleX) / 2;

        BitMatrix output = new BitMatrix(newWidth, newHeight);

        for (int inputY = 0, outputY = topY; inputY < originalHeight; inputY++, outputY += scaleX) {
            for (int inputX = 0, outputX = leftX; inputX < originalWidth; inputX++, outputX += scaleX) {
                if (matrix.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, scaleX, scaleX);
                }
            }
        }

        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType, ?> hints) {
        // With no matching hint, the defaults are ISO-8859-1, 33 percent error correction and 0
        // layers. Hint values go through toString, so strings and numbers both work; a non-numeric
        // value makes parseInt throw NumberFormatException.
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int layers = 0;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
    }

}
