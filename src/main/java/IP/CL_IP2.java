package IP;

import Constants.CL_Constants;

/*
 * Online check of an installed licence at the vendor's licence service (see CL_IP).
 * Verify : GET URL_INSTALL + "ACTION=VERIFY&NAME=<name>&LICENCE=<licence>&VERSION=<VERSION>"
 *          answer one word: OK, NOTOK, EXPIRED or DEPRECATED.
 * An unreachable service counts as not connected; any other answer sets no state.
 */
public class CL_IP2
implements CL_Constants
{
	private static String m_sAnswer = null;
	
	
	public static void verify(String _sName, String _sLicence)
	{
		try
		{
			m_sAnswer = CL_IP.ask("ACTION=VERIFY&NAME=" + CL_IP.encode(_sName) + "&LICENCE=" + CL_IP.encode(_sLicence) + "&VERSION=" + CL_IP.encode(VERSION)).trim();
		}
		catch (Exception e)
		{
			m_sAnswer = null;
		}
	}
	
	
	public static boolean isNotConnected()
	{
		return m_sAnswer == null;
	}
	
	
	public static boolean isOK()
	{
		return "OK".equals(m_sAnswer);
	}
	
	
	public static boolean isNotOK()
	{
		return "NOTOK".equals(m_sAnswer);
	}
	
	
	public static boolean isExpired()
	{
		return "EXPIRED".equals(m_sAnswer);
	}
	
	
	public static boolean isDeprecated()
	{
		return "DEPRECATED".equals(m_sAnswer);
	}
}
