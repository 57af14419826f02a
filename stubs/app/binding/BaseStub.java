package app.binding;

/** Stand-in (outside code, origin unidentified): the base that FloatyWordViewStub extends. */
public class BaseStub {
}
