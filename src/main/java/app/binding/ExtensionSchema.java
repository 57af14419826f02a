package app.binding;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Schema for extensions.
 */
public final class ExtensionSchema extends ExtensionSchemaBase<GeneratedMessageLite.ExtensionDescriptor> {
  /**
   * Only ExtendableMessage subclasses carry an extension FieldSet. The casts in getExtensions,
   * getMutableExtensions and makeImmutable assume this check has already passed for the message.
   */
  @Override
  public boolean isExtensionContainer(MessageLite prototype) {
    return prototype instanceof GeneratedMessageLite.ExtendableMessage;
  }

  @Override
  public FieldSet<GeneratedMessageLite.ExtensionDescriptor> getExtensions(Object message) {
    // Returns the message's extension set as held, for reading. Parsing writes through
    // getMutableExtensions instead.
    return ((GeneratedMessageLite.ExtendableMessage) message).extensions;
  }

  @Override
  public FieldSet<GeneratedMessageLite.ExtensionDescriptor> getMutableExtensions(Object message) {
    return ((GeneratedMessageLite.ExtendableMessage) message).mutableExtensions();
  }

  @Override
  public void makeImmutable(Object message) {
    getExtensions(message).makeImmutable();
  }

  @Override
  public int getExtensionNumber(Map.Entry<?, ?> extension) {
    // The entry key must be an ExtensionDescriptor; any other key type fails the cast with a
    // ClassCastException.
    return ((GeneratedMessageLite.ExtensionDescriptor) extension.getKey()).getNumber();
  }

  @Override
  public Object findExtensionByNumber(
      ExtensionRegistry extensionRegistry,
      MessageLite defaultInstance,
      int number) {
    // The lookup is keyed by both the containing message's default instance and the field number,
    // so one number can resolve to different extensions on different message types.
    return extensionRegistry.findLiteExtensionByNumber(defaultInstance, number);
  }

  /**
   * Reads one extension value from the reader into extensions. Callers must keep the returned
   * unknown-field builder, because enum values without a known number are added to it.
   */
  @Override
  public <UT, UB> UB parseExtensionField(
      CodedReader reader,
      Object extension,
      ExtensionRegistry extensionRegistry,
      FieldSet<GeneratedMessageLite.ExtensionDescriptor> extensions,
      UB unknownFields,
      UnknownFieldSchema<UT, UB> unknownFieldSchema)
      throws IOException {
    GeneratedMessageLite.ExtensionField<?, ?> extensionField =
        (GeneratedMessageLite.ExtensionField<?, ?>) extension;
    int number = extensionField.getNumber();

    // Only packed repeated fields are read as a whole list in one call. Unpacked repeated elements
    // arrive one per tag and take the else branch, which appends them one at a time.
    if (extensionField.descriptor.isRepeated() && extensionField.descriptor.isPacked()) {
      List<?> list;
      switch (extensionField.getLiteType()) {
        case DOUBLE:
          list = new ArrayList<Double>();
          reader.readDoubleList((List<Double>) list);
          break;

        case FLOAT:
          list = new ArrayList<Float>();
          reader.readFloatList((List<Float>) list);
          break;

        case INT64:
          list = new ArrayList<Long>();
          reader.readInt64List((List<Long>) list);
          break;

        case UINT64:
          list = new ArrayList<Long>();
          reader.readUInt64List((List<Long>) list);
          break;

        case INT32:
          list = new ArrayList<Integer>();
          reader.readInt32List((List<Integer>) list);
          break;

        case FIXED64:
          list = new ArrayList<Long>();
          reader.readFixed64List((List<Long>) list);
          break;

        case FIXED32:
          list = new ArrayList<Integer>();
          reader.readFixed32List((List<Integer>) list);
          break;

        case BOOL:
          list = new ArrayList<Boolean>();
          reader.readBoolList((List<Boolean>) list);
          break;

        case UINT32:
          list = new ArrayList<Integer>();
          reader.readUInt32List((List<Integer>) list);
          break;

        case SFIXED32:
          list = new ArrayList<Integer>();
          reader.readSFixed32List((List<Integer>) list);
          break;

        case SFIXED64:
          list = new ArrayList<Long>();
          reader.readSFixed64List((List<Long>) list);
          break;

        case SINT32:
          list = new ArrayList<Integer>();
          reader.readSInt32List((List<Integer>) list);
          break;

        case SINT64:
          list = new ArrayList<Long>();
          reader.readSInt64List((List<Long>) list);
          break;

        case ENUM:
          list = new ArrayList<Integer>();
          reader.readEnumList((List<Integer>) list);
          // Packed enum numbers not defined by the enum type are moved out of the list into the
          // unknown fields under the same field number, so the stored list holds only defined
          // values.
          unknownFields =
              (UB) SchemaUtil.filterPackedEnum(
                  number,
                  (List<Integer>) list,
                  extensionField.descriptor.getEnumType(),
                  unknownFields,
                  unknownFieldSchema);
          break;

        default:
          // BYTES, STRING, GROUP and MESSAGE are length-delimited and cannot be packed, so
          // reaching here is an error.
          throw new IllegalStateException(
              "Type cannot be packed: " + extensionField.descriptor.getLiteType());
      }

      // The packed path stores the list with setField, while the unpacked path uses
      // addRepeatedField.
      extensions.setField(extensionField.descriptor, list);
    } else {
      Object value = null;
      // Enums are handled ahead of the switch so an undefined number can return early without
      // touching extensions. For example, if the enum defines 0 and 1, a read of 7 goes only to
      // the unknown fields.
      if (extensionField.getLiteType() == WireFormat.FieldType.ENUM) {
        int enumValue = reader.readInt32();
        if (extensionField.descriptor.getEnumType().findValueByNumber(enumValue) == null) {
          return SchemaUtil.storeUnknownEnum(number, enumValue, unknownFields, unknownFieldSchema);
        }
        value = enumValue;
      } else {
        switch (extensionField.getLiteType()) {
          case DOUBLE:
            value = reader.readDouble();
            break;

          case FLOAT:
            value = reader.readFloat();
            break;

          case INT64:
            value = reader.readInt64();
            break;

          case UINT64:
            value = reader.readUInt64();
            break;

          case INT32:
            value = reader.readInt32();
            break;

          case FIXED64:
            value = reader.readFixed64();
            break;

          case FIXED32:
            value = reader.readFixed32();
            break;

          case BOOL:
            value = reader.readBool();
            break;

          case UINT32:
            value = reader.readUInt32();
            break;

          case SFIXED32:
            value = reader.readSFixed32();
            break;

          case SFIXED64:
            value = reader.readSFixed64();
            break;

          case SINT32:
            value = reader.readSInt32();
            break;

          case SINT64:
            value = reader.readSInt64();
            break;

          case BYTES:
            value = reader.readBytes();
            break;

          case STRING:
            value = reader.readString();
            break;

          // Enums are fully handled by the branch above.
          case ENUM: // Shouldn't reach here.
            throw new IllegalStateException("Shouldn't reach here.");
          case GROUP:
            value =
                reader.readGroup(
                    extensionField.getMessageDefaultInstance().getClass(), extensionRegistry);
            break;

          case MESSAGE:
            value =
                reader.readMessage(
                    extensionField.getMessageDefaultInstance().getClass(), extensionRegistry);
            break;

          // Unlisted types leave value null, and that null is still stored below.
          default:
            break;
        }
      }

      if (extensionField.isRepeated()) {
        extensions.addRepeatedField(extensionField.descriptor, value);
      } else {
        // Scalar, string and bytes values overwrite, so the last occurrence on the wire wins.
        switch (extensionField.getLiteType()) {
          case GROUP:
          case MESSAGE:
            // Merge into an already present message value instead of replacing it.
            Object oldValue = extensions.getField(extensionField.descriptor);
            if (oldValue != null) {
              value = MessageMerger.merge(oldValue, value);
            }
          // GROUP and MESSAGE fall through to here, which only breaks.
          default:
            break;
        }
        extensions.setField(extensionField.descriptor, value);
      }
    }
    return unknownFields;
  }

  /**
   * The Object parameter named message is cast to the extension field, not a message. The value
   * read replaces any stored value with no merge, unlike parseExtensionField.
   */
  @Override
  public void parseMessageField(
      CodedReader reader,
      Object message,
      ExtensionRegistry extensionRegistry,
      FieldSet<GeneratedMessageLite.ExtensionDescriptor> extensions)
      throws IOException {
    GeneratedMessageLite.ExtensionField<?, ?> extensionField =
        (GeneratedMessageLite.ExtensionField<?, ?>) message;
    Object value =
        reader.readMessage(
            extensionField.getMessageDefaultInstance().getClass(), extensionRegistry);
    extensions.setField(extensionField.descriptor, value);
  }

  @Override
  public void parseFromBytes(
          ByteString bytes,
          Object extension,
          ExtensionRegistry extensionRegistry,
          FieldSet<GeneratedMessageLite.ExtensionDescriptor> extensions)
          throws IOException {
    GeneratedMessageLite.ExtensionField<?, ?> extensionField =
            (GeneratedMessageLite.ExtensionField<?, ?>) extension;
    // Starts from an empty instance built from the default instance's builder, then merges the
    // bytes into it.
    MessageLite mutableValue = extensionField.getMessageDefaultInstance().newBuilderForType().build();
    CodedReader reader = CodedStreams.newInstance(ByteBuffer.wrap(bytes.toByteArray()), true);
    SchemaRegistry.getInstance().mergeFrom(mutableValue, reader, extensionRegistry);
    extensions.setField(extensionField.descriptor, mutableValue);
    // Once the merge finishes, no read limit may remain. Any remaining limit rejects the input as
    // malformed, but by then the value has already been stored in extensions.
    if (reader.getBytesUntilLimit() != Integer.MAX_VALUE) {
      throw InvalidProtocolBufferException.malformedMessage();
    }
  }

  /**
   * Writes one extension entry. The key must be an ExtensionDescriptor, the value's class must
   * match the lite type, and repeated values must be a List.
   */
  @Override
  public void serializeExtension(FieldWriter writer, Map.Entry<?, ?> extension) throws IOException {
    GeneratedMessageLite.ExtensionDescriptor extensionDescriptor =
        (GeneratedMessageLite.ExtensionDescriptor) extension.getKey();

    if (extensionDescriptor.isRepeated()) {
      switch (extensionDescriptor.getLiteType()) {
        case DOUBLE:
          SchemaUtil.writeDoubleList(
              extensionDescriptor.getNumber(),
              (List<Double>) extension.getValue(),
              writer,
              extensionDescriptor.isPacked());
          break;

        case FLOAT:
          SchemaUtil.writeFloatList(
              extensionDescriptor.getNumber(),
              (List<Float>) extension.getValue(),
              writer,
              extensionDescriptor.isPacked());
          break;

        case INT64:
          SchemaUtil.writeInt64List(
              extensionDescriptor.getNumber(),
              (List<Long>) extension.getValue(),
              writer,
              extensionDescriptor.isPacked());
          break;

        case UINT64:
          SchemaUtil.writeUInt64List(
              extensionDescriptor.getNumber(),
              (List<Long>) extension.getValue(),
              writer,
              extensionDescriptor.isPacked());
          break;

        case INT32:
          SchemaUtil.writeInt32List(
              extensionDescriptor.getNumber(),
              (List<Integer>) extension.getValue(),
              writer,
              extensionDescriptor.isPacked());
          break;

        case FIXED64:
          SchemaUtil.writeFixed64List(
              extensionDescriptor.getNumber(),
              (List<Long>) extension.getValue(),
              writer,
              extensionDescriptor.isPacked());
          break;

        case FIXED32:
          SchemaUtil.writeFixed32List(
              extensionDescriptor.getNumber(),
              (List<Integer>) extension.getValue(),
              writer,
              extensionDescriptor.isPacked());
          break;

        case BOOL:
          SchemaUtil.writeBoolList(
              extensionDescriptor.getNumber(),
              (List<Boolean>) extension.getValue(),
              writer,
              extensionDescriptor.isPacked());
          break;

        case UINT32:
          SchemaUtil.writeUInt32List(
              extensionDescriptor.getNumber(),
              (List<Integer>) extension.getValue(),
              writer,
              extensionDescriptor.isPacked());
          break;

        case SFIXED32:
          SchemaUtil.writeSFixed32List(
              extensionDescriptor.getNumber(),
              (List<Integer>) extension.getValue(),
              writer,
              extensionDescriptor.isPacked());
          break;

        case SFIXED64:
          SchemaUtil.writeSFixed64List(
              extensionDescriptor.getNumber(),
              (List<Long>) extension.getValue(),
              writer,
              extensionDescriptor.isPacked());
          break;

        case SINT32:
          SchemaUtil.writeSInt32List(
              extensionDescriptor.getNumber(),
              (List<Integer>) extension.getValue(),
              writer,
              extensionDescriptor.isPacked());
          break;

        case SINT64:
          SchemaUtil.writeSInt64List(
              extensionDescriptor.getNumber(),
              (List<Long>) extension.getValue(),
              writer,
              extensionDescriptor.isPacked());
          break;

        // Enum values are held as Integer numbers and written with int32 encoding.
        case ENUM:
          SchemaUtil.writeInt32List(
                  extensionDescriptor.getNumber(),
                  (List<Integer>) extension.getValue(),
                  writer,
                  extensionDescriptor.isPacked());
          break;

        // Bytes and strings take no packed flag because length-delimited types are never packed.
        case BYTES:
          SchemaUtil.writeBytesList(
              extensionDescriptor.getNumber(), (List<ByteString>) extension.getValue(), writer);
          break;

        case STRING:
          SchemaUtil.writeStringList(
              extensionDescriptor.getNumber(), (List<String>) extension.getValue(), writer);
          break;

        case GROUP:
          List<?> list = (List<?>) extension.getValue();
          // A null or empty list writes nothing. The schema is taken from the first element's
          // class, so every element must share that class.
          if (list != null && !list.isEmpty()) {
            SchemaUtil.writeGroupList(extensionDescriptor.getNumber(), (List<?>) extension.getValue(), writer, SchemaRegistry.getInstance().schemaFor(list.get(0).getClass()));
          }
          break;

        case MESSAGE:
          List<?> messageList = (List<?>) extension.getValue();
          if (messageList != null && !messageList.isEmpty()) {
            SchemaUtil.writeMessageList(extensionDescriptor.getNumber(), (List<?>) extension.getValue(), writer, SchemaRegistry.getInstance().schemaFor(messageList.get(0).getClass()));
          }
          break;

        // Types not listed write nothing.
        default:
          break;
      }
    } else {
      switch (extensionDescriptor.getLiteType()) {
        case DOUBLE:
          writer.writeDouble(extensionDescriptor.getNumber(), (Double) extension.getValue());
          break;

        case FLOAT:
          writer.writeFloat(extensionDescriptor.getNumber(), (Float) extension.getValue());
          break;

        case INT64:
          writer.writeInt64(extensionDescriptor.getNumber(), (Long) extension.getValue());
          break;

        case UINT64:
          writer.writeUInt64(extensionDescriptor.getNumber(), (Long) extension.getValue());
          break;

        case INT32:
          writer.writeInt32(extensionDescriptor.getNumber(), (Integer) extension.getValue());
          break;

        case FIXED64:
          writer.writeFixed64(extensionDescriptor.getNumber(), (Long) extension.getValue());
          break;

        case FIXED32:
          writer.writeFixed32(extensionDescriptor.getNumber(), (Integer) extension.getValue());
          break;

        case BOOL:
          writer.writeBool(extensionDescriptor.getNumber(), (Boolean) extension.getValue());
          break;

        case UINT32:
          writer.writeUInt32(extensionDescriptor.getNumber(), (Integer) extension.getValue());
          break;

        case SFIXED32:
          writer.writeSFixed32(extensionDescriptor.getNumber(), (Integer) extension.getValue());
          break;

        case SFIXED64:
          writer.writeSFixed64(extensionDescriptor.getNumber(), (Long) extension.getValue());
          break;

        case SINT32:
          writer.writeSInt32(extensionDescriptor.getNumber(), (Integer) extension.getValue());
          break;

        case SINT64:
          writer.writeSInt64(extensionDescriptor.getNumber(), (Long) extension.getValue());
          break;

        case ENUM:
          writer.writeInt32(extensionDescriptor.getNumber(), (Integer) extension.getValue());
          break;

        case BYTES:
          writer.writeBytes(extensionDescriptor.getNumber(), (ByteString) extension.getValue());
          break;

        case STRING:
          writer.writeString(extensionDescriptor.getNumber(), (String) extension.getValue());
          break;

        case GROUP:
          // The value must be non-null, because its runtime class selects the schema.
          writer.writeGroup(extensionDescriptor.getNumber(), extension.getValue(), SchemaRegistry.getInstance().schemaFor(extension.getValue().getClass()));
          break;

        case MESSAGE:
          writer.writeMessage(extensionDescriptor.getNumber(), extension.getValue(), SchemaRegistry.getInstance().schemaFor(extension.getValue().getClass()));
          break;

        default:
          break;
      }
    }
  }
}
