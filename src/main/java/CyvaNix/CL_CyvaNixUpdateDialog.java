/*
 * Edits one stored rule record in a modal Swing dialog with three tabs: the trigger conditions, a
 * plain text response and an IA response. setRule loads the record by ID into the widgets and
 * keeps the bean in m_ba. The Update button trims the criteria, validates the form with
 * controls(), copies every widget back into that same bean, saves it with
 * CL_CyvaNix.updateRecordByID and asks the owning CL_CyvaNixDialog to redisplay its records.
 * setRule must therefore run before Update is used, because m_ba starts out null.
 */
package CyvaNix;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_IA;
import Application.Model.CL_CyvaNix;
import Application.Model.CL_Translations;

import Bean.CL_BeanResponderAnswerPersonnalized;

import Constants.CL_Constants;

import ET_OU_NE.CL_AssistantDialog;
import ET_OU_NE.CL_ET_OU_NE;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Every button is created through CL_AWT with this dialog passed in. actionPerformed then picks
 * the action by comparing the event source with each button field.
 */
public class CL_CyvaNixUpdateDialog extends JDialog implements ActionListener,CL_Constants  {
	private static final long serialVersionUID = -7821497888177722419L;
	// Renseignements :
	private CL_Controller  	m_controller 					= null;
	/**
	 * Owning list dialog; displayAll is called on it after a successful save so the list shows the
	 * new values.
	 */
	private CL_CyvaNixDialog		m_AnswerDialog 			 = null;
	/**
	 * Created once in the constructor with this dialog as its owner, and reused each time the
	 * ET/OU/NE button opens it.
	 */
	private CL_AssistantDialog m_AssistantDlg     				 = null;
	/**
	 * Record being edited. setRule loads it, Update writes into it and saves it, so it must be set
	 * before Update.
	 */
	private CL_BeanResponderAnswerPersonnalized               m_ba	                   		= null;
	// Boutons:
	private JButton m_btnUpdate            				= null;
	private JButton m_btnCancel            				= null;
	// Champs:
	private JCheckBox m_chkFrom                         = null;
	private JCheckBox m_chkTo 				  			= null;
	private JCheckBox m_chkSubject                      = null;
	private JCheckBox m_chkContent                   	= null;
	private JCheckBox m_chkConditionIA                  = null;
	private JTextField m_txtCriteria                    = null;
	private JTextField m_txtSubject            			= null;
	private JTextArea m_taaContent            			= null;
	private JTextField  m_txtSubjectIA                  = null;
	private JTextArea m_taaData            				= null;
	private JTextArea m_taaIA                           = null;
	private JTextArea m_taaConditionIA                  = null;
	private JTextField m_txtResponseIA                  = null;
	/**
	 * Only one of the two radios can be selected. It decides which response tab controls() checks
	 * and is saved through setIsResponseText.
	 */
	private JRadioButton m_radResponseText  	 		= null; 
	private JRadioButton m_radResponseIA  	    		= null; 
	private JButton m_btnAssistant						= null;
	private JButton m_btnIA                             = null;
	private JButton m_btnDefault1                       = null;
	private JButton m_btnDefault2                       = null;
	/**
	 * Tab indices are fixed by the order of addTab: 1 is the text response and 2 is the IA
	 * response. controls() selects these indices to show a failing field.
	 */
	private JTabbedPane m_tab                           = null;
	
	public  CL_CyvaNixUpdateDialog(final CL_Controller _controller, 
			final CL_CyvaNixDialog _AnswerDialog) {
		super();
		this.setFont(FONT_ARIAL_PLAIN_13);
		this.setTitle(CL_Translations.translateByID(81, CL_Application.m_sLang));
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif"));
		// Modal, so setVisible(true) blocks the caller until Update or Cancel hides the dialog
		// again.
		this.setModal(true);
		m_controller = _controller;
		m_AnswerDialog = _AnswerDialog;
		m_AssistantDlg = new CL_AssistantDialog(this);
		final JPanel pnlCenter = new JPanel();
		pnlCenter.setLayout(new GridBagLayout());
		final GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 3;
		c.ipady = 3;
		// The placeholder in parentheses is appended after the translated label, giving for
		// example "<label> (%FROM%)".
		c.gridx = 0; c.gridy = 0; pnlCenter.add(m_chkFrom = CL_AWT.createCheckBox400B(CL_Translations.translateByID(40, CL_Application.m_sLang)+" (%FROM%)"), c);
		c.gridx = 0; c.gridy = 1; pnlCenter.add(m_chkTo = CL_AWT.createCheckBox400B(CL_Translations.translateByID(41, CL_Application.m_sLang)+" (%TO%)"), c);
		c.gridx = 0; c.gridy = 2; pnlCenter.add(m_chkSubject = CL_AWT.createCheckBox400B(CL_Translations.translateByID(42, CL_Application.m_sLang)+" (%SUBJECT%)"), c);
		c.gridx = 0; c.gridy = 3; pnlCenter.add(m_chkContent = CL_AWT.createCheckBox400B(CL_Translations.translateByID(43, CL_Application.m_sLang)+" (%CONTENT%)"), c);
		c.gridx = 0; c.gridy = 4; pnlCenter.add(CL_AWT.createLabel120B(CL_Translations.translateByID(44, CL_Application.m_sLang)), c);
		// Sample expression shown until setRule replaces it with the record's criteria.
		c.gridx = 0; c.gridy = 5; pnlCenter.add(m_txtCriteria = CL_AWT.createTextField600B16("ET(OU(TEXT1;TEXT2);NE(TEXT3))"), c);
		c.gridx = 1; c.gridy = 5; pnlCenter.add(m_btnAssistant = CL_AWT.createButton120(this, "ET/OU/NE"), c);
		c.gridx = 0; c.gridy = 6; pnlCenter.add(new JLabel(" "), c);
		c.gridx = 0; c.gridy = 7; pnlCenter.add(m_chkConditionIA = CL_AWT.createCheckBox400B(CL_Translations.translateByID(130, CL_Application.m_sLang)), c);
		c.gridx = 0; c.gridy = 8; 
		m_taaConditionIA = new JTextArea();
		final JScrollPane scrConditionIA = new JScrollPane(m_taaConditionIA);
		scrConditionIA.setPreferredSize(new Dimension(600,60));
		m_taaConditionIA.setFont(FONT_ARIAL_PLAIN_13);
		m_taaConditionIA.setLineWrap(true);
		pnlCenter.add(scrConditionIA,c);
		c.gridx = 1; c.gridy = 8; pnlCenter.add(m_btnDefault1 = CL_AWT.createButton32x32(this, new ImageIcon(CL_Path.getDefault()+"Images/default.png")), c);
		c.gridx = 0; c.gridy = 9; 
		final JPanel pnlConditionIA = new JPanel();
		// This inner panel keeps JPanel's default FlowLayout, which ignores the constraints passed
		// here. Only the outer add below places the panel, in row 9 of the grid.
		pnlConditionIA.add(CL_AWT.createLabel200B(CL_Translations.translateByID(128, CL_Application.m_sLang)), c);
		pnlConditionIA.add(m_txtResponseIA = CL_AWT.createTextField200(), c);
		pnlCenter.add(pnlConditionIA, c);
		c.gridx = 0; c.gridy = 10; pnlCenter.add(new JLabel(" "), c);
		c.gridx = 0; c.gridy = 11; pnlCenter.add(CL_AWT.createLabel400BM16(CL_Translations.translateByID(14, CL_Application.m_sLang)), c);
		c.gridx = 0; c.gridy = 12; pnlCenter.add(m_radResponseText = CL_AWT.createRadio(CL_Translations.translateByID(71, CL_Application.m_sLang), true), c);
		c.gridx = 0; c.gridy = 13; pnlCenter.add(m_radResponseIA   = CL_AWT.createRadio(CL_Translations.translateByID(71, CL_Application.m_sLang)+" (IA)", false), c);
		// The group makes the two response radios mutually exclusive. That is why setRule must
		// select one of them explicitly instead of deselecting the other.
		final ButtonGroup bg = new ButtonGroup();
		bg.add(m_radResponseText);
		bg.add(m_radResponseIA);
		final JPanel pnlResponseText = new JPanel();
		pnlResponseText.setLayout(new GridBagLayout());
		final GridBagConstraints cr = new GridBagConstraints();
		cr.fill = GridBagConstraints.NONE;
		cr.anchor = GridBagConstraints.WEST;
		cr.ipadx = 3;
		cr.ipady = 3;
		cr.gridx = 0; cr.gridy = 0; pnlResponseText.add(CL_AWT.createLabel120(CL_Translations.translateByID(42, CL_Application.m_sLang)), cr);
		cr.gridx = 0; cr.gridy = 1; pnlResponseText.add(m_txtSubject = CL_AWT.createTextField600(), cr);
		cr.gridx = 0; cr.gridy = 2; pnlResponseText.add(CL_AWT.createLabel120(CL_Translations.translateByID(43, CL_Application.m_sLang)), cr);
		cr.gridx = 0; cr.gridy = 3;
		m_taaContent = new JTextArea();
		final JScrollPane scrContent = new JScrollPane(m_taaContent);
		scrContent.setPreferredSize(new Dimension(600,300));
		m_taaContent.setFont(FONT_ARIAL_PLAIN_13);
		m_taaContent.setLineWrap(true);
		pnlResponseText.add(scrContent,cr);
		final JPanel pnlResponseIA = new JPanel();
		pnlResponseIA.setLayout(new GridBagLayout());
		final GridBagConstraints ci = new GridBagConstraints();
		ci.fill = GridBagConstraints.NONE;
		ci.anchor = GridBagConstraints.WEST;
		ci.ipadx = 3;
		ci.ipady = 3;
		ci.gridx = 0; ci.gridy = 0; pnlResponseIA.add(CL_AWT.createLabel120(CL_Translations.translateByID(72, CL_Application.m_sLang)), ci);
		ci.gridx = 0; ci.gridy = 1; pnlResponseIA.add(m_txtSubjectIA = CL_AWT.createTextField600(), ci);
		ci.gridx = 0; ci.gridy = 2; pnlResponseIA.add(CL_AWT.createLabel120(CL_Translations.translateByID(114, CL_Application.m_sLang)+" (IA)"), ci);
		ci.gridx = 0; ci.gridy = 3;
		m_taaIA = new JTextArea();
		final JScrollPane scrIA = new JScrollPane(m_taaIA);
		scrIA.setPreferredSize(new Dimension(600,60));
		m_taaIA.setFont(FONT_ARIAL_PLAIN_13);
		m_taaIA.setLineWrap(true);
		pnlResponseIA.add(scrIA,ci);
		ci.gridx = 1; ci.gridy = 3; pnlResponseIA.add(m_btnDefault2 = CL_AWT.createButton32x32(this, new ImageIcon(CL_Path.getDefault()+"Images/default.png")), ci);
		// The label names the placeholder. If the IA text contains %DATA%, controls() requires
		// this data area to be filled.
		ci.gridx = 0; ci.gridy = 4; pnlResponseIA.add(CL_AWT.createLabel120("%DATA%"), ci);
		ci.gridx = 0; ci.gridy = 5;
		m_taaData = new JTextArea();
		final JScrollPane scrData = new JScrollPane(m_taaData);
		scrData.setPreferredSize(new Dimension(600,275));
		m_taaData.setFont(FONT_ARIAL_PLAIN_13);
		m_taaData.setLineWrap(true);
		pnlResponseIA.add(scrData,ci);
		// The tabs are added in the order 0, 1, 2, and controls() relies on that order when it
		// switches tabs.
		m_tab = new JTabbedPane();
		m_tab.addTab(CL_Translations.translateByID(113, CL_Application.m_sLang), pnlCenter);
		m_tab.addTab(CL_Translations.translateByID(71, CL_Application.m_sLang), pnlResponseText);
		m_tab.addTab(CL_Translations.translateByID(71, CL_Application.m_sLang)+" (IA)", pnlResponseIA);
		this.getContentPane().add(m_tab);
		final JPanel pnlButton   =   new JPanel();
		pnlButton.add(m_btnUpdate                       = CL_AWT.createButton200(this, CL_Translations.translateByID(48, CL_Application.m_sLang)      ));
		pnlButton.add(m_btnCancel                       = CL_AWT.createButton200(this, CL_Translations.translateByID(9, CL_Application.m_sLang)      ));
		pnlButton.add(m_btnIA                           = CL_AWT.createButton32x32(this, new ImageIcon(CL_Path.getDefault()+"Images/options.png")));
		this.getContentPane().add(pnlButton, BorderLayout.SOUTH);
		// pack sizes the window from the preferred sizes set above. The dialog then stays hidden
		// and fixed in size until the caller shows it.
		this.pack();
		this.setVisible(false);
		this.setResizable(false);
	}
	/**
	 * Fills every widget from the record with that ID, including the fields of the response mode
	 * that is not selected, so switching modes keeps both texts.
	 */
	public void setRule(final int _iRule) {
		m_ba = CL_CyvaNix.selectRecordByID(_iRule);
		m_chkFrom.setSelected(m_ba.getIsFrom());
		m_chkTo.setSelected(m_ba.getIsTo());
		m_chkSubject.setSelected(m_ba.getIsSubject());
		m_chkContent.setSelected(m_ba.getIsContent());
		m_chkConditionIA.setSelected(m_ba.getIsConditionIA());
		m_taaConditionIA.setText(m_ba.getConditionIA());
		m_txtResponseIA.setText(m_ba.getResponseIA());
		m_txtCriteria.setText(m_ba.getCriteria());
		m_txtSubject.setText(m_ba.getSubject());
		m_taaContent.setText(m_ba.getContent());
		m_radResponseText.setSelected(m_ba.getIsResponseText());
		// Deselecting a grouped radio button has no effect, so select the other one explicitly
		m_radResponseIA.setSelected(!m_ba.getIsResponseText());
		m_txtSubjectIA.setText(m_ba.getSubjectIA());
		m_taaIA.setText(m_ba.getIA());
		m_taaData.setText(m_ba.getData());
	}
	/**
	 * Replaces the criteria text as given. It is not checked here; controls() checks it on the
	 * next Update or assistant click.
	 */
	public void setEvaluationExpression(final String _sEvaluationExpression) {
		m_txtCriteria.setText(_sEvaluationExpression);
	}
	/**
	 * Resets every colour first so that red marks from an earlier attempt disappear. It then runs
	 * all checks without stopping early, so each invalid field is marked at once, and returns
	 * false if any check failed. Example: nothing ticked and an empty criteria field turns the
	 * five checkboxes red and the criteria background red, and returns false.
	 */
	private boolean controls() {
		boolean bOK = true;
		m_chkFrom.setForeground(Color.BLACK);
		m_chkTo.setForeground(Color.BLACK);
		m_chkSubject.setForeground(Color.BLACK);
		m_chkContent.setForeground(Color.BLACK);
		m_chkConditionIA.setForeground(Color.BLACK);
		m_taaConditionIA.setBackground(Color.WHITE);
		m_txtResponseIA.setBackground(Color.WHITE);
		m_txtCriteria.setBackground(Color.WHITE);
		m_txtSubject.setBackground(Color.WHITE);
		m_taaContent.setBackground(Color.WHITE);
		m_txtSubjectIA.setBackground(Color.WHITE);
		m_taaIA.setBackground(Color.WHITE);
		m_taaData.setBackground(Color.WHITE);
		if(!m_chkFrom.isSelected() && !m_chkTo.isSelected() && !m_chkSubject.isSelected() && !m_chkContent.isSelected() &&
				!m_chkConditionIA.isSelected()){
			m_chkFrom.setForeground(Color.RED);
			m_chkTo.setForeground(Color.RED);
			m_chkSubject.setForeground(Color.RED);
			m_chkContent.setForeground(Color.RED);
			m_chkConditionIA.setForeground(Color.RED);
			bOK = false;
		}
		// When the IA condition is ticked, the criteria expression is not checked at all. In that
		// case the condition text and the expected IA response must both be non-empty.
		if(m_chkConditionIA.isSelected()) {
			if(m_taaConditionIA.getText().equals("")){
				m_taaConditionIA.setBackground(Color.RED);
				bOK=false;
			}
			if(m_txtResponseIA.getText().equals("")){
				m_txtResponseIA.setBackground(Color.RED);
				bOK=false;
			}
		}
		else {
			if(m_txtCriteria.getText().equals("")){
				m_txtCriteria.setBackground(Color.RED);
				bOK=false;
			}
			else {
				// The reformulated expression is written back into the field before it is checked.
				// The user therefore sees the rewritten form even when the check then fails.
				m_txtCriteria.setText(CL_ET_OU_NE.reformulate(m_txtCriteria.getText()));
				if(!CL_ET_OU_NE.controls(m_txtCriteria.getText())) {
					m_txtCriteria.setBackground(Color.RED);
					bOK=false;
				}
				// Trace reset runs after every criteria check, whether it passed or failed.
				CL_ET_OU_NE.resetTraces();
			}
		}
		// Only the selected response mode is checked. A failure here also switches to that mode's
		// tab. If several checks fail, the tab of the last one stays selected.
		if(m_radResponseText.isSelected()) {
			if(m_txtSubject.getText().equals("")) {
				m_txtSubject.setBackground(Color.RED);
				m_tab.setSelectedIndex(1);
				bOK = false;
			}
			if(m_taaContent.getText().equals("")) {
				m_taaContent.setBackground(Color.RED);
				m_tab.setSelectedIndex(1);
				bOK = false;
			}
		}
		if(m_radResponseIA.isSelected()) {
			if(m_txtSubjectIA.getText().equals("")) {
				m_txtSubjectIA.setBackground(Color.RED);
				m_tab.setSelectedIndex(2);
				bOK = false;
			}
			if(m_taaIA.getText().equals("")) {
				m_taaIA.setBackground(Color.RED);
				m_tab.setSelectedIndex(2);
				bOK = false;
			}
			// Example: IA text "Summarise %DATA%" with an empty data area fails. The same IA text
			// with data filled in passes.
			if(m_taaIA.getText().contains("%DATA%") && m_taaData.getText().equals("")) {
				m_taaData.setBackground(Color.RED);
				m_tab.setSelectedIndex(2);
				bOK = false;
			}
		}
		return bOK;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		if(e.getSource()==m_btnIA) {
			// Passing null centres the controller's IA options dialog on the screen before it is
			// shown.
			m_controller.getIAOptionsDlg().setLocationRelativeTo(null);
			m_controller.getIAOptionsDlg().setVisible(true);
		}
		else if(e.getSource()==m_btnDefault1) {
			// The background is reset first, then turned red when the area is empty. Otherwise the
			// text is stored as the IA condition default under IA_CONDITION_DEFAULT.
			m_taaConditionIA.setBackground(Color.WHITE);
			if(m_taaConditionIA.getText().equals("")){
				m_taaConditionIA.setBackground(Color.RED);
			}
			else {
				CL_IA.set("IA_CONDITION_DEFAULT",m_taaConditionIA.getText());
			}
		}
		else if(e.getSource()==m_btnDefault2) {
			// Same rule as the first default button, but the IA instruction text is stored under
			// IA_INSTRUCTION_DEFAULT.
			m_taaIA.setBackground(Color.WHITE);
			if(m_taaIA.getText().equals("")){
				m_taaIA.setBackground(Color.RED);
			}
			else {
				CL_IA.set("IA_INSTRUCTION_DEFAULT",m_taaIA.getText());
			}
		}
		else if(e.getSource()==m_btnCancel) {
			this.setVisible(false);
		}
		else if(e.getSource()==m_btnAssistant) {
			// The whole form must pass validation, response fields included, before the assistant
			// opens. Validation may have reformulated the expression it is given.
			if(controls()){
				m_AssistantDlg.setEvaluationExpression(m_txtCriteria.getText());
				m_AssistantDlg.setVisible(true);
			}
		}
		else if(e.getSource()==m_btnUpdate) {
			// Trailing ';' characters are removed first and trailing '|' characters second. So
			// "A;B;;" becomes "A;B" and "A|;" becomes "A". A string like "A;|" keeps its ';' and
			// becomes "A;".
			while(m_txtCriteria.getText().endsWith(";")) {
				m_txtCriteria.setText(m_txtCriteria.getText().substring(0,m_txtCriteria.getText().length()-1));
			}
			while(m_txtCriteria.getText().endsWith("|")) {
				m_txtCriteria.setText(m_txtCriteria.getText().substring(0,m_txtCriteria.getText().length()-1));
			}
			if(controls()) {
				// Every field is copied, including those of the response mode that is not
				// selected, so the other mode's texts are kept in the record.
				m_ba.setIsFrom(m_chkFrom.isSelected());
				m_ba.setIsTo(m_chkTo.isSelected());
				m_ba.setIsSubject(m_chkSubject.isSelected());
				m_ba.setIsContent(m_chkContent.isSelected());
				m_ba.setIsConditionIA(m_chkConditionIA.isSelected());
				m_ba.setConditionIA(m_taaConditionIA.getText());
				m_ba.setResponseIA(m_txtResponseIA.getText());
				m_ba.setCriteria(m_txtCriteria.getText());
				m_ba.setSubject(m_txtSubject.getText());
				m_ba.setContent(m_taaContent.getText());
				m_ba.setIsResponseText(m_radResponseText.isSelected());
				m_ba.setSubjectIA(m_txtSubjectIA.getText());
				m_ba.setIA(m_taaIA.getText());
				m_ba.setData(m_taaData.getText());
				// The record is saved before the dialog hides and the list redisplays, so
				// displayAll runs after the update.
				CL_CyvaNix.updateRecordByID(m_ba);
				this.setVisible(false);
				m_AnswerDialog.displayAll();
			}
		}
	}
}
