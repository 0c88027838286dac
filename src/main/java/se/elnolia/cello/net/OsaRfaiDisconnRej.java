package se.elnolia.cello.net;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent by the Server when a disconnection has not been established successfully.
 */
public class OsaRfaiDisconnRej extends UnlinkedSignal {

	/** The signal numeric ID. */
	static final int SIG_NO = 0x10667;

	/** The fault code. */
	int faultCode;

	/** The additional information. */
	String additionalInfo;

	public OsaRfaiDisconnRej() {
		super(SIG_NO);
	}

	@Override
	public void initReceive() {
		SignalInputStream sis = (SignalInputStream)getSignalInputStream();
		try {
			// The reads are in positional order. If a read fails, the remaining fields keep their
			// defaults.
			this.faultCode = sis.readS32();
			this.additionalInfo = sis.readString();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initSend() {
	}

}
