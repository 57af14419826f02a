/*
 * Reads the whole Ogg Speex stream, then rebuilds packets from the Ogg lacing values, where a
 * lacing value of 255 continues a packet. The first packet's header sets the rate, channels and
 * frames per packet, the second packet is skipped, and each later packet decodes to one block of
 * 16-bit PCM. A 44-byte WAVE header is written ahead of the PCM. The format argument is never
 * read, so WAVE output is always written.
 */
package app.binding;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StreamCorruptedException;

/**
 * Stand-in for a stream form of JSpeex's command-line decoder (outside code): reads an Ogg Speex stream and writes
 * 16-bit PCM as a WAVE file, the format (2) that every caller asks for. The codec is Debian's JSpeex
 * (org.xiph.speex.SpeexDecoder).
 */
public class SpeexDecoder {
    public void decode(DataInputStream in, OutputStream out, int format) throws IOException {
        byte[] ogg = in.readAllBytes();
        ExposedByteArrayOutputStream pcm = new ExposedByteArrayOutputStream();
        ExposedByteArrayOutputStream packet = new ExposedByteArrayOutputStream();
        org.xiph.speex.SpeexDecoder codec = null;
        int packets = 0, frames = 1, rate = 0, channels = 1;
        byte[] frame = new byte[2 * 2 * 640 * 10];
        int pos = 0;
        while (pos + 27 <= ogg.length) {
            if (ogg[pos] != 'O' || ogg[pos + 1] != 'g' || ogg[pos + 2] != 'g' || ogg[pos + 3] != 'S') {
                throw new StreamCorruptedException("no Ogg page at " + pos);
            }
            int segments = ogg[pos + 26] & 0xff;
            int data = pos + 27 + segments;
            for (int i = 0; i < segments; i++) {
                int len = ogg[pos + 27 + i] & 0xff;
                if (data + len > ogg.length) {
                    throw new StreamCorruptedException("truncated Ogg page");
                }
                packet.write(ogg, data, len);
                data += len;
                if (len == 255) {
                    continue;
                }
                byte[] p = packet.getBuffer();
                int size = packet.size();
                if (packets == 0) {
                    if (size < 68 || !new String(p, 0, 5, "US-ASCII").equals("Speex")) {
                        throw new StreamCorruptedException("no Speex header");
                    }
                    rate = readInt(p, 36);
                    channels = readInt(p, 48);
                    frames = Math.max(1, readInt(p, 64));
                    codec = new org.xiph.speex.SpeexDecoder();
                    if (!codec.init(readInt(p, 40), rate, channels, true)) {
                        throw new StreamCorruptedException("unsupported Speex mode");
                    }
                } else if (packets > 1) {
                    codec.processData(p, 0, size);
                    for (int j = 1; j < frames; j++) {
                        codec.processData(false);
                    }
                    int n = codec.getProcessedData(frame, 0);
                    pcm.write(frame, 0, n);
                }
                packets++;
                packet.reset();
            }
            pos = data;
        }
        if (codec == null) {
            throw new StreamCorruptedException("empty Speex stream");
        }
        byte[] h = new byte[44];
        System.arraycopy("RIFF".getBytes("US-ASCII"), 0, h, 0, 4);
        writeInt(h, 4, 36 + pcm.size());
        System.arraycopy("WAVEfmt ".getBytes("US-ASCII"), 0, h, 8, 8);
        writeInt(h, 16, 16);
        h[20] = 1;
        h[22] = (byte) channels;
        writeInt(h, 24, rate);
        writeInt(h, 28, rate * channels * 2);
        h[32] = (byte) (channels * 2);
        h[34] = 16;
        System.arraycopy("data".getBytes("US-ASCII"), 0, h, 36, 4);
        writeInt(h, 40, pcm.size());
        out.write(h);
        out.write(pcm.getBuffer(), 0, pcm.size());
        out.flush();
    }

    private static int readInt(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    private static void writeInt(byte[] b, int off, int v) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (v >> (8 * i));
        }
    }
}
