package com.hp.autopassj.common.cf.net;

import com.hp.autopassj.cp.CommunicationProtocol;
import com.hp.autopassj.cp.Crypto;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects the request body and, on finish, writes it encrypted with the protocol's cipher to
 * the wrapped stream.
 */
public class EncryptedOutputStream extends FilterOutputStream {

	private final CommunicationProtocol m_protocol;
	private ByteArrayOutputStream m_buffer = new ByteArrayOutputStream();

	public EncryptedOutputStream(OutputStream argOutputStream, CommunicationProtocol argProtocol) {
		super(argOutputStream);
		m_protocol = argProtocol;
	}

	@Override
	public void write(int argByte) throws IOException {
		// Bytes only collect in memory; nothing is encrypted until finish or close.
		m_buffer.write(argByte);
	}

	@Override
	public void write(byte[] argBytes, int argOffset, int argLength) throws IOException {
		m_buffer.write(argBytes, argOffset, argLength);
	}

	/**
	 * Encrypts what was written so far and writes it to the wrapped stream, without closing it.
	 * Later calls write nothing more.
	 */
	public void finish() throws IOException {
		if (m_buffer != null) {
			byte[] encrypted = m_protocol.getCrypto(Crypto.ENCRYPT_MODE).encrypt(m_buffer.toByteArray());
			// Cleared before writing, so a failed write followed by close does not encrypt and
			// send the body again.
			m_buffer = null;
			out.write(encrypted);
			out.flush();
		}
	}

	@Override
	public void flush() throws IOException {
		// nothing reaches the wrapped stream before finish
	}

	@Override
	public void close() throws IOException {
		finish();
		// finish runs first, so the encrypted body is written before the wrapped stream closes.
		super.close();
	}
}
