package Tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Util.CL_Crypto;

import org.junit.jupiter.api.Test;

/**
 * Jobs 6 and 21 (passwords in MAILPOP.XML, licence values and the BASE date): CL_Crypto's four keys (pure static code).
 */
public class CL_CryptoTest
{
	@Test
	public void crDecrRoundTripsEveryTextWithEachKeyIntoXmlSafePrintableText()
	{
		for (int iKey : new int[] {22, 24, 26, 29})
		{
			for (String s : new String[] {"", "pwd1", "20000101", "Jérôme Müller*HOST-01", "mot de passe €<&>\"'", "日本語 \uD83D\uDE00", "\u0000\t\n\uFFFF"})
			{
				String sCrypted = CL_Crypto.cr(s, iKey);
				assertEquals(s, CL_Crypto.decr(sCrypted, iKey), iKey + " " + s);
				assertTrue(sCrypted.matches("[\\x21-\\x7E]*") && !sCrypted.matches(".*[<>&\"'].*"), sCrypted);
				if (!s.isEmpty()) assertNotEquals(s, sCrypted);
			}
		}
		assertNotEquals(CL_Crypto.cr("pwd1", 22), CL_Crypto.cr("pwd1", 24));
	}
}
