/*
 * Stand-in for the operating system's signal API, a host that no registry serves: only the
 * members that are called. Reads the fields that SignalOutputStream writes, in the same layout.
 */
package enea.ose.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class SignalInputStream extends DataInputStream {

	public SignalInputStream(byte[] data) {
		super(new ByteArrayInputStream(data));
	}

	public int readU16() throws IOException {
		return readUnsignedShort();
	}

	public int readS32() throws IOException {
		return readInt();
	}

	/** Reads a string up to its NUL byte; the padding behind it stays unread. */
	public String readString() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b = readByte(); b != 0; b = readByte())
			bytes.write(b);
		return bytes.toString(StandardCharsets.UTF_8);
	}

	/** Reads a string written in the given width, padding included. */
	public String readString(int width) throws IOException {
		byte[] bytes = new byte[width];
		readFully(bytes);
		int length = 0;
		while (length < width && bytes[length] != 0)
			length++;
		return new String(bytes, 0, length, StandardCharsets.UTF_8);
	}
}
