/*
 * Modal dialog for entering a new blacklist criterion, either typed directly or passed on to an
 * assistant dialog, and storing it once validated. The text field is checked by controls, which
 * rejects empty text and criteria already in the blacklist by painting the field red. Only a value
 * that passes is added through CL_BlackList, and the owning list dialog is then refreshed.
 */
package BlackList;

import Application.CL_Application;
import Application.Model.CL_BlackList;
import Application.Model.CL_Translations;

import Bean.CL_BeanBlackList;

import Constants.CL_Constants;

import ET_OU_NE.CL_AssistantDialog;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CL_BlackListAddDialog extends JDialog implements ActionListener, CL_Constants
{

/******************************************************************************
Properties
******************************************************************************/

	private static final long serialVersionUID = -7821497888177722419L;
	private CL_BlackListDialog m_BlackListDlg = null;
	private CL_AssistantDialog m_AssistantDlg = null;

	private JButton m_btnAdd = null;
	private JButton m_btnCancel = null;
	private JTextField m_txtCriteria = null;
	private JButton m_btnAssistant = null;

/******************************************************************************
Constructeurs
******************************************************************************/
    public CL_BlackListAddDialog(CL_BlackListDialog _BlackListDlg)
    {
    	this.setFont(CL_Constants.FONT_ARIAL_PLAIN_13);
    	this.setTitle(CL_Translations.translateByID(141,CL_Application.m_sLang));
    //
	// 	Image de la fenetre
	// 	
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() +"Images/splashimage.gif"));
		// Because the dialog is modal, setVisible(true) from the owner blocks until this dialog
		// hides itself on Add or Cancel.
		this.setModal(true);
	//
	//	Initialisations
	//	
		this.m_BlackListDlg = _BlackListDlg;
		// The assistant dialog is built once, with this dialog passed to it, and reused on every
		// Assistant click.
		this.m_AssistantDlg = new CL_AssistantDialog(this);
	//
	//	Zone centrale
	//	
		JPanel pnlCenter = new JPanel();
	    pnlCenter.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 3;
		c.ipady = 3;
	    c.gridx = 0;
	    c.gridy = 0;
	    pnlCenter.add(CL_AWT.createLabel120B(CL_Translations.translateByID(44,CL_Application.m_sLang)),c);
	    c.gridx = 1;
	    c.gridy = 0;
	    // The field starts filled with ET(OU(TEXT1;TEXT2);NE(TEXT3)), so pressing Add without
	    // editing would store that exact text unless it already exists.
	    pnlCenter.add(this.m_txtCriteria = CL_AWT.createTextField600B16("ET(OU(TEXT1;TEXT2);NE(TEXT3))"),c);
	    c.gridx = 2;
	    c.gridy = 0;
	    pnlCenter.add(this.m_btnAssistant = CL_AWT.createButton120(this,"ET/OU/NE"),c);
	 
		this.getContentPane().add(pnlCenter);

		JPanel pnlButton = new JPanel();
		pnlButton.add(this.m_btnAdd = CL_AWT.createButton120(this,CL_Translations.translateByID(47,CL_Application.m_sLang)));
		pnlButton.add(this.m_btnCancel = CL_AWT.createButton120(this,CL_Translations.translateByID(9,CL_Application.m_sLang)));
		this.getContentPane().add(pnlButton,BorderLayout.SOUTH);
		
		this.pack();
		this.setVisible(false);
		this.setResizable(false);
    }
	//
	//==============================================================================
	//		Controles
	//==============================================================================
	//
	private boolean controls()
	{
		// Resetting to white first clears a red mark left by an earlier failed check, so the
		// colour always reflects the latest check.
		boolean bOK = true;
		
		this.m_txtCriteria.setBackground(Color.WHITE);
		if (this.m_txtCriteria.getText().equals(""))
		{
			this.m_txtCriteria.setBackground(Color.RED);
			bOK = false;
		}
		else // Existence de la regle
		{
			// Duplicate criteria are refused: text that exactly matches a stored rule turns the
			// field red and blocks both Add and Assistant.
			if (CL_BlackList.existsByCriteria(this.m_txtCriteria.getText()))
			{
				this.m_txtCriteria.setBackground(Color.RED);
				bOK = false;
			}
		}
		
		return bOK;
	}

	/**
	 * Overwrites the field without validating it; checks run only when Add or Assistant is
	 * pressed.
	 */
	public void setEvaluationExpression(String _sEvaluationExpression)
	{
		this.m_txtCriteria.setText(_sEvaluationExpression);
	}

/******************************************************************************
actionPerformed
******************************************************************************/
    public void actionPerformed(ActionEvent e) 
	{
		// Cancel only hides the dialog; the typed text stays and is shown again the next time the
		// dialog opens.
		if (e.getSource() == this.m_btnCancel)	// Abandonner
		{
			this.setVisible(false);
		}
		//
		// Valider
		//
		else if (e.getSource() == this.m_btnAdd)
		{
			if (this.controls())
			{
				// ID 0 is passed for the new record; after storing, the owner's table is reloaded
				// so the new rule appears.
				CL_BlackList.addRecord(new CL_BeanBlackList(0,this.m_txtCriteria.getText()));
				this.setVisible(false);
				this.m_BlackListDlg.displayAll();
			}
		}
		//
		// Assistant
		//
		else if (e.getSource() == this.m_btnAssistant)
		{
			if (this.controls())
			{
				this.m_AssistantDlg.setEvaluationExpression(this.m_txtCriteria.getText());
				this.m_AssistantDlg.setVisible(true);
			}
		}

    }
}
