package se.elnolia.cello.net;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * Signal is sent from the Client to retrieve a specified file from a specified IP address.
 */
public class OsaRfaiGetReq extends UnlinkedSignal{

	/** The signal numeric ID. */
	static final int SIG_NO = 0x10658;

	/** The local path. */
	String localPath;

	/** The remote path. */
	String remotePath;

    public OsaRfaiGetReq() {
        super(SIG_NO);
    }

 	/**
 	 * Instantiates a new OSA rfai get req.
 	 *
 	 * @param localPath the localPath
 	 * @param remotePath the remotePath
 	 */
 	public OsaRfaiGetReq (String localPath, String remotePath) {
		// The constructor takes the local path first, but initSend writes the remote path first.
		super(SIG_NO);
		this.localPath = localPath;
		this.remotePath = remotePath;
    }

	@Override
	public void initReceive() {
		
	}

	@Override
	public void initSend() {
		SignalOutputStream sos = (SignalOutputStream)getSignalOutputStream();
		try {
			// Both paths use width 256. The order on the wire is remote, then local, and the
			// receiver depends on that order.
			sos.writeString(this.remotePath, FTPClient.MAX_PATH_SIZE);
			sos.writeString(this.localPath, FTPClient.MAX_PATH_SIZE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
