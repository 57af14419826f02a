/*
 * Copies a query cursor into an in-memory MatrixCursor and looks up column indexes, retrying a
 * missing name in backtick-quoted form before giving up.
 */
package app.binding;

import android.database.Cursor;
import android.database.MatrixCursor;

import java.util.Arrays;

public class CursorUtil {
	/**
	 * Rows are copied from the cursor's current position onward, so a fresh cursor yields every
	 * row; each value keeps its cursor type (long, double, String, byte[] or null), and any other
	 * type from getType throws IllegalStateException.
	 */
	public static Cursor copyCursor(Cursor c) {
		try {
			MatrixCursor copy = new MatrixCursor(c.getColumnNames(), c.getCount());
			while (c.moveToNext()) {
				Object[] array = new Object[c.getColumnCount()];
				for (int i = 0; i < c.getColumnCount(); i++) {
					int type = c.getType(i);
					switch(type) {
						case Cursor.FIELD_TYPE_NULL:
							array[i] = null;
							break;
						case Cursor.FIELD_TYPE_INTEGER:
							array[i] = c.getLong(i);
							break;
						case Cursor.FIELD_TYPE_FLOAT:
							array[i] = c.getDouble(i);
							break;
						case Cursor.FIELD_TYPE_STRING:
							array[i] = c.getString(i);
							break;
						case Cursor.FIELD_TYPE_BLOB:
							array[i] = c.getBlob(i);
							break;
						default:
							throw new IllegalStateException();
					}
				}
				copy.addRow(array);
			}
			return copy;
		} finally {
			// The source is closed even when copying throws, so callers must not use it
			// afterwards; only the returned copy stays open.
			c.close();
		}
	}

	public static int getColumnIndex(Cursor c, String name) {
		int index = c.getColumnIndex(name);
		if (index >= 0) {
			return index;
		}
		// The quoted form, e.g. `name`, is tried only when the plain name is not found.
		index = c.getColumnIndex("`" + name + "`");
		if (index >= 0) {
			return index;
		}
		// fallbackColumnIndex returns -1, so an unmatched name ends here with -1.
		return fallbackColumnIndex(c, name);
	}

	public static int getColumnIndexOrThrow(Cursor c, String name) {
		final int index = getColumnIndex(c, name);
		if (index >= 0) {
			return index;
		}
		// If reading the column names fails, the message lists no columns rather than replacing
		// the missing-column error.
		String availableColumns = "";
		try {
			availableColumns = Arrays.toString(c.getColumnNames());
		} catch (Exception e) {
		}
		throw new IllegalArgumentException(
				"column '" + name + "' does not exist. Available columns: "
						+ availableColumns);
	}

	public static int fallbackColumnIndex(Cursor c, String name) {
        return -1;
	}
}
