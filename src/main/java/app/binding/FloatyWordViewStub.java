/*
 * Declares an empty final subclass of BaseStub with no members of its own.
 */
package app.binding;

public final class FloatyWordViewStub extends BaseStub {

}
