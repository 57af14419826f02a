/*
 * Fetches a Tink keyset by master key URI and reports whether a keyset exists for that URI.
 */
package app.binding;

import com.google.crypto.tink.KeysetHandle;

import java.security.GeneralSecurityException;

public interface KeysetStore {

    KeysetHandle getKeyset(String masterKeyUri) throws GeneralSecurityException;

    boolean hasKeyset(String masterKeyUri);
}
