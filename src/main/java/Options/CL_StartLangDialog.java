/*
 * A first-start language picker. A modal dialog lists CL_Translations.getLanguages() with the
 * current language preselected. OK stores the choice as LANG, sets FIRSTSTART to "false", switches
 * CL_Application.m_sLang, disposes the dialog and runs m_app.start() on a new thread. Closing the
 * window ends the program.
 */
package Options;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class CL_StartLangDialog extends JDialog implements CL_Constants, ActionListener {

	private static final long serialVersionUID = 2650417390158243711L;

	private CL_Application m_app = null;
	private JComboBox<String> m_cboLang = null;
	private JButton m_btnOK = null;

	public CL_StartLangDialog(CL_Application _app) {
		m_app = _app;

		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(SOFTWARE);
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		setModal(true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		JPanel pnl = new JPanel();
		// The label and button text use the language active before the choice.
		pnl.add(CL_AWT.createLabel120B(CL_Translations.translateByID(178, CL_Application.m_sLang)));
		pnl.add(m_cboLang = new JComboBox<String>());
		m_cboLang.setFont(FONT_ARIAL_BOLD_14);
		for (String sLang : CL_Translations.getLanguages()) {
			m_cboLang.addItem(sLang);
		}
		m_cboLang.setSelectedItem(CL_Application.m_sLang);
		getContentPane().add(pnl, BorderLayout.CENTER);

		JPanel pnlButtons = new JPanel();
		pnlButtons.add(m_btnOK = CL_AWT.createButton120(this, CL_Translations.translateByID(15, CL_Application.m_sLang)));
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocationRelativeTo(null);
	}

	public void actionPerformed(ActionEvent e) {
		// With an empty language list nothing is selected, and OK does nothing.
		if (e.getSource() == m_btnOK && m_cboLang.getSelectedItem() != null) {
			String sLang = m_cboLang.getSelectedItem().toString();
			CL_Parameters.set("LANG", sLang);
			CL_Parameters.set("FIRSTSTART", "false");
			// Set before start, so components created afterwards use the new language, including
			// right-to-left orientation for "ARA".
			CL_Application.m_sLang = sLang;
			dispose();
			// The application starts on its own thread, so this handler returns at once.
			new Thread() {
				public void run() {
					m_app.start();
				}
			}.start();
		}
	}
}
