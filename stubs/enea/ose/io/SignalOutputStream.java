/*
 * Stand-in for the operating system's signal API, a host that no registry serves: only the
 * members that are called. Writes a signal's fields: U16 and S32 big-endian, and each string in
 * a fixed width, NUL-terminated and padded with NUL bytes.
 */
package enea.ose.io;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class SignalOutputStream extends DataOutputStream {

	public SignalOutputStream() {
		super(new ByteArrayOutputStream());
	}

	/** Writes width bytes: the string, cut to width - 1 bytes, then NUL bytes. */
	public void writeString(String value, int width) throws IOException {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		int length = Math.min(bytes.length, width - 1);
		write(bytes, 0, length);
		write(new byte[width - length]);
	}

	public void writeU16(int value) throws IOException {
		writeShort(value);
	}

	public byte[] toByteArray() {
		return ((ByteArrayOutputStream) out).toByteArray();
	}
}
