import rfai.RfaiServer;
import se.elnolia.cello.net.FTPClient;

/**
 * The caller's part: starts the RFA server stand-in in this JVM, puts a local file on an FTP
 * host and gets it back into another local file.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		if (args.length != 6) {
			System.err.println("usage: Example host user password localFile remotePath copyBack");
			System.exit(2);
		}
		new RfaiServer().start();
		FTPClient client = new FTPClient();
		// Both calls take the remote path before the local one, so args[4] comes ahead of args[3].
		client.put(args[0], args[1], args[2], args[4], args[3]);
		System.out.println("put " + args[3] + " to " + args[4]);
		client.get(args[0], args[1], args[2], args[4], args[5]);
		System.out.println("got " + args[4] + " back as " + args[5]);
	}
}
