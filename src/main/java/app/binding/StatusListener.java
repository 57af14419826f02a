/*
 * Listener extending BaseListener with six callbacks, one per status change, each given the Event.
 */
package app.binding;

public interface StatusListener extends BaseListener{
    void onAdded(Event event);
    void onRemoved(Event event);
    void onUpdated(Event event);
    void onError(Event event);
    void onReady(Event event);
    void onClosed(Event event);


}
