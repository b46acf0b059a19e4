// Stands in for NetKernel's front end.
package org.netkernel;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketConnect;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;
import org.eclipse.jetty.websocket.server.WebSocketHandler;
import org.json.JSONObject;
import org.netkernel.layer0.nkf.INKFRequestContext;
import org.teldafen.wsdemo.GroupTherapy;

@WebSocket
public class Fulcrum extends INKFRequestContext {
	static GroupTherapy mAccessor = new GroupTherapy();

	public static void main(String[] aArgs) throws Exception {
		ResourceHandler files = new ResourceHandler();
		files.setResourceBase("src/main/resources");
		WebSocketHandler sockets = new WebSocketHandler.Simple(Fulcrum.class);
		sockets.setHandler(files);
		Server server = new Server(8080);
		server.setHandler(sockets);
		server.start();
	}

	@OnWebSocketConnect
	public void onConnect(Session aSession) throws Exception {
		mPrimary = aSession;
		// The same object serves as the context for every call on this connection, whereas
		// NetKernel builds a new request context for each request.
		mAccessor.onNew(this);
	}

	@OnWebSocketMessage
	public void onText(String aText) throws Exception {
		mPrimary = new JSONObject(aText);
		mAccessor.onSink(this);
	}

	@OnWebSocketClose
	public void onClose(int aStatus, String aReason) throws Exception {
		mAccessor.onDelete(this);
	}
}
