/*
 * Drives the account dialogs end to end against the test mail server. For POP/IMAP, the
 * per-account test button reports success or failure, a ticked account with empty fields blocks
 * the save, and saving stores the fields with the password encrypted under key 22. For the
 * responder, ticking an account's box opens its answer dialog, and a later mail check answers only
 * that account's senders. For SMTP, a server is added, edited, tested against both a live port and
 * a closed port, and deleted, while server 1 cannot be deleted. Each test restores what it changed
 * in finally.
 */
package Tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.Model.CL_DrasaBex;
import Application.Model.CL_MailPOP;
import Application.Model.CL_MailSMTP;
import Application.Model.CL_Parameters;

import Bean.CL_BeanMailServer;

import DrasaBex.CL_DrasaBexDialog;

import POP.CL_ParameterPOPDialog;

import SMTP.CL_ParameterSMTPDialog;

import Util.CL_Crypto;

import java.awt.Color;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * Jobs 6 (POP/IMAP accounts and their test), 7 (responder per account) and 8 (SMTP servers and their test).
 */
public class CL_AccountsTest extends CL_TestBase
{
	/**
	 * Parameter keys of one POP account; account 1 uses them bare and account 3 adds the suffix
	 * "3".
	 */
	private static final String[] POP_KEYS = {"IMAPPOP", "EMAILPOP", "SERVEURPOP", "COMPTEPOP", "MOTPASSEPOP", "PORTPOP", "SSL"};

	// Job 6: the test button per account, the required fields, account 3 saved with its password encrypted
	@Test
	public void popAccountsAreTestedAndSaved() throws Exception
	{
		CL_ParameterPOPDialog pop = m_controller.getParameterPOPDlg();
		Map<String, String> mapSaved = new HashMap<String, String>();
		// Saves 14 values, 7 keys for each of the two accounts, so finally can restore them.
		for (String sKey : POP_KEYS) for (String sAccount : new String[] {"", "3"}) mapSaved.put(sKey + sAccount, CL_MailPOP.get(sKey + sAccount));
		String sChk3 = CL_Parameters.get("CHK3");
		try
		{
			click(m_controller, "m_mnuConfigPOP");
			assertTrue(pop.isVisible());
			click(pop, "m_btnTestPOP1");
			assertEquals("Connection test successful (alice)", optionPane(JOptionPane.OK_OPTION));
			// A wrong password must make the test fail; the correct one is then put back before
			// the save.
			edt(() -> ((JTextField) field(pop, "m_txtMotPassePOP")).setText("wrong"));
			click(pop, "m_btnTestPOP1");
			assertEquals("Connection test failed (alice)", optionPane(JOptionPane.OK_OPTION));
			edt(() -> ((JTextField) field(pop, "m_txtMotPassePOP")).setText("pwd1"));

			// Ticking account 3 with its fields still empty must block the save, mark the email
			// field red and switch to that account's tab, index 2.
			edt(() -> ((JCheckBox) field(pop, "m_chk3")).setSelected(true));
			click(pop, "m_btnSave");
			assertTrue(pop.isVisible());
			assertEquals(Color.RED, ((JTextField) field(pop, "m_txtEmailPOP3")).getBackground());
			assertEquals(2, ((JTabbedPane) field(pop, "m_tab")).getSelectedIndex());

			edt(() -> {
				((JComboBox<?>) field(pop, "m_cboPOP3")).setSelectedIndex(2);
				assertEquals("143", ((JTextField) field(pop, "m_txtPortPOP3")).getText());
				((JTextField) field(pop, "m_txtPortPOP3")).setText("3143");
				((JTextField) field(pop, "m_txtEmailPOP3")).setText("bob@localhost");
				((JTextField) field(pop, "m_txtServeurPOP3")).setText("127.0.0.1");
				((JTextField) field(pop, "m_txtComptePOP3")).setText("bob");
				((JTextField) field(pop, "m_txtMotPassePOP3")).setText("pwd2");
			});
			click(pop, "m_btnTestPOP3");
			assertEquals("Connection test successful (bob)", optionPane(JOptionPane.OK_OPTION));
			click(pop, "m_btnSave");
			assertFalse(pop.isVisible());
			assertEquals("OUI", CL_Parameters.get("CHK3"));
			assertEquals(List.of("2", "bob@localhost", "127.0.0.1", "bob", "3143"),
					List.of(CL_MailPOP.get("IMAPPOP3"), CL_MailPOP.get("EMAILPOP3"), CL_MailPOP.get("SERVEURPOP3"), CL_MailPOP.get("COMPTEPOP3"), CL_MailPOP.get("PORTPOP3")));
			// The stored password differs from the typed one and decrypts with key 22; account 1's
			// password is saved the same way.
			assertNotEquals("pwd2", CL_MailPOP.get("MOTPASSEPOP3"));
			assertEquals("pwd2", CL_Crypto.decr(CL_MailPOP.get("MOTPASSEPOP3"), 22));
			assertEquals("pwd1", CL_Crypto.decr(CL_MailPOP.get("MOTPASSEPOP"), 22));
		}
		finally
		{
			// Puts back every saved key, including those that were empty, then closes the dialog
			// without saving.
			mapSaved.forEach(CL_MailPOP::set);
			CL_Parameters.set("CHK3", sChk3);
			click(pop, "m_btnCancel");
		}
	}

	// Job 7: ticking the responder of account 2 opens its dialog, which saves the answer sent to that account's senders
	@Test
	public void responderOfAnAccountAnswersItsSenders() throws Exception
	{
		CL_ParameterPOPDialog pop = m_controller.getParameterPOPDlg();
		CL_DrasaBexDialog drasa = pop.getResponderAnswersDlg();
		try
		{
			// The redirection option of account 1 is set first, so the test can show that it does
			// not change the delete box stored for the responder.
			CL_Parameters.set("CHKPARAMETERSPOPREDIRECTION1", "true");
			click(m_controller, "m_mnuConfigPOP");
			click(pop, "m_chkResponderActive");
			assertTrue(drasa.isVisible());
			assertFalse(((JCheckBox) field(drasa, "m_chkDelete")).isSelected(), "the stored delete box, not the one the redirection box ticks");
			click(drasa, "m_btnCancel");
			assertFalse(drasa.isVisible());
			// Cancel leaves responder 1 inactive.
			assertFalse(pop.isActiveByResponder(1));

			click(pop, "m_chkResponderActive2");
			assertTrue(drasa.isVisible());
			assertEquals("Auto-reply #2", drasa.getTitle());
			edt(() -> ((JTextField) field(drasa, "m_txtSubject")).setText("Away"));
			// A subject without content is refused, and the dialog stays open.
			click(drasa, "m_btnSave");
			assertTrue(drasa.isVisible());
			edt(() -> ((JTextArea) field(drasa, "m_taaContent")).setText("I am away until Monday."));
			click(drasa, "m_btnSave");
			assertFalse(drasa.isVisible());
			assertEquals("Away", CL_DrasaBex.getRecordByID(2).getSubject());
			click(pop, "m_btnSave");
			// Only account 2's responder is stored as active.
			assertEquals("true", CL_Parameters.get("REPMESSAGES2"));
			assertEquals("false", CL_Parameters.get("REPMESSAGES"));

			// Two senders write to two accounts; only the one writing to bob, account 2, gets the
			// auto-reply.
			deliver("friend@home.test", "bob@localhost", "Question", "are you there?");
			deliver("other@home.test", "alice@localhost", "Hello", "hello");
			checkMail();
			assertEquals(2, m_controller.getReceptionDlg().getSelvaLinDlg().getMessages());
			assertEquals(1, m_controller.getReceptionDlg().getSelvaLinDlg().getResponders());
			ArrayList<MimeMessage> al = received("friend@home.test");
			assertEquals(1, al.size());
			assertEquals("[EC5***REPONDEUR] Away", al.get(0).getSubject());
			assertTrue(al.get(0).getContent().toString().contains("I am away until Monday."));
			assertEquals(0, received("other@home.test").size());
		}
		finally
		{
			// Unticks responder 2 and clears the parameters this test set.
			edt(() -> ((JCheckBox) field(pop, "m_chkResponderActive2")).setSelected(false));
			CL_Parameters.set("CHKPARAMETERSPOPREDIRECTION1", "false");
			CL_Parameters.set("REPMESSAGES2", "false");
		}
	}

	// Job 8: a server added, edited, shown again when chosen, tested (OK and failed) and deleted; server 1 stays
	@Test
	public void smtpServersAreAddedEditedTestedAndDeleted() throws Exception
	{
		CL_ParameterSMTPDialog smtp = m_controller.getParameterSMTPDlg();
		JComboBox<?> cbo = field(smtp, "m_cboMailServers");
		try
		{
			click(m_controller, "m_mnuConfigSMTP");
			assertTrue(smtp.isVisible());
			// Adding creates record 2 and selects it in the combo; the fields are then filled and
			// saved with Edit.
			click(smtp, "m_btnAddMailServer");
			assertEquals(2, CL_MailSMTP.selectAllRecords().size());
			assertEquals("2", cbo.getSelectedItem());
			edt(() -> {
				((JTextField) field(smtp, "m_txtEmailReceiverTest")).setText("test@mail.test");
				((JTextField) field(smtp, "m_txtEmailSender")).setText("t3@mail.test");
				((JTextField) field(smtp, "m_txtServeur")).setText("127.0.0.1");
				((JTextField) field(smtp, "m_txtCompte")).setText("alice");
				((JTextField) field(smtp, "m_txtMotPasse")).setText("pwd1");
				((JTextField) field(smtp, "m_txtPort")).setText("3025");
			});
			// The record is read back with the plain password, while the XML file must not contain
			// it.
			click(smtp, "m_btnEditMailServer");
			CL_BeanMailServer bms = CL_MailSMTP.getRecordByID(2);
			assertEquals(List.of("t3@mail.test", "127.0.0.1", "alice", "3025", "pwd1"), List.of(bms.getEmail(), bms.getServer(), bms.getUsername(), bms.getPort() + "", bms.getPassword()));
			assertFalse(Files.readString(m_base.resolve("XML/MAILSMTP.XML")).contains("pwd1"), "the password is saved encrypted");

			click(smtp, "m_btnTest");
			assertEquals("Connection test successful", optionPane(JOptionPane.OK_OPTION));
			ArrayList<MimeMessage> al = received("test@mail.test");
			assertEquals(1, al.size());
			assertEquals("EmailChecker5 : Test", al.get(0).getSubject());
			assertEquals("t3@mail.test", al.get(0).getFrom()[0].toString());
			int iClosed;
			// Binds a free port and closes it at once, so nothing listens on it and the next test
			// must fail.
			try (ServerSocket s = new ServerSocket(0)) { iClosed = s.getLocalPort(); }
			edt(() -> ((JTextField) field(smtp, "m_txtPort")).setText(iClosed + ""));
			click(smtp, "m_btnTest");
			assertEquals("Connection test failed", optionPane(JOptionPane.OK_OPTION));

			// Choosing server 1 reloads its stored fields into the form.
			edt(() -> cbo.setSelectedItem("1"));
			assertEquals("checker@localhost", ((JTextField) field(smtp, "m_txtEmailSender")).getText());
			assertEquals("3025", ((JTextField) field(smtp, "m_txtPort")).getText());
			// Deleting server 1 is refused, so the count stays at 2.
			click(smtp, "m_btnDeleteMailServer");
			assertEquals(2, CL_MailSMTP.selectAllRecords().size());
			edt(() -> cbo.setSelectedItem("2"));
			click(smtp, "m_btnDeleteMailServer");
			assertEquals(1, CL_MailSMTP.selectAllRecords().size());
			assertEquals("checker@localhost", CL_MailSMTP.getRecordByID(1).getEmail());
		}
		finally
		{
			// Removes every server except 1, then rereads the dialog's fields through its private
			// restoreParameters on the event thread.
			for (CL_BeanMailServer b : CL_MailSMTP.selectAllRecords()) if (b.getID() != 1) CL_MailSMTP.deleteRecordByID(b.getID());
			Method m = CL_ParameterSMTPDialog.class.getDeclaredMethod("restoreParameters");
			m.setAccessible(true);
			edt(() -> m.invoke(smtp));
		}
	}
}
