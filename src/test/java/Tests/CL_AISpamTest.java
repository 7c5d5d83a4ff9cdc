/*
 * Drives the AI spam screens through the running program, using the controller, reflection on
 * private fields and the test mail server from CL_TestBase. The first test saves the AI spam
 * instruction and its expected answer, turns the AI check on, then checks mail twice: once with no
 * credit and once after the reference has been credited. The second test covers the AI options
 * dialog: the credit count with and without credit, and a save that is refused until a model is
 * chosen. Both tests restore the AI parameters and the dialog in finally, so later tests start
 * from the fixture's state.
 */
package Tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.Model.CL_IA;
import Application.Model.CL_Parameters;

import IA.CL_AIOptionsDialog;

import SelvaLin.CL_SelvaLinDialog;

import ValleVia.CL_ValleViaDialog;

import java.awt.Color;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Jobs 12 (AI spam settings and the AI spam check) and 22 (AI options: model, ESREF, credit count).
 */
public class CL_AISpamTest extends CL_TestBase
{
	// Job 12: the instruction needs %EMAIL%; unpaid the mail is not counted IA, once credited the AI answer counts it IA
	@Test
	public void aiSpamSettingsAreSavedAndUsedByTheCheck() throws Exception
	{
		CL_ValleViaDialog valleVia = m_controller.getValleViaDlg();
		CL_AIOptionsDialog ai = m_controller.getIAOptionsDlg();
		CL_SelvaLinDialog selva = m_controller.getReceptionDlg().getSelvaLinDlg();
		// The stored instruction and answer are saved here so that finally can put them back.
		String sDetect = CL_IA.get("IA_SPAM_DETECT"), sResponse = CL_IA.get("IA_SPAM_RESPONSE");
		try
		{
			click(m_controller, "m_mnuValleVia");
			JCheckBox chkAI = field(valleVia, "m_chkActiveAI");
			// Relies on the spam AI button being the third child of the AI checkbox's container.
			AbstractButton btnSpamIA = (AbstractButton) chkAI.getParent().getComponent(2);
			// Queued on the event thread so the test thread is not held while the dialog opens;
			// waitUntil then polls until it shows.
			SwingUtilities.invokeLater(btnSpamIA::doClick);
			JDialog spamIA = field(valleVia, "m_dlgSpamIA");
			waitUntil(spamIA::isShowing);
			assertEquals(sDetect, ((JTextArea) field(spamIA, "m_taaIA")).getText());
			edt(() -> {
				((JTextArea) field(spamIA, "m_taaIA")).setText("Spam check T3MARK");
				((JTextField) field(spamIA, "m_txtResponseIA")).setText("t3mark");
			});
			click(spamIA, "m_btnSave");
			// A save without %EMAIL% is refused with this message, and the stored instruction
			// stays as it was.
			assertEquals("The instruction must contain (%EMAIL%)", optionPane(JOptionPane.OK_OPTION));
			assertEquals(sDetect, CL_IA.get("IA_SPAM_DETECT"));
			edt(() -> ((JTextArea) field(spamIA, "m_taaIA")).setText("Spam check T3MARK: %EMAIL%"));
			click(spamIA, "m_btnSave");
			assertFalse(spamIA.isVisible());
			assertEquals("Spam check T3MARK: %EMAIL%", CL_IA.get("IA_SPAM_DETECT"));
			assertEquals("t3mark", CL_IA.get("IA_SPAM_RESPONSE"));

			// Ticking the AI box opens the AI options dialog, where a reference and a model are
			// set.
			click(valleVia, "m_chkActiveAI");
			waitUntil(ai::isShowing);
			edt(() -> {
				((JTextField) field(ai, "m_txtESREF")).setText("T3-SPAM");
				((JComboBox<?>) field(ai, "m_cboIA")).setSelectedIndex(13);
			});
			click(ai, "m_btnSave");
			assertFalse(ai.isVisible());
			// Saving the options also switches the AI spam check on in the parameters.
			assertEquals("true", CL_Parameters.get("CHKSPAMEXCLUDESAI"));

			// With no credit for T3-SPAM, the mail is received but not counted as AI spam.
			deliver("x@ads.test", "alice@localhost", "Offer", "cheap pills");
			checkMail();
			assertEquals(1, selva.getMessages());
			assertEquals(0, selva.getSpamIA());

			// The mailboxes are emptied so that the second check sees only the next mail.
			m_greenMail.purgeEmailFromAllMailboxes();
			credit("T3-SPAM", 5);
			deliver("x@ads.test", "alice@localhost", "Offer", "cheap pills");
			checkMail();
			assertEquals(1, selva.getMessages());
			assertEquals(1, selva.getSpamIA());
			assertTrue(selva.getTitle().contains("IA=1"));
			// 5 credits were given and one AI check ran, leaving the 4 shown.
			assertEquals("> 4 (365/365)", ((JLabel) field(ai, "m_lblCount")).getText());
		}
		finally
		{
			CL_IA.set("IA_SPAM_DETECT", sDetect);
			CL_IA.set("IA_SPAM_RESPONSE", sResponse);
			edt(() -> ((JCheckBox) field(valleVia, "m_chkActiveAI")).setSelected(false));
			// Also clears ESREF and the model, so the credit from this test does not carry over.
			restoreAIOptions();
		}
	}

	// Job 22: the count shown is 0 while unpaid (the ESREF is then cleared), the credited count afterwards; no model, no save
	@Test
	public void aiOptionsShowTheCreditAndSaveModelAndReference() throws Exception
	{
		CL_AIOptionsDialog ai = m_controller.getIAOptionsDlg();
		JTextField txtESREF = field(ai, "m_txtESREF");
		JComboBox<?> cboIA = field(ai, "m_cboIA");
		JLabel lblCount = field(ai, "m_lblCount");
		try
		{
			click(m_controller, "m_mnuValleVia");
			click(m_controller.getValleViaDlg(), "m_btnIAOptions");
			waitUntil(ai::isShowing);
			edt(() -> txtESREF.setText("T3-OPT"));
			click(ai, "m_btnSaveCount");
			// An uncredited reference gives a count of 0 and is cleared from the field.
			assertEquals("> 0", lblCount.getText());
			assertEquals("", txtESREF.getText());

			// Once 7 credits are given, saving the same reference shows the count and locks the
			// field.
			credit("T3-OPT", 7);
			edt(() -> txtESREF.setText("T3-OPT"));
			click(ai, "m_btnSaveCount");
			assertEquals("> 7 (365/365)", lblCount.getText());
			assertFalse(txtESREF.isEnabled());

			// With no model chosen, Save keeps the dialog open, marks the combo red and stores no
			// ESREF.
			click(ai, "m_btnSave");
			assertTrue(ai.isVisible());
			assertEquals(Color.RED, cboIA.getBackground());
			assertEquals("", CL_Parameters.get("ESREF"));
			edt(() -> cboIA.setSelectedIndex(6));
			// With a model selected, Save stores both the reference and the model index and hides
			// the dialog.
			click(ai, "m_btnSave");
			assertFalse(ai.isVisible());
			assertEquals("T3-OPT", CL_Parameters.get("ESREF"));
			assertEquals("6", CL_Parameters.get("AI_SELECTION"));
			assertTrue(ai.isGeminiFlash());
		}
		finally
		{
			restoreAIOptions();
		}
	}

	/* FIXTURE'S AI OPTIONS: NO ESREF, NO MODEL, THE DIALOG READ AGAIN FROM THEM */
	private static void restoreAIOptions() throws Exception
	{
		CL_Parameters.set("ESREF", "");
		CL_Parameters.set("AI_SELECTION", "0");
		CL_AIOptionsDialog ai = m_controller.getIAOptionsDlg();
		Method m = CL_AIOptionsDialog.class.getDeclaredMethod("restoreParameters");
		m.setAccessible(true);
		edt(() -> {
			ai.setVisible(false);
			m.invoke(ai);
			ai.setCount("0");
		});
	}
}
