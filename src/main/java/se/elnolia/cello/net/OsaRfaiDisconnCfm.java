package se.elnolia.cello.net;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent by the Server when a disconnection has been established successfully.
 */
public class OsaRfaiDisconnCfm extends UnlinkedSignal {

	/** The signal numeric ID. */
	static final int SIG_NO = 0x10657;

	/**
	 * The result of the operation.
	 */
	int result;

	/** The fault code. */
	int faultCode;

	public OsaRfaiDisconnCfm() {
		super(SIG_NO);
	}

	@Override
	public void initReceive() {
		SignalInputStream sis = (SignalInputStream)getSignalInputStream();
		try {
			// This reads two fields in order, a U16 then an S32. There is no info string, unlike
			// most confirmations.
			this.result = sis.readU16();
			this.faultCode = sis.readS32();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initSend() {
	}

}
