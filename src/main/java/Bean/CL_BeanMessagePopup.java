package Bean;

/**
 * Object who represents informations on a UT. Bean return some intormations,
 * there are definition in this object. Note, if are not modified, after a
 * traitment the identifier of UT informate in this object not be modified.
 */
public class CL_BeanMessagePopup {
	/**
	 * The only constructor assigns all twelve fields, so these initial values are always replaced,
	 * and null strings passed in are kept.
	 */
	private String m_sEmail = "", m_sSubject = "";
	private int m_iSpamEx = 0, m_iSpamIn = 0, m_iSpamIA = 0, m_iRedirectionEmail = 0, m_iAnswerPersonnalized = 0, m_iAnswerGeneric = 0, m_iResponder = 0,
			m_iBlackList = 0, m_iWhiteList = 0, m_iLength = 0;

	/**
	 * Build an object from twelve parameters.
	 * 
	 * @param _sEmail
	 *            email of UT of anti-spam etc.
	 * @param _sSubject
	 *            subject of UT.
	 * @param _iSpamEx
	 *            indicates fisrt the UT is detected as spam by outside module
	 *            else this intriger is different to 'R'; in the second time he
	 *            indicates if the UT is detected SPAM by HF.
	 * @param _iSpamIn
	 *            indicates if the UT is detected as SPAM by internal module
	 *            (this parameter is specific that UT detected Spam and must be
	 *            different at -1).
	 * @param _iSpamIA
	 *            indicates if the UT is detected as Spam by IA module (this
	 *            parameter is specific that UT detected Spam and must be
	 *            different at -1).
	 * @param _iRedirectEmail
	 *            indicates if the UT is to redirect to another address e-mail.
	 * @param _iAnswerPersonnalized
	 *            indicates if the UT is to personalize the answer.
	 * @param _iAnswerGeneric
	 *            indicates if the UT is to send an text answer.
	 * @param _iResponder
	 *            indicate identifier the IT dor which is to apply responder.
	 * @param _iBlackList
	 *            indicates if the UT is a SPAM by has criteria in black list.
	 * @param _iWhiteList
	 *            indicates if the UT is approved by has criteria in white list.
	 * @param _iLength
	 *            indicates the UT length, if the length is lower of 0 so the UT
	 *            was deleted on server.
	 */
	public CL_BeanMessagePopup(String _sEmail, String _sSubject, int _iSpamEx, int _iSpamIn, int _iSpamIA, int _iRedirectEmail,
			int _iAnswerPersonnalized, int _iAnswerGeneric, int _iResponder, int _iBlackList, int _iWhiteList, int _iLength) {
		// Every argument is stored as given, with no range or null check. Ten of the parameters
		// are ints, so two swapped arguments still compile and silently land in the wrong fields.
		m_sEmail = _sEmail;
		m_sSubject = _sSubject;
		m_iSpamEx = _iSpamEx;
		m_iSpamIn = _iSpamIn;
		m_iSpamIA = _iSpamIA;
		m_iRedirectionEmail = _iRedirectEmail;
		m_iAnswerPersonnalized = _iAnswerPersonnalized;
		m_iAnswerGeneric = _iAnswerGeneric;
		m_iResponder = _iResponder;
		m_iBlackList = _iBlackList;
		m_iWhiteList = _iWhiteList;
		m_iLength = _iLength;
	}

	/**
	 * Get email of UT informate.
	 * 
	 * @return email of UT informate.
	 */
	public String getEmail() {
		// Can be null if null was passed to the constructor or to setEmail.
		return m_sEmail;
	}

	/**
	 * Get subject of UT informate.
	 * 
	 * @return subject of UT informate.
	 */
	public String getSubject() {
		return m_sSubject;
	}

	/**
	 * Get indication for know if the UT is spam by outside module. is first
	 * step then and second step is for know if the UT is spam by HF.
	 * 
	 * @return indication for know if the UT is spam by outside module.
	 */
	public int getSpamEx() {
		// Returns the raw int; which values mean spam is decided by the callers, not here.
		return m_iSpamEx;
	}

	/**
	 * Get indication for know if the UT is SPAM or HAM by internal module.
	 * 
	 * @return indication for know if the UT is SPAM or HAM by internal module.
	 */
	public int getSpamIn() {
		// The constructor note asks for a value other than -1, but nothing in this bean enforces
		// it.
		return m_iSpamIn;
	}

	/**
	 * Get indication for know if the UT is SPAM by IA module.
	 * 
	 * @return indication for know if the UT is SPAM by IA module.
	 */
	public int getSpamIA() {
		return m_iSpamIA;
	}

	/**
	 * Get indication for know if the UT is redirect to an other email.
	 * 
	 * @return indication for know if the UT is redirect to an other email.
	 */
	public int getRedirectionEmail() {
		return m_iRedirectionEmail;
	}

	/**
	 * Get indication for know if the UT is send the personalized answer.
	 * 
	 * @return indication for know if the UT is send the personalized answer.
	 */
	public int getAnswerPersonnalized() {
		return m_iAnswerPersonnalized;
	}

	/**
	 * Get indication for know if the UT is send the generic answer.
	 * 
	 * @return indication for know if the UT is send the generic answer.
	 */
	public int getAnswerGeneric() {
		return m_iAnswerGeneric;
	}

	/**
	 * Get indication for know if the UT is send the responding.
	 * 
	 * @return indication for know if the UT is send the responding.
	 */
	public int getResponder() {
		// Holds an identifier per the constructor note, not a yes or no flag, so any int may come
		// back.
		return m_iResponder;
	}

	/**
	 * Get indication for know if the UT is detected by black list.
	 * 
	 * @return indication for know if the UT is detected by black list.
	 */
	public int getBlackList() {
		return m_iBlackList;
	}

	/**
	 * Get indication for know if the UT is detected by white list.
	 * 
	 * @return indication for know if the UT is detected by white list.
	 */
	public int getWhiteList() {
		return m_iWhiteList;
	}

	/**
	 * Get the mail length.
	 * 
	 * @return the mail length.
	 */
	public int getLength() {
		// Any int comes back unchanged, negative values included.
		return m_iLength;
	}

	/**
	 * Set the email address for UT.
	 * 
	 * @param _value
	 *            the email address for UT.
	 */
	public void setEmail(String _value) {
		m_sEmail = _value;
	}

	/**
	 * Set the subject for UT.
	 * 
	 * @param _value
	 *            the subject for UT.
	 */
	public void setSubject(String _value) {
		m_sSubject = _value;
	}

	/**
	 * Set the intriger for spam external condition.
	 * 
	 * @param _value
	 *            the intriger for spam external condition.
	 */
	public void setSpamEx(int _value) {
		// Any int is stored.
		m_iSpamEx = _value;
	}

	/**
	 * Set the intriger for spam condition by internal module.
	 * 
	 * @param _value
	 *            the intriger for spam condition by internal module.
	 */
	public void setSpamIn(int _value) {
		// Stores -1 like any other value, so keeping it different from -1 is up to the caller.
		m_iSpamIn = _value;
	}

	/**
	 * Set the intriger for spam condition by IA module.
	 * 
	 * @param _value
	 *            the intriger for spam condition by IA module.
	 */
	public void setSpamIA(int _value) {
		// Stores -1 like any other value, so keeping it different from -1 is up to the caller.
		m_iSpamIA = _value;
	}

	/**
	 * Set the intriger for redirect to an other email condition.
	 * 
	 * @param _value
	 *            the intriger for redirect to an other email condition.
	 */
	public void setRedirectionEmail(int _value) {
		m_iRedirectionEmail = _value;
	}

	/**
	 * Set the intriger for send the personalized answer condition.
	 * 
	 * @param _value
	 *            the intriger for send the personalized answer condition.
	 */
	public void setAnswerPersonnalized(int _value) {
		m_iAnswerPersonnalized = _value;
	}

	/**
	 * Set the intriger for send a text answer condition.
	 * 
	 * @param _value
	 *            the intriger for send a text answer condition.
	 */
	public void setAnswerGeneric(int _value) {
		m_iAnswerGeneric = _value;
	}

	/**
	 * Set the intriger for send a responding condition.
	 * 
	 * @param _value
	 *            the intriger for send a responding condition.
	 */
	public void setResponder(int _value) {
		// Takes the identifier of the item the responder applies to, not a flag.
		m_iResponder = _value;
	}

	/**
	 * Set the intriger for spam condition by black list.
	 * 
	 * @param _value
	 *            the intriger for spam condition by black list.
	 */
	public void setBlackList(int _value) {
		m_iBlackList = _value;
	}

	/**
	 * Set the intriger for ham condition by white list.
	 * 
	 * @param _value
	 *            the intriger for ham condition by white list.
	 */
	public void setWhiteList(int _value) {
		m_iWhiteList = _value;
	}

	/**
	 * Set the length for UT.
	 * 
	 * @param _value
	 *            the length for UT.
	 */
	public void setLength(int _value) {
		// A negative value is kept as is; nothing here clamps it to zero.
		m_iLength = _value;
	}
}
