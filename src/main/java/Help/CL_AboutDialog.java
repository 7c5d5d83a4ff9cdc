/*
 * Non-modal about box showing the product name, the version and the licence state. initialize
 * fills both labels from the constants and CL_RegistryUser, then resizes and centers the dialog.
 * The constructor calls it once; a caller can call it again before showing the same instance so
 * that a licence change is reflected.
 */
package Help;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Licence.CL_RegistryUser;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CL_AboutDialog extends JDialog implements CL_Constants, ActionListener {

	private static final long serialVersionUID = -6094327711852390126L;

	private JLabel m_lblVersion = null;
	private JLabel m_lblLicence = null;
	private JButton m_btnClose = null;

	public CL_AboutDialog() {
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(11, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));

		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0; c.gridy = 0;
		pnl.add(m_lblVersion = CL_AWT.createLabelB(""), c);
		c.gridy = 1;
		pnl.add(m_lblLicence = CL_AWT.createLabel600(""), c);
		getContentPane().add(pnl, BorderLayout.CENTER);

		JPanel pnlButtons = new JPanel();
		pnlButtons.add(m_btnClose = CL_AWT.createButton120(this, CL_Translations.translateByID(15, CL_Application.m_sLang)));
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);

		initialize();
		setResizable(false);
		setVisible(false);
	}

	/**
	 @name initialize
	 Refreshes the version and the licence state before the dialog is shown.
	 **/
	public void initialize() {
		m_lblVersion.setText(SOFTWARE + " " + VERSION);
		// A valid licence shows text 179 followed by the registered name; otherwise only text 180
		// is shown.
		if (CL_RegistryUser.isLicenceOK) {
			m_lblLicence.setText(CL_Translations.translateByID(179, CL_Application.m_sLang) + " " + CL_RegistryUser.getName());
		} else {
			m_lblLicence.setText(CL_Translations.translateByID(180, CL_Application.m_sLang));
		}
		// Packed after the labels change so the dialog fits their new text, then centered on
		// screen.
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Close only hides the dialog, so the same instance can be shown again.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_btnClose) {
			setVisible(false);
		}
	}
}
