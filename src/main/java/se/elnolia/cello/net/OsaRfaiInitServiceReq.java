package se.elnolia.cello.net;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent from the client to identify and version the client .
 */
public class OsaRfaiInitServiceReq extends UnlinkedSignal{

	/** The signal numeric ID. */
	static final int SIG_NO = 0x10668;

	/** The client name. */
	String clientName;

	/** The first supported pv. */
	short firstPv;

	/** The second supported pv. */
	short secondPv;

	/** Third supported pv. */
	short thirdPv;

    public OsaRfaiInitServiceReq() {
        super(SIG_NO);
    }

 	/**
 	 * Instantiates a new OSA rfai init service req.
 	 *
 	 * @param clientName the client name
 	 * @param firstPv the first pv
 	 * @param secondPv the second pv
 	 * @param thirdPv the third pv
 	 */
 	public OsaRfaiInitServiceReq (String clientName, short firstPv, short secondPv, short thirdPv) {
		// Three protocol versions are offered. Which value, if any, means that no version is
		// offered is not defined here.
		super(SIG_NO);
		this.clientName = clientName;
		this.firstPv = firstPv;
		this.secondPv = secondPv;
		this.thirdPv = thirdPv;
    }

	@Override
	public void initReceive() {
	}

	@Override
	public void initSend() {
		SignalOutputStream sos = (SignalOutputStream)getSignalOutputStream();
		try {
			// The client name uses width 41. Each version is then written as a U16, so a negative
			// short is sent as its unsigned 16-bit value, for example -1 as 65535.
			sos.writeString(this.clientName, FTPClient.MAX_CLIENT_NAME_LENGTH);
			sos.writeU16(this.firstPv);
			sos.writeU16(this.secondPv);
			sos.writeU16(this.thirdPv);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
