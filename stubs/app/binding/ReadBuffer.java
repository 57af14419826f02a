package app.binding;

import java.io.ByteArrayOutputStream;

/** Stand-in (outside code, origin unidentified): the buffer a ByteSource reads into. */
public class ReadBuffer extends ByteArrayOutputStream {
}
