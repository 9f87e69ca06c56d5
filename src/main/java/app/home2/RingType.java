/*
 * Two ring styles; all() returns a new array holding both, in order.
 */
package app.home2;

public enum RingType {
    DEFAULT, RING;
    public static RingType[] all() {
        return new RingType[]{
                DEFAULT, RING
        };
    }
}
