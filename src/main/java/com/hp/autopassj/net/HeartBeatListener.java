package com.hp.autopassj.net;

import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.common.interfaces.Response;

/**
 * Listener told around each heartbeat: before sending it may add to the request, after it gets
 * the response (null when none was read).
 */
public interface HeartBeatListener {

	/**
	 * Called before the heartbeat request is sent.
	 *
	 * @param argHeartBeat the heartbeat being sent
	 * @param argRequest the request that will be sent
	 */
	public void beforeHeartBeat(HeartBeat argHeartBeat, Request argRequest);

	/**
	 * Called after the heartbeat, whether it succeeded or not.
	 *
	 * @param argHeartBeat the heartbeat sent
	 * @param argResponse the response read, or null
	 */
	public void afterHeartBeat(HeartBeat argHeartBeat, Response argResponse);
}
