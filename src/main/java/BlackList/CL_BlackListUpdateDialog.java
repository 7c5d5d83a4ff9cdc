/*
 * Edits the criteria expression of one existing blacklist rule in a modal dialog. The caller loads
 * a rule through setRule, which reads the record and fills the text field. Update checks the text
 * with controls, writes it back by ID, hides the dialog and asks the owning list dialog to show
 * every rule again. The assistant button runs the same check and hands the current text to a
 * helper dialog created once in the constructor. The record held in m_ba is used both by the check
 * and by saving, so setRule must run before either button is pressed.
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

public class CL_BlackListUpdateDialog extends JDialog implements ActionListener, CL_Constants {
	private static final long serialVersionUID = -7821497888177722419L;
	/**
	 * Owning list dialog, told to redisplay its rules after a successful update.
	 */
	private CL_BlackListDialog m_BlackListDlg = null;
	private CL_AssistantDialog m_AssistantDlg = null;
	/**
	 * Record loaded by setRule; its criteria are the baseline for the duplicate check, and it is
	 * the object written back.
	 */
	private CL_BeanBlackList m_ba = null;
	private JButton m_btnUpdate = null, m_btnCancel = null;
	private JTextField m_txtCriteria = null;
	private JButton m_btnAssistant = null;	
	
	public CL_BlackListUpdateDialog(CL_BlackListDialog _BlackListDlg) {
		setFont( FONT_ARIAL_PLAIN_13 ); 
	    setTitle( CL_Translations.translateByID( 142, CL_Application.m_sLang ) );
	    setIconImage( Toolkit.getDefaultToolkit().getImage( CL_Path.getDefault() + "Images/splashimage.gif" ) );
		// Modal, so showing this dialog blocks the caller until it is hidden again.
		setModal( true );

		m_BlackListDlg = _BlackListDlg;
		m_AssistantDlg = new CL_AssistantDialog( this );

		JPanel pnlCenter = new JPanel();
		pnlCenter.setLayout( new GridBagLayout() ); 
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 3;
		c.ipady = 3;
		c.gridx = 0;
		c.gridy = 0;
		pnlCenter.add( CL_AWT.createLabel120B( CL_Translations.translateByID( 44, CL_Application.m_sLang ) ), c );
		c.gridx = 1;
		c.gridy = 0;
		// The initial text shows the nested expression syntax as a sample; setRule overwrites it.
		pnlCenter.add( m_txtCriteria = CL_AWT.createTextField600B16( "ET(OU(TEXT1;TEXT2);NE(TEXT3))" ), c );
		c.gridx = 2;
		c.gridy = 0;
		pnlCenter.add( m_btnAssistant = CL_AWT.createButton120( this, "ET/OU/NE" ), c );
		getContentPane().add( pnlCenter );

		JPanel pnlButton = new JPanel();
		pnlButton.add( m_btnUpdate = CL_AWT.createButton120( this, CL_Translations.translateByID( 48, CL_Application.m_sLang ) ) );
		pnlButton.add( m_btnCancel = CL_AWT.createButton120( this, CL_Translations.translateByID( 9, CL_Application.m_sLang ) ) );
		getContentPane().add( pnlButton, BorderLayout.SOUTH );
		pack();
		setVisible( false );
		setResizable( false );
	}

	
	/* *************************************************** 
	 *                    
	 *              PUBLIC METHODS  
	 *                    
	 * *************************************************** */
	
	public void setRule( int _iRule ) {
		// There is no null check here, so the ID must match a stored record.
		m_ba = CL_BlackList.selectRecordByID( _iRule );
	    m_txtCriteria.setText( m_ba.getCriteria() );
	}
	
	
	/* *************************************************** 
	 *                    
	 *              PRIVATE METHODS  
	 *                    
	 * *************************************************** */
	
	private boolean controls() {
	    boolean bOK = true;
	    // Set back to white first, so a field marked red by an earlier failed check clears once
	    // the text passes.
	    m_txtCriteria.setBackground( Color.WHITE );
	    if( m_txtCriteria.getText().equals( "" ) ) {
	      m_txtCriteria.setBackground( Color.RED );
	      bOK = false;
	    } else if( !m_txtCriteria.getText().equals( m_ba.getCriteria() ) && CL_BlackList.existsByCriteria( m_txtCriteria.getText() ) ) {
	      // The duplicate lookup runs only when the text differs from the loaded criteria. Saving
	      // a rule unchanged therefore passes even though its own record matches, while changing
	      // it to text that another rule already holds fails and marks the field red.
	      m_txtCriteria.setBackground( Color.RED );
	      bOK = false;
	    }
	    return bOK;
	}
	
	
	/* *************************************************** 
	 *                    
	 *              PUBLIC METHODS  
	 *                    
	 * *************************************************** */
	
	public void setEvaluationExpression( String _sEvaluationExpression ) {
		m_txtCriteria.setText( _sEvaluationExpression );
	}


	
	/* *************************************************** 
	 *                    
	 *              EVENTS  
	 *                    
	 * *************************************************** */
	
	@Override
	public void actionPerformed( ActionEvent e ) {
		if( e.getSource() == m_btnCancel ) {
			setVisible( false );
		} else if( e.getSource() == m_btnUpdate ) {
			if( controls() ) {
				// The new text goes onto the loaded record before the update, so the stored row
				// with that ID receives it.
				m_ba.setCriteria( m_txtCriteria.getText() );
				CL_BlackList.updateRecordByID( m_ba );
				setVisible( false );
				// The list is refreshed only after a successful save, so it shows the new
				// criteria.
				m_BlackListDlg.displayAll();
			}
		}
		else if( e.getSource() == m_btnAssistant ) {
			if( controls() ) {
				// The assistant receives the expression before it is shown, so it opens on the
				// current text.
				m_AssistantDlg.setEvaluationExpression( m_txtCriteria.getText() );
				m_AssistantDlg.setVisible( true );
			}
		}
	}
}
