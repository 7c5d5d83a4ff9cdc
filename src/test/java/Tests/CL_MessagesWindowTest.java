/*
 * Checks the messages window after a real mail check: one row per account followed by its mails,
 * the state icons, and the context menu that adds or removes the sender's full address, name or
 * domain in the black and white lists. A double click with no mail client path set opens the
 * client settings and clears the window. The second test chooses a client file in the file
 * chooser, saves it, and shows that opening the client shows the settings dialog only when the
 * saved file is missing.
 */
package Tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Application.Model.CL_BlackList;
import Application.Model.CL_Parameters;
import Application.Model.CL_WhiteList;

import Bean.CL_BeanBlackList;
import Bean.CL_BeanWhiteList;

import ClientMail.CL_ClientMailDialog;

import SelvaLin.CL_SelvaLinDialog;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * Jobs 5 (messages window: rows and states, context menu to the black/white list, double click)
 * and 9 (mail client path chosen and saved, tray item 23).
 */
public class CL_MessagesWindowTest extends CL_TestBase
{
	// Job 5: the last check's mails per account with their states, the context menu items and the double click
	@Test
	public void messagesWindowListsTheCheckAndFeedsTheBlackAndWhiteLists() throws Exception
	{
		CL_SelvaLinDialog selva = m_controller.getReceptionDlg().getSelvaLinDlg();
		JTable tab = field(selva, "m_tabMessages");
		CL_BlackList.addRecord(new CL_BeanBlackList(0, "@spam.test"));
		edt(() -> ((JCheckBox) field(m_controller.getBlackListDlg(), "m_chkActive")).setSelected(true));
		// Clears and hides the window so that only this check's rows appear.
		edt(selva::reset);
		waitUntil(() -> !selva.isVisible());
		deliver("sender1@spam.test", "alice@localhost", "Promo", "buy");
		deliver("friend@home.test", "bob@localhost", "Hi Bob", "how are you");
		checkMail();
		// Two account rows and two mail rows, in the order alice, her mail, bob, his mail.
		waitUntil(() -> tab.getRowCount() == 4);

		assertEquals(List.of("alice", "sender1@spam.test", "bob", "friend@home.test"), List.of(tab.getValueAt(0, 1), tab.getValueAt(1, 1), tab.getValueAt(2, 1), tab.getValueAt(3, 1)));
		assertEquals("-1-", tab.getValueAt(2, 10));
		assertTrue(tab.getValueAt(1, 2).toString().endsWith("] Promo"));
		assertTrue(((ImageIcon) tab.getValueAt(1, 8)).getDescription().endsWith("blacklist_25x25.png"));
		assertTrue(((ImageIcon) tab.getValueAt(3, 8)).getDescription().endsWith("noicon.png"));
		// Both icons load at a width of 25, so neither image file is missing.
		assertEquals(List.of(25, 25), List.of(((ImageIcon) tab.getValueAt(1, 8)).getIconWidth(), ((ImageIcon) tab.getValueAt(3, 8)).getIconWidth()), "the state icons are shipped");
		assertEquals(2, selva.getMessages());
		assertEquals(1, selva.getBlackLists());

		// A right press flagged as a popup trigger must open the context menu.
		edt(() -> tab.dispatchEvent(new MouseEvent(tab, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.META_DOWN_MASK, 20, 30, 1, true, MouseEvent.BUTTON3)));
		JPopupMenu popup = field(selva, "m_popupMenu");
		assertTrue(popup.isVisible());
		edt(() -> popup.setVisible(false));

		// The repeated full-address item and the domain already in the list add nothing, and the
		// domain item on the account row 0 adds nothing either, so each list ends with exactly
		// three criteria.
		for (String sItem : new String[] {"m_mnuAddBlackList", "m_mnuAddBlackListName", "m_mnuAddBlackListDomain", "m_mnuAddBlackList"}) menu(tab, 1, sItem);
		menu(tab, 0, "m_mnuAddBlackListDomain");
		for (String sItem : new String[] {"m_mnuAddWhiteList", "m_mnuAddWhiteListName", "m_mnuAddWhiteListDomain", "m_mnuAddWhiteList"}) menu(tab, 3, sItem);
		assertEquals(List.of("@spam.test", "sender1@", "sender1@spam.test"), CL_BlackList.selectAll().stream().map(CL_BeanBlackList::getCriteria).sorted().toList());
		assertEquals(List.of("@home.test", "friend@", "friend@home.test"), CL_WhiteList.selectAll().stream().map(CL_BeanWhiteList::getCriteria).sorted().toList());
		// Removes only the full address; the name and the domain stay.
		menu(tab, 1, "m_mnuDeleteBlackList");
		menu(tab, 3, "m_mnuDeleteWhiteList");
		assertEquals(List.of("@spam.test", "sender1@"), CL_BlackList.selectAll().stream().map(CL_BeanBlackList::getCriteria).sorted().toList());
		assertEquals(List.of("@home.test", "friend@"), CL_WhiteList.selectAll().stream().map(CL_BeanWhiteList::getCriteria).sorted().toList());

		// No client path is saved, so the double click opens the client settings and clears the
		// window.
		assertEquals("", CL_Parameters.get("DIRCLIENTPATH"));
		edt(() -> tab.dispatchEvent(new MouseEvent(tab, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 20, 30, 2, false, MouseEvent.BUTTON1)));
		assertTrue(m_controller.getParameterClientMailDlg().isVisible());
		assertEquals(0, selva.getMessages());
		assertEquals(0, tab.getRowCount());
	}

	// Job 9: item 25 chooses and saves the client's path; item 23 opens an existing path, otherwise the client dialog
	@Test
	public void mailClientPathIsChosenSavedAndOpened() throws Exception
	{
		CL_ClientMailDialog dlg = m_controller.getParameterClientMailDlg();
		File fClient = Files.createTempFile("mailclient", ".sh").toFile();
		try
		{
			click(m_controller, "m_mnuConfigClientEmail");
			assertTrue(dlg.isVisible());
			click(dlg, "m_btnPathClient");
			// A one-element array lets the lambda pass back the chooser it finds.
			JFileChooser[] chooser = new JFileChooser[1];
			waitUntil(() -> (chooser[0] = content(JFileChooser.class)) != null);
			edt(() -> {
				chooser[0].setSelectedFile(fClient);
				chooser[0].approveSelection();
			});
			// The path field is filled after the chooser closes, so the test polls for it.
			waitUntil(() -> fClient.getPath().equals(((JTextField) field(dlg, "m_txtPathClient")).getText()));
			click(dlg, "m_btnSave");
			assertFalse(dlg.isVisible());
			assertEquals(fClient.getPath(), CL_Parameters.get("DIRCLIENTPATH"));

			// With the file present, opening the client leaves the dialog closed; once the file is
			// deleted, the dialog is shown.
			click(m_controller, "m_mnuOpenClientMail");
			assertFalse(dlg.isVisible());
			assertTrue(fClient.delete());
			click(m_controller, "m_mnuOpenClientMail");
			assertTrue(dlg.isVisible());
		}
		finally
		{
			fClient.delete();
			CL_Parameters.set("DIRCLIENTPATH", "");
			edt(() -> ((JTextField) field(dlg, "m_txtPathClient")).setText(""));
		}
	}

	/**
	 * Selects the row on the event thread, then clicks the named menu item in the messages window.
	 */
	private static void menu(JTable _tab, int _iRow, String _sItem) throws Exception
	{
		edt(() -> _tab.setRowSelectionInterval(_iRow, _iRow));
		click(m_controller.getReceptionDlg().getSelvaLinDlg(), _sItem);
	}
}
