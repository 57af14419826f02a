package app.binding;

import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;

import com.ixbevan.star.wars.DictApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A sound of a dictionary: an http(s) URL is played from the network; any other path (e.g.
 * "sound://hello.mp3") is the key of a resource in the dictionary's .mdd files ("\hello.mp3"),
 * handed to the player as it is, or decoded to WAVE when it is Speex (".spx").
 */
public class UriDataSource implements DataSource {
    public final String dictPath;
    public final Uri uri;
    /** The sound's bytes once they were read from the dictionary. */
    public byte[] data;

    public UriDataSource(String dictPath, Uri uri) {
        this.dictPath = dictPath;
        this.uri = uri;
    }

    @Override
    public void open(MediaPlayer player) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            player.setDataSource(uri.toString());
            return;
        }
        MdxDictionary dictionary = DictApplication.getInstance().getDictionary(dictPath);
        InputStream in = dictionary == null ? null : dictionary.getResource(UriUtils.keyOf(uri));
        if (in == null) {
            throw new FileNotFoundException(uri + " is not in " + dictPath);
        }
        data = readAll(in);
        if (UriUtils.keyOf(uri).endsWith(".spx")) {
            // MediaPlayer has no Speex decoder: the Ogg Speex becomes WAVE, as on the word pages.
            ByteArrayOutputStream wave = new ByteArrayOutputStream();
            new SpeexDecoder().decode(new DataInputStream(new ByteArrayInputStream(data)), wave, 2);
            data = wave.toByteArray();
        }
        player.setDataSource(new BytesMediaDataSource(data));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static final class BytesMediaDataSource extends MediaDataSource {
        private final byte[] bytes;

        BytesMediaDataSource(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public int readAt(long position, byte[] buffer, int offset, int size) {
            if (position >= bytes.length) {
                return -1;
            }
            int n = (int) Math.min(size, bytes.length - position);
            System.arraycopy(bytes, (int) position, buffer, offset, n);
            return n;
        }

        @Override
        public long getSize() {
            return bytes.length;
        }

        @Override
        public void close() {
        }
    }
}
