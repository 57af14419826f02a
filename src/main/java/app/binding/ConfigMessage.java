/*
 * Protocol Buffers lite message with an int field (number 1) and a nested ParamsMessage field
 * (number 2). It is built through Builder or parsed from a ByteString. The protobuf runtime drives
 * it through dynamicMethod, which creates instances and builders, gives the field table, the
 * shared default instance and a lazily made parser. The static initializer builds and registers
 * the default instance, and newBuilder, parseFrom and the Builder constructor all start from it.
 */
package app.binding;

public final class ConfigMessage extends
        GeneratedMessageLite<ConfigMessage, ConfigMessage.Builder> implements
        MessageOrBuilder {
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;

  public int getVersion() {
    return version_;
  }

  public final void setVersion(int value) {
    
    version_ = value;
  }

  public static void setVersion(ConfigMessage message, int value) {
    message.setVersion(value);
  }

  public static final int PARAMS_FIELD_NUMBER = 2;
  private ParamsMessage params_;

  public ParamsMessage getParams() {
    // An unset params field reads as ParamsMessage's default instance, never null.
    return params_ == null ? ParamsMessage.getDefaultInstance() : params_;
  }

  public final void setParams(ParamsMessage value) {
    // Throws NullPointerException on null, so params_ is null only while unset.
    value.getClass();  // minimal sanity check
    params_ = value;
    
    }

  public static void setParams(ConfigMessage message, ParamsMessage value) {
    message.setParams(value);
  }

  public static app.binding.ConfigMessage parseFrom(
          final ByteString data, final ExtensionRegistry extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }


  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
          GeneratedMessageLite.MessageBuilder<
                  app.binding.ConfigMessage, Builder> implements
          MessageOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setVersion(int value) {
      // copyOnWrite gives the builder a private copy before the change, so messages already built
      // from it stay unchanged.
      copyOnWrite();
      ConfigMessage.setVersion(instance, value);
      return this;
    }

    public Builder setParams(ParamsMessage value) {
      copyOnWrite();
      ConfigMessage.setParams(instance, value);
      return this;
    }

  }
  @Override
  @SuppressWarnings("unchecked")
  public final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ConfigMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        // These names must match the declared backing fields, which the runtime reads and writes
        // by name.
        Object[] objects = new Object[] {
                "version_",
                "params_",
        };
        String info = "";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER: only the first caller builds the parser
        // under the class lock, and later callers return it without locking.
        Parser<ConfigMessage> parser = PARSER;
        if (parser == null) {
          synchronized (ConfigMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<ConfigMessage>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Always reports the message as initialized, so build and parse never fail a
        // required-field check.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final app.binding.ConfigMessage DEFAULT_INSTANCE;
  static {
    ConfigMessage defaultInstance = new ConfigMessage();
    DEFAULT_INSTANCE = defaultInstance;
    // Registration lets the runtime find the default instance from the class alone, once, at class
    // load.
    GeneratedMessageLite.registerDefaultInstance(
      ConfigMessage.class, defaultInstance);
  }

  public static app.binding.ConfigMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ConfigMessage> PARSER;
}
