/*
 * Hashes the UTF-8 bytes of a text with a named MessageDigest algorithm and returns the digest as
 * lowercase hex. md5, encode and hash differ only in the algorithm they pick.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests of UTF-8 text: MD5 for ids, cache keys and playlist contents, SHA-256 for signatures.
 */
public class HashUtil {

    public static String md5(String text) {
        return digest("MD5", text);
    }

    /**
     * The user name as sent in the User-Agent: its MD5, so the name itself is not sent.
     */
    public static String encode(String text) {
        return md5(text);
    }

    public static String hash(String text) {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            // getInstance returns a new digest object on each call, so concurrent callers share no
            // digest state.
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as "ff". %02x pads each
                // byte to two digits, which makes an MD5 digest 32 characters long and a SHA-256
                // digest 64.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and SHA-256 are required on every Java platform, so the checked exception is
            // rethrown unchecked instead of being declared to callers.
            throw new IllegalStateException(e);
        }
    }
}
