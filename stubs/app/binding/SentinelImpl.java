package app.binding;

/** Stand-in (outside code, origin unidentified): the shared fallback Sentinel. */
public class SentinelImpl implements Sentinel {
}
