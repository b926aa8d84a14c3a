package com.hp.autopassj.common.interfaces;

import com.hp.autopassj.net.interfaces.HeartBeatRequest;

/**
 * <p>Description:</p>
 * This interface describes the client part of a request: the one sub request (check out, check in,
 * renew, release or heartbeat) that the action of the request names.
 */
public interface ClientRequest {

	/**
	 * This method is used to get the check out request.
	 *
	 * @return CheckOutRequest
	 */
	public CheckOutRequest getCheckOutRequest();

	/**
	 * This method is used to set the check out request.
	 *
	 * @param checkOutRequest
	 * @return void
	 */
	public void setCheckOutRequest(CheckOutRequest checkOutRequest);

	/**
	 * This method is used to get the check in request.
	 *
	 * @return CheckInRequest
	 */
	public CheckInRequest getCheckInRequest();

	/**
	 * This method is used to set the check in request.
	 *
	 * @param checkInRequest
	 * @return void
	 */
	public void setCheckInRequest(CheckInRequest checkInRequest);

	/**
	 * This method is used to get the renew request.
	 *
	 * @return RenewRequest
	 */
	public RenewRequest getRenewRequest();

	/**
	 * This method is used to set the renew request.
	 *
	 * @param renewRequest
	 * @return void
	 */
	public void setRenewRequest(RenewRequest renewRequest);

	/**
	 * This method is used to get the release request.
	 *
	 * @return ReleaseRequest
	 */
	public ReleaseRequest getReleaseRequest();

	/**
	 * This method is used to set the release request.
	 *
	 * @param releaseRequest
	 * @return void
	 */
	public void setReleaseRequest(ReleaseRequest releaseRequest);

	/**
	 * This method is used to get the heartbeat request.
	 *
	 * @return HeartBeatRequest
	 */
	public HeartBeatRequest getHeartBeatRequest();

	/**
	 * This method is used to set the heartbeat request.
	 *
	 * @param heartBeatRequest
	 * @return void
	 */
	public void setHeartBeatRequest(HeartBeatRequest heartBeatRequest);
}
