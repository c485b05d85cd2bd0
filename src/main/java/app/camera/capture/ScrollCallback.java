package app.camera.capture;

import java.security.MessageDigest;

/**
 * Adds what identifies a value to a cache key digest, so that entries made for other values do
 * not match.
 */
public interface ScrollCallback {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
