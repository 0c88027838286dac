package se.elnolia.cello.net;

import enea.ose.system.UnlinkedSignal;

/**
 * This signal is sent from the Client to indicate that an ongoing file operation is to be stopped.
 */
public class OsaRfaiAbortReq extends UnlinkedSignal{

	/**
	 * The receiver matches this number to identify the signal, so it must not change on its own.
	 */
	static final int SIG_NO = 0x1065f;

    public OsaRfaiAbortReq() {
        // The signal carries no payload, and both hooks below are empty on purpose.
        super(SIG_NO);
    }

	@Override
	public void initReceive() {
	}

	@Override
	public void initSend() {
	}

}
