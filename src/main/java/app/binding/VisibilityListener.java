package app.binding;

public abstract class VisibilityListener {

  public abstract void onChanged(boolean visible);
}
