/*
 * Lets the user enter one spam-exclusion rule: at least one of four ticked fields plus an ET/OU/NE
 * criteria expression. Add and the assistant button both go through controls(), which normalises
 * the expression in the field, validates it and marks bad inputs in red. Add then stores a new
 * record through CL_ValleVia, hides this dialog and asks the owning CL_ValleViaDialog to redisplay
 * its list. The assistant dialog is built once in the constructor with this dialog as its owner,
 * and setEvaluationExpression is the public way to replace the field's text.
 */
package ValleVia;

import Application.CL_Application;
import Application.Model.CL_ValleVia;
import Application.Model.CL_Translations;

import Bean.CL_BeanSpamExclude;

import Constants.CL_Constants;

import ET_OU_NE.CL_AssistantDialog;
import ET_OU_NE.CL_ET_OU_NE;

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
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/* CLASS FOR CREATING AND DISPLAYING AN ADD SPAM EXCLUDE DIALOGUE BOX. */
public class CL_ValleViaAddDialog extends JDialog implements ActionListener, CL_Constants
{	
	private static final long serialVersionUID = -7821497888177722419L;
	
	/**
	 * Owner whose list is refreshed with displayAll() after each successful add.
	 */
	private CL_ValleViaDialog m_ValleViaDialog = null;

	// BUTTONS
	private JButton m_btnAdd = null;
	private JButton m_btnCancel = null;

	// CHECKBOXES
	private JCheckBox m_chkFrom = null;
	private JCheckBox m_chkTo = null;
	private JCheckBox m_chkSubject = null;
	private JCheckBox m_chkContent = null;

	// TEXTFIELDS
	private JTextField m_txtCriteria = null;

	// BUTTON - ASSISTANT
	private JButton m_btnAssistant = null;	
	/**
	 * Created once and reused; it is only given an expression that has already passed controls().
	 */
	private CL_AssistantDialog m_AssistantDlg = null;
	
	/* CREATE THE DIALOG BOX. */
	public CL_ValleViaAddDialog(CL_ValleViaDialog _ValleViaDialog)
	{
		// TITLE
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(45, CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		// Modal, so a caller's setVisible(true) waits until Add or Cancel hides the dialog again.
		setModal(true);

		m_ValleViaDialog = _ValleViaDialog;
		
		// ASSISTANT
		m_AssistantDlg = new CL_AssistantDialog(this);
		
		// PANEL - DATAS - CENTER
		JPanel pnlDatas = new JPanel();
		// The four field checkboxes fill column 0, rows 0 to 3; row 4 holds the label, the
		// criteria field and the assistant button in columns 0, 1 and 2.
		pnlDatas.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 3;
		c.ipady = 3;
		c.gridx = 0;
		c.gridy = 0;		pnlDatas.add(m_chkFrom = CL_AWT.createCheckBox120B(CL_Translations.translateByID(40, CL_Application.m_sLang)), c);
		c.gridx = 0;
		c.gridy = 1;		pnlDatas.add(m_chkTo = CL_AWT.createCheckBox120B(CL_Translations.translateByID(41, CL_Application.m_sLang)), c);
		c.gridx = 0;
		c.gridy = 2;		pnlDatas.add(m_chkSubject = CL_AWT.createCheckBox120B(CL_Translations.translateByID(42, CL_Application.m_sLang)), c);
		c.gridx = 0;
		c.gridy = 3;		pnlDatas.add(m_chkContent = CL_AWT.createCheckBox120B(CL_Translations.translateByID(43, CL_Application.m_sLang)), c);
		c.gridx = 0;
		c.gridy = 4;		pnlDatas.add(CL_AWT.createLabel120B(CL_Translations.translateByID(44, CL_Application.m_sLang)), c);
		c.gridx = 1;
		c.gridy = 4;		pnlDatas.add(m_txtCriteria = CL_AWT.createTextField600B16("ET(OU(TEXT1;TEXT2);NE(TEXT3))"), c);
		c.gridx = 2;
		c.gridy = 4;		pnlDatas.add(m_btnAssistant = CL_AWT.createButton120(this, "ET/OU/NE"), c);		
		getContentPane().add(pnlDatas);

		// PANEL BUTTON - SOUTH
		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnAdd = CL_AWT.createButton120(this, CL_Translations.translateByID(47, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(9, CL_Application.m_sLang)));
		getContentPane().add(pnlButton, BorderLayout.SOUTH);
		
		// The layout is sized here; the dialog stays hidden until its owner shows it.
		pack();
		setVisible(false);
		setResizable(false);
	}
	
	/* COPY EVALUATION EXPRESSION FROM ASSISTANT */
	public void setEvaluationExpression(String _sEvaluationExpression)
	{
		m_txtCriteria.setText(_sEvaluationExpression);
	}

	/* CONTROLS */
	private boolean controls()
	{
		// Colours are reset first, so a mark left by an earlier failed check goes away once the
		// input is corrected.
		boolean bOK = true;		
		m_chkFrom.setForeground(Color.BLACK);
		m_chkTo.setForeground(Color.BLACK);
		m_chkSubject.setForeground(Color.BLACK);
		m_chkContent.setForeground(Color.BLACK);		
		m_txtCriteria.setBackground(Color.WHITE);

		// A rule must target at least one field; with none ticked, all four boxes turn red.
		if (!m_chkFrom.isSelected() && !m_chkTo.isSelected() && !m_chkSubject.isSelected() && !m_chkContent.isSelected())
		{
			m_chkFrom.setForeground(Color.RED);
			m_chkTo.setForeground(Color.RED);
			m_chkSubject.setForeground(Color.RED);
			m_chkContent.setForeground(Color.RED);
			bOK = false;
		}
		// EVALUATION EXPRESSION - CONTROL
		if (m_txtCriteria.getText().equals(""))
		{
			m_txtCriteria.setBackground(Color.RED);
			bOK = false;
		}
		else
		{
			// REFORMULATE ET_OU_NE
			m_txtCriteria.setText(CL_ET_OU_NE.reformulate(m_txtCriteria.getText()));
			
			// CONTROL OF THE EXPRESSION
			if (!CL_ET_OU_NE.controls(m_txtCriteria.getText()))
			{
				m_txtCriteria.setBackground(Color.RED);
				bOK = false;
			}
			
			// RESET TRACE / DEBUG
			CL_ET_OU_NE.resetTraces();
		}
		return bOK;
	}
	
	/* ACTION PERFORMED */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_btnCancel)
		{
			setVisible(false);
		}
		else if (e.getSource() == m_btnAssistant)
		{
			// The assistant is only opened on an expression that is valid and already
			// reformulated.
			if (controls())
			{
				m_AssistantDlg.setEvaluationExpression(m_txtCriteria.getText());
				m_AssistantDlg.setVisible(true);
			}
		}
		else if (e.getSource() == m_btnAdd)
		{
			// DELETE TRAILING ";" THEN TRAILING "|" CHARACTERS
			while (m_txtCriteria.getText().endsWith(";"))
			{
				m_txtCriteria.setText(m_txtCriteria.getText().substring(0, m_txtCriteria.getText().length() - 1));
			}
			while (m_txtCriteria.getText().endsWith("|"))
			{
				m_txtCriteria.setText(m_txtCriteria.getText().substring(0, m_txtCriteria.getText().length() - 1));
			}
			
			if (controls())
			{
				// The four flags are passed in the order From, To, Subject, Content, followed by
				// the checked expression.
				CL_ValleVia.addRecord(new CL_BeanSpamExclude(0, m_chkFrom.isSelected(), m_chkTo.isSelected(), m_chkSubject.isSelected(), m_chkContent.isSelected(), m_txtCriteria.getText(), 0));
				setVisible(false);
				// The dialog is hidden before the owner redisplays its list, which then includes
				// the new record.
				m_ValleViaDialog.displayAll();
			}
		}
	}
}
