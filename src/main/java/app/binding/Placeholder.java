/*
 * An empty class with no fields or methods.
 */
package app.binding;

public class Placeholder {

}
