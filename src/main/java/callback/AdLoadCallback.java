package callback;

/**
 * Told once an ad load has ended, whether an ad came or not.
 */
public interface AdLoadCallback {
    void onComplete();
}
