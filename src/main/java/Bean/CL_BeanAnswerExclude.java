package Bean;

/**
 * This object allows to return different informations on an exclude.
 */
public class CL_BeanAnswerExclude {
	/**
	 * Is answer personnalized excluded.
	 */
	private boolean m_bAnswerPersonnalizedExclude = false;

	/**
	 * Exclude criteria.
	 */
	private String m_sCriteria = "";

	/**
	 * Get answer personnalized excluded.
	 * 
	 * @return true if answer personnalized excluded else return false.
	 */
	public boolean isAnswerPersonnalizedExclude() {
		// Stays false until setIsAnswerPersonnalizedExclude is called, so a freshly built bean
		// reports no exclusion.
		return m_bAnswerPersonnalizedExclude;
	}

	/**
	 * Get the exclude criteria.
	 * 
	 * @return exclude criteria.
	 */
	public String getCriteria() {
		// A fresh bean returns an empty string, not null; only setCriteria(null) makes it null.
		return m_sCriteria;
	}

	/**
	 * Set answer personnalized exclude.
	 * 
	 * @param _value
	 *            set as true if answer personnalized is excluded else set as
	 *            false.
	 */
	public void setIsAnswerPersonnalizedExclude(boolean _value) {
		m_bAnswerPersonnalizedExclude = _value;
	}

	/**
	 * Set exclude criteria.
	 * 
	 * @param _value
	 *            set value criteria of exclude.
	 */
	public void setCriteria(String _value) {
		m_sCriteria = _value;
	}
}
