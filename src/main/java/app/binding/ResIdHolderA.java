package app.binding;

public final class ResIdHolderA {
    /**
     * Held as a literal int, so it does not follow regenerated resource ids.
     */
    public static final int resId = 2131099714;
}
