/*
 * Static helpers that reject a null value or a false condition with an unchecked exception.
 */
package app.binding;

import java.util.Objects;

public final class ArgumentChecks
{
	/**
	 * @see java.util.Objects#requireNonNull(Object)
	 */
	public static <T> T requireNonNullValue(final T value)
	{
		return Objects.requireNonNull(value);
	}
	
	public static void checkArgument(final boolean expression)
	{
		if (!expression)
		{
			throw new IllegalArgumentException();
		}
	}
}
