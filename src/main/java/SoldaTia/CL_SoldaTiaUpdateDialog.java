/*
 * Edits one stored redirection rule in a modal Swing dialog with two tabs: the first holds the
 * matching options, the criteria expression, the IA condition and the redirect addresses, and the
 * second holds the IA action text. setRule loads the record into m_ba and must run before Update
 * is pressed, because Update writes the form back into that same bean. actionPerformed handles
 * every button. Both Update and the ET/OU/NE assistant go through controls(), which validates the
 * form and paints invalid fields red. A successful Update saves the bean through
 * CL_RedirectionsEmails, hides the dialog and asks the parent dialog to redisplay its list.
 */
package SoldaTia;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_IA;
import Application.Model.CL_RedirectionsEmails;
import Application.Model.CL_Translations;

import Bean.CL_BeanRedirectionEmail;

import Constants.CL_Constants;

import ET_OU_NE.CL_AssistantDialog;
import ET_OU_NE.CL_ET_OU_NE;

import Util.CL_AWT;
import Util.CL_Path;
import Util.CL_Validate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * CL_SoldaTiaUpdateDialog
 *
 */
public class CL_SoldaTiaUpdateDialog  extends JDialog implements ActionListener, CL_Constants {

	private static final long serialVersionUID = -7821497888177722419L;
	private CL_Controller m_controller = null;
	/**
	 * Parent dialog whose displayAll is called after a successful update.
	 */
	private CL_SoldaTiaDialog m_RedirectionsDialog = null;
	/**
	 * Built once in the constructor and reused each time the assistant button is pressed.
	 */
	private CL_AssistantDialog m_AssistantDlg = null;
	/**
	 * Record being edited; it stays null until setRule runs and is replaced on each setRule call.
	 */
	private CL_BeanRedirectionEmail m_ba = null;
	private JButton m_btnUpdate = null;
	private JButton m_btnCancel = null;
	private JCheckBox m_chkFrom = null;
	private JCheckBox m_chkTo = null;
	private JCheckBox m_chkSubject = null;
	private JCheckBox m_chkContent = null;
	private JCheckBox m_chkConditionIA = null;
	private JTextField m_txtCriteria = null;
	private JTextField m_txtEmail = null;
	private JCheckBox m_chkActiv = null;
	private JTextField m_txtSubjectIA = null;
	private JTextArea m_taaData = null;
	private JTextArea m_taaIA = null;
	private JTextArea m_taaConditionIA = null;
	private JTextField m_txtResponseIA = null;
	private JButton m_btnAssistant = null;
	private JButton m_btnIA = null;
	private JButton m_btnDefault1 = null;
	private JButton m_btnDefault2 = null;

	/**
	 * Constructor
	 */
	public CL_SoldaTiaUpdateDialog(final CL_Controller _controller, final CL_SoldaTiaDialog _redirectionsDialog) {
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(62, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif"));
		// Modal, so setVisible(true) blocks the caller until the dialog is hidden by Cancel or a
		// successful Update.
		setModal(true);

		m_controller = _controller;
		m_RedirectionsDialog = _redirectionsDialog;

		// Assistant
		m_AssistantDlg = new CL_AssistantDialog(this);

		// Center panel
		JPanel pnlCenter = new JPanel();
		pnlCenter.setLayout(new GridBagLayout());
		// One constraints object is reused for every cell; only gridx and gridy change, so fill,
		// anchor and padding carry over to each component.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
	    c.anchor = GridBagConstraints.WEST;
	    c.ipadx = 3;
	    c.ipady = 3;

	    c.gridx = 0;
	    c.gridy = 0;
	    // Each checkbox label ends with its placeholder token in parentheses, for example "
	    // (%FROM%)".
	    pnlCenter.add(m_chkFrom = CL_AWT.createCheckBox400B(CL_Translations.translateByID(40, CL_Application.m_sLang)+" (%FROM%)"), c);
	    c.gridx = 0;
	    c.gridy = 1;
	    pnlCenter.add(m_chkTo = CL_AWT.createCheckBox400B(CL_Translations.translateByID(41, CL_Application.m_sLang)+" (%TO%)"), c);
	    c.gridx = 0;
	    c.gridy = 2;
	    pnlCenter.add(m_chkSubject = CL_AWT.createCheckBox400B(CL_Translations.translateByID(42, CL_Application.m_sLang)+" (%SUBJECT%)"), c);
	    c.gridx = 0;
	    c.gridy = 3;
	    pnlCenter.add(m_chkContent = CL_AWT.createCheckBox400B(CL_Translations.translateByID(43, CL_Application.m_sLang)+" (%CONTENT%)"), c);
	    c.gridx = 0;
	    c.gridy = 4;
	    pnlCenter.add(CL_AWT.createLabel120B(CL_Translations.translateByID(44, CL_Application.m_sLang)), c);
	    c.gridx = 0;
	    c.gridy = 5;
	    // The example expression is only initial text; setRule overwrites it with the stored
	    // criteria.
	    pnlCenter.add(m_txtCriteria = CL_AWT.createTextField600B16("ET(OU(TEXT1;TEXT2);NE(TEXT3))"), c);
	    c.gridx = 1;
	    c.gridy = 5;
	    pnlCenter.add(m_btnAssistant = CL_AWT.createButton120(this, "ET/OU/NE"), c);
	    c.gridx = 0;
	    c.gridy = 6;
	    // Blank label used as a spacer row between sections.
	    pnlCenter.add(new JLabel(" "), c);

	    // Condition IA
	    c.gridx = 0;
	    c.gridy = 7;
	    pnlCenter.add(m_chkConditionIA = CL_AWT.createCheckBox400B(CL_Translations.translateByID(130, CL_Application.m_sLang)), c);
	    c.gridx = 0;
	    c.gridy = 8;
	    m_taaConditionIA = new JTextArea();
	    JScrollPane scrConditionIA = new JScrollPane(m_taaConditionIA);
	    scrConditionIA.setPreferredSize(new Dimension(600, 60));
	    m_taaConditionIA.setFont(CL_Constants.FONT_ARIAL_PLAIN_13);
	    m_taaConditionIA.setLineWrap(true);
	    pnlCenter.add(scrConditionIA, c);
	    c.gridx = 1;
	    c.gridy = 8;
	    pnlCenter.add(m_btnDefault1 = CL_AWT.createButton32x32(this, new ImageIcon(CL_Path.getDefault()+"Images/default.png")), c);
	    c.gridx = 0;
	    c.gridy = 9;
	    JPanel pnlConditionIA = new JPanel();
	    // pnlConditionIA keeps JPanel's default FlowLayout, which ignores the constraints
	    // argument, so the label and the response field simply sit side by side.
	    pnlConditionIA.add(CL_AWT.createLabel200B(CL_Translations.translateByID(128, CL_Application.m_sLang)), c);
	    pnlConditionIA.add(m_txtResponseIA = CL_AWT.createTextField200(), c);
	    pnlCenter.add(pnlConditionIA, c);

	    c.gridx = 0;
	    c.gridy = 10;
	    pnlCenter.add(new JLabel(" "), c);
	    c.gridx = 0;
	    c.gridy = 11;
	    pnlCenter.add(CL_AWT.createLabel120(CL_Translations.translateByID(59, CL_Application.m_sLang)+" (;)"), c);
	    c.gridx = 0;
	    c.gridy = 12;
	    // Initial sample text; controls() splits this field on ';' and checks each piece as an
	    // address.
	    pnlCenter.add(m_txtEmail = CL_AWT.createTextField600("@;@"), c);

	    //
	    // Panel center: action IA
	    //

	    JPanel pnlActionIA = new JPanel();
	    pnlActionIA.setLayout(new GridBagLayout());
		GridBagConstraints ci = new GridBagConstraints();
		ci.fill = GridBagConstraints.NONE;
		ci.anchor = GridBagConstraints.WEST;
		ci.ipadx = 3;
		ci.ipady = 3;

		ci.gridx = 0;
		ci.gridy = 0;
		pnlActionIA.add(m_chkActiv = CL_AWT.createCheckBox(CL_Translations.translateByID(115, CL_Application.m_sLang)), ci);
		// Keeps the IA subject, IA text and data areas enabled only while this checkbox is
		// selected.
		m_chkActiv.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent _itemEvent) {
				m_txtSubjectIA.setEnabled(m_chkActiv.isSelected());
				m_taaIA.setEnabled(m_chkActiv.isSelected());
				m_taaData.setEnabled(m_chkActiv.isSelected());
			}
		});

		ci.gridx = 0;
		ci.gridy = 1;
		pnlActionIA.add(CL_AWT.createLabel120(CL_Translations.translateByID(72, CL_Application.m_sLang)), ci);
		ci.gridx = 0;
		ci.gridy = 2;
		m_txtSubjectIA = CL_AWT.createTextField600();
		pnlActionIA.add(m_txtSubjectIA, ci);
		ci.gridx = 0;
		ci.gridy = 3;
		pnlActionIA.add(CL_AWT.createLabel120(CL_Translations.translateByID(114, CL_Application.m_sLang)+" (IA)"), ci);

		ci.gridx = 0;
		ci.gridy = 4;
		m_taaIA = new JTextArea();
		JScrollPane scrIA = new JScrollPane(m_taaIA);
	    scrIA.setPreferredSize(new Dimension(600, 60));
	    m_taaIA.setFont(CL_Constants.FONT_ARIAL_PLAIN_13);
	    m_taaIA.setLineWrap(true);
		pnlActionIA.add(scrIA, ci);
	    ci.gridx = 1;
	    ci.gridy = 4;
	    pnlActionIA.add(m_btnDefault2 = CL_AWT.createButton32x32(this, new ImageIcon(CL_Path.getDefault()+"Images/default.png")), ci);

	    ci.gridx = 0;
	    ci.gridy = 5;
	    // The label shows the %DATA% token as its own caption.
	    pnlActionIA.add(CL_AWT.createLabel120("%DATA%"), ci);
	    ci.gridx = 0;
	    ci.gridy = 6;
		m_taaData = new JTextArea();
		JScrollPane scrData = new JScrollPane(m_taaData);
	    scrData.setPreferredSize(new Dimension(600, 275));
	    m_taaData.setFont(CL_Constants.FONT_ARIAL_PLAIN_13);
	    m_taaData.setLineWrap(true);
		pnlActionIA.add(scrData, ci);

		// Tabbed pane
		JTabbedPane tab = new JTabbedPane();
		tab.addTab(CL_Translations.translateByID(119, CL_Application.m_sLang), pnlCenter);
		tab.addTab(CL_Translations.translateByID(114, CL_Application.m_sLang)+" (IA)", pnlActionIA);
		getContentPane().add(tab);

		// Panel south
		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnUpdate = CL_AWT.createButton200(this, CL_Translations.translateByID(48, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton200(this, CL_Translations.translateByID(9, CL_Application.m_sLang)));

		pnlButton.add(m_btnIA = CL_AWT.createButton32x32(this, new ImageIcon(CL_Path.getDefault()+"Images/options.png")));
		getContentPane().add(pnlButton, BorderLayout.SOUTH);

		// pack sizes the window from the preferred sizes, such as the 600-pixel text areas, and
		// the dialog stays hidden until a caller shows it.
		pack();
		setVisible(false);
		setResizable(false);
	}

	/**
	 * setEvaluationExpression
	 * 
	 * @param _sEvaluationExpression
	 */
	public void setEvaluationExpression(final String _sEvaluationExpression) {
		// Replaces the criteria text from outside without running any validation.
		m_txtCriteria.setText(_sEvaluationExpression);
	}

	/**
	 * setRule
	 * 
	 * @param _iRule
	 */
	public void setRule(final int _iRule) {
		// Reloads the record each time, so edits left in the form by a cancelled session are
		// overwritten.
		m_ba = CL_RedirectionsEmails.selectRecordByID(_iRule);
		m_chkFrom.setSelected(m_ba.getIsFrom());
		m_chkTo.setSelected(m_ba.getIsTo());
		m_chkSubject.setSelected(m_ba.getIsSubject());
		m_chkContent.setSelected(m_ba.getIsContent());
		m_chkConditionIA.setSelected(m_ba.getIsConditionIA());
		m_taaConditionIA.setText(m_ba.getConditionIA());
		m_txtResponseIA.setText(m_ba.getResponseIA());
		m_txtCriteria.setText(m_ba.getCriteria());
		m_txtEmail.setText(m_ba.getEmailRedirection());
		// setSelected fires the item listener only when the state actually changes, so the
		// explicit enable calls below keep the IA fields in step even when the loaded value equals
		// the current checkbox state.
		m_chkActiv.setSelected(m_ba.isActiveIA());
		m_txtSubjectIA.setText(m_ba.getSubjectIA());
		m_taaIA.setText(m_ba.getIA());
		m_taaData.setText(m_ba.getData());

		// Enable/disable IA option
		m_txtSubjectIA.setEnabled(m_chkActiv.isSelected());
		m_taaIA.setEnabled(m_chkActiv.isSelected());
		m_taaData.setEnabled(m_chkActiv.isSelected());
	}

	/**
	 * controls
	 * 
	 */
	private boolean controls() {
		// Initialize
		boolean bOK = true;
		// Colours are reset first so that red marks from an earlier failed attempt do not linger
		// on fields that are now valid.
		m_chkFrom.setForeground(Color.BLACK);
		m_chkTo.setForeground(Color.BLACK);
		m_chkSubject.setForeground(Color.BLACK);
		m_chkContent.setForeground(Color.BLACK);
		m_chkConditionIA.setForeground(Color.BLACK);
		m_txtCriteria.setBackground(Color.WHITE);
		m_txtEmail.setBackground(Color.WHITE);
		m_txtSubjectIA.setBackground(Color.WHITE);
		m_taaIA.setBackground(Color.WHITE);
		m_taaConditionIA.setBackground(Color.WHITE);
		m_txtResponseIA.setBackground(Color.WHITE);
		// At least one of the five match options must be ticked; if none is, all five labels turn
		// red.
		if (!m_chkFrom.isSelected()
		&&  !m_chkTo.isSelected()
		&&  !m_chkSubject.isSelected()
		&&  !m_chkContent.isSelected()
		&&  !m_chkConditionIA.isSelected()) {
			m_chkFrom.setForeground(Color.RED);
			m_chkTo.setForeground(Color.RED);
			m_chkSubject.setForeground(Color.RED);
			m_chkContent.setForeground(Color.RED);
			m_chkConditionIA.setForeground(Color.RED);
			bOK = false;
		}
		// When the IA condition is ticked, the condition text and expected response are required
		// and the criteria field is not checked at all.
		if (m_chkConditionIA.isSelected()) {
			if (m_taaConditionIA.getText().equals("")) {
				m_taaConditionIA.setBackground(Color.RED);
				bOK = false;
			}
			if (m_txtResponseIA.getText().equals("")) {
				m_txtResponseIA.setBackground(Color.RED);
				bOK = false;
			}
		}
		else {
			if (m_txtCriteria.getText().equals("")) {
				m_txtCriteria.setBackground(Color.RED);
				bOK = false;
			} else {
				// The field is overwritten with the reformulated text before it is checked, so the
				// user sees the rewritten expression even when the check fails.
				m_txtCriteria.setText(CL_ET_OU_NE.reformulate(m_txtCriteria.getText()));
				if (!CL_ET_OU_NE.controls(m_txtCriteria.getText())) {
					m_txtCriteria.setBackground(Color.RED);
					bOK = false;
				}
				// Traces are cleared after every check, whether it passed or failed.
				CL_ET_OU_NE.resetTraces();
			}
		}
		if (!m_txtEmail.getText().equals("")) {
			// String.split drops trailing empty pieces but keeps inner ones, so "x;y;" yields two
			// entries while "x;;y" yields an empty middle entry that is passed to isEmailValid.
			String [] sEmails = m_txtEmail.getText().split(";");
			for (int i = 0; i < sEmails.length; i++) {
				if (!CL_Validate.isEmailValid(sEmails[i])) {
					m_txtEmail.setBackground(Color.RED);
					bOK = false;
				}
			}
		} else {
			m_txtEmail.setBackground(Color.RED);
			bOK = false;

		}
		// The subject and IA text are required only while the IA action is active; the data area
		// is never validated.
		if (m_chkActiv.isSelected()) {
			if (m_txtSubjectIA.getText().equals("")) {
				m_txtSubjectIA.setBackground(Color.RED);
				bOK = false;
			}
			if (m_taaIA.getText().equals("")) {
				m_taaIA.setBackground(Color.RED);
				bOK = false;
			}
		}
		// Every check runs even after an earlier one fails, so all invalid fields are marked in a
		// single pass.
		return bOK;
	}

	/**
	 * actionPerformed
	 * 
	 * @param e
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		// Buttons are told apart by the identity of the event source.
		if (e.getSource() == m_btnIA) {
			// Passing null to setLocationRelativeTo centres the controller's options dialog on the
			// screen.
			m_controller.getIAOptionsDlg().setLocationRelativeTo(null);
			m_controller.getIAOptionsDlg().setVisible(true);
		}
		else if (e.getSource() == m_btnDefault1) {
			// The default buttons store the current text under a fixed key through CL_IA; empty
			// text is refused and the area is painted red instead.
			m_taaConditionIA.setBackground(Color.WHITE);
			if (m_taaConditionIA.getText().equals("")) {
				m_taaConditionIA.setBackground(Color.RED);
			} else {
				CL_IA.set("IA_CONDITION_DEFAULT", m_taaConditionIA.getText());
			}
		}
		else if (e.getSource() == m_btnDefault2) {
			m_taaIA.setBackground(Color.WHITE);
			if (m_taaIA.getText().equals("")) {
				m_taaIA.setBackground(Color.RED);
			} else {
				CL_IA.set("IA_REDIRECTION_DEFAULT", m_taaIA.getText());
			}
		}

		else if (e.getSource() == m_btnCancel) {
			// Cancel only hides the dialog; m_ba is not changed and nothing is saved.
			setVisible(false);
		}
		else if (e.getSource() == m_btnAssistant) {
			// The assistant opens only when the whole form validates, so it receives the
			// reformulated criteria.
			if (controls()) {
				m_AssistantDlg.setEvaluationExpression(m_txtCriteria.getText());
				m_AssistantDlg.setVisible(true);
			}
		}
		else if (e.getSource() == m_btnUpdate) {
			// Strip trailing separators from the criteria
			while (m_txtCriteria.getText().endsWith(";")) {
				// Semicolons are stripped before pipes, so a mixed tail is only partly removed:
				// "A;|" loses the '|' in the second loop and ends as "A;".
				m_txtCriteria.setText(m_txtCriteria.getText().substring(0, m_txtCriteria.getText().length()-1));
			}
			while (m_txtCriteria.getText().endsWith("|")) {
				m_txtCriteria.setText(m_txtCriteria.getText().substring(0, m_txtCriteria.getText().length()-1));
			}
			// The bean is changed only after validation passes, so a failed Update leaves m_ba as
			// it was loaded.
			if (controls()) {
				m_ba.setIsFrom(m_chkFrom.isSelected());
				m_ba.setIsTo(m_chkTo.isSelected());
				m_ba.setIsSubject(m_chkSubject.isSelected());
				m_ba.setIsContent(m_chkContent.isSelected());
				m_ba.setIsConditionIA(m_chkConditionIA.isSelected());
				m_ba.setConditionIA(m_taaConditionIA.getText());
				m_ba.setResponseIA(m_txtResponseIA.getText());
				m_ba.setCriteria(m_txtCriteria.getText());
				m_ba.setEmailRedirection(m_txtEmail.getText());
				m_ba.setIsActiveIA(m_chkActiv.isSelected());
				m_ba.setSubjectIA(m_txtSubjectIA.getText());
				m_ba.setIA(m_taaIA.getText());
				m_ba.setData(m_taaData.getText());

				// The record is saved first, then the dialog is hidden and the parent list is
				// refreshed, so the list reflects the new values.
				CL_RedirectionsEmails.updateRecordByID(m_ba);
		
				this.setVisible(false);
				m_RedirectionsDialog.displayAll();
			}
		}
	}
}
