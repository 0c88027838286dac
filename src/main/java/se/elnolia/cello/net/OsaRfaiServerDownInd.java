package se.elnolia.cello.net;

import enea.ose.system.UnlinkedSignal;

/**
 * This signal is sent by the Server to notify a Client that it is not possible to communicate with the Server.
 */
public class OsaRfaiServerDownInd extends UnlinkedSignal{

	/** The signal numeric ID. */
	static final int SIG_NO = 0x10651;
	
	public OsaRfaiServerDownInd() {
		// This signal has no payload and is only received.
		super(SIG_NO);
	}
	
	@Override
	public void initReceive() {
	}

	@Override
	public void initSend() {
	}

}
