package app.binding;

import io.reactivex.functions.Function;

/**
 * Maps a server reply to another value inside an Rx chain.
 */
public interface ResponseMapper<T, R> extends Function<T, R> {
}
