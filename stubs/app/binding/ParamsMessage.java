package app.binding;

/** Stand-in for Tink's KmsEnvelopeAeadKeyFormat message (outside code): the params of a ConfigMessage. */
public final class ParamsMessage {
    private static final ParamsMessage DEFAULT_INSTANCE = new ParamsMessage();

    public static ParamsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
