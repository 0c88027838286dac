/*
 * Exercises FTPClient through an RfaiServer running in the test's JVM, which does the real
 * transfers against an Apache FtpServer on a free loopback port. The FTP host starts once per
 * class with users "user" and "slow", both with password "pass" and one temporary home, so files
 * written there are the remote files. Each test starts its own RfaiServer with a chosen highest
 * protocol version; the rate-limited "slow" user keeps a get running long enough to abort it,
 * replace the server under it, or find the service held.
 */
package se.elnolia.cello.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.ftpserver.ftplet.UserManager;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rfai.RfaiServer;

public class FTPClientTest {
	/** Bytes a second for the user "slow", so that a transfer of SLOW_SIZE bytes lasts a while. */
	private static final int SLOW_RATE = 128 * 1024;
	/**
	 * 262144 bytes, so a slow get takes about two seconds at SLOW_RATE.
	 */
	private static final int SLOW_SIZE = 2 * SLOW_RATE;

	@Rule
	public TemporaryFolder local = new TemporaryFolder();

	private static File home;
	private static FtpServer ftpServer;
	private static int ftpPort;
	private RfaiServer server;

	@BeforeClass
	public static void startFtpHost() throws Exception {
		home = Files.createTempDirectory("ftp-home").toFile();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system choose a free port, read back once the server has started.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		users.save(user("user", new WritePermission()));
		// Downloads and uploads are capped at SLOW_RATE bytes a second for this user only.
		users.save(user("slow", new WritePermission(), new TransferRatePermission(SLOW_RATE, SLOW_RATE)));
		factory.setUserManager(users);
		ftpServer = factory.createServer();
		ftpServer.start();
		ftpPort = ((DefaultFtpServer) ftpServer).getListener("default").getPort();
	}

	private static BaseUser user(String name, org.apache.ftpserver.ftplet.Authority... authorities) {
		BaseUser user = new BaseUser();
		user.setName(name);
		user.setPassword("pass");
		user.setHomeDirectory(home.getPath());
		user.setAuthorities(List.of(authorities));
		return user;
	}

	@AfterClass
	public static void stopFtpHost() {
		ftpServer.stop();
	}

	@After
	public void stopServer() throws Exception {
		// Null when the test never started a server; only the latest server is kept here, so a
		// test that starts a second one stops the first itself.
		if (server != null)
			server.stop();
	}

	private void startServer(int highestPv) throws Exception {
		server = new RfaiServer(highestPv, ftpPort).start();
	}

	private static File randomFile(File file, int size) throws Exception {
		byte[] bytes = new byte[size];
		// Seeding with the size makes the bytes repeatable, and the distinct sizes give each test
		// different content.
		new Random(size).nextBytes(bytes);
		Files.write(file.toPath(), bytes);
		return file;
	}

	private static void assertSameBytes(File expected, File actual) throws Exception {
		assertArrayEquals(Files.readAllBytes(expected.toPath()), Files.readAllBytes(actual.toPath()));
	}

	/** Starts a get by the slow user in another thread and returns once it waits on the transfer. */
	private static FutureTask<Void> slowGet(FTPClient client, File to) throws Exception {
		randomFile(new File(home, "slow.bin"), SLOW_SIZE);
		FutureTask<Void> task = new FutureTask<>(() -> {
			client.get("localhost", "slow", "pass", "slow.bin", to.getPath());
			return null;
		});
		new Thread(task).start();
		// Polls every 5 ms until client.client is set or the task has ended, so a get that fails
		// early does not keep the loop spinning.
		while (client.client == null && !task.isDone())
			Thread.sleep(5);
		return task;
	}

	private static FTPException failure(FutureTask<Void> task) throws Exception {
		try {
			// A task that finishes normally falls through to the AssertionError; a cause that is
			// not an FTPException ends in a ClassCastException.
			task.get();
		} catch (ExecutionException e) {
			return (FTPException) e.getCause();
		}
		throw new AssertionError("the transfer did not fail");
	}

	@Test(timeout = 20000)
	public void getFetchesTheRemoteFile() throws Exception {
		startServer(5);
		File from = randomFile(new File(home, "get.bin"), 100000);
		File to = new File(local.getRoot(), "got.bin");
		new FTPClient().get("localhost", "user", "pass", "get.bin", to.getPath());
		assertSameBytes(from, to);
	}

	@Test(timeout = 20000)
	public void putStoresTheLocalFile() throws Exception {
		startServer(4);
		File from = randomFile(local.newFile(), 100001);
		new FTPClient().put("localhost", "user", "pass", "put.bin", from.getPath());
		assertSameBytes(from, new File(home, "put.bin"));
	}

	@Test(timeout = 20000)
	public void getBsaFetchesTheRemoteFile() throws Exception {
		startServer(5);
		File from = randomFile(new File(home, "getBsa.bin"), 100002);
		File to = new File(local.getRoot(), "gotBsa.bin");
		new FTPClient().getBsa("localhost", "user", "pass", "getBsa.bin", to.getPath());
		assertSameBytes(from, to);
	}

	@Test(timeout = 20000)
	public void putBsaStoresTheLocalFile() throws Exception {
		startServer(4);
		File from = randomFile(local.newFile(), 100003);
		new FTPClient().putBsa("localhost", "user", "pass", "putBsa.bin", from.getPath());
		assertSameBytes(from, new File(home, "putBsa.bin"));
	}

	@Test(timeout = 20000)
	public void abortEndsTheWaitingTransfer() throws Exception {
		startServer(5);
		FTPClient client = new FTPClient();
		FutureTask<Void> task = slowGet(client, new File(local.getRoot(), "aborted.bin"));
		// slowGet has returned, so the abort comes while the slow get is in progress rather than
		// before it starts.
		client.abort();
		assertEquals(FTPException.FILE_TRANSFER_ABORTED, failure(task).getErrorCode());
	}

	@Test(timeout = 20000)
	public void retriesWithTheNewServerAfterServerDown() throws Exception {
		startServer(5);
		RfaiServer down = server;
		FTPClient client = new FTPClient();
		File to = new File(local.getRoot(), "retried.bin");
		FutureTask<Void> task = slowGet(client, to);
		// The second start republishes CELLO_RFAI before the first server goes down; unpublish
		// removes only a name its own process still holds, so the name still points at the new
		// server when the client learns the old one is down.
		startServer(5);
		down.stop();
		// Rethrows if the retried get failed; otherwise the whole file must have arrived.
		task.get();
		assertSameBytes(new File(home, "slow.bin"), to);
	}

	@Test(timeout = 20000)
	public void failsWithoutServerOrOnBadArguments() throws Exception {
		try {
			// Nothing is published under CELLO_RFAI yet, because stopping each earlier server
			// unpublished it.
			new FTPClient().get("localhost", "user", "pass", "get.bin", "got.bin");
			fail();
		} catch (FTPException e) {
			assertEquals(FTPException.RFA_SERVER_UNAVAILABLE, e.getErrorCode());
		}
		startServer(4);
		try {
			// 21 characters, one more than the 20 bytes that a 21-byte NUL-terminated password
			// field holds.
			new FTPClient().put("localhost", "user", "123456789012345678901", "a", "b");
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("to big"));
		}
		try {
			// Names under .invalid never resolve, so no address can be found for this host.
			new FTPClient().get("no-such-host.invalid", "user", "pass", "a", "b");
			fail();
		} catch (FTPException e) {
			assertEquals("Invalid IP address", e.getErrorMsg());
		}
	}

	@Test(timeout = 20000)
	public void reportsTheServersFaultCode() throws Exception {
		startServer(5);
		File to = new File(local.getRoot(), "none.bin");
		try {
			// The socket connects but login fails, and by then the server's connect handling has
			// set the fault to FTP_CONNECT_INITIATION_FAIL.
			new FTPClient().get("localhost", "user", "wrong", "get.bin", to.getPath());
			fail();
		} catch (FTPException e) {
			assertEquals(FTPException.FTP_CONNECT_INITIATION_FAIL, e.getErrorCode());
		}
		try {
			// The local file opens, then retrieving the absent remote file gives no stream, so the
			// fault is FTP_REMOTE_OPEN_FAIL.
			new FTPClient().get("localhost", "user", "pass", "missing.bin", to.getPath());
			fail();
		} catch (FTPException e) {
			assertEquals(FTPException.FTP_REMOTE_OPEN_FAIL, e.getErrorCode());
		}
	}

	@Test(timeout = 20000)
	public void refusesByProtocolVersionAndWhileBusy() throws Exception {
		startServer(3);
		File to = new File(local.getRoot(), "refused.bin");
		try {
			new FTPClient().getBsa("localhost", "user", "pass", "get.bin", to.getPath());
			fail();
		} catch (FTPException e) {
			assertTrue(e.getErrorMsg().contains("OSA_RFAI_PV4 or higher"));
		}
		server.stop();
		// With 2 as its highest, the server finds no offered version it can take, so it refuses
		// and reports its highest, 2.
		startServer(2);
		try {
			new FTPClient().get("localhost", "user", "pass", "get.bin", to.getPath());
			fail();
		} catch (FTPException e) {
			assertEquals("Service rejected, highest pv = 2", e.getErrorMsg());
		}
		server.stop();
		startServer(5);
		FTPClient holder = new FTPClient();
		FutureTask<Void> task = slowGet(holder, to);
		try {
			// This get runs in the test thread, a process other than the slow get's, so the
			// still-held service answers it as suspended.
			new FTPClient().get("localhost", "user", "pass", "get.bin", to.getPath());
			fail();
		} catch (FTPException e) {
			assertEquals("Service suspended, highest pv = 5", e.getErrorMsg());
		}
		// Aborting and waiting for the failed task leaves no transfer running when @After stops
		// the server.
		holder.abort();
		failure(task);
	}
}
