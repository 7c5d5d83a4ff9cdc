/*
 * Builds a modal two-tab form for a new email redirection rule. The first tab holds the match
 * options, either a text criteria expression or an IA condition, and the destination addresses;
 * the second holds an optional IA action with subject, prompt and data. The Add button runs
 * controls(), which clears all error colors and then marks each invalid field in red. When the
 * form passes, Add strips trailing separators from the criteria, stores a new record through
 * CL_RedirectionsEmails, hides the dialog and asks the parent dialog to redisplay its entries. The
 * two default buttons save the current condition or prompt text under the CL_IA keys that the
 * constructor reads to prefill those areas.
 */
package SoldaTia;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_IA;
import Application.Model.CL_RedirectionsEmails;
import Application.Model.CL_Translations;

import Bean.CL_BeanRedirectionEmail;

import Constants.CL_Constants;

import ET_OU_NE.CL_AssistantDialog;
import ET_OU_NE.CL_ET_OU_NE;

import Util.CL_AWT;
import Util.CL_Path;
import Util.CL_Validate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
* New Redirection
*
*/
@SuppressWarnings("serial")
public class CL_SoldaTiaAddDialog extends JDialog implements ActionListener, CL_Constants
	{
	/**
	 * Serial Version UID variable.
	 */
	private static final long	serialVersionUID		= -7821497888177722419L;
	
	/**
	 * Parent list dialog; its displayAll is called after a record is added so the new entry is
	 * shown.
	 */
	private CL_SoldaTiaDialog m_RedirectionsDialog = null;
	/**
	 * Built once with this dialog as owner and reused on every assistant click; it receives the
	 * current criteria text before it is shown.
	 */
	private CL_AssistantDialog	m_AssistantDlg			= null;
	/**
	 * Used here only to reach the shared IA options dialog.
	 */
	private CL_Controller		m_controller			= null;
	
	private JButton				m_btnAdd				= null;
	private JButton				m_btnCancel				= null;
	/**
	 * These four match checkboxes and m_chkConditionIA form the group of which controls requires
	 * at least one to be selected.
	 */
	private JCheckBox			m_chkFrom				= null;
	private JCheckBox			m_chkTo					= null;
	private JCheckBox			m_chkSubject			= null;
	private JCheckBox			m_chkContent			= null;
	private JCheckBox			m_chkConditionIA		= null;
	private JTextField			m_txtCriteria			= null;
	private JTextField 			m_txtEmail				= null;
	/**
	 * Controls the IA action tab: the subject, prompt and data fields are enabled only while this
	 * box is selected.
	 */
	private JCheckBox			m_chkActiv				= null;
	private JTextField			m_txtSubjectIA			= null;
	private JTextArea			m_taaData				= null;
	private JTextArea			m_taaIA					= null;
	private JTextArea			m_taaConditionIA		= null;
	private JTextField			m_txtResponseIA			= null;
	private JButton				m_btnAssistant			= null;
	private JButton				m_btnIA					= null;
	private JButton				m_btnDefault1			= null;
	private JButton				m_btnDefault2			= null;
	
	/**
	 * Constructor.
	 * 
	 * @param _controller,
	 *            the controller
	 * @param _redirectionsDialog,
	 *            the redirections dialog
	 */
	public CL_SoldaTiaAddDialog(	CL_Controller _controller,
						final CL_SoldaTiaDialog _redirectionsDialog )
		{
		super();
		
		this.setFont( CL_Constants.FONT_ARIAL_PLAIN_13 );
		this.setTitle( CL_Translations.translateByID( 61, CL_Application.m_sLang ));
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif" ));
		// Because the dialog is modal, a caller's setVisible(true) blocks until Add or Cancel
		// hides it again.
		this.setModal(true);
		
		m_controller = _controller;
		m_RedirectionsDialog = _redirectionsDialog;
		m_AssistantDlg = new CL_AssistantDialog( this );
		
		JPanel pnlCenter = new JPanel();
		pnlCenter.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 3;
		c.ipady = 3;
		
		c.gridx = 0; c.gridy = 0;
		pnlCenter.add( m_chkFrom = CL_AWT.createCheckBox400B(CL_Translations.translateByID( 40, CL_Application.m_sLang ) + " (%FROM%)"), c );
		
		c.gridx = 0; c.gridy = 1;
		pnlCenter.add( m_chkTo = CL_AWT.createCheckBox400B(CL_Translations.translateByID( 41, CL_Application.m_sLang ) + " (%TO%)"), c );
		
		c.gridx = 0; c.gridy = 2;
		pnlCenter.add( m_chkSubject = CL_AWT.createCheckBox400B(CL_Translations.translateByID( 42, CL_Application.m_sLang ) + " (%SUBJECT%)"), c );
		
		c.gridx = 0; c.gridy = 3;
		pnlCenter.add( m_chkContent = CL_AWT.createCheckBox400B(CL_Translations.translateByID( 43, CL_Application.m_sLang ) + " (%CONTENT%)"), c );
		
		c.gridx = 0; c.gridy = 4;
		pnlCenter.add( CL_AWT.createLabel120B( CL_Translations.translateByID( 44, CL_Application.m_sLang ) ), c );
		
		c.gridx = 0; c.gridy = 5;
		// The criteria field starts with a sample expression showing the nested ET/OU/NE form,
		// with ';' between operands.
		pnlCenter.add( m_txtCriteria = CL_AWT.createTextField600B16( "ET(OU(TEXT1;TEXT2);NE(TEXT3))" ), c );
		
		c.gridx = 1; c.gridy = 5;
		pnlCenter.add( m_btnAssistant = CL_AWT.createButton120(this, "ET/OU/NE" ),  c );

		c.gridx = 0; c.gridy = 6;
		pnlCenter.add( new JLabel( " " ), c );
		
		c.gridx = 0; c.gridy = 7;
		pnlCenter.add( m_chkConditionIA = CL_AWT.createCheckBox400B(CL_Translations.translateByID( 130, CL_Application.m_sLang )), c );
		
		c.gridx = 0; c.gridy = 8;
		m_taaConditionIA = new JTextArea();
		JScrollPane scrConditionIA = new JScrollPane( m_taaConditionIA );
		scrConditionIA.setPreferredSize(new Dimension( 600, 60 ));
		m_taaConditionIA.setFont( FONT_ARIAL_PLAIN_13 );
		m_taaConditionIA.setLineWrap( true );
		pnlCenter.add( scrConditionIA, c );
		// The condition is prefilled from the stored IA_CONDITION_DEFAULT value; m_btnDefault1
		// next to it writes back to the same key.
		m_taaConditionIA.setText( CL_IA.get("IA_CONDITION_DEFAULT") );
		
		c.gridx = 1; c.gridy = 8;
		pnlCenter.add( m_btnDefault1 = CL_AWT.createButton32x32(this, new ImageIcon( CL_Path.getDefault() + "Images/default.png" )), c );
		
		c.gridx = 0; c.gridy = 9;
		JPanel pnlConditionIA = new JPanel();
		pnlConditionIA.add( CL_AWT.createLabel200B(CL_Translations.translateByID( 128, CL_Application.m_sLang )), c );
		pnlConditionIA.add( m_txtResponseIA = CL_AWT.createTextField200(), c );
		pnlCenter.add( pnlConditionIA, c );
		// The expected IA response starts as "YES"; controls rejects it only when it is empty and
		// the IA condition box is checked.
		m_txtResponseIA.setText("YES");
		
		c.gridx = 0; c.gridy = 10;
		pnlCenter.add( new JLabel( " " ), c );
		
		c.gridx = 0; c.gridy = 11;
		pnlCenter.add( CL_AWT.createLabel120( CL_Translations.translateByID( 59, CL_Application.m_sLang ) + " (;)"  ), c );
		
		c.gridx = 0; c.gridy = 12;
		// Addresses are separated by ';', as the label says; controls splits on that character and
		// validates each part.
		pnlCenter.add( m_txtEmail = CL_AWT.createTextField600("@;@"), c );
		
		JPanel pnlActionIA = new JPanel();
		pnlActionIA.setLayout(new GridBagLayout());
		GridBagConstraints ci = new GridBagConstraints();
		ci.fill = GridBagConstraints.NONE;
		ci.anchor = GridBagConstraints.WEST;
		ci.ipadx = 3;
		ci.ipady = 3;
		
		ci.gridx = 0; ci.gridy = 0;
		pnlActionIA.add( m_chkActiv = 
				CL_AWT.createCheckBox(CL_Translations.translateByID( 115, CL_Application.m_sLang )), ci );
		// Keeps the three IA action fields enabled in step with the checkbox whenever its state
		// changes.
		m_chkActiv.addItemListener( 
				new ItemListener()
					{
					public void itemStateChanged( ItemEvent e )
						{
						m_txtSubjectIA.setEnabled( m_chkActiv.isSelected() );
						m_taaIA.setEnabled( m_chkActiv.isSelected() );
						m_taaData.setEnabled( m_chkActiv.isSelected() );
						}
					});
		
		
		ci.gridx = 0; ci.gridy = 1;
		pnlActionIA.add( CL_AWT.createLabel120( CL_Translations.translateByID( 72, CL_Application.m_sLang ) ), ci );
		
		ci.gridx = 0; ci.gridy = 2;
		m_txtSubjectIA = CL_AWT.createTextField600();
		pnlActionIA.add( m_txtSubjectIA, ci );
		
		ci.gridx = 0; ci.gridy = 3;
		pnlActionIA.add( CL_AWT.createLabel120( CL_Translations.translateByID( 114, CL_Application.m_sLang ) + " (IA)" ), ci );
		
		ci.gridx = 0; ci.gridy = 4;
		m_taaIA = new JTextArea();
		JScrollPane scrIA = new JScrollPane( m_taaIA );
		scrIA.setPreferredSize(new Dimension( 600, 60 ));
		m_taaIA.setFont( FONT_ARIAL_PLAIN_13 );
		m_taaIA.setLineWrap( true );
		pnlActionIA.add( scrIA, ci );
		m_taaIA.setText( CL_IA.get("IA_REDIRECTION_DEFAULT") );
		
		ci.gridx = 1; ci.gridy = 4;
		pnlActionIA.add( m_btnDefault2 = CL_AWT.createButton32x32(this, new ImageIcon( CL_Path.getDefault() + "Images/default.png" )), ci );
		
		ci.gridx = 0; ci.gridy = 5;
		pnlActionIA.add( CL_AWT.createLabel120( "%DATA%" ), ci );
		
		ci.gridx = 0; ci.gridy = 6;
		m_taaData = new JTextArea();
		JScrollPane scrData = new JScrollPane( m_taaData );
		scrData.setPreferredSize(new Dimension( 600, 275 ));
		m_taaData.setFont( FONT_ARIAL_PLAIN_13 );
		m_taaData.setLineWrap( true );
		pnlActionIA.add( scrData, ci );
		
		JTabbedPane tab = new JTabbedPane();
		tab.addTab( CL_Translations.translateByID( 119, CL_Application.m_sLang ), pnlCenter );
		tab.addTab( CL_Translations.translateByID( 114, CL_Application.m_sLang ) + " (IA)", pnlActionIA );
		
		this.getContentPane().add(tab);
		
		JPanel pnlButton = new JPanel();
		pnlButton.add( m_btnAdd = 
				CL_AWT.createButton200(this, CL_Translations.translateByID( 47, CL_Application.m_sLang )));
		pnlButton.add( m_btnCancel = 
				CL_AWT.createButton200(this, CL_Translations.translateByID( 9, CL_Application.m_sLang )));
		pnlButton.add( m_btnIA = 
				CL_AWT.createButton32x32(this, new ImageIcon( CL_Path.getDefault() + "Images/options.png" )));	
		this.getContentPane().add( pnlButton, BorderLayout.SOUTH );
		
		// The listener fires only on state changes, so the starting enabled state is set here from
		// the checkbox's current value.
		m_txtSubjectIA.setEnabled( m_chkActiv.isSelected() );
		m_taaIA.setEnabled( m_chkActiv.isSelected() );
		m_taaData.setEnabled( m_chkActiv.isSelected() );
		
		this.pack();
		// The dialog is built hidden, and the caller decides when to show it.
		this.setVisible( false );
		this.setResizable( false );
	}
	
	/**
	 * Controles.
	 * 
	 * @return true if all is ok.
	 */
	private boolean controls()
		{
		// Every check runs even after one fails, so all bad fields are marked in a single pass.
		// Colors are reset first, so a field fixed since the last attempt loses its red.
		boolean bOK = true;
		m_chkFrom.setForeground( Color.BLACK );
		m_chkTo.setForeground( Color.BLACK );
		m_chkSubject.setForeground( Color.BLACK );
		m_chkContent.setForeground( Color.BLACK );
		m_chkConditionIA.setForeground( Color.BLACK );
		m_txtCriteria.setBackground( Color.WHITE );
		m_txtEmail.setBackground( Color.WHITE );
		m_txtSubjectIA.setBackground( Color.WHITE );
		m_taaIA.setBackground( Color.WHITE );
		m_taaConditionIA.setBackground( Color.WHITE );
		m_txtResponseIA.setBackground( Color.WHITE );
		// Fails when none of the five match options is checked, and turns all five labels red.
		if( !m_chkFrom.isSelected()
			&& !m_chkTo.isSelected()
			&& !m_chkSubject.isSelected()
			&& !m_chkContent.isSelected()
			&& !m_chkConditionIA.isSelected() )
			{
			m_chkFrom.setForeground( Color.RED );
			m_chkTo.setForeground( Color.RED );
			m_chkSubject.setForeground( Color.RED );
			m_chkContent.setForeground( Color.RED );
			m_chkConditionIA.setForeground( Color.RED );
			bOK = false;
			}
		// Checking the IA condition skips criteria validation entirely; only a non-empty condition
		// and a non-empty expected response are then required.
		if( m_chkConditionIA.isSelected() )
			{
			if( m_taaConditionIA.getText().equals(""))
				{
				m_taaConditionIA.setBackground( Color.RED );
				bOK = false;
				}
			if( m_txtResponseIA.getText().equals(""))
				{
				m_txtResponseIA.setBackground( Color.RED );
				bOK = false;
				}
			}
		else
			{
			if( m_txtCriteria.getText().equals(""))
				{
				m_txtCriteria.setBackground( Color.RED );
				bOK = false;
				}
			else
				{
				// The field is overwritten with the reformulated expression before it is checked,
				// so the reformulated form is what the user sees and what Add saves; resetTraces
				// runs after every check, whether it passes or not.
				m_txtCriteria.setText( CL_ET_OU_NE.reformulate( m_txtCriteria.getText()));
				if( !CL_ET_OU_NE.controls( m_txtCriteria.getText()))
					{
					m_txtCriteria.setBackground( Color.RED );
					bOK = false;
					}
				CL_ET_OU_NE.resetTraces();
				}
			}
		if( !m_txtEmail.getText().equals(""))
			{
			String[] sEmails = m_txtEmail.getText().split(";");
			for( int i = 0; i < sEmails.length; i++ )
				if( !CL_Validate.isEmailValid( sEmails[i] ) )
					{
					m_txtEmail.setBackground( Color.RED );
					bOK = false;
					}
			}
		else
			{
			// An empty address field always fails.
			m_txtEmail.setBackground( Color.RED );
			bOK = false;
			}
		// An active IA action needs a subject and a prompt; the data area may stay empty.
		if( m_chkActiv.isSelected() )
			{
			if( m_txtSubjectIA.getText().equals("") )
				{
				m_txtSubjectIA.setBackground( Color.RED );
				bOK = false;
				}
			if( m_taaIA.getText().equals("") )
				{
				m_taaIA.setBackground( Color.RED );
				bOK = false;
				}	
			}					
		return bOK;
		}
	
	/**
	 * Sets the criteria expression.
	 * 
	 * @param _sEvaluationExpression
	 *            the new Criteria
	 */
	public void setEvaluationExpression( String _sEvaluationExpression )
		{
		// Sets the text without validating it; it is checked at the next Add or assistant click.
		m_txtCriteria.setText( _sEvaluationExpression );
		}
	
	@Override
	public void actionPerformed( ActionEvent e )
		{
		// Identifies the clicked button by comparing the event source with each button field.
		if( e.getSource() == m_btnIA )
			{
			// Centers and shows the controller's IA options dialog.
			m_controller.getIAOptionsDlg().setLocationRelativeTo(null);
			m_controller.getIAOptionsDlg().setVisible(true);
			}
		else if( e.getSource() == m_btnDefault1 )
			{
			// A non-empty condition is saved as the new default; an empty one is only marked red
			// and nothing is saved.
			m_taaConditionIA.setBackground( Color.WHITE );
			if( m_taaConditionIA.getText().equals("") )
				{
				m_taaConditionIA.setBackground( Color.RED );
				}
			else
				{
				CL_IA.set("IA_CONDITION_DEFAULT", m_taaConditionIA.getText() );
				}	
			}
		else if( e.getSource() == m_btnDefault2 )
			{
			m_taaIA.setBackground( Color.WHITE );
			if( m_taaIA.getText().equals("") )
				{
				m_taaIA.setBackground( Color.RED );
				}
			else
				{
				CL_IA.set("IA_REDIRECTION_DEFAULT", m_taaIA.getText() );
				}	
			}
		else if( e.getSource() == m_btnCancel )
			{
			this.setVisible( false );
			}
		else if( e.getSource() == m_btnAssistant )
			{
			// The assistant opens only when the whole form passes controls, not just the criteria;
			// for example, an empty address field blocks it.
			if( controls() )
				{
				m_AssistantDlg.setEvaluationExpression( m_txtCriteria.getText() );
				m_AssistantDlg.setVisible( true );
				}
			}
		else if( e.getSource() == m_btnAdd )
			{
			if( controls() )
				{
				// Trailing ';' characters are removed first, then trailing '|'. For example, "A|;"
				// becomes "A|" and then "A", while "A;|" becomes only "A;", because the ';' loop
				// has already finished.
				while( m_txtCriteria.getText().endsWith(";"))
					{
					m_txtCriteria.setText( m_txtCriteria.getText().substring( 0, m_txtCriteria.getText().length() - 1 ) );
					}
				while( m_txtCriteria.getText().endsWith("|"))
					{
					m_txtCriteria.setText( m_txtCriteria.getText().substring( 0, m_txtCriteria.getText().length() - 1 ) );
					}

				// The record takes the current value of every field, including the IA texts even
				// when their checkboxes are unchecked.
				CL_RedirectionsEmails.addRecord(new CL_BeanRedirectionEmail( 0, 
						m_chkFrom.isSelected(), 
						m_chkTo.isSelected(), 
						m_chkSubject.isSelected(), 
						m_chkContent.isSelected(), 
						m_chkConditionIA.isSelected(),
						m_taaConditionIA.getText(), 
						m_txtResponseIA.getText(), 
						m_txtCriteria.getText(), 
						0, 
						m_txtEmail.getText(), 
						m_chkActiv.isSelected(),
						m_txtSubjectIA.getText(),
						m_taaIA.getText(),
						m_taaData.getText() ));
				// The fields are not cleared here; the dialog is hidden first, and the parent's
				// displayAll then lists the new record.
				this.setVisible( false );
				m_RedirectionsDialog.displayAll();
				}
			}
		}
	}
