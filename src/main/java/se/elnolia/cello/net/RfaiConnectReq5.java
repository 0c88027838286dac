package se.elnolia.cello.net;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent from the Client to establish a connection.
 */
public class RfaiConnectReq5 extends UnlinkedSignal {

	/** The signal numeric ID. */
	static final int SIG_NO = 0x186ff;

	/** The remote host value. */
	String remoteHost;

	/** The user name value. */
	String username;

	/** The password value. */
	String password;

    public RfaiConnectReq5() {
        super(SIG_NO);
    }

 	/**
 	 * Instantiates a new RFAI connect req.
 	 *
 	 * @param remoteHost the remote host
 	 * @param username the username
 	 * @param password the password
 	 */
 	public RfaiConnectReq5 (String remoteHost, String username, String password) {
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
			// This uses the same widths as RfaiConnectBsaReq5: 256, 255 and 21. Only SIG_NO
			// differs.
			sos.writeString(this.remoteHost, FTPClient.MAX_IPADDRESS_SIZE5);
			sos.writeString(this.username, FTPClient.MAX_USERID_SIZE3);
			sos.writeString(this.password, FTPClient.MAX_PASSWORD_SIZE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
