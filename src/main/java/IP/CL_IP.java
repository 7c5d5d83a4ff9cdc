package IP;

import Constants.CL_Constants;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/*
 * Client of the vendor's licence service (URL_INSTALL, ends with "?"). Nothing is decided here.
 * Install : GET URL_INSTALL + "ACTION=INSTALL&NAME=<name>&LICENCE=<licence>"
 *           answer "<count>\n<max>" (count of installations, seat limit; 9999, 99999, 999999 = refused).
 * An unreachable service or a bad answer counts as refused (count 9999, max 0).
 * CL_IP2 uses ask() for its own call.
 */
public class CL_IP
implements CL_Constants
{
	private static int m_iCount = 9999;
	private static int m_iMax = 0;
	
	
	public static void install(String _sName, String _sLicence)
	{
		try
		{
			String[] answer = ask("ACTION=INSTALL&NAME=" + encode(_sName) + "&LICENCE=" + encode(_sLicence)).split("\n");
			int iCount = Integer.parseInt(answer[0].trim());
			m_iMax = answer.length > 1 ? Integer.parseInt(answer[1].trim()) : 0;
			m_iCount = iCount;
		}
		catch (Exception e)
		{
			m_iCount = 9999;
			m_iMax = 0;
		}
	}
	
	
	// GET URL_INSTALL + _sQuery, answer as text
	static String ask(String _sQuery) throws Exception
	{
		HttpURLConnection con = (HttpURLConnection) new URL(URL_INSTALL + _sQuery).openConnection();
		try (InputStream in = con.getInputStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
	
	
	static String encode(String _s)
	{
		return URLEncoder.encode(_s, StandardCharsets.UTF_8);
	}
	
	
	public static int getCount()
	{
		return m_iCount;
	}
	
	
	public static int getMax()
	{
		return m_iMax;
	}
}
