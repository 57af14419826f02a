/*
 * Base for RxJava operators that wrap one upstream Observable and reject a null source at
 * construction.
 */
package app.binding;

import io.reactivex.Observable;

public abstract class SourcedOperator<T, R> extends Observable<R> {
	public final Observable<T> source;

	public SourcedOperator(final Observable<T> source) {
		super();
		this.source = NullChecks.requireNonNull(source, "source is null");
	}
}
