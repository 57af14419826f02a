package app.binding;

/** The item of the ItemBinding row base. */
public interface ItemModel extends Item {
}
