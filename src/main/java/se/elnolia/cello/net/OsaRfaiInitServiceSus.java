package se.elnolia.cello.net;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent by the server when the service initialisation is in progress 
 * (the server is currently busy handling another client).
 */
public class OsaRfaiInitServiceSus extends UnlinkedSignal{
	
	/** The signal numeric ID. */
	static final int SIG_NO = 0x1065e;
	
	/** The signal revision. */
	int signalRevision;

	/** The highest supported pv. */
	int highestPv;

    public OsaRfaiInitServiceSus() {
        super(SIG_NO);
    }
	
	
	@Override
	public void initReceive() {
		SignalInputStream sis = (SignalInputStream)getSignalInputStream();
		try {
			// The layout is the same as OsaRfaiInitServiceRej: revision, then highest protocol
			// version.
			this.signalRevision = sis.readU16();
			this.highestPv = sis.readU16();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initSend(){
	}

}
