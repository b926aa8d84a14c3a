/*
 * Stores the sub requests of one client request, one field per kind, with plain getters and
 * setters that keep the given object as it is. Setting one kind leaves the others untouched, so
 * which one applies is chosen by the request's action.
 */
package com.hp.autopassj.common.impl;

import com.hp.autopassj.common.interfaces.CheckInRequest;
import com.hp.autopassj.common.interfaces.CheckOutRequest;
import com.hp.autopassj.common.interfaces.ClientRequest;
import com.hp.autopassj.common.interfaces.ReleaseRequest;
import com.hp.autopassj.common.interfaces.RenewRequest;
import com.hp.autopassj.net.interfaces.HeartBeatRequest;

/**
 * Holds the sub requests of one client request; each stays null until its setter runs.
 */
public class ClientRequestImpl implements ClientRequest {

	private CheckOutRequest m_checkOutRequest=null;
	private CheckInRequest m_checkInRequest=null;
	private RenewRequest m_renewRequest=null;
	private ReleaseRequest m_releaseRequest=null;
	/**
	 * The heartbeat request type comes from the net interfaces package, unlike the other four
	 * request types.
	 */
	private HeartBeatRequest m_heartBeatRequest=null;

	@Override
	public CheckOutRequest getCheckOutRequest() {
		return m_checkOutRequest;
	}
	@Override
	public void setCheckOutRequest(CheckOutRequest argCheckOutRequest) {
		m_checkOutRequest=argCheckOutRequest;
	}
	@Override
	public CheckInRequest getCheckInRequest() {
		return m_checkInRequest;
	}
	@Override
	public void setCheckInRequest(CheckInRequest argCheckInRequest) {
		m_checkInRequest=argCheckInRequest;
	}
	@Override
	public RenewRequest getRenewRequest() {
		return m_renewRequest;
	}
	/**
	 * A null argument is stored as given, which puts the field back in its unset state.
	 */
	@Override
	public void setRenewRequest(RenewRequest argRenewRequest) {
		m_renewRequest=argRenewRequest;
	}
	@Override
	public ReleaseRequest getReleaseRequest() {
		return m_releaseRequest;
	}
	@Override
	public void setReleaseRequest(ReleaseRequest argReleaseRequest) {
		m_releaseRequest=argReleaseRequest;
	}
	@Override
	public HeartBeatRequest getHeartBeatRequest() {
		return m_heartBeatRequest;
	}
	/**
	 * The object is kept by reference, so the caller's later changes to it show through
	 * getHeartBeatRequest.
	 */
	@Override
	public void setHeartBeatRequest(HeartBeatRequest argHeartBeatRequest) {
		m_heartBeatRequest=argHeartBeatRequest;
	}
}
