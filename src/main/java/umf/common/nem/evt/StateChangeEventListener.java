package umf.common.nem.evt;

import java.util.EventListener;

/**
 * Listener of the state transitions of a NEM.
 */
public interface StateChangeEventListener extends EventListener {

	public void onStateChanged(StateChangeEvent sce);
}
