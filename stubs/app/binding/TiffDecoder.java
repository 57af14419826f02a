/*
 * Reads the whole stream and parses the tags of the first IFD. It fills an ARGB pixel array strip
 * by strip and hands it to a Bitmap made by the hints' factory, with photometric 0 inverting grey.
 * Compression, palette images, tiles and bit depths other than 1-bit grey or 8-bit samples throw
 * IOException, unlike Commons Imaging, which also decodes compressed, tiled and palette TIFFs.
 */
package app.binding;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Stand-in for an Android port of Commons Imaging's TIFF reader (outside code): reads the first image of an
 * uncompressed baseline TIFF (bilevel, 8-bit grey, 8-bit RGB or RGBA, chunky strips) into a Bitmap made by the
 * hints' "BUFFERED_IMAGE_FACTORY".
 */
public class TiffDecoder {
    private final byte[] data;
    private final boolean little;

    private TiffDecoder(byte[] data) throws IOException {
        this.data = data;
        if (data.length < 8 || data[0] != data[1] || (data[0] != 'I' && data[0] != 'M')) {
            throw new IOException("not a TIFF stream");
        }
        little = data[0] == 'I';
        if (u16(2) != 42) {
            throw new IOException("not a TIFF stream");
        }
    }

    public static BitmapHolder decode(InputStream in, Map<String, Object> hints) throws IOException {
        return new TiffDecoder(in.readAllBytes()).read((BufferedImageFactory) hints.get("BUFFERED_IMAGE_FACTORY"));
    }

    private BitmapHolder read(BufferedImageFactory factory) throws IOException {
        int ifd = u32(4);
        int count = u16(ifd);
        int width = 0, height = 0, bits = 1, compression = 1, photometric = 0, samples = 1, rowsPerStrip = Integer.MAX_VALUE;
        int[] offsets = null, byteCounts = null;
        for (int i = 0; i < count; i++) {
            int e = ifd + 2 + 12 * i;
            int tag = u16(e);
            int[] v = values(e);
            switch (tag) {
                case 256: width = v[0]; break;
                case 257: height = v[0]; break;
                case 258: bits = v[0]; break;
                case 259: compression = v[0]; break;
                case 262: photometric = v[0]; break;
                case 273: offsets = v; break;
                case 277: samples = v[0]; break;
                case 278: rowsPerStrip = v[0]; break;
                case 279: byteCounts = v; break;
                default: break;
            }
        }
        if (compression != 1 || offsets == null || byteCounts == null || width <= 0 || height <= 0
                || photometric > 2 || !(bits == 8 || bits == 1 && samples == 1) || samples > 4) {
            throw new IOException("unsupported TIFF: compression " + compression + ", photometric " + photometric
                    + ", " + samples + "x" + bits + " bits");
        }
        int rowBytes = (width * samples * bits + 7) / 8;
        int[] pixels = new int[width * height];
        int y = 0;
        for (int s = 0; s < offsets.length && y < height; s++) {
            int rows = Math.min(rowsPerStrip, height - y);
            if (offsets[s] + Math.min(byteCounts[s], rows * rowBytes) > data.length) {
                throw new IOException("truncated TIFF strip");
            }
            for (int r = 0; r < rows; r++, y++) {
                int row = offsets[s] + r * rowBytes;
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = pixel(row, x, bits, samples, photometric);
                }
            }
        }
        Bitmap bitmap = factory.getColorBufferedImage(width, height, samples == 4);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return new BitmapHolder(bitmap);
    }

    private int pixel(int row, int x, int bits, int samples, int photometric) {
        if (samples >= 3) {
            int p = row + x * samples;
            int alpha = samples == 4 ? data[p + 3] & 0xff : 0xff;
            return alpha << 24 | (data[p] & 0xff) << 16 | (data[p + 1] & 0xff) << 8 | data[p + 2] & 0xff;
        }
        int grey = bits == 1 ? ((data[row + x / 8] >> (7 - x % 8)) & 1) * 0xff : data[row + x * samples] & 0xff;
        if (photometric == 0) {
            grey = 0xff - grey;
        }
        return 0xff000000 | grey << 16 | grey << 8 | grey;
    }

    private int[] values(int entry) {
        int type = u16(entry + 2);
        int n = u32(entry + 4);
        int size = type == 3 ? 2 : type == 4 ? 4 : 1;
        int at = n * size <= 4 ? entry + 8 : u32(entry + 8);
        int[] v = new int[Math.max(n, 1)];
        for (int i = 0; i < n; i++) {
            v[i] = size == 2 ? u16(at + 2 * i) : size == 4 ? u32(at + 4 * i) : data[at + i] & 0xff;
        }
        return v;
    }

    private int u16(int p) {
        int a = data[p] & 0xff, b = data[p + 1] & 0xff;
        return little ? a | b << 8 : a << 8 | b;
    }

    private int u32(int p) {
        return little ? u16(p) | u16(p + 2) << 16 : u16(p) << 16 | u16(p + 2);
    }
}
