package Bean;

/**
 * This object allows to return different informations on a parameter.
 */
public class CL_BeanParameter {
	/**
	 * Name of parameter.
	 */
	private String m_strName = null;

	/**
	 * Value of parameter.
	 */
	private String m_strValue = null;

	/**
	 * Constructor. Do nothing.
	 */
	public CL_BeanParameter() {
	}

	/**
	 * Constructor.
	 */
	public CL_BeanParameter(String _strName, String _strValue) {
		this.m_strName = _strName;
		this.m_strValue = _strValue;
	}
	
	/**
	 * Get parameter name.
	 * @return parameter name.
	 */
	public String getName(){
		return this.m_strName;
	}
	
	/**
	 * Get parameter value.
	 * @return parameter value.
	 */
	public String getValue(){
		return this.m_strValue;
	}
	
	/**
	 * Set parameter name
	 * @param _value parameter name.
	 */
	public void setName(String _value){
		this.m_strName = _value;
	}
	
	/**
	 * Set parameter value.
	 * @param _value parameter value.
	 */
	public void setValue(String _value){
		this.m_strValue = _value;
	}
}
