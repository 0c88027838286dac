package se.elnolia.cello.net;

import enea.ose.system.UnlinkedSignal;

/**
 * This signal is sent from the Client to disconnect an established connection.
 */
public class OsaRfaiDisconnReq extends UnlinkedSignal {

	/** The signal numeric ID. */
	static final int SIG_NO = 0x10656;
	
	public OsaRfaiDisconnReq() {
		// This request carries no payload. The signal number alone tells the receiver what is
		// meant.
		super(SIG_NO);
	}
	
	@Override
	public void initReceive() {
	}

	@Override
	public void initSend() {
	}

}
