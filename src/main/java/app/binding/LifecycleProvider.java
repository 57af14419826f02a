package app.binding;

@Deprecated
public interface LifecycleProvider extends Event {

    androidx.lifecycle.u2bf getLifecycle();

}
