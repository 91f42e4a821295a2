package umf.common.nem.evt;

import java.util.EventListener;

/**
 * Listener of the configuration option changes of a NEM.
 */
public interface ConfigurationEventListener extends EventListener {

	public void configOptionChanged(ConfigurationEvent ce);
}
