package app.binding;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultDataSource (outside code): its Factory keeps the context. */
public final class DefaultDataProvider {
    public static final class Factory implements DataProvider.Factory {
        public final Context context;

        public Factory(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
