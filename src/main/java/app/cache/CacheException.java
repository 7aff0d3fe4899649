/*
 * Checked exception that UserPropertySync throws when the analytics SDK is missing.
 */
package app.cache;

public class CacheException extends Exception {
    public CacheException(String message) {
        super(message);
    }

    public CacheException(String message, Exception cause) {
        super(message, cause);
    }
}
