package Bean;

/**
 * This object represent a black list list and allows to return different
 * informations on a black list list.
 */
public class CL_BeanBlackList implements Comparable<Object> {
	/**
	 * Black list identifier.
	 */
	private int m_iID = 0;

	/**
	 * Black list criteria.
	 */
	private String m_sCriteria = null;

	/**
	 * Numbers received after criteria paused
	 */
	private int m_iN = 0;

	/**
	 * Constructor
	 */
	public CL_BeanBlackList() {
	}

	/**
	 * Constructor
	 * 
	 * @param _iID
	 *            ID of black list.
	 * @param _sCriteria
	 *            Criteria of black list.
	 */
	public CL_BeanBlackList(int _iID, String _sCriteria) {
		// ID and criteria are stored as given; the count N keeps its default of 0.
		m_iID = _iID;
		m_sCriteria = _sCriteria;
	}

	/**
	 * Get the black list identifier.
	 * 
	 * @return Black list identifier.
	 */
	public int getID() {
		return m_iID;
	}

	/**
	 * Get criteria of black list.
	 * 
	 * @return criteria of black list, if none return null.
	 */
	public String getCriteria() {
		return m_sCriteria;
	}

	/**
	 * Get Numbers received after criteria paused
	 * 
	 * @return m_iN
	 */
	public int getN() {
		return m_iN;
	}

	/**
	 * Set the identifier for a black list.
	 * 
	 * @param _value
	 *            specify the identifier for black list.
	 */
	public void setID(int _value) {
		m_iID = _value;
	}

	/**
	 * Set the criteria for a black list.
	 * 
	 * @param _value
	 *            specify the criteria for black list.
	 */
	public void setCriteria(String _value) {
		m_sCriteria = _value;
	}

	/**
	 * Set Numbers N received after criteria paused
	 * 
	 * @param _value
	 *            m_iN
	 */
	public void setN(int _value) {
		m_iN = _value;
	}

	/**
	 * Orders by criteria with case-sensitive String.compareTo, so "B" sorts before "a". Equal
	 * criteria give 0 whatever the IDs.
	 */
	public int compareTo(Object other) {
		// Throws ClassCastException if other is not a CL_BeanBlackList.
		String otherCriteria = ((CL_BeanBlackList) other).getCriteria();
		String thisCriteria = this.getCriteria();
		// Throws NullPointerException if either criteria is null, which is the state left by the
		// no-arg constructor.
		return thisCriteria.compareTo(otherCriteria);
	}

}
