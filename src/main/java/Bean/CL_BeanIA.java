package Bean;

/**
 * This object allows to return different informations to an IA question.
 */
public class CL_BeanIA {
	/**
	 * Name of question for IA.
	 */
	private String m_strName = null;

	/**
	 * Value of question for IA.
	 */
	private String m_strValue = null;

	/**
	 * Constructor. Do nothing.
	 */
	public CL_BeanIA() {
	}

	/**
	 * Constructor.
	 */
	public CL_BeanIA(String _strName, String _strValue) {
		// Both values are stored as given; with the no-arg constructor both stay null, so the
		// getters can return null until set.
		this.m_strName = _strName;
		this.m_strValue = _strValue;
	}
	
	/**
	 * Get name IA question.
	 * @return name name IA question.
	 */
	public String getName(){
		return this.m_strName;
	}
	
	/**
	 * Get IA question value.
	 * @return IA question value.
	 */
	public String getValue(){
		return this.m_strValue;
	}
	
	/**
	 * Set name of IA question
	 * @param _value Name of IA question.
	 */
	public void setName(String _value){
		this.m_strName = _value;
	}
	
	/**
	 * Set IA question value.
	 * @param _value IA question value.
	 */
	public void setValue(String _value){
		this.m_strValue = _value;
	}
}
