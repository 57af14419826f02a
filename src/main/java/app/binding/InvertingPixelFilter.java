/*
 * Writes each pixel as opaque grey ARGB built from its first sample, optionally inverted as 255
 * minus the value.
 */
package app.binding;

import java.io.IOException;

public class InvertingPixelFilter extends PixelFilter {

  public final boolean inverted;

  public InvertingPixelFilter(int planes, int[] bits, int byteOrder, int size, int bitsWritten,
      boolean inverted) {
    super(planes, bits, byteOrder, size, bitsWritten);
    this.inverted = inverted;
  }

  @Override
  public void apply(PixelWriter writer, int[] bits, int x, int y) throws WrappedException, IOException {
    int luminance = bits[0];
    if (inverted) {
      luminance = 255 - luminance;
    }
    int rgb = luminance;
    // The two shift-ORs copy the 8-bit value into green and red, e.g. 0x40 becomes 0xFF404040 once
    // alpha is set.
    rgb |= rgb << 8;
    rgb |= rgb << 8;
    rgb |= 0xFF000000;
    writer.writePixel(x, y, rgb);
  }
}
