package Bean;

/**
 * This object bean allows to return mail informations to pick up with responder
 * on a IMAP server.
 */
public class CL_BeanResponderAnswerPersonnalized implements Comparable<Object> {
	/**
	 * ID of responder.
	 */
	private int m_iID = 0;

	/**
	 * Indicates the sender filter for UT.
	 */
	private boolean m_bFrom = false;

	/**
	 * Indicates the recipient filter for UT.
	 */
	private boolean m_bTo = false;

	/**
	 * Indicates the subject filter for UT.
	 */
	private boolean m_bSubject = false;

	/**
	 * Indicates the content filter for UT.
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
	 * Response for IA.
	 */
	private String m_sResponseIA = "";

	/**
	 * Responder criteria.
	 */
	private String m_sCriteria = "";

	/**
	 * Responder subject.
	 */
	private String m_sSubject = "";

	/**
	 * Responder content.
	 */
	private String m_sContent = "";

	/**
	 * Numbers received after criteria paused
	 */
	private int m_iN = 0;

	/**
	 * Value rank for detector.
	 */
	private int m_iRank = -1;

	/**
	 * Redirect content of the original mail.
	 */
	private boolean m_bResponseText = false;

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
	public CL_BeanResponderAnswerPersonnalized() {
	}

	/**
	 * Constructor.
	 */
	public CL_BeanResponderAnswerPersonnalized(int _iID, boolean _bFrom, boolean _bTo, boolean _bSubject, boolean _bContent, boolean _bConditionIA,
			String _sConditionIA, String _sResponseIA, String _sCriteria, String _sSubject, String _sContent, int _iN, int _iRank,
			boolean _bResponseText, String _sSubjectIA, String _sIA, String _sData) {
		// All seventeen fields are assigned from arguments; the rank default of -1 survives only
		// with the no-arg constructor.
		this.m_iID = _iID;
		this.m_bFrom = _bFrom;
		this.m_bTo = _bTo;
		this.m_bSubject = _bSubject;
		this.m_bContent = _bContent;
		this.m_bConditionIA = _bConditionIA;
		this.m_sConditionIA = _sConditionIA;
		this.m_sResponseIA = _sResponseIA;
		this.m_sCriteria = _sCriteria;
		this.m_sSubject = _sSubject;
		this.m_sContent = _sContent;
		this.m_iN = _iN;
		this.m_iRank = _iRank;
		this.m_bResponseText = _bResponseText;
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
		// 0 when built with the no-arg constructor.
		return this.m_iID;
	}

	/**
	 * Get indices sender for UT.
	 * 
	 * @return indices sender for UT.
	 */
	public boolean getIsFrom() {
		return this.m_bFrom;
	}

	/**
	 * Get indices recipient for UT.
	 * 
	 * @return indices recipient for UT.
	 */
	public boolean getIsTo() {
		return this.m_bTo;
	}

	/**
	 * Get indices subject for UT.
	 * 
	 * @return indices subject for UT.
	 */
	public boolean getIsSubject() {
		return this.m_bSubject;
	}

	/**
	 * Get indices content for UT.
	 * 
	 * @return indices content for UT.
	 */
	public boolean getIsContent() {
		return this.m_bContent;
	}

	/**
	 * Get condition of IA for UT.
	 * 
	 * @return condition of IA if she will.
	 */
	public boolean getIsConditionIA() {
		return this.m_bConditionIA;
	}

	/**
	 * Get conditions of IA for UT.
	 * 
	 * @return conditions of IA if she will.
	 */
	public String getConditionIA() {
		return this.m_sConditionIA;
	}

	/**
	 * Get Responses at the conditions for IA for UT.
	 * 
	 * @return Responses at the conditions for IA.
	 */
	public String getResponseIA() {
		return this.m_sResponseIA;
	}

	/**
	 * Get criteria for answer automatique.
	 * 
	 * @return criteria for answer automatique if she will.
	 */
	public String getCriteria() {
		return this.m_sCriteria;
	}

	/**
	 * Get Numbers received after criteria paused
	 * 
	 * @return m_iN
	 */
	public int getN() {
		// Not used by compareTo here, unlike the N-sorted exclude and redirection beans.
		return this.m_iN;
	}

	/**
	 * Get rank it's the value for detector.
	 * 
	 * @return rank it's the value for detector.
	 */
	public int getRank() {
		// Defaults to -1, below every rank from 0 up, so a bean whose rank was never set sorts
		// first.
		return this.m_iRank;
	}

	/**
	 * Do you want integrate the content of original mail.
	 * 
	 * @return true if you want integrate the content of original mail and
	 *         automatique respond else false.
	 */
	public boolean getIsResponseText() {
		// False by default, so the original mail content is left out unless set to true.
		return this.m_bResponseText;
	}

	/**
	 * Get subject Activated of answer Responder when pause automatique
	 * 
	 * @return subject Activated of answer Responder.
	 */
	public String getSubjectIA() {
		// The three pause strings, subject, answer and data, default to empty strings, not null.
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
	 * Set indices sender for UT.
	 * 
	 * @param _value
	 *            set as true if indices sender else set as false.
	 */
	public void setIsFrom(boolean _value) {
		this.m_bFrom = _value;
	}

	/**
	 * Set indices recipient for UT.
	 * 
	 * @param _value
	 *            set as true if indices recipient else set as false.
	 */
	public void setIsTo(boolean _value) {
		this.m_bTo = _value;
	}

	/**
	 * Set indices subject for UT.
	 * 
	 * @param _value
	 *            set as true if indices subject else set as false.
	 */
	public void setIsSubject(boolean _value) {
		this.m_bSubject = _value;
	}

	/**
	 * Set indices content for UT.
	 * 
	 * @param _value
	 *            set as true if indices content else set as false.
	 */
	public void setIsContent(boolean _value) {
		this.m_bContent = _value;
	}

	/**
	 * Set condition IA for UT.
	 * 
	 * @param _value
	 *            condition IA.
	 */
	public void setIsConditionIA(boolean _value) {
		this.m_bConditionIA = _value;
	}

	/**
	 * Set criteria for IA for UT.
	 * 
	 * @param _value
	 *            criteria for IA.
	 */
	public void setConditionIA(String _value) {
		this.m_sConditionIA = _value;
	}

	/**
	 * Set responses at the conditions for IA for UT.
	 * 
	 * @param _value
	 *            responses at the conditions for IA.
	 */
	public void setResponseIA(String _value) {
		this.m_sResponseIA = _value;
	}

	/**
	 * Set criteria who launch answer automatique.
	 * 
	 * @param _value
	 *            criteria.
	 */
	public void setCriteria(String _value) {
		this.m_sCriteria = _value;
	}

	/**
	 * Get subject of answer.
	 * 
	 * @return subject of answer.
	 */
	public String getSubject() {
		// Subject and content of the answer default to empty strings, not null.
		return this.m_sSubject;
	}

	/**
	 * Set the subject for answer.
	 * 
	 * @param _value
	 *            subject.
	 */
	public void setSubject(String _value) {
		this.m_sSubject = _value;
	}

	/**
	 * Get content of answer.
	 * 
	 * @return content of answer.
	 */
	public String getContent() {
		return this.m_sContent;
	}

	/**
	 * Set the content for answer.
	 * 
	 * @param _value
	 *            content.
	 */
	public void setContent(String _value) {
		this.m_sContent = _value;
	}

	/**
	 * Set Numbers N received after criteria paused
	 * 
	 * @param _value
	 *            m_iN
	 */
	public void setN(int _value) {
		this.m_iN = _value;
	}

	/**
	 * Set value rank for detector.
	 * 
	 * @param _value
	 *            value.
	 */
	public void setRank(int _value) {
		// Any int is kept; a bean already in a sorted collection is not moved when its rank
		// changes.
		this.m_iRank = _value;
	}

	/**
	 * Set the state to integrate the original mail in the text of answer.
	 * 
	 * @param _value
	 *            true if you want integrate the content of original mail and
	 *            automatique respond else false.
	 */
	public void setIsResponseText(boolean _value) {
		this.m_bResponseText = _value;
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
	 * Ascending by rank, the opposite direction from the N-based beans in this package: ranks 3,
	 * -1, 1 sort as -1, 1, 3. N plays no part.
	 */
	@Override
	public int compareTo(Object other) {
		// Throws ClassCastException if other is of another type.
		CL_BeanResponderAnswerPersonnalized oBReaP = (CL_BeanResponderAnswerPersonnalized) other;

		// Integer.compare keeps the sign right at the int limits. Equal ranks give 0 whatever the
		// ID, so beans with the same rank tie.
		return Integer.compare(this.getRank(), oBReaP.getRank());
	}
}
