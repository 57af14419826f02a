/*
 * XChaCha20 variant of the ChaCha20 engine: the key and the first 128 bits of a 192-bit nonce go
 * through hChaCha20 to form a subkey, and the last 64 nonce bits enter the block state beside the
 * counter.
 */
package app.binding;

import java.security.InvalidKeyException;
import java.util.Arrays;

public class XChaCha20Engine extends ChaCha20Base
{
    // Derives the 256-bit subkey from the key and the first 128 bits of the nonce
    public static int[] hChaCha20(int[] key,int[] nonce) {
        int[] output = new int[16];
        ChaCha20Base.setSigmaAndKey(output,key);
        output[12] = nonce[0];
        output[13] = nonce[1];
        output[14] = nonce[2];
        output[15] = nonce[3];
        // After shuffleState, words 0-3 and 12-15 make up the subkey; moving 12-15 into 4-7 lets
        // copyOf keep exactly those eight words.
        ChaCha20Base.shuffleState(output);
        output[4] = output[12];
        output[5] = output[13];
        output[6] = output[14];
        output[7] = output[15];
        return Arrays.copyOf(output,8);
    }

    @Override
    public int [] initState(int [] nonce, int counter) {
        // nonceLength is in bytes, so 24 / 4 = 6 words are required; a 3-word nonce fails and the
        // message reports a 96-bit nonce.
        if (nonce.length == nonceLength() / 4) {
            int [] state = new int[16];
            ChaCha20Base.setSigmaAndKey(state, hChaCha20(key, nonce));
            // Words 12 and 13 hold the counter and a zero; words 14 and 15 take nonce words 4 and
            // 5.
            state[12] = counter;
            state[13] = 0;
            state[14] = nonce[4];
            state[15] = nonce[5];
            return state;
        } 
        throw new IllegalArgumentException(String.format("XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", new Object[] { Integer.valueOf(nonce.length * 32) }));
    }

    @Override
    public int nonceLength() {
        return 24;
    }

    public XChaCha20Engine(byte[] key,int counter) throws InvalidKeyException {
        super(key, counter);
    }
}
