/*
 * Turns a key into eight little-endian words and supplies the ChaCha20 rounds; unlike Tink, the
 * constructor neither checks for a 32-byte key nor keeps initialCounter.
 */
package app.binding;

import java.security.InvalidKeyException;

/** Stand-in for Tink's ChaCha20Base (outside code, package-private there): the ChaCha20 state set-up and rounds (RFC 8439). */
public abstract class ChaCha20Base {
    public final int[] key;

    public ChaCha20Base(byte[] key, int initialCounter) throws InvalidKeyException {
        this.key = new int[8];
        for (int i = 0; i < 8; i++) {
            this.key[i] = (key[4 * i] & 0xff) | (key[4 * i + 1] & 0xff) << 8 | (key[4 * i + 2] & 0xff) << 16
                    | (key[4 * i + 3] & 0xff) << 24;
        }
    }

    public abstract int[] initState(int[] nonce, int counter);

    public abstract int nonceLength();

    /** Words 0-3 take "expand 32-byte k", words 4-11 the key. */
    public static void setSigmaAndKey(int[] state, int[] key) {
        state[0] = 0x61707865;
        state[1] = 0x3320646e;
        state[2] = 0x79622d32;
        state[3] = 0x6b206574;
        System.arraycopy(key, 0, state, 4, 8);
    }

    /** The 20 rounds, without adding the input back. */
    public static void shuffleState(int[] state) {
        for (int i = 0; i < 10; i++) {
            quarterRound(state, 0, 4, 8, 12);
            quarterRound(state, 1, 5, 9, 13);
            quarterRound(state, 2, 6, 10, 14);
            quarterRound(state, 3, 7, 11, 15);
            quarterRound(state, 0, 5, 10, 15);
            quarterRound(state, 1, 6, 11, 12);
            quarterRound(state, 2, 7, 8, 13);
            quarterRound(state, 3, 4, 9, 14);
        }
    }

    static void quarterRound(int[] x, int a, int b, int c, int d) {
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 16);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 12);
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 8);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 7);
    }
}
