package se.elnolia.cello.net;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent by the Server when the retrieval has not been carried out successfully.
 */
public class OsaRfaiGetRej extends UnlinkedSignal {

	/** The signal numeric ID. */
	static final int SIG_NO = 0x1065a;

	/** The fault code. */
	int faultCode;

	/** The additional information. */
	String additionalInfo;

	public OsaRfaiGetRej() {
		super(SIG_NO);
	}

	@Override
	public void initReceive() {
		SignalInputStream sis = (SignalInputStream)getSignalInputStream();
		try {
			// The fault code is read before the info string. Swapping the two would misparse the
			// signal.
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
