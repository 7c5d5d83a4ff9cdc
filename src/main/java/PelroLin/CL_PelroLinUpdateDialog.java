/*
 * A modal dialog that edits one stored rule of CL_PelroLin, a CL_BeanSpamInclude record. The rule
 * holds four flags for the message parts it applies to (From, To, Subject, Content) and an
 * ET/OU/NE criteria expression. setRule must be called before Update, because it loads m_ba, which
 * Update changes and writes back with updateRecordByID before refreshing the parent list. The
 * ET/OU/NE button validates the expression, then opens the assistant dialog with it;
 * setEvaluationExpression lets outside code replace the expression text.
 */
package PelroLin;

import Application.CL_Application;
import Application.Model.CL_PelroLin;
import Application.Model.CL_Translations;

import Bean.CL_BeanSpamInclude;

import Constants.CL_Constants;

import ET_OU_NE.CL_AssistantDialog;
import ET_OU_NE.CL_ET_OU_NE;

import Util.CL_AWT;
import Util.CL_Path;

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

public class CL_PelroLinUpdateDialog extends JDialog implements ActionListener, CL_Constants {

	private static final long serialVersionUID = -7821497888177722419L;

	/**
	 * The parent list dialog, refreshed with displayAll after a successful update.
	 */
	private CL_PelroLinDialog m_PelroLinDialog = null;

	private JButton m_btnUpdate = null;
	private JButton m_btnCancel = null;

	private JCheckBox m_chkFrom = null;
	private JCheckBox m_chkTo = null;
	private JCheckBox m_chkSubject = null;
	private JCheckBox m_chkContent = null;

	private JTextField m_txtCriteria = null;
        
        private JButton m_btnAssistant = null;

        private CL_AssistantDialog m_AssistantDlg = null;

	/**
	 * The record loaded by setRule; Update changes this same object in place.
	 */
	private CL_BeanSpamInclude m_ba = null;

	public CL_PelroLinUpdateDialog(CL_PelroLinDialog _PelroLinDialog) {
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(50,CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif"));
		setModal(true);
		
		m_PelroLinDialog = _PelroLinDialog;

        // Created once with this dialog and reused for every opening.
        m_AssistantDlg = new CL_AssistantDialog(this);
                
		JPanel pnlDatas = new JPanel();
		pnlDatas.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 3;
		c.ipady = 3;

		c.gridx = 0;
		c.gridy = 0;
		pnlDatas.add(m_chkFrom = CL_AWT.createCheckBox120B(CL_Translations.translateByID(40,CL_Application.m_sLang)), c);
		
		c.gridx = 0;
		c.gridy = 1;
		pnlDatas.add(m_chkTo = CL_AWT.createCheckBox120B(CL_Translations.translateByID(41,CL_Application.m_sLang)), c);
		
		c.gridx = 0;
		c.gridy = 2;
		pnlDatas.add(m_chkSubject = CL_AWT.createCheckBox120B(CL_Translations.translateByID(42,CL_Application.m_sLang)), c);
		
		c.gridx = 0;
		c.gridy = 3;
		pnlDatas.add(m_chkContent = CL_AWT.createCheckBox120B(CL_Translations.translateByID(43,CL_Application.m_sLang)), c);
		
		c.gridx = 0;
		c.gridy = 4;
		pnlDatas.add(CL_AWT.createLabel120B(CL_Translations.translateByID(44,CL_Application.m_sLang)), c);

		c.gridx = 1;
		c.gridy = 4;
                // The initial text shows the expression syntax: operators wrap their arguments in
                // parentheses, separated by ';'.
                pnlDatas.add(m_txtCriteria = CL_AWT.createTextField600B16("ET(OU(TEXT1;TEXT2);NE(TEXT3))"), c);
                
                c.gridx = 2;
		c.gridy = 4;
                pnlDatas.add(m_btnAssistant = CL_AWT.createButton120(this,"ET/OU/NE"), c);

		getContentPane().add(pnlDatas);

		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnUpdate = CL_AWT.createButton120(this, CL_Translations.translateByID(48,CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(9,CL_Application.m_sLang)));

		getContentPane().add(pnlButton,"South");

		pack();
		setVisible(false);
		setResizable(false);
	}

	public void setRule(int _iRule) {
		// Replaces all widget values with the stored rule, discarding edits from an earlier
		// cancelled opening.
		m_ba = CL_PelroLin.selectRecordByID(_iRule);
		m_chkFrom.setSelected(m_ba.getIsFrom());
		m_chkTo.setSelected(m_ba.getIsTo());
		m_chkSubject.setSelected(m_ba.getIsSubject());
		m_chkContent.setSelected(m_ba.getIsContent());
		m_txtCriteria.setText(m_ba.getCriteria());
	}

	/*
	 * Controls if all fields are filled.
	 */
	private boolean controls () {
		boolean bOK = true;

		// Colours are reset on every check, so fields marked red earlier return to normal once
		// corrected.
		m_chkFrom.setForeground(Color.BLACK);
		m_chkTo.setForeground(Color.BLACK);
		m_chkSubject.setForeground(Color.BLACK);
		m_chkContent.setForeground(Color.BLACK);

		m_txtCriteria.setBackground(Color.WHITE);

		// At least one of the four parts must be ticked; otherwise all four turn red.
		if (!m_chkFrom.isSelected() && !m_chkTo.isSelected() && !m_chkSubject.isSelected() && !m_chkContent.isSelected()) {
			m_chkFrom.setForeground(Color.RED);
			m_chkTo.setForeground(Color.RED);
			m_chkSubject.setForeground(Color.RED);
			m_chkContent.setForeground(Color.RED);
			bOK = false;
		}
		// Empty text is marked red and is neither reformulated nor checked.
		if (m_txtCriteria.getText().equals("")) {
			m_txtCriteria.setBackground(Color.RED);
			bOK = false;
		}
                else {
                    // The field is overwritten with the reformulated expression, so even the
                    // assistant button can change the visible text before the syntax check runs.
                    m_txtCriteria.setText(CL_ET_OU_NE.reformulate(m_txtCriteria.getText()));
                    if (!CL_ET_OU_NE.controls(m_txtCriteria.getText())) {
                        m_txtCriteria.setBackground(Color.RED);
			bOK = false;
                    }
                    // Called after every non-empty check, whether it passed or failed.
                    CL_ET_OU_NE.resetTraces();
                }
		
		return bOK;
	}

        public void setEvaluationExpression(String _sEvaluationExpression) {
            m_txtCriteria.setText(_sEvaluationExpression);
        }

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_btnCancel) {
			setVisible(false);
		}
                else if (e.getSource() == m_btnAssistant) {
                    // The assistant opens only when both checks pass, and it receives the
                    // reformulated text.
                    if (controls()) {
                        m_AssistantDlg.setEvaluationExpression(m_txtCriteria.getText());
                        m_AssistantDlg.setVisible(true);
                    }
                }
		else if (e.getSource() == m_btnUpdate) {
                        // Trailing ';' are removed first, then trailing '|'. For example,
                        // "ET(A;B);;" becomes "ET(A;B)" and "X|;" becomes "X". But "X;|" becomes
                        // "X;", because the ';' loop stops at the '|'.
                        while (m_txtCriteria.getText().endsWith(";")) {
                            m_txtCriteria.setText(m_txtCriteria.getText().substring(0, m_txtCriteria.getText().length()-1));
                        }
                        while (m_txtCriteria.getText().endsWith("|")) {
                            m_txtCriteria.setText(m_txtCriteria.getText().substring(0, m_txtCriteria.getText().length()-1));
                        }			
			// On failure the dialog stays open with the faulty fields in red, and nothing is
			// saved.
			if (controls()) {
				m_ba.setIsFrom(m_chkFrom.isSelected());
				m_ba.setIsTo(m_chkTo.isSelected());
				m_ba.setIsSubject(m_chkSubject.isSelected());
				m_ba.setIsContent(m_chkContent.isSelected());
				m_ba.setCriteria(m_txtCriteria.getText());
				// The record is written before the dialog is hidden and the parent list is
				// reloaded, so the list shows the new values.
				CL_PelroLin.updateRecordByID(m_ba);

				setVisible(false);
				m_PelroLinDialog.displayAll();
			}
		}
	}
}
