package app.binding;

/** Stand-in for lzo-java's LzoAlgorithm (outside code). */
public enum LzoVariant { LZO1X, LZO1Y, LZO1Z }
