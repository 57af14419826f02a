/*
 * Decodes one LZO1Y-compressed block from src into dst with a state machine. The machine
 * alternates literal runs copied from input with matches copied from earlier output. Each copy is
 * checked first against remaining input, remaining output space and the start of output. lzo.value
 * receives the number of bytes produced, on success and on every failure path.
 */
package app.binding;

import org.anarres.lzo.AbstractLzoDecompressor;
import org.anarres.lzo.LzoAlgorithm;
import org.anarres.lzo.lzo_uintp;

public class Lzo1yDecompressor extends AbstractLzoDecompressor {

    public Lzo1yDecompressor() {
        super(LzoAlgorithm.LZO1Y);
    }

    @Override
    public int decompress(byte[] src, int srcOff, int srcLen, byte[] dst, int dstOff, lzo_uintp lzo) {
        // Passes null as work memory, since block decoding needs none.
        return decompressBlock(src, srcOff, srcLen, dst, dstOff, lzo, null);
    }

    /**
     * Returns 0 when exactly all input was consumed, -8 when input is left over,
     * -4 when the input ended before the stream did, -5 when the output buffer is
     * too small and -6 when a match refers to data before the start of the output.
     */
    public static int decompressBlock(byte[] src, int srcLo, int srcLen, byte[] dst, int dstLo, lzo_uintp lzo, Object workMem) {
        int m_pos = 0;
        int state = 0;
        int t = 0;
        // srcHi is exclusive. dstHi is the whole array length, so output may run to the end of dst
        // whatever dstLo is.
        int srcHi = srcLo + srcLen;
        // Kept so the produced byte count and the lowest legal match source can be computed.
        int dstLo0 = dstLo;
        int dstHi = dst.length;

        int i = srcLo;
        // Reset first so that an empty input, rejected with -4 right away, reports zero bytes.
        lzo.value = 0;
        if (i >= srcHi) {
            return -4;
        }
        // A first byte above 17 encodes an initial literal run of that value minus 17. For
        // example, 22 copies five literals and moves to state 3. Runs shorter than 4 go to state
        // 6, after which the next byte must be a match.
        if ((src[i] & 0xFF) > 17) {
            t = (src[i++] & 0xFF) - 17;
            if (t < 4) {
                state = 6;
            } else {
                if (t > dstHi - dstLo) {
                    return failed(-5, lzo, dstLo - dstLo0);
                }
                if (t > srcHi - i) {
                    return failed(-4, lzo, dstLo - dstLo0);
                }
                do {
                    dst[dstLo++] = src[i++];
                } while (--t > 0);
                state = 3;
            }
        }
        // States: 0 literal run, 3 after a literal run, 4 match with t already read,
        // 5 trailing literals of the last instruction, 6 trailing literals with t known, 2 end of stream.
        loop:
        for (;;) {
            switch (state) {
                case 0:
                    if (i >= srcHi) {
                        return failed(-4, lzo, dstLo - dstLo0);
                    }
                    // Bytes of 16 and above are match instructions, handled in state 4 with t
                    // already read. Smaller bytes give a literal run length.
                    t = src[i++] & 0xFF;
                    if (t >= 16) {
                        state = 4;
                        continue loop;
                    }
                    if (t == 0) {
                        // Each extra zero byte adds 255, then the next byte adds 15 plus its
                        // value. An instruction 0 followed by 0 and 5 gives 255 + 20 = 275, then
                        // 278 literals after the +3. Checking output space inside the loop keeps t
                        // from growing past what could ever fit.
                        while (i < srcHi && src[i] == 0) {
                            t += 255;
                            i++;
                            if (t > dstHi - dstLo) {
                                return failed(-5, lzo, dstLo - dstLo0);
                            }
                        }
                        if (i >= srcHi) {
                            return failed(-4, lzo, dstLo - dstLo0);
                        }
                        t += (15 + (src[i++] & 0xFF));
                    }
                    // Short forms therefore copy 4 to 18 literals. An instruction of 1 copies 4.
                    t += 3;
                    if (t > dstHi - dstLo) {
                        return failed(-5, lzo, dstLo - dstLo0);
                    }
                    if (t > srcHi - i) {
                        return failed(-4, lzo, dstLo - dstLo0);
                    }
                    do {
                        dst[dstLo++] = src[i++];
                    } while (--t > 0);
                    // fall through
                case 3:
                    if (i >= srcHi) {
                        return failed(-4, lzo, dstLo - dstLo0);
                    }
                    t = src[i++] & 0xFF;
                    // Right after a literal run, a byte below 16 is a fixed three-byte match with
                    // a distance of at least 1025. An instruction of 4 followed by 2 gives a
                    // distance of 1025 + 1 + 8 = 1034.
                    if (t < 16) {
                        if (i >= srcHi) {
                            return failed(-4, lzo, dstLo - dstLo0);
                        }
                        m_pos = dstLo - 1025 - (t >> 2) - ((src[i++] & 0xFF) << 2);
                        if (m_pos < dstLo0) {
                            return failed(-6, lzo, dstLo - dstLo0);
                        }
                        if (3 > dstHi - dstLo) {
                            return failed(-5, lzo, dstLo - dstLo0);
                        }
                        dst[dstLo++] = dst[m_pos++];
                        dst[dstLo++] = dst[m_pos++];
                        dst[dstLo++] = dst[m_pos++];
                        // State 5 reads the trailing literal count from the low bits of the
                        // instruction two bytes back.
                        state = 5;
                        continue loop;
                    }
                    state = 4;
                    continue loop;

                case 4:
                    // One offset byte follows. An instruction of 116 with offset byte 3 gives a
                    // distance of 1 + 1 + 12 = 14 and a length of 7 - 3 + 2 = 6.
                    if (t >= 64) {
                        if (i >= srcHi) {
                            return failed(-4, lzo, dstLo - dstLo0);
                        }
                        m_pos = dstLo - 1 - (t >> 2 & 3) - ((src[i++] & 0xFF) << 2);
                        t = (t >> 4) - 3;
                    } else if (t >= 32) {
                        // The length sits in the low five bits, and a zero length is extended like
                        // literal runs but with a base of 31. The distance is 1 plus the first
                        // following byte shifted right by two plus the second byte times 64. The
                        // first byte's low two bits are left for the trailing literal count.
                        t &= 31;
                        if (t == 0) {
                            while (i < srcHi && src[i] == 0) {
                                t += 255;
                                i++;
                                if (t > dstHi - dstLo) {
                                    return failed(-5, lzo, dstLo - dstLo0);
                                }
                            }
                            if (i >= srcHi) {
                                return failed(-4, lzo, dstLo - dstLo0);
                            }
                            t += (src[i++] & 0xFF) + 31;
                        }
                        if (srcHi - i < 2) {
                            return failed(-4, lzo, dstLo - dstLo0);
                        }
                        m_pos = dstLo - 1 - (((src[i] & 0xFF) >> 2) + ((src[i + 1] & 0xFF) << 6));
                        i += 2;
                    } else if (t >= 16) {
                        // Bit 3 of the instruction adds 16384 to the distance. The low three bits
                        // hold the length, extended with a base of 7 when zero.
                        m_pos = dstLo - ((t & 8) << 11);
                        t &= 7;
                        if (t == 0) {
                            while (i < srcHi && src[i] == 0) {
                                t += 255;
                                i++;
                                if (t > dstHi - dstLo) {
                                    return failed(-5, lzo, dstLo - dstLo0);
                                }
                            }
                            if (i >= srcHi) {
                                return failed(-4, lzo, dstLo - dstLo0);
                            }
                            t += (src[i++] & 0xFF) + 7;
                        }
                        if (srcHi - i < 2) {
                            return failed(-4, lzo, dstLo - dstLo0);
                        }
                        m_pos -= ((src[i] & 0xFF) >> 2) + ((src[i + 1] & 0xFF) << 6);
                        i += 2;
                        // A zero distance marks the end of the stream.
                        if (m_pos == dstLo) {
                            state = 2;
                            break loop;
                        }
                        // The final distance is at least 16384. An instruction of 17 followed by 4
                        // and 0 gives 1 + 16384 = 16385 with length 1 + 2 = 3.
                        m_pos -= 0x4000;
                    } else {
                        if (i >= srcHi) {
                            return failed(-4, lzo, dstLo - dstLo0);
                        }
                        // Only reached from state 6, so this is the two-byte match that may follow
                        // trailing literals. Its distance is 1 + (t >> 2) + next byte × 4.
                        m_pos = dstLo - 1 - (t >> 2) - ((src[i++] & 0xFF) << 2);
                        if (m_pos < dstLo0) {
                            return failed(-6, lzo, dstLo - dstLo0);
                        }
                        if (2 > dstHi - dstLo) {
                            return failed(-5, lzo, dstLo - dstLo0);
                        }
                        dst[dstLo++] = dst[m_pos++];
                        dst[dstLo++] = dst[m_pos++];
                        state = 5;
                        continue loop;
                    }
                    // Copying runs byte by byte, so when the distance is shorter than the length
                    // the source overlaps fresh output and repeats it. A distance of 1 and a
                    // length of 5 repeat the last byte five times.
                    t += 2;
                    if (m_pos < dstLo0) {
                        return failed(-6, lzo, dstLo - dstLo0);
                    }
                    if (t > dstHi - dstLo) {
                        return failed(-5, lzo, dstLo - dstLo0);
                    }
                    do {
                        dst[dstLo++] = dst[m_pos++];
                    } while (--t > 0);
                    // fall through
                case 5:
                    // The byte two back is the instruction itself for one-offset-byte forms and
                    // the first offset byte for two-byte forms. Its low two bits give 0 to 3
                    // trailing literals, and zero means a new literal-run instruction follows.
                    t = src[i - 2] & 3;
                    if (t == 0) {
                        state = 0;
                        continue loop;
                    }
                    // fall through
                case 6:
                    if (t > dstHi - dstLo) {
                        return failed(-5, lzo, dstLo - dstLo0);
                    }
                    if (t > srcHi - i) {
                        return failed(-4, lzo, dstLo - dstLo0);
                    }
                    do {
                        dst[dstLo++] = src[i++];
                    } while (--t > 0);
                    if (i >= srcHi) {
                        return failed(-4, lzo, dstLo - dstLo0);
                    }
                    // After trailing literals the next byte is always decoded as a match in state
                    // 4, never as a literal run.
                    t = src[i++] & 0xFF;
                    state = 4;
                    continue;

                default:
                    throw new IllegalStateException("Illegal state " + state);
            }
        }

        // The loop is left only by the end marker, which sets state 2.
        if (state != 0 && state != 2) {
            throw new IllegalStateException("Illegal state " + state);
        }

        lzo.value = dstLo - dstLo0;
        // After the end marker, leftover input gives -8 while the written count is still reported.
        return i == srcHi ? 0 : (i < srcHi ? -8 : -4);
    }

    /**
     * Records how many bytes were written before the failure, so callers can inspect partial
     * output.
     */
    private static int failed(int code, lzo_uintp lzo, int produced) {
        lzo.value = produced;
        return code;
    }
}
