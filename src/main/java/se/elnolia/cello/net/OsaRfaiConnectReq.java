package se.elnolia.cello.net;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent from the Client to establish a connection.
 */
public class OsaRfaiConnectReq extends UnlinkedSignal {

	/** The signal numeric ID. */
	static final int SIG_NO = 0x10653;

	/** The remote host value. */
	String remoteHost;

	/** The user name value. */
	String username;

	/** The password value. */
	String password;

    public OsaRfaiConnectReq() {
        super(SIG_NO);
    }

 	/**
 	 * Instantiates a new OSA rfai connect req.
 	 *
 	 * @param remoteHost the remote host
 	 * @param username the username
 	 * @param password the password
 	 */
 	public OsaRfaiConnectReq (String remoteHost, String username, String password) {
		super(SIG_NO);
		this.remoteHost = remoteHost;
		this.username = username;
		this.password = password;
    }

	@Override
	public void initReceive() {
	}

	@Override
	public void initSend() {
		SignalOutputStream sos = (SignalOutputStream)getSignalOutputStream();
		try {
			// Here the user name is written with width 21, not the 255 used by OsaRfaiConnectReq3
			// and the BSA requests.
			sos.writeString(this.remoteHost, FTPClient.MAX_IPADDRESS_SIZE);
			sos.writeString(this.username, FTPClient.MAX_USERID_SIZE);
			sos.writeString(this.password, FTPClient.MAX_PASSWORD_SIZE);
		} catch (IOException e) {
			// Write failures are printed and not rethrown, so the caller is never told about them.
			e.printStackTrace();
		}
	}

}
