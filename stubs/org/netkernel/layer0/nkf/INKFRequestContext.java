// Stands in for NetKernel's request context.
package org.netkernel.layer0.nkf;

public class INKFRequestContext {
	protected Object mPrimary, mResponse;

	public INKFRequestContext getThisRequest() {
		return this;
	}

	/**
	 * Ignores aName and returns the stored response, unlike NetKernel, which returns the named
	 * argument.
	 */
	public String getArgumentValue(String aName) {
		return (String) mResponse;
	}

	public <T> T sourcePrimary(Class<T> aClass) {
		return (T) mPrimary;
	}

	public void createResponseFrom(Object aResponse) {
		mResponse = aResponse;
	}
}
