package se.elnolia.cello.net;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent by the Server when a connection has not been established successfully.
 */
public class OsaRfaiConnectRej extends UnlinkedSignal {

	/** The signal numeric ID. */
	static final int SIG_NO = 0x10655;

	/** The fault code. */
	int faultCode;

	/** The additional information. */
	String additionalInfo;

    public OsaRfaiConnectRej() {
        super(SIG_NO);
    }

	@Override
	public void initReceive() {
		SignalInputStream sis = (SignalInputStream)getSignalInputStream();
		try {
			// This signal has no result field, unlike the confirmations. The fault code comes
			// first.
			this.faultCode = sis.readS32();
			// If a read fails, the exception is only printed, and additionalInfo stays null.
			this.additionalInfo = sis.readString();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initSend() {
	}

}
