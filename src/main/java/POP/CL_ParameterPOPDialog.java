/*
 * Builds a hidden, non-resizable dialog that edits up to five mail-account setups, one tab each,
 * with a protocol combo, server, TLS/SSL box, account, password, port, a test button and an
 * auto-reply checkbox. The constructor lays out the tabs and then restoreParameters copies stored
 * values from CL_MailPOP and CL_Parameters into the fields. Save runs controls and, only if it
 * passes, saveParameters writes the fields back; Cancel reloads the stored values to discard
 * edits. The shared flag m_isRestoringParameters is raised during each reload so the protocol
 * combos keep their stored ports and ticked responder boxes do not open the reply dialog. Account
 * 1 is always active, accounts 2 to 5 depend on their tab checkboxes, and the public getters read
 * the live fields, unsaved edits included.
 */
package POP;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_MailPOP;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import DrasaBex.CL_DrasaBexDialog;

import Util.CL_AWT;
import Util.CL_AWT2;
import Util.CL_Crypto;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Serves as the ActionListener for Save, Cancel and the five test buttons, dispatching on the
 * event source, and as the ItemListener for the five responder checkboxes; the unqualified font
 * constants such as FONT_ARIAL_BOLD_16 come through the CL_Constants interface.
 */
public class CL_ParameterPOPDialog extends JDialog implements ActionListener, 
																		  CL_Constants,
																		  ItemListener
																		  {
	/**
	 * Default serial version unique id
	 */
	private static final long serialVersionUID = -7679594664347986420L;
	
	// CONTROLLER
	private CL_Controller m_controller = null;
	
	// BUTTONS (S)
	private JButton m_btnSave = null;
	/**
	 * Each test button calls the matching CL_POP.testN with the controller and reports the result
	 * in a message box that names the account typed on that tab.
	 */
	private JButton m_btnTestPOP1 = null;
	private JButton m_btnTestPOP2 = null;
	private JButton m_btnTestPOP3 = null;
	private JButton m_btnTestPOP4 = null;
	private JButton m_btnTestPOP5 = null;
	private JButton m_btnCancel = null;
	
	// PANEL EMAIL 1
	private JComboBox<String> m_cboPOP = null;
	/**
	 * Raised by restoreParameters for the whole reload and lowered at its end; the five combo
	 * listeners and itemStateChanged check it so that values set by code are not treated as user
	 * choices. It has package access, unlike the other fields.
	 */
	boolean m_isRestoringParameters = false;
	private JTextField m_txtEmailPOP = null;
	private JTextField m_txtServeurPOP = null;
	private JTextField m_txtComptePOP = null;
	private JPasswordField m_txtMotPassePOP = null;
	private JTextField m_txtPortPOP = null;
	private JCheckBox m_chkSSLPOP  = null;
	/**
	 * When the user ticks it, itemStateChanged opens the shared reply dialog for account 1; its
	 * state is stored under REPMESSAGES in CL_Parameters, not in CL_MailPOP.
	 */
	private JCheckBox m_chkResponderActive = null;
	
	// PANEL EMAIL 2
	private JComboBox<String> m_cboPOP2 = null;
	private JTextField m_txtEmailPOP2 = null;
	private JTextField m_txtServeurPOP2 = null;
	private JTextField m_txtComptePOP2 = null;
	private JPasswordField m_txtMotPassePOP2 = null;
	private JTextField m_txtPortPOP2 = null;
	private JCheckBox m_chkSSLPOP2  = null;
	private JCheckBox m_chkResponderActive2 = null;
	
	// PANEL EMAIL 3
	private JComboBox<String> m_cboPOP3 = null;
	private JTextField m_txtEmailPOP3 = null;
	private JTextField m_txtServeurPOP3 = null;
	private JTextField m_txtComptePOP3 = null;
	private JPasswordField m_txtMotPassePOP3 = null;
	private JTextField m_txtPortPOP3 = null;
	private JCheckBox m_chkSSLPOP3  = null;
	private JCheckBox m_chkResponderActive3 = null;
	
	// PANEL EMAIL 4
	private JComboBox<String> m_cboPOP4 = null;
	private JTextField m_txtEmailPOP4 = null;
	private JTextField m_txtServeurPOP4 = null;
	private JTextField m_txtComptePOP4 = null;
	private JPasswordField m_txtMotPassePOP4 = null;
	private JTextField m_txtPortPOP4 = null;
	private JCheckBox m_chkSSLPOP4  = null;
	private JCheckBox m_chkResponderActive4 = null;
	
	// PANEL EMAIL 5
	private JComboBox<String> m_cboPOP5 = null;
	private JTextField m_txtEmailPOP5 = null;
	private JTextField m_txtServeurPOP5 = null;
	private JTextField m_txtComptePOP5 = null;
	private JPasswordField m_txtMotPassePOP5 = null;
	private JTextField m_txtPortPOP5 = null;
	private JCheckBox m_chkSSLPOP5  = null;
	private JCheckBox m_chkResponderActive5 = null;
	
	// CHECKBOXES
	private JCheckBox m_chk2 = null;
	/**
	 * m_chk2 to m_chk5 switch accounts 2 to 5 on: controls validates a tab only when its box is
	 * ticked, and the states persist as OUI or NON under CHK2 to CHK5. Account 1 has no such field
	 * because its box is a disabled local that stays ticked.
	 */
	private JCheckBox m_chk3 = null;
	private JCheckBox m_chk4 = null;
	private JCheckBox m_chk5 = null;
	
	// RESPONDERS ANSWERS DIALOG
	private CL_DrasaBexDialog m_DrasaBexDlg = null;
	
	// JTABBEDPANE
	private JTabbedPane m_tab = null;
	
	/**
	 * Constructor
	 * @param _controller : Controller
	 */
	public CL_ParameterPOPDialog(CL_Controller _controller)
	{	
		// Layout comes first, then restoreParameters, then the item listeners and the reply
		// dialog; the order matters because listeners attached before the reload would react to
		// the values it sets.
		setFont(FONT_ARIAL_PLAIN_13);
		// Title and labels come from CL_Translations by numeric id in the language held in
		// CL_Application.m_sLang, read once here, so a later language change does not relabel this
		// dialog.
		setTitle(CL_Translations.translateByID(24, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+ "Images/splashimage.gif"));
		m_controller = _controller;	
		
		// CREATE PANEL 1
		JPanel pnl1 = new JPanel();
		pnl1.setLayout(new GridBagLayout());
		GridBagConstraints c1 = new GridBagConstraints();
		c1.fill = GridBagConstraints.NONE;
		c1.anchor = GridBagConstraints.WEST;
		c1.ipadx = 10;
		// Every panel starts with 10 pixels of internal padding per component; the nested server
		// panels keep that padding for the combo, server field and TLS box.
		c1.ipady = 10;
		
		// Account 1's box is created ticked and disabled and no reference to it is kept, so its
		// state is neither read nor saved, and account 1 is validated on every Save.
		JCheckBox chk1 = null;	
		c1.gridx = 0;
		c1.gridy = 0;
		pnl1.add(chk1 = new JCheckBox(), c1);
		chk1.setSelected(true);
		chk1.setEnabled(false);
		
		c1.gridx = 1;
		c1.gridy = 0;
		pnl1.add(CL_AWT.createLabel120B20("E-mail 1"), c1);
		
		c1.gridx = 1;
		c1.gridy = 1;
		pnl1.add(new JLabel("   "), c1);
		c1.gridx = 1;
		c1.gridy = 2;
		pnl1.add(CL_AWT2.createLabel(FONT_ARIAL_BOLD_16, Color.BLACK, 120, 30, "E-mail"), c1);
		c1.gridx = 2;
		c1.gridy = 2;
		// The email address is a separate field from the account name; it is what
		// getEmailPOPByResponder returns for the reply feature.
		pnl1.add(m_txtEmailPOP = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 350, 30, ""), c1);
		
		c1.gridx = 1;
		c1.gridy = 3;
		pnl1.add(new JLabel("   "), c1);
		c1.gridx = 1;
		c1.gridy = 4;
		pnl1.add(CL_AWT.createLabel120(CL_Translations.translateByID(5, CL_Application.m_sLang)), c1);
		
		JPanel pnlServeurPOP = new JPanel();
		// Combo, server field and TLS box share one grid cell of the tab through this nested
		// panel, so they stay on one row beside the server label.
		pnlServeurPOP.setLayout(new GridBagLayout());
		GridBagConstraints csPOP = new GridBagConstraints();
		csPOP.fill = GridBagConstraints.NONE;
		csPOP.anchor = GridBagConstraints.WEST;
		csPOP.ipadx = 10;
		csPOP.ipady = 10;
		csPOP.gridx = 0;
		csPOP.gridy = 0;
		// Item order defines the stored protocol index: 0 POP3, 1 POP3S, 2 IMAP, 3 IMAPS.
		// saveParameters writes that index under IMAPPOP, restoreParameters selects it again and
		// isPOP through isIMAPS compare against it, so inserting or reordering items would change
		// the meaning of saved values.
		pnlServeurPOP.add(m_cboPOP = CL_AWT2.createCombo(FONT_ARIAL_BOLD_16, Color.BLACK, 100, 30, false), csPOP);
		m_cboPOP.addItem("POP3");
		m_cboPOP.addItem("POP3S");
		m_cboPOP.addItem("IMAP");
		m_cboPOP.addItem("IMAPS");
		// The listener is attached only after the four items exist, so the selection Swing makes
		// when the first item goes into an empty combo does not reach it while m_txtPortPOP is
		// still null.
		m_cboPOP.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				// JComboBox also fires this event when restoreParameters selects the stored index;
				// the guard leaves the port field to the stored PORTPOP value that the reload sets
				// right after.
				if (!m_isRestoringParameters)
				{
					// Fills the standard port for the chosen protocol, for example choosing IMAPS
					// writes 993; any port the user typed is replaced, and the TLS/SSL box is not
					// changed.
					if (m_cboPOP.getSelectedItem().toString().equals("POP3")) m_txtPortPOP.setText("110");
					if (m_cboPOP.getSelectedItem().toString().equals("POP3S")) m_txtPortPOP.setText("995");
					if (m_cboPOP.getSelectedItem().toString().equals("IMAP")) m_txtPortPOP.setText("143");
					if (m_cboPOP.getSelectedItem().toString().equals("IMAPS")) m_txtPortPOP.setText("993");
				}
			}
		});
		csPOP.gridx = 1;
		csPOP.gridy = 0;
		pnlServeurPOP.add(m_txtServeurPOP = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 250, 30, ""), csPOP);
		csPOP.gridx = 2;
		csPOP.gridy = 0;
		// The TLS/SSL box is independent of the combo: picking POP3S or IMAPS does not tick it.
		// Its state is stored under SSL and read back by getSSL.
		pnlServeurPOP.add(m_chkSSLPOP = CL_AWT2.createCheckBox(FONT_ARIAL_BOLD_16, this, "TLS/SSL", false), csPOP);
		c1.gridx = 2;
		c1.gridy = 4;
		// Setting ipadx and ipady to 0 here stays in effect for every later component on this
		// panel, so only the rows above get the 10-pixel internal padding.
		c1.ipadx = 0;
		c1.ipady = 0;
		pnl1.add(pnlServeurPOP, c1);
		c1.gridx = 1;
		c1.gridy = 5;
		pnl1.add(CL_AWT.createLabel120(CL_Translations.translateByID(6, CL_Application.m_sLang)), c1);
		c1.gridx = 2;
		c1.gridy = 5;
		pnl1.add(m_txtComptePOP = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 300, 30, ""), c1);	
		c1.gridx = 1;
		c1.gridy = 6;
		pnl1.add(CL_AWT.createLabel120(CL_Translations.translateByID(7, CL_Application.m_sLang)), c1);
		c1.gridx = 2;
		c1.gridy = 6;
		// A JPasswordField, so its text is read with getPassword rather than getText everywhere in
		// this class.
		pnl1.add(m_txtMotPassePOP = CL_AWT2.createPasswordField(FONT_ARIAL_BOLD_16, Color.BLACK, 300, 30, ""), c1);	
		
		c1.gridx = 1;
		c1.gridy = 7;
		pnl1.add(CL_AWT.createLabel120(CL_Translations.translateByID(52, CL_Application.m_sLang)), c1);
		c1.gridx = 2;
		c1.gridy = 7;
		// The port is free text; it is neither checked by controls nor converted to a number here,
		// and is stored exactly as typed.
		pnl1.add(m_txtPortPOP = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 50, 30, ""), c1);
		c1.gridx = 3;
		c1.gridy = 7;
		pnl1.add(m_btnTestPOP1 = CL_AWT.createButton120(this, CL_Translations.translateByID(64, CL_Application.m_sLang)), c1);
		
		c1.gridx = 1;
		c1.gridy = 8;
		// gridwidth stays 2 for the spacer, heading and responder checkbox below, so they span the
		// label and field columns.
		c1.gridwidth = 2;
		pnl1.add(new JLabel("   "), c1);
		
		c1.gridx = 1;
		c1.gridy = 9;
		pnl1.add(CL_AWT.createLabel400BM16(CL_Translations.translateByID(14, CL_Application.m_sLang)), c1);
		
		c1.gridx = 1;
		c1.gridy = 10;
		// Created before restoreParameters runs but only given this dialog as ItemListener at the
		// end of the constructor.
		pnl1.add(m_chkResponderActive = CL_AWT.createCheckBox600(CL_Translations.translateByID(69, CL_Application.m_sLang)), c1);
		
		// CREATE PANEL 2
		JPanel pnl2 = new JPanel();
		pnl2.setLayout(new GridBagLayout());
		GridBagConstraints c2 = new GridBagConstraints();
		c2.fill = GridBagConstraints.NONE;
		c2.anchor = GridBagConstraints.WEST;
		c2.ipadx = 10;
		c2.ipady = 10;

		c2.gridx = 0;
		c2.gridy = 0;
		// Unlike account 1, this box is kept in m_chk2 and is enabled, so the user decides whether
		// account 2 is validated on Save.
		pnl2.add(m_chk2 = new JCheckBox(), c2);
		c2.gridx = 1;
		c2.gridy = 0;
		pnl2.add(CL_AWT.createLabel120B20("E-mail 2"), c2);
		
		c2.gridx = 0;
		c2.gridy = 2;
		pnl2.add(new JLabel("   "), c2);
		c2.gridx = 1;
		c2.gridy = 3;
		pnl2.add(CL_AWT2.createLabel(FONT_ARIAL_BOLD_16, Color.BLACK, 120, 30, "E-mail"), c2);
		c2.gridx = 2;
		c2.gridy = 3;
		pnl2.add(m_txtEmailPOP2 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 350, 30, ""), c2);
		
		c2.gridx = 1;
		c2.gridy = 4;
		pnl2.add(new JLabel("   "), c2);
		c2.gridx = 1;
		c2.gridy = 5;
		pnl2.add(CL_AWT.createLabel120(CL_Translations.translateByID(5, CL_Application.m_sLang)), c2);
		
		JPanel pnlServeurPOP2 = new JPanel();
		pnlServeurPOP2.setLayout(new GridBagLayout());
		GridBagConstraints csPOP2 = new GridBagConstraints();
		csPOP2.fill = GridBagConstraints.NONE;
		csPOP2.anchor = GridBagConstraints.WEST;
		csPOP2.ipadx = 10;
		csPOP2.ipady = 10;
		csPOP2.gridx = 0;
		csPOP2.gridy = 0;
		pnlServeurPOP2.add(m_cboPOP2 = CL_AWT2.createCombo(FONT_ARIAL_BOLD_16, Color.BLACK, 100, 30, false), csPOP2);
		m_cboPOP2.addItem("POP3");
		m_cboPOP2.addItem("POP3S");
		m_cboPOP2.addItem("IMAP");
		m_cboPOP2.addItem("IMAPS");
		// Same default-port rule as account 1, writing only into m_txtPortPOP2; the combo
		// listeners of tabs 3 to 5 repeat it for their own port field.
		m_cboPOP2.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				if (!m_isRestoringParameters)
				{		
					if (m_cboPOP2.getSelectedItem().toString().equals("POP3")) m_txtPortPOP2.setText("110");
					if (m_cboPOP2.getSelectedItem().toString().equals("POP3S")) m_txtPortPOP2.setText("995");
					if (m_cboPOP2.getSelectedItem().toString().equals("IMAP")) m_txtPortPOP2.setText("143");
					if (m_cboPOP2.getSelectedItem().toString().equals("IMAPS")) m_txtPortPOP2.setText("993");
				}
			}
		});
		csPOP2.gridx = 1;
		csPOP2.gridy = 0;
		pnlServeurPOP2.add(m_txtServeurPOP2 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 250, 30, ""), csPOP2);
		csPOP2.gridx = 2;
		csPOP2.gridy = 0;
		pnlServeurPOP2.add(m_chkSSLPOP2 = CL_AWT2.createCheckBox(FONT_ARIAL_BOLD_16, this, "TLS/SSL", false), csPOP2);
		c2.gridx = 2;
		c2.gridy = 5;
		c2.ipadx = 0;
		c2.ipady = 0;
		pnl2.add(pnlServeurPOP2, c2);
		c2.gridx = 1;
		c2.gridy = 6;
		pnl2.add(CL_AWT.createLabel120(CL_Translations.translateByID(6, CL_Application.m_sLang)), c2);
		c2.gridx = 2;
		c2.gridy = 6;
		pnl2.add(m_txtComptePOP2 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 300, 30, ""), c2);	
		c2.gridx = 1;
		c2.gridy = 7;
		pnl2.add(CL_AWT.createLabel120(CL_Translations.translateByID(7, CL_Application.m_sLang)), c2);
		c2.gridx = 2;
		c2.gridy = 7;
		pnl2.add(m_txtMotPassePOP2 = CL_AWT2.createPasswordField(FONT_ARIAL_BOLD_16, Color.BLACK, 300, 30, ""), c2);	
		
		c2.gridx = 1;
		c2.gridy = 8;
		pnl2.add(CL_AWT.createLabel120(CL_Translations.translateByID(52, CL_Application.m_sLang)), c2);
		c2.gridx = 2;
		c2.gridy = 8;
		pnl2.add(m_txtPortPOP2 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 50, 30, ""), c2);
		c2.gridx = 3;
		c2.gridy = 8;
		pnl2.add(m_btnTestPOP2 = CL_AWT.createButton120(this, CL_Translations.translateByID(64, CL_Application.m_sLang)), c2);
		
		c2.gridx = 1;
		c2.gridy = 9;
		c2.gridwidth = 2;
		pnl2.add(new JLabel("   "), c2);
		
		c2.gridx = 1;
		c2.gridy = 10;
		pnl2.add(CL_AWT.createLabel400BM16(CL_Translations.translateByID(14, CL_Application.m_sLang)), c2);
		
		c2.gridx = 1;
		c2.gridy = 11;
		pnl2.add(m_chkResponderActive2 = CL_AWT.createCheckBox600(CL_Translations.translateByID(69, CL_Application.m_sLang)), c2);
		
		// CREATE PANEL 3
		JPanel pnl3 = new JPanel();
		pnl3.setLayout(new GridBagLayout());
		GridBagConstraints c3 = new GridBagConstraints();
		c3.fill = GridBagConstraints.NONE;
		c3.anchor = GridBagConstraints.WEST;
		c3.ipadx = 10;
		c3.ipady = 10;

		// Panels 3, 4 and 5 start at row 1 instead of 0; GridBagLayout gives empty rows no height,
		// so the gap has no visible effect.
		c3.gridx = 0;
		c3.gridy = 1;
		pnl3.add(m_chk3 = new JCheckBox(), c3);
		c3.gridx = 1;
		c3.gridy = 1;
		pnl3.add(CL_AWT.createLabel120B20("E-mail 3"), c3);
		
		c3.gridx = 1;
		c3.gridy = 3;
		pnl3.add(new JLabel("   "), c3);
		c3.gridx = 1;
		c3.gridy = 4;
		pnl3.add(CL_AWT2.createLabel(FONT_ARIAL_BOLD_16, Color.BLACK, 120, 30, "E-mail"), c3);
		c3.gridx = 2;
		c3.gridy = 4;
		pnl3.add(m_txtEmailPOP3 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 350, 30, ""), c3);
		
		c3.gridx = 1;
		c3.gridy = 5;
		pnl3.add(new JLabel("   "), c3);

		c3.gridx = 1;
		// The jump from row 5 to row 10 leaves rows 6 to 9 empty, which GridBagLayout collapses,
		// so tab 3 lines up like the others.
		c3.gridy = 10;
		pnl3.add(CL_AWT.createLabel120(CL_Translations.translateByID(5, CL_Application.m_sLang)), c3);
		
		JPanel pnlServeurPOP3 = new JPanel();
		pnlServeurPOP3.setLayout(new GridBagLayout());
		GridBagConstraints csPOP3 = new GridBagConstraints();
		csPOP3.fill = GridBagConstraints.NONE;
		csPOP3.anchor = GridBagConstraints.WEST;
		csPOP3.ipadx = 10;
		csPOP3.ipady = 10;
		csPOP3.gridx = 0;
		csPOP3.gridy = 0;
		pnlServeurPOP3.add(m_cboPOP3 = CL_AWT2.createCombo(FONT_ARIAL_BOLD_16, Color.BLACK, 100, 30, false), csPOP3);
		m_cboPOP3.addItem("POP3");
		m_cboPOP3.addItem("POP3S");
		m_cboPOP3.addItem("IMAP");
		m_cboPOP3.addItem("IMAPS");
		m_cboPOP3.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				if (!m_isRestoringParameters)
				{	
					if (m_cboPOP3.getSelectedItem().toString().equals("POP3")) m_txtPortPOP3.setText("110");
					if (m_cboPOP3.getSelectedItem().toString().equals("POP3S")) m_txtPortPOP3.setText("995");
					if (m_cboPOP3.getSelectedItem().toString().equals("IMAP")) m_txtPortPOP3.setText("143");
					if (m_cboPOP3.getSelectedItem().toString().equals("IMAPS")) m_txtPortPOP3.setText("993");
				}
			}
		});
		csPOP3.gridx = 1;
		csPOP3.gridy = 0;
		pnlServeurPOP3.add(m_txtServeurPOP3 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 250, 30, ""), csPOP3);
		csPOP3.gridx = 2;
		csPOP3.gridy = 0;
		pnlServeurPOP3.add(m_chkSSLPOP3 = CL_AWT2.createCheckBox(FONT_ARIAL_BOLD_16, this, "TLS/SSL", false), csPOP3);
		c3.gridx = 2;
		c3.gridy = 10;
		c3.ipadx = 0;
		c3.ipady = 0;
		pnl3.add(pnlServeurPOP3, c3);
		c3.gridx = 1;
		c3.gridy = 11;
		pnl3.add(CL_AWT.createLabel120(CL_Translations.translateByID(6, CL_Application.m_sLang)), c3);
		c3.gridx = 2;
		c3.gridy = 11;
		pnl3.add(m_txtComptePOP3 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 300, 30, ""), c3);	
		c3.gridx = 1;
		c3.gridy = 12;
		pnl3.add(CL_AWT.createLabel120(CL_Translations.translateByID(7, CL_Application.m_sLang)), c3);
		c3.gridx = 2;
		c3.gridy = 12;
		pnl3.add(m_txtMotPassePOP3 = CL_AWT2.createPasswordField(FONT_ARIAL_BOLD_16, Color.BLACK, 300, 30, ""), c3);	
		
		c3.gridx = 1;
		c3.gridy = 13;
		pnl3.add(CL_AWT.createLabel120(CL_Translations.translateByID(52, CL_Application.m_sLang)), c3);
		c3.gridx = 2;
		c3.gridy = 13;
		pnl3.add(m_txtPortPOP3 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 50, 30, ""), c3);
		c3.gridx = 3;
		c3.gridy = 13;
		pnl3.add(m_btnTestPOP3 = CL_AWT.createButton120(this, CL_Translations.translateByID(64, CL_Application.m_sLang)), c3);
		
		c3.gridx = 1;
		c3.gridy = 14;
		c3.gridwidth = 2;
		pnl3.add(new JLabel("   "), c3);
		
		c3.gridx = 1;
		c3.gridy = 15;
		pnl3.add(CL_AWT.createLabel400BM16(CL_Translations.translateByID(14, CL_Application.m_sLang)), c3);
		
		c3.gridx = 1;
		c3.gridy = 16;
		pnl3.add(m_chkResponderActive3 = CL_AWT.createCheckBox600(CL_Translations.translateByID(69, CL_Application.m_sLang)), c3);
		
		// CREATE PANEL 4
		JPanel pnl4 = new JPanel();
		pnl4.setLayout(new GridBagLayout());
		GridBagConstraints c4 = new GridBagConstraints();
		c4.fill = GridBagConstraints.NONE;
		c4.anchor = GridBagConstraints.WEST;
		c4.ipadx = 10;
		c4.ipady = 10;

		c4.gridx = 0;
		c4.gridy = 1;
		pnl4.add(m_chk4 = new JCheckBox(), c4);
		c4.gridx = 1;
		c4.gridy = 1;
		pnl4.add(CL_AWT.createLabel120B20("E-mail 4"), c4);
		
		c4.gridx = 1;
		c4.gridy = 2;
		pnl4.add(new JLabel("   "), c4);
		c4.gridx = 1;
		c4.gridy = 3;
		pnl4.add(CL_AWT2.createLabel(FONT_ARIAL_BOLD_16, Color.BLACK, 120, 30, "E-mail"), c4);
		c4.gridx = 2;
		c4.gridy = 3;
		pnl4.add(m_txtEmailPOP4 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 350, 30, ""), c4);
		
		c4.gridx = 1;
		c4.gridy = 4;
		pnl4.add(new JLabel("   "), c4);

		c4.gridx = 1;
		c4.gridy = 5;
		pnl4.add(CL_AWT.createLabel120(CL_Translations.translateByID(5, CL_Application.m_sLang)), c4);
		
		JPanel pnlServeurPOP4 = new JPanel();
		pnlServeurPOP4.setLayout(new GridBagLayout());
		GridBagConstraints csPOP4 = new GridBagConstraints();
		csPOP4.fill = GridBagConstraints.NONE;
		csPOP4.anchor = GridBagConstraints.WEST;
		csPOP4.ipadx = 10;
		csPOP4.ipady = 10;
		csPOP4.gridx = 0;
		csPOP4.gridy = 0;
		pnlServeurPOP4.add(m_cboPOP4 = CL_AWT2.createCombo(FONT_ARIAL_BOLD_16, Color.BLACK, 100, 30, false), csPOP4);
		m_cboPOP4.addItem("POP3");
		m_cboPOP4.addItem("POP3S");
		m_cboPOP4.addItem("IMAP");
		m_cboPOP4.addItem("IMAPS");
		m_cboPOP4.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				if (!m_isRestoringParameters)
				{	
					if (m_cboPOP4.getSelectedItem().toString().equals("POP3")) m_txtPortPOP4.setText("110");
					if (m_cboPOP4.getSelectedItem().toString().equals("POP3S")) m_txtPortPOP4.setText("995");
					if (m_cboPOP4.getSelectedItem().toString().equals("IMAP")) m_txtPortPOP4.setText("143");
					if (m_cboPOP4.getSelectedItem().toString().equals("IMAPS")) m_txtPortPOP4.setText("993");
				}
			}
		});
		csPOP4.gridx = 1;
		csPOP4.gridy = 0;
		pnlServeurPOP4.add(m_txtServeurPOP4 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 250, 30, ""), csPOP4);
		csPOP4.gridx = 2;
		csPOP4.gridy = 0;
		pnlServeurPOP4.add(m_chkSSLPOP4 = CL_AWT2.createCheckBox(FONT_ARIAL_BOLD_16, this, "TLS/SSL", false), csPOP4);
		c4.gridx = 2;
		c4.gridy = 5;
		c4.ipadx = 0;
		c4.ipady = 0;
		pnl4.add(pnlServeurPOP4, c4);
		c4.gridx = 1;
		c4.gridy = 6;
		pnl4.add(CL_AWT.createLabel120(CL_Translations.translateByID(6, CL_Application.m_sLang)), c4);
		c4.gridx = 2;
		c4.gridy = 6;
		pnl4.add(m_txtComptePOP4 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 300, 30, ""), c4);	
		c4.gridx = 1;
		c4.gridy = 7;
		pnl4.add(CL_AWT.createLabel120(CL_Translations.translateByID(7, CL_Application.m_sLang)), c4);
		c4.gridx = 2;
		c4.gridy = 7;
		pnl4.add(m_txtMotPassePOP4 = CL_AWT2.createPasswordField(FONT_ARIAL_BOLD_16, Color.BLACK, 300, 30, ""), c4);	
		
		c4.gridx = 1;
		c4.gridy = 8;
		pnl4.add(CL_AWT.createLabel120(CL_Translations.translateByID(52, CL_Application.m_sLang)), c4);
		c4.gridx = 2;
		c4.gridy = 8;
		pnl4.add(m_txtPortPOP4 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 50, 30, ""), c4);
		c4.gridx = 3;
		c4.gridy = 8;
		pnl4.add(m_btnTestPOP4 = CL_AWT.createButton120(this, CL_Translations.translateByID(64, CL_Application.m_sLang)), c4);
		
		c4.gridx = 1;
		c4.gridy = 9;
		c4.gridwidth = 2;
		pnl4.add(new JLabel("   "), c4);
		
		c4.gridx = 1;
		c4.gridy = 10;
		pnl4.add(CL_AWT.createLabel400BM16(CL_Translations.translateByID(14, CL_Application.m_sLang)), c4);
		
		c4.gridx = 1;
		c4.gridy = 11;
		pnl4.add(m_chkResponderActive4 = CL_AWT.createCheckBox600(CL_Translations.translateByID(69, CL_Application.m_sLang)), c4);
		
		// CREATE PANEL 5
		JPanel pnl5 = new JPanel();
		pnl5.setLayout(new GridBagLayout());
		GridBagConstraints c5 = new GridBagConstraints();
		c5.fill = GridBagConstraints.NONE;
		c5.anchor = GridBagConstraints.WEST;
		c5.ipadx = 10;
		c5.ipady = 10;

		c5.gridx = 0;
		c5.gridy = 1;
		pnl5.add(m_chk5 = new JCheckBox(), c5);
		c5.gridx = 1;
		c5.gridy = 1;
		pnl5.add(CL_AWT.createLabel120B20("E-mail 5"), c5);
		
		c5.gridx = 1;
		c5.gridy = 2;
		pnl5.add(new JLabel("   "), c5);
		c5.gridx = 1;
		c5.gridy = 3;
		pnl5.add(CL_AWT2.createLabel(FONT_ARIAL_BOLD_16, Color.BLACK, 120, 30, "E-mail"), c5);
		c5.gridx = 2;
		c5.gridy = 3;
		pnl5.add(m_txtEmailPOP5 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 350, 30, ""), c5);
		
		c5.gridx = 1;
		c5.gridy = 4;
		pnl5.add(new JLabel("   "), c5);

		c5.gridx = 1;
		// Rows 5 to 19 stay empty here and collapse the same way.
		c5.gridy = 20;
		pnl5.add(CL_AWT.createLabel120(CL_Translations.translateByID(5, CL_Application.m_sLang)), c5);
		
		JPanel pnlServeurPOP5 = new JPanel();
		pnlServeurPOP5.setLayout(new GridBagLayout());
		GridBagConstraints csPOP5 = new GridBagConstraints();
		csPOP5.fill = GridBagConstraints.NONE;
		csPOP5.anchor = GridBagConstraints.WEST;
		csPOP5.ipadx = 10;
		csPOP5.ipady = 10;
		csPOP5.gridx = 0;
		csPOP5.gridy = 0;
		pnlServeurPOP5.add(m_cboPOP5 = CL_AWT2.createCombo(FONT_ARIAL_BOLD_16, Color.BLACK, 100, 30, false), csPOP5);
		m_cboPOP5.addItem("POP3");
		m_cboPOP5.addItem("POP3S");
		m_cboPOP5.addItem("IMAP");
		m_cboPOP5.addItem("IMAPS");
		m_cboPOP5.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				if (!m_isRestoringParameters)
				{	
					if (m_cboPOP5.getSelectedItem().toString().equals("POP3")) m_txtPortPOP5.setText("110");
					if (m_cboPOP5.getSelectedItem().toString().equals("POP3S")) m_txtPortPOP5.setText("995");
					if (m_cboPOP5.getSelectedItem().toString().equals("IMAP")) m_txtPortPOP5.setText("143");
					if (m_cboPOP5.getSelectedItem().toString().equals("IMAPS")) m_txtPortPOP5.setText("993");
				}
			}
		});
		csPOP5.gridx = 1;
		csPOP5.gridy = 0;
		pnlServeurPOP5.add(m_txtServeurPOP5 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 250, 30, ""), csPOP5);
		csPOP5.gridx = 2;
		csPOP5.gridy = 0;
		pnlServeurPOP5.add(m_chkSSLPOP5 = CL_AWT2.createCheckBox(FONT_ARIAL_BOLD_16, this, "TLS/SSL", false), csPOP5);
		c5.gridx = 2;
		c5.gridy = 20;
		c5.ipadx = 0;
		c5.ipady = 0;
		pnl5.add(pnlServeurPOP5, c5);
		c5.gridx = 1;
		c5.gridy = 21;
		pnl5.add(CL_AWT.createLabel120(CL_Translations.translateByID(6, CL_Application.m_sLang)), c5);
		c5.gridx = 2;
		c5.gridy = 21;
		pnl5.add(m_txtComptePOP5 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 300, 30, ""), c5);	
		c5.gridx = 1;
		c5.gridy = 22;
		pnl5.add(CL_AWT.createLabel120(CL_Translations.translateByID(7, CL_Application.m_sLang)), c5);
		c5.gridx = 2;
		c5.gridy = 22;
		pnl5.add(m_txtMotPassePOP5 = CL_AWT2.createPasswordField(FONT_ARIAL_BOLD_16, Color.BLACK, 300, 30, ""), c5);	
		
		c5.gridx = 1;
		c5.gridy = 23;
		pnl5.add(CL_AWT.createLabel120(CL_Translations.translateByID(52, CL_Application.m_sLang)), c5);
		c5.gridx = 2;
		c5.gridy = 23;
		pnl5.add(m_txtPortPOP5 = CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 50, 30, ""), c5);
		c5.gridx = 3;
		c5.gridy = 23;
		pnl5.add(m_btnTestPOP5 = CL_AWT.createButton120(this, CL_Translations.translateByID(64, CL_Application.m_sLang)), c5);
		
		c5.gridx = 1;
		c5.gridy = 24;
		c5.gridwidth = 2;
		pnl5.add(new JLabel("   "), c5);
		
		c5.gridx = 1;
		c5.gridy = 25;
		pnl5.add(CL_AWT.createLabel400BM16(CL_Translations.translateByID(14, CL_Application.m_sLang)), c5);
		
		c5.gridx = 1;
		c5.gridy = 26;
		pnl5.add(m_chkResponderActive5 = CL_AWT.createCheckBox600(CL_Translations.translateByID(69, CL_Application.m_sLang)), c5);
		
		// ADD THE 5 PANELS ON JTABBEDPANE
		m_tab = new JTabbedPane();
		// Tab indexes 0 to 4 follow account numbers 1 to 5; controls relies on this when it calls
		// setSelectedIndex to show the tab holding an empty field.
		m_tab.add(pnl1, "E-mail 1");
		m_tab.add(pnl2, "E-mail 2");
		m_tab.add(pnl3, "E-mail 3");
		m_tab.add(pnl4, "E-mail 4");
		m_tab.add(pnl5, "E-mail 5");
		// Tabs go at the top and the Save/Cancel row at the bottom of the content pane's
		// BorderLayout.
		getContentPane().add(m_tab,BorderLayout.NORTH);
		
		// BUTTONS
		JPanel pnlButtons = new JPanel();
		// Both buttons are given this dialog when created and are told apart by identity in
		// actionPerformed.
		pnlButtons.add(m_btnSave = CL_AWT.createButton120(this, CL_Translations.translateByID(10, CL_Application.m_sLang)));
		pnlButtons.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(9, CL_Application.m_sLang)));
		getContentPane().add(pnlButtons,BorderLayout.SOUTH);
		// Loading stored values before the responder checkboxes get their listener keeps ticks
		// restored from REPMESSAGES from opening the reply dialog during construction.
		restoreParameters();
		m_chkResponderActive.addItemListener(this);
		m_chkResponderActive2.addItemListener(this);
		m_chkResponderActive3.addItemListener(this);
		m_chkResponderActive4.addItemListener(this);
		m_chkResponderActive5.addItemListener(this);
		// One reply dialog is shared by all five accounts; itemStateChanged tells it which account
		// by calling setResponder before showing it.
		m_DrasaBexDlg = new CL_DrasaBexDialog(_controller);
		pack();
		// Packing before setResizable(false) and setLocationRelativeTo(null) fixes the size to the
		// largest tab and centers the dialog on screen.
		setResizable(false);
		setLocationRelativeTo(null);
		// The dialog is built hidden; the actions here, Save after a passing check and Cancel,
		// only ever hide it.
		setVisible(false);
	}
	
	/**
	 * Restore the saved parameters into the fields
	 */
	private void restoreParameters()
	{
		// With the flag raised, selecting each stored protocol index does not rewrite the port and
		// restoring ticked responder boxes does not open the reply dialog. The IMAPPOP values go
		// through Integer.parseInt and setSelectedIndex, so a non-numeric value throws
		// NumberFormatException and an index outside -1 to 3 throws IllegalArgumentException,
		// which propagates to the constructor or the Cancel branch.
		m_isRestoringParameters = true;
		
		// EMAIL CHECK
		if (CL_Parameters.get("CHK2").equals("OUI"))
		{
			// Only the exact string OUI ticks the box; NON or any other stored value leaves it
			// unticked, matching what saveParameters writes.
			m_chk2.setSelected(true);
		}
		else
		{
			m_chk2.setSelected(false);
		}
		if (CL_Parameters.get("CHK3").equals("OUI"))
		{
			m_chk3.setSelected(true);
		}
		else
		{
			m_chk3.setSelected(false);
		}
		if (CL_Parameters.get("CHK4").equals("OUI"))
		{
			m_chk4.setSelected(true);
		}
		else
		{
			m_chk4.setSelected(false);
		}
		if (CL_Parameters.get("CHK5").equals("OUI"))
		{
			m_chk5.setSelected(true);
		}
		else
		{
			m_chk5.setSelected(false);
		}
		
		// EMAIL 1
		m_cboPOP.setSelectedIndex(Integer.parseInt(CL_MailPOP.get("IMAPPOP")));
		m_txtEmailPOP.setText(CL_MailPOP.get("EMAILPOP"));
		m_txtServeurPOP.setText(CL_MailPOP.get("SERVEURPOP"));
		m_txtComptePOP.setText(CL_MailPOP.get("COMPTEPOP"));
		// The stored password is passed through CL_Crypto.decr with the argument 22, the same
		// argument saveParameters gives CL_Crypto.cr; changing one side alone would make stored
		// passwords load as different text.
		m_txtMotPassePOP.setText(CL_Crypto.decr(CL_MailPOP.get("MOTPASSEPOP"), 22));
		// The stored port is written after the combo selection, so it is the value the field keeps
		// even though that selection fired the combo listener.
		m_txtPortPOP.setText(CL_MailPOP.get("PORTPOP"));
		// Boolean.parseBoolean yields true only for the text true, ignoring case, so any other
		// stored value restores an unticked box.
		m_chkSSLPOP.setSelected(Boolean.parseBoolean(CL_MailPOP.get("SSL")));
		
		// EMAIL 2
		m_cboPOP2.setSelectedIndex(Integer.parseInt(CL_MailPOP.get("IMAPPOP2")));
		m_txtEmailPOP2.setText(CL_MailPOP.get("EMAILPOP2"));
		m_txtServeurPOP2.setText(CL_MailPOP.get("SERVEURPOP2"));
		m_txtComptePOP2.setText(CL_MailPOP.get("COMPTEPOP2"));
		m_txtMotPassePOP2.setText(CL_Crypto.decr(CL_MailPOP.get("MOTPASSEPOP2"), 22));
		m_txtPortPOP2.setText(CL_MailPOP.get("PORTPOP2"));
		m_chkSSLPOP2.setSelected(Boolean.parseBoolean(CL_MailPOP.get("SSL2")));
		
		// EMAIL 3
		m_cboPOP3.setSelectedIndex(Integer.parseInt(CL_MailPOP.get("IMAPPOP3")));
		m_txtEmailPOP3.setText(CL_MailPOP.get("EMAILPOP3"));
		m_txtServeurPOP3.setText(CL_MailPOP.get("SERVEURPOP3"));
		m_txtComptePOP3.setText(CL_MailPOP.get("COMPTEPOP3"));
		m_txtMotPassePOP3.setText(CL_Crypto.decr(CL_MailPOP.get("MOTPASSEPOP3"), 22));
		m_txtPortPOP3.setText(CL_MailPOP.get("PORTPOP3"));
		m_chkSSLPOP3.setSelected(Boolean.parseBoolean(CL_MailPOP.get("SSL3")));
		
		// EMAIL 4
		m_cboPOP4.setSelectedIndex(Integer.parseInt(CL_MailPOP.get("IMAPPOP4")));
		m_txtEmailPOP4.setText(CL_MailPOP.get("EMAILPOP4"));
		m_txtServeurPOP4.setText(CL_MailPOP.get("SERVEURPOP4"));
		m_txtComptePOP4.setText(CL_MailPOP.get("COMPTEPOP4"));
		m_txtMotPassePOP4.setText(CL_Crypto.decr(CL_MailPOP.get("MOTPASSEPOP4"), 22));
		m_txtPortPOP4.setText(CL_MailPOP.get("PORTPOP4"));
		m_chkSSLPOP4.setSelected(Boolean.parseBoolean(CL_MailPOP.get("SSL4")));
		
		// EMAIL 5
		m_cboPOP5.setSelectedIndex(Integer.parseInt(CL_MailPOP.get("IMAPPOP5")));
		m_txtEmailPOP5.setText(CL_MailPOP.get("EMAILPOP5"));
		m_txtServeurPOP5.setText(CL_MailPOP.get("SERVEURPOP5"));
		m_txtComptePOP5.setText(CL_MailPOP.get("COMPTEPOP5"));
		m_txtMotPassePOP5.setText(CL_Crypto.decr(CL_MailPOP.get("MOTPASSEPOP5"), 22));
		m_txtPortPOP5.setText(CL_MailPOP.get("PORTPOP5"));
		m_chkSSLPOP5.setSelected(Boolean.parseBoolean(CL_MailPOP.get("SSL5")));
		
		// INITIALIZE RESPONDERS
		m_chkResponderActive.setSelected(Boolean.parseBoolean(CL_Parameters.get("REPMESSAGES")));
		// These setSelected calls fire itemStateChanged once the listeners are attached, as on
		// Cancel; the flag still being true makes it ignore them.
		m_chkResponderActive2.setSelected(Boolean.parseBoolean(CL_Parameters.get("REPMESSAGES2")));
		m_chkResponderActive3.setSelected(Boolean.parseBoolean(CL_Parameters.get("REPMESSAGES3")));
		m_chkResponderActive4.setSelected(Boolean.parseBoolean(CL_Parameters.get("REPMESSAGES4")));
		m_chkResponderActive5.setSelected(Boolean.parseBoolean(CL_Parameters.get("REPMESSAGES5")));
		// Lowered only after every field is set, so no listener treats part of the reload as a
		// user change.
		m_isRestoringParameters = false;
	}
	
	/**
	 * Save the parameters from the fields
	 */
	private void saveParameters()
	{
		// EMAIL CHECK
		if (m_chk2.isSelected()) CL_Parameters.set("CHK2", "OUI");
		else CL_Parameters.set("CHK2", "NON");
		// Each tick is stored as OUI or NON, the two values restoreParameters tests for.
		if (m_chk3.isSelected()) CL_Parameters.set("CHK3", "OUI");
		else CL_Parameters.set("CHK3", "NON");
		if (m_chk4.isSelected()) CL_Parameters.set("CHK4", "OUI");
		else CL_Parameters.set("CHK4", "NON");
		if (m_chk5.isSelected()) CL_Parameters.set("CHK5", "OUI");
		else CL_Parameters.set("CHK5", "NON");
	
		// EMAIL 1
		CL_MailPOP.set("IMAPPOP", m_cboPOP.getSelectedIndex()+"");
		// The combo index set just above is stored as decimal text, for example IMAPS becomes 3.
		CL_MailPOP.set("EMAILPOP", m_txtEmailPOP.getText());
		CL_MailPOP.set("SERVEURPOP", m_txtServeurPOP.getText());
		CL_MailPOP.set("COMPTEPOP", m_txtComptePOP.getText());
		// getPassword returns a char array that is turned into a String and encoded with
		// CL_Crypto.cr and argument 22 before storage; restoreParameters reverses it with decr and
		// the same argument.
		CL_MailPOP.set("MOTPASSEPOP", CL_Crypto.cr(new String(m_txtMotPassePOP.getPassword()), 22));
		CL_MailPOP.set("PORTPOP", m_txtPortPOP.getText());
		// Booleans are stored as the text true or false, which Boolean.parseBoolean turns back
		// into the same state.
		CL_MailPOP.set("SSL", m_chkSSLPOP.isSelected()+"");
	
		// EMAIL 2
		CL_MailPOP.set("IMAPPOP2", m_cboPOP2.getSelectedIndex()+"");
		// Unticked accounts are saved too, with whatever their fields hold, empty ones included,
		// because controls skips their checks.
		CL_MailPOP.set("EMAILPOP2", m_txtEmailPOP2.getText());
		CL_MailPOP.set("SERVEURPOP2", m_txtServeurPOP2.getText());
		CL_MailPOP.set("COMPTEPOP2", m_txtComptePOP2.getText());
		CL_MailPOP.set("MOTPASSEPOP2", CL_Crypto.cr(new String(m_txtMotPassePOP2.getPassword()), 22));
		CL_MailPOP.set("PORTPOP2", m_txtPortPOP2.getText());
		CL_MailPOP.set("SSL2", m_chkSSLPOP2.isSelected()+"");
		
		// EMAIL 3
		CL_MailPOP.set("IMAPPOP3", m_cboPOP3.getSelectedIndex()+"");
		CL_MailPOP.set("EMAILPOP3", m_txtEmailPOP3.getText());
		CL_MailPOP.set("SERVEURPOP3", m_txtServeurPOP3.getText());
		CL_MailPOP.set("COMPTEPOP3", m_txtComptePOP3.getText());
		CL_MailPOP.set("MOTPASSEPOP3", CL_Crypto.cr(new String(m_txtMotPassePOP3.getPassword()), 22));
		CL_MailPOP.set("PORTPOP3", m_txtPortPOP3.getText());
		CL_MailPOP.set("SSL3", m_chkSSLPOP3.isSelected()+"");
		
		// EMAIL 4
		CL_MailPOP.set("IMAPPOP4", m_cboPOP4.getSelectedIndex()+"");
		CL_MailPOP.set("EMAILPOP4", m_txtEmailPOP4.getText());
		CL_MailPOP.set("SERVEURPOP4", m_txtServeurPOP4.getText());
		CL_MailPOP.set("COMPTEPOP4", m_txtComptePOP4.getText());
		CL_MailPOP.set("MOTPASSEPOP4", CL_Crypto.cr(new String(m_txtMotPassePOP4.getPassword()), 22));
		CL_MailPOP.set("PORTPOP4", m_txtPortPOP4.getText());
		CL_MailPOP.set("SSL4", m_chkSSLPOP4.isSelected()+"");
		
		// EMAIL 5
		CL_MailPOP.set("IMAPPOP5", m_cboPOP5.getSelectedIndex()+"");
		CL_MailPOP.set("EMAILPOP5", m_txtEmailPOP5.getText());
		CL_MailPOP.set("SERVEURPOP5", m_txtServeurPOP5.getText());
		CL_MailPOP.set("COMPTEPOP5", m_txtComptePOP5.getText());
		CL_MailPOP.set("MOTPASSEPOP5", CL_Crypto.cr(new String(m_txtMotPassePOP5.getPassword()), 22));
		CL_MailPOP.set("PORTPOP5", m_txtPortPOP5.getText());
		CL_MailPOP.set("SSL5", m_chkSSLPOP5.isSelected()+"");
		
		// SAVE RESPONDERS
		CL_Parameters.set("REPMESSAGES", m_chkResponderActive.isSelected()+"");
		// Responder states go to CL_Parameters, not CL_MailPOP, as true or false text read back by
		// restoreParameters.
		CL_Parameters.set("REPMESSAGES2", m_chkResponderActive2.isSelected()+"");
		CL_Parameters.set("REPMESSAGES3", m_chkResponderActive3.isSelected()+"");
		CL_Parameters.set("REPMESSAGES4", m_chkResponderActive4.isSelected()+"");
		CL_Parameters.set("REPMESSAGES5", m_chkResponderActive5.isSelected()+"");
	}
	
	/**
	 * Action event occured
	 */
	public void actionPerformed(ActionEvent e)
	{	
		// Dispatches on the event source; an event from any other component, such as the TLS/SSL
		// boxes that were given this dialog when created, matches no branch and does nothing.
		if (e.getSource() == m_btnSave)
		{
			// A failed check leaves the dialog open with the first empty required field in red and
			// its tab selected, and nothing is saved.
			if (controls())
			{
				// Hiding comes before saving; both happen only when controls returns true.
				setVisible(false);
				saveParameters();
			}
		}
		else if (e.getSource() == m_btnTestPOP1)
		{
			// CL_POP.test1 receives only the controller from this method, not any field values.
			if (CL_POP.test1(m_controller))
			{
				// Text 67 is shown on success and 68 on failure, each followed by this tab's
				// account in parentheses, for example an account user1 gives the suffix (user1).
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(67, CL_Application.m_sLang) + " (" + m_txtComptePOP.getText() + ")"), "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
			}
			else
			{
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(68, CL_Application.m_sLang) + " (" + m_txtComptePOP.getText() + ")"), "EmailChecker5", JOptionPane.ERROR_MESSAGE);
			}
		}
		else if (e.getSource() == m_btnTestPOP2)
		{
			// Same flow as account 1, with CL_POP.test2 and the account 2 name in the message.
			if (CL_POP.test2(m_controller))
			{
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(67, CL_Application.m_sLang) + " (" + m_txtComptePOP2.getText() + ")"), "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
			}
			else
			{
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(68, CL_Application.m_sLang) + " (" + m_txtComptePOP2.getText() + ")"), "EmailChecker5", JOptionPane.ERROR_MESSAGE);
			}
		}
		else if (e.getSource() == m_btnTestPOP3)
		{
			if (CL_POP.test3(m_controller))
			{
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(67, CL_Application.m_sLang) + " (" + m_txtComptePOP3.getText() + ")"), "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
			}
			else
			{
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(68, CL_Application.m_sLang) + " (" + m_txtComptePOP3.getText() + ")"), "EmailChecker5", JOptionPane.ERROR_MESSAGE);
			}
		}
		else if (e.getSource() == m_btnTestPOP4)
		{
			if (CL_POP.test4(m_controller))
			{
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(67, CL_Application.m_sLang) + " (" + m_txtComptePOP4.getText() + ")"), "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
			}
			else
			{
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(68, CL_Application.m_sLang) + " (" + m_txtComptePOP4.getText() + ")"), "EmailChecker5", JOptionPane.ERROR_MESSAGE);
			}
		}
		else if (e.getSource() == m_btnTestPOP5)
		{
			if (CL_POP.test5(m_controller))
			{
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(67, CL_Application.m_sLang) + " (" + m_txtComptePOP5.getText() + ")"), "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
			}
			else
			{
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(68, CL_Application.m_sLang) + " (" + m_txtComptePOP5.getText() + ")"), "EmailChecker5", JOptionPane.ERROR_MESSAGE);
			}
		}
		else if (e.getSource() == m_btnCancel)
		{
			// Reloading the stored values discards unsaved edits, including ticks on the account
			// checkboxes; because the responder listeners are attached by now, the restore flag is
			// what keeps restored ticks from opening the reply dialog.
			restoreParameters();
			setVisible(false);
		}
	}
	
	// IS SERVER POP3 OF EMAIL 1
	public boolean isPOP()
	{	
		// Compares against the item order set in the constructor, index 0 being POP3; the other
		// checks use 1 for POP3S, 2 for IMAP and 3 for IMAPS, so exactly one of the four is true
		// whenever an item is selected.
		if (m_cboPOP.getSelectedIndex() == 0) return true;
		return false;
	}
	
	// IS SERVER POP3S OF EMAIL 1
	public boolean isPOPS()
	{	
		if (m_cboPOP.getSelectedIndex() == 1) return true;
		return false;
	}
	
	// IS SERVER IMAP OF EMAIL 1
	public boolean isIMAP()
	{	
		if (m_cboPOP.getSelectedIndex() == 2) return true;
		return false;
	}
	
	// IS SERVER IMAPS OF EMAIL 1
	public boolean isIMAPS()
	{	
		if (m_cboPOP.getSelectedIndex() == 3) return true;
		return false;
	}
	
	// GET EMAIL 1
	public String getEmailPOP()
	{	
		// Like every getter in this class, it reads the live field, so it returns unsaved edits
		// and, after Cancel, the reloaded stored value.
		return m_txtEmailPOP.getText();
	}
	
	// GET SERVER 1
	public String getServerPOP()
	{	
		return m_txtServeurPOP.getText();
	}
	
	// GET ACCOUNT EMAIL 1
	public String getComptePOP()
	{	
		return m_txtComptePOP.getText();
	}
	
	// GET PASSWORD EMAIL 1
	public String getPassePOP()
	{	
		// Returns the password as typed, built from the field's char array, not the encoded form
		// that saveParameters stores.
		return new String(m_txtMotPassePOP.getPassword());
	}
	
	// GET PORT OF EMAIL 1
	public String getPortPOP()
	{	
		// Port text exactly as typed, with no numeric check.
		return m_txtPortPOP.getText();
	}
	
	// IS SERVER POP3 OF EMAIL 2
	public boolean isPOP2()
	{	
		if (m_cboPOP2.getSelectedIndex() == 0) return true;
		return false;
	}
	
	// IS SERVER POP3S OF EMAIL 2
	public boolean isPOPS2()
	{	
		if (m_cboPOP2.getSelectedIndex() == 1) return true;
		return false;
	}
	
	// IS SERVER IMAP OF EMAIL 2
	public boolean isIMAP2()
	{	
		if (m_cboPOP2.getSelectedIndex() == 2) return true;
		return false;
	}
	
	// IS SERVER IMAPS OF EMAIL 2
	public boolean isIMAPS2()
	{	
		if (m_cboPOP2.getSelectedIndex() == 3) return true;
		return false;
	}
	
	// GET EMAIL 2
	public String getEmailPOP2()
	{	
		return m_txtEmailPOP2.getText();
	}
	
	// GET SERVER 2
	public String getServerPOP2()
	{	
		return m_txtServeurPOP2.getText();
	}
	
	// GET ACCOUNT EMAIL 2
	public String getComptePOP2()
	{	
		return m_txtComptePOP2.getText();
	}
	
	// GET PASSWORD EMAIL 2
	public String getPassePOP2()
	{	
		return new String(m_txtMotPassePOP2.getPassword());
	}
	
	// GET PORT OF EMAIL 2
	public String getPortPOP2()
	{	
		return m_txtPortPOP2.getText();
	}
	
	// GET EMAIL 3
	public String getEmailPOP3()
	{	
		return m_txtEmailPOP3.getText();
	}
	
	// IS SERVER POP3 OF EMAIL 3
	public boolean isPOP3()
	{	
		if (m_cboPOP3.getSelectedIndex() == 0) return true;
		return false;
	}
	
	// IS SERVER POP3S OF EMAIL 3
	public boolean isPOPS3()
	{	
		if (m_cboPOP3.getSelectedIndex() == 1) return true;
		return false;
	}
	
	// IS SERVER IMAP OF EMAIL 3
	public boolean isIMAP3()
	{	
		if (m_cboPOP3.getSelectedIndex() == 2) return true;
		return false;
	}
	
	// IS SERVER IMAPS OF EMAIL 3
	public boolean isIMAPS3()
	{	
		if (m_cboPOP3.getSelectedIndex() == 3) return true;
		return false;
	}
	
	// GET SERVER 3
	public String getServerPOP3()
	{	
		return m_txtServeurPOP3.getText();
	}
	
	// GET ACCOUNT EMAIL 3
	public String getComptePOP3()
	{	
		return m_txtComptePOP3.getText();
	}
	
	// GET PASSWORD EMAIL 3
	public String getPassePOP3()
	{	
		return new String(m_txtMotPassePOP3.getPassword());
	}
	
	// GET PORT OF EMAIL 3
	public String getPortPOP3()
	{	
		return m_txtPortPOP3.getText();
	}
	
	// IS SERVER POP3 OF EMAIL 4
	public boolean isPOP4()
	{	
		if (m_cboPOP4.getSelectedIndex() == 0) return true;
		return false;
	}
	
	// IS SERVER POP3S OF EMAIL 4
	public boolean isPOPS4()
	{	
		if (m_cboPOP4.getSelectedIndex() == 1) return true;
		return false;
	}
	
	// IS SERVER IMAP OF EMAIL 4
	public boolean isIMAP4()
	{	
		if (m_cboPOP4.getSelectedIndex() == 2) return true;
		return false;
	}
	
	// IS SERVER IMAPS OF EMAIL 4
	public boolean isIMAPS4()
	{	
		if (m_cboPOP4.getSelectedIndex() == 3) return true;
		return false;
	}
	
	// GET EMAIL 4
	public String getEmailPOP4()
	{	
		return m_txtEmailPOP4.getText();
	}
	
	// GET SERVER 4
	public String getServerPOP4()
	{	
		return m_txtServeurPOP4.getText();
	}
	
	// GET ACCOUNT EMAIL 4
	public String getComptePOP4()
	{	
		return m_txtComptePOP4.getText();
	}
	
	// GET PASSWORD EMAIL 4
	public String getPassePOP4()
	{	
		return new String(m_txtMotPassePOP4.getPassword());
	}

	// GET PORT OF EMAIL 4
	public String getPortPOP4()
	{	
		return m_txtPortPOP4.getText();
	}
	
	// IS SERVER POP3 OF EMAIL 5
	public boolean isPOP5()
	{	
		if (m_cboPOP5.getSelectedIndex() == 0) return true;
		return false;
	}
	
	// IS SERVER POP3S OF EMAIL 5
	public boolean isPOPS5()
	{	
		if (m_cboPOP5.getSelectedIndex() == 1) return true;
		return false;
	}
	
	// IS SERVER IMAP OF EMAIL 5
	public boolean isIMAP5()
	{	
		if (m_cboPOP5.getSelectedIndex() == 2) return true;
		return false;
	}
	
	// IS SERVER IMAPS OF EMAIL 5
	public boolean isIMAPS5()
	{	
		if (m_cboPOP5.getSelectedIndex() == 3) return true;
		return false;
	}
	
	// GET EMAIL 5
	public String getEmailPOP5()
	{	
		return m_txtEmailPOP5.getText();
	}
	
	// GET SERVER 5
	public String getServerPOP5()
	{	
		return m_txtServeurPOP5.getText();
	}
	
	// GET ACCOUNT EMAIL 5
	public String getComptePOP5()
	{	
		return m_txtComptePOP5.getText();
	}
	
	// GET PASSWORD EMAIL 5
	public String getPassePOP5()
	{	
		return new String(m_txtMotPassePOP5.getPassword());
	}
	
	// GET PORT OF EMAIL 5
	public String getPortPOP5()
	{	
		return m_txtPortPOP5.getText();
	}
	
	/**
	 * Check the required fields, marking the first empty one in red
	 * @return boolean
	 */
	private boolean controls()
	{
		// Every required field is reset to white first, so a red mark from an earlier failed Save
		// clears once the field is filled; the port fields are never marked.
		m_txtEmailPOP.setBackground(Color.WHITE);
		m_txtComptePOP.setBackground(Color.WHITE);
		m_txtServeurPOP.setBackground(Color.WHITE);
		// The password field is reset like the text fields since it is also marked red on failure.
		m_txtMotPassePOP.setBackground(Color.WHITE);
		m_txtEmailPOP2.setBackground(Color.WHITE);
		m_txtComptePOP2.setBackground(Color.WHITE);
		m_txtServeurPOP2.setBackground(Color.WHITE);
		m_txtMotPassePOP2.setBackground(Color.WHITE);
		m_txtEmailPOP3.setBackground(Color.WHITE);
		m_txtComptePOP3.setBackground(Color.WHITE);
		m_txtServeurPOP3.setBackground(Color.WHITE);
		m_txtMotPassePOP3.setBackground(Color.WHITE);
		m_txtEmailPOP4.setBackground(Color.WHITE);
		m_txtComptePOP4.setBackground(Color.WHITE);
		m_txtServeurPOP4.setBackground(Color.WHITE);
		m_txtMotPassePOP4.setBackground(Color.WHITE);
		m_txtEmailPOP5.setBackground(Color.WHITE);
		m_txtComptePOP5.setBackground(Color.WHITE);
		m_txtServeurPOP5.setBackground(Color.WHITE);
		m_txtMotPassePOP5.setBackground(Color.WHITE);
		// Tab 0 is selected up front so a failure on account 1, whose checks below choose no tab,
		// shows the right tab; a later failure moves to its own tab.
		m_tab.setSelectedIndex(0);
		// Account 1 is checked in the order account, server, password, email, while accounts 2 to
		// 5 check email first; only the first empty field turns red because each check returns at
		// once. Only the empty string fails, so a field holding spaces passes.
		if (m_txtComptePOP.getText().equals("")) { m_txtComptePOP.setBackground(Color.RED);return false;}
		if (m_txtServeurPOP.getText().equals("")) { m_txtServeurPOP.setBackground(Color.RED);return false;}
		if ((new String(m_txtMotPassePOP.getPassword())).equals("")) { m_txtMotPassePOP.setBackground(Color.RED);return false;}
		if (m_txtEmailPOP.getText().equals("")) { m_txtEmailPOP.setBackground(Color.RED);return false;}
		// Accounts 2 to 5 are checked only when ticked, in tab order. Example: with accounts 2 and
		// 3 ticked, account 2 complete and account 3's email empty, that email field turns red,
		// tab index 2 is shown and false is returned.
		if (m_chk2.isSelected())
		{
			if (m_txtEmailPOP2.getText().equals("")) { m_txtEmailPOP2.setBackground(Color.RED);m_tab.setSelectedIndex(1);return false;}
			if (m_txtComptePOP2.getText().equals("")) { m_txtComptePOP2.setBackground(Color.RED);m_tab.setSelectedIndex(1);return false;}
			if (m_txtServeurPOP2.getText().equals("")) { m_txtServeurPOP2.setBackground(Color.RED);m_tab.setSelectedIndex(1);return false;}
			if ((new String(m_txtMotPassePOP2.getPassword())).equals("")) { m_txtMotPassePOP2.setBackground(Color.RED);m_tab.setSelectedIndex(1);return false;}
		}
		if (m_chk3.isSelected())
		{
			if (m_txtEmailPOP3.getText().equals("")) { m_txtEmailPOP3.setBackground(Color.RED);m_tab.setSelectedIndex(2);return false;}
			if (m_txtComptePOP3.getText().equals("")) { m_txtComptePOP3.setBackground(Color.RED);m_tab.setSelectedIndex(2);return false;}
			if (m_txtServeurPOP3.getText().equals("")) { m_txtServeurPOP3.setBackground(Color.RED);m_tab.setSelectedIndex(2);return false;}
			if ((new String(m_txtMotPassePOP3.getPassword())).equals("")) { m_txtMotPassePOP3.setBackground(Color.RED);m_tab.setSelectedIndex(2);return false;}
		}
		if (m_chk4.isSelected())
		{
			if (m_txtEmailPOP4.getText().equals("")) { m_txtEmailPOP4.setBackground(Color.RED);m_tab.setSelectedIndex(3);return false;}
			if (m_txtComptePOP4.getText().equals("")) { m_txtComptePOP4.setBackground(Color.RED);m_tab.setSelectedIndex(3);return false;}
			if (m_txtServeurPOP4.getText().equals("")) { m_txtServeurPOP4.setBackground(Color.RED);m_tab.setSelectedIndex(3);return false;}
			if ((new String(m_txtMotPassePOP4.getPassword())).equals("")) { m_txtMotPassePOP4.setBackground(Color.RED);m_tab.setSelectedIndex(3);return false;}
		}
		if (m_chk5.isSelected())
		{
			if (m_txtEmailPOP5.getText().equals("")) { m_txtEmailPOP5.setBackground(Color.RED);m_tab.setSelectedIndex(4);return false;}
			if (m_txtComptePOP5.getText().equals("")) { m_txtComptePOP5.setBackground(Color.RED);m_tab.setSelectedIndex(4);return false;}
			if (m_txtServeurPOP5.getText().equals("")) { m_txtServeurPOP5.setBackground(Color.RED);m_tab.setSelectedIndex(4);return false;}
			if ((new String(m_txtMotPassePOP5.getPassword())).equals("")) { m_txtMotPassePOP5.setBackground(Color.RED);m_tab.setSelectedIndex(4);return false;}
		}
		// Reached only when account 1 and every ticked account have non-empty email, account,
		// server and password.
		return true;
	}
	
	/**
	 * Change State event occured
	 */
	public void itemStateChanged(ItemEvent e) 
	{
        // Only ticking opens the reply dialog; unticking, including resetActiveByResponder's
        // setSelected(false), produces DESELECTED and is ignored, as are changes made while
        // restoreParameters runs.
        if (e.getStateChange() == ItemEvent.SELECTED && !m_isRestoringParameters)
        {
        	if (e.getSource() == m_chkResponderActive)
        	{
        		// setResponder precedes setVisible so the shared dialog knows which account, 1 to
        		// 5, it serves when it opens.
        		m_DrasaBexDlg.setResponder(1);
        		m_DrasaBexDlg.setVisible(true);
        	}
            else if (e.getSource() == m_chkResponderActive2)
            {
            	m_DrasaBexDlg.setResponder(2);
        		m_DrasaBexDlg.setVisible(true);
            }
            else if (e.getSource() == m_chkResponderActive3)
            {
            	m_DrasaBexDlg.setResponder(3);
        		m_DrasaBexDlg.setVisible(true);
            }
            else if (e.getSource() == m_chkResponderActive4)
            {
            	m_DrasaBexDlg.setResponder(4);
        		m_DrasaBexDlg.setVisible(true);
            }
            else if (e.getSource() == m_chkResponderActive5)
            {
            	m_DrasaBexDlg.setResponder(5);
        		m_DrasaBexDlg.setVisible(true);
            }
        }
    }
	
	/**
	 * Return if the email 2 checkbox is checked for check
	 * @return boolean
	 */
	public boolean isEmailCheck2()
	{
		// Reads the live tick, which may differ from the stored CHK2 value until Save is pressed.
		return m_chk2.isSelected();
	}
	
	/**
	 * Return if the email 3 checkbox is checked for check
	 * @return boolean
	 */
	public boolean isEmailCheck3()
	{
		return m_chk3.isSelected();
	}
	
	/**
	 * Return if the email 4 checkbox is checked for check
	 * @return boolean
	 */
	public boolean isEmailCheck4()
	{
		return m_chk4.isSelected();
	}
	
	/**
	 * Return if the email 5 checkbox is checked for check
	 * @return boolean
	 */
	public boolean isEmailCheck5()
	{
		return m_chk5.isSelected();
	}
	
	/**
	 * Return if the secured mode of email 1
	 * @return boolean
	 */
	public boolean getSSL()
	{
		// Live TLS/SSL tick for account 1, stored as SSL in CL_MailPOP on Save.
		return m_chkSSLPOP.isSelected();
	}
	
	/**
	 * Return if the secured mode of email 2
	 * @return boolean
	 */
	public boolean getSSL2()
	{
		return m_chkSSLPOP2.isSelected();
	}
	
	/**
	 * Return if the secured mode of email 3
	 * @return boolean
	 */
	public boolean getSSL3()
	{
		return m_chkSSLPOP3.isSelected();
	}
	
	/**
	 * Return if the secured mode of email 4
	 * @return boolean
	 */
	public boolean getSSL4()
	{
		return m_chkSSLPOP4.isSelected();
	}
	
	/**
	 * Return if the secured mode of email 5
	 * @return boolean
	 */
	public boolean getSSL5()
	{
		return m_chkSSLPOP5.isSelected();
	}
	
	/**
	 * Reset the auto responders of an email by responder
	 * @param _iResponder : Responder
	 */
	public void resetActiveByResponder(int _iResponder)
	{
		// Unticks the responder box of account 1 to 5; any other number changes nothing. The
		// resulting DESELECTED event is ignored by itemStateChanged, and the change reaches
		// storage only through a later Save.
		if (_iResponder == 1) m_chkResponderActive.setSelected(false);
		if (_iResponder == 2) m_chkResponderActive2.setSelected(false);
		if (_iResponder == 3) m_chkResponderActive3.setSelected(false);
		if (_iResponder == 4) m_chkResponderActive4.setSelected(false);
		if (_iResponder == 5) m_chkResponderActive5.setSelected(false);
	}
	
	/**
	 * Check if auto responder is active
	 * @param _iResponder : Responder
	 * @return boolean
	 */
	public boolean isActiveByResponder(int _iResponder)
	{
		// Numbers outside 1 to 5 return false instead of failing.
		if (_iResponder == 1) return m_chkResponderActive.isSelected();
		if (_iResponder == 2) return m_chkResponderActive2.isSelected();
		if (_iResponder == 3) return m_chkResponderActive3.isSelected();
		if (_iResponder == 4) return m_chkResponderActive4.isSelected();
		if (_iResponder == 5) return m_chkResponderActive5.isSelected();
		return false;
	}
	
	/**
	 * Get the email by auto responder
	 * @param _iResponder : Responder
	 * @return String
	 */
	public String getEmailPOPByResponder(int _iResponder)
	{
		// Numbers outside 1 to 5 return null, so callers passing other values get no address.
		if (_iResponder == 1) return m_txtEmailPOP.getText();
		if (_iResponder == 2) return m_txtEmailPOP2.getText();
		if (_iResponder == 3) return m_txtEmailPOP3.getText();
		if (_iResponder == 4) return m_txtEmailPOP4.getText();
		if (_iResponder == 5) return m_txtEmailPOP5.getText();
		return null;
	}
	
	/**
	 * Get the responders answers dialog
	 * @return CL_DrasaBexDialog
	 */
	public CL_DrasaBexDialog getResponderAnswersDlg()
	{
		// Returns the single reply dialog created in the constructor, the same instance
		// itemStateChanged configures with setResponder.
		return m_DrasaBexDlg;
	}
}
