/*
 * A modal options dialog whose three spinners and five checkboxes mirror eight CL_Parameters
 * entries. The constructor builds the grid and loads the stored values with restoreParameters.
 * Save hides the dialog and writes the widget values back with saveParameters. Cancel hides it and
 * reloads the stored values, discarding unsaved edits. The public getters read the widgets
 * directly, so while the user is editing they report the edited values, not the saved ones.
 */
package Options;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class CL_OptionsDialog extends JDialog implements CL_Constants, ActionListener {

	private static final long serialVersionUID = -3819270561844250937L;

	private CL_Controller m_controller = null;

	private JSpinner m_spnFrequency = null;
	private JSpinner m_spnFreqDisplay = null;
	private JSpinner m_spnFreqMail = null;
	private JCheckBox m_chkBeep = null;
	private JCheckBox m_chkNewMail = null;
	private JCheckBox m_chkNoDisplay = null;
	private JCheckBox m_chkOpenClientMail = null;
	private JCheckBox m_chkDisplayError = null;
	private JButton m_btnSave = null;
	private JButton m_btnCancel = null;

	public CL_OptionsDialog(CL_Controller _controller) {
		m_controller = _controller;

		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(14, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		setModal(true);

		JPanel pnlCenter = new JPanel();
		pnlCenter.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 5;
		c.ipady = 5;

		c.gridx = 0; c.gridy = 0;
		pnlCenter.add(CL_AWT.createLabel600(CL_Translations.translateByID(171, CL_Application.m_sLang)), c);
		c.gridx = 1;
		// The starting value of 10 is replaced by restoreParameters before the dialog is shown;
		// the spinner steps by 1 between 1 and 1440.
		pnlCenter.add(m_spnFrequency = new JSpinner(new SpinnerNumberModel(10, 1, 1440, 1)), c);

		c.gridx = 0; c.gridy = 1;
		pnlCenter.add(m_chkBeep = CL_AWT.createCheckBox600(CL_Translations.translateByID(172, CL_Application.m_sLang)), c);

		c.gridx = 0; c.gridy = 2;
		pnlCenter.add(m_chkNewMail = CL_AWT.createCheckBox600(CL_Translations.translateByID(173, CL_Application.m_sLang)), c);

		c.gridx = 0; c.gridy = 3;
		pnlCenter.add(m_chkNoDisplay = CL_AWT.createCheckBox600(CL_Translations.translateByID(174, CL_Application.m_sLang)), c);

		c.gridx = 0; c.gridy = 4;
		pnlCenter.add(CL_AWT.createLabel600(CL_Translations.translateByID(175, CL_Application.m_sLang)), c);
		c.gridx = 1;
		// Same pattern as the first spinner, with a range of 1 to 3600.
		pnlCenter.add(m_spnFreqDisplay = new JSpinner(new SpinnerNumberModel(10, 1, 3600, 1)), c);

		c.gridx = 0; c.gridy = 5;
		pnlCenter.add(m_chkOpenClientMail = CL_AWT.createCheckBox600(CL_Translations.translateByID(176, CL_Application.m_sLang)), c);
		c.gridx = 1;
		// Shares row 5 with the client-mail checkbox; its range is 1 to 9999.
		pnlCenter.add(m_spnFreqMail = new JSpinner(new SpinnerNumberModel(1, 1, 9999, 1)), c);

		c.gridx = 0; c.gridy = 6;
		pnlCenter.add(m_chkDisplayError = CL_AWT.createCheckBox600(CL_Translations.translateByID(177, CL_Application.m_sLang)), c);

		getContentPane().add(pnlCenter, BorderLayout.CENTER);

		JPanel pnlButtons = new JPanel();
		pnlButtons.add(m_btnSave = CL_AWT.createButton120(this, CL_Translations.translateByID(10, CL_Application.m_sLang)));
		pnlButtons.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(9, CL_Application.m_sLang)));
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);

		// Stored values are loaded before pack, so the first display already shows them.
		restoreParameters();
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
		// The dialog is created hidden; it is shown from outside.
		setVisible(false);
	}

	private void restoreParameters() {
		// Integer.parseInt throws NumberFormatException when a stored frequency is missing (null)
		// or not an integer, which would abort the constructor. Boolean.parseBoolean below gives
		// false for anything except "true" (case ignored), including null.
		m_spnFrequency.setValue(Integer.parseInt(CL_Parameters.get("TXTFREQUENCY")));
		m_spnFreqDisplay.setValue(Integer.parseInt(CL_Parameters.get("TXTFREQDISPLAY")));
		m_spnFreqMail.setValue(Integer.parseInt(CL_Parameters.get("TXTFREQMAIL")));
		m_chkBeep.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKBEEP")));
		m_chkNewMail.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKNEWMAIL")));
		m_chkNoDisplay.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKNODISPLAY")));
		m_chkOpenClientMail.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKOPENCLIENTMAIL")));
		m_chkDisplayError.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKDISPLAYERROR")));
	}

	private void saveParameters() {
		// Writing with + "" gives decimal text such as "10" and "true"/"false", which
		// restoreParameters parses back unchanged.
		CL_Parameters.set("TXTFREQUENCY", getFrequency() + "");
		CL_Parameters.set("TXTFREQDISPLAY", getFreqDisplay() + "");
		CL_Parameters.set("TXTFREQMAIL", getFreqMail() + "");
		CL_Parameters.set("CHKBEEP", getBeep() + "");
		CL_Parameters.set("CHKNEWMAIL", getNewMail() + "");
		CL_Parameters.set("CHKNODISPLAY", isNoDisplay() + "");
		CL_Parameters.set("CHKOPENCLIENTMAIL", isOpenClientMail() + "");
		CL_Parameters.set("CHKDISPLAYERROR", isDisplayError() + "");
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_btnSave) {
			setVisible(false);
			saveParameters();
		} else if (e.getSource() == m_btnCancel) {
			setVisible(false);
			// Reloading undoes edits. For example, with 10 stored, if the user changes the
			// frequency to 30 and presses Cancel, getFrequency returns 10 again.
			restoreParameters();
		}
	}

	public int getFrequency() {
		// The spinner value is handled through Number and intValue rather than a cast to Integer.
		return ((Number) m_spnFrequency.getValue()).intValue();
	}

	public int getFreqDisplay() {
		return ((Number) m_spnFreqDisplay.getValue()).intValue();
	}

	public int getFreqMail() {
		return ((Number) m_spnFreqMail.getValue()).intValue();
	}

	public boolean getBeep() {
		return m_chkBeep.isSelected();
	}

	public boolean getNewMail() {
		return m_chkNewMail.isSelected();
	}

	public boolean isNoDisplay() {
		return m_chkNoDisplay.isSelected();
	}

	public boolean isOpenClientMail() {
		return m_chkOpenClientMail.isSelected();
	}

	public boolean isDisplayError() {
		return m_chkDisplayError.isSelected();
	}

	/**
	 * Delegates to the controller's client-mail parameter dialog; this dialog keeps no state for
	 * it.
	 */
	public void openClientMail() {
		m_controller.getParameterClientMailDlg().openMail();
	}
}
