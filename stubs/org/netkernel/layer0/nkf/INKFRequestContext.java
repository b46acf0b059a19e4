// Stands in for NetKernel's request context.
package org.netkernel.layer0.nkf;

public class INKFRequestContext {
	protected Object mPrimary, mResponse;

	public INKFRequestContext getThisRequest() {
		return this;
	}

	public String getArgumentValue(String aName) {
		return (String) mResponse;
	}

	public Object sourcePrimary(Class<?> aClass) {
		return mPrimary;
	}

	public void createResponseFrom(Object aResponse) {
		mResponse = aResponse;
	}
}
