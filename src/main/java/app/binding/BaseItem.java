/*
 * Abstract base that makes an Item also Serializable, adding no members.
 */
package app.binding;

import java.io.Serializable;

public abstract class BaseItem implements Item, Serializable {

}
