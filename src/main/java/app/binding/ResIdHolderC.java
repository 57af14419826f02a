package app.binding;

public final class ResIdHolderC {
    /**
     * Literal ints, so these do not follow regenerated resource ids.
     */
    public static final int primaryResId = 2131951942;
    public static final int secondaryResId = 2131951943;
}
