// Stands in for NetKernel's accessor base.
package org.netkernel.module.standard.endpoint;

import org.netkernel.layer0.nkf.INKFRequestContext;

public class StandardAccessorImpl {
	/**
	 * Does nothing here; NetKernel marks the endpoint for concurrent requests.
	 */
	public void declareThreadSafe() {
	}

	public void onSource(INKFRequestContext aContext) throws Exception {
	}

	public void onSink(INKFRequestContext aContext) throws Exception {
	}

	public void onNew(INKFRequestContext aContext) throws Exception {
	}

	public void onDelete(INKFRequestContext aContext) throws Exception {
	}
}
