/*
 * Declares one shared fallback Sentinel, created when the interface initializes.
 */
package app.binding;

public interface Sentinel {
    static final Sentinel fallback = new SentinelImpl();
}
