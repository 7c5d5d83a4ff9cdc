/*
 * Runs one full mail check across both accounts with four rules active at once, then checks both
 * the per-rule counters of the messages window and the mails the check sent out. Each delivered
 * mail is aimed at one rule: a blacklisted sender, a subject that matches the spam rule, a sender
 * that is redirected, and an ordinary mail that gets the generic answer. The rules are added to
 * the models directly and switched on through the dialogs' checkboxes on the event thread.
 */
package Tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.Model.CL_BlackList;
import Application.Model.CL_PeldeNix;
import Application.Model.CL_RedirectionsEmails;
import Application.Model.CL_ValleVia;

import Bean.CL_BeanBlackList;
import Bean.CL_BeanRedirectionEmail;
import Bean.CL_BeanResponderAnswerGeneric;
import Bean.CL_BeanSpamExclude;

import java.util.ArrayList;

import javax.mail.internet.MimeMessage;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * Job 3: check mail now, two accounts (POP3 and IMAP) through a blacklist entry, a spam rule,
 * a redirection and the generic answer (which also answers the redirected mail).
 */
public class CL_CheckMailTest extends CL_TestBase
{
	@Test
	public void checkMailSortsEachMailAndSendsTheResultingMails() throws Exception
	{
		// Empties every mailbox, so only the mails delivered here are counted.
		m_greenMail.purgeEmailFromAllMailboxes();
		CL_BlackList.addRecord(new CL_BeanBlackList(0, "spammer@evil.test"));
		// Flags in the order From, To, Subject, Content: the rule looks only at the subject.
		CL_ValleVia.addRecord(new CL_BeanSpamExclude(0, false, false, true, false, "OU(viagra;casino)", 0));
		CL_RedirectionsEmails.addRecord(new CL_BeanRedirectionEmail(0, true, false, false, false, false, "", "", "boss@corp.test", 0, "archive@localhost", false, "", "", ""));
		// Generic answer record 1 is edited in place and saved back.
		CL_BeanResponderAnswerGeneric bg = CL_PeldeNix.getRecordByID(1);
		bg.setSubject("Thanks");
		bg.setContent("Your mail has been received.");
		CL_PeldeNix.setRecordByID(bg);
		// Spam that is caught is redirected to spambox@localhost instead of being dropped.
		edt(() -> {
			((JCheckBox) field(m_controller.getBlackListDlg(), "m_chkActive")).setSelected(true);
			((JCheckBox) field(m_controller.getValleViaDlg(), "m_chkActive")).setSelected(true);
			((JCheckBox) field(m_controller.getValleViaDlg(), "m_chkRedirection")).setSelected(true);
			((JTextField) field(m_controller.getValleViaDlg(), "m_txtRedirectionEmail")).setText("spambox@localhost");
			((JCheckBox) field(m_controller.getRedirectionsEmailsDlg(), "m_chkActive")).setSelected(true);
			((JCheckBox) field(m_controller.getCyvaNixDlg(), "m_chkActive")).setSelected(true);
			((JCheckBox) field(m_controller.getPeldeNixDlg(), "m_chkActive")).setSelected(true);
		});

		deliver("spammer@evil.test", "alice@localhost", "Hello", "buy now");
		deliver("x@ads.test", "alice@localhost", "Cheap VIAGRA", "pills");
		deliver("boss@corp.test", "bob@localhost", "Report", "the report");
		deliver("friend@home.test", "bob@localhost", "Hi Bob", "how are you");
		checkMail();

		// Four mails were checked, and each counter is hit once except the generic answer, which
		// is hit twice.
		assertEquals(4, m_controller.getReceptionDlg().getSelvaLinDlg().getMessages());
		assertEquals(1, m_controller.getReceptionDlg().getSelvaLinDlg().getBlackLists());
		assertEquals(1, m_controller.getReceptionDlg().getSelvaLinDlg().getSpamEx());
		assertEquals(1, m_controller.getReceptionDlg().getSelvaLinDlg().getRedirections());
		assertEquals(2, m_controller.getReceptionDlg().getSelvaLinDlg().getAnswersGeneric());

		// The spam copy keeps its original subject after the "[EC5***SPAM]" prefix.
		ArrayList<MimeMessage> alSpam = received("spambox@localhost");
		assertEquals(1, alSpam.size());
		assertEquals("[EC5***SPAM] Cheap VIAGRA", alSpam.get(0).getSubject());
		ArrayList<MimeMessage> alRedirection = received("archive@localhost");
		assertEquals(1, alRedirection.size());
		assertEquals("[EC5***REDIRECTION] Report", alRedirection.get(0).getSubject());
		ArrayList<MimeMessage> alAnswer = received("friend@home.test");
		assertEquals(1, alAnswer.size());
		assertEquals("[EC5***REPONDEUR] Thanks", alAnswer.get(0).getSubject());
		assertTrue(alAnswer.get(0).getContent().toString().contains("Your mail has been received."));
		// The boss gets only the generic answer; the redirected copy went to the archive address.
		assertEquals(1, received("boss@corp.test").size());
		// Neither the blacklisted sender nor the spam sender gets any mail.
		assertEquals(0, received("spammer@evil.test").size() + received("x@ads.test").size());
		assertEquals(1, CL_BlackList.selectAll().get(0).getN());
	}
}
