package Bean;

import Constants.CL_Constants;

/**
 * This object allows to return different informations on associations addresses
 * e-mail with a server IMAP.
 */
public class CL_BeanMailServer implements CL_Constants, Comparable<Object> {
	/**
	 * Identifiant automatic of index.
	 */
	private int m_iID = 0;

	/**
	 * E-mail address.
	 */
	private String m_sEmail = null;

	/**
	 * Indicates if the reception is made by imap.
	 */
	private int m_iIMAP = 0;

	/**
	 * Domain name of the mail server.
	 */
	private String m_sServer = null;

	/**
	 * Username of mail for the access of mail server.
	 */
	private String m_sUsername = null;

	/**
	 * Password of mail for the access of mail server.
	 */
	private String m_sPassword = null;

	/**
	 * Port number associate with the domain name.
	 */
	private int m_iPort = 0;

	/**
	 * Indicates the cryptography use.
	 */
	private boolean m_isSSL = false;

	/**
	 * Get the automatic identifier for a combination e-mail with server imap.
	 * 
	 * @return automatic identifier for a combination e-mail with server imap.
	 */
	public int getID() {
		// 0 until setID is called; compareTo orders beans by this value.
		return this.m_iID;
	}

	/**
	 * Get e-mail address use for access at the mail server.
	 * 
	 * @return e-mail address use for access at the mail server.
	 */
	public String getEmail() {
		return this.m_sEmail;
	}

	/**
	 * Get indication if the mail server support IMAP.
	 * 
	 * @return indication if the mail server support IMAP.
	 */
	public int getIMAP() {
		// IMAP support is kept as an int, not a boolean, and is returned unchanged; callers decide
		// which values mean support.
		return this.m_iIMAP;
	}

	/**
	 * Get DNS name of mail server.
	 * 
	 * @return DNS name of mail server.
	 */
	public String getServer() {
		return this.m_sServer;
	}

	/**
	 * Get login use for access at the mail server.
	 * 
	 * @return the login use for access at the mail server.
	 */
	public String getUsername() {
		return this.m_sUsername;
	}

	/**
	 * Get user password for access at his mail server.
	 * 
	 * @return user password for access at his mail server.
	 */
	public String getPassword() {
		// Returned exactly as stored, or null if never set.
		return this.m_sPassword;
	}

	/**
	 * Get port use for access the mail server.
	 * 
	 * @return port use for access the mail server.
	 */
	public int getPort() {
		// 0 until setPort is called; no range is checked.
		return this.m_iPort;
	}

	/**
	 * Get booelan for know if the connexion is a SSL class.
	 * 
	 * @return true if is the connexion is a SSL class else false.
	 */
	public boolean isSSL() {
		return this.m_isSSL;
	}

	/**
	 * Set auto-incremented ID of table.
	 * 
	 * @param _iID
	 *            identifiier.
	 */
	public void setID(int _iID) {
		this.m_iID = _iID;
	}

	/**
	 * Set address e-mail.
	 * 
	 * @param _sEmail
	 *            address e-mail.
	 */
	public void setEmail(String _sEmail) {
		this.m_sEmail = _sEmail;
	}

	/**
	 * Set if support of imap for this mail server.
	 * 
	 * @param _iIMAP
	 *            indication of IMAP support.
	 */
	public void setIMAP(int _iIMAP) {
		this.m_iIMAP = _iIMAP;
	}

	/**
	 * Set server.
	 * 
	 * @param _sServer
	 *            server mail.
	 */
	public void setServer(String _sServer) {
		this.m_sServer = _sServer;
	}

	/**
	 * Set username.
	 * 
	 * @param _sUsername
	 *            username.
	 */
	public void setUsername(String _sUsername) {
		this.m_sUsername = _sUsername;
	}

	/**
	 * Set Password.
	 * 
	 * @param _sPassword
	 *            Password.
	 */
	public void setPassword(String _sPassword) {
		this.m_sPassword = _sPassword;
	}

	/**
	 * Set port number.
	 * 
	 * @param _iPort
	 *            port number.
	 */
	public void setPort(int _iPort) {
		this.m_iPort = _iPort;
	}

	/**
	 * Set SSL cryptography.
	 * 
	 * @param _isSSL
	 *            notify the user for know if the connexion is a SSL class.
	 */
	public void setSSL(boolean _isSSL) {
		this.m_isSSL = _isSSL;
	}

	/**
	 * Ascending by ID, so IDs 8, 2, 5 sort as 2, 5, 8.
	 */
	@Override
	public int compareTo(Object other) {
		// Explicit comparisons instead of subtraction keep the order right at the int limits;
		// MIN_VALUE against 1 still gives -1. A null or differently typed argument throws.
		if (m_iID == ((CL_BeanMailServer) other).getID())
			return 0;

		if (m_iID > ((CL_BeanMailServer) other).getID())
			return 1;

		return -1;
	}
}
