package app.binding;

/** Stand-in (outside code, origin unidentified): a red-black tree node, its key, colour and links. */
public class RedBlackNode<T> {
    public T key;
    public boolean black;
    public RedBlackNode<T> parent;
    public RedBlackNode<T> left;
    public RedBlackNode<T> right;

    public RedBlackNode(T key, boolean black, RedBlackNode<T> parent, RedBlackNode<T> left, RedBlackNode<T> right) {
        this.key = key;
        this.black = black;
        this.parent = parent;
        this.left = left;
        this.right = right;
    }
}
