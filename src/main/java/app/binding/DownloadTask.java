package app.binding;

/** One sound to play, under its key, with the factory of its data source. */
public class DownloadTask {
    public final String key;
    public final DataSource.Factory factory;

    private DownloadTask(String key, DataSource.Factory factory) {
        this.key = key;
        this.factory = factory;
    }

    public static class Builder {
        private final DataSource.Factory factory;

        public Builder(DataSource.Factory factory) {
            this.factory = factory;
        }

        public DownloadTask build(String key) {
            return new DownloadTask(key, factory);
        }
    }
}
