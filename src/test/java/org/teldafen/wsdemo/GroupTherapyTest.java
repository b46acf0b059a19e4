/*
 * Starts the server and connects two clients, Ann and Bob, then checks that Bob's message reaches
 * both of them and that Ann then gets a generated reply. It also checks that a client joining
 * later first receives the earlier message.
 */
package org.teldafen.wsdemo;

import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.util.concurrent.LinkedBlockingQueue;

import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.client.WebSocketClient;
import org.json.JSONObject;
import org.junit.Test;
import org.netkernel.Fulcrum;

public class GroupTherapyTest {
	WebSocketClient mClient = new WebSocketClient();

	class Listener extends WebSocketAdapter {
		/**
		 * Filled on Jetty's callback thread. next blocks on take until a message arrives, so only
		 * the test timeout ends a wait that would never finish.
		 */
		LinkedBlockingQueue<JSONObject> mReceived = new LinkedBlockingQueue<>();

		Listener() throws Exception {
			// get() waits until the handshake completes, so messages sent after construction go
			// over an open session.
			mClient.connect(this, new URI("ws://localhost:8080/")).get();
		}

		public void onWebSocketText(String aText) {
			mReceived.add(new JSONObject(aText));
		}

		String next(String aKey) throws Exception {
			return mReceived.take().getString(aKey);
		}
	}

	@Test(timeout = 20000)
	public void sigmundAnswersTheRoom() throws Exception {
		Fulcrum.main(null);
		mClient.start();
		Listener ann = new Listener();
		Listener bob = new Listener();
		bob.getRemote().sendString("{'type':'typing','user':'Bob','message':''}");
		bob.getRemote().sendString("{'type':'message','user':'Bob','message':'I am sad.'}");
		assertEquals("typing", ann.next("type"));
		assertEquals("I am sad.", ann.next("message"));
		assertEquals("Why do you say you are sad?", ann.next("message"));
		assertEquals("I am sad.", bob.next("message"));
		Listener cy = new Listener();
		assertEquals("I am sad.", cy.next("message"));
	}
}
