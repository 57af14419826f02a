/*
 * Keeps Comparable keys in a red-black binary search tree of RedBlackNode objects. insertKey wraps
 * a key in a node. insertNode walks down from the root to a leaf slot, links the node there and
 * calls fixAfterInsertion, which recolors and rotates nodes to restore the red-black rules.
 * floorOrFirst finds the greatest key not above a query, falling back to the smallest key. size,
 * modCount and insertions each grow by one per newly linked node, and stay unchanged when the key
 * is already present.
 */
package app.binding;

public class RedBlackTree<T extends Comparable<T>> {
    public int size = 0;
    public int modCount = 0;
    public int insertions = 0;
    public RedBlackNode<T> root = null;

    /**
     * Recurses left while key is smaller; otherwise x is a candidate and the right subtree may
     * hold a closer one. With keys 10, 20, 30 and key 25, the search goes 20 then 30, finds
     * nothing under 30 and returns 20; key 5 returns null.
     */
    public final RedBlackNode<T> floorNode(RedBlackNode<T> x, T key) {
        if (x == null) {
            return null;
        }
        if (key.compareTo(x.key) < 0) {
            return floorNode(x.left, key);
        }
        RedBlackNode<T> node = x.right;
        if (node == null) {
            return x;
        }
        RedBlackNode<T> n = floorNode(node, key);
        if (n == null) {
            return x;
        }
        return n;
    }

    public RedBlackNode<T> insertKey(T key) {
        return insertNode(new RedBlackNode<>(key, true, null, null, null));
    }

    public final RedBlackNode<T> insertNode(RedBlackNode<T> n) {
        int cmp;
        RedBlackNode<T> y = null;
        RedBlackNode<T> x = this.root;
        // Equal keys never create a second node: the existing node is returned and n is left
        // unlinked.
        while (x != null) {
            y = x;
            cmp = n.key.compareTo(x.key);
            if (cmp < 0) {
                x = x.left;
            } else if (cmp <= 0) {
                return x;
            } else {
                x = x.right;
            }
        }
        n.parent = y;
        if (y != null) {
            // Compares again to choose the side; the key cannot be equal here because equal keys
            // returned early.
            if (n.key.compareTo(y.key) < 0) {
                y.left = n;
            } else {
                y.right = n;
            }
        } else {
            this.root = n;
        }
        size++;
        modCount++;
        insertions++;
        // The new node is made red before rebalancing, whatever color it was built with.
        n.black = false;
        fixAfterInsertion(n);
        return n;
    }

    /**
     * Runs while x and its parent are both red. The root is forced black at the end, so a red
     * parent is never the root and always has a grandparent.
     */
    public void fixAfterInsertion(RedBlackNode<T> x) {
        while (true) {
            RedBlackNode<T> parent = parentOf(x);
            if (parent == null || !isRed(parent)) {
                break;
            }
            RedBlackNode<T> grand = parentOf(parent);
            RedBlackNode<T> grandLeft = grand.left;
            if (parent == grandLeft) {
                RedBlackNode<T> uncle = grand.right;
                // A red uncle is fixed by recoloring alone, which may create a new red pair two
                // levels up, so the loop resumes at the grandparent.
                if (uncle != null && isRed(uncle)) {
                    setBlack(uncle);
                    setBlack(parent);
                    setRed(grand);
                    x = grand;
                    continue;
                }
                // Afterwards x is the upper node of the pair and parent the lower one.
                if (parent.right == x) {
                    rotateLeft(parent);
                } else {
                    RedBlackNode<T> tmp = parent;
                    parent = x;
                    x = tmp;
                }
                // The upper node turns black and replaces the grandparent through the rotation.
                // The next pass then sees x = parent under a black node and stops.
                setBlack(x);
                setRed(grand);
                rotateRight(grand);
            } else {
                // In this mirrored case grandLeft is the uncle.
                if (grandLeft != null && isRed(grandLeft)) {
                    setBlack(grandLeft);
                    setBlack(parent);
                    setRed(grand);
                    x = grand;
                    continue;
                }
                // Afterwards x is the upper node of the pair and parent the lower one.
                if (parent.left == x) {
                    rotateRight(parent);
                } else {
                    RedBlackNode<T> tmp = parent;
                    parent = x;
                    x = tmp;
                }
                setBlack(x);
                setRed(grand);
                rotateLeft(grand);
            }
            x = parent;
        }
        // Restores a black root, whether the loop recolored it or the tree was empty before this
        // insert.
        setBlack(this.root);
    }

    /**
     * Requires p.right to be non-null; r takes p's place, including as root, and p becomes r's
     * left child.
     */
    public final void rotateLeft(RedBlackNode<T> p) {
        RedBlackNode<T> r = p.right;
        p.right = r.left;
        if (p.right != null) {
            p.right.parent = p;
        }
        r.parent = p.parent;
        if (p.parent == null) {
            this.root = r;
        } else if (p.parent.left == p) {
            p.parent.left = r;
        } else {
            p.parent.right = r;
        }
        r.left = p;
        p.parent = r;
    }

    /**
     * Mirror of rotateLeft; requires p.left to be non-null.
     */
    public final void rotateRight(RedBlackNode<T> p) {
        RedBlackNode<T> l = p.left;
        p.left = l.right;
        if (p.left != null) {
            p.left.parent = p;
        }
        l.parent = p.parent;
        if (p.parent == null) {
            this.root = l;
        } else if (p == p.parent.right) {
            p.parent.right = l;
        } else {
            p.parent.left = l;
        }
        l.right = p;
        p.parent = l;
    }

    /**
     * Returns null only when the tree is empty.
     */
    public RedBlackNode<T> floorOrFirst(T key) {
        RedBlackNode<T> lastKey = floorNode(this.root, key);
        if (lastKey != null) {
            return lastKey;
        }
        return minimumNode(this.root);
    }

    /**
     * Null children count as black.
     */
    public final boolean isRed(RedBlackNode<T> x) {
        return x != null && !x.black;
    }

    public final RedBlackNode<T> minimumNode(RedBlackNode<T> x) {
        if (x == null) {
            return null;
        }
        while (true) {
            RedBlackNode<T> node = x.left;
            if (node == null) {
                return x;
            }
            x = node;
        }
    }

    public final RedBlackNode<T> parentOf(RedBlackNode<T> x) {
        return x != null ? x.parent : null;
    }


    public final void setBlack(RedBlackNode<T> x) {
        if (x != null) {
            x.black = true;
        }
    }

    public final void setRed(RedBlackNode<T> x) {
        if (x != null) {
            x.black = false;
        }
    }
}
