package app.binding;

import io.reactivex.Observable;

/** Stand-in for RxJava's Observable (outside code): it is one. */
public abstract class DataStream<T> extends Observable<T> {
}
