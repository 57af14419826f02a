/*
 * Holds a name paired with an int code as one immutable value.
 */
package app.binding;

public final class NamedCode {

    public final String name;

    public final int code;

    public NamedCode(String name, int code) {
        this.name = name;
        this.code = code;
    }

}
