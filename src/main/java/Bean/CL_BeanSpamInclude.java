/*
 * Holds one spam-inclusion rule as a mutable bean. It carries an ID, four boolean flags named for
 * message parts (From, To, Subject, Content), a criterion string and a count N, and compareTo
 * orders rules by N from highest to lowest.
 */
package Bean;

public class CL_BeanSpamInclude implements Comparable<Object>
{

/******************************************************************************
Properties
******************************************************************************/
	private int m_iID = 0;
	private boolean m_bFrom = false;
	private boolean m_bTo = false;
	private boolean m_bSubject = false;
	private boolean m_bContent = false;
	private String m_sCriteria = null;
	/**
	 * Count used only for ordering in compareTo; it defaults to 0 and is set only through the
	 * constructor or setN.
	 */
	private int m_iN = 0;

/******************************************************************************
Constructor 1
******************************************************************************/
	public CL_BeanSpamInclude()
	{
		
	}

/******************************************************************************
Constructor 2
******************************************************************************/
	public CL_BeanSpamInclude(int _iID, boolean _bFrom, boolean _bTo, boolean _bSubject, boolean _bContent, String _sCriteria, int _iN)
	{
		this.m_iID = _iID;
		this.m_bFrom = _bFrom;
		this.m_bTo = _bTo;
		this.m_bSubject = _bSubject;
		this.m_bContent = _bContent;
		this.m_sCriteria = _sCriteria;
		this.m_iN = _iN;
	}
//
//==============================================================================
// Accessors
//==============================================================================
//
	public int getID()
	{
		return this.m_iID;
	}

	public boolean getIsFrom()
	{
		return this.m_bFrom;
	}

	public boolean getIsTo()
	{
		return this.m_bTo;
	}

	public boolean getIsSubject()
	{
		return this.m_bSubject;
	}

	public boolean getIsContent()
	{
		return this.m_bContent;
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
//	Mutators
//==============================================================================
//
	public void setID(int _value)
	{
		this.m_iID = _value;
	}

	public void setIsFrom(boolean _value)
	{
		this.m_bFrom = _value;
	}

	public void setIsTo(boolean _value)
	{
		this.m_bTo = _value;
	}

	public void setIsSubject(boolean _value)
	{
		this.m_bSubject = _value;
	}

	public void setIsContent(boolean _value)
	{
		this.m_bContent = _value;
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
		// The cast requires the other object to be a CL_BeanSpamInclude; anything else raises
		// ClassCastException, and null raises NullPointerException.
		int otherN = ((CL_BeanSpamInclude)other).getN();
		int thisN = this.getN();

		// The arguments are swapped so the order is descending: with this N = 3 and other N = 7,
		// Integer.compare(7, 3) returns 1 and this rule sorts after the other, so the highest N
		// comes first; equal counts return 0.
		return Integer.compare(otherN, thisN);
	}

}
