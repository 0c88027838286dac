package se.elnolia.cello.net;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent by the Server when a retrieval has been successfully carried out.
 */
public class OsaRfaiGetCfm extends UnlinkedSignal{

	/** The signal numeric ID. */
	static final int SIG_NO = 0x10659;

	/**
	 * The result of the operation.
	 */
	int result;

	/** The fault code. */
	int faultCode;

	/** The additional information. */
	String additionalInfo;

    public OsaRfaiGetCfm() {
        super(SIG_NO);
    }

	@Override
	public void initReceive() {
		SignalInputStream sis = (SignalInputStream)getSignalInputStream();
		try {
			// The read order is fixed: U16, then S32, then string. A failed read is printed, and
			// the later fields stay unset.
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
