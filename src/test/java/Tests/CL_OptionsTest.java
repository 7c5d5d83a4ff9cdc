/*
 * Drives the options dialog from the tray menu, types spinner and checkbox values into its
 * controls by field name, saves, and then compares the stored parameters and the dialog's getters.
 * OPTIONS pairs each control with its parameter key, and saved() and setOptions() both walk it in
 * the same order, so index i of a value array always means the same option. Each test records
 * saved() first and puts those values back in finally, so later tests start from the same
 * parameters.
 */
package Tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Bean.CL_BeanMessagePopup;

import Options.CL_OptionsDialog;

import java.awt.TrayIcon;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

/**
 * Jobs 10 and 4: the options saved and used, and the periodic check at the options' frequency.
 */
public class CL_OptionsTest extends CL_TestBase
{
	/**
	 * Each row is {dialog field, parameter key}. Row order fixes the indexes of every value array:
	 * index 0 is the frequency spinner and index 7 the display-error box, which the cancel test
	 * reads as saved[0] and saved[7]. The first three rows are spinners taking integers; the rest
	 * are checkboxes taking "true" or "false".
	 */
	private static final String[][] OPTIONS = {{"m_spnFrequency", "TXTFREQUENCY"}, {"m_spnFreqDisplay", "TXTFREQDISPLAY"}, {"m_spnFreqMail", "TXTFREQMAIL"},
			{"m_chkBeep", "CHKBEEP"}, {"m_chkNewMail", "CHKNEWMAIL"}, {"m_chkNoDisplay", "CHKNODISPLAY"}, {"m_chkOpenClientMail", "CHKOPENCLIENTMAIL"}, {"m_chkDisplayError", "CHKDISPLAYERROR"}};

	@Test
	public void savedOptionsAreStoredAndUsed() throws Exception
	{
		// Job 10: options saved to PARAMETERS.XML and used by the check (no error box)
		String[] saved = saved();
		// The field is captured before the try so that finally can restore "pwd1" even when an
		// assertion fails.
		JPasswordField pwd = field(m_controller.getParameterPOPDlg(), "m_txtMotPassePOP");
		try
		{
			// Values in OPTIONS order: frequency 7, display frequency 20, mail frequency 3, beep
			// and new mail off, then no-display, open-client-mail and display-error on.
			String[] options = {"7", "20", "3", "false", "false", "true", "true", "true"};
			setOptions(options);

			// Comparing the strings read back with the ones typed checks that Save wrote each
			// parameter in exactly this form, for example "7" for the spinner.
			assertTrue(Arrays.equals(options, saved()));
			CL_OptionsDialog o = m_controller.getOptionsDlg();
			assertEquals(7, o.getFrequency());
			assertEquals(20, o.getFreqDisplay());
			assertEquals(3, o.getFreqMail());
			assertFalse(o.getBeep());
			assertFalse(o.getNewMail());
			assertTrue(o.isNoDisplay());
			assertTrue(o.isOpenClientMail());
			assertTrue(o.isDisplayError());

			// Under the options above, a check with a wrong POP password must leave no JOptionPane
			// content showing.
			edt(() -> pwd.setText("wrong"));
			checkMail();
			assertNull(content(JOptionPane.class));

			// After the saved options are back, the same wrong password on a manual check must
			// show the pane "alice : " followed by the English text with ID 93, which is answered
			// with OK_OPTION.
			setOptions(saved);
			click(m_controller, "m_mnuAskMail");
			assertEquals("alice : " + CL_Translations.translateByID(93, "ENG"), optionPane(JOptionPane.OK_OPTION));
		}
		finally
		{
			edt(() -> pwd.setText("pwd1"));
			// Waits for every running check to end, so no check started here overlaps the restore
			// or the next test.
			waitUntil(() -> !m_controller.getReceptionDlg().isAllRunning());
			// The dialog is opened and saved again only when the parameters still differ, which
			// happens when the try block stopped early.
			if (!Arrays.equals(saved, saved())) setOptions(saved);
		}
	}

	@Test
	public void cancelInTheOptionsKeepsTheSavedOptions() throws Exception
	{
		// Job 10: Cancel gives back the saved options
		String[] saved = saved();
		click(m_controller, "m_mnuOptions");
		CL_OptionsDialog dlg = showing(CL_OptionsDialog.class);
		edt(() -> {
			((JSpinner) field(dlg, "m_spnFrequency")).setValue(99);
			((JCheckBox) field(dlg, "m_chkDisplayError")).setSelected(true);
		});
		click(dlg, "m_btnCancel");
		waitUntil(() -> !dlg.isShowing());

		assertTrue(Arrays.equals(saved, saved()));
		// The getters are read after Cancel, so they must report the saved values, not 99 or the
		// ticked box.
		assertEquals(Integer.parseInt(saved[0]), dlg.getFrequency());
		assertEquals(Boolean.parseBoolean(saved[7]), dlg.isDisplayError());
	}

	@Test
	public void thePeriodicCheckRunsEveryFrequencyMinutes() throws Exception
	{
		// Job 4: CL_Controller.TimeThread checks the accounts every getFrequency() minutes
		String[] saved = saved();
		// The live thread whose class is the controller's inner TimeThread and whose
		// outer-instance field this$0, which Java gives inner-class objects, is this test's
		// controller; get() fails the test if there is no such thread.
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().equals("Application.Controller.CL_Controller$TimeThread") && field(t, "this$0") == m_controller).findFirst().get();
		try
		{
			String[] options = saved.clone();
			options[0] = "1";
			setOptions(options);
			deliver("first@home.test", "alice@localhost", "First", "one");
			// The clock starts just before the timer is interrupted; the first mail is expected
			// after that interrupt, and the second only from the following timed check.
			long lStart = System.currentTimeMillis();
			timer.interrupt();
			waitUntil(() -> subjects().contains("First") && !m_controller.getReceptionDlg().isAllRunning());

			deliver("second@home.test", "alice@localhost", "Second", "two");
			// Polls at most 900 × 100 ms = 90 s. A check that fires 60 s after lStart and takes a
			// few seconds gives about 60–65 s, which is inside the 55–80 s window checked below.
			for (int i = 0; i < 900 && !subjects().contains("Second"); i++) Thread.sleep(100);
			waitUntil(() -> !m_controller.getReceptionDlg().isAllRunning());
			long lSeconds = (System.currentTimeMillis() - lStart) / 1000;

			assertTrue(lSeconds >= 55 && lSeconds <= 80, lSeconds + " s");
			assertEquals("[First, Second]", subjects().toString());
			assertEquals(2, m_controller.getReceptionDlg().getSelvaLinDlg().getMessages());
			// The tray tooltip must end with the count of 2 and the English text with ID 97.
			assertTrue(((TrayIcon) field(m_controller, "trayIcon")).getToolTip().endsWith("EmailChecker5 - 2 " + CL_Translations.translateByID(97, "ENG")));
			assertFalse(m_controller.getReceptionDlg().getSelvaLinDlg().isVisible());
		}
		finally
		{
			setOptions(saved);
			// A third mail and another interrupt force a check under the restored options; the
			// test waits for it before it resets the controller's static m_iAccountMem to 0 for
			// later tests.
			deliver("third@home.test", "alice@localhost", "Third", "three");
			timer.interrupt();
			waitUntil(() -> subjects().contains("Third") && !m_controller.getReceptionDlg().isAllRunning());
			CL_Controller.m_iAccountMem = 0;
		}
	}

	/* SUBJECTS LISTED IN THE MESSAGES WINDOW FOR ACCOUNT 1 */
	private static Vector<String> subjects()
	{
		Vector<String> v = new Vector<String>();
		Vector<CL_BeanMessagePopup> rows = field(m_controller.getReceptionDlg().getSelvaLinDlg(), "m_vecMessages1");
		// The rows are copied before iterating, so a check still adding rows cannot cause a
		// ConcurrentModificationException. Rows with a negative length are skipped. The text after
		// the first "] " is kept, so "[x] First" gives "First".
		for (CL_BeanMessagePopup row : new Vector<CL_BeanMessagePopup>(rows))
		{
			if (row.getLength() >= 0) v.add(row.getSubject().substring(row.getSubject().indexOf("] ") + 2));
		}
		return v;
	}

	private static String[] saved()
	{
		String[] s = new String[OPTIONS.length];
		// Reads each parameter key in OPTIONS order, so the result lines up with the value arrays.
		for (int i = 0; i < OPTIONS.length; i++) s[i] = CL_Parameters.get(OPTIONS[i][1]);
		return s;
	}

	/* TRAY MENU "OPTIONS", FIELDS SET, SAVE */
	private static void setOptions(String[] _sValues) throws Exception
	{
		click(m_controller, "m_mnuOptions");
		CL_OptionsDialog dlg = showing(CL_OptionsDialog.class);
		edt(() -> {
			for (int i = 0; i < OPTIONS.length; i++)
			{
				Object o = field(dlg, OPTIONS[i][0]);
				// Any control that is not a spinner is cast to JCheckBox, and a spinner value that
				// is not a number throws NumberFormatException.
				if (o instanceof JSpinner) ((JSpinner) o).setValue(Integer.parseInt(_sValues[i]));
				else ((JCheckBox) o).setSelected(Boolean.parseBoolean(_sValues[i]));
			}
		});
		click(dlg, "m_btnSave");
		// Waiting for the dialog to hide means the parameters read next already hold the saved
		// values.
		waitUntil(() -> !dlg.isShowing());
	}
}
