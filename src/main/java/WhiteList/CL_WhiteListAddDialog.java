/*
 * Modal dialog for entering a new white-list criteria expression and storing it. The constructor
 * builds a row with a label, a text field pre-filled with a sample expression and an assistant
 * button, plus Add and Cancel buttons, all wired to this dialog's actionPerformed; the dialog
 * stays hidden until the caller shows it. On Add, the text is checked for being empty or already
 * stored, saved through CL_WhiteList, the dialog hidden and the owning CL_WhiteListDialog asked to
 * redisplay its list. The assistant button hands the same checked text to a CL_AssistantDialog
 * created once per instance.
 */
package WhiteList;

import Application.CL_Application;
import Application.Model.CL_Translations;
import Application.Model.CL_WhiteList;

import Bean.CL_BeanWhiteList;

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

//==============================================================================
/** CL_WhiteListAddDialog
 * Screen used to add a white list record.
 * 
 */
//==============================================================================
public class CL_WhiteListAddDialog extends JDialog
implements  ActionListener, CL_Constants {
	/** Instance variable ---------------------------------------------------*/
	private static final long serialVersionUID = -7821497888177722419L;

	/** Dialog whiteListDlg. */
	private CL_WhiteListDialog m_WhiteListDlg = null;
	
	/** Dialog assistantDialog. */
	private CL_AssistantDialog m_AssistantDlg = null;
	
	/** Button btnAdd. */
	private JButton m_btnAdd = null;
	
	/** Button btnCancel. */
	private JButton m_btnCancel = null;
	
	/** TextField txtCriteria. */
	private JTextField m_txtCriteria = null;
	
	/** Button btnAssistant. */
	private JButton m_btnAssistant = null;
	
	/** Constructors --------------------------------------------------------*/
	/**
	 * Empty dialog pops up when the Admin tries to add a new white list record.
	 */
	public CL_WhiteListAddDialog(CL_WhiteListDialog _WhiteListDlg) {
		
		// super() creates the dialog without an owner window; setModal(true) below still blocks
		// input to the rest of the application while it is shown.
		super();
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(141, CL_Application.m_sLang));
		setIconImage(
			Toolkit.getDefaultToolkit().getImage(
				CL_Path.getDefault() + "Images/splashimage.gif"));
		setModal(true);
		
		// Pointers
		m_WhiteListDlg = _WhiteListDlg;
		
		// Dlg
		m_AssistantDlg = new CL_AssistantDialog(this);
		
		// Label Txt
		JPanel  pnlCenter = new JPanel();
		pnlCenter.setLayout(new GridBagLayout());
		
		// One row of three cells: NONE keeps each component at its preferred size, WEST aligns it
		// to the left of its cell, and each gets 3 pixels of internal padding.
		GridBagConstraints c = new GridBagConstraints();
		c.fill	= GridBagConstraints.NONE;
		c.anchor= GridBagConstraints.WEST;
		c.ipadx	= 3;
		c.ipady	= 3;
		
		c.gridx	= 0;
		c.gridy	= 0;
		pnlCenter.add(CL_AWT.createLabel120(CL_Translations.translateByID(44, CL_Application.m_sLang)), c);
		
		c.gridx	= 1;
		c.gridy	= 0;
		// The field is kept in m_txtCriteria because controls, actionPerformed and
		// setEvaluationExpression all use it; it starts with a sample expression, so the empty
		// check fails only after the user clears it.
		pnlCenter.add(m_txtCriteria = CL_AWT.createTextField600B16("ET(OU(TEXT1;TEXT2);NE(TEXT3))"), c);
		
		c.gridx	= 2;
		c.gridy	= 0;
		// The assistant, Add and Cancel buttons all report to this dialog, and actionPerformed
		// tells them apart by comparing the event source with these fields.
		pnlCenter.add(m_btnAssistant = CL_AWT.createButton120(this, "ET/OU/NE"), c);
		
		getContentPane().add(pnlCenter);
		
		// Buttons
		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnAdd    = CL_AWT.createButton120(this, CL_Translations.translateByID(47, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(9, CL_Application.m_sLang)));
		getContentPane().add(pnlButton, BorderLayout.SOUTH);
		
		// Pack / Visible / Resizable
		pack();
		// pack sizes the dialog while it stays hidden; the owner must call setVisible(true), and
		// that call blocks until the dialog is hidden again because it is modal.
		setVisible(false);
		setResizable(false);
		
		
	} // Constructor
	
	/** Public methods ------------------------------------------------------*/
	/** setEvaluationExpression(String) *//**
	 * Sets the evaluation expression.
	 * @param _sEvaluationExpression: the evaluation expression.
	 */
	public void setEvaluationExpression(String _sEvaluationExpression) {
		
		// Replaces the whole field text; the next Add or assistant click runs the checks on it
		// again.
		m_txtCriteria.setText(_sEvaluationExpression);
		
	} // setEvaluationExpression
	
	/** Private methods -----------------------------------------------------*/

    /** controls: checks the criteria, marking the field red when invalid */
    private boolean controls() {
    	
        boolean bOK = true;
        
        // Resetting to white first clears a red mark left by an earlier failed check, so only the
        // current failure shows.
        m_txtCriteria.setBackground(Color.WHITE);

        // Only an exactly empty string fails here; a text made of spaces goes on to the duplicate
        // lookup.
        if (m_txtCriteria.getText().equals("")) { // Empty Criteria
        	
            m_txtCriteria.setBackground(Color.RED);
            bOK = false;
            
        } else if (CL_WhiteList.existsByCriteria(m_txtCriteria.getText())) { // Criteria already exists
        	
            // A criteria that existsByCriteria reports as already stored is marked the same way,
            // so it is not added a second time from this dialog.
            m_txtCriteria.setBackground(Color.RED);
            bOK = false;
            
        }
        
        return(bOK);
        
    } // controls
	
	/** Events --------------------------------------------------------------*/
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		if (e.getSource() == m_btnCancel) {
			
			// Cancel only hides the dialog; the typed text stays and reappears if this instance is
			// shown again.
			setVisible(false);
			
		} else if (e.getSource() == m_btnAdd) {
			
			// When a check fails nothing is saved and the dialog stays open with the field marked
			// red.
			if (controls()) {
				// Insert the criteria
				CL_WhiteList.addRecord(new CL_BeanWhiteList(0, m_txtCriteria.getText()));
				// The record is stored with id 0 and the field text, then the dialog is hidden
				// before the parent list is redisplayed.
				setVisible(false);
				
				// Refresh
				m_WhiteListDlg.displayAll();
			}
			
		} else if (e.getSource() == m_btnAssistant) {
			// The assistant opens only for text that passes the same checks, so an empty or
			// already stored criteria cannot be passed to it.
			if (controls()) {
				m_AssistantDlg.setEvaluationExpression(m_txtCriteria.getText());
				m_AssistantDlg.setVisible(true);
			}
			
		}
		
	} // actionPerformed

} // CL_WhiteListAddDialog
//==============================================================================
