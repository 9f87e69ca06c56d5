package callback;

/**
 * Told once a full-screen ad is over (closed, failed, or never shown), so the caller's action can go
 * on.
 */
public interface AdCompletionCallback {
    void onComplete();
}
