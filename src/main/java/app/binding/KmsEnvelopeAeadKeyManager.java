package app.binding;

import java.security.GeneralSecurityException;

/** This key manager generates new {@code KmsEnvelopeAeadKey} keys and produces new instances of {@code KmsEnvelopeAead}. */
public class KmsEnvelopeAeadKeyManager extends KeyManagerBase<KmsEnvelopeAeadKey>{
  public KmsEnvelopeAeadKeyManager() {
    super(KmsEnvelopeAeadKey.class,
        new KeyManagerBase.PrimitiveFactory<Aead, KmsEnvelopeAeadKey>(Aead.class) {
          @Override
          public Aead createPrimitive(KmsEnvelopeAeadKey key) throws GeneralSecurityException {
            // The key carries only parameters: its KEK URI picks the KMS client and remote AEAD,
            // and its DEK template goes to the envelope AEAD.
            String remoteKeyUri = key.getParams().getKekUri();
            Aead remote = KmsClients.get(remoteKeyUri).getAead(remoteKeyUri);
            return new KmsEnvelopeAead(key.getParams().getDekTemplate(), remote);
          }
        });
  }

  @Override
  public String getKeyTypeUrl() {
    return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
  }

  @Override
  public KeyData.KeyMaterialType getKeyMaterialType() {
    // REMOTE: the key-encryption key stays in the KMS, not in this key.
    return KeyData.KeyMaterialType.REMOTE;
  }

  public int getVersion() {
    return 0;
  }

  @Override
  public KmsEnvelopeAeadKey parseKey(ByteString byteString) throws InvalidProtocolBufferException {
    return KmsEnvelopeAeadKey.parseFrom(byteString,
        ExtensionRegistry.getEmptyRegistry());
  }

  @Override
  public void validateKey(KmsEnvelopeAeadKey key) throws GeneralSecurityException {
    // Checks the key's version against getVersion(), which is 0.
    KeyValidator.validateVersion(key.getVersion(), getVersion());
  }

  @Override
  public KeyManagerBase.KeyFactory<KmsEnvelopeAeadKeyFormat, KmsEnvelopeAeadKey> getKeyFactory() {
    return new KeyManagerBase.KeyFactory<KmsEnvelopeAeadKeyFormat, KmsEnvelopeAeadKey>(KmsEnvelopeAeadKeyFormat.class) {
      // Any format is accepted; nothing is checked before createKey.
      @Override
      public void validateKeyFormat(KmsEnvelopeAeadKeyFormat format) throws GeneralSecurityException {
      }

      @Override
      public KmsEnvelopeAeadKeyFormat parseKeyFormat(ByteString byteString) throws InvalidProtocolBufferException {
        return KmsEnvelopeAeadKeyFormat.parseFrom(
            byteString, ExtensionRegistry.getEmptyRegistry());
      }

      @Override
      public KmsEnvelopeAeadKey createKey(KmsEnvelopeAeadKeyFormat format) throws GeneralSecurityException {
        // The format becomes the key's params unchanged, stamped with this manager's version.
        return KmsEnvelopeAeadKey.newBuilder()
            .setParams(format)
            .setVersion(KmsEnvelopeAeadKeyManager.this.getVersion())
            .build();
      }
    };
  }

  /**
   * newKeyAllowed is passed to the registry together with a fresh manager.
   */
  public static void register(final boolean newKeyAllowed) throws GeneralSecurityException {
    Registry.registerKeyManager(new KmsEnvelopeAeadKeyManager(), newKeyAllowed);
  }
}
