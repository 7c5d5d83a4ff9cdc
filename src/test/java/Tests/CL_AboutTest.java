/*
 * Checks the tray's About box, which shows the version and licence text and closes on its button,
 * and the last-version item, which downloads the upgrade file and reports that the running version
 * is the latest.
 */
package Tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Help.CL_AboutDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/**
 * Jobs 23 and 24: the about box and the last-version check of the tray menu.
 */
public class CL_AboutTest extends CL_TestBase
{
	@Test
	public void aboutShowsTheVersionAndTheLicenceState() throws Exception
	{
		// Job 23: tray > About
		click(m_controller, "m_mnuAbout");
		CL_AboutDialog dlg = showing(CL_AboutDialog.class);

		// The licence label is compared with translation 180 in English, the language the tests
		// run in.
		assertEquals("EmailChecker5 " + CL_Constants.VERSION, ((JLabel) field(dlg, "m_lblVersion")).getText());
		assertEquals(CL_Translations.translateByID(180, "ENG"), ((JLabel) field(dlg, "m_lblLicence")).getText());
		click(dlg, "m_btnClose");
		assertFalse(dlg.isShowing());
	}

	@Test
	public void lastVersionReadsTheUpgradeFileAndSaysItIsTheLatest() throws Exception
	{
		// Job 24: tray > Last version, against the stand-in's upgrade file
		Path upgrade = Path.of(CL_Constants.PATH_UPGRADE);
		// The upgrade file is deleted first, so the one found afterwards can only come from this
		// check.
		Files.deleteIfExists(upgrade);
		click(m_controller, "m_mnuLastVersion");

		assertEquals(CL_Translations.translateByID(182, "ENG") + " (" + CL_Constants.VERSION + ")", optionPane(JOptionPane.OK_OPTION));
		// PATH_UPGRADE points into the test's base folder.
		assertEquals(m_base.resolve("Upgrade/emailchecker5.txt"), upgrade);
		// The saved file must match the file served to the check, byte for byte as text.
		assertEquals(Files.readString(Path.of("stubs/www/UPGRADE/emailchecker5.txt")), Files.readString(upgrade));
	}
}
