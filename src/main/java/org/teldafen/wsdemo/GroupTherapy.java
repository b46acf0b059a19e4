/*
 * Relays chat between websocket sessions. onNew registers a session under a random id, replays
 * recent history to it and returns the id. onSink takes a JSON message: a chat message is
 * broadcast to every open session with an Eliza reply, and a typing notice goes to all sessions
 * but the sender. onDelete unregisters an id. These three handlers are synchronized, so the
 * history list and session map change one request at a time.
 */
package org.teldafen.wsdemo;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.UUID;
import java.util.WeakHashMap;

import org.eclipse.jetty.websocket.api.Session;
import org.json.JSONObject;
import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;
import org.teldafen.eliza.ElizaStatic;

public class GroupTherapy extends StandardAccessorImpl {
	/**
	 * Keeps at most the last 12 entries, oldest first.
	 */
	ArrayList<JSONObject> mHistory = new ArrayList<JSONObject>(12);
	SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	WeakHashMap<String, Session> mMap;

	public GroupTherapy() {
		this.declareThreadSafe();
		mMap = new WeakHashMap<String, Session>();
	}

	@Override
	public void onSource(INKFRequestContext aContext) throws Exception {
	}

	@Override
	public synchronized void onSink(INKFRequestContext aContext) throws Exception {
		// The socketid argument is the id that onNew returned; in this method only the typing
		// branch uses it, to skip the sender.
		String id = aContext.getThisRequest().getArgumentValue("socketid");
		JSONObject jo = aContext.sourcePrimary(JSONObject.class);
		jo.put("date", getTimeStamp());
		String type = jo.getString("type");
		String user = jo.getString("user");
		String message = jo.getString("message");
		if ("message".equals(type)) {
			String sigmundSays = ElizaStatic.getEliza().processInput(message);
			JSONObject sigjo = new JSONObject();
			sigjo.put("type", "message");
			sigjo.put("date", getTimeStamp());
			sigjo.put("user", "Sigmund");
			sigjo.put("message", sigmundSays);
			// The user's message and the reply both enter history, so each exchange takes two of
			// the 12 slots.
			updateHistory(jo);
			updateHistory(sigjo);
			String m1 = jo.toString();
			String m2 = sigjo.toString();
			for (String key : mMap.keySet()) {
				Session wso = mMap.get(key);
				if ((wso != null) && wso.isOpen()) {
					wso.getRemote().sendString(m1);
					wso.getRemote().sendString(m2);
				}
			}
		} else if ("typing".equals(type)) {
			for (String key : mMap.keySet()) {
				if (!key.equals(id)) {
					Session wso = mMap.get(key);
					if ((wso != null) && wso.isOpen())
						wso.getRemote().sendString(jo.toString());
				}
			}
		}
	}

	@Override
	public synchronized void onDelete(INKFRequestContext aContext) throws Exception {
		String id = aContext.getThisRequest().getArgumentValue("socketid");
		// Responds true only if the id was still registered.
		Object wso = mMap.remove(id);
		aContext.createResponseFrom(wso != null);
	}

	@Override
	public synchronized void onNew(INKFRequestContext aContext) throws Exception {
		Session wso = aContext.sourcePrimary(Session.class);
		String id = UUID.randomUUID().toString();
		mMap.put(id,wso);
		// seed the new socket's history
		for (JSONObject jo : mHistory) {
			if (wso.isOpen())
				wso.getRemote().sendString(jo.toString());
		}
		aContext.createResponseFrom(id);
	}

	private void updateHistory(JSONObject jo) {
		// At 12 entries, adding a 13th first removes index 0, so the size stays at 12.
		if (mHistory.size() >= 12) {
			mHistory.remove(0);
		}
		mHistory.add(jo);
	}

	private String getTimeStamp() {
		return mDateFormat.format(new Date(System.currentTimeMillis()));
	}

}
