/*
 * Stand-in for the node's remote file access server, the process published as CELLO_RFAI, which
 * can't be had here. It runs in the caller's JVM on the signal API stand-in, answers the client's
 * signals by their numbers and byte layouts, and does the transfers for real with commons-net
 * against the FTP host that the connect request names. One client holds the service at a time.
 */
package rfai;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.OseProcess;
import enea.ose.system.SignalRegistry;
import enea.ose.system.ThisProcess;
import enea.ose.system.UnlinkedSignal;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import se.elnolia.cello.net.FTPException;
import se.elnolia.cello.support.sigutil.SignalHelper;

public class RfaiServer implements Runnable {
	public static final String NAME = "CELLO_RFAI";
	private static final short REVISION = 1;
	private static final int HALT = 0x7ff00;

	/** What the server receives; the handler reads the fields in the order the client wrote them. */
	public static class Request extends UnlinkedSignal {
		Request(int sigNo) {
			super(sigNo);
		}

		public void initSend() {
		}

		public void initReceive() {
		}
	}

	public static class InitService extends Request { public InitService() { super(0x10668); } }
	public static class Connect extends Request { public Connect() { super(0x10653); } }
	public static class Connect3 extends Request { public Connect3() { super(0x18700); } }
	public static class ConnectBsa extends Request { public ConnectBsa() { super(0x18701); } }
	public static class Connect5 extends Request { public Connect5() { super(0x186ff); } }
	public static class ConnectBsa5 extends Request { public ConnectBsa5() { super(0x186fe); } }
	public static class Get extends Request { public Get() { super(0x10658); } }
	public static class Put extends Request { public Put() { super(0x1082f); } }
	public static class Abort extends Request { public Abort() { super(0x1065f); } }
	public static class Disconnect extends Request { public Disconnect() { super(0x10656); } }
	public static class Terminate extends Request { public Terminate() { super(0x10665); } }
	public static class Halt extends Request { public Halt() { super(HALT); } }

	/** What the server sends: a Short as U16, an Integer as S32, a String in width 256. */
	static class Reply extends UnlinkedSignal {
		private final Object[] fields;

		Reply(int sigNo, Object... fields) {
			super(sigNo);
			this.fields = fields;
		}

		public void initSend() {
			SignalOutputStream sos = getSignalOutputStream();
			try {
				for (Object field : fields) {
					if (field instanceof Short)
						sos.writeU16((Short) field);
					else if (field instanceof Integer)
						sos.writeInt((Integer) field);
					else
						sos.writeString((String) field, 256);
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		public void initReceive() {
		}
	}

	private final int highestPv;
	private final int ftpPort;
	private final SignalRegistry registry = new SignalRegistry();
	private final FTPClient ftp = new FTPClient();
	private OseProcess process;
	private OseProcess holder;
	private boolean busy, aborted, halted;
	private Closeable data;

	/** Takes its highest version from -Drfai.highestPv (5) and the FTP port from -Drfai.ftpPort (21). */
	public RfaiServer() {
		this(Integer.getInteger("rfai.highestPv", 5), Integer.getInteger("rfai.ftpPort", 21));
	}

	public RfaiServer(int highestPv, int ftpPort) {
		this.highestPv = highestPv;
		this.ftpPort = ftpPort;
		for (Class<?> request : RfaiServer.class.getDeclaredClasses())
			if (request.getSuperclass() == Request.class)
				registry.add(request);
	}

	/** Starts the server's process and returns once it is published as CELLO_RFAI. */
	public synchronized RfaiServer start() throws InterruptedException {
		Thread thread = new Thread(this, NAME);
		thread.setDaemon(true);
		thread.start();
		while (process == null)
			wait();
		return this;
	}

	/** Goes down: the client holding the service gets OsaRfaiServerDownInd. */
	public void stop() throws InterruptedException {
		halt(0x10651);
	}

	/** Unpublishes and goes: the client holding the service gets OsaRfaiUnpublishInd. */
	public void unpublish() throws InterruptedException {
		halt(0x10652);
	}

	private void halt(int indication) throws InterruptedException {
		SignalHelper.send(process, new Reply(HALT, indication));
		synchronized (this) {
			while (!halted)
				wait();
		}
	}

	public void run() {
		synchronized (this) {
			process = ThisProcess.getThisProcess();
			process.publish(NAME);
			notifyAll();
		}
		try {
			while (!halted) {
				UnlinkedSignal request = (UnlinkedSignal) ThisProcess.receive(registry);
				handle(request.getSigNo(), request.getSignalInputStream(), request.getSender());
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private synchronized void handle(int sigNo, SignalInputStream in, OseProcess client)
			throws IOException {
		switch (sigNo) {
		case 0x10668:
			in.readString(41);
			int pv = 0;
			for (int i = 0; i < 3; i++) {
				int offered = in.readU16();
				if (offered <= highestPv && offered > pv)
					pv = offered;
			}
			if (holder != null && holder != client)
				reply(client, 0x1065e, REVISION, (short) highestPv);
			else if (pv == 0)
				reply(client, 0x1065d, REVISION, (short) highestPv);
			else {
				holder = client;
				reply(client, 0x1065c, (short) pv, REVISION);
			}
			break;
		case 0x10653, 0x18700, 0x18701, 0x186ff, 0x186fe:
			String host = in.readString(sigNo == 0x186ff || sigNo == 0x186fe ? 256 : 16);
			String user = in.readString(sigNo == 0x10653 ? 21 : 255);
			String password = in.readString(21);
			int fault = FTPException.FTP_SOCKET_CREATE_FAIL;
			String info = "";
			try {
				ftp.connect(host, ftpPort);
				fault = FTPException.FTP_CONNECT_INITIATION_FAIL;
				if (!ftp.login(user, password))
					throw new IOException("Login failed: " + ftp.getReplyString().trim());
				ftp.enterLocalPassiveMode();
				ftp.setFileType(FTP.BINARY_FILE_TYPE);
				fault = FTPException.FTP_OK;
			} catch (IOException e) {
				info = e.getMessage();
				quit();
			}
			reply(client, 0x10654, (short) (fault == FTPException.FTP_OK ? 1 : 0), fault, info);
			break;
		case 0x10658:
			String remotePath = in.readString(256);
			startTransfer(client, true, remotePath, in.readString(256));
			break;
		case 0x1082f:
			String localPath = in.readString(256);
			startTransfer(client, false, in.readString(256), localPath);
			break;
		case 0x1065f:
			if (busy && client == holder) {
				aborted = true;
				closeData();
			}
			break;
		case 0x10656:
			try {
				ftp.logout();
			} catch (IOException e) {
				// The connection is closed below all the same.
			}
			quit();
			reply(client, 0x10657, (short) 1, FTPException.FTP_OK);
			break;
		case 0x10665:
			if (client == holder)
				holder = null;
			reply(client, 0x10666);
			break;
		case HALT:
			halted = true;
			notifyAll();
			process.unpublish(NAME);
			if (holder != null)
				reply(holder, in.readS32());
			if (busy) {
				aborted = true;
				closeData();
			} else
				quit();
			break;
		}
	}

	private void startTransfer(OseProcess client, boolean get, String remotePath, String localPath) {
		busy = true;
		new Thread(() -> transfer(client, get, remotePath, localPath)).start();
	}

	/** Runs in a thread of its own, so that the server still takes signals, an abort among them. */
	private void transfer(OseProcess client, boolean get, String remotePath, String localPath) {
		int fault = FTPException.FTP_LOCAL_OPEN_FAIL;
		String info = "";
		Closeable local = null;
		try {
			local = get ? new FileOutputStream(localPath) : new FileInputStream(localPath);
			fault = FTPException.FTP_REMOTE_OPEN_FAIL;
			Closeable remote = get ? ftp.retrieveFileStream(remotePath) : ftp.storeFileStream(remotePath);
			if (remote == null)
				throw new IOException(ftp.getReplyString().trim());
			fault = get ? FTPException.FTP_REMOTE_READ_FAIL : FTPException.FTP_REMOTE_WRITE_FAIL;
			synchronized (this) {
				data = remote;
				if (aborted)
					closeData();
			}
			if (get)
				((InputStream) remote).transferTo((OutputStream) local);
			else
				((InputStream) local).transferTo((OutputStream) remote);
			remote.close();
			if (!ftp.completePendingCommand())
				throw new IOException(ftp.getReplyString().trim());
			fault = FTPException.FTP_OK;
		} catch (IOException e) {
			info = e.getMessage();
		} finally {
			try {
				if (local != null)
					local.close();
			} catch (IOException e) {
				if (fault == FTPException.FTP_OK) {
					fault = FTPException.FTP_LOCAL_WRITE_FAIL;
					info = e.getMessage();
				}
			}
		}
		finished(client, get ? 0x10659 : 0x10830, fault, info);
	}

	private synchronized void finished(OseProcess client, int cfm, int fault, String info) {
		if (aborted) {
			fault = FTPException.FILE_TRANSFER_ABORTED;
			info = "Transfer aborted";
		}
		busy = aborted = false;
		data = null;
		if (halted)
			quit();
		else
			reply(client, cfm, (short) (fault == FTPException.FTP_OK ? 1 : 0), fault, info);
	}

	private void closeData() {
		try {
			if (data != null)
				data.close();
		} catch (IOException e) {
			// Closing is what stops the transfer; it has stopped either way.
		}
	}

	private void quit() {
		try {
			ftp.disconnect();
		} catch (IOException e) {
			// Already closed.
		}
	}

	private void reply(OseProcess client, int sigNo, Object... fields) {
		SignalHelper.sendWithSender(client, process, new Reply(sigNo, fields));
	}
}
