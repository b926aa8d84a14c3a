/*
 * Checks the XML mapping of the client request interfaces in both directions. A request graph
 * built through setters is turned into a DOM by ObjectToXmlMapping and probed with XPath. Reply
 * XML parsed by the JDK DOM builder is turned into a Response by XmlToObjectProxy and read back
 * through its getters. The tests share no state; each builds its own objects or document.
 */
package com.hp.autopassj.common.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.autopassj.common.axa.ObjectToXmlMapping;
import com.hp.autopassj.common.axa.XmlToObjectProxy;
import com.hp.autopassj.common.interfaces.CheckOutRequest;
import com.hp.autopassj.common.interfaces.ClientRequest;
import com.hp.autopassj.common.interfaces.ClientResponse;
import com.hp.autopassj.common.interfaces.FeatureData;
import com.hp.autopassj.common.interfaces.Groups;
import com.hp.autopassj.common.interfaces.Properties;
import com.hp.autopassj.common.interfaces.Response;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/**
 * The client part of a request is written as XML by the getters of the request interfaces, and a
 * server reply is read back through the Response and ClientResponse getters.
 */
class ClientRequestXmlTest {

	@Test
	void checkOutRequestIsWrittenWithGroupsFeaturesAndPropertiesAndWithoutUnsetParts() throws Exception {
		// The write test expects each value set here to appear as the text of its own child
		// element, such as FeatureID, under FeatureData.
		FeatureData feature = new FeatureDataImpl();
		feature.setFeatureID(12);
		feature.setFeatureVersion("1.0");
		feature.setCapacity(3);
		Groups groups = new GroupsImpl();
		// Groups is a list on the request and features a list in a group. The XPath below shows
		// each list written as a wrapper element holding one element per entry, hence
		// Groups/Groups and Features/FeatureData.
		groups.setFeatures(Collections.singletonList(feature));
		CheckOutRequest checkOut = new CheckOutRequestImpl();
		checkOut.setGroups(Collections.singletonList(groups));
		checkOut.setCheckOutDescription("build-7");
		// Custom properties are an array of Properties, each holding an array of Property with a
		// name and string values. The XPath below names the key by the literal text
		// client.hostname, so this test also pins the value of Properties.HOST_NAME.
		checkOut.setCustomProperties(new Properties[] { new PropertiesImpl(
				new Properties.Property[] { new PropertyImpl(Properties.HOST_NAME, new String[] { "any" }) }) });
		ClientRequest clientRequest = new ClientRequestImpl();
		clientRequest.setCheckOutRequest(checkOut);

		// The root element comes out as ClientRequest, as every path below expects.
		Document document = new ObjectToXmlMapping(clientRequest, ClientRequest.class).getDocument();

		XPath xpath = XPathFactory.newInstance().newXPath();
		String features = "/ClientRequest/CheckOutRequest/Groups/Groups/Features/FeatureData/";
		// XPath.evaluate returns the text of the node, so the int 12 is compared as the string
		// "12".
		assertEquals("12", xpath.evaluate(features + "FeatureID", document));
		assertEquals("1.0", xpath.evaluate(features + "FeatureVersion", document));
		assertEquals("3", xpath.evaluate(features + "Capacity", document));
		assertEquals("build-7", xpath.evaluate("/ClientRequest/CheckOutRequest/CheckOutDescription", document));
		assertEquals("any", xpath.evaluate(
				"/ClientRequest/CheckOutRequest/CustomProperties/Properties/Property/Property[Name='client.hostname']/Value/String",
				document));
		// Only the check-out part was set. Counting both other parts in one union asserts that
		// neither a check-in nor a renew element is written for unset members; count() comes back
		// as the string "0".
		assertEquals("0", xpath.evaluate("count(/ClientRequest/CheckInRequest|/ClientRequest/RenewRequest)", document));
	}

	@Test
	void responseIsReadWithItsClientResponses() throws Exception {
		// The version is an attribute on the root. The client responses sit in a wrapper
		// ClientResponse element holding one ClientResponse per entry. The second entry has no
		// licences and carries an error code and a message instead.
		String xml = "<Response autopass_version=\"11.2\"><ResponseCode>200</ResponseCode><CheckOutId>build-7:1</CheckOutId>"
				+ "<ClientResponse>"
				+ "<ClientResponse><ClientResponseCode>200</ClientResponseCode><FeatureID>12</FeatureID>"
				+ "<FeatureVersion>1.0</FeatureVersion><Licenses><String>LIC1</String><String>LIC2</String></Licenses></ClientResponse>"
				+ "<ClientResponse><ClientResponseCode>404</ClientResponseCode><FeatureID>13</FeatureID>"
				+ "<ErrorCode>304</ErrorCode><CustomMessage>no tokens</CustomMessage></ClientResponse>"
				+ "</ClientResponse></Response>";
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

		// The cast is needed because the object returned is not typed as Response.
		Response response = (Response) new XmlToObjectProxy(document, Response.class).getImplementationObject();

		// The version getter is served from the autopass_version attribute of the root, not from a
		// child element.
		assertEquals("11.2", response.getVersion());
		assertEquals(200, response.getResponseCode());
		assertEquals("build-7:1", response.getCheckOutId());
		assertEquals(2, response.getClientResponse().size());
		ClientResponse served = response.getClientResponse().get(0);
		assertEquals(12, served.getFeatureID());
		// Licenses comes back as a list whose toString shows the String children in document
		// order.
		assertEquals("[LIC1, LIC2]", served.getLicenses().toString());
		ClientResponse refused = response.getClientResponse().get(1);
		assertEquals(304, refused.getErrorCode());
		assertEquals("no tokens", refused.getCustomMessage());
	}

	@Test
	void missingListsAreReadAsEmptyLists() throws Exception {
		// This reply has no ClientResponse element at all, and the assertion below needs an empty
		// list from the list getter rather than null.
		String xml = "<Response><ResponseCode>500</ResponseCode></Response>";
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

		Response response = (Response) new XmlToObjectProxy(document, Response.class).getImplementationObject();

		assertEquals(Collections.emptyList(), response.getClientResponse());
	}
}
