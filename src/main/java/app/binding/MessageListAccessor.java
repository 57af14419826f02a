/*
 * Reads, freezes and merges list-valued fields of message objects, addressing each field by a raw
 * offset through UnsafeUtil. ArrayListAccessor handles fields whose list may be plain,
 * unmodifiable, lazy-string, primitive or ProtoList-backed, and swaps in a new list object
 * whenever one must be grown or copied; ProtoListAccessor expects each field to hold a
 * MessageMerger.ProtoList and works from its mutable or frozen state. Both write any replacement
 * back to the same offset, so a list reference taken before a call may no longer be the field's
 * value afterwards.
 */
package app.binding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Helper to access list fields of messages at a given field offset. */
public abstract class MessageListAccessor {
  /** Returns mutable list instance. */
  public abstract <L> List<L> mutableList(Object message, long offset);

  public abstract void makeImmutable(Object message, long offset);

  public abstract <L> void mergeList(Object destination, Object source, long offset);

  /**
   * Dispatches on the runtime type of the stored list; the field must already hold a list, since
   * every path calls a method on it.
   */
  public static final class ArrayListAccessor extends MessageListAccessor {

    // Class of the lists returned by Collections.unmodifiableList.
    public static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    public ArrayListAccessor() {}

    @Override
    @SuppressWarnings("unchecked")
    public <E> List<E> mutableList(Object message, long offset) {
      // Ten is the starting capacity used when the field's list is empty and is replaced.
      return mutableListWithCapacity(message, offset, 10);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void makeImmutable(Object message, long offset) {
      List<?> list = (List<?>) UnsafeUtil.getObject(message, offset);
      // A lazy string list is replaced by its unmodifiable view, which is written back at the end.
      if (list instanceof LazyStringList) {
        list = ((LazyStringList) list).getUnmodifiableView();
      } else {
        if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
          // already unmodifiable
          return;
        } else if (list instanceof ProtobufList && list instanceof MessageMerger.ProtoList) {
          MessageMerger.ProtoList<?> plist = (MessageMerger.ProtoList<?>) list;
          if (plist.isMutable()) {
            plist.makeImmutable();
          }
          return;
        } else {
          // Any other list, including a mutable ArrayList, is wrapped, so later writes must go
          // through mutableList, which copies the wrapper.
          list = Collections.unmodifiableList(list);
        }
      }
      UnsafeUtil.putObject(message, offset, list);
    }

    @SuppressWarnings("unchecked")
    public static <E> List<E> listAt(Object message, long offset) {
      return (List<E>) UnsafeUtil.getObject(message, offset);
    }

    /** Appends the source list to the destination list at {@code offset}. */
    @Override
    public <E> void mergeList(Object destination, Object source, long offset) {
      List<E> sourceList = listAt(source, offset);
      // Makes the destination mutable with room for the source; an empty destination is already
      // swapped for a new empty list here, which the write below then replaces.
      List<E> destinationList = mutableListWithCapacity(destination, offset, sourceList.size());
      int size = destinationList.size();
      int size2 = sourceList.size();
      if ((size > 0) && (size2 > 0)) {
        destinationList.addAll(sourceList);
      }
      // When the destination was empty the source list object itself is stored, so both messages
      // then hold one shared list; for example destination [x] and source [a, b] give [x, a, b],
      // while an empty destination simply takes the source list.
      List<E> merged = (size > 0) ? destinationList : sourceList;
      UnsafeUtil.putObject(destination, offset, merged);
    }

    /** Returns a mutable list at {@code offset} with room for {@code additionalCapacity} more elements. */
    @SuppressWarnings("unchecked")
    public static <L> List<L> mutableListWithCapacity(Object message, long offset, int additionalCapacity) {
      // Non-empty lists matching no case below, such as a plain ArrayList or a mutable ProtoList,
      // are returned as is without reserving the extra capacity.
      List<L> list = listAt(message, offset);
      // An empty list is swapped for a fresh one of the same kind instead of being modified.
      if (list.isEmpty()) {
        if (list instanceof LazyStringList) {
          list = (List<L>) new LazyStringArrayList(additionalCapacity);
        } else if (list instanceof ProtobufList && list instanceof MessageMerger.ProtoList) {
          list = ((MessageMerger.ProtoList<L>) list).mutableCopyWithCapacity(additionalCapacity);
        } else {
          list = new ArrayList<>(additionalCapacity);
        }
        UnsafeUtil.putObject(message, offset, list);
      } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
        // An unmodifiable wrapper is copied: three elements with additionalCapacity 2 give an
        // ArrayList of capacity 5.
        ArrayList<L> newList = new ArrayList<>(list.size() + additionalCapacity);
        newList.addAll(list);
        list = newList;
        UnsafeUtil.putObject(message, offset, list);
      } else if (list instanceof PrimitiveNonBoxingCollection) {
        // A PrimitiveNonBoxingCollection is copied into a LazyStringArrayList sized the same way.
        LazyStringArrayList lazyList = new LazyStringArrayList(list.size() + additionalCapacity);
        lazyList.addAll((PrimitiveNonBoxingCollection) list);
        list = (List<L>) lazyList;
        UnsafeUtil.putObject(message, offset, list);
      } else if (list instanceof ProtobufList && list instanceof MessageMerger.ProtoList) {
        MessageMerger.ProtoList<L> protoList = (MessageMerger.ProtoList<L>) list;
        // A frozen ProtoList is copied with room for the extra elements; a mutable one is kept.
        if (!protoList.isMutable()) {
          list = protoList.mutableCopyWithCapacity(list.size() + additionalCapacity);
          UnsafeUtil.putObject(message, offset, list);
        }
      }
      return list;
    }
  }

  /**
   * Every field it touches must hold a MessageMerger.ProtoList, or the cast in protoListAt throws
   * ClassCastException.
   */
  public static final class ProtoListAccessor extends MessageListAccessor {

    public ProtoListAccessor() {}

    @Override
    @SuppressWarnings("unchecked")
    public <L> List<L> mutableList(Object message, long offset) {
      MessageMerger.ProtoList<L> list = protoListAt(message, offset);
      if (!list.isMutable()) {
        int size = list.size();
        // A frozen list is copied with doubled capacity, or 10 when empty: size 4 gives capacity
        // 8. A mutable list is returned unchanged.
        int newSize = (size == 0) ? 10 : size * 2;
        list = list.mutableCopyWithCapacity(newSize);
        UnsafeUtil.putObject(message, offset, list);
      }
      return list;
    }

    @Override
    public void makeImmutable(Object message, long offset) {
      MessageMerger.ProtoList<?> list = protoListAt(message, offset);
      // Freezes the list in place; the field keeps the same object.
      list.makeImmutable();
    }

    @SuppressWarnings("unchecked")
    public static <E> MessageMerger.ProtoList<E> protoListAt(Object message, long offset) {
      return (MessageMerger.ProtoList<E>) UnsafeUtil.getObject(message, offset);
    }

    @Override
    public <E> void mergeList(Object destination, Object source, long offset) {
      MessageMerger.ProtoList<E> destinationList = protoListAt(destination, offset);
      MessageMerger.ProtoList<E> sourceList = protoListAt(source, offset);

      int size = destinationList.size();
      int size2 = sourceList.size();
      // Nothing is appended when either side is empty, so an empty source leaves the destination
      // untouched even if it is frozen.
      if ((size > 0) && (size2 > 0)) {
        // A frozen destination is copied with capacity for both lists, e.g. 3 and 2 elements give
        // 5.
        if (!destinationList.isMutable()) {
          // Must make a mutable copy.
          destinationList = destinationList.mutableCopyWithCapacity(size + size2);
        }
        destinationList.addAll(sourceList);
      }

      // As in the array accessor, an empty destination takes the source list object itself.
      UnsafeUtil.putObject(destination, offset, (size > 0) ? destinationList : sourceList);
    }
  }

  /**
   * Both accessors have no instance state, so one shared instance of each serves all callers.
   */
  public static MessageListAccessor arrayAccessor() {
    return ARRAY_ACCESSOR;
  }

  public static MessageListAccessor protoAccessor() {
    return PROTO_ACCESSOR;
  }

  /** Accessor for message lists backed by plain {@link List} instances. */
  public static final MessageListAccessor ARRAY_ACCESSOR = new ArrayListAccessor();

  /** Accessor for message lists backed by a {@link MessageMerger.ProtoList}. */
  public static final MessageListAccessor PROTO_ACCESSOR = new ProtoListAccessor();

}
