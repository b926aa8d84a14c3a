/*
 * Carries the fields of one request as a mutable bean: action and sub-action, the client request,
 * product and PDF identifiers, versions, the PD content, locale, two property arrays and a
 * client–server time difference. The only logic runs at construction, which seeds the
 * communication protocol list from the factory's preferred protocol names. Every other member
 * simply stores or returns a value. Arrays and lists are kept by reference, so a caller that
 * changes them after setting them also changes the request.
 */
package com.hp.autopassj.common.impl;

import com.hp.autopassj.common.interfaces.ClientRequest;
import com.hp.autopassj.common.interfaces.Properties;
import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.cp.CommunicationProtocolFactory;

import java.util.ArrayList;
import java.util.List;

public class RequestImpl implements Request {
	
	private String m_action=null;
	private ClientRequest m_clientRequest=null;
	/**
	 * Stays -1 until a PDF id is set.
	 */
	private int m_pdfID=-1;
	private String m_pdfCurrentVersion=null;
	private String m_autopassVersion=null;
	private String m_productVersion=null;
	private String m_productCode=null;
	/**
	 * Backs getRequestProperties and setRequestProperties; the array is stored and returned as is,
	 * without a copy.
	 */
	private Properties[] m_properties = null;
	private String m_pdContent=null;
	private String m_autoPassClientName=null;
	/**
	 * Backs getCustomProperties and setCustomProperties and is separate from the request
	 * properties array.
	 */
	private Properties[] contextProperties=null;
	private String m_localeLanguage = null;
	private String m_subAction = null;
	private List<String> m_commProtocol = null;
	/**
	 * Starts at 0, so a request reports no time difference until one is set.
	 */
	private long m_clientServerTimeDifference = 0;
	/**
	 * Because the constructor calls init, every new request starts with a protocol list and never
	 * with null.
	 */
	public RequestImpl() {
		init();
	}

	/**
	 * Initialises the communication protocol.
	 */
	private void init(){
		// Copying into a new ArrayList gives the request its own modifiable list, so adding to or
		// removing from it does not change the collection the factory returned.
		m_commProtocol = new ArrayList<>( CommunicationProtocolFactory.getPreferredCommunicationProtocolsNames());
	}
	
	@Override
	public String getSubAction() {
		return m_subAction;
	}
	@Override
	public void setSubAction(String argSubAction) {
		m_subAction = argSubAction;
	}

	@Override
	public String getLocaleLanguage(){
		return m_localeLanguage;
	}
	@Override
	public void setLocaleLanguage(String argLocaleLanguage){
		m_localeLanguage=argLocaleLanguage;
	}
	@Override
	public String getAction() {
		return m_action;
	}
	@Override
	public void setAction(String argAction) {
		m_action=argAction;
	}
	@Override
	public ClientRequest getClientRequest() {
		return m_clientRequest;
	}
	@Override
	public void setClientRequest(ClientRequest argClientRequest) {
		m_clientRequest=argClientRequest;
	}
	
	@Override
	public Properties[] getRequestProperties() {
		return m_properties;
	}

	@Override
	public void setRequestProperties(Properties[] argProperties) {
		m_properties=argProperties;
	}

	@Override
	public int getPdfID() {
		return m_pdfID;
	}
	@Override
	public void setPdfID(int argPdfID) {
		m_pdfID=argPdfID;
	}
	@Override
	public String getPdfCurrentVersion() {
		return m_pdfCurrentVersion;
	}
	@Override
	public void setPdfCurrentVersion(String argPdfCurrentVersion) {
		m_pdfCurrentVersion=argPdfCurrentVersion;
	}
	
	@Override
	public String getProductVersion() {
		return m_productVersion;
	}
	@Override
	public void setProductVersion(String argProductVersion) {
		m_productVersion=argProductVersion;
	}
	
	@Override
	public String getProductCode() {
		return m_productCode;
	}
	@Override
	public void setProductCode(String argProductCode) {
		m_productCode=argProductCode;
	}
	
	@Override
	public String getVersion() {
		return m_autopassVersion;
	}
	@Override
	public void setVersion(String argVersion) {
		m_autopassVersion=argVersion;
	}
	@Override
	public String getPD() {
		return m_pdContent;
	}
	@Override
	public void setPD(String argPD) {
		m_pdContent=argPD;
	}
	@Override
	public String getAutoPassClientName() {
		return m_autoPassClientName;
	}
	@Override
	public void setAutoPassClientName(String argAutoPassClientName) {
		m_autoPassClientName=argAutoPassClientName;
	}

	@Override
	public Properties[] getCustomProperties(){
		return contextProperties;
	}
	@Override
	public void setCustomProperties(Properties[] argProperties){
		contextProperties = argProperties;
	}

	@Override
	public List<String> getCommunicationProtocol(){
		// Returns the live list, so changes made to it through this reference go straight into the
		// request.
		return m_commProtocol;
	}
	@Override
	public void setCommunicationProtocol(List<String> argCommProtocol){
		// Replaces the seeded list entirely. Passing null leaves the request with no list, and
		// getCommunicationProtocol then returns null.
		m_commProtocol = argCommProtocol;
	}
	@Override
	public long getClientServerTimeDifference() {
		return m_clientServerTimeDifference;
	}
	@Override
	public void setClientServerTimeDifference( long argClientServerTimeDifference ) {
		m_clientServerTimeDifference = argClientServerTimeDifference;
	}
}
