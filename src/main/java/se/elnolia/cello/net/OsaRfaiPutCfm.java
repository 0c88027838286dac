package se.elnolia.cello.net;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent by the Server when a put operation has been carried out successfully.
 */
public class OsaRfaiPutCfm extends UnlinkedSignal {

	/** The signal numeric ID. */
	static final int SIG_NO = 0x10830;

	/**
	 * The result of the operation.
	 */
	int result;

	/** The fault code. */
	int faultCode;

	/** The additional information. */
	String additionalInfo;

    public OsaRfaiPutCfm() {
        super(SIG_NO);
    }

	@Override
	public void initReceive() {
		SignalInputStream sis = (SignalInputStream)getSignalInputStream();
		try {
			// The read order is U16, S32, then string, the same layout as the other confirmations.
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
