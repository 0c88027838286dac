package se.elnolia.cello.net;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent from the Client to RFAIC to establish a BSA connection.
 */
public class RfaiConnectBsaReq5 extends UnlinkedSignal {

	/** The signal numeric ID. */
	static final int SIG_NO = 0x186fe;

	/** The remote host value. */
	String remoteHost;

	/** The user name value. */
	String username;

	/** The password value. */
	String password;

    public RfaiConnectBsaReq5() {
        super(SIG_NO);
    }

 	/**
 	 * Instantiates a new RFAI connect bsa req.
 	 *
 	 * @param remoteHost the remote host
 	 * @param username the username
 	 * @param password the password
 	 */
 	public RfaiConnectBsaReq5 (String remoteHost, String username, String password) {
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
			// The host width here is 256, where the older BSA signal uses 16. The user width is
			// 255 and the password width is 21.
			sos.writeString(this.remoteHost, FTPClient.MAX_IPADDRESS_SIZE5);
			sos.writeString(this.username, FTPClient.MAX_USERID_SIZE3);
			sos.writeString(this.password, FTPClient.MAX_PASSWORD_SIZE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
