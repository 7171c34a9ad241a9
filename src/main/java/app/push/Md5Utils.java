/*
 * Builds a verification hash: MD5 over the strings joined in order with secret appended last,
 * returned as 32 lowercase hex characters, or null if MD5 is unavailable.
 */
package app.push;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Classe di utilita' utilizzata per calcolare l'hash del codice di verifica
 */
public final class Md5Utils {
    public static String md5(String secret, String... strings) {
        String bb = "";
        for (String s : strings) {
            bb = bb + s;
        }

        bb = bb + secret;

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] md5 = md.digest(bb.getBytes());
            StringBuffer tmp = new StringBuffer();
            for (byte b : md5) {
                int i = b;
                // OR with 0x100 forces three hex digits, so the substring keeps two with a leading
                // zero: byte 0x0A gives "10a" → "0a", and byte -1 gives "1ff" → "ff".
                tmp.append(Integer.toHexString(0x100 | (i & 0x0FF)).substring(1, 3));
            }
            return tmp.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
