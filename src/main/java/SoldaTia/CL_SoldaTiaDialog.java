/*
 * Shows the email redirection rules from CL_RedirectionsEmails in a read-only table and offers
 * four option checkboxes whose states other code reads through the is* getters. displayAll fetches
 * the rule beans, and displayResultSet turns them into cell values (m_oDatas) plus a parallel
 * array of record IDs (m_iDatas). The Update and Delete buttons use that ID array to map selected
 * table rows back to records. The child add and update dialogs are built once in the constructor
 * and reused. The active checkbox saves its parameter on every toggle, while the other three are
 * saved only when the Cancel button is pressed.
 */
package SoldaTia;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_RedirectionsEmails;
import Application.Model.CL_Translations;

import Bean.CL_BeanRedirectionEmail;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Array;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class CL_SoldaTiaDialog extends JDialog implements CL_Constants, ActionListener 
{
    private static final long serialVersionUID = 2930629885592449045L; // generated ID for serializable
    
    /**
     * Alias of this, given to both child dialogs as their owner and used as the parent of message
     * boxes.
     */
    private CL_SoldaTiaDialog m_this = null;
    private CL_SoldaTiaAddDialog m_addRedirectionDlg = null;
    private CL_SoldaTiaUpdateDialog m_updateRedirectionDlg = null;
    
    /**
     * Row cursor for displayResultSet; it is reset to 0 on each refresh and equals the row count
     * afterwards.
     */
    private int m_intLine = 0;
    /**
     * Record IDs parallel to the table rows, so entry i is the ID of row i. It stays null until
     * displayAll has run once.
     */
    private int [] m_iDatas = null;
    
    private JButton m_btnNew = null;
    private JButton m_btnUpdate = null;
    private JButton m_btnDelete = null;
    private JButton m_btnCancel = null;
    
    private JTable m_tabRedirectionsEmails = null;
    private DefaultTableModel m_tabRedirectionsEmailsModel = null;
    /**
     * Cell values, eight per row, in the column order of m_sColumns.
     */
    private Object [][] m_oDatas = null;
    
    /**
     * Column headers in the order displayResultSet fills cells: four match-location flags, the IA
     * flag, the criteria or IA text, the N value and the redirection address.
     */
    private String [] m_sColumns = { 
        CL_Translations.translateByID( 40, CL_Application.m_sLang ), // From
        CL_Translations.translateByID( 41, CL_Application.m_sLang ), // To
        CL_Translations.translateByID( 42, CL_Application.m_sLang ), // Subject
        CL_Translations.translateByID( 43, CL_Application.m_sLang ), // Content
        "IA", 
        CL_Translations.translateByID( 44, CL_Application.m_sLang ) + " / IA", 
        "", // N
        CL_Translations.translateByID( 59, CL_Application.m_sLang ) // Redirections email 
    };

    private JCheckBox m_chkActive = null;
    private JCheckBox m_chkOriginal = null;
    private JCheckBox m_chkDelete = null;
    private JCheckBox m_chkDisplay = null;
    
    public CL_SoldaTiaDialog( CL_Controller _controller )
    {
        setFont( FONT_ARIAL_PLAIN_13 );
        setTitle( CL_Translations.translateByID( 58, CL_Application.m_sLang ) );
        setIconImage( Toolkit.getDefaultToolkit().getImage( CL_Path.getDefault() + "Images/splashimage.gif" ) );

        m_this = this;
        
        m_addRedirectionDlg = new CL_SoldaTiaAddDialog( _controller, m_this );
        m_updateRedirectionDlg = new CL_SoldaTiaUpdateDialog( _controller, m_this );
        
        // Center
        JPanel pnlCenter = new JPanel();
        pnlCenter.setLayout( new GridBagLayout() );
        
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.ipadx = 5;
        c.ipady = 5;
        
        c.gridx = 0; c.gridy = 0; 
        pnlCenter.add( m_chkActive = CL_AWT.createCheckBox( CL_Translations.translateByID( 123, CL_Application.m_sLang ) ), c );
        // Boolean.parseBoolean yields false for null or for any text other than "true" (case
        // ignored), so a missing parameter leaves the box unchecked.
        m_chkActive.setSelected( Boolean.parseBoolean( CL_Parameters.get( "CHKREDIRECTIONS" ) ) );
        m_chkActive.addItemListener( new ItemListener()
        {
            public void itemStateChanged( ItemEvent e )
            {
                // Written on every toggle, unlike the original, delete and display options, which
                // are stored only by saveParameters.
                CL_Parameters.set( "CHKREDIRECTIONS", "" + m_chkActive.isSelected() );
            }
        } );
        
        c.gridx = 0; c.gridy = 1; 
        JTextArea taa = new JTextArea( CL_Translations.translateByID( 83, CL_Application.m_sLang ) );
        taa.setFont( FONT_ARIAL_PLAIN_14 );
        // The fixed 720-pixel width matches the table's scroll pane, and line wrap keeps long
        // translated text inside it.
        taa.setPreferredSize( new Dimension( 720, 35 ) );
        taa.setLineWrap( true );
        taa.setEditable( false );
        pnlCenter.add( taa, c );
        
        c.gridx = 0; c.gridy = 2;
        // This model refuses all edits, so changes to a rule go through the update dialog rather
        // than the table cells.
        m_tabRedirectionsEmailsModel = new myTableModel();
        m_tabRedirectionsEmails = new JTable( m_tabRedirectionsEmailsModel );
        m_tabRedirectionsEmails.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        // Several rows may be selected so Delete can remove many rules at once. Update still
        // insists on exactly one selected row.
        m_tabRedirectionsEmails.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
        
        JScrollPane scrRedirections = new JScrollPane( m_tabRedirectionsEmails );
        scrRedirections.setPreferredSize( new Dimension( 720, 250 ) );
        pnlCenter.add( scrRedirections, c );

        c.gridx = 0; c.gridy = 3;
        pnlCenter.add( CL_AWT.createLabel400BM16( CL_Translations.translateByID( 14, CL_Application.m_sLang ) ), c );
        
        c.gridx = 0; c.gridy = 4;
        pnlCenter.add( m_chkOriginal = CL_AWT.createCheckBox600( CL_Translations.translateByID( 63, CL_Application.m_sLang ) ), c );
        m_chkOriginal.setSelected( Boolean.parseBoolean( CL_Parameters.get( "CHKREDIRECTIONSORIGINAL" ) ) );
        m_chkOriginal.addItemListener(  new ItemListener()
        {
            public void itemStateChanged( ItemEvent e ) 
            {
                // Ticking "original" also ticks "delete"; unticking it leaves "delete" as it is.
                // For example, tick original and delete becomes checked, then untick original and
                // delete stays checked.
                if ( e.getStateChange() == ItemEvent.SELECTED )
                    m_chkDelete.setSelected( true );
            }
        } );
        
        c.gridx = 0; c.gridy = 5;
        pnlCenter.add( m_chkDelete = CL_AWT.createCheckBox600( CL_Translations.translateByID( 151, CL_Application.m_sLang ) ), c );
        
        c.gridx = 0; c.gridy = 6;
        pnlCenter.add( m_chkDisplay = CL_AWT.createCheckBox600( CL_Translations.translateByID( 38, CL_Application.m_sLang ) ), c );
        
        getContentPane().add( pnlCenter, BorderLayout.CENTER );
        
        JPanel pnlButton = new JPanel();
        pnlButton.add( m_btnNew = CL_AWT.createButton120( this, CL_Translations.translateByID( 47, CL_Application.m_sLang ) ) );
        pnlButton.add( m_btnUpdate = CL_AWT.createButton120( this, CL_Translations.translateByID( 48, CL_Application.m_sLang ) ) );
        pnlButton.add( m_btnDelete = CL_AWT.createButton120( this, CL_Translations.translateByID( 49, CL_Application.m_sLang ) ) );
        pnlButton.add( m_btnCancel = CL_AWT.createButton120( this, CL_Translations.translateByID( 15, CL_Application.m_sLang ) ) );
        getContentPane().add( pnlButton, BorderLayout.SOUTH );
        
        // Only delete and display are restored here; active and original were already restored
        // when their boxes were created.
        restoreParameters();
        
        // pack() sizes the dialog before setLocationRelativeTo(null) centres it on screen. The
        // dialog starts hidden, so the caller must show it.
        pack();
        setResizable( false );
        setLocationRelativeTo( null );
        setVisible( false );
    }
    
    private void restoreParameters ()
    {
        m_chkDelete.setSelected( Boolean.parseBoolean( CL_Parameters.get( "CHKREDIRECTIONSDELETE" ) ) );
        m_chkDisplay.setSelected( Boolean.parseBoolean( CL_Parameters.get( "CHKREDIRECTIONSDISPLAY" ) ) );
    }

    /**
     * Values are stored as the strings "true" or "false", which is the form the parseBoolean calls
     * read back.
     */
    private void saveParameters ()
    {
        CL_Parameters.set( "CHKREDIRECTIONSORIGINAL", "" + m_chkOriginal.isSelected() );
        CL_Parameters.set( "CHKREDIRECTIONSDELETE", "" + m_chkDelete.isSelected() );
        CL_Parameters.set( "CHKREDIRECTIONSDISPLAY", "" + m_chkDisplay.isSelected() );
    }
    
    /*
     * Display contents of database
     */
    public void displayAll()
    {
        // Rebuilds the whole table and ID array from a fresh selectAll, so the row order and
        // m_iDatas stay in step.
        displayResultSet( CL_RedirectionsEmails.selectAll() );
    }
    
    /*
     * Actions happened on this JDialog
     * 
     * @param Event
     */
    public void actionPerformed( ActionEvent e )
    {
        // The buttons were created with this as their listener, and each branch is chosen by
        // comparing the event source with a button field.
        if ( e.getSource() == m_btnNew )
        {
            // Display the dialog
            m_addRedirectionDlg.setLocationRelativeTo( m_this );
            m_addRedirectionDlg.setVisible( true );
        }
        else if ( e.getSource() == m_btnUpdate )
        {
            // If one rule is selected
            if ( m_tabRedirectionsEmails.getSelectedRows().length == 1 )
            {
                // Display the dialog
                m_updateRedirectionDlg.setRule( m_iDatas[ m_tabRedirectionsEmails.getSelectedRow() ] );
                // setRule got the rule's ID by using the selected row index directly in m_iDatas,
                // which works because the rows keep the order displayResultSet gave them. If zero
                // rows or more than one row are selected, a message is shown instead.
                m_updateRedirectionDlg.setLocationRelativeTo( m_this );
                m_updateRedirectionDlg.setVisible( true );
            }
            else
                JOptionPane.showMessageDialog( m_this, CL_AWT.createLabel( CL_Translations.translateByID( 51, CL_Application.m_sLang ) ), "EmailChecker5", JOptionPane.INFORMATION_MESSAGE );
        }
        else if ( e.getSource() == m_btnDelete )
        {
            // If at least one rule is selected
            if ( m_tabRedirectionsEmails.getSelectedRows().length > 0 )
            {
                // The table and ID array are passed together so the selected rows can be turned
                // into record IDs. displayAll then reloads the table so later indexes match the
                // new rows.
                CL_RedirectionsEmails.deleteRecordsFromTable( m_tabRedirectionsEmails, m_iDatas );
                displayAll();
            }
            else
                JOptionPane.showMessageDialog( m_this, CL_AWT.createLabel( CL_Translations.translateByID( 46, CL_Application.m_sLang ) ), "EmailChecker5", JOptionPane.INFORMATION_MESSAGE );
        }
        else if ( e.getSource() == m_btnCancel )
        {
            // Cancel is the only place the three option checkboxes are stored. The dialog is then
            // hidden rather than disposed, so it can be shown again.
            saveParameters();
            
            setVisible( false );
        }
    }
    
    // Display SQL result in JTable
    @SuppressWarnings("boxing")
    private void displayResultSet ( ArrayList<CL_BeanRedirectionEmail> al )
    {
        // All three pieces of row state are reset so a refresh never keeps rows from the previous
        // list.
        m_intLine = 0;
        m_oDatas = new String [ 0 ][ 8 ];
        m_iDatas = new int [ 0 ];
        
        for ( int i = 0; i < al.size(); i++ )
        {
            // Both arrays are expanded in step before writing, so slot m_intLine exists in each
            // and refers to the same bean.
            m_oDatas = CL_Array.arrayExpand( m_oDatas );
            m_iDatas = CL_Array.arrayExpand( m_iDatas );
            
            // The ID is not shown in any column; it is kept only so that Update and Delete can
            // find the record.
            m_iDatas[ m_intLine ] = al.get( i ).getID();
            m_oDatas[ m_intLine ][ 0 ] = new Boolean( al.get( i ).getIsFrom() );
            m_oDatas[ m_intLine ][ 1 ] = new Boolean( al.get( i ).getIsTo() );
            m_oDatas[ m_intLine ][ 2 ] = new Boolean( al.get( i ).getIsSubject() );
            m_oDatas[ m_intLine ][ 3 ] = new Boolean( al.get( i ).getIsContent() );
            
            m_oDatas[ m_intLine ][ 4 ] = new Boolean( al.get( i ).getIsConditionIA() );
            // Column 5 shows the IA condition when the IA flag is set, and otherwise the plain
            // criteria, as its "… / IA" header suggests.
            if ( al.get( i ).getIsConditionIA() )
                m_oDatas[ m_intLine ][ 5 ] = al.get( i ).getConditionIA();
            else
                m_oDatas[ m_intLine ][ 5 ] = al.get( i ).getCriteria();
            m_oDatas[ m_intLine ][ 6 ] = al.get( i ).getN();
            
            m_oDatas[ m_intLine ][ 7 ] = al.get( i ).getEmailRedirection();
            
            m_intLine++;
        }
        
        // setDataVector replaces the column set, and the JTable rebuilds its TableColumn objects.
        // For that reason the renderers, editors and widths below must be reapplied after every
        // refresh.
        m_tabRedirectionsEmailsModel.setDataVector( m_oDatas, m_sColumns );
        TableColumn col0 = m_tabRedirectionsEmails.getColumnModel().getColumn( 0 );
        // Columns 0 to 4 hold Booleans and are drawn as centred checkboxes. Their editors never
        // activate because the model reports every cell as not editable.
        col0.setCellRenderer( new myCheckBoxRenderer() );
        col0.setCellEditor( new DefaultCellEditor( new JCheckBox() ) );
        TableColumn col1 = m_tabRedirectionsEmails.getColumnModel().getColumn( 1 );
        col1.setCellRenderer( new myCheckBoxRenderer() );
        col1.setCellEditor( new DefaultCellEditor( new JCheckBox() ) );
        TableColumn col2 = m_tabRedirectionsEmails.getColumnModel().getColumn( 2 );
        col2.setCellRenderer( new myCheckBoxRenderer() );
        col2.setCellEditor( new DefaultCellEditor( new JCheckBox() ) );
        TableColumn col3 = m_tabRedirectionsEmails.getColumnModel().getColumn( 3 );
        col3.setCellRenderer( new myCheckBoxRenderer() );
        col3.setCellEditor( new DefaultCellEditor( new JCheckBox() ) );
        TableColumn col4 = m_tabRedirectionsEmails.getColumnModel().getColumn( 4 );
        col4.setCellRenderer( new myCheckBoxRenderer() );
        col4.setCellEditor( new DefaultCellEditor( new JCheckBox() ) );
        
        TableColumn col5 = m_tabRedirectionsEmails.getColumnModel().getColumn( 5 );
        // Columns 5 to 7 hold text and use the label renderer, so they get the same row striping
        // as the checkbox columns.
        col5.setCellRenderer( new myLabelRenderer() );
        TableColumn col6 = m_tabRedirectionsEmails.getColumnModel().getColumn( 6 );
        col6.setCellRenderer( new myLabelRenderer() );
        TableColumn col7 = m_tabRedirectionsEmails.getColumnModel().getColumn( 7 );
        col7.setCellRenderer( new myLabelRenderer() );
        
        // The widths add up to 70×5 + 175 + 50 + 120 = 695 pixels, which fits inside the 720-pixel
        // scroll pane. With AUTO_RESIZE_OFF the columns keep these widths rather than stretching.
        m_tabRedirectionsEmails.getColumnModel().getColumn(0).setPreferredWidth( 70 );
        m_tabRedirectionsEmails.getColumnModel().getColumn(1).setPreferredWidth( 70 );
        m_tabRedirectionsEmails.getColumnModel().getColumn(2).setPreferredWidth( 70 );
        m_tabRedirectionsEmails.getColumnModel().getColumn(3).setPreferredWidth( 70 );
        m_tabRedirectionsEmails.getColumnModel().getColumn(4).setPreferredWidth( 70 );
        m_tabRedirectionsEmails.getColumnModel().getColumn(5).setPreferredWidth( 175 );
        m_tabRedirectionsEmails.getColumnModel().getColumn(6).setPreferredWidth( 50 );
        m_tabRedirectionsEmails.getColumnModel().getColumn(7).setPreferredWidth( 120 );
    }
    
    /**
     * Table model whose only change from DefaultTableModel is making every cell read-only.
     */
    class myTableModel extends DefaultTableModel 
    {
        private static final long serialVersionUID = 8978872185985240302L;

        public boolean isCellEditable( int row, int column ) 
        {
            return false;
        }
    }
    
    /**
     * One instance per column paints every cell in that column, so each call resets the font,
     * background and checked state instead of keeping values from the previous cell.
     */
    class myCheckBoxRenderer extends JCheckBox implements TableCellRenderer 
    {
        private static final long serialVersionUID = 8618176883417046299L;

        public myCheckBoxRenderer()
        {
            setHorizontalAlignment( JLabel.CENTER );
        }
        
        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
        {
            setFont( FONT_ARIAL_PLAIN_13 );
            // Even rows are light gray and odd rows white (row 0 gray, row 1 white), and a
            // selected row is then overridden with cyan.
            if ( row % 2 == 0 )
                setBackground( Color.LIGHT_GRAY );
            else
                setBackground( Color.WHITE );
            if ( isSelected )
                setBackground( Color.CYAN );
            
            // A null cell or a false Boolean draws as unchecked.
            setSelected( value!=null&&((Boolean)value).booleanValue()==true );
            return this;
        }
    }
    
    class myLabelRenderer extends JLabel implements TableCellRenderer 
    {
        private static final long serialVersionUID = -6021478807915090L;

        public myLabelRenderer()
        {
            // A JLabel is transparent by default, so without this the striped backgrounds set
            // below would not be painted.
            setOpaque( true );
        }
        
        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
        {
            if ( value != null )
                setText( value.toString() );
            // Font and background are set on each call because this single label is reused for
            // every cell it paints.
            setFont( FONT_ARIAL_PLAIN_13 );
            if ( row % 2 == 0 )
                setBackground( Color.LIGHT_GRAY );
            else
                setBackground( Color.WHITE );
            if ( isSelected )
                setBackground( Color.CYAN );
            
            return this;
        }
    }
    
    /**
     * These getters read the live checkbox state, not the stored parameter, so a change shows up
     * here before Cancel saves it.
     */
    public boolean isActive ()
    {
        return m_chkActive.isSelected();
    }
    
    public boolean isNoDisplay ()
    {
        // Returns the state of the checkbox created from translation 38, which is also saved as
        // CHKREDIRECTIONSDISPLAY.
        return m_chkDisplay.isSelected();
    }
    
    public boolean isOriginal ()
    {
        // When this returns true, isDelete also returns true unless delete was unticked after
        // original was ticked.
        return m_chkOriginal.isSelected();
    }
    
    public boolean isDelete ()
    {
        // Stored as CHKREDIRECTIONSDELETE and restored by restoreParameters when the dialog is
        // built.
        return m_chkDelete.isSelected();
    }
}
