package app.transform;

import http.Request;

import java.util.ArrayList;

/**
 * Base of the transforms applied to the plugin's requests.
 * <p>
 * A transform stays enabled until {@link #disable} is called, which notifies
 * every registered {@link DisableListener}.
 */
public abstract class BaseTransform
{
	/**
	 * Listeners notified by {@link #disable}.
	 */
	public final ArrayList listeners = new ArrayList();
	/**
	 * Cleared by {@link #disable}; also returned by {@link #accepts}.
	 */
	public boolean enabled = true;
	/**
	 * When {@code false}, {@link #getState} reports 2.
	 */
	public boolean active = true;


	protected BaseTransform() {
	}


	/**
	 * Clears {@link #enabled} and notifies the listeners.
	 */
	public final void disable() {
		// Cleared before notifying, so listeners already see enabled as false and accepts()
		// returns false.
		this.enabled = false;
		for (DisableListener listener : (ArrayList<DisableListener>) this.listeners) {
			listener.onDisabled();
		}
	}


	/**
	 * Returns 2 if not {@link #active}, 0 while {@link #enabled}, otherwise 1.
	 */
	public int getState() {
		if (!this.active) {
			return 2;
		}

		return this.enabled ? 0 : 1;
	}


	/**
	 * Accepts every request while enabled, whatever its content.
	 */
	public boolean accepts(Request request) {
		return this.enabled;
	}


	/**
	 * Applies the transform to the given request.
	 *
	 * @param request the request to modify
	 */
	public abstract void onRequest(Request request);


	/**
	 * Notified when the transform is disabled.
	 */
	public interface DisableListener
	{

		public abstract void onDisabled();
	}
}
