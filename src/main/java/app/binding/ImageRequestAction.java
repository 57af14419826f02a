/*
 * Base class for one pending image load. It bundles the loader, the request, the cache and network
 * policies, a placeholder and the tags with a weakly held target, and subclasses receive the
 * outcome through complete or error. The target reference is registered on the loader's reference
 * queue, so once the target is collected, the action can be found again through
 * RequestWeakReference.action. Cancelling only sets a flag, which isCancelled reports.
 */
package app.binding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class ImageRequestAction<T> {
    public final ImageLoader picasso;
    public final ImageRequest request;
    public final WeakReference<T> target;
    public final boolean noFade;
    public final int priority;
    public final int memoryPolicy;
    public final int networkPolicy;
    public final Drawable placeholder;
    public final Object tagObject;
    public final String tag;

    public boolean cancelled;
    public boolean retrying;

    public ImageRequestAction(ImageLoader picasso, T target, ImageRequest request, int memoryPolicy, int networkPolicy, int priority, Drawable placeholder, String tag, Object tag2, boolean noFade) {
        this.picasso = picasso;
        this.request = request;
        // A null target stays null instead of being wrapped. Otherwise the reference is registered
        // on the queue passed as picasso.referenceQueue, and RequestWeakReference.action leads back from that
        // queue to this action.
        this.target = target == null ? null : new RequestWeakReference<>(this, target, picasso.referenceQueue);
        this.memoryPolicy = memoryPolicy;
        this.networkPolicy = networkPolicy;
        this.noFade = noFade;
        this.priority = priority;
        this.placeholder = placeholder;
        this.tag = tag;
        // Without a second tag, the action itself is the tag object, so each untagged action has a
        // distinct one.
        this.tagObject = tag2 == null ? this : tag2;
    }

    public void cancel() {
        cancelled = true;
    }

    public String getTag() {
        return tag;
    }

    public int getMemoryPolicy() {
        return memoryPolicy;
    }

    public int getNetworkPolicy() {
        return networkPolicy;
    }

    public ImageLoader getPicasso() {
        return picasso;
    }

    /**
     * Reads the priority from the request, not from the int priority field set in the constructor.
     */
    public ImageLoader.Priority getPriority() {
        return request.priority;
    }

    public ImageRequest getRequest() {
        return request;
    }

    /**
     * Returns null both when no target was given and when the target has already been garbage
     * collected.
     */
    public T getTarget() {
        return target == null ? null : target.get();
    }

    public Object getTagObject() {
        return tagObject;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isRetrying() {
        return retrying;
    }

    public abstract void complete(Bitmap result, ImageLoader.LoadSource from);
    public abstract void error(Exception e);

    /**
     * Weak reference to the target that remembers the action it belongs to.
     *
     * @param <M>
     */
    public static class RequestWeakReference<M> extends WeakReference<M> {
        public final ImageRequestAction action;

        public RequestWeakReference(ImageRequestAction action, M referent, ReferenceQueue<? super M> q) {
            super(referent, q);
            this.action = action;
        }
    }
}
