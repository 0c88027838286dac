package se.elnolia.cello.net;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent by the Server when a connection has been established successfully.
 */
public class OsaRfaiConnectCfm extends UnlinkedSignal {

	/** The signal numeric ID. */
	static final int SIG_NO = 0x10654;

	/**
	 * The result of the operation.
	 */
	int result;

	/** The fault code. */
	int faultCode;

	/** The additional information. */
	String additionalInfo;

    public OsaRfaiConnectCfm() {
        super(SIG_NO);
    }

	@Override
	public void initReceive() {
		SignalInputStream sis = (SignalInputStream)getSignalInputStream();
		try {
			// The read order must match the sender: a U16 result, then an S32 fault code, then a
			// string. If any read fails, the fields after it keep their defaults, 0 or null.
			this.result = sis.readU16();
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
