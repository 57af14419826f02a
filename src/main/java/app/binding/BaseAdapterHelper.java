package app.binding;

/** Base of the rows that list adapters read from the database. */
public class BaseAdapterHelper {
}
