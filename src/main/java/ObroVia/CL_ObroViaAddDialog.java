/*
 * Builds a modal form for a new rule. Four checkboxes choose the mail fields (%FROM%, %TO%,
 * %SUBJECT%, %CONTENT%) it applies to, and either an IA condition with its expected response or an
 * ET/OU/NE criteria expression supplies the test. Both Add and the ET/OU/NE assistant button first
 * run controls(), which turns bad inputs red and may rewrite the criteria text. Add stores the
 * rule through CL_ObroVia.addRecord, hides the form and asks the owning CL_ObroViaDialog to reload
 * its table.
 */
package ObroVia;

import Application.CL_Application;
import Application.Model.CL_IA;
import Application.Model.CL_ObroVia;
import Application.Model.CL_Translations;

import Bean.CL_BeanResponderAnswerExclude;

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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CL_ObroViaAddDialog extends JDialog implements ActionListener, CL_Constants
{
	/**
	 * Owning list dialog; after a successful Add its displayAll() is called so the new rule
	 * appears in its table.
	 */
	private	CL_ObroViaDialog 	m_ExcludeDialog   = null; 
		
	/**
	 * Built once with this dialog as owner and reused; the Assistant button hands it the current
	 * criteria text before showing it.
	 */
	private CL_AssistantDialog m_AssistantDlg = null;

	/* **************************************************************************
	 * Zone IHM
	 * *************************************************************************/
	private	JButton	     		m_btnAdd            	=	null;
	private JButton 			m_btnCancel				= 	null;
	
	private JCheckBox        	m_chkFrom         		=  	null;
	private JCheckBox        	m_chkTo           		= 	null;
	private JCheckBox        	m_chkSubject      		=  	null;
	private JCheckBox        	m_chkContent      		=  	null;
	private JCheckBox 			m_chkConditionIA 		= 	null;

	/**
	 * IA condition text, prefilled from the stored IA_CONDITION_DEFAULT value when the dialog is
	 * built; required only while the IA box is checked.
	 */
	private JTextArea			m_taaConditionIA 		= 	null;
	/**
	 * Expected IA response, prefilled with YES; must be non-empty when the IA condition is
	 * checked.
	 */
	private JTextField       	m_txtResponseIA	   		=  	null;
	/**
	 * Criteria expression, validated and reformulated only while the IA condition box is
	 * unchecked.
	 */
	private JTextField       	m_txtCriteria   		=  	null;
	
	private JButton          	m_btnAssistant    		=  	null;
	private JButton             m_btnDefault1    		=  	null;
	
	private static final long serialVersionUID = -7821497888177722419L;

	public CL_ObroViaAddDialog(CL_ObroViaDialog _ExcludeDialog)
	{
		super();

		setFont			 (FONT_ARIAL_PLAIN_13); 
		
		setTitle         (CL_Translations.translateByID(45, CL_Application.m_sLang));
		setIconImage	 (Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif"));
		
		// Modal, so the owner's setVisible(true) call blocks until Cancel or a successful Add
		// hides this dialog.
		setModal         (true);
		
		m_ExcludeDialog = _ExcludeDialog;
		m_AssistantDlg = new CL_AssistantDialog(this);

		JPanel 			pnlCenter = new JPanel();
			
		pnlCenter.		setLayout(new GridBagLayout());
		
		// One constraints object serves every cell, so each gridx, gridy and gridwidth value
		// carries over to later adds; gridwidth is therefore reset explicitly (3 for full-width
		// rows, 1 for the criteria row).
		GridBagConstraints 	c = new GridBagConstraints();
		
		c.				fill = GridBagConstraints.NONE;
		c.				anchor = GridBagConstraints.WEST;	
		c.				ipadx = 3;
		c.				ipady = 3;
		
//------------------------------------------------------------------------------------
//			Informations
//------------------------------------------------------------------------------------
		
		c.				gridx = 0;
		c.				gridy = 0;		
		c.				gridwidth = 3;
		
		pnlCenter.		add(m_chkFrom = CL_AWT.createCheckBox400B(CL_Translations.translateByID(40, CL_Application.m_sLang) + " (%FROM%)"), c);
		
		c.				gridx = 0;
		c.				gridy = 1;		
		
		pnlCenter.		add(m_chkTo = CL_AWT.createCheckBox400B(CL_Translations.translateByID(41, CL_Application.m_sLang) + " (%TO%)"), c);
		
		c.				gridx = 0;
		c.				gridy = 2;				
		
		pnlCenter.		add(m_chkSubject = CL_AWT.createCheckBox400B(CL_Translations.translateByID(42, CL_Application.m_sLang) + " (%SUBJECT%)"), c);
		
		c.				gridx = 0;
		c.				gridy = 3;				
		
		pnlCenter.		add(m_chkContent = CL_AWT.createCheckBox400B(CL_Translations.translateByID(43, CL_Application.m_sLang) + " (%CONTENT%)"), c);

		c.				gridx = 0;
		c.				gridy = 4;		
		c.				gridwidth = 1;
		
		pnlCenter.		add(CL_AWT.createLabel120B(CL_Translations.translateByID(44, CL_Application.m_sLang)), c);
		
		c.				gridx = 1;
		c.				gridy = 4;	
				
		// The field starts with a sample ET/OU/NE expression as real text, so pressing Add without
		// editing validates and saves that sample.
		pnlCenter.		add(m_txtCriteria  = CL_AWT.createTextField600B16("ET(OU(TEXT1;TEXT2);NE(TEXT3))"), c);
		
		c.				gridx = 2;
		c.				gridy = 4;	
		
		pnlCenter.		add(m_btnAssistant = CL_AWT.createButton120(this, "ET/OU/NE"), c);		
		
		c.				gridx = 0;
		c.				gridy = 5;	
		
		// Blank label in row 5 gives a vertical gap between the criteria row and the IA section.
		pnlCenter.		add(new JLabel(" "), c);
		
	
		c.				gridx = 0;
		c.				gridy = 6;				
		c.				gridwidth = 3;
		
		pnlCenter.		add(m_chkConditionIA = CL_AWT.createCheckBox400B(CL_Translations.translateByID(130, CL_Application.m_sLang)), c);		
		
		c.				gridx = 0;
		c.				gridy = 7;				
		c.				gridwidth = 2;
		
		m_taaConditionIA = new JTextArea();
		
		JScrollPane 	scrConditionIA = new JScrollPane(m_taaConditionIA);
		
		scrConditionIA.					setPreferredSize(new Dimension(600, 60));
		
		m_taaConditionIA.				setFont( FONT_ARIAL_PLAIN_13 );
		
		m_taaConditionIA.				setLineWrap(true);

		pnlCenter.						add(scrConditionIA, c);

		// Read only here, so a default saved later with the default button reaches this text area
		// only in dialogs built afterwards.
		m_taaConditionIA.				setText(CL_IA.get("IA_CONDITION_DEFAULT"));
		
		c.				gridx = 2;
		c.				gridy = 7;	
		c.				gridwidth = 1;
	
		pnlCenter.		add(m_btnDefault1 = CL_AWT.createButton32x32(this, new ImageIcon(CL_Path.getDefault()+"Images/default.png")), c);

		c.				gridx = 0;
		c.				gridy = 8;		
		c.				gridwidth = 3;
			
		// The sub-panel keeps its default flow layout, which ignores the GridBag constraints
		// passed with the label and field and places them side by side.
		JPanel 	pnlConditionIA = new JPanel();
		
		pnlConditionIA.				add(CL_AWT.createLabel200B(CL_Translations.translateByID(128, CL_Application.m_sLang)), c);
		
		pnlConditionIA.				add(m_txtResponseIA = CL_AWT.createTextField200(), c);
		
		pnlCenter.					add(pnlConditionIA, c);

		m_txtResponseIA.			setText("YES");
		
		getContentPane().			add(pnlCenter);
		
		JPanel pnlButton = new JPanel();
			
		pnlButton.		add(m_btnAdd      = CL_AWT.createButton120(this, CL_Translations.translateByID(47, CL_Application.m_sLang)));	
		pnlButton.		add(m_btnCancel   = CL_AWT.createButton120(this, CL_Translations.translateByID(9, CL_Application.m_sLang)));

		getContentPane().add(pnlButton, BorderLayout.SOUTH);
		
		pack();

		setVisible(false);
		
		setResizable(false);
	}

//############################################################################
//	CONTROLS
//############################################################################
	
	private	boolean	controls()
	{
		// Starts valid and clears earlier red marks, so each run shows only the errors of the
		// current input.
		boolean	bOK = true;

		m_chkFrom.					setForeground(Color.BLACK);
		m_chkTo.					setForeground(Color.BLACK);
		m_chkSubject.				setForeground(Color.BLACK);
		m_chkContent.				setForeground(Color.BLACK);
		m_chkConditionIA.			setForeground(Color.BLACK);
		m_taaConditionIA.			setBackground(Color.WHITE);
		m_txtResponseIA.			setBackground(Color.WHITE);
		m_txtCriteria.				setBackground(Color.WHITE);

		// At least one of the five boxes must be checked; otherwise all five turn red.
		if (   !m_chkFrom.isSelected() && !m_chkTo.isSelected() && !m_chkSubject.isSelected() && !m_chkContent.isSelected()
			&& !m_chkConditionIA.isSelected())
		{
			m_chkFrom.				setForeground(Color.RED);
			m_chkTo.				setForeground(Color.RED);
			m_chkSubject.			setForeground(Color.RED);
			m_chkContent.			setForeground(Color.RED);
			m_chkConditionIA.		setForeground(Color.RED);

			bOK = false;
		}
		
		// The IA condition and the criteria are alternatives: with the IA box checked only the
		// condition text and response are required, and the criteria field is neither checked nor
		// rewritten.
		if (m_chkConditionIA.isSelected()) {
			if (m_taaConditionIA.getText().equals("")) {
				m_taaConditionIA.	setBackground(Color.RED);
				bOK = false;
			}
			if (m_txtResponseIA.getText().equals("")) {
				m_txtResponseIA.	setBackground(Color.RED);
				bOK = false;
			}
		} else {
			
			if (m_txtCriteria.getText().equals(""))
			{
				m_txtCriteria.			setBackground(Color.RED);
	
				bOK = false;
			}
			// Vérification de l'expression d'évaluation
			else
			{
				// The field is overwritten with the reformulated text before it is checked, so the
				// reformulated form is what later gets saved, and it stays in the field even when
				// the check fails.
				m_txtCriteria.setText(CL_ET_OU_NE.reformulate(m_txtCriteria.getText()));
				
				if (!CL_ET_OU_NE.controls(m_txtCriteria.getText()))
				{
					m_txtCriteria.		setBackground(Color.RED);
					
					bOK = false;
				}
				
				// Traces left by the check are cleared whether it passed or failed.
				CL_ET_OU_NE.resetTraces();
			} 
		}
		
		return(bOK);
	}

//############################################################################
//	PROCESSUS SETTERS
//############################################################################

	public	void	setEvaluationExpression(String _sEvaluationExpression)
	{
		// Replaces the criteria text without checking it; controls() validates it on the next
		// Assistant or Add press.
		m_txtCriteria.setText(_sEvaluationExpression);
	}
	
//############################################################################
//	PROCESSUS LISTENERS
//############################################################################

	public 	void 	actionPerformed(ActionEvent e)
	{
		// Fermeture de la boîte de dialogue
		if (e.getSource() == m_btnCancel)
		{
			setVisible(false);
		}
		// Enregistrer la condition saisie comme règle par défaut de l'IA
		else if (e.getSource() == m_btnDefault1)
		{
			// Saves the current condition text as the IA default; an empty text is refused and
			// turned red instead.
			m_taaConditionIA.setBackground(Color.WHITE);
			if(m_taaConditionIA.getText().equals(""))
			{
				m_taaConditionIA.setBackground(Color.RED);
			}
			else
			{
				CL_IA.set("IA_CONDITION_DEFAULT",m_taaConditionIA.getText());
			}
		}
		// Affichage de la boite de dialogue assistant
		else if (e.getSource() == m_btnAssistant)
		{
			// The assistant opens only when the whole form is valid, so an unchecked field set or
			// empty IA text also blocks it.
			if (controls())
			{
				m_AssistantDlg.setEvaluationExpression(m_txtCriteria.getText());	
				m_AssistantDlg.setVisible(true);
			}
		}
		// Ajout de la règle dans la base de donnée
		else if (e.getSource() == m_btnAdd)
		{
			// Trailing separators are trimmed before validation: first every trailing ';', then
			// every trailing '|'. For example, "A;B;;" becomes "A;B", while "A;|" becomes "A;"
			// because the ';' loop has already run.
			while (m_txtCriteria.getText().endsWith(";"))
				m_txtCriteria.setText(m_txtCriteria.getText().substring(0, m_txtCriteria.getText().length()-1));
			
			while (m_txtCriteria.getText().endsWith("|"))
				m_txtCriteria.setText(m_txtCriteria.getText().substring(0, m_txtCriteria.getText().length()-1));
			
			if (controls())
			{
				// The bean gets 0 as its first and last arguments, and every flag and text comes
				// straight from the form, so both the IA texts and the criteria are stored
				// whichever mode is checked.
				CL_ObroVia.addRecord(new CL_BeanResponderAnswerExclude(0, 
				        												 m_chkFrom.isSelected()        ,
			        													 m_chkTo.isSelected()          ,
			        													 m_chkSubject.isSelected()     ,
			        													 m_chkContent.isSelected()     ,
			        													 m_chkConditionIA.isSelected() ,
			        													 m_taaConditionIA.getText()    ,
			        													 m_txtResponseIA.getText()    ,
			        													 m_txtCriteria.getText()       ,
			        													 0));
					
				// Hiding before the refresh also ends the modal wait in the owner.
				setVisible(false);

				m_ExcludeDialog.displayAll();
			}
		}
	}
}
