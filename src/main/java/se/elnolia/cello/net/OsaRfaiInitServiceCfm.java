package se.elnolia.cello.net;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent by the server when the service initialization has been performed.
 */
public class OsaRfaiInitServiceCfm extends UnlinkedSignal{
	
	/** The signal numeric ID. */
	static final int SIG_NO = 0x1065c;
	
	/** The negotiated pv. */
	int negotiatedPv;

	/** The signal revision. */
	int signalRevision;

    public OsaRfaiInitServiceCfm() {
        super(SIG_NO);
    }
	
	
	@Override
	public void initReceive() {
		SignalInputStream sis = (SignalInputStream)getSignalInputStream();
		try {
			// The negotiated protocol version comes first, then the revision.
			// OsaRfaiInitServiceRej and OsaRfaiInitServiceSus read these in the opposite order.
			this.negotiatedPv = sis.readU16();
			this.signalRevision = sis.readU16();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initSend(){
	}

}
