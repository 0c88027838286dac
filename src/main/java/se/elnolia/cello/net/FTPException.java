package se.elnolia.cello.net;

/**
 * The FTPException class extends
 * the <code> java.lang.Exception </code> class
 * It specifies the exception details caused by the FTP/SFTP API
 *
 */
public class FTPException extends Exception {


    /** Success Return Codes for FTP **/
    /** Success of the API **/
    public static final int FTP_OK = 0;


    /** Error Return codes for FTP **/
    /**
     * Unknown/internal error
     */
    public static final int FTP_UNSPECIFIED_ERROR = 1000;
    /**
     * Socket creation failed
     */
    public static final int FTP_SOCKET_CREATE_FAIL = 1001;
    /**
     * Error Connection initialization failed
     */
    public static final int FTP_CONNECT_INITIATION_FAIL = 1002;
    /**
     * Error opening local file
     */
    public static final int FTP_LOCAL_OPEN_FAIL = 1003;
    /**
     * Error opening remote file
     */
    public static final int FTP_REMOTE_OPEN_FAIL = 1004;
    /**
     * Error writing to local file
     */
    public static final int FTP_LOCAL_WRITE_FAIL = 1005;
    /**
     * Error reading from remote file
     */
    public static final int FTP_REMOTE_READ_FAIL = 1006;
    /**
     * Error unexpected FTP response
     */
    public static final int FTP_PROTOCOL_ERROR = 1007;
    /**
     * Error Unable to read from local file
     */
    public static final int FTP_LOCAL_READ_FAIL = 1008;
    /**
     * Error writing to remote file
     */
    public static final int FTP_REMOTE_WRITE_FAIL = 1009;
    /**
     * Error in forming a valid IP address
     */
    public static final int FTP_INVALID_IP_ADDRESS = 1010;

    /** Success Return Codes for SFTP **/
    /** Success of the API **/
    public static final int SFTP_OK = 0;

    /** Error Return codes for SFTP **/
    /** ssh.setup(parameter-list) returns: **/
    /**
     * The failure to connect to the server due to timeout
     */
    public static final int SFTP_SERVER_TIMED_OUT = 1;
    /**
     * The failure to connect to the server
     */
    public static final int SFTP_CANNOT_CONNECT = 2;
    /**
     * User authentication failed
     */
    public static final int SFTP_AUTH_FAILED = 3;
    /** sftp.setup(parameter-list) returns: **/
    /**
     * ssh.setup(parameter-list) has not yet been called.
     */
    public static final int SFTP_NOT_CONNECTED = 4;
    /**
     * ssh.setup(parameter-list) has already been called and returned success (zero).
     * There is no need to call ssh.setup(parameter-list) again.
     */
    public static final int SFTP_CONNECTED = 5;
    /** sftp.begin_get(parameter-list) and sftp.end_get(parameter-list) return: **/
    /**
     * The remote peer has closed the SSH connection.
     */
    public static final int SFTP_SERVER_DISCONNECT = 6;
    /**
     * The file could not be opened for reading locally.
     */
    public static final int SFTP_LOCAL_OPEN_FAIL = 7;
    /**
     * Invalid handle passed.
     */
    public static final int SFTP_INVALID_HANDLE = 8;
    /** sftp.begin_get(parameter-list) and sftp.end_put(parameter-list) return: **/
    /**
     * The file could not be opened remotely. The server may have sent a status message.
     */
    public static final int SFTP_REMOTE_OPEN_FAIL = 9;
    /**
     * Permission denied by the remote peer.
     */
    public static final int SFTP_PERMISSION_DENIED = 10;
    /** sftp.end_get(parameter-list) returns: **/
    /**
     * No data available at this time.
     */
    public static final int SFTP_NO_DATA = 11;
    /** sftp.begin_put(parameter-list) returns: **/
    /**
     * Internal Error
     */
    public static final int SFTP_INTERNAL_ERROR = 12;
    /**
     * sftp.get() or sftp.put() has not yet been implemented for this
     * command processor
     */
    public static final int SFTP_NOT_YET_IMPLEMENTED = 13;
    /** Return codes for sftp.get() and sftp.put() **/
    /**
     * The local file is not found
     */
    public static final int SFTP_LOCAL_NOT_FOUND = 14;
    /**
     * The remote file is not found
     */
    public static final int SFTP_REMOTE_NOT_FOUND = 15;
    /**
     * The previous command must be successfully completed
     */
    public static final int SFTP_PREREQ_FAIL = 16;
    /**
     * Other failure; see message for explanation
     */
    public static final int SFTP_REMOTE_FAILURE = 17;
    /** sftp.get_more() and sftp.put_more() return: **/
    /** End of file **/
    public static final int SFTP_EOF = 18;
    /** All interfaces of SFTP return: **/
    /** Invalid reply **/
    public static final int SFTP_PROTOCOL_ERROR = 19;
    /**
     * Out of memory
     */
    public static final int SFTP_OUT_OF_MEMORY = 20;
    /**
     * Access failure of client local disc
     */
    public static final int SFTP_LOCAL_DISC_ACCESS_FAILURE = 21;

    /**
     * File Transfer Protocol specific errors
     * Invalid File transfer request
     */
    public static final int INVALID_REQUEST = 2000;
    /**
     * FTP client not available
     */
    public static final int NO_FTP_CLIENT_AVAILABLE = 2001;
    /**
     * Security mode has been switched to SFTP due to unavailability of FTP client
     */
    public static final int SEC_MODE_SWITCHED_TO_SFTP = 2002;
    /**
     * Security mode has been switched to FTP due to unavailability of SFTP client
     */
    public static final int SEC_MODE_SWITCHED_TO_FTP = 2003;
    /**
     * File Transfer has been aborted as server is busy handling another
     * configuration file transfer request
     */
    public static final int FILE_TRANSFER_ABORTED = 2004;

    /** RFA related error codes **/
    /**
     * RFA Server is not up, the file transfer cannot be attempted.
     */
    public static final int RFA_SERVER_UNAVAILABLE = 3000;

    /** The fault code stored for this exception **/
    private int code;


    /**
     * Return error code specified by fault-code number
     *
     * @return the fault code
     */
    public int getErrorCode() {
        // Only the two-argument constructor sets this, so an exception built from a message alone
        // reports 0, the same value as FTP_OK and SFTP_OK.
        return code;
    }

    /**
     * Return error message specified by fault-message
     *
     * @return the fault message
     */
    public String getErrorMsg() {
        // This is the same text as getMessage(), so it may be null when the exception was created
        // with a null message.
        return getMessage();
    }

    /**
     * Output the fault code and fault message
     *
     * @return the fault details
     */
    public String toString() {
        // This produces "Error code: 1004 (msg)", for example. When no code was given, the code
        // shows as 0.
        return "Error code: " + code + " (" + getMessage() + ")";
    }

    /**
     * Creates an exception e with a fault message
     *
     * @param message
     *            fault message
     */
    FTPException(String message) {
        // The code is left at 0 here, and callers cannot tell this apart from success by
        // getErrorCode() alone.
        super(message);
    }

    /**
     * Creates an exception e with a fault code and fault message
     *
     * @param message
     *            fault message
     * @param faultCode
     *            fault code
     */
    FTPException(String message, int faultCode) {
        // The code ranges overlap, so a value cannot be read without knowing its source. FTP codes
        // start at 1000, SFTP codes run from 0 to 21, request codes start at 2000 and RFA codes at
        // 3000.
        super(message);
        this.code = faultCode;
    }

}
