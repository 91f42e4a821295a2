/*
 * Receives a before and an after callback for each of seven NEM operations: deployment,
 * undeployment, registration, unregistration, set-up, set-down and revoke. An implementer has to
 * provide all fourteen methods, since none has a default body.
 */
package umf.common.nem.evt;

import java.util.EventListener;

/**
 * Listener of the operations a NEM goes through, each before and after it takes place.
 */
public interface OperationEventListener extends EventListener {

	public void onPreDeployment(OperationEvent oe);

	public void onPostDeployment(OperationEvent oe);

	public void onPreUndeployment(OperationEvent oe);

	public void onPostUndeployment(OperationEvent oe);

	public void onPreRegistration(OperationEvent oe);

	public void onPostRegistration(OperationEvent oe);

	public void onPreUnregistration(OperationEvent oe);

	public void onPostUnregistration(OperationEvent oe);

	public void onPreSetUp(OperationEvent oe);

	public void onPostSetUp(OperationEvent oe);

	public void onPreSetDown(OperationEvent oe);

	public void onPostSetDown(OperationEvent oe);

	public void onPreRevoke(OperationEvent oe);

	public void onPostRevoke(OperationEvent oe);
}
