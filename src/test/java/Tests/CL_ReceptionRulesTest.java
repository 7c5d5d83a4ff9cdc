/*
 * Seeds rule lists through the model classes' addRecord, ticks the matching dialogs' checkboxes to
 * activate them, delivers mails to the test mail server and runs a check. It then reads three
 * things: the per-account rows of the messages window, the mails each address received and each
 * rule's saved hit count N. The per-row counters show which rule acted on each mail, so the test
 * can assert the order in which the rules win. Two tests break the SMTP port or the POP password
 * and restore them in finally, so later tests reach the servers again.
 */
package Tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.CL_Application;
import Application.Model.CL_BlackList;
import Application.Model.CL_CyvaNix;
import Application.Model.CL_ObroVia;
import Application.Model.CL_PeldeNix;
import Application.Model.CL_RedirectionsEmails;
import Application.Model.CL_Translations;
import Application.Model.CL_ValleVia;
import Application.Model.CL_WhiteList;

import Bean.CL_BeanBlackList;
import Bean.CL_BeanMessagePopup;
import Bean.CL_BeanRedirectionEmail;
import Bean.CL_BeanResponderAnswerExclude;
import Bean.CL_BeanResponderAnswerGeneric;
import Bean.CL_BeanResponderAnswerPersonnalized;
import Bean.CL_BeanSpamExclude;
import Bean.CL_BeanWhiteList;

import java.net.ServerSocket;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.mail.internet.MimeMessage;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * Job 3: the order of the reception rules (CL_MessageThread1), the hit counters they save, and the error paths.
 */
public class CL_ReceptionRulesTest extends CL_TestBase
{
	@Test
	public void listsComeBeforeSpamAndSpamBeforeRedirectionsAndAnswers() throws Exception
	{
		CL_BlackList.addRecord(new CL_BeanBlackList(0, "@evil.test"));
		CL_WhiteList.addRecord(new CL_BeanWhiteList(0, "vip@"));
		CL_ValleVia.addRecord(new CL_BeanSpamExclude(0, false, false, true, false, "viagra", 0));
		CL_RedirectionsEmails.addRecord(new CL_BeanRedirectionEmail(0, false, false, true, false, false, "", "", "report", 0, "archive@localhost", false, "", "", ""));
		genericAnswer();
		// tick only sets boxes, never clears them, so every listed dialog is active for this
		// check.
		tick("m_chkActive", m_controller.getBlackListDlg(), m_controller.getWhiteListDlg(), m_controller.getValleViaDlg(), m_controller.getRedirectionsEmailsDlg(), m_controller.getCyvaNixDlg(), m_controller.getPeldeNixDlg());

		deliver("vip@evil.test", "alice@localhost", "Hello", "whitelisted and blacklisted");
		deliver("spammer@evil.test", "alice@localhost", "Cheap viagra", "blacklisted spam");
		deliver("x@ads.test", "alice@localhost", "viagra report", "spam matching the redirection");
		deliver("friend@home.test", "alice@localhost", "Weekly report", "redirected");
		checkMail();

		// The sender found on both lists gets the whitelist counter and still the generic answer,
		// while the blacklisted spammer keeps a zero spam counter: the lists are decided before
		// spam.
		assertEquals(8, row(1, "vip@evil.test").getWhiteList());
		assertEquals(6, row(1, "vip@evil.test").getAnswerGeneric());
		assertEquals(8, row(1, "spammer@evil.test").getBlackList());
		assertEquals(0, row(1, "spammer@evil.test").getSpamEx());
		// The mail matching both spam and the redirection counts only as spam, and gets neither a
		// redirection nor an answer.
		assertEquals(1, row(1, "x@ads.test").getSpamEx());
		assertEquals(0, row(1, "x@ads.test").getRedirectionEmail() + row(1, "x@ads.test").getAnswerGeneric());
		assertEquals(4, row(1, "friend@home.test").getRedirectionEmail());
		assertEquals(6, row(1, "friend@home.test").getAnswerGeneric());
		// Only the friend's mail reaches the archive, and its subject carries the redirection
		// prefix.
		assertEquals(1, received("archive@localhost").size());
		assertEquals("[EC5***REDIRECTION] Weekly report", received("archive@localhost").get(0).getSubject());
		assertEquals(1, received("vip@evil.test").size());
		assertEquals(0, received("spammer@evil.test").size() + received("x@ads.test").size());
		// Each rule that acted saved one hit.
		assertEquals(1, CL_WhiteList.selectAll().get(0).getN());
		assertEquals(1, CL_ValleVia.selectAll().get(0).getN());
	}

	@Test
	public void personalisedAnswerComesBeforeGenericAndAnAnswerExcludeStopsBoth() throws Exception
	{
		// The personalised rule matches subjects with "order" and the exclude matches "noreply@",
		// so the three mails cover the personalised answer, the exclusion and the generic answer.
		CL_CyvaNix.addRecord(new CL_BeanResponderAnswerPersonnalized(0, false, false, true, false, false, "", "", "order", "Your order", "We are on it.", 0, 0, true, "", "", ""));
		CL_ObroVia.addRecord(new CL_BeanResponderAnswerExclude(0, true, false, false, false, false, "", "", "noreply@", 0));
		genericAnswer();
		tick("m_chkActive", m_controller.getCyvaNixDlg(), m_controller.getCyvaNixExcludesDlg(), m_controller.getPeldeNixDlg());

		deliver("client@corp.test", "alice@localhost", "Order 42", "where is it?");
		deliver("noreply@corp.test", "alice@localhost", "Order 43 shipped", "automatic");
		deliver("friend@home.test", "alice@localhost", "Hi", "how are you");
		checkMail();

		// The client gets the personalised answer and no generic one; the noreply sender gets
		// neither; the friend gets the generic answer.
		assertEquals(5, row(1, "client@corp.test").getAnswerPersonnalized());
		assertEquals(0, row(1, "client@corp.test").getAnswerGeneric());
		assertEquals(0, row(1, "noreply@corp.test").getAnswerPersonnalized() + row(1, "noreply@corp.test").getAnswerGeneric());
		assertEquals(6, row(1, "friend@home.test").getAnswerGeneric());
		assertEquals(1, received("client@corp.test").size());
		assertEquals("[EC5***REPONDEUR] Your order", received("client@corp.test").get(0).getSubject());
		assertEquals(0, received("noreply@corp.test").size());
		assertEquals("[EC5***REPONDEUR] Thanks", received("friend@home.test").get(0).getSubject());
		assertEquals(1, CL_ObroVia.selectAll().get(0).getN());
	}

	@Test
	public void failedSendShowsTheErrorStateAndKeepsTheMailAlthoughDeleteIsTicked() throws Exception
	{
		CL_BlackList.addRecord(new CL_BeanBlackList(0, "spammer@evil.test"));
		CL_RedirectionsEmails.addRecord(new CL_BeanRedirectionEmail(0, true, false, false, false, false, "", "", "boss@corp.test", 0, "archive@localhost", false, "", "", ""));
		genericAnswer();
		tick("m_chkActive", m_controller.getBlackListDlg(), m_controller.getRedirectionsEmailsDlg(), m_controller.getCyvaNixDlg(), m_controller.getPeldeNixDlg());
		// Delete is ticked for the blacklist, the redirections and the generic answer, and the
		// last mail goes to bob so that account 2 is checked too.
		tick("m_chkDelete", m_controller.getBlackListDlg(), m_controller.getRedirectionsEmailsDlg(), m_controller.getPeldeNixDlg());
		deliver("spammer@evil.test", "alice@localhost", "Buy", "deleted: no send needed");
		deliver("boss@corp.test", "alice@localhost", "Report", "the report");
		deliver("friend@home.test", "alice@localhost", "Hi", "how are you");
		deliver("boss@corp.test", "bob@localhost", "Report", "the report");

		JTextField txtPort = field(m_controller.getParameterSMTPDlg(), "m_txtPort");
		String sPort = txtPort.getText();
		int iClosed;
		// Binding port 0 gets a free port, and the resource closes it at once, so nothing listens
		// there and each SMTP send of this check fails.
		try (ServerSocket s = new ServerSocket(0)) { iClosed = s.getLocalPort(); }
		try
		{
			edt(() -> txtPort.setText(iClosed + ""));
			checkMail();
		}
		finally
		{
			edt(() -> txtPort.setText(sPort));
		}

		// With the send failing, the redirection and answer counters read 14 and 16, not the 4 and
		// 6 a working check gives in the first test; the blacklist row, which needs no send, still
		// reads 8.
		assertEquals(14, row(1, "boss@corp.test").getRedirectionEmail());
		assertEquals(16, row(1, "boss@corp.test").getAnswerGeneric());
		assertEquals(16, row(1, "friend@home.test").getAnswerGeneric());
		assertEquals(8, row(1, "spammer@evil.test").getBlackList());
		assertEquals(14, row(2, "boss@corp.test").getRedirectionEmail());
		// Although delete is ticked, the mails whose send failed stay on the server for both
		// accounts, and only the spammer's mail is gone. The lists are sorted by subjects(), so
		// delivery order does not matter.
		assertEquals(List.of("Hi", "Report"), subjects(received("alice@localhost")));
		assertEquals(List.of("Report"), subjects(received("bob@localhost")));
	}

	@Test
	public void aFailedAIConditionKeepsTheErrorStateWhenALaterOneRedirects() throws Exception
	{
		// an answer that opens <body> without closing it fails the first condition; the second one redirects
		CL_RedirectionsEmails.addRecord(new CL_BeanRedirectionEmail(0, false, false, false, false, true, "Reply in <body> for %SUBJECT%", "report", "", 1, "first@corp.test", false, "", "", ""));
		CL_RedirectionsEmails.addRecord(new CL_BeanRedirectionEmail(0, false, false, false, false, true, "Is %SUBJECT% a report?", "report", "", 0, "second@corp.test", false, "", "", ""));
		tick("m_chkActive", m_controller.getRedirectionsEmailsDlg());
		tick("m_chkDelete", m_controller.getRedirectionsEmailsDlg());
		// The AI choice and reference are read first, so finally can put them back whatever
		// happens.
		JComboBox<?> cboAI = field(m_controller.getIAOptionsDlg(), "m_cboIA");
		JTextField txtESREF = field(m_controller.getIAOptionsDlg(), "m_txtESREF");
		int iAI = cboAI.getSelectedIndex();
		String sESREF = txtESREF.getText();
		try
		{
			credit("T3-COND", 2);
			edt(() -> { cboAI.setSelectedIndex(1); txtESREF.setText("T3-COND"); });
			deliver("boss@corp.test", "alice@localhost", "Weekly report", "the report");
			checkMail();
		}
		finally
		{
			edt(() -> { cboAI.setSelectedIndex(iAI); txtESREF.setText(sESREF); });
		}

		// Only the second condition's address receives the mail.
		assertEquals(1, received("second@corp.test").size());
		assertEquals(0, received("first@corp.test").size());
		// The row still shows 14, the same counter a failed send gives, and the mail stays in the
		// inbox although delete is ticked.
		assertEquals(14, row(1, "boss@corp.test").getRedirectionEmail());
		assertEquals(1, m_greenMail.getManagers().getImapHostManager().getInbox(m_greenMail.getUserManager().getUserByEmail("alice@localhost")).getMessageCount(), "kept on the server");
	}

	@Test
	public void refusedPopLoginShowsTheConnectionErrorAndCountsNothingForThatAccount() throws Exception
	{
		deliver("friend@home.test", "alice@localhost", "For Alice", "account 1");
		deliver("friend@home.test", "bob@localhost", "For Bob", "account 2");

		JPasswordField txtPassword = field(m_controller.getParameterPOPDlg(), "m_txtMotPassePOP");
		String sPassword = new String(txtPassword.getPassword());
		try
		{
			edt(() -> txtPassword.setText("wrong"));
			click(m_controller, "m_mnuAskMail");
			// Only account 1's login fails. The pane is "alice : " followed by the text with ID 93
			// in the application's current language.
			assertEquals("alice : " + CL_Translations.translateByID(93, CL_Application.m_sLang), optionPane(JOptionPane.OK_OPTION));
			waitUntil(() -> !m_controller.getReceptionDlg().isAllRunning());
		}
		finally
		{
			edt(() -> txtPassword.setText(sPassword));
		}

		// Account 1 lists no row and the total message count is 1, which is bob's mail; alice's
		// mail stays on the server.
		assertEquals(0, ((Vector<?>) field(m_controller.getReceptionDlg().getSelvaLinDlg(), "m_vecMessages1")).size());
		assertEquals(1, m_controller.getReceptionDlg().getSelvaLinDlg().getMessages());
		assertTrue(row(2, "friend@home.test").getSubject().endsWith("] For Bob"));
		assertEquals(List.of("For Alice"), subjects(received("alice@localhost")));
	}

	private static CL_BeanMessagePopup row(int _iAccount, String _sFrom)
	{
		Vector<CL_BeanMessagePopup> vec = field(m_controller.getReceptionDlg().getSelvaLinDlg(), "m_vecMessages" + _iAccount);
		// Takes the first row from that account whose sender equals _sFrom, so the tests use one
		// mail per sender and account; it fails with the sender's address if there is none.
		return vec.stream().filter(b -> b.getEmail().equals(_sFrom)).findFirst().orElseThrow(() -> new AssertionError("no row for " + _sFrom));
	}

	private static List<String> subjects(List<MimeMessage> _al)
	{
		// getSubject throws a checked exception, which a lambda passed to map cannot throw, so it
		// is wrapped. Sorting makes the comparison independent of delivery order.
		return _al.stream().map(m -> { try { return m.getSubject(); } catch (Exception e) { throw new RuntimeException(e); } }).sorted().collect(Collectors.toList());
	}

	private static void genericAnswer()
	{
		// Record 1 is read, given a subject and content, and written back, so the generic answer
		// has text to send.
		CL_BeanResponderAnswerGeneric bg = CL_PeldeNix.getRecordByID(1);
		bg.setSubject("Thanks");
		bg.setContent("Your mail has been received.");
		CL_PeldeNix.setRecordByID(bg);
	}

	private static void tick(String _sBox, Object... _dialogs) throws Exception
	{
		edt(() -> {
			// Each dialog's box is looked up by the same field name, so every dialog passed in
			// must have that field.
			for (Object dlg : _dialogs) ((JCheckBox) field(dlg, _sBox)).setSelected(true);
		});
	}
}
