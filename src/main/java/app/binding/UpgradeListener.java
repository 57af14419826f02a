package app.binding;

public interface UpgradeListener {
    /**
     * Called on the main thread after each check, also when it failed (hasUpgrade false).
     */
    void onUpgradeResult(boolean hasUpgrade, UpgradeInfo info);
}
