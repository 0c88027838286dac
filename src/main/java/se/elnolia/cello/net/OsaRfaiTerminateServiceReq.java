package se.elnolia.cello.net;

import enea.ose.system.UnlinkedSignal;

/**
 * This signal is sent from the client to indicate that its terminated transferring files to/from a server.
 */
public class OsaRfaiTerminateServiceReq extends UnlinkedSignal{

	/** The signal numeric ID. */
	static final int SIG_NO = 0x10665;
		
	public OsaRfaiTerminateServiceReq() {
		// This request has no payload, so both hooks are intentionally empty.
		super(SIG_NO);
	}
	
	@Override
	public void initReceive() {
		
	}

	@Override
	public void initSend() {

	}

}
