/*
 * Carries one typed message and its payload from creation through dispatch to delivery. A sender
 * sets the type and payload, calls send once to hand the message to the Dispatcher, and may then
 * block in blockUntilDelivered. Waiting ends when the processing side calls markProcessed. The
 * handled and success flags are read and written under the object's monitor, which markProcessed
 * also uses to wake waiters.
 */
package app.binding;

import android.os.Looper;

import java.util.concurrent.TimeoutException;

public final class TimedMessage {

	public interface MessageHandler{
		void handleMessage(int mType, Object payload) throws MessageException;

	}

	public final Dispatcher dispatcher;
	public final MessageHandler handler;
	public final MessageQueue messageQueue;
	public final Clock clock;

	public Looper looper;
	public boolean enabled;
	public int messageType;
	public int windowIndex;
	public long positionMs;
	public Object payload;

	public boolean canceled;
	public boolean sent;
	public boolean handled;
	public boolean success;
	public TimedMessage(
			Dispatcher dispatcher,
			MessageHandler handler,
			MessageQueue messageQueue,
			int windowIndex,
			Clock clock,
			Looper eventLooper){
		this.dispatcher = dispatcher;
		this.handler = handler;
		this.messageQueue = messageQueue;
		this.looper = eventLooper;
		this.clock = clock;
		this.windowIndex = windowIndex;
		// Position not set.
		this.positionMs = -9223372036854775807L;
		this.enabled = true;
	}

	public TimedMessage setType(int messageType){
		// Type and payload are frozen once send has run; any later change fails the state check.
		Assertions.checkState(!sent);
		this.messageType = messageType;
		return this;
	}
	public TimedMessage setPayload(Object payload){
		Assertions.checkState(!sent);
		this.payload = payload;
		return this;
	}

	public TimedMessage send(){
		Assertions.checkState(!sent);
		// With no position set, sending requires the message to be enabled.
		if (positionMs == -9223372036854775807L){
			Assertions.checkArgument(enabled);
		}
		sent = true;

		dispatcher.dispatch(this);
		return this;
	}

	public synchronized boolean blockUntilDelivered(long timeoutMs) throws InterruptedException, TimeoutException{
		Assertions.checkState(sent);
		// Waiting on the event looper's own thread is refused.
		Assertions.checkState(looper.getThread() != Thread.currentThread());
		long deadlineMs = clock.now() + timeoutMs;
		long remainingMs = timeoutMs;
		// The loop tolerates spurious wakeups by recomputing the remaining time from a fixed
		// deadline, e.g. a 500 ms timeout woken after 200 ms waits 300 ms more; the clock is told
		// before each block.
		while (!handled && remainingMs>0){
			clock.onThreadBlocked();
			wait(remainingMs);
			remainingMs = deadlineMs - clock.now();
		}
		if (!handled) {
			throw new TimeoutException("Message delivery timed out.");
		}
		return success;
	}

	public synchronized void markProcessed(boolean isDelivered) {
		// OR-ing keeps success true once any call has reported delivery.
		this.success = success | isDelivered;
		this.handled = true;
		notifyAll();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Looper getLooper() {
		return looper;
	}

	public int getWindowIndex() {
		return windowIndex;
	}
	public Object getPayload() {
		return payload;
	}

	public long getPositionMs() {
		return positionMs;
	}

	public MessageHandler getHandler() {
		return handler;
	}

	public MessageQueue getMessageQueue() {
		return messageQueue;
	}

	public int getType() {
		return messageType;
	}
	public synchronized boolean isCanceled() {
		return canceled;
	}

	public interface Dispatcher {
		void dispatch(TimedMessage message);

	}
}
