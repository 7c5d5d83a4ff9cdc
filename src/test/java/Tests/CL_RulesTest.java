/*
 * Opens each rule list from the tray menu, adds, updates and deletes rules through its
 * sub-dialogs, and after each step checks that the table and the model's selectAll agree. It then
 * delivers mails, runs a check and asserts on the messages window's counters, the per-row
 * counters, the mail received and each rule's saved hit count N. show and close pair a click with
 * a wait on a dialog's visibility, so each step starts only once the previous dialog has opened or
 * closed. set writes controls on the Swing thread by field name, and box, subjects and texts read
 * a GreenMail inbox. Tests that change shared settings, such as the AI options or the
 * generic-answer parameters, save them first and restore them in finally.
 */
package Tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.Model.CL_BlackList;
import Application.Model.CL_CyvaNix;
import Application.Model.CL_ObroVia;
import Application.Model.CL_Parameters;
import Application.Model.CL_PeldeNix;
import Application.Model.CL_PelroLin;
import Application.Model.CL_RedirectionsEmails;
import Application.Model.CL_Translations;
import Application.Model.CL_ValleVia;
import Application.Model.CL_WhiteList;

import Bean.CL_BeanMessagePopup;
import Bean.CL_BeanRedirectionEmail;
import Bean.CL_BeanResponderAnswerGeneric;
import Bean.CL_BeanResponderAnswerPersonnalized;
import Bean.CL_BeanSpamExclude;
import Bean.CL_BeanWhiteList;

import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;

import java.awt.Color;
import java.awt.Window;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * Jobs 11, 13-20: the rule lists opened from the tray menu (New, Update, Delete through their
 * dialogs, read back through the models), then what each rule does on check mail now.
 */
public class CL_RulesTest extends CL_TestBase
{
	@Test
	public void spamExcludeKeepsTheOriginalAndDeletesTheSpam() throws Exception
	{
		// job 11
		Window dlg = show(m_controller, "m_mnuValleVia", m_controller.getValleViaDlg());
		JTable tab = field(dlg, "m_tabValleVia");
		// The add dialog is the one held in the list dialog's m_addValleViaDlg field, and show
		// waits until it is visible.
		JDialog add = show(dlg, "m_btnNew", field(dlg, "m_addValleViaDlg"));
		set(add, "m_chkFrom", false, "m_chkTo", false, "m_chkSubject", true, "m_chkContent", false, "m_txtCriteria", "OU(viagra;casino)");
		close(add, "m_btnAdd");
		// Column 4 of the spam table holds the criterion.
		assertEquals(List.of("OU(viagra;casino)"), column(tab, 4));
		assertEquals(List.of("OU(viagra;casino)"), CL_ValleVia.selectAll().stream().map(CL_BeanSpamExclude::getCriteria).toList());

		// Update acts on the selected row, so row 0 is selected first, and the update dialog is
		// expected to open filled with that row.
		edt(() -> tab.setRowSelectionInterval(0, 0));
		JDialog upd = show(dlg, "m_btnUpdate", field(dlg, "m_updateValleViaDlg"));
		assertEquals("OU(viagra;casino)", ((JTextField) field(upd, "m_txtCriteria")).getText());
		set(upd, "m_txtCriteria", "OU(viagra;lottery)");
		close(upd, "m_btnUpdate");
		assertEquals(List.of("OU(viagra;lottery)"), column(tab, 4));
		assertEquals(List.of("OU(viagra;lottery)"), CL_ValleVia.selectAll().stream().map(CL_BeanSpamExclude::getCriteria).toList());

		set(dlg, "m_chkActive", true, "m_chkOriginal", true);
		// The delete box is already ticked, which is why the spam mail below leaves the inbox.
		assertTrue(((AbstractButton) field(dlg, "m_chkDelete")).isSelected());
		// "Cheap VIAGRA" matches the lower-case criterion, while "Casino night" no longer matches
		// because casino was replaced by lottery.
		deliver("x@ads.test", "alice@localhost", "Cheap VIAGRA", "pills");
		deliver("friend@home.test", "alice@localhost", "Casino night", "see you");
		checkMail();
		assertEquals(1, m_controller.getReceptionDlg().getSelvaLinDlg().getSpamEx());
		assertEquals(1, row("Cheap VIAGRA").getSpamEx());
		assertEquals(0, row("Casino night").getSpamEx());
		// The inbox keeps the untouched mail and a copy marked ORIGINAL of the spam, and the copy
		// carries the spam's body "pills".
		assertEquals(Set.of("Casino night", "[EC5***ORIGINAL] Cheap VIAGRA"), subjects("alice@localhost"));
		assertTrue(texts("alice@localhost").contains("pills"));
		assertEquals(1, CL_ValleVia.selectAll().get(0).getN());

		edt(() -> tab.setRowSelectionInterval(0, 0));
		click(dlg, "m_btnDelete");
		assertEquals(0, tab.getRowCount());
		assertEquals(0, CL_ValleVia.selectAll().size());

		set(dlg, "m_txtRedirectionEmail", "");
		close(dlg, "m_btnCancel");
		// After the redirection address is cleared and the dialog cancelled, the stored parameters
		// must show redirection off and original and delete on.
		assertEquals("false", CL_Parameters.get("CHKSPAMEXCLUDESREDIRECTION"));
		assertEquals("true", CL_Parameters.get("CHKSPAMEXCLUDESORIGINAL"));
		assertEquals("true", CL_Parameters.get("CHKSPAMEXCLUDESDELETE"));
	}

	@Test
	public void spamIncludeOverridesASpamExclude() throws Exception
	{
		// job 13
		CL_ValleVia.addRecord(new CL_BeanSpamExclude(0, false, false, true, false, "casino", 0));
		set(m_controller.getValleViaDlg(), "m_chkActive", true, "m_chkDelete", true);
		Window dlg = show(m_controller, "m_mnuPelroLin", m_controller.getPelroLinDlg());
		JTable tab = field(dlg, "m_tabPelroLin");
		JDialog add = show(dlg, "m_btnNew", field(dlg, "m_addPelroLinDlg"));
		set(add, "m_chkFrom", true, "m_chkTo", false, "m_chkSubject", false, "m_chkContent", false, "m_txtCriteria", "home.test");
		close(add, "m_btnAdd");
		assertEquals(List.of("home.test"), column(tab, 4));
		assertEquals("home.test", CL_PelroLin.selectAll().get(0).getCriteria());

		edt(() -> tab.setRowSelectionInterval(0, 0));
		JDialog upd = show(dlg, "m_btnUpdate", field(dlg, "m_updatePelroLinDlg"));
		set(upd, "m_txtCriteria", "OU(home.test;corp.test)");
		close(upd, "m_btnUpdate");
		assertEquals(List.of("OU(home.test;corp.test)"), column(tab, 4));
		assertEquals("OU(home.test;corp.test)", CL_PelroLin.selectAll().get(0).getCriteria());

		set(dlg, "m_chkActive", true);
		// The friend's mail matches both the include and the exclude, while the bonus mail matches
		// only the exclude.
		deliver("friend@home.test", "alice@localhost", "Casino night", "see you");
		deliver("x@ads.test", "alice@localhost", "Casino bonus", "play");
		checkMail();
		assertEquals(1, m_controller.getReceptionDlg().getSelvaLinDlg().getSpamIn());
		assertEquals(1, m_controller.getReceptionDlg().getSelvaLinDlg().getSpamEx());
		// The friend's row shows the include counter and no exclude counter, so the include wins;
		// the bonus mail is deleted, and each rule saved one hit.
		assertEquals(2, row("Casino night").getSpamIn());
		assertEquals(0, row("Casino night").getSpamEx());
		assertEquals(Set.of("Casino night"), subjects("alice@localhost"));
		assertEquals(1, CL_PelroLin.selectAll().get(0).getN());
		assertEquals(1, CL_ValleVia.selectAll().get(0).getN());

		edt(() -> tab.setRowSelectionInterval(0, 0));
		click(dlg, "m_btnDelete");
		assertEquals(0, tab.getRowCount());
		assertEquals(0, CL_PelroLin.selectAll().size());
	}

	@Test
	public void redirectionWithAnAIBodyIsSentToEachAddress() throws Exception
	{
		// job 14
		JComboBox<?> cboAI = field(m_controller.getIAOptionsDlg(), "m_cboIA");
		JTextField txtESREF = field(m_controller.getIAOptionsDlg(), "m_txtESREF");
		int iAI = cboAI.getSelectedIndex();
		// The AI choice and reference are restored in finally.
		String sESREF = txtESREF.getText();
		try
		{
			Window dlg = show(m_controller, "m_mnuRedirectionsEmails", m_controller.getRedirectionsEmailsDlg());
			JTable tab = field(dlg, "m_tabRedirectionsEmails");
			JDialog add = show(dlg, "m_btnNew", field(dlg, "m_addRedirectionDlg"));
			set(add, "m_chkFrom", false, "m_chkTo", false, "m_chkSubject", true, "m_chkContent", false, "m_chkConditionIA", false, "m_chkActiv", false,
					"m_txtCriteria", "invoice", "m_txtEmail", "accounts@corp.test");
			close(add, "m_btnAdd");
			// The redirection table holds the criterion in column 5 and the address list in column
			// 7.
			assertEquals(List.of("invoice"), column(tab, 5));
			assertEquals(List.of("accounts@corp.test"), column(tab, 7));
			assertEquals("accounts@corp.test", CL_RedirectionsEmails.selectAll().get(0).getEmailRedirection());

			edt(() -> tab.setRowSelectionInterval(0, 0));
			JDialog upd = show(dlg, "m_btnUpdate", field(dlg, "m_updateRedirectionDlg"));
			set(upd, "m_txtEmail", "accounts@corp.test;boss@corp.test", "m_chkActiv", true, "m_txtSubjectIA", "Invoice summary",
					"m_taaIA", "Summarise for %DATA%: %SUBJECT%", "m_taaData", "the accountant");
			close(upd, "m_btnUpdate");
			assertEquals(List.of("accounts@corp.test;boss@corp.test"), column(tab, 7));
			CL_BeanRedirectionEmail b = CL_RedirectionsEmails.selectAll().get(0);
			assertTrue(b.isActiveIA());
			assertEquals("Invoice summary", b.getSubjectIA());
			assertEquals("the accountant", b.getData());

			credit("T2RE", 3);
			edt(() -> { cboAI.setSelectedIndex(1); txtESREF.setText("T2RE"); });
			set(dlg, "m_chkActive", true);
			deliver("supplier@corp.test", "alice@localhost", "Invoice 42", "please pay");
			// One mail comes from account 2, so the rule must act on both accounts: three
			// redirections in all.
			deliver("other@corp.test", "bob@localhost", "Invoice 43", "please pay");
			deliver("supplier@corp.test", "alice@localhost", "Invoice 44", "please pay");
			checkMail();
			assertEquals(3, m_controller.getReceptionDlg().getSelvaLinDlg().getRedirections());
			assertEquals(4, row("Invoice 42").getRedirectionEmail());
			for (String s : new String[] {"accounts@corp.test", "boss@corp.test"})
			{
				// subjects() collapses the three identical subjects into one entry, so the count
				// comes from box() here.
				assertEquals(3, box(s).size(), "each matching mail is redirected, two of them from one account");
				assertEquals(Set.of("[EC5***REDIRECTION] Invoice summary"), subjects(s));
				// The prompt is filled from the rule and the mail: data "the accountant" and
				// subject "Invoice 42" give "Summarise for the accountant: Invoice 42", which the
				// body must contain.
				for (String sInvoice : new String[] {"42", "43", "44"}) assertTrue(texts(s).contains("Summarise for the accountant: Invoice " + sInvoice));
			}
			assertEquals(3, CL_RedirectionsEmails.selectAll().get(0).getN());

			edt(() -> tab.setRowSelectionInterval(0, 0));
			click(dlg, "m_btnDelete");
			assertEquals(0, tab.getRowCount());
			assertEquals(0, CL_RedirectionsEmails.selectAll().size());
		}
		finally
		{
			edt(() -> { cboAI.setSelectedIndex(iAI); txtESREF.setText(sESREF); });
		}
	}

	@Test
	public void personalisedAnswerInRankOrderWithACopy() throws Exception
	{
		// job 15
		Window dlg = show(m_controller, "m_mnuAnswersPersonnalized", m_controller.getCyvaNixDlg());
		JTable tab = field(dlg, "m_tabCyvaNixAnswer");
		JDialog add = show(dlg, "m_btnNew", field(dlg, "m_addAnswerDlg"));
		set(add, "m_chkFrom", false, "m_chkTo", false, "m_chkSubject", true, "m_chkContent", false, "m_chkConditionIA", false, "m_radResponseText", true,
				"m_txtCriteria", "report", "m_txtSubject", "Report received", "m_taaContent", "We read your report.");
		close(add, "m_btnAdd");
		// The same add dialog object is reopened for the second rule.
		show(dlg, "m_btnNew", add);
		set(add, "m_txtCriteria", "OU(report;invoice)", "m_txtSubject", "Thanks", "m_taaContent", "Thank you.");
		close(add, "m_btnAdd");
		// New rules are listed in the order they were added.
		assertEquals(List.of("report", "OU(report;invoice)"), column(tab, 5));
		assertEquals(List.of("report", "OU(report;invoice)"), CL_CyvaNix.selectAll().stream().map(CL_BeanResponderAnswerPersonnalized::getCriteria).toList());

		edt(() -> tab.setRowSelectionInterval(1, 1));
		JDialog upd = show(dlg, "m_btnUpdate", field(dlg, "m_updateAnswerDlg"));
		assertEquals("Thanks", ((JTextField) field(upd, "m_txtSubject")).getText());
		set(upd, "m_txtSubject", "Accounts", "m_taaContent", "Accounts will reply.");
		close(upd, "m_btnUpdate");
		assertEquals("Accounts", CL_CyvaNix.selectAll().get(1).getSubject());

		edt(() -> tab.setRowSelectionInterval(1, 1));
		// Moving row 1 to the top reorders both the table and the model, so the model's order
		// follows the table.
		click(dlg, "m_btnMoveTop");
		assertEquals(List.of("OU(report;invoice)", "report"), column(tab, 5));
		assertEquals(List.of("Accounts", "Report received"), CL_CyvaNix.selectAll().stream().map(CL_BeanResponderAnswerPersonnalized::getSubject).toList());

		set(dlg, "m_chkActive", true, "m_chkOnlyOneAnswer", true, "m_chkCopy", true, "m_txtCopyReceiver", "copy@corp.test");
		deliver("client@corp.test", "alice@localhost", "Monthly report", "attached");
		deliver("buyer@corp.test", "alice@localhost", "Invoice 7", "attached");
		// Both subjects match the top rule OU(report;invoice), since "Invoice 7" matches "invoice"
		// regardless of case. The top rule therefore answers both mails and the "report" rule
		// never acts, giving the counts 2 and 0.
		checkMail();
		assertEquals(2, m_controller.getReceptionDlg().getSelvaLinDlg().getAnswersPersonnalized());
		assertEquals(List.of(2, 0), CL_CyvaNix.selectAll().stream().map(CL_BeanResponderAnswerPersonnalized::getN).toList());
		// Reopening the dialog shows the new counts in column 6.
		show(m_controller, "m_mnuAnswersPersonnalized", dlg);
		assertEquals(List.of(2, 0), column(tab, 6));
		assertEquals(5, row("Monthly report").getAnswerPersonnalized());
		assertEquals(Set.of("[EC5***REPONDEUR] Accounts"), subjects("client@corp.test"));
		assertTrue(texts("client@corp.test").contains("Accounts will reply."));
		assertEquals(Set.of("[EC5***REPONDEUR] Accounts"), subjects("copy@corp.test"));

		// Both rows are selected and deleted in one click.
		edt(() -> tab.setRowSelectionInterval(0, 1));
		click(dlg, "m_btnDelete");
		assertEquals(0, tab.getRowCount());
		assertEquals(0, CL_CyvaNix.selectAll().size());
	}

	@Test
	public void genericAnswerIsSavedThenSentWithACopyAndTheMailRedirected() throws Exception
	{
		// job 16
		String[] sKeys = {"TXTRESPONDERSANSWERSGENERICREDIRECTIONEMAIL", "TXTRESPONDERSANSWERSGENERICCOPYEMAIL", "CHKRESPONDERSANSWERSGENERICREDIRECTION",
				"CHKRESPONDERSANSWERSGENERICCOPY", "CHKRESPONDERSANSWERSGENERICORIGINAL", "CHKRESPONDERSANSWERSGENERICDELETE", "CHKRESPONDERSANSWERSGENERICDISPLAY"};
		Map<String, String> mapSaved = new HashMap<String, String>();
		// Every generic-answer parameter is saved before the test so finally can write it back.
		for (String s : sKeys) mapSaved.put(s, CL_Parameters.get(s));
		// The generic answer is edited in the list dialog itself, which has no sub-dialog.
		Window dlg = m_controller.getPeldeNixDlg();
		try
		{
			show(m_controller, "m_mnuAnswersGeneric", dlg);
			set(dlg, "m_radResponseText", true, "m_txtSubject", "Away", "m_taaContent", "Back on Monday.", "m_chkActive", true,
					"m_chkCopy", true, "m_txtCopyReceiver", "copy@corp.test", "m_chkRedirection", true, "m_txtRedirectionEmail", "desk@corp.test");
			// Delete is ticked already, which is why alice's inbox ends empty.
			assertTrue(((AbstractButton) field(dlg, "m_chkDelete")).isSelected());
			close(dlg, "m_btnSave");
			CL_BeanResponderAnswerGeneric b = CL_PeldeNix.getRecordByID(1);
			assertEquals("Away", b.getSubject());
			assertEquals("Back on Monday.", b.getContent());
			assertFalse(b.isActiveIA());
			assertEquals("copy@corp.test", CL_Parameters.get("TXTRESPONDERSANSWERSGENERICCOPYEMAIL"));
			set(dlg, "m_txtSubject", "");
			show(m_controller, "m_mnuAnswersGeneric", dlg);
			assertEquals("Away", ((JTextField) field(dlg, "m_txtSubject")).getText());
			set(dlg, "m_radResponseIA", true, "m_chkCopy", false, "m_txtRedirectionEmail", "");
			// The AI radio, the unticked copy and the cleared address are cancelled, so reopening
			// must show the saved text answer.
			close(dlg, "m_btnCancel");
			show(m_controller, "m_mnuAnswersGeneric", dlg);
			assertTrue(((AbstractButton) field(dlg, "m_radResponseText")).isSelected(), "reopened, the dialog shows the saved text answer");

			set(m_controller.getCyvaNixDlg(), "m_chkActive", true);
			deliver("friend@home.test", "alice@localhost", "Lunch?", "at noon");
			checkMail();
			assertEquals(1, m_controller.getReceptionDlg().getSelvaLinDlg().getAnswersGeneric());
			assertEquals(6, row("Lunch?").getAnswerGeneric());
			assertEquals(Set.of("[EC5***REPONDEUR] Away"), subjects("friend@home.test"));
			assertTrue(texts("friend@home.test").contains("Back on Monday."));
			assertEquals(Set.of("[EC5***REPONDEUR] Away"), subjects("copy@corp.test"));
			assertEquals(Set.of("[EC5***REDIRECTION] Lunch?"), subjects("desk@corp.test"));
			// One check sends the answer, its copy and the redirection, and removes the mail from
			// alice's inbox.
			assertEquals(Set.of(), subjects("alice@localhost"));
		}
		finally
		{
			// Restores both the stored parameters and the dialog's two address fields to the
			// values read at the start.
			for (String s : sKeys) CL_Parameters.set(s, mapSaved.get(s));
			set(dlg, "m_txtCopyReceiver", mapSaved.get(sKeys[1]), "m_txtRedirectionEmail", mapSaved.get(sKeys[0]));
		}
	}

	@Test
	public void answerExcludeStopsTheAnswer() throws Exception
	{
		// job 17
		CL_BeanResponderAnswerGeneric bg = CL_PeldeNix.getRecordByID(1);
		bg.setSubject("Thanks");
		bg.setContent("Received.");
		// The generic answer needs a subject for the friend's answer asserted below.
		CL_PeldeNix.setRecordByID(bg);
		Window dlg = show(m_controller, "m_mnuRespondersExcludes", m_controller.getCyvaNixExcludesDlg());
		JTable tab = field(dlg, "m_tabCyvaNixExclude");
		JDialog add = show(dlg, "m_btnNew", field(dlg, "m_addExcludeDlg"));
		set(add, "m_chkFrom", true, "m_chkTo", false, "m_chkSubject", false, "m_chkContent", false, "m_chkConditionIA", false, "m_txtCriteria", "noreply");
		close(add, "m_btnAdd");
		assertEquals(List.of("noreply"), column(tab, 5));
		assertEquals("noreply", CL_ObroVia.selectAll().get(0).getCriteria());

		edt(() -> tab.setRowSelectionInterval(0, 0));
		JDialog upd = show(dlg, "m_btnUpdate", field(dlg, "m_updateExcludeDlg"));
		set(upd, "m_txtCriteria", "OU(noreply;newsletter)");
		close(upd, "m_btnUpdate");
		assertEquals(List.of("OU(noreply;newsletter)"), column(tab, 5));
		assertEquals("OU(noreply;newsletter)", CL_ObroVia.selectAll().get(0).getCriteria());

		set(dlg, "m_chkActive", true);
		set(m_controller.getCyvaNixDlg(), "m_chkActive", true);
		set(m_controller.getPeldeNixDlg(), "m_chkActive", true);
		deliver("newsletter@shop.test", "alice@localhost", "Your order", "shipped");
		deliver("friend@home.test", "alice@localhost", "Hi", "hello");
		checkMail();
		assertEquals(1, m_controller.getReceptionDlg().getSelvaLinDlg().getAnswersGeneric());
		assertEquals(0, row("Your order").getAnswerGeneric());
		// The newsletter sender matches the updated exclude and gets no answer, while the friend
		// gets the generic one.
		assertEquals(Set.of(), subjects("newsletter@shop.test"));
		assertEquals(Set.of("[EC5***REPONDEUR] Thanks"), subjects("friend@home.test"));
		assertEquals(1, CL_ObroVia.selectAll().get(0).getN());

		edt(() -> tab.setRowSelectionInterval(0, 0));
		click(dlg, "m_btnDelete");
		assertEquals(0, tab.getRowCount());
		assertEquals(0, CL_ObroVia.selectAll().size());
	}

	@Test
	public void blackListedMailsAreDeletedWhenAsked() throws Exception
	{
		// job 18
		Window dlg = show(m_controller, "m_mnuBlackList", m_controller.getBlackListDlg());
		JTable tab = field(dlg, "m_tabBlackList");
		JDialog add = show(dlg, "m_btnNew", field(dlg, "m_addBlackListDlg"));
		set(add, "m_txtCriteria", "spammer@evil.test");
		close(add, "m_btnAdd");
		// The blacklist table shows the criterion in column 0.
		assertEquals(List.of("spammer@evil.test"), column(tab, 0));
		assertEquals("spammer@evil.test", CL_BlackList.selectAll().get(0).getCriteria());
		show(dlg, "m_btnNew", add);
		set(add, "m_txtCriteria", "spammer@evil.test");
		// A duplicate criterion is refused: the field turns red, the dialog stays open, and after
		// Cancel the list still holds one record.
		click(add, "m_btnAdd");
		assertEquals(Color.RED, ((JTextField) field(add, "m_txtCriteria")).getBackground());
		assertTrue(add.isShowing());
		close(add, "m_btnCancel");
		assertEquals(1, CL_BlackList.selectAll().size());
		// Update and Delete with no row selected each show a pane, with text IDs 51 and 46, and
		// remove nothing.
		click(dlg, "m_btnUpdate");
		assertEquals(CL_Translations.translateByID(51, "ENG"), optionPane(JOptionPane.OK_OPTION));
		click(dlg, "m_btnDelete");
		assertEquals(CL_Translations.translateByID(46, "ENG"), optionPane(JOptionPane.OK_OPTION));
		assertEquals(1, CL_BlackList.selectAll().size());

		edt(() -> tab.setRowSelectionInterval(0, 0));
		JDialog upd = show(dlg, "m_btnUpdate", field(dlg, "m_updateBlackListDlg"));
		// The assistant opens from the update dialog and closes with OK before the field is
		// edited.
		close(show(upd, "m_btnAssistant", field(upd, "m_AssistantDlg")), "m_btnOK");
		set(upd, "m_txtCriteria", "@evil.test");
		close(upd, "m_btnUpdate");
		assertEquals(List.of("@evil.test"), column(tab, 0));
		assertEquals("@evil.test", CL_BlackList.selectAll().get(0).getCriteria());

		set(dlg, "m_chkActive", true, "m_chkDelete", true);
		// "@evil.test" now covers both evil senders, so with delete ticked only "Hi" stays in the
		// inbox and the rule saves 2 hits.
		deliver("spammer@evil.test", "alice@localhost", "Buy now", "cheap");
		deliver("other@evil.test", "alice@localhost", "Offer", "cheaper");
		deliver("friend@home.test", "alice@localhost", "Hi", "hello");
		checkMail();
		assertEquals(2, m_controller.getReceptionDlg().getSelvaLinDlg().getBlackLists());
		assertEquals(8, row("Offer").getBlackList());
		assertEquals(Set.of("Hi"), subjects("alice@localhost"));
		assertEquals(2, CL_BlackList.selectAll().get(0).getN());

		edt(() -> tab.setRowSelectionInterval(0, 0));
		click(dlg, "m_btnDelete");
		assertEquals(0, tab.getRowCount());
		assertEquals(0, CL_BlackList.selectAll().size());
	}

	@Test
	public void whiteListKeepsItsSendersAndDeletesTheOthersWhenAsked() throws Exception
	{
		// job 19
		Window dlg = show(m_controller, "m_mnuWhiteList", m_controller.getWhiteListDlg());
		JTable tab = field(dlg, "m_tabWhiteList");
		JDialog add = show(dlg, "m_btnNew", field(dlg, "m_addWhiteListDlg"));
		set(add, "m_txtCriteria", "friend@home.test");
		close(add, "m_btnAdd");
		assertEquals(List.of("friend@home.test"), column(tab, 0));
		assertEquals("friend@home.test", CL_WhiteList.selectAll().get(0).getCriteria());

		edt(() -> tab.setRowSelectionInterval(0, 0));
		JDialog upd = show(dlg, "m_btnUpdate", field(dlg, "m_updateWhiteListDlg"));
		close(show(upd, "m_btnAssistant", field(upd, "m_AssistantDlg")), "m_btnOK");
		set(upd, "m_txtCriteria", "friend@");
		close(upd, "m_btnUpdate");
		assertEquals(List.of("friend@"), column(tab, 0));
		assertEquals("friend@", CL_WhiteList.selectAll().get(0).getCriteria());

		set(dlg, "m_chkActive", true, "m_chkDelete", true);
		deliver("friend@home.test", "alice@localhost", "Hi", "hello");
		deliver("stranger@ads.test", "alice@localhost", "Offer", "cheap");
		checkMail();
		assertEquals(1, m_controller.getReceptionDlg().getSelvaLinDlg().getWhiteLists());
		assertEquals(8, row("Hi").getWhiteList());
		assertEquals(0, row("Offer").getWhiteList());
		assertEquals(Set.of("Hi"), subjects("alice@localhost"));
		assertEquals(1, CL_WhiteList.selectAll().get(0).getN());

		// the table menu reduces full addresses to their domain or name part, and leaves expressions as they are
		CL_WhiteList.addRecord(new CL_BeanWhiteList(0, "OU(boss;chief)"));
		CL_WhiteList.addRecord(new CL_BeanWhiteList(0, "ann@corp.test"));
		show(m_controller, "m_mnuWhiteList", dlg);
		edt(tab::selectAll);
		click(dlg, "m_mnuModifyWhiteListDomain");
		edt(tab::selectAll);
		click(dlg, "m_mnuModifyWhiteListName");
		assertEquals(List.of("@corp.test", "OU(boss;chief)", "friend@"), column(tab, 0));

		edt(tab::selectAll);
		click(dlg, "m_btnDelete");
		assertEquals(0, tab.getRowCount());
		assertEquals(0, CL_WhiteList.selectAll().size());
	}

	@Test
	public void assistantBuildsTheCriteriaAndRefusesAMalformedOne() throws Exception
	{
		// job 20
		Window dlg = show(m_controller, "m_mnuValleVia", m_controller.getValleViaDlg());
		JDialog add = show(dlg, "m_btnNew", field(dlg, "m_addValleViaDlg"));
		JTextField txtCriteria = field(add, "m_txtCriteria");
		JDialog ass = field(add, "m_AssistantDlg");
		set(add, "m_chkFrom", false, "m_chkTo", false, "m_chkSubject", true, "m_chkContent", false, "m_txtCriteria", "ET(viagra");
		// A malformed criterion turns the field red and the assistant does not open.
		click(add, "m_btnAssistant");
		assertEquals(Color.RED, txtCriteria.getBackground());
		assertFalse(ass.isShowing());

		set(add, "m_txtCriteria", "viagra");
		show(add, "m_btnAssistant", ass);
		JTextField txtExpression = field(ass, "m_txtExpression");
		// The assistant opens with the current criterion as its expression.
		assertEquals("viagra", txtExpression.getText());
		// Characters 0–13 are "viagra;casino"; OU gives "OU(viagra;casino);friend", where 18–24 is
		// "friend"; NE gives "OU(viagra;casino);NE(friend)"; ET with an empty selection then wraps
		// the whole text.
		edt(() -> { txtExpression.setText("viagra;casino;friend"); txtExpression.select(0, 13); });
		click(ass, "m_btnOU");
		edt(() -> txtExpression.select(18, 24));
		click(ass, "m_btnNE");
		edt(() -> txtExpression.select(0, 0));
		click(ass, "m_btnET");
		assertEquals("ET(OU(viagra;casino);NE(friend))", txtExpression.getText());

		set(ass, "m_txtExpression", "NE(viagra;casino)");
		click(ass, "m_btnOK");
		assertEquals(Color.RED, txtExpression.getBackground());
		assertTrue(ass.isShowing());
		assertEquals("viagra", txtCriteria.getText());

		set(ass, "m_txtExpression", "et( ou(viagra;casino) ; ne(friend) )");
		close(ass, "m_btnOK");
		assertEquals("ET(OU(viagra;casino);NE(friend))", txtCriteria.getText());
		close(add, "m_btnAdd");
		assertEquals("ET(OU(viagra;casino);NE(friend))", CL_ValleVia.selectAll().get(0).getCriteria());
	}

	@Test
	public void ruleListsWhoseCountsRepeatAreListed() throws Exception
	{
		// jobs 11, 13, 14, 17, 15: 64 rules whose hit counts (the answers' ranks) repeat, sorted for their list
		String[][] lists = {{"VALLEVIA", "SPE_", "N", "m_mnuValleVia", "m_tabValleVia"}, {"PELROLIN", "SPI_", "N", "m_mnuPelroLin", "m_tabPelroLin"},
				{"REDIRECTIONS", "RED_", "N", "m_mnuRedirectionsEmails", "m_tabRedirectionsEmails"}, {"ANSWERSEXCLUDES", "ANE_", "N", "m_mnuRespondersExcludes", "m_tabCyvaNixExclude"},
				{"ANSWERSPERSONNALIZED", "ANS_", "RANK", "m_mnuAnswersPersonnalized", "m_tabCyvaNixAnswer"}};
		Window[] dialogs = {m_controller.getValleViaDlg(), m_controller.getPelroLinDlg(), m_controller.getRedirectionsEmailsDlg(), m_controller.getCyvaNixExcludesDlg(), m_controller.getCyvaNixDlg()};
		for (int i = 0; i < lists.length; i++)
		{
			// Each record has an ID r, a criterion "c" + r and a count r % 3, under the list's tag
			// prefix and its N or RANK tag. For VALLEVIA and r = 5 this gives
			// <SPE_ID>5</SPE_ID><SPE_CRITERIA>c5</SPE_CRITERIA><SPE_N>2</SPE_N>, and the counts
			// repeat 1, 2, 0 across the 64 records.
			String p = lists[i][1], s = "";
			for (int r = 1; r <= 64; r++)
				s += "<RECORD><" + p + "ID>" + r + "</" + p + "ID><" + p + "CRITERIA>c" + r + "</" + p + "CRITERIA><" + p + lists[i][2] + ">" + r % 3 + "</" + p + lists[i][2] + "></RECORD>";
			Files.writeString(m_base.resolve("XML/" + lists[i][0] + ".XML"), "<" + lists[i][0] + ">" + s + "</" + lists[i][0] + ">");
			// The row count comes out at 64 only if opening the list reads the file just written
			// and lists records whose counts are equal.
			show(m_controller, lists[i][3], dialogs[i]);
			assertEquals(64, ((JTable) field(dialogs[i], lists[i][4])).getRowCount(), lists[i][0]);
		}
	}

	/* CLICK _sButton OF _owner, THEN WAIT UNTIL _dlg SHOWS */
	private static <T extends Window> T show(Object _owner, String _sButton, T _dlg) throws Exception
	{
		// Returns the dialog passed in, so a call can be nested as close(show(...), ...).
		click(_owner, _sButton);
		waitUntil(_dlg::isShowing);
		return _dlg;
	}

	/* CLICK _sButton OF _dlg, THEN WAIT UNTIL _dlg HIDES */
	private static void close(Window _dlg, String _sButton) throws Exception
	{
		click(_dlg, _sButton);
		waitUntil(() -> !_dlg.isShowing());
	}

	/* SETS FIELDS OF _dlg ON THE SWING THREAD: NAME, VALUE (BOOLEAN FOR BOXES AND RADIOS, STRING FOR TEXTS) */
	private static void set(Object _dlg, Object... _nameValues) throws Exception
	{
		edt(() -> {
			// Names and values alternate. A Boolean selects a checkbox or radio, and any other
			// control is cast to JTextComponent and takes a String; a wrong value type throws
			// ClassCastException, and an odd-length list throws ArrayIndexOutOfBoundsException.
			for (int i = 0; i < _nameValues.length; i += 2)
			{
				Object o = field(_dlg, (String) _nameValues[i]);
				if (o instanceof AbstractButton) ((AbstractButton) o).setSelected((Boolean) _nameValues[i + 1]);
				else ((JTextComponent) o).setText((String) _nameValues[i + 1]);
			}
		});
	}

	private static List<Object> column(JTable _tab, int _iColumn)
	{
		List<Object> al = new ArrayList<Object>();
		// Reads the table's view values row by row, in the order the table shows them.
		for (int i = 0; i < _tab.getRowCount(); i++) al.add(_tab.getValueAt(i, _iColumn));
		return al;
	}

	/* ROW OF ACCOUNT 1 IN THE MESSAGES WINDOW */
	private static CL_BeanMessagePopup row(String _sSubject)
	{
		Vector<CL_BeanMessagePopup> vec = field(m_controller.getReceptionDlg().getSelvaLinDlg(), "m_vecMessages1");
		for (CL_BeanMessagePopup b : vec)
		{
			// Matches the text after the "[...] " prefix by suffix, and the first matching row
			// wins.
			if (b.getSubject().endsWith("] " + _sSubject)) return b;
		}
		throw new AssertionError(_sSubject + " is not listed");
	}

	/* MAILS IN THE INBOX OF _sEmail */
	private static List<MimeMessage> box(String _sEmail) throws Exception
	{
		GreenMailUser u = m_greenMail.getUserManager().getUserByEmail(_sEmail);
		// An address GreenMail has no user for has received nothing, so an empty list is returned.
		if (u == null) return List.of();
		return m_greenMail.getManagers().getImapHostManager().getInbox(u).getMessages().stream().map(StoredMessage::getMimeMessage).toList();
	}

	private static Set<String> subjects(String _sEmail) throws Exception
	{
		// A TreeSet sorts the subjects and collapses duplicates, so three equal subjects count
		// once.
		Set<String> set = new TreeSet<String>();
		for (MimeMessage m : box(_sEmail)) set.add(m.getSubject());
		return set;
	}

	/* TEXTS OF THE MAILS IN THE INBOX OF _sEmail (FIRST PART WHEN MULTIPART) */
	private static String texts(String _sEmail) throws Exception
	{
		String s = "";
		for (MimeMessage m : box(_sEmail))
		{
			Object o = m.getContent();
			// Only the first part of a multipart mail is read, and each text ends with a newline
			// so that contains() checks stay within one mail.
			s += (o instanceof Multipart ? ((Multipart) o).getBodyPart(0).getContent() : o) + "\n";
		}
		return s;
	}
}
