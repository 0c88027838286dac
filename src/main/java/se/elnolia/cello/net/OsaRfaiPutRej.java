package se.elnolia.cello.net;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent by the Server when a put operation has not been carried out successfully.
 */
public class OsaRfaiPutRej extends UnlinkedSignal {

	/** The signal numeric ID. */
	static final int SIG_NO = 0x10831;

	/** The fault code. */
	int faultCode;

	/** The additional information. */
	String additionalInfo;

	public OsaRfaiPutRej() {
		super(SIG_NO);
	}

	@Override
	public void initReceive() {
		SignalInputStream sis = (SignalInputStream)getSignalInputStream();
		try {
			// The fault code is read before the info string. A failed read leaves additionalInfo
			// null.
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
