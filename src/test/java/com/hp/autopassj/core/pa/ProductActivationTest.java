package com.hp.autopassj.core.pa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.common.axa.ObjectToXmlMapping;
import com.hp.autopassj.common.axa.XmlToObjectProxy;
import com.hp.autopassj.common.pa.interfaces.Request;
import com.hp.autopassj.common.pa.interfaces.Response;
import com.hp.autopassj.exception.AutopassJException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * The activation request carries the key, the capacity and the product, and only a success code in
 * the server's reply activates; a refusal carries the server's error. The handler posts to a fixed
 * address (and its client stops at a hidden name), so the request and reply are mapped directly.
 */
class ProductActivationTest {

	@Test
	void requestCarriesTheKeyAndOnlySuccessActivates() throws Exception {
		// "product.dat" becomes the product context of the request.
		ProductActivation activation = new ProductActivation("product.dat", 0, null, null);
		// no licence key decodes without a verified signature: 1012 before anything is posted
		assertThrows(AutopassJException.class, () -> activation.activate(" KEY-1 ", 5));
		// activate() has already stored the trimmed key and the capacity when it fails, so the
		// request maps straight from the activation.
		Element request = new ObjectToXmlMapping(activation, Request.class).getDocument().getDocumentElement();
		assertEquals("KEY-1", request.getElementsByTagName("LicenseKey").item(0).getTextContent());
		assertEquals("5", request.getElementsByTagName("Capacity").item(0).getTextContent());
		assertEquals("product.dat", request.getElementsByTagName("ProductContext").item(0).getTextContent());

		Result refused = new Result();
		// A reply with a non-success response code is not an activation, even though it carries an
		// error code and message.
		refused.setResponse(reply("<Response><ResponseCode>404</ResponseCode><ErrorCode>7001</ErrorCode>"
				+ "<ErrorMessage>key refused</ErrorMessage></Response>"));
		assertFalse(refused.isActivated());
		assertEquals(7001, refused.getResponse().getErrorCode());
		assertEquals("key refused", refused.getResponse().getErrorMessage());

		Result activated = new Result();
		// Only the success code 200 activates.
		activated.setResponse(reply("<Response><ResponseCode>200</ResponseCode></Response>"));
		assertTrue(activated.isActivated());
	}

	private static Response reply(String xml) throws Exception {
		// The parsed reply is mapped onto the Response interface.
		return (Response) new XmlToObjectProxy(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))), Response.class).getImplementationObject();
	}
}
