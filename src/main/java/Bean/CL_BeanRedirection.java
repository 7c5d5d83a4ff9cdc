package Bean;

/**
 * This object allows to return different informations on a redirection.
 */
public class CL_BeanRedirection {
	/**
	 * Is redirection.
	 */
	private boolean m_bRedirection = false;

	/**
	 * Redirection criteria.
	 */
	private String m_sCriteria = "";

	/**
	 * Is error who it's happened in use module redirection.
	 */
	private boolean m_bError = false;

	/**
	 * Get if a redirection.
	 * 
	 * @return true if redirection else return false.
	 */
	public boolean isRedirection() {
		// False until setIsRedirection(true) is called, so a fresh bean reports no redirection and
		// no error.
		return this.m_bRedirection;
	}

	/**
	 * Get if error happened in use module redirection.
	 * 
	 * @return true if happened an problem in module redirection else return
	 *         false.
	 */
	public boolean isError() {
		// Independent of isRedirection; nothing ties the two flags, so both can be true at once.
		return this.m_bError;
	}

	/**
	 * Get criteria for redirection.
	 * 
	 * @return criteria for redirection if she will.
	 */
	public String getCriteria() {
		// An empty string by default, not null.
		return this.m_sCriteria;
	}

	/**
	 * Set if is redirection.
	 * 
	 * @param _value
	 *            set as true if is redirection else set as false.
	 */
	public void setIsRedirection(boolean _value) {
		this.m_bRedirection = _value;
	}

	/**
	 * Set if have an error.
	 * 
	 * @param _value
	 *            set as true if have an error else set as false.
	 */
	public void setIsError(boolean _value) {
		this.m_bError = _value;
	}

	/**
	 * Set redirection criteria.
	 * 
	 * @param _value
	 *            criteria.
	 */
	public void setCriteria(String _value) {
		this.m_sCriteria = _value;
	}
}
