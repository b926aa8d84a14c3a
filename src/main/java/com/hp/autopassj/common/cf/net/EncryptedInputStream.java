/*
 * Drains the encrypted reply on the first read, skip or available call and decrypts it in one
 * call; every later call is answered from a byte stream over the decrypted bytes.
 */
package com.hp.autopassj.common.cf.net;

import com.hp.autopassj.cp.CommunicationProtocol;
import com.hp.autopassj.cp.Crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the whole wrapped stream on first use and serves it decrypted with the protocol's cipher.
 */
public class EncryptedInputStream extends FilterInputStream {

	private final CommunicationProtocol m_protocol;
	private InputStream m_decrypted = null;

	public EncryptedInputStream(InputStream argInputStream, CommunicationProtocol argProtocol) {
		super(argInputStream);
		m_protocol = argProtocol;
	}

	/**
	 * Reads the wrapped stream to end-of-stream in 1024-byte chunks before decrypting, so a stream
	 * that never ends blocks here, and an empty body passes an empty array to decrypt.
	 */
	private InputStream decrypted() throws IOException {
		if (m_decrypted == null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count = in.read(buffer);
			while (count != -1) {
				baos.write(buffer, 0, count);
				count = in.read(buffer);
			}
			m_decrypted = new ByteArrayInputStream(m_protocol.getCrypto(Crypto.DECRYPT_MODE).decrypt(baos.toByteArray()));
		}
		return m_decrypted;
	}

	@Override
	public int read() throws IOException {
		return decrypted().read();
	}

	@Override
	public int read(byte[] argBytes, int argOffset, int argLength) throws IOException {
		return decrypted().read(argBytes, argOffset, argLength);
	}

	@Override
	public long skip(long argCount) throws IOException {
		return decrypted().skip(argCount);
	}

	@Override
	public int available() throws IOException {
		return decrypted().available();
	}

	/**
	 * Refused because the mark and reset inherited from FilterInputStream would act on the drained
	 * wrapped stream, not on the decrypted bytes.
	 */
	@Override
	public boolean markSupported() {
		return false;
	}
}
