package se.elnolia.cello.net;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent from the Client to transfer a local file to a remote path.
 */
public class OsaRfaiPutReq extends UnlinkedSignal {

	/** The signal numeric ID. */
	static final int SIG_NO = 0x1082f;

	/** The remote path. */
	String remotePath;

	/** The local path. */
	String localPath;

    public OsaRfaiPutReq() {
        super(SIG_NO);
    }

 	/**
 	 * Instantiates a new OSA rfai put req.
 	 *
 	 * @param localPath the local path
 	 * @param remotePath the remote path
 	 */
 	public OsaRfaiPutReq (String localPath, String remotePath) {
		// The put request keeps its constructor argument order local then remote, and also sends
		// the fields in that order.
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
			// Unlike OsaRfaiGetReq, the local path goes first here. Each path is written with
			// width 256.
			sos.writeString(this.localPath, FTPClient.MAX_PATH_SIZE);
			sos.writeString(this.remotePath, FTPClient.MAX_PATH_SIZE);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
