/*
 * Lets the user pick and store the path of an external mail program, and opens that path with the
 * desktop's default handler. The constructor fills the field from the stored DIRCLIENTPATH
 * parameter. Save hides the dialog and writes the field back to that parameter. Cancel only hides
 * it, so the stored value stays as it was but the edited text remains in the field. openMail reads
 * whatever the field holds at that moment, so an unsaved edit is still used.
 */
package ClientMail;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionOpenPane;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CL_ClientMailDialog extends JDialog implements CL_Constants, ActionListener {
	private static final long serialVersionUID = 780454811640146875L;
	private JButton m_btnSave = null, m_btnCancel = null;
	private JTextField m_txtPathClient = null;
	private JButton m_btnPathClient = null;
	/**
	 * Reference to this dialog, passed as the parent of the file chooser and of the error message.
	 */
	private CL_ClientMailDialog m_this = null;
	
	
	public CL_ClientMailDialog() {
	 	setFont( FONT_ARIAL_PLAIN_13 ); 
	    setTitle( CL_Translations.translateByID( 25, CL_Application.m_sLang ) );
	    setIconImage( Toolkit.getDefaultToolkit().getImage( CL_Path.getDefault() + "images/splashimage.gif" ) );

		m_this = this;
		JPanel pnl = new JPanel();
	    pnl.add( CL_AWT.createLabel200B( CL_Translations.translateByID( 28, CL_Application.m_sLang ) ) );
	    pnl.add( m_txtPathClient = CL_AWT.createTextField600() );
	    pnl.add( m_btnPathClient = CL_AWT.createButton120( this, CL_Translations.translateByID( 29, CL_Application.m_sLang ) ) );
	    getContentPane().add( pnl, BorderLayout.CENTER );
		
		JPanel pnlButtons = new JPanel();
	    pnlButtons.add( m_btnSave = CL_AWT.createButton120( this, CL_Translations.translateByID( 10, CL_Application.m_sLang ) ) );
	    pnlButtons.add( m_btnCancel = CL_AWT.createButton120( this, CL_Translations.translateByID( 9, CL_Application.m_sLang ) ) );
	    getContentPane().add( pnlButtons, BorderLayout.SOUTH );

	    restoreParameters();
	    pack();
	    setResizable( false );
	    setLocationRelativeTo( null );
	    setVisible( false );
	}

	
	private void restoreParameters() {
		m_txtPathClient.setText( CL_Parameters.get( "DIRCLIENTPATH" ) );
	}
	
	
	private void saveParameters() {
		CL_Parameters.set( "DIRCLIENTPATH", m_txtPathClient.getText() );
	}

	
	@Override
	public void actionPerformed( ActionEvent e ) {
 		if( e.getSource() == m_btnSave ) {
 			setVisible( false );
 			saveParameters();
 		}
 		else if( e.getSource() == m_btnCancel ) {
 			setVisible( false );
 		}
 		else if( e.getSource() == m_btnPathClient ) {
 			File fPathClient = null;
 			// An empty field leaves the starting file null instead of building a File from an
 			// empty path.
 			if( !m_txtPathClient.getText().equals( "" ) ) {
 				fPathClient = new File( m_txtPathClient.getText() );
 			}
 			File file = CL_OptionOpenPane.showOpenDialogFile( m_this, new JFileChooser(), CL_Translations.translateByID( 25, CL_Application.m_sLang ), 
 					CL_Translations.translateByID( 150, CL_Application.m_sLang ), fPathClient );
 			// A null result leaves the field unchanged.
 			if( file != null ) {
 				m_txtPathClient.setText( file.getPath() );
 			}
 		}
 	}

	
	public void openMail() {
		// When the platform does not support opening files this way, the method does nothing and
		// shows no message.
		if( Desktop.getDesktop().isSupported( Desktop.Action.OPEN ) ) {
			try {
				Desktop.getDesktop().open( new File( m_txtPathClient.getText() ) );
			} catch( IOException e1 ) {
				// An I/O failure while opening is printed and then shown in an error dialog rather
				// than passed on to the caller.
				e1.printStackTrace();
				CL_OptionPane.showMessageDialog( m_this, e1.getMessage(), "EmailChecker5", CL_OptionPane.ERROR_MESSAGE );
			}
		}
	}
	
}
