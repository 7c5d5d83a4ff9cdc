package IA;

import Constants.CL_Constants;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/*
 * Client of the vendor's AI service (URL_AI, ends with "?"), billed per customer reference ESREF.
 * Count : GET  URL_AI + "AI=<family>&ESREF=<esref>"
 * AI    : POST URL_AI + "MODEL=<model>&ESREF=<esref>", body = the prompt (text/plain, UTF-8)
 * Answer (both, UTF-8) : "<count>\n<days left>\n<response text>" (count and days left after the call;
 * no credit : "0\n0\n"). Any failure leaves count 0, days left 0 and response "".
 */
public class CL_AI
implements CL_Constants
{
	private int m_iCount = 0;
	private int m_iDaysLeft = 0;
	private String m_sResponseText = "";
	
	
	public void countOnLine(String _sAIFamily, String _sESREF)
	{
		call("GET", "AI=" + encode(_sAIFamily) + "&ESREF=" + encode(_sESREF), null);
	}
	
	
	public void AIonLine(String _sMethod, String _sModel, String _sESREF, String _sPrompt)
	{
		call(_sMethod, "MODEL=" + encode(_sModel) + "&ESREF=" + encode(_sESREF), _sPrompt);
	}
	
	
	private void call(String _sMethod, String _sQuery, String _sBody)
	{
		try
		{
			HttpURLConnection con = (HttpURLConnection) new URL(URL_AI + _sQuery).openConnection();
			con.setRequestMethod(_sMethod);
			if (_sBody != null)
			{
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
				try (OutputStream out = con.getOutputStream())
				{
					out.write(_sBody.getBytes(StandardCharsets.UTF_8));
				}
			}
			String[] answer;
			try (InputStream in = con.getInputStream())
			{
				answer = new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n", 3);
			}
			int iCount = Integer.parseInt(answer[0].trim());
			int iDaysLeft = Integer.parseInt(answer[1].trim());
			m_sResponseText = answer.length > 2 ? answer[2] : "";
			m_iCount = iCount;
			m_iDaysLeft = iDaysLeft;
		}
		catch (Exception e)
		{
			m_iCount = 0;
			m_iDaysLeft = 0;
			m_sResponseText = "";
		}
	}
	
	
	private static String encode(String _s)
	{
		return URLEncoder.encode(_s, StandardCharsets.UTF_8);
	}
	
	
	public int getCount()
	{
		return m_iCount;
	}
	
	
	public int getDaysLeft()
	{
		return m_iDaysLeft;
	}
	
	
	public String getResponseText()
	{
		return m_sResponseText;
	}
}
