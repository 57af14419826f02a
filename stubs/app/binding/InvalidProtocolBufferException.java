package app.binding;

import java.io.IOException;

/** Stand-in for protobuf's InvalidProtocolBufferException (outside code). */
public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
