package se.elnolia.cello.net;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent by the server when the service initialization has been performed, 
 *but no common protocol version was supported by the client and the server.
 */
public class OsaRfaiInitServiceRej extends UnlinkedSignal{
	
	/** The signal numeric ID. */
	static final int SIG_NO = 0x1065d;
	
	/** The signal revision. */
	int signalRevision;

	/** The highest supported pv. */
	int highestPv;

    public OsaRfaiInitServiceRej() {
        super(SIG_NO);
    }
	
	
	@Override
	public void initReceive() {
		SignalInputStream sis = (SignalInputStream)getSignalInputStream();
		try {
			// The revision is read first, then the highest protocol version. This order is swapped
			// compared with OsaRfaiInitServiceCfm.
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
