package app.binding;

import io.reactivex.observers.DisposableObserver;

/**
 * Root of the request observers; being a Disposable, a subscription can be added to an activity's
 * disposables.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {
}
