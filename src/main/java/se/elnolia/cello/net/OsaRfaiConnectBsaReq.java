package se.elnolia.cello.net;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * This signal is sent from the Client to RFAIC to establish a BSA connection.
 */
public class OsaRfaiConnectBsaReq extends UnlinkedSignal {

	/** The signal numeric ID. */
	static final int SIG_NO = 0x18701;

	/** The remote host value. */
	String remoteHost;

	/** The user name value. */
	String username;

	/** The password value. */
	String password;

    public OsaRfaiConnectBsaReq() {
        super(SIG_NO);
    }

 	/**
 	 * Instantiates a new OSA rfai connect bsa req.
 	 *
 	 * @param remoteHost the remote host
 	 * @param username the username
 	 * @param password the password
 	 */
 	public OsaRfaiConnectBsaReq (String remoteHost, String username, String password) {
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
		// The fields are written in the order host, user, password. The receiver reads by
		// position, so this order and the widths are part of the wire format.
		SignalOutputStream sos = (SignalOutputStream)getSignalOutputStream();
		try {
			// The second argument is the field width: 16 for the host, 255 for the user and 21 for
			// the password. This differs from OsaRfaiConnectReq, which writes the user with width
			// 21.
			sos.writeString(this.remoteHost, FTPClient.MAX_IPADDRESS_SIZE);
			sos.writeString(this.username, FTPClient.MAX_USERID_SIZE3);
			sos.writeString(this.password, FTPClient.MAX_PASSWORD_SIZE);
		} catch (IOException e) {
			// Write failures are only printed, so the signal may still be sent with a partial
			// payload.
			e.printStackTrace();
		}
	}

}
