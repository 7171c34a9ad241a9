/*
 * Encodes an application id with the key field of a new IdGenerator, rejecting null before any
 * encoding starts.
 */
package app.cast2;

public final class AppIdResolver {
    public static String resolveAppId(String str) throws IllegalArgumentException {
        if (str == null) {
            throw new IllegalArgumentException("applicationId cannot be null");
        }
        IdGenerator idGenerator = new IdGenerator();
        return IdEncoder.encode(new IdEncoder(str, idGenerator.key));
    }

}
