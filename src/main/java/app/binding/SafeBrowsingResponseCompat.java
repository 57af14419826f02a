package app.binding;

public abstract class SafeBrowsingResponseCompat {

  public abstract void showInterstitial(boolean allowReporting);
}
