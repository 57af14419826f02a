package app.binding;

/** Handed to a row binding as its itemHandler variable. */
public interface ItemActionHandler<T extends Item> {
}
