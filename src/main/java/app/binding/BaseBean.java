/*
 * Empty Serializable base type for data classes such as ApiResponse.
 */
package app.binding;

import java.io.Serializable;

public class BaseBean implements Serializable {

}
