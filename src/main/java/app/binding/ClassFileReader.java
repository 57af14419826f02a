/*
 * Reads a compiled Java class file into memory and walks its binary layout. Through a
 * ClassInfoVisitor it reports each method with its local-variable names and slots and, when
 * requested, the class's visible annotation types. The constructor indexes the constant pool once,
 * recording each entry's offset and the largest string size. Every later read resolves pool
 * indices through cpOffsets and caches decoded strings in cpStrings. accept skips the fields to
 * find the method table and calls readMethod for each method, which finds the Code attribute and
 * its LocalVariableTable. All offsets index classBytes.
 */
package app.binding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ClassFileReader {

  public final byte[] classBytes;
  /**
   * Maps a pool index to the byte offset just past that entry's tag; slot 0, and the second slot
   * of each Long or Double entry, stay 0.
   */
  public final int[] cpOffsets;
  /**
   * Lazily filled cache of decoded Utf8 entries, indexed like cpOffsets.
   */
  public final String[] cpStrings;
  /**
   * Largest Utf8 entry size in bytes, including its 3 header bytes; decoding yields at most one
   * char per byte, so a char buffer this long holds any pool string.
   */
  public final int maxBufferLength;
  /**
   * Offset of the access_flags field that follows the constant pool.
   */
  public final int endOfPoolOffset;

  /**
   * When false, accept skips the class attribute scan and reports no annotations.
   */
  public boolean includeAnnotations;

  public ClassFileReader(InputStream inputStream, boolean includePropertyAnnotations) throws IOException {
    this.includeAnnotations = includePropertyAnnotations;
    ByteArrayOutputStream readIn = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    for (; ; ) {
      int r = inputStream.read(buf);
      if (r == -1) break;
      if (r > 0) {
        readIn.write(buf, 0, r);
      }
    }
    // The stream is closed here once it has been read to the end, so callers cannot reuse it.
    inputStream.close();
    classBytes = readIn.toByteArray();


    // The constant pool count sits at offset 8, after the 4-byte magic and two 2-byte version
    // numbers, and entries start at offset 10; pool index 0 is never used, hence the loop starts
    // at 1.
    cpOffsets = new int[readUnsignedShort(8)];
    int cpLen = cpOffsets.length;
    cpStrings = new String[cpLen];
    int maxStringLength = 0;
    int offset = 10;
    for (int i = 1; i < cpLen; i++) {
      // each entry is recorded just past its tag byte
      cpOffsets[i] = offset + 1;

      int itemLen;
      // itemLen counts the tag byte plus the entry body.
      switch (classBytes[offset]) {
        case 7: // Class
          itemLen = 3;
          break;
        case 9: // Fieldref
        case 10: // Methodref
        case 11: // InterfaceMethodref
        case 12: // NameAndType
          itemLen = 5;
          break;
        case 3: // Integer
        case 4: // Float
          itemLen = 5;
          break;
        case 5: // Long
        case 6: // Double
          itemLen = 9;
          // Long and Double entries take two pool indices, so the next index is skipped.
          i++;
          break;
        case 1: // Utf8
          // Tag, a 2-byte length, then the bytes; e.g. a length of 5 gives an itemLen of 8.
          itemLen = readUnsignedShort(offset + 1) + 3;
          if (itemLen > maxStringLength) {
            maxStringLength = itemLen;
          }
          break;
        case 15: // MethodHandle
          itemLen = 4;
          break;
        case 17: // Dynamic
        case 18: // InvokeDynamic
          itemLen = 5;
          break;
        default:
          // Any other tag is sized as a single 2-byte index after the tag.
          itemLen = 3;
          break;
      }
      offset += itemLen;
    }
    maxBufferLength = maxStringLength;
    endOfPoolOffset = offset;
  }

  public final int findAttributesStart() {
    // Past access_flags, this_class and super_class (6 bytes) comes the interface count at +6,
    // then the 2-byte interface indices from +8.
    int offset = endOfPoolOffset + 8;
    int interfaceNum = readUnsignedShort(endOfPoolOffset + 6);
    offset += 2 * interfaceNum;
    // fields
    for (int num = readUnsignedShort(offset); num > 0; num--) {
      for (int count = readUnsignedShort(offset + 8); count > 0; count--) {
        offset += 6 + readInt(offset + 12);
      }
      offset += 8;
    }
    offset += 2;
    // methods
    for (int num = readUnsignedShort(offset); num > 0; num--) {
      for (int count = readUnsignedShort(offset + 8); count > 0; count--) {
        offset += 6 + readInt(offset + 12);
      }
      offset += 8;
    }
    offset += 2;
    return offset;
  }

  /**
   * Reads the method_info at offset (access, name, descriptor, attribute count, then the
   * attributes), reports it to the visitor and returns the offset of the next method.
   */
  public final int readMethod(ClassInfoVisitor classVisitor, char[] buf, int offset) {
    int access = readUnsignedShort(offset);
    String name = readUtf8(offset + 2, buf);
    String desc = readUtf8(offset + 4, buf);
    int numEntries = readUnsignedShort(offset + 6);
    offset += 8;
    int codeOffset = 0, localVariableTableOffset = 0;

    // read the method attributes
    for (; numEntries > 0; --numEntries) {
      String attrName = readUtf8(offset, buf);
      int attrSize = readInt(offset + 2);
      offset += 6;
      if (attrName.equals("Code")) {
        // Points at the Code body: max_stack and max_locals, then the 4-byte code length at +4 and
        // the bytecode at +8.
        codeOffset = offset;
      }
      offset += attrSize;
    }

    // read the local variables of the method, if present
    MethodInfoVisitor methodVisitor = classVisitor.visitMethod(access, name, desc);
    // When the visitor declines the method, or the method has no Code (as with abstract or native
    // methods), nothing more is read; the returned offset is already past all the attributes.
    if (methodVisitor != null && codeOffset != 0) {
      int codeLength = readInt(codeOffset + 4);
      int codeAttrOffset = codeOffset + 8 + codeLength;

      // skip the try catch blocks
      codeAttrOffset += 8 * readUnsignedShort(codeAttrOffset) + 2;

      // read the attributes of the Code attribute
      int localVariableTypeTableOffset = 0;
      numEntries = readUnsignedShort(codeAttrOffset);
      codeAttrOffset += 2;
      for (; numEntries > 0; --numEntries) {
        String attrName = readUtf8(codeAttrOffset, buf);
        if (attrName.equals("LocalVariableTable")) {
          // The +6 skips the attribute name index and length and lands on the entry count.
          localVariableTableOffset = codeAttrOffset + 6;
        } else if (attrName.equals("LocalVariableTypeTable")) {
          localVariableTypeTableOffset = codeAttrOffset + 6;
        }
        codeAttrOffset += 6 + readInt(codeAttrOffset + 2);
      }

      if (localVariableTableOffset != 0) {
        if (localVariableTypeTableOffset != 0) {
          int typeLength = readUnsignedShort(localVariableTypeTableOffset) * 3;
          localVariableTypeTableOffset += 2;
          int[] typeTable = new int[typeLength];
          while (typeLength > 0) {
            typeTable[--typeLength] = localVariableTypeTableOffset + 6;
            typeTable[--typeLength] = readUnsignedShort(localVariableTypeTableOffset + 8);
            typeTable[--typeLength] = readUnsignedShort(localVariableTypeTableOffset);
            localVariableTypeTableOffset += 10;
          }
        }
        for (numEntries = readUnsignedShort(localVariableTableOffset), localVariableTableOffset += 2; numEntries > 0; --numEntries) {
          // Entries are 10 bytes: start_pc and length, the name index at +4, the descriptor index,
          // then the variable's slot at +8.
          methodVisitor.visitLocalVariable(readUtf8(localVariableTableOffset + 4, buf), readUnsignedShort(localVariableTableOffset + 8));
          localVariableTableOffset += 10;
        }
      }
    }
    return offset;
  }

  public void accept(ClassInfoVisitor classVisitor) {
    char[] buf = new char[maxBufferLength];

    // start of the RuntimeVisibleAnnotations data, 0 when absent or not requested
    int annotationsOffset = 0;
    if (includeAnnotations) {
      // offset stays two bytes behind each attribute, so the name is at +2, the length at +4 and
      // the data at +8; stepping by 6 plus the length keeps that alignment.
      int offset = findAttributesStart();
      for (int attrCnt = readUnsignedShort(offset); attrCnt > 0; attrCnt--) {
        String attrName = readUtf8(offset + 2, buf);
        if ("RuntimeVisibleAnnotations".equals(attrName)) {
          annotationsOffset = offset + 8;
          break;
        }
        offset += 6 + readInt(offset + 4);
      }
    }

    int offset = endOfPoolOffset;
    // class name entry, read but not used
    int classNameOffset = cpOffsets[readUnsignedShort(offset + 4)];
    int interfaceCount = readUnsignedShort(offset + 6);
    offset += 8; //skip to class interfaces
    // Each interface entry is a 2-byte pool index.
    for (int interfaceIndex = 0; interfaceIndex < interfaceCount; interfaceIndex++) offset += 2;

    int fieldsCountOffset = offset;
    // fOffset is the first field_info; it is kept so the field table can be walked again below to
    // reach the method count.
    int fOffset = offset + 2;

    // walk the fields, methods and class attributes; the result is not used
    offset = fOffset;
    {
      for (int c = readUnsignedShort(fieldsCountOffset); c > 0; c--) {
        int m = readUnsignedShort(offset + 6);
        offset += 8;
        for (; m > 0; m--) {
          offset += 6 + readInt(offset + 2);
        }
      }
    }

    {
      int c = readUnsignedShort(offset);
      offset += 2;
      for (; c > 0; c--) {
        int m = readUnsignedShort(offset + 6);
        offset += 8;
        for (; m > 0; m--) {
          offset += 6 + readInt(offset + 2);
        }
      }
    }

    {
      // numAttributes
      int c = readUnsignedShort(offset);
      offset += 2;
      for (; c > 0; c--) {
        offset += 6 + readInt(offset + 2);
      }
    }

    if (annotationsOffset != 0) {
      // The attribute data begins with the annotation count. Each annotation's first two bytes are
      // its type descriptor index, which is read before skipAnnotation moves past the annotation.
      int annotationCnt = readUnsignedShort(annotationsOffset);
      annotationsOffset += 2;
      for (int i = 0; i < annotationCnt; i++) {
        classVisitor.visitAnnotation(readUtf8(annotationsOffset, buf));
        annotationsOffset = skipAnnotation(annotationsOffset);
      }
    }
    {
      for (int c = readUnsignedShort(fieldsCountOffset); c > 0; c--) {
        int m = readUnsignedShort(fOffset + 6);
        fOffset += 8;
        for (; m > 0; m--) {
          fOffset += 6 + readInt(fOffset + 2);
        }
      }
    }


    // After the second field walk, fOffset sits on methods_count.
    int methodCount = readUnsignedShort(fOffset);
    offset = fOffset + 2;

    for (int c = methodCount; c > 0; c--) {
      // readMethod returns the start of the next method, so the walk is chained.
      offset = readMethod(classVisitor, buf, offset);
    }


  }

  /** Returns the offset just past the annotation (type index, then its element-value pairs) at offset. */
  public final int skipAnnotation(int offset) {
    // The pair count follows the 2-byte type index, and each pair's 2-byte name index is skipped
    // before its value.
    int pairs = readUnsignedShort(offset + 2);
    offset += 4;
    for (; pairs > 0; pairs--) {
      offset = skipElementValue(offset + 2);
    }
    return offset;
  }

  /** Returns the offset just past the element_value at offset. */
  public final int skipElementValue(int offset) {
    switch (classBytes[offset]) {
      case 'e': // enum: type and constant name indices
        return offset + 5;
      case '@':
        return skipAnnotation(offset + 1);
      case '[':
        // An array holds a 2-byte count after the tag, then that many values, which may themselves
        // nest.
        int count = readUnsignedShort(offset + 1);
        offset += 3;
        for (; count > 0; count--) {
          offset = skipElementValue(offset);
        }
        return offset;
      default: // a constant or class: one pool index
        return offset + 3;
    }
  }

  public final int readUnsignedShort(int offset) {
    byte[] classBuffer = this.classBytes;
    // Big-endian; e.g. the bytes 0x01 0x2C give 300. Masking with 0xFF undoes the sign extension
    // of Java bytes.
    return ((classBuffer[offset] & 0xFF) << 8) | (classBuffer[offset + 1] & 0xFF);
  }

  public final int readInt(int offset) {
    byte[] classBuffer = this.classBytes;
    return ((classBuffer[offset] & 0xFF) << 24)
        | ((classBuffer[offset + 1] & 0xFF) << 16)
        | ((classBuffer[offset + 2] & 0xFF) << 8)
        | (classBuffer[offset + 3] & 0xFF);
  }

  /**
   * Resolves the 2-byte pool index at offset to its string, decoding it on first use and caching
   * the result; buf must be at least maxBufferLength long.
   */
  public final String readUtf8(int offset, char[] buf) {
    int constantIndex = readUnsignedShort(offset);
    String value = cpStrings[constantIndex];
    if (value != null) {
      return value;
    }

    int cpOffset = cpOffsets[constantIndex];
    // cpOffset points at the entry's 2-byte length, and the bytes follow at +2.
    return cpStrings[constantIndex] = decodeUtf8(cpOffset + 2, readUnsignedShort(cpOffset), buf);
  }

  /**
   * Decodes modified UTF-8 with a small state machine: state 2 waits for the second byte of a
   * 3-byte sequence and state 1 for the last byte of a 2- or 3-byte sequence. For example, with
   * the bytes 0xC3 0xA9, 0xC3 sets utfChar to 0x03 and the state to 1, then (0x03 << 6) | 0x29
   * gives 0xE9.
   */
  public final String decodeUtf8(int utfOffset, int utfLength, char[] charBuffer) {
    int currentOffset = utfOffset;
    int endOffset = currentOffset + utfLength;
    int strLength = 0;
    byte[] classBuffer = this.classBytes;
    int currentByte;
    char utfChar = 0;
    int state = 0;

    while (currentOffset < endOffset) {
      currentByte = classBuffer[currentOffset++];
      switch (state) {
        case 0:
          currentByte = currentByte & 0xFF;
          if (currentByte < 0x80) { // 0xxxxxxx
            charBuffer[strLength++] = (char) currentByte;
          } else if (currentByte < 0xE0 && currentByte > 0xBF) { // 110x xxxx 10xx xxxx
            utfChar = (char) (currentByte & 0x1F);
            state = 1;
          } else { // 1110 xxxx 10xx xxxx 10xx xxxx
            utfChar = (char) (currentByte & 0x0F);
            state = 2;
          }
          break;
        case 1: // byte 2 of 2-byte char or byte 3 of 3-byte char
          charBuffer[strLength++] = (char) ((utfChar << 6) | (currentByte & 0x3F));
          state = 0;
          break;
        case 2: // byte 2 of 3-byte char
          utfChar = (char) ((utfChar << 6) | (currentByte & 0x3F));
          state = 1;
          break;
        default:
          break;
      }
    }
    return new String(charBuffer, 0, strLength);
  }

}
