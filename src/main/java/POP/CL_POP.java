/*
 * Tests whether one of five mail accounts can be reached with the values the POP parameter dialog
 * currently holds. Each testN reads the getters of that account number and passes them to test.
 * test builds JavaMail properties for the chosen protocol, connects, opens INBOX read-only and
 * closes it, then reports true. Any exception gives false. The store is closed in finally in both
 * cases.
 */
package POP;

import Application.Controller.CL_Controller;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Folder;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Store;

/*
 * Test of the accounts 1 to 5 with the current fields of the POP dialog:
 * connection with the properties of the reception (CL_ReceptionDialog), INBOX opened read-only, closed.
 */
public class CL_POP
{
	public static boolean test1(CL_Controller _controller)
	{
		CL_ParameterPOPDialog dlg = _controller.getParameterPOPDlg();
		return test(dlg.isPOP(), dlg.isPOPS(), dlg.isIMAP(), dlg.getServerPOP(), dlg.getPortPOP(), dlg.getComptePOP(), dlg.getPassePOP(), dlg.getSSL());
	}
	
	
	public static boolean test2(CL_Controller _controller)
	{
		CL_ParameterPOPDialog dlg = _controller.getParameterPOPDlg();
		return test(dlg.isPOP2(), dlg.isPOPS2(), dlg.isIMAP2(), dlg.getServerPOP2(), dlg.getPortPOP2(), dlg.getComptePOP2(), dlg.getPassePOP2(), dlg.getSSL2());
	}
	
	
	public static boolean test3(CL_Controller _controller)
	{
		CL_ParameterPOPDialog dlg = _controller.getParameterPOPDlg();
		return test(dlg.isPOP3(), dlg.isPOPS3(), dlg.isIMAP3(), dlg.getServerPOP3(), dlg.getPortPOP3(), dlg.getComptePOP3(), dlg.getPassePOP3(), dlg.getSSL3());
	}
	
	
	public static boolean test4(CL_Controller _controller)
	{
		CL_ParameterPOPDialog dlg = _controller.getParameterPOPDlg();
		return test(dlg.isPOP4(), dlg.isPOPS4(), dlg.isIMAP4(), dlg.getServerPOP4(), dlg.getPortPOP4(), dlg.getComptePOP4(), dlg.getPassePOP4(), dlg.getSSL4());
	}
	
	
	public static boolean test5(CL_Controller _controller)
	{
		CL_ParameterPOPDialog dlg = _controller.getParameterPOPDlg();
		return test(dlg.isPOP5(), dlg.isPOPS5(), dlg.isIMAP5(), dlg.getServerPOP5(), dlg.getPortPOP5(), dlg.getComptePOP5(), dlg.getPassePOP5(), dlg.getSSL5());
	}
	
	
	// Protocol: POP, POPS, IMAP, otherwise IMAPS (the four choices of the dialog)
	private static boolean test(boolean _bPOP, boolean _bPOPS, boolean _bIMAP, String _sServer, String _sPort, final String _sAccount, final String _sPassword, boolean _bSSL)
	{
		// The first true flag wins, and with none set the protocol is "imaps". For example, POP
		// false, POPS true and IMAP true gives "pop3s".
		String sProtocol = _bPOP ? "pop3" : _bPOPS ? "pop3s" : _bIMAP ? "imap" : "imaps";
		Properties props = new Properties();
		props.setProperty("mail.mime.charset", "UTF-8");
		props.setProperty("mail.store.protocol", sProtocol);
		// Property names are built from the protocol. For example, "imaps" gives "mail.imaps.host"
		// and "mail.imaps.port".
		props.setProperty("mail." + sProtocol + ".auth", "true");
		props.setProperty("mail." + sProtocol + ".host", _sServer);
		props.setProperty("mail." + sProtocol + ".port", _sPort);
		// With SSL on, the properties enable STARTTLS and SSL and use an SSL socket factory on the
		// same port; fallback "false" keeps a failed SSL connection from being retried as plain.
		if (_bSSL)
		{
			props.setProperty("mail." + sProtocol + ".starttls.enable", "true");
			props.setProperty("mail." + sProtocol + ".ssl.enable", "true");
			props.setProperty("mail." + sProtocol + ".socketFactory.port", _sPort);
			props.setProperty("mail." + sProtocol + ".socketFactory.class", "javax.net.ssl.SSLSocketFactory");
			props.setProperty("mail." + sProtocol + ".socketFactory.fallback", "false");
		}
		Store store = null;
		try
		{
			// getInstance creates a new session for these properties; the authenticator supplies
			// the account and password when the store asks for them.
			store = Session.getInstance(props, new Authenticator()
			{
				public PasswordAuthentication getPasswordAuthentication()
				{
					return new PasswordAuthentication(_sAccount, _sPassword);
				}
			}).getStore();
			// connect() without arguments takes the host and port from the properties and the
			// credentials from the authenticator.
			store.connect();
			Folder folder = store.getFolder("INBOX");
			folder.open(Folder.READ_ONLY);
			// close(false) expunges nothing; the folder is only opened to prove that access works.
			folder.close(false);
			return true;
		}
		catch (Exception e)
		{
			// Every failure, from a bad host to wrong credentials or a missing INBOX, gives the
			// same false; the cause is not kept.
			return false;
		}
		finally
		{
			// Errors while closing are ignored so they cannot replace the result already returned.
			try {if (store != null) store.close();} catch (Exception e) {}
		}
	}
}
