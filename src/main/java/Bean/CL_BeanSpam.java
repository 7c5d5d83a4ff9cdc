package Bean;

/**
 * This object allows to return different informations on a spam.
 */
public class CL_BeanSpam {
	/**
	 * Is spam by exclude criteria.
	 */
	private boolean m_bSpamEx = false;

	/**
	 * Is spam by include criteria.
	 */
	private boolean m_bSpamIn = false;

	/**
	 * Anti-spam criteria.
	 */
	private String m_sCriteria = "";

	/**
	 * Get if spam by exclude criteria.
	 * 
	 * @return true if spam by exclude criteria else return false.
	 */
	public boolean isSpamEx() {
		// The exclude and include flags are independent; both start false, and nothing keeps them
		// exclusive.
		return this.m_bSpamEx;
	}

	/**
	 * Get if spam by include criteria.
	 * 
	 * @return true if spam by include criteria else return false.
	 */
	public boolean isSpamIn() {
		return this.m_bSpamIn;
	}

	/**
	 * Get criteria for anti-spam.
	 * 
	 * @return criteria for anti-spam.
	 */
	public String getCriteria() {
		// An empty string until setCriteria is called; setCriteria(null) makes it null.
		return this.m_sCriteria;
	}

	/**
	 * Set if spam with exclude criteria.
	 * 
	 * @param _value
	 *            set as true if spam by exclude criteria else set as false.
	 */
	public void setIsSpamEx(boolean _value) {
		this.m_bSpamEx = _value;
	}

	/**
	 * Set if spam with include criteria.
	 * 
	 * @param _value
	 *            set as true if spam by include criteria else set as false.
	 */
	public void setIsSpamIn(boolean _value) {
		this.m_bSpamIn = _value;
	}

	/**
	 * Set anti-spam criteria.
	 * 
	 * @param _value
	 *            criteria.
	 */
	public void setCriteria(String _value) {
		this.m_sCriteria = _value;
	}
}
