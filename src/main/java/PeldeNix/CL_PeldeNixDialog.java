/*
 * Swing dialog for configuring a generic automatic reply, in three tabs: selection options, a
 * plain-text reply, and an AI-generated reply. Checkbox and address options are stored as strings
 * through CL_Parameters. The reply content is read from and written to the CL_PeldeNix record with
 * ID 1. setResponderGeneric loads that record into the fields and shows the dialog. Save runs
 * controls() and persists only if every check passes, while Cancel reloads the stored options. The
 * public getters let other code read the live widget state.
 */
package PeldeNix;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_IA;
import Application.Model.CL_Parameters;
import Application.Model.CL_PeldeNix;
import Application.Model.CL_Translations;

import Bean.CL_BeanResponderAnswerGeneric;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;
import Util.CL_Validate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CL_PeldeNixDialog extends JDialog implements ActionListener, CL_Constants
{
	private static final long serialVersionUID = 8255984025884953405L;

	/**
	 * Used to open the SMTP parameter dialog when redirection is ticked, and the IA options dialog
	 * from the options button.
	 */
	private CL_Controller		m_controller	= null;
	
	private JTextField			m_txtSubject	= null;
	private JTextArea			m_taaContent	= null;

	private JTextField			m_txtSubjectIA	= null;
	private JTextArea			m_taaIA			= null;
	private JTextArea			m_taaData		= null;

	private JRadioButton		m_radResponseText	= null;
	private JRadioButton		m_radResponseIA		= null;
	
	private JButton				m_btnSave		= null;
	private JButton				m_btnCancel		= null;
	private JButton				m_btnIA			= null;
	private JButton				m_btnDefault1	= null;

	/**
	 * Tab indices follow the addTab order (0 selection, 1 text reply, 2 AI reply); controls()
	 * relies on indices 1 and 2 to jump to the tab holding an invalid field.
	 */
	JTabbedPane					m_tab			= null;

	private JCheckBox			m_chkActive		= null;
	private JCheckBox			m_chkCopy		= null;
	private JCheckBox			m_chkRedirection = null;
	private JCheckBox			m_chkOriginal	= null;
	private JCheckBox			m_chkDelete		= null;
	private JCheckBox			m_chkDisplay	= null;

	private JTextField			m_txtRedirectionEmail	= null;
	private JTextField			m_txtCopyReceiver		= null;

	/**
	 * Set while restoreParameters reloads checkboxes, so the redirection listener does not open
	 * the SMTP dialog for a programmatic change.
	 */
	boolean						m_isRestoringParameters	= false;

	@SuppressWarnings("serial")
	public CL_PeldeNixDialog(CL_Controller _controller)
	{
		this.setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(146, CL_Application.m_sLang));
		
		m_controller = _controller;
		
		// onglet Selection
		JPanel			pnlSelection	= new JPanel();
	
		pnlSelection.setLayout(new GridBagLayout());
		
		GridBagConstraints		cs		= new GridBagConstraints();
		cs.fill		= GridBagConstraints.NONE;
		cs.anchor	= GridBagConstraints.WEST;
		cs.ipadx	= 10;
		cs.ipady	= 10;
		
		cs.gridx = 0; cs.gridy = 0; pnlSelection.add(m_chkActive = CL_AWT.createCheckBox(CL_Translations.translateByID(145, CL_Application.m_sLang)), cs);
		
		// Boolean.parseBoolean yields false for a missing (null) or non-"true" value, so an unset
		// key starts unticked. The selection is set before the listener is attached, so loading
		// does not write back.
		m_chkActive.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSGENERIC")));
		m_chkActive.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) {
				// The active flag is persisted on every toggle, in both directions, as "true" or
				// "false". saveParameters and restoreParameters do not touch it, so Cancel does
				// not undo this change.
				CL_Parameters.set("CHKRESPONDERSANSWERSGENERIC", 	m_chkActive.isSelected()+"");
			}
		});
		
		cs.gridx = 0; cs.gridy = 1; 
		JTextArea taa = new JTextArea(CL_Translations.translateByID(147, CL_Application.m_sLang));
		taa.setFont(FONT_ARIAL_PLAIN_14); taa.setPreferredSize(new Dimension(720, 35));
		taa.setLineWrap(true); taa.setEditable(false);
		pnlSelection.add(taa, cs);

		cs.gridx = 0; cs.gridy = 2; pnlSelection.add(CL_AWT.createLabel600(""), cs);
		
		// Choix entre réponse en texte ou réponse par IA
		cs.gridx = 0; cs.gridy = 3; pnlSelection.add(CL_AWT.createLabel400BM16(CL_Translations.translateByID(14, CL_Application.m_sLang)), cs);
		// Both radios reuse translation 71, and the AI one adds " (IA)". The default text
		// selection is replaced by the record's value in setResponderGeneric.
		m_radResponseText	= CL_AWT.createRadio(CL_Translations.translateByID(71, CL_Application.m_sLang), true);
		cs.gridx = 0; cs.gridy = 4; pnlSelection.add(m_radResponseText, cs);
		m_radResponseIA	= CL_AWT.createRadio(CL_Translations.translateByID(71, CL_Application.m_sLang) +" (IA)", false);
		cs.gridx = 0; cs.gridy = 5; pnlSelection.add(m_radResponseIA, cs);

		// The ButtonGroup makes the two reply modes mutually exclusive, so exactly one of them
		// drives validation in controls().
		ButtonGroup	bg	= new ButtonGroup();
		bg.add(m_radResponseText);
		bg.add(m_radResponseIA);

		// Copie des emails ?
		cs.gridx = 0; cs.gridy = 6; pnlSelection.add(CL_AWT.createLabel600(""), cs);
		cs.gridx = 0; cs.gridy = 7; pnlSelection.add(CL_AWT.createLabel400BM16(CL_Translations.translateByID(14, CL_Application.m_sLang)), cs);
		cs.gridx = 0; cs.gridy = 8; pnlSelection.add(m_chkCopy = CL_AWT.createCheckBox600(CL_Translations.translateByID(157, CL_Application.m_sLang)), cs);
		m_chkCopy.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSGENERICCOPY")));
		m_chkCopy.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// This dereferences m_txtCopyReceiver, which is created further down. It cannot
				// fire earlier because the initial setSelected above runs before the listener is
				// attached.
				m_txtCopyReceiver.setEnabled( m_chkCopy.isSelected());
			}
		});

		cs.gridx = 0; cs.gridy = 9;
		JPanel pnlCopy = new JPanel();
		pnlCopy.add(CL_AWT.createLabelB(CL_Translations.translateByID(41, CL_Application.m_sLang) +" (;)"));
		pnlCopy.add(m_txtCopyReceiver = CL_AWT.createTextField200());
		pnlSelection.add(pnlCopy, cs);

		// Activation de la redirection pour l'adresse email
		m_txtCopyReceiver.setEnabled( m_chkCopy.isSelected());
		cs.gridx = 0; cs.gridy = 10; pnlSelection.add(m_chkRedirection = CL_AWT.createCheckBox600(CL_Translations.translateByID(54, CL_Application.m_sLang)), cs);
		m_chkRedirection.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSGENERICREDIRECTION")));
		m_chkRedirection.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				m_txtRedirectionEmail.setEnabled( m_chkRedirection.isSelected());
				// Only a user's tick opens the SMTP dialog; the flag suppresses it during
				// restoreParameters. Ticking redirection always ticks delete as well, even during
				// a restore, while unticking it leaves delete unchanged.
				if (e.getStateChange() == ItemEvent.SELECTED && !m_isRestoringParameters)
					m_controller.getParameterSMTPDlg().setVisible(true);
				if (e.getStateChange() == ItemEvent.SELECTED)
					m_chkDelete.setSelected(true);
			}
		});

		cs.gridx = 0; cs.gridy = 11;
		JPanel pnlEmail = new JPanel();
		pnlEmail.add(CL_AWT.createLabelB(CL_Translations.translateByID(41, CL_Application.m_sLang) +" (;)"));
		pnlEmail.add(m_txtRedirectionEmail = CL_AWT.createTextField200());
		pnlSelection.add(pnlEmail, cs);

		m_txtRedirectionEmail.setEnabled( m_chkRedirection.isSelected());
		cs.gridx = 0; cs.gridy = 12; pnlSelection.add(m_chkOriginal = CL_AWT.createCheckBox600(CL_Translations.translateByID(63, CL_Application.m_sLang)), cs);
		m_chkOriginal.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSGENERICORIGINAL")));
		m_chkOriginal.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Like redirection, ticking this option forces delete on, and unticking it leaves
				// delete as it is.
				if (e.getStateChange() == ItemEvent.SELECTED)
					m_chkDelete.setSelected(true);
			}
		});
		
		cs.gridx = 0; cs.gridy = 13; pnlSelection.add(m_chkDelete = CL_AWT.createCheckBox600(CL_Translations.translateByID(151, CL_Application.m_sLang)), cs);

		cs.gridx = 0; cs.gridy = 14; pnlSelection.add(m_chkDisplay = CL_AWT.createCheckBox600(CL_Translations.translateByID(38, CL_Application.m_sLang)), cs);

		// onglet Réponse du générique email en texte
		JPanel	pnlAction	= new JPanel();
		pnlAction.setLayout(new GridBagLayout());
		
		GridBagConstraints		c		= new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 10;
		c.ipady = 10;
		
		c.gridx = 0; c.gridy = 1; pnlAction.add(CL_AWT.createLabel120(CL_Translations.translateByID(72, CL_Application.m_sLang)), c);
		c.gridx = 0; c.gridy = 2; m_txtSubject	= CL_AWT.createTextField600(); pnlAction.add(m_txtSubject, c);
		c.gridx = 0; c.gridy = 3; pnlAction.add(CL_AWT.createLabel120(CL_Translations.translateByID(73, CL_Application.m_sLang)), c);

		m_taaContent	= new JTextArea("");
		m_taaContent.setLineWrap(true);
		// The "ARA" language code switches the reply body to right-to-left orientation.
		if (CL_Application.m_sLang.equals("ARA"))
			m_taaContent.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		m_taaContent.setFont(FONT_ARIAL_BOLD_13);
		// With line wrap on and the horizontal bar disabled, long lines wrap instead of scrolling
		// sideways.
		JScrollPane	scroll	= new JScrollPane(m_taaContent, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.setPreferredSize(new Dimension(600, 350));
		c.gridx = 0; c.gridy = 4; pnlAction.add(scroll, c);

		// onglet option de l'IA
		JPanel	pnlActionIA	= new JPanel();
		pnlActionIA.setLayout(new GridBagLayout());

		GridBagConstraints		ci		= new GridBagConstraints();
		ci.fill		= GridBagConstraints.NONE;
		ci.anchor	= GridBagConstraints.WEST;
		ci.ipadx	= 3;
		ci.ipady	= 3;

		ci.gridx = 0; ci.gridy = 1; pnlActionIA.add(CL_AWT.createLabel120(CL_Translations.translateByID(72, CL_Application.m_sLang)), ci);
		ci.gridx = 0; ci.gridy = 2; m_txtSubjectIA	= CL_AWT.createTextField600(); pnlActionIA.add(m_txtSubjectIA, ci);
		ci.gridx = 0; ci.gridy = 3; pnlActionIA.add(CL_AWT.createLabel120(CL_Translations.translateByID(114, CL_Application.m_sLang) +" (IA)"), ci);

		ci.gridx = 0; ci.gridy = 4;
		m_taaIA	= new JTextArea();
		JScrollPane	scrIA	= new JScrollPane(m_taaIA);
		scrIA.setPreferredSize(new Dimension(600, 60));
		m_taaIA.setFont(FONT_ARIAL_PLAIN_13);
		m_taaIA.setLineWrap(true);
		pnlActionIA.add(scrIA, ci);
		// The default instruction from CL_IA fills the field at build time. setResponderGeneric
		// later overwrites it with the stored record's instruction.
		m_taaIA.setText(CL_IA.get("IA_INSTRUCTION_DEFAULT"));
		// This button stores the current instruction text as the new default (see
		// actionPerformed).
		ci.gridx = 1; ci.gridy = 4; pnlActionIA.add(m_btnDefault1 = CL_AWT.createButton32x32(this, new ImageIcon(CL_Path.getDefault() +"Images/default.png")), ci);
		// This label names the placeholder checked in controls(). When the instruction contains
		// %DATA%, the data area below must not be empty.
		ci.gridx = 0; ci.gridy = 5; pnlActionIA.add(CL_AWT.createLabel120("%DATA%"), ci);

		ci.gridx = 0; ci.gridy = 6;
		m_taaData	= new JTextArea();
		JScrollPane	scrData	= new JScrollPane(m_taaData);
		scrData.setPreferredSize(new Dimension(600, 275));
		m_taaData.setFont(FONT_ARIAL_PLAIN_13);
		m_taaData.setLineWrap(true);
		pnlActionIA.add(scrData, ci);
		
		ci.gridx = 0; ci.gridy = 7; pnlActionIA.add(CL_AWT.createLabel120(" "), ci);
		
		// Ajoute les trois onglets dans la fenétre
		m_tab	= new JTabbedPane();
		m_tab.addTab(CL_Translations.translateByID(113, CL_Application.m_sLang), pnlSelection);
		m_tab.addTab(CL_Translations.translateByID(71, CL_Application.m_sLang), pnlAction);
		m_tab.addTab(CL_Translations.translateByID(71, CL_Application.m_sLang) +" (IA)", pnlActionIA);
		getContentPane().add(m_tab, BorderLayout.CENTER);

		// Boutons
		JPanel	pnlS	= new JPanel();
		pnlS.add(m_btnSave = CL_AWT.createButton200(this, CL_Translations.translateByID(10, CL_Application.m_sLang)));
		pnlS.add(m_btnCancel = CL_AWT.createButton200(this, CL_Translations.translateByID(9, CL_Application.m_sLang)));
		pnlS.add(m_btnIA = CL_AWT.createButton32x32(this, new ImageIcon(CL_Path.getDefault() +"Images/options.png")));
		getContentPane().add(pnlS, BorderLayout.SOUTH);
		// restoreParameters must run after every field exists, because the listeners it triggers
		// use m_txtCopyReceiver, m_txtRedirectionEmail and m_chkDelete.
		restoreParameters();

		pack();
		setLocationRelativeTo(null);
		setResizable(false);
		// The dialog is built hidden; setResponderGeneric fills it and shows it.
		setVisible(false);
	}

	/**
	 * Reloads the options written by saveParameters. Redirection and original are set before
	 * delete, because their listeners tick delete when selected; setting delete last lets the
	 * stored value win. For example, stored redirection "true" and delete "false" first ticks
	 * delete, then unticks it at the delete step.
	 */
	private void restoreParameters()
	{
		m_isRestoringParameters = true;
		m_txtRedirectionEmail.setText( CL_Parameters.get("TXTRESPONDERSANSWERSGENERICREDIRECTIONEMAIL"));
		m_txtCopyReceiver.setText( CL_Parameters.get("TXTRESPONDERSANSWERSGENERICCOPYEMAIL"));
		m_chkCopy.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSGENERICCOPY")));
		m_chkRedirection.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSGENERICREDIRECTION")));
		m_chkOriginal.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSGENERICORIGINAL")));
		
		m_chkDelete.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSGENERICDELETE")));
		m_chkDisplay.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSGENERICDISPLAY")));
		m_isRestoringParameters = false;
	}

	/**
	 * Stores each checkbox as "true" or "false" and the address fields as typed. Multiple
	 * addresses stay in one string separated by ';'.
	 */
	private void saveParameters()
	{
		CL_Parameters.set("TXTRESPONDERSANSWERSGENERICREDIRECTIONEMAIL", 	m_txtRedirectionEmail.getText() +"");	
		CL_Parameters.set("TXTRESPONDERSANSWERSGENERICCOPYEMAIL", 			m_txtCopyReceiver.getText() +"");	

		CL_Parameters.set("CHKRESPONDERSANSWERSGENERICREDIRECTION", 		m_chkRedirection.isSelected() +"");	
		CL_Parameters.set("CHKRESPONDERSANSWERSGENERICCOPY",		 		m_chkCopy.isSelected() +"");	
		CL_Parameters.set("CHKRESPONDERSANSWERSGENERICORIGINAL", 			m_chkOriginal.isSelected() +"");	
		CL_Parameters.set("CHKRESPONDERSANSWERSGENERICDELETE", 				m_chkDelete.isSelected()+"");
		CL_Parameters.set("CHKRESPONDERSANSWERSGENERICDISPLAY",				m_chkDisplay.isSelected()+"");
	}

	public void setResponderGeneric()
	{
		// Only the single record with ID 1 is used, and Save writes it back under the same ID.
		CL_BeanResponderAnswerGeneric	br	= CL_PeldeNix.getRecordByID(1);
		
		m_txtSubject.setText(br.getSubject());
		m_taaContent.setText(br.getContent());
	
		// Both radios are set explicitly so the mode always matches the record's AI flag.
		m_radResponseIA.setSelected(br.isActiveIA());
		m_radResponseText.setSelected(!br.isActiveIA());
		m_txtSubjectIA.setText(br.getSubjectIA());
		m_taaIA.setText(br.getIA());
		m_taaData.setText(br.getData());

		setVisible(true);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// Dispatches on the source button; every button was registered with this dialog as its
		// listener.
		if (e.getSource() == m_btnIA)
		{
			m_controller.getIAOptionsDlg().setLocationRelativeTo(null);
			m_controller.getIAOptionsDlg().setVisible(true);
		}
		
		else if (e.getSource() == m_btnDefault1)
		{
			// The background is reset first so an earlier red mark clears. Empty text is flagged
			// red and never stored as the default.
			m_taaIA.setBackground(Color.WHITE);
			if (m_taaIA.getText().equals(""))
				m_taaIA.setBackground(Color.RED);
			else
				CL_IA.set("IA_INSTRUCTION_DEFAULT", m_taaIA.getText());
		}

		else if (e.getSource() == m_btnSave)
		{
			// If any check fails, nothing is saved and the dialog stays open with the offending
			// fields in red.
			if (controls())
			{
				saveParameters();
				// The bean takes both the text and the AI fields whatever the chosen mode, so the
				// unused mode's content is kept as well.
				CL_BeanResponderAnswerGeneric	br	= new CL_BeanResponderAnswerGeneric();

				br.setID(1);
				br.setSubject(m_txtSubject.getText());
				br.setContent(m_taaContent.getText());
				br.setActiveIA(m_radResponseIA.isSelected());
				br.setSubjectIA(m_txtSubjectIA.getText());
				br.setIA(m_taaIA.getText());
				br.setData(m_taaData.getText());
				
				CL_PeldeNix.setRecordByID(br);
				
				setVisible(false);
			}
		}
		
		else if (e.getSource() == m_btnCancel)
		{
			// Only the checkbox and address options are reverted here. The reply fields are
			// reloaded from the record on the next setResponderGeneric.
			restoreParameters();
			setVisible(false);
		}
	}
	
	/**
	 * Clears every red mark, then runs every applicable check without stopping early, so all
	 * invalid fields are marked at once. Returns true only if none failed. In text mode a failure
	 * selects tab 1, in AI mode tab 2; address errors leave the tab unchanged.
	 */
	private boolean controls()
	{
		boolean	bOK	= true;
		
		m_txtSubject.setBackground(Color.WHITE);
		m_taaContent.setBackground(Color.WHITE);
		m_txtSubjectIA.setBackground(Color.WHITE);
		m_taaIA.setBackground(Color.WHITE);
		m_taaData.setBackground(Color.WHITE);
		m_txtRedirectionEmail.setBackground(Color.WHITE);
		m_txtCopyReceiver.setBackground(Color.WHITE);

		// Si la réponse est en texte
		if (m_radResponseText.isSelected())
		{
			if (m_txtSubject.getText().equals(""))
			{
				m_txtSubject.setBackground(Color.RED);
				m_tab.setSelectedIndex(1);
				bOK	= false;
			}
			if (m_taaContent.getText().equals(""))
			{
				m_taaContent.setBackground(Color.RED);
				m_tab.setSelectedIndex(1);
				bOK	= false;
			}
		}

		m_txtRedirectionEmail.setBackground(Color.WHITE);
		m_txtCopyReceiver.setBackground(Color.WHITE);
		if (m_chkRedirection.isSelected())
		{
			String	sRedirectionEmails[]	= m_txtRedirectionEmail.getText().split(";");
			for (int i=0; i<sRedirectionEmails.length; i++)
			{
				if (!CL_Validate.isEmailValid(sRedirectionEmails[i]))
				{
					m_txtRedirectionEmail.setBackground(Color.RED);
					bOK	= false;
				}
			}
		}
		
		if (m_chkCopy.isSelected())
		{
			// The copy receivers are checked the same way as the redirection addresses. One bad
			// entry marks the whole field red.
			String	sCopyReceivers[]	= m_txtCopyReceiver.getText().split(";");
			for (int i=0; i<sCopyReceivers.length; i++)
			{
				if (!CL_Validate.isEmailValid(sCopyReceivers[i]))
				{
					m_txtCopyReceiver.setBackground(Color.RED);
					bOK	= false;
				}
			}
		}
		
		// Si la réponse est par IA
		if (m_radResponseIA.isSelected())
		{
			if (m_txtSubjectIA.getText().equals(""))
			{
				m_txtSubjectIA.setBackground(Color.RED);
				m_tab.setSelectedIndex(2);
				bOK	= false;
			}
			if (m_taaIA.getText().equals(""))
			{
				m_taaIA.setBackground(Color.RED);
				m_tab.setSelectedIndex(2);
				bOK	= false;
			}
			// Data is required only when the instruction uses the placeholder. For example,
			// "Summarise %DATA%" with an empty data area fails, while "Reply politely" with an
			// empty data area passes.
			if (m_taaIA.getText().contains("%DATA%") && m_taaData.getText().equals(""))
			{
				m_taaData.setBackground(Color.RED);
				m_tab.setSelectedIndex(2);
				bOK	= false;
			}
		}
		
		return bOK;
	}

	
	/**
	 * These getters read the live widgets, so they reflect unsaved edits until Cancel restores the
	 * stored options.
	 */
	public boolean isActive() {return m_chkActive.isSelected();}
	public boolean isCopy() {return m_chkCopy.isSelected();}
	public String getCopyReceiver(){return m_txtCopyReceiver.getText();}
	public boolean isRedirection(){return m_chkRedirection.isSelected();}
	public String getRedirectionEmail(){return m_txtRedirectionEmail.getText();}
	public boolean isOriginal(){return m_chkOriginal.isSelected();}
	public boolean isDelete(){return m_chkDelete.isSelected();}
	/**
	 * The value returned here comes from m_chkDisplay's current selection.
	 */
	public boolean isNoDisplay(){return m_chkDisplay.isSelected();}
}
