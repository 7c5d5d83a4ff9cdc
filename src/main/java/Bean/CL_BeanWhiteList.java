/*
 * Holds one whitelist rule as a mutable bean with an ID, a criterion string and a count N, and
 * orders rules alphabetically by criterion.
 */
package Bean;

public class CL_BeanWhiteList implements Comparable<Object>
{

/******************************************************************************
Properties

******************************************************************************/
	private int m_iID = 0;
	private String m_sCriteria = null;
	private int m_iN = 0;

/******************************************************************************
Constructor 1
******************************************************************************/
    public CL_BeanWhiteList()
	{
		
	}

/******************************************************************************
Constructor 2
******************************************************************************/
	public CL_BeanWhiteList(int _iID, String _sCriteria)
	{
		// N is not a constructor argument, so it stays 0 until setN is called.
		this.m_iID = _iID;
		this.m_sCriteria = _sCriteria;
	}

/******************************************************************************
Accesseurs
******************************************************************************/
	public int getID()
	{
		return this.m_iID;
	}

	public String getCriteria()
	{
		return this.m_sCriteria;
	}

	public int getN()
	{
		return this.m_iN;
	}
//
//==============================================================================
//	Mutateurs
//==============================================================================
//
	public void setID(int _value)
	{
		this.m_iID = _value;
	}

	public void setCriteria(String _value)
	{
		this.m_sCriteria = _value;
	}

	public void setN(int _value)
	{
		this.m_iN = _value;
	}
	
/******************************************************************************
compareTo
******************************************************************************/
	public int compareTo(Object other)
	{
		// The other object must be a CL_BeanWhiteList or the cast throws ClassCastException.
		String otherCriteria = ((CL_BeanWhiteList)other).getCriteria();
		String thisCriteria = this.getCriteria();

		// Ordering is ascending by String.compareTo, which compares UTF-16 code units
		// case-sensitively, so "Zeta" sorts before "alpha"; N plays no part, and this object's
		// criterion must not be null.
		return thisCriteria.compareTo(otherCriteria);
	}

}
