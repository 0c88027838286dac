/*
 * Runs remote file transfers by exchanging request and reply signals with a server process found
 * by name. Each public transfer method loops through the same steps. It initiates a service
 * session to negotiate a protocol version, then checks argument lengths against limits that depend
 * on that version. It then connects, moves one file, and in a finally block disconnects and
 * terminates. The session state in server, attachID, selectedPv, isInitiated and isConnected is
 * shared by these steps, so they must run in that order on one instance. A server-down or
 * unpublish indication clears that state and restarts the loop, and the volatile client field lets
 * abort reach an ongoing transfer from another thread.
 */
package se.elnolia.cello.net;

import enea.ose.system.InSignal;
import enea.ose.system.OseProcess;
import enea.ose.system.SignalRegistry;
import enea.ose.system.ThisProcess;

import java.net.InetAddress;
import java.net.UnknownHostException;

import se.elnolia.cello.support.sigutil.OseNameServer;
import se.elnolia.cello.support.sigutil.SignalHelper;

public class FTPClient {
	/**
	 * Set by each initiateService lookup; every request and the abort request are sent to this
	 * process.
	 */
	OseProcess server;
	int attachID;
	/**
	 * Protocol version from the last confirmed initiation; the length and version checks read it
	 * only after initiateService returns normally.
	 */
	int selectedPv = 0;
	/**
	 * These two flags gate disconnect and terminateService, so those helpers send nothing once a
	 * session has been cleared.
	 */
	boolean isInitiated;
	boolean isConnected;
	/**
	 * Non-null only while get or put is blocked waiting for the transfer reply.
	 */
	volatile OseProcess client;

	/**
	 * Lengths must stay strictly below these limits: a 20-character password passes, while a
	 * 21-character one is rejected.
	 */
	final static int MAX_CLIENT_NAME_LENGTH = 41;
	final static int MAX_IPADDRESS_SIZE = 16;
	final static int MAX_IPADDRESS_SIZE5 = 256;
	final static int MAX_USERID_SIZE = 21;
	final static int MAX_USERID_SIZE3 = 255;
	final static int MAX_PASSWORD_SIZE = 21;
	final static int MAX_PATH_SIZE = 256;

	private static final String CELLO_RFAI_NAME = "CELLO_RFAI";
	/**
	 * initiateService offers versions 5, 4 and 3, and the server picks one of them.
	 */
	private static final short OSA_RFAI_NO_PV = 0;
	private static final short OSA_RFAI_PV1 = 1;
	private static final short OSA_RFAI_PV2 = 2;
	private static final short OSA_RFAI_PV3 = 3;
	private static final short OSA_RFAI_PV4 = 4;
	private static final short OSA_RFAI_PV5 = 5;
	
	/**
	 * Static and shared by all instances; every receive in this class is given this registry of
	 * reply classes.
	 */
	private static SignalRegistry registry;

	{
		// Locks on an interned string literal, so instances built on different threads share one
		// lock and the registry is filled only once.
		synchronized(CELLO_RFAI_NAME) {
			if(registry == null) {
				registry = new SignalRegistry(); 
				/* One time load of signal classes */
				
				registry.add(OsaRfaiInitServiceCfm.class);
				registry.add(OsaRfaiInitServiceRej.class);
				registry.add(OsaRfaiInitServiceSus.class);
				registry.add(OsaRfaiConnectCfm.class);
				registry.add(OsaRfaiConnectRej.class);
				registry.add(OsaRfaiGetCfm.class);
				registry.add(OsaRfaiGetRej.class);
				registry.add(OsaRfaiPutCfm.class);
				registry.add(OsaRfaiPutRej.class);
				registry.add(OsaRfaiDisconnCfm.class);
				registry.add(OsaRfaiDisconnRej.class);
				registry.add(OsaRfaiTerminateServiceCfm.class);
				registry.add(OsaRfaiServerDownInd.class);
				registry.add(OsaRfaiUnpublishInd.class);
			}
		}
	}

	public FTPClient() {
	}

	public void get(String host, String userId, String password,
			String remotePath, String localPath) throws FTPException,
			OutOfResourcesException, IllegalArgumentException {
		while (true) {
			try {
				initiateService();
				// Runs after initiateService because the user ID limit depends on the negotiated
				// version. A 30-character user ID passes under version 3 (limit 255) but fails
				// under version 2 (limit 21).
				if (userId.length() >= MAX_USERID_SIZE3 && selectedPv >= OSA_RFAI_PV3
						|| userId.length() >= MAX_USERID_SIZE && selectedPv < OSA_RFAI_PV3
						|| password.length() >= MAX_PASSWORD_SIZE
						|| remotePath.length() >= MAX_PATH_SIZE
						|| localPath.length() >= MAX_PATH_SIZE)
					throw new IllegalArgumentException(
							"Username, path, or password is to big");
				// Below version 5 the host is replaced by its numeric address; version 5 sends the
				// name as given.
				if (selectedPv < OSA_RFAI_PV5) {
					try {
						host = InetAddress.getByName(host).getHostAddress();
					} catch (UnknownHostException e) {
						throw new FTPException("Invalid IP address");
					}
				}
				// Any confirmed version from 1 up allows a plain get.
				if (selectedPv == OSA_RFAI_NO_PV)
					throw new FTPException(
							"Failed to connect: OSA_RFAI_NO_PV is not valid PV");

				// Calls the two-argument get overload, which performs the transfer on the
				// connection just opened.
				connect(host, userId, password);
				get(remotePath, localPath);
			} catch (ServerDownException e) {
				// The finally block runs before retrying. Because the handler already cleared both
				// flags, disconnect and terminateService return without sending, and the loop
				// starts a fresh session.
				continue;
			} finally {
				// Disconnect must come before terminate. This runs after success, after any thrown
				// exception, and before each retry.
				disconnect();
				terminateService();
			}
			// Reached only when the transfer finished without exception.
			break;
		}
	}

	public void getBsa(String host, String userId, String password,
			String remotePath, String localPath) throws FTPException,
			OutOfResourcesException, IllegalArgumentException {
		while (true) {
			try {
				initiateService();
				// Same limits as get, written as the negation of its rejection test.
				if ((userId.length() < MAX_USERID_SIZE3 || selectedPv < OSA_RFAI_PV3)
						&& (userId.length() < MAX_USERID_SIZE || selectedPv >= OSA_RFAI_PV3)
						&& password.length() < MAX_PASSWORD_SIZE
						&& remotePath.length() < MAX_PATH_SIZE
						&& localPath.length() < MAX_PATH_SIZE) {
					if (selectedPv < OSA_RFAI_PV5)
						try {
							host = InetAddress.getByName(host).getHostAddress();
						} catch (UnknownHostException e) {
							throw new FTPException("Invalid IP address");
						}
					// The BSA connect needs version 4 or 5; a session negotiated at version 3
					// fails here after host resolution.
					if (selectedPv < OSA_RFAI_PV4)
						throw new FTPException(
								"Failed to connect: OSA_RFAI_PV4 or higher is needed by RFA server for BSA function");
					connectBsa(host, userId, password);
					get(remotePath, localPath);
				} else {
					throw new IllegalArgumentException(
							"Username, path, or password is to big");
				}
			} catch (ServerDownException e) {
				continue;
			} finally {
				disconnect();
				terminateService();
			}

			break;
		}
	}

	public void put(String host, String userId, String password,
			String remotePath, String localPath) throws FTPException,
			OutOfResourcesException, IllegalArgumentException {
		while (true) {
			try {
				initiateService();
				if (userId.length() >= MAX_USERID_SIZE3 && selectedPv >= OSA_RFAI_PV3
						|| userId.length() >= MAX_USERID_SIZE && selectedPv < OSA_RFAI_PV3
						|| password.length() >= MAX_PASSWORD_SIZE
						|| remotePath.length() >= MAX_PATH_SIZE
						|| localPath.length() >= MAX_PATH_SIZE)
					throw new IllegalArgumentException(
							"Username, path, or password is to big");
				if (selectedPv < OSA_RFAI_PV5) {
					try {
						host = InetAddress.getByName(host).getHostAddress();
					} catch (UnknownHostException e) {
						throw new FTPException("Invalid IP address");
					}
				}
				// Put needs version 2 or higher, unlike get, which accepts version 1.
				if (selectedPv < OSA_RFAI_PV2)
					throw new FTPException(
							"Failed to put: OSA_RFAI_PV2 or higher is needed by RFA server for put function");
				connect(host, userId, password);
				put(remotePath, localPath);
			} catch (ServerDownException e) {
				continue;
			} finally {
				disconnect();
				terminateService();
			}
			break;
		}
	}

	public void putBsa(String host, String userId, String password,
			String remotePath, String localPath) throws FTPException,
			OutOfResourcesException, IllegalArgumentException {
		while (true) {
			try {
				initiateService();
				if ((userId.length() < MAX_USERID_SIZE3 || selectedPv < OSA_RFAI_PV3)
						&& (userId.length() < MAX_USERID_SIZE || selectedPv >= OSA_RFAI_PV3)
						&& password.length() < MAX_PASSWORD_SIZE
						&& remotePath.length() < MAX_PATH_SIZE
						&& localPath.length() < MAX_PATH_SIZE) {
					if (selectedPv < OSA_RFAI_PV5)
						try {
							host = InetAddress.getByName(host).getHostAddress();
						} catch (UnknownHostException e) {
							throw new FTPException("Invalid IP address");
						}
					if (selectedPv < OSA_RFAI_PV4)
						throw new FTPException(
								"Failed to connect: OSA_RFAI_PV4 or higher is needed by RFA server fro BSA function");
					connectBsa(host, userId, password);
					put(remotePath, localPath);
				} else {
					throw new IllegalArgumentException(
							"Username, path, or password is to big");
				}
			} catch (ServerDownException e) {
				continue;
			} finally {
				disconnect();
				terminateService();
			}

			break;
		}
	}

	public void abort() {
		// Reads the volatile field once, so a concurrent reset to null between the check and the
		// send cannot affect this call.
		OseProcess client = this.client;
		if (client != null) {
			OsaRfaiAbortReq req = new OsaRfaiAbortReq();
			// The request is sent with the transferring process as its sender rather than the
			// calling thread's process.
			SignalHelper.sendWithSender(server, client, req);
		}
	}

	void initiateService() throws FTPException, ServerDownException {
		// A missing server fails at once, before any attach or flag change.
		server = OseNameServer.lookup(CELLO_RFAI_NAME);
		if (server == null)
			throw new FTPException("RFA server not available",
					FTPException.RFA_SERVER_UNAVAILABLE);
		// The attach ID is kept so terminateService, handleUnpublish, a reject or an unexpected
		// reply below can detach; handleServerDown only clears it.
		attachID = server.attach();
		OsaRfaiInitServiceReq req = new OsaRfaiInitServiceReq(
				"RFAJI",
				OSA_RFAI_PV5,
				OSA_RFAI_PV4,
				OSA_RFAI_PV3);
		SignalHelper.send(server, req);
		// Blocks until the next signal arrives, whatever kind it is.
		InSignal signal = ThisProcess.receive(registry);
		if (signal instanceof OsaRfaiInitServiceCfm) {
			isInitiated = true;
			selectedPv = ((OsaRfaiInitServiceCfm) signal).negotiatedPv;
			return;
		}
		if (signal instanceof OsaRfaiInitServiceSus) {
			// A suspended session still counts as initiated, so terminateService in the caller's
			// finally block will send a terminate request.
			isInitiated = true;
			throw new FTPException("Service suspended, highest pv = "
					+ ((OsaRfaiInitServiceSus) signal).highestPv);
		}
		if (signal instanceof OsaRfaiInitServiceRej) {
			OseProcess.detach(attachID);
			attachID = 0;
			throw new FTPException("Service rejected, highest pv = "
					+ ((OsaRfaiInitServiceRej) signal).highestPv);
		}
		if (signal instanceof OsaRfaiServerDownInd) {
			handleServerDown();
			throw new ServerDownException();
		}
		if (signal instanceof OsaRfaiUnpublishInd) {
			handleUnpublish();
			throw new ServerDownException(true);
		}
		// Any other signal ends the session locally without a terminate request, because
		// isInitiated is still false.
		OseProcess.detach(attachID);
		attachID = 0;
		throw new FTPException("Unexpected signal received in RFAJI: "
				+ signal.getSigNo());
	}

	void connect(String host, String userId, String password)
			throws FTPException, ServerDownException, OutOfResourcesException {
		// Version 5 uses its own request, versions 3 and 4 share one, and lower versions use the
		// oldest form; for example, version 4 sends the version-3 request.
		if (selectedPv >= OSA_RFAI_PV5) {
			RfaiConnectReq5 req = new RfaiConnectReq5(host, userId, password);
			SignalHelper.send(server, req);
		} else if (selectedPv < OSA_RFAI_PV5 && selectedPv >= OSA_RFAI_PV3) {
			OsaRfaiConnectReq3 req = new OsaRfaiConnectReq3(host, userId,
					password);
			SignalHelper.send(server, req);
		} else {
			OsaRfaiConnectReq req = new OsaRfaiConnectReq(host, userId,
					password);
			SignalHelper.send(server, req);
		}
		InSignal signal = ThisProcess.receive(registry);
		if (signal instanceof OsaRfaiConnectCfm) {
			// A confirm whose result is not 1 is a failure carrying the server's fault code and
			// text.
			if (((OsaRfaiConnectCfm) signal).result == 1) {
				isConnected = true;
				return;
			}
			throw new FTPException(((OsaRfaiConnectCfm) signal).additionalInfo,
					((OsaRfaiConnectCfm) signal).faultCode);
		}
		if (signal instanceof OsaRfaiConnectRej) {
			OsaRfaiConnectRej rej = ((OsaRfaiConnectRej) signal);
			// Only this fault code becomes OutOfResourcesException; every other reject is a plain
			// FTPException without a code.
			if (rej.faultCode == FTPException.NO_FTP_CLIENT_AVAILABLE)
				throw new OutOfResourcesException(rej.additionalInfo);
			throw new FTPException(rej.additionalInfo);
		}
		if (signal instanceof OsaRfaiServerDownInd) {
			handleServerDown();
			throw new ServerDownException();
		}
		if (signal instanceof OsaRfaiUnpublishInd) {
			handleUnpublish();
			throw new ServerDownException(true);
		}
		// The attach is left in place here; terminateService in the caller's finally block
		// detaches after a confirmed terminate.
		throw new FTPException("Unexpected signal received in RFAJI: "
				+ signal.getSigNo());
	}

	void connectBsa(String host, String userId, String password)
			throws FTPException, ServerDownException, OutOfResourcesException {
		// The BSA request has two forms only; callers have already required version 4 or higher.
		if (selectedPv >= OSA_RFAI_PV5) {
			RfaiConnectBsaReq5 req = new RfaiConnectBsaReq5(host, userId,
					password);
			SignalHelper.send(server, req);
		} else {
			OsaRfaiConnectBsaReq req = new OsaRfaiConnectBsaReq(host, userId,
					password);
			SignalHelper.send(server, req);
		}
		InSignal signal = ThisProcess.receive(registry);
		if (signal instanceof OsaRfaiConnectCfm) {
			if (((OsaRfaiConnectCfm) signal).result == 1) {
				isConnected = true;
				return;
			}
			throw new FTPException(((OsaRfaiConnectCfm) signal).additionalInfo,
					((OsaRfaiConnectCfm) signal).faultCode);
		}
		if (signal instanceof OsaRfaiConnectRej) {
			OsaRfaiConnectRej rej = ((OsaRfaiConnectRej) signal);
			if (rej.faultCode == FTPException.NO_FTP_CLIENT_AVAILABLE)
				throw new OutOfResourcesException(rej.additionalInfo);
			throw new FTPException(rej.additionalInfo);
		}
		if (signal instanceof OsaRfaiServerDownInd) {
			handleServerDown();
			throw new ServerDownException();
		}
		if (signal instanceof OsaRfaiUnpublishInd) {
			handleUnpublish();
			throw new ServerDownException(true);
		}
		throw new FTPException("Unexpected signal received in RFAJI: "
				+ signal.getSigNo());
	}

	void get(String remotePath, String localPath) throws FTPException,
			ServerDownException {
		OsaRfaiGetReq req = new OsaRfaiGetReq(localPath, remotePath);
		SignalHelper.send(server, req);
		// Set after the request is sent, so an abort arriving before this line finds no client and
		// sends nothing.
		client = ThisProcess.getThisProcess();
		InSignal signal = ThisProcess.receive(registry);
		// Cleared before the reply is examined, so abort stops targeting this process however the
		// transfer ends.
		client = null;
		if (signal instanceof OsaRfaiGetCfm) {
			if (((OsaRfaiGetCfm) signal).result != 1)
				throw new FTPException(((OsaRfaiGetCfm) signal).additionalInfo,
						((OsaRfaiGetCfm) signal).faultCode);
			return;
		}
		if (signal instanceof OsaRfaiGetRej) {
			throw new FTPException(((OsaRfaiGetRej) signal).additionalInfo,
					((OsaRfaiGetRej) signal).faultCode);
		}
		if (signal instanceof OsaRfaiServerDownInd) {
			handleServerDown();
			throw new ServerDownException();
		}
		if (signal instanceof OsaRfaiUnpublishInd) {
			handleUnpublish();
			throw new ServerDownException(true);
		}
		throw new FTPException("Unexpected signal received in RFAJI: "
				+ signal.getSigNo());
	}

	void put(String remotePath, String localPath) throws FTPException,
			ServerDownException {
		OsaRfaiPutReq req = new OsaRfaiPutReq(localPath, remotePath);
		SignalHelper.send(server, req);
		client = ThisProcess.getThisProcess();
		InSignal signal = ThisProcess.receive(registry);
		client = null;
		if (signal instanceof OsaRfaiPutCfm) {
			if (((OsaRfaiPutCfm) signal).result != 1)
				throw new FTPException(((OsaRfaiPutCfm) signal).additionalInfo,
						((OsaRfaiPutCfm) signal).faultCode);
			return;
		}
		if (signal instanceof OsaRfaiPutRej) {
			throw new FTPException(((OsaRfaiPutRej) signal).additionalInfo,
					((OsaRfaiPutRej) signal).faultCode);
		}
		if (signal instanceof OsaRfaiServerDownInd) {
			handleServerDown();
			throw new ServerDownException();
		}
		if (signal instanceof OsaRfaiUnpublishInd) {
			handleUnpublish();
			throw new ServerDownException(true);
		}
		throw new FTPException("Unexpected signal received in RFAJI: "
				+ signal.getSigNo());
	}

	void disconnect() {
		// Does nothing unless connect or connectBsa succeeded.
		if (!isConnected)
			return;
		OsaRfaiDisconnReq req = new OsaRfaiDisconnReq();
		SignalHelper.send(server, req);
		// A reject returns quietly, and an unpublish indication is handled; any other signal is
		// consumed and ignored.
		InSignal signal = ThisProcess.receive(registry);
		if (signal instanceof OsaRfaiDisconnCfm) {
			isConnected = false;
			return;
		}
		if (signal instanceof OsaRfaiDisconnRej) {
			return;
		}
		if (signal instanceof OsaRfaiServerDownInd) {
			handleServerDown();
			return;
		}
		if (signal instanceof OsaRfaiUnpublishInd)
			handleUnpublish();
	}

	void terminateService() {
		// Does nothing unless initiation was confirmed or suspended and not yet cleared.
		if (!isInitiated)
			return;
		OsaRfaiTerminateServiceReq req = new OsaRfaiTerminateServiceReq();
		SignalHelper.send(server, req);
		InSignal signal = ThisProcess.receive(registry);
		if (signal instanceof OsaRfaiTerminateServiceCfm) {
			// Only a confirmed terminate detaches; for any other signal, apart from the two
			// indications below, the attach ID and flag stay as they were.
			OseProcess.detach(attachID);
			attachID = 0;
			isInitiated = false;
		} else if (signal instanceof OsaRfaiServerDownInd)
			handleServerDown();
		else if (signal instanceof OsaRfaiUnpublishInd)
			handleUnpublish();
	}

	void handleUnpublish() {
		// Unlike handleServerDown, this detaches from the server before clearing the session
		// state.
		OseProcess.detach(attachID);
		attachID = 0;
		isInitiated = false;
		isConnected = false;
	}

	void handleServerDown() {
		attachID = 0;
		isInitiated = false;
		isConnected = false;
	}
}
