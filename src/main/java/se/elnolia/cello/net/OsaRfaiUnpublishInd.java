package se.elnolia.cello.net;

import enea.ose.system.UnlinkedSignal;

/**
 * This signal is sent by the Server to notify Client that the current Server unpublish its availability. Messages sent from Client to Server while Server is in unavailable mode is left unattended.
 */
public class OsaRfaiUnpublishInd extends UnlinkedSignal{

	/** The signal numeric ID. */
	static final int SIG_NO = 0x10652;
	
	public OsaRfaiUnpublishInd() {
		// This signal has no payload. Arrival alone marks the server as unavailable.
		super(SIG_NO);
	}
	
	@Override
	public void initReceive() {
	}

	@Override
	public void initSend() {
	}

}
