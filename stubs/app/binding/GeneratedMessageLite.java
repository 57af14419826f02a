package app.binding;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for protobuf-lite's GeneratedMessageLite (outside code): messages made and built through dynamicMethod. It
 * carries no wire-format parser: empty bytes parse to a new message, and other bytes are refused.
 */
public abstract class GeneratedMessageLite<M extends GeneratedMessageLite<M, B>, B extends GeneratedMessageLite.MessageBuilder<M, B>>
        implements MessageLite {
    private static final Map<Class<?>, Object> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public enum MethodToInvoke {
        GET_MEMOIZED_IS_INITIALIZED, SET_MEMOIZED_IS_INITIALIZED, BUILD_MESSAGE_INFO, NEW_MUTABLE_INSTANCE,
        NEW_BUILDER, GET_DEFAULT_INSTANCE, GET_PARSER
    }

    public abstract Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1);

    @SuppressWarnings("unchecked")
    public final B createBuilder() {
        return (B) dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
    }

    @SuppressWarnings("unchecked")
    public static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, ByteString data,
            ExtensionRegistry registry) throws InvalidProtocolBufferException {
        if (!data.isEmpty()) {
            throw new InvalidProtocolBufferException("No wire-format parser in this build.");
        }
        return (T) defaultInstance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
    }

    /**
     * The info string is dropped and the objects array is returned as it is, where protobuf builds
     * a message-info record from both.
     */
    public static Object newMessageInfo(MessageLite defaultInstance, String info, Object[] objects) {
        return objects;
    }

    public static <T extends GeneratedMessageLite<?, ?>> void registerDefaultInstance(Class<T> clazz, T defaultInstance) {
        DEFAULT_INSTANCES.put(clazz, defaultInstance);
    }

    /** Builds a message by changing a copy of it. */
    public abstract static class MessageBuilder<M extends GeneratedMessageLite<M, B>, B extends MessageBuilder<M, B>> {
        public final M defaultInstance;
        public M instance;
        private boolean copied;

        public MessageBuilder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = defaultInstance;
        }

        @SuppressWarnings("unchecked")
        public final void copyOnWrite() {
            if (!copied) {
                instance = (M) defaultInstance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
                copied = true;
            }
        }

        /**
         * Returns the working instance with no initialization check and without freezing it,
         * unlike protobuf's build, which checks and freezes the message.
         */
        public M build() {
            return instance;
        }
    }

    /** A parser that parses through the default instance. */
    public static class DefaultInstanceBasedParser<T extends GeneratedMessageLite<T, ?>> implements Parser<T> {
        public final T defaultInstance;

        public DefaultInstanceBasedParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }
}
