/*
 * Modal helper for composing ET/OU/NE criteria for another dialog. The owner loads the current
 * text with setEvaluationExpression before showing it, and the operator buttons edit that text in
 * place. OK normalizes it with CL_ET_OU_NE.reformulate and marks it red if CL_ET_OU_NE.controls
 * rejects it; otherwise it pushes the text back to the owner and hides. The owner is typed only as
 * JDialog and reached by reflection, so any dialog class with a public
 * setEvaluationExpression(String) can use it.
 */
package ET_OU_NE;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
 * Editor of an ET/OU/NE criteria: ET, OU, NE wrap the selected text (or the whole text);
 * OK checks the expression and copies it back into the owner's setEvaluationExpression(String).
 */
public class CL_AssistantDialog extends JDialog implements ActionListener, CL_Constants {

	private static final long serialVersionUID = 4127780893522311046L;

	/**
	 * Target of the reflective write-back in actionPerformed.
	 */
	private JDialog m_owner = null;

	private JTextField m_txtExpression = null;

	private JButton m_btnET = null;
	private JButton m_btnOU = null;
	private JButton m_btnNE = null;
	private JButton m_btnOK = null;
	private JButton m_btnCancel = null;

	/**
	 * Modal to its owner, so the owner's event handler waits until OK or Cancel hides it.
	 */
	public CL_AssistantDialog(JDialog _owner) {
		super(_owner, true);
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle("ET/OU/NE");
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif"));

		m_owner = _owner;

		JPanel pnlDatas = new JPanel();
		pnlDatas.add(m_txtExpression = CL_AWT.createTextField600B16(""));
		getContentPane().add(pnlDatas, BorderLayout.NORTH);

		JPanel pnlOperators = new JPanel();
		pnlOperators.add(m_btnET = CL_AWT.createButton120(this, "ET"));
		pnlOperators.add(m_btnOU = CL_AWT.createButton120(this, "OU"));
		pnlOperators.add(m_btnNE = CL_AWT.createButton120(this, "NE"));
		getContentPane().add(pnlOperators, BorderLayout.CENTER);

		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnOK = CL_AWT.createButton120(this, CL_Translations.translateByID(48, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(9, CL_Application.m_sLang)));
		getContentPane().add(pnlButton, BorderLayout.SOUTH);

		pack();
		setLocationRelativeTo(null);
		setVisible(false);
		setResizable(false);
	}

	public void setEvaluationExpression(String _sEvaluationExpression) {
		m_txtExpression.setText(_sEvaluationExpression);
		// Clears the red mark a rejected OK may have left.
		m_txtExpression.setBackground(Color.WHITE);
	}

	/* WRAP THE SELECTED TEXT (OR THE WHOLE TEXT) IN _sOperator(...) */
	private void wrap(String _sOperator) {
		String s = m_txtExpression.getText();
		int iStart = m_txtExpression.getSelectionStart();
		int iEnd = m_txtExpression.getSelectionEnd();
		// With no selection the whole text is wrapped: "A;B" with ET gives "ET(A;B)", while
		// selecting "B;C" in "A;B;C" with OU gives "A;OU(B;C)".
		if (iStart == iEnd) {
			iStart = 0;
			iEnd = s.length();
		}
		m_txtExpression.setText(s.substring(0, iStart) + _sOperator + "(" + s.substring(iStart, iEnd) + ")" + s.substring(iEnd));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_btnCancel) {
			setVisible(false);
		}
		else if (e.getSource() == m_btnET || e.getSource() == m_btnOU || e.getSource() == m_btnNE) {
			// The button caption is used as the operator name, so the captions must stay ET, OU
			// and NE.
			wrap(((JButton)e.getSource()).getText());
		}
		else if (e.getSource() == m_btnOK) {
			m_txtExpression.setText(CL_ET_OU_NE.reformulate(m_txtExpression.getText()));
			boolean bOK = CL_ET_OU_NE.controls(m_txtExpression.getText());
			CL_ET_OU_NE.resetTraces();
			// The dialog stays open with the normalized text shown so it can be corrected.
			if (!bOK) {
				m_txtExpression.setBackground(Color.RED);
				return;
			}
			try {
				// getMethod finds only public methods; if the owner has none, the stack trace is
				// printed and the dialog still closes without updating the owner.
				m_owner.getClass().getMethod("setEvaluationExpression", String.class).invoke(m_owner, m_txtExpression.getText());
			}
			catch (ReflectiveOperationException ex) {
				ex.printStackTrace();
			}
			setVisible(false);
		}
	}
}
