package app.binding;

import java.util.List;

/** Stand-in for protobuf's Internal (outside code): its ProtoList, a list that can be frozen. */
public final class MessageMerger {
    public interface ProtoList<E> extends List<E> {
        boolean isMutable();

        void makeImmutable();

        ProtoList<E> mutableCopyWithCapacity(int capacity);
    }
}
