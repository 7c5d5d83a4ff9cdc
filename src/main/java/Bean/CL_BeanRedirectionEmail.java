package Bean;

/**
 * This object represent a redirect email criteria and allows to return
 * different informations on that.
 */
public class CL_BeanRedirectionEmail implements Comparable<Object> {
	/**
	 * ID of redirect email.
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
	 * Redirect Email criteria.
	 */
	private String m_sCriteria = "";

	/**
	 * Numbers received after criteria paused
	 */
	private int m_iN = 0;

	/**
	 * E-mail users for redirection.
	 */
	private String m_sEmailRedirect = "";

	/**
	 * Indicates the state of responder (activ or paused).
	 */
	private boolean m_bActiv = false;

	/**
	 * Activated Subject of Responder answer when pause automatique.
	 */
	private String m_sSubjectIA = "";

	/**
	 * Activated answer of Responder when pause automatique.
	 */
	private String m_sIA = "";

	/**
	 * Activated data about of Responder when pause automatique.
	 */
	private String m_sData = "";

	/**
	 * Constructor.
	 */
	public CL_BeanRedirectionEmail() {
	}

	/**
	 * Constructor.
	 */
	public CL_BeanRedirectionEmail(int _iID, boolean _bFrom, boolean _bTo, boolean _bSubject, boolean _bContent, boolean _bConditionIA,
			String _sConditionIA, String _sResponseIA, String _sCriteria, int _iN, String _sEmailRedirect, boolean _bActiv, String _sSubjectIA,
			String _sIA, String _sData) {
		// Every field is assigned from its argument; null strings passed here replace the
		// empty-string defaults.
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
		this.m_sEmailRedirect = _sEmailRedirect;
		this.m_bActiv = _bActiv;
		this.m_sSubjectIA = _sSubjectIA;
		this.m_sIA = _sIA;
		this.m_sData = _sData;
	}

	/**
	 * Get identifier of criteria.
	 * 
	 * @return identifier of criteria if she will.
	 */
	public int getID() {
		// 0 for a bean built with the no-arg constructor.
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
	 * Get criteria for redirect email.
	 * 
	 * @return criteria for redirect email if she will.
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
		// compareTo sorts on this count, highest first.
		return this.m_iN;
	}

	/**
	 * Get address email to for redirect.
	 * 
	 * @return address email to for redirect.
	 */
	public String getEmailRedirection() {
		// Returns m_sEmailRedirect; the accessor pair is named getEmailRedirection and
		// setEmailRedirection, not after the field.
		return this.m_sEmailRedirect;
	}

	/**
	 * Get activation of Responder.
	 * 
	 * @return true if activation of IA else return false.
	 */
	public boolean isActiveIA() {
		// Reads m_bActiv, the active or paused state; setIsActiveIA and the constructor are its
		// only writers, and it starts false.
		return this.m_bActiv;
	}

	/**
	 * Get subject Activated of answer Responder when pause automatique
	 * 
	 * @return subject Activated of answer Responder.
	 */
	public String getSubjectIA() {
		return this.m_sSubjectIA;
	}

	/**
	 * Get Activated answer of Responder when pause automatique.
	 * 
	 * @return Activated answer of Responder.
	 */
	public String getIA() {
		return this.m_sIA;
	}

	/**
	 * Get Activated data of Responder when pause automatique.
	 * 
	 * @return Activated data of Responder.
	 */
	public String getData() {
		return this.m_sData;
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
	 * Set criteria redirect email.
	 * 
	 * @param _value
	 *            criteria redirect email.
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
		// Changing N on a bean already held in a sorted collection does not move it; sort again
		// after updating.
		this.m_iN = _value;
	}

	/**
	 * Set activation of responder.
	 * 
	 * @param _value
	 *            activation of responder.
	 */
	public void setIsActiveIA(boolean _value) {
		this.m_bActiv = _value;
	}

	/**
	 * Set Subject activated of responder when a pause automatique occur.
	 * 
	 * @param _value
	 *            Subject activated of Responder.
	 */
	public void setSubjectIA(String _value) {
		this.m_sSubjectIA = _value;
	}

	/**
	 * Set answer activated of responder when a pause automatique occur.
	 * 
	 * @param _value
	 *            answer activated of Responder.
	 */
	public void setIA(String _value) {
		this.m_sIA = _value;
	}

	/**
	 * Set data activated of responder when a pause automatique occur.
	 * 
	 * @param _value
	 *            data activated of Responder.
	 */
	public void setData(String _value) {
		this.m_sData = _value;
	}

	/**
	 * Set e-mail address the redirection.
	 * 
	 * @param _value
	 *            e-mail address.
	 */
	public void setEmailRedirection(String _value) {
		this.m_sEmailRedirect = _value;
	}

	/**
	 * Descending by N: the arguments to Integer.compare are swapped, so N values 2, 7, 5 sort as
	 * 7, 5, 2. Equal N gives 0 whatever the ID or criteria.
	 */
	public int compareTo(Object other) {
		// Throws ClassCastException if other is not a CL_BeanRedirectionEmail, and
		// NullPointerException if it is null.
		int iOther = ((CL_BeanRedirectionEmail) other).getN();
		int iActual = this.getN();
		// Integer.compare gives the right sign even at the int limits, where subtracting could
		// overflow and flip the order.
		return Integer.compare(iOther, iActual);
	}
}
