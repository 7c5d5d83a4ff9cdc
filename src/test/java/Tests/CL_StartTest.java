/*
 * Tests the program's start by running CL_Application.initialize on a thread of its own, waiting
 * for the windows it opens, driving them on the event thread and then checking the data files, the
 * parameters and CL_Application's static fields. Every test first saves the values it changes and
 * puts them back in finally, because all tests share one program, one parameter store and the
 * controller built by CL_TestBase. Each test that reaches the licence dialog ends with
 * assertNoInitialize, which closes the dialog and checks that no controller was set up after it.
 */
package Tests;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_BlackList;
import Application.Model.CL_CyvaNix;
import Application.Model.CL_Licences;
import Application.Model.CL_Parameters;
import Application.Model.CL_RedirectionsEmails;
import Application.Model.CL_Translations;

import Bean.CL_BeanBlackList;
import Bean.CL_BeanRedirectionEmail;
import Bean.CL_BeanResponderAnswerPersonnalized;

import Constants.CL_Constants;

import Licence.CL_LicenceDialog;
import Licence.CL_RegistryUser;

import Options.CL_StartLangDialog;

import SplashScreen.CL_SplashScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * Jobs 1, 2, 21 and 27: the program's start (CL_Application.initialize) up to the licence
 * dialog, the language chosen at first start, the refused licence and the data upgrade.
 */
public class CL_StartTest extends CL_TestBase
{
	/**
	 * The data files that the start copies to XML/<name>.XML.bak; the first test deletes these
	 * backups first and then expects each one to be back and not empty.
	 */
	private static final String[] DATA = {"IA", "PARAMETERS", "VALLEVIA", "PELROLIN", "REDIRECTIONS", "ANSWERSPERSONNALIZED", "ANSWERSGENERIC", "ANSWERSEXCLUDES", "RESPONDERS", "MAILSMTP"};

	@Test
	public void startBacksUpTheDataShowsTheSplashAndStopsAtTheLicenceDialog() throws Exception
	{
		// Job 1: start without a licence key (the due 30-day upgrade check of job 24 included)
		String[] saved = {CL_Parameters.get("FIRSTSTART"), CL_Parameters.get("AUTOMATICDOWNLOAD")};
		try
		{
			// With FIRSTSTART false, no language dialog may appear, which is checked below.
			CL_Parameters.set("FIRSTSTART", "false");
			// A date long past makes the 30-day upgrade check due, so the start must replace it
			// with today's yyyyMMdd date.
			CL_Parameters.set("AUTOMATICDOWNLOAD", "20000101");
			// Deleted so the check below proves that the start itself wrote the current version
			// into this file.
			Files.deleteIfExists(Path.of(CL_Constants.PATH_UPGRADE));
			for (String s : DATA) Files.deleteIfExists(m_base.resolve("XML/" + s + ".XML.bak"));

			initialize();
			showing(CL_SplashScreen.class);
			CL_LicenceDialog dlg = showing(CL_LicenceDialog.class);

			for (String s : DATA) assertTrue(Files.size(m_base.resolve("XML/" + s + ".XML.bak")) > 0, s);
			// MAILSMTP's backup must be a byte-for-byte copy, not just a file that is not empty.
			assertArrayEquals(Files.readAllBytes(m_base.resolve("XML/MAILSMTP.XML")), Files.readAllBytes(m_base.resolve("XML/MAILSMTP.XML.bak")));
			assertEquals("Metal", CL_Application.m_sStyle);
			assertFalse(CL_Application.m_bFirst);
			assertNull(find(CL_StartLangDialog.class));
			// The start builds its own controller instead of reusing the shared one, and it hands
			// that controller to the licence dialog.
			assertNotSame(m_controller, CL_Application.m_controller);
			assertSame(CL_Application.m_controller, field(dlg, "m_controller"));
			assertEquals(CL_Constants.VERSION, Files.readString(Path.of(CL_Constants.PATH_UPGRADE)).trim());
			assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), CL_Parameters.get("AUTOMATICDOWNLOAD"));
			// Even with the upgrade check due, no message box may be open.
			assertNull(content(JOptionPane.class));
			assertNoInitialize(dlg);
		}
		finally
		{
			CL_Parameters.set("FIRSTSTART", saved[0]);
			CL_Parameters.set("AUTOMATICDOWNLOAD", saved[1]);
			// Later tests reach the program through CL_Application.m_controller, so the shared
			// controller is put back.
			CL_Application.m_controller = m_controller;
		}
	}

	@Test
	public void firstStartStoresTheChosenLanguageAndGoesOnInIt() throws Exception
	{
		// Job 2: the language dialog at first start
		String[] saved = {CL_Parameters.get("FIRSTSTART"), CL_Parameters.get("AUTOMATICDOWNLOAD"), CL_Parameters.get("LANG")};
		try
		{
			CL_Parameters.set("FIRSTSTART", "true");
			Thread t = initialize();
			CL_StartLangDialog lang = showing(CL_StartLangDialog.class);
			// The combo box is Swing state, so it is changed on the event thread before OK is
			// clicked.
			edt(() -> ((JComboBox<?>) field(lang, "m_cboLang")).setSelectedItem("FRA"));
			click(lang, "m_btnOK");
			CL_LicenceDialog dlg = showing(CL_LicenceDialog.class);
			// The start thread must end within 5 seconds once the licence dialog shows, so the
			// dialog does not keep that thread waiting.
			t.join(5000);

			assertFalse(t.isAlive());
			assertFalse(lang.isDisplayable());
			assertEquals("FRA", CL_Parameters.get("LANG"));
			assertEquals("false", CL_Parameters.get("FIRSTSTART"));
			assertEquals("FRA", CL_Application.m_sLang);
			assertNotSame(m_controller, CL_Application.m_controller);
			// "Annuler" on the licence dialog shows that the dialog was built in the language
			// chosen during this same start.
			assertEquals("Annuler", ((JButton) field(dlg, "m_btnCancel")).getText());
			assertEquals(CL_Translations.translateByID(11, "FRA"), ((JDialog) field(CL_Application.m_controller, "m_dlgAbout")).getTitle());
			assertNoInitialize(dlg);
		}
		finally
		{
			CL_Parameters.set("FIRSTSTART", saved[0]);
			CL_Parameters.set("AUTOMATICDOWNLOAD", saved[1]);
			CL_Parameters.set("LANG", saved[2]);
			// ENG is the language CL_TestBase sets, which the other tests expect.
			CL_Application.m_sLang = "ENG";
			CL_Application.m_bFirst = false;
			CL_Application.m_controller = m_controller;
		}
	}

	@Test
	public void aLicenceRefusedByTheServiceIsNotStoredAndTheDialogStays() throws Exception
	{
		// Job 21: name and key asked to the licence service, which refuses
		String[] saved = {CL_Parameters.get("FIRSTSTART"), CL_Parameters.get("AUTOMATICDOWNLOAD")};
		try
		{
			CL_Parameters.set("FIRSTSTART", "false");
			initialize();
			CL_LicenceDialog dlg = showing(CL_LicenceDialog.class);
			edt(() -> {
				((JTextField) field(dlg, "m_txtName")).setText("EC2-TEST USER");
				((JTextField) field(dlg, "m_txtLicence")).setText("1234-5678-9012");
			});
			click(dlg, "m_btnOK");

			// optionPane waits for the message box, answers it with OK and returns its text, which
			// must be translation 170 in English.
			assertEquals(CL_Translations.translateByID(170, "ENG"), optionPane(JOptionPane.OK_OPTION));
			// An empty task on the event thread lets the events queued by the answer run before
			// the dialog's state is checked.
			edt(() -> {});
			assertTrue(dlg.isShowing());
			// A refused key leaves the user's name, key, licence flag and CRYPTO_A value empty.
			assertEquals("", CL_RegistryUser.getName());
			assertEquals("", CL_RegistryUser.getLicence());
			assertFalse(CL_RegistryUser.isLicenceOK);
			assertEquals("", CL_Licences.get("CRYPTO_A"));
			assertNoInitialize(dlg);
		}
		finally
		{
			CL_Parameters.set("FIRSTSTART", saved[0]);
			CL_Parameters.set("AUTOMATICDOWNLOAD", saved[1]);
			CL_Application.m_controller = m_controller;
		}
	}

	@Test
	public void anXmlNewFolderIsMergedIntoTheUsersDataAtStart() throws Exception
	{
		// Job 27: data upgrade from XMLNEW/ at start
		byte[] parameters = Files.readAllBytes(m_base.resolve("XML/PARAMETERS.XML"));
		Path xmlNew = m_base.resolve("XMLNEW");
		try
		{
			// This record holds the criteria "a,b" with a count of 3; the merge is expected to
			// turn it into "OU(a;b)" while keeping its address and count.
			CL_RedirectionsEmails.addRecord(new CL_BeanRedirectionEmail(0, false, false, true, false, false, "", "", "a,b", 3, "old@localhost", false, "", "", ""));
			// This record is already in the ET/NE form, and it must come out unchanged.
			CL_RedirectionsEmails.addRecord(new CL_BeanRedirectionEmail(0, false, false, true, false, false, "", "", "ET(c;NE(d))", 0, "new@localhost", false, "", "", ""));
			Files.createDirectories(xmlNew);
			// This writes the shipped parameters plus a NEWKEY record. After the merge, NEWKEY
			// must exist and the user's own CHK2 and TXTSMTPEMAILTEST values must still hold.
			Files.writeString(xmlNew.resolve("PARAMETERS.XML"), Files.readString(Path.of("install/XML/PARAMETERS.XML"))
					.replace("</PARAMETERS>", "    <RECORD>\n        <PAR_NAME>NEWKEY</PAR_NAME>\n        <PAR_VALUE>new</PAR_VALUE>\n    </RECORD>\n</PARAMETERS>"));
			Files.copy(Path.of("install/XML/REDIRECTIONS.XML"), xmlNew.resolve("REDIRECTIONS.XML"));
			Files.copy(Path.of("install/XML/BLACKLIST.XML"), xmlNew.resolve("BLACKLIST.XML"));
			// This blacklist entry is added after the shipped blacklist was copied into XMLNEW, so
			// it must survive the merge.
			CL_BlackList.addRecord(new CL_BeanBlackList(0, "user@kept.test"));
			String sAnswers = "";
			// Three answers with no rank element; after the start they must be listed in the order
			// c1, c2, c3.
			for (String s : new String[] {"1", "2", "3"}) sAnswers += "<RECORD><ANS_ID>" + s + "</ANS_ID><ANS_CRITERIA>c" + s + "</ANS_CRITERIA><ANS_SUBJECT>s</ANS_SUBJECT><ANS_CONTENT>t</ANS_CONTENT></RECORD>";
			Files.writeString(m_base.resolve("XML/ANSWERSPERSONNALIZED.XML"), "<ANSWERSPERSONNALIZED>" + sAnswers + "</ANSWERSPERSONNALIZED>");

			Thread t = initialize();
			CL_StartLangDialog lang = showing(CL_StartLangDialog.class);
			// The language dialog is closed without OK so that the start thread can go on and end.
			edt(lang::dispose);
			t.join(5000);

			// The XMLNEW folder must be gone once its files are merged.
			assertFalse(Files.exists(xmlNew));
			assertEquals("new", CL_Parameters.get("NEWKEY"));
			assertEquals("OUI", CL_Parameters.get("CHK2"));
			assertEquals("test@localhost", CL_Parameters.get("TXTSMTPEMAILTEST"));
			ArrayList<CL_BeanRedirectionEmail> al = CL_RedirectionsEmails.selectAll();
			assertEquals(2, al.size());
			assertEquals("OU(a;b)", al.get(0).getCriteria());
			assertEquals("old@localhost", al.get(0).getEmailRedirection());
			assertEquals(3, al.get(0).getN());
			assertEquals("ET(c;NE(d))", al.get(1).getCriteria());
			assertEquals("user@kept.test", CL_BlackList.selectAll().get(0).getCriteria());
			assertEquals(List.of("c1", "c2", "c3"), CL_CyvaNix.selectAll().stream().map(CL_BeanResponderAnswerPersonnalized::getCriteria).toList(), "answers without a rank are ranked once");
		}
		finally
		{
			Files.write(m_base.resolve("XML/PARAMETERS.XML"), parameters);
			// These files, which the start may leave beside the data, are deleted so later tests
			// do not see them.
			Files.deleteIfExists(m_base.resolve("XML/PARAMETERS3.XML"));
			Files.deleteIfExists(m_base.resolve("XML/REDIRECTIONS3.XML"));
			// The files are deleted first because Files.deleteIfExists throws on a directory that
			// is not empty.
			for (String s : new String[] {"PARAMETERS.XML", "REDIRECTIONS.XML", "BLACKLIST.XML"}) Files.deleteIfExists(xmlNew.resolve(s));
			Files.deleteIfExists(xmlNew);
			CL_Application.m_bFirst = false;
		}
	}

	/* THE PROGRAM'S START, AS main() CALLS IT, IN A THREAD OF ITS OWN */
	private static Thread initialize()
	{
		// On its own thread, the start can open modal windows while the test thread waits for them
		// with showing; the thread is returned so that a test can join it.
		Thread t = new Thread(() -> new CL_Application().initialize());
		t.start();
		return t;
	}

	/* CLOSES THE LICENCE DIALOG (NO LICENCE ACCEPTED): ITS THREAD ENDS WITHOUT CL_Controller.initialize() */
	private static void assertNoInitialize(CL_LicenceDialog _dlg) throws Exception
	{
		edt(_dlg::dispose);
		// The wait lasts until no thread whose class is nested in CL_LicenceDialog is still alive,
		// polling for at most 60 seconds through waitUntil.
		waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith("Licence.CL_LicenceDialog$")));
		CL_Controller controller = field(_dlg, "m_controller");
		// A null tray icon and a null check-mail menu item show that this controller's initialize
		// never ran.
		assertNull(field(controller, "trayIcon"));
		assertNull(field(controller, "m_mnuAskMail"));
	}
}
