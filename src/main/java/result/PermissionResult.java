/*
 * Immutable value with two accessor styles, getX and x, that return the same fields; both
 * factories build a status-only result with a null code and granted false.
 */
package result;

/**
 * The answer to a permission prompt or the outcome of a preflight flow: a status, the request code
 * the answer belongs to (null when it belongs to none) and whether every permission was granted.
 */
public final class PermissionResult {

    public final int status;
    public final Integer code;
    public final boolean granted;

    public PermissionResult(int status, Integer code, boolean granted) {
        this.status = status;
        this.code = code;
        this.granted = granted;
    }

    public static PermissionResult of(int status) {
        return new PermissionResult(status, null, false);
    }

    public static PermissionResult fromCode(int status) {
        // Identical to of: fromCode(3) gives status 3, code null and granted false.
        return of(status);
    }

    public int getStatus() {
        return status;
    }

    public int status() {
        return status;
    }

    public Integer getCode() {
        return code;
    }

    public Integer code() {
        return code;
    }

    public boolean isGranted() {
        return granted;
    }
}
