package se.elnolia.cello.net;

import enea.ose.system.UnlinkedSignal;

/**
 * This signal is sent from the server to confirm that a client has been disconnected from the service.
 */
public class OsaRfaiTerminateServiceCfm extends UnlinkedSignal{

	/** The signal numeric ID. */
	static final int SIG_NO = 0x10666;
	
	public OsaRfaiTerminateServiceCfm() {
		// This confirmation has no payload. Only the signal number carries meaning.
		super(SIG_NO);
	}
	
	@Override
	public void initReceive() {
		
	}

	@Override
	public void initSend() {

	}

}
