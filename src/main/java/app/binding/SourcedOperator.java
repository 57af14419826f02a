package app.binding;

/**
 * Operator stage that reads from a single upstream stream.
 */
public abstract class SourcedOperator<T, R> extends DataStream<R> {
	public final DataStream<T> source;

	public SourcedOperator(final DataStream<T> source) {
		super();
		// A null source fails here at construction.
		this.source = NullChecks.requireNonNull(source, "source is null");
	}
}
