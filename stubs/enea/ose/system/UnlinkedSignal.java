/*
 * Stand-in for the operating system's signal API, a host that no registry serves: only the
 * members that the project calls. A signal writes its fields into bytes in initSend when it is
 * sent, and reads them back in initReceive when it is received, both in the same byte layout.
 */
package enea.ose.system;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;

public abstract class UnlinkedSignal implements InSignal {
	private final int sigNo;
	private OseProcess sender;
	private SignalOutputStream out;
	private SignalInputStream in;

	protected UnlinkedSignal(int sigNo) {
		this.sigNo = sigNo;
	}

	public abstract void initSend();

	public abstract void initReceive();

	public int getSigNo() {
		return sigNo;
	}

	/** The process that sent this signal, once it is received. */
	public OseProcess getSender() {
		return sender;
	}

	public SignalOutputStream getSignalOutputStream() {
		return out;
	}

	public SignalInputStream getSignalInputStream() {
		return in;
	}

	byte[] write() {
		out = new SignalOutputStream();
		initSend();
		return out.toByteArray();
	}

	void read(byte[] data, OseProcess sender) {
		this.sender = sender;
		in = new SignalInputStream(data);
		initReceive();
	}
}
