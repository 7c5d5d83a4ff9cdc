package Bean;

/**
 * This object represent a exclude criteria for answer Responder and allows to
 * return different informations on that.
 */
public class CL_BeanResponderAnswerExclude implements Comparable<Object> {
	/**
	 * ID of exclude.
	 */
	private int m_iID = 0;

	/**
	 * Indicates the sender filter.
	 */
	private boolean m_bFrom = false;

	/**
	 * Indicates the recipient filter.
	 */
	private boolean m_bTo = false;

	/**
	 * Indicates the subject filter.
	 */
	private boolean m_bSubject = false;

	/**
	 * Indicates the content filter.
	 */
	private boolean m_bContent = false;

	/**
	 * Indicates the state of IA.
	 */
	private boolean m_bConditionIA = false;

	/**
	 * Criteria for IA.
	 */
	private String m_sConditionIA = "";

	/**
	 * Responses at the conditions for IA.
	 */
	private String m_sResponseIA = "";

	/**
	 * Exclude criteria.
	 */
	private String m_sCriteria = "";

	/**
	 * Numbers received after criteria paused
	 */
	private int m_iN = 0;

	/**
	 * Constructor.
	 */
	public CL_BeanResponderAnswerExclude() {
	}

	/**
	 * Constructor.
	 */
	public CL_BeanResponderAnswerExclude(int _iID, boolean _bFrom, boolean _bTo, boolean _bSubject, boolean _bContent, boolean _bConditionIA,
			String _sConditionIA, String _sResponseIA, String _sCriteria, int _iN) {
		// Stored as given; null strings passed here replace the empty-string defaults.
		this.m_iID = _iID;
		this.m_bFrom = _bFrom;
		this.m_bTo = _bTo;
		this.m_bSubject = _bSubject;
		this.m_bContent = _bContent;
		this.m_bConditionIA = _bConditionIA;
		this.m_sConditionIA = _sConditionIA;
		this.m_sResponseIA = _sResponseIA;
		this.m_sCriteria = _sCriteria;
		this.m_iN = _iN;
	}

	/**
	 * Get identifier of exclude.
	 * 
	 * @return identifier of exclude if she will.
	 */
	public int getID() {
		// 0 when built with the no-arg constructor.
		return this.m_iID;
	}

	/**
	 * Get indices sender.
	 * 
	 * @return indices sender.
	 */
	public boolean getIsFrom() {
		return this.m_bFrom;
	}

	/**
	 * Get indices recipient.
	 * 
	 * @return indices recipient.
	 */
	public boolean getIsTo() {
		return this.m_bTo;
	}

	/**
	 * Get indices subject.
	 * 
	 * @return indices subject.
	 */
	public boolean getIsSubject() {
		return this.m_bSubject;
	}

	/**
	 * Get indices content.
	 * 
	 * @return indices content.
	 */
	public boolean getIsContent() {
		return this.m_bContent;
	}

	/**
	 * Get condition of IA.
	 * 
	 * @return condition of IA if she will.
	 */
	public boolean getIsConditionIA() {
		return this.m_bConditionIA;
	}

	/**
	 * Get conditions of IA.
	 * 
	 * @return conditions of IA if she will.
	 */
	public String getConditionIA() {
		return this.m_sConditionIA;
	}

	/**
	 * Get answers of IA.
	 * 
	 * @return answers of IA if she will.
	 */
	public String getResponseIA() {
		return this.m_sResponseIA;
	}

	/**
	 * Get criteria for exclude.
	 * 
	 * @return criteria for exclude if she will.
	 */
	public String getCriteria() {
		// An empty string by default, not null.
		return this.m_sCriteria;
	}

	/**
	 * Get Numbers received after criteria paused
	 * 
	 * @return m_iN
	 */
	public int getN() {
		// Used by compareTo as the sort key, highest first.
		return this.m_iN;
	}

	/**
	 * Set ID of criteria.
	 * 
	 * @param _value
	 *            ID of criteria.
	 */
	public void setID(int _value) {
		this.m_iID = _value;
	}

	/**
	 * Set indices sender.
	 * 
	 * @param _value
	 *            set as true if indices sender else set as false.
	 */
	public void setIsFrom(boolean _value) {
		this.m_bFrom = _value;
	}

	/**
	 * Set indices recipient.
	 * 
	 * @param _value
	 *            set as true if indices recipient else set as false.
	 */
	public void setIsTo(boolean _value) {
		this.m_bTo = _value;
	}

	/**
	 * Set indices subject.
	 * 
	 * @param _value
	 *            set as true if indices subject else set as false.
	 */
	public void setIsSubject(boolean _value) {
		this.m_bSubject = _value;
	}

	/**
	 * Set indices content.
	 * 
	 * @param _value
	 *            set as true if indices content else set as false.
	 */
	public void setIsContent(boolean _value) {
		this.m_bContent = _value;
	}

	/**
	 * Set condition IA.
	 * 
	 * @param _value
	 *            condition IA.
	 */
	public void setIsConditionIA(boolean _value) {
		this.m_bConditionIA = _value;
	}

	/**
	 * Set criteria for IA.
	 * 
	 * @param _value
	 *            criteria for IA.
	 */
	public void setConditionIA(String _value) {
		this.m_sConditionIA = _value;
	}

	/**
	 * Set answers for IA.
	 * 
	 * @param _value
	 *            answers for IA.
	 */
	public void setResponseIA(String _value) {
		this.m_sResponseIA = _value;
	}

	/**
	 * Set criteria exclude.
	 * 
	 * @param _value
	 *            criteria exclude.
	 */
	public void setCriteria(String _value) {
		this.m_sCriteria = _value;
	}

	/**
	 * Set Numbers N received after criteria paused
	 * 
	 * @param _value
	 *            m_iN
	 */
	public void setN(int _value) {
		// A new N does not move a bean already placed in a sorted collection; sort again after the
		// change.
		this.m_iN = _value;
	}

	/**
	 * Descending by N, so 1, 4, 3 sort as 4, 3, 1. Equal N compares as 0 whatever the ID or
	 * criteria.
	 */
	public int compareTo(Object other) {
		// Other must be a CL_BeanResponderAnswerExclude, or a ClassCastException is thrown.
		int iOther = ((CL_BeanResponderAnswerExclude) other).getN();
		int iActual = this.getN();
		// Swapped arguments to Integer.compare give the descending order without subtraction, so
		// no overflow at the int limits.
		return Integer.compare(iOther, iActual);
	}
}
