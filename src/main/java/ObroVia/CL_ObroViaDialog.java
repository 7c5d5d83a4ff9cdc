/*
 * Shows the stored rules in a read-only table and lets the user add, update or delete them and
 * switch the rule set on or off. displayAll() reads the records through CL_ObroVia.selectAll(),
 * and displayResultSet rebuilds two parallel arrays: m_oDatas holds the seven displayed cells per
 * row and m_iDatas the record ID at the same row index. Update and Delete map the selected rows to
 * IDs through m_iDatas, and New opens the add dialog, which calls displayAll() back after saving.
 * The active checkbox is loaded from and saved to the CHKRESPONDERSANSWERSEXCLUDES parameter and
 * read through isActive(). The table stays empty until displayAll() is first called.
 */
package ObroVia;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_ObroVia;
import Application.Model.CL_Translations;

import Bean.CL_BeanResponderAnswerExclude;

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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class CL_ObroViaDialog extends JDialog implements CL_Constants, ActionListener, ListSelectionListener 
{
	/**
	 * This dialog itself, used as the parent for child dialogs and message boxes.
	 */
	private	CL_ObroViaDialog	m_this	  						= null;

	/**
	 * Both child dialogs are built once in the constructor and reused for each New or Update
	 * press.
	 */
	private	CL_ObroViaAddDialog 		m_addExcludeDlg    = null;
	private CL_ObroViaUpdateDialog 	m_updateExcludeDlg = null;

	/**
	 * Row counter while filling the arrays; after displayResultSet it equals the number of rows.
	 */
	private int 								m_intLine             			= 0;

											             
	/**
	 * Record ID for each table row, at the same index as that row in m_oDatas; rebuilt on each
	 * refresh.
	 */
	private int  								m_iDatas []       				= null;

	/* **************************************************************************
	 * Zone IHM
	 * *************************************************************************/
	private	JButton								m_btnNew							= null;
	private JButton								m_btnUpdate							= null;
	private	JButton	     						m_btnDelete         				= null;
	private JButton 							m_btnCancel							= null;

	private	JTable								m_tabCyvaNixExclude				= null;
	private	DefaultTableModel					m_tabCyvaNixExcludeModel			= null;

	/**
	 * Table cells: columns 0 to 4 hold Boolean flags, column 5 a text and column 6 the record's N
	 * value.
	 */
	private Object 								m_oDatas [][]         			= null;

	/**
	 * Seven headers matching the m_oDatas columns, translated once when the dialog is created; the
	 * last one is empty, above the N column.
	 */
	private String 								m_sColumns[]         			=	{
																							    CL_Translations.translateByID(40, CL_Application.m_sLang),
																							    CL_Translations.translateByID(41, CL_Application.m_sLang),
																							    CL_Translations.translateByID(42, CL_Application.m_sLang),
																							    CL_Translations.translateByID(43, CL_Application.m_sLang),
																							    "IA",
																								CL_Translations.translateByID(44, CL_Application.m_sLang) + " / IA","",
																	        	    		};

	private static final long 					serialVersionUID                    = -7766979574375537608L;
	/**
	 * Mirrors the stored CHKRESPONDERSANSWERSEXCLUDES flag and is read by isActive().
	 */
	private JCheckBox m_chkActive = null;


	/**
	 * The model refuses edits to every cell, so the table only displays rules and changes go
	 * through the Update dialog.
	 */
	class myTableModel extends	DefaultTableModel
	{
		private static final long serialVersionUID            = 8978872185985240302L;

		public boolean 			  isCellEditable (int row, int column)
								  {
								  	return (false);
								  }
	}

	/**
	 * Draws Boolean cells as centred checkboxes, with even rows light grey, odd rows white and
	 * selected rows cyan, the same scheme as the label renderer so the stripes run across all
	 * columns.
	 */
	class myCheckBoxRenderer	extends	JCheckBox 
	implements TableCellRenderer
	{
		private static final long serialVersionUID = 8618176883417046299L;

		public myCheckBoxRenderer()
		{
			super();
			this.setHorizontalAlignment(CENTER);
		}

		public Component 	getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,int row, int column)
				{
			this.setFont( FONT_ARIAL_PLAIN_13 );

			if (row % 2 == 0)
				this.setBackground	(Color.LIGHT_GRAY);
			else
				this.setBackground	(Color.WHITE);

			if (isSelected)
				this.setBackground	(Color.CYAN);

			// A null cell shows unchecked; any other value is cast to Boolean, which is what
			// displayResultSet writes in columns 0 to 4.
			this.setSelected(((value != null) && ((Boolean)value).booleanValue()));

			return (this);
				}
	}

	/**
	 * Draws text cells via toString with the same striping as the checkbox renderer.
	 */
	class myLabelRenderer extends	JLabel
	implements TableCellRenderer
	{
		private static final long serialVersionUID = -6021478807915090L;
		
		public myLabelRenderer()
		{
			super();
			// A JLabel paints no background unless it is opaque, so without this the striping and
			// selection colours would not show.
			setOpaque			( true);
		}

		public Component 	getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,int row, int column)
				{
			if (value != null)
				setText			(value.toString());

			this.setFont( FONT_ARIAL_PLAIN_13 );

			if (row % 2 == 0)
				this.setBackground	(Color.LIGHT_GRAY);
			else
				this.setBackground	(Color.WHITE);
			if (isSelected)
				this.setBackground	(Color.CYAN);

			return (this);
				}
	}

	public CL_ObroViaDialog()
	{
		super();

		setFont			 (FONT_ARIAL_PLAIN_13);

		setTitle         (CL_Translations.translateByID(74, CL_Application.m_sLang));
		setIconImage	 (Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif"));

		m_this = this;

		
		// The children receive this dialog so they can call displayAll() after a change; the add
		// dialog does this after saving.
		m_addExcludeDlg	    = new CL_ObroViaAddDialog(m_this);
		m_updateExcludeDlg	= new CL_ObroViaUpdateDialog(m_this);

		JPanel 			pnlCenter = new JPanel();

		pnlCenter.		setLayout(new GridBagLayout());

		GridBagConstraints 	c = new GridBagConstraints();

		c.				fill = GridBagConstraints.NONE;
		c.				anchor = GridBagConstraints.WEST;	
		c.				ipadx = 5;
		c.				ipady = 5;

		c.				gridx = 0;
		c.				gridy = 0;

		pnlCenter.		add(m_chkActive = CL_AWT.createCheckBox(CL_Translations.translateByID(125, CL_Application.m_sLang)), c);
		
		// The flag is stored as text; parseBoolean gives true only for "true" (any case), so a
		// missing or other value starts the box unchecked.
		m_chkActive.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSEXCLUDES")));
		
		m_chkActive.addItemListener(new ItemListener()
		{
		      public void itemStateChanged(ItemEvent e)
		      {
		    	  // Each toggle is written back at once, so the stored parameter follows the
		    	  // checkbox without a save step.
		    	  CL_Parameters.set("CHKRESPONDERSANSWERSEXCLUDES", m_chkActive.isSelected() + "");
		      }
		});

		c.				gridx = 0;
		c.				gridy = 1;

		JTextArea taa = new JTextArea(CL_Translations.translateByID(84, CL_Application.m_sLang));
		taa.		setFont( FONT_ARIAL_PLAIN_14 );

		taa.setPreferredSize(new Dimension(720, 35));
		taa.setLineWrap(true);
		taa.setEditable( false);

		pnlCenter.		add(taa, c);

		c.				gridx = 0;
		c.				gridy = 2;

		m_tabCyvaNixExcludeModel = new myTableModel();

		m_tabCyvaNixExclude = new JTable(m_tabCyvaNixExcludeModel);

		// Auto resize is off so the preferred widths set in displayResultSet are kept; they total
		// 675 pixels, inside the 720 pixel scroll pane.
		m_tabCyvaNixExclude.  setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Several rows can be selected for Delete; Update accepts exactly one.
		m_tabCyvaNixExclude.  setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		JScrollPane		scrExclude = new JScrollPane(m_tabCyvaNixExclude);

		scrExclude.		setPreferredSize(new Dimension(720, 250));

		pnlCenter.		add(scrExclude, c);


		getContentPane().add(pnlCenter, BorderLayout.CENTER);

		JPanel pnlButton = new JPanel();
		pnlButton.					add(m_btnNew 	   = CL_AWT.createButton120(this, CL_Translations.translateByID(47, CL_Application.m_sLang)));
		pnlButton.		add(m_btnUpdate   = CL_AWT.createButton120(this, CL_Translations.translateByID(48, CL_Application.m_sLang)));
		pnlButton.		add(m_btnDelete   = CL_AWT.createButton120(this, CL_Translations.translateByID(49, CL_Application.m_sLang)));
		pnlButton.		add(m_btnCancel   = CL_AWT.createButton120(this, CL_Translations.translateByID(15, CL_Application.m_sLang)));
		getContentPane().add(pnlButton, BorderLayout.SOUTH);

		pack();
		setResizable(false);

		//---------------------------------------------------------------------
		//	Localisation de la boîte de dialogue
		//---------------------------------------------------------------------
		setLocationRelativeTo(null);

		setVisible(false);
	}

//############################################################################
//	AFFICHAGE DES INFORMATIONS
//############################################################################
	public void displayAll()
	{
		displayResultSet(CL_ObroVia.selectAll());
	}

	public 	void 	actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_btnNew)
		{
			m_addExcludeDlg.setLocationRelativeTo( m_this);
			m_addExcludeDlg.setVisible		     (true);
		}
		else if (e.getSource() == m_btnUpdate)
		{
			// Update needs exactly one selected row. Its view index reads the ID straight from
			// m_iDatas, which lines up because this class installs no sorter and rows keep the
			// order displayResultSet gave them.
			if (m_tabCyvaNixExclude.getSelectedRows().length == 1)
			{
				m_updateExcludeDlg.setRule(m_iDatas[m_tabCyvaNixExclude.getSelectedRow()]);
				m_updateExcludeDlg.setLocationRelativeTo(m_this);
				m_updateExcludeDlg.setVisible(true);
			}
			else
				JOptionPane.showMessageDialog(m_this, CL_AWT.createLabel(CL_Translations.translateByID(51, CL_Application.m_sLang)),
						  "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
		}
		else if (e.getSource() == m_btnDelete)
		{
			// Delete accepts any non-empty selection; deleteRecordsFromTable gets the table and
			// the ID array to find the chosen records, then the table is reloaded.
			if(m_tabCyvaNixExclude.getSelectedRows().length > 0)
			{
				CL_ObroVia	.deleteRecordsFromTable(m_tabCyvaNixExclude,
																		m_iDatas                                        ); 
				displayAll();
			}
			else
				JOptionPane.showMessageDialog(m_this, CL_AWT.createLabel(CL_Translations.translateByID(46, CL_Application.m_sLang)),
						  "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
		}
		else if (e.getSource() == m_btnCancel)
		{
			// Close only hides the dialog, so it and its children are kept for reuse.
			setVisible(false);
		}
	}

	@Override
	public void valueChanged (ListSelectionEvent e) 
	{
	}

	/**
	 * Rebuilds both arrays from scratch; for example, two records give two rows in m_oDatas and
	 * their two IDs at indexes 0 and 1 of m_iDatas, and an empty list gives an empty table.
	 */
	private	void	displayResultSet(ArrayList <CL_BeanResponderAnswerExclude> al) 
	{
		m_intLine     = 0;
		m_oDatas = new String[0][7];
		m_iDatas = new int[0];

		for (int i=0; i<al.size(); i++) 
		{
			// Both arrays are grown before each row is written at index m_intLine.
			m_oDatas  = CL_Array.arrayExpand(m_oDatas );
			m_iDatas = CL_Array.arrayExpand(m_iDatas	);

			m_iDatas[m_intLine]  		 = al.get(i).getID();
			
			m_oDatas[m_intLine][0]  	 = new Boolean(al.get(i).getIsFrom());
			m_oDatas[m_intLine][1]  	 = new Boolean(al.get(i).getIsTo());
			m_oDatas[m_intLine][2]  	 = new Boolean(al.get(i).getIsSubject());
			m_oDatas[m_intLine][3]  	 = new Boolean(al.get(i).getIsContent());
			
			m_oDatas[m_intLine][4]  	 = new Boolean(al.get(i).getIsConditionIA());			
			
			// Column 5 shows the IA condition for IA rules and the criteria expression otherwise,
			// under the shared "criteria / IA" header.
			if (al.get(i).getIsConditionIA() == true) {
				m_oDatas[m_intLine][5]  = al.get(i).getConditionIA();
			} else {
				m_oDatas[m_intLine][5]  = al.get(i).getCriteria();
			}
			
			m_oDatas[m_intLine][6]  	 = al.get(i).getN();
			
			m_intLine++;
		}

		// setDataVector changes the table structure, so the JTable recreates its columns and drops
		// the renderers and widths set on the old ones; they are therefore reinstalled below on
		// every refresh.
		m_tabCyvaNixExcludeModel.		setDataVector(m_oDatas, m_sColumns);

		// Columns 0 to 4 hold the flags and use the checkbox renderer; columns 5 and 6 use the
		// label renderer.
		TableColumn col0 = m_tabCyvaNixExclude.getColumnModel()      .getColumn(0);

		col0.					setCellRenderer(new myCheckBoxRenderer ());
		col0.					setCellEditor(new DefaultCellEditor(new JCheckBox()));

		TableColumn col1 = m_tabCyvaNixExclude.getColumnModel()      .getColumn(1);

		col1.					setCellRenderer(new myCheckBoxRenderer ());
		col1.					setCellEditor(new DefaultCellEditor(new JCheckBox()));

		TableColumn col2 = m_tabCyvaNixExclude.getColumnModel()      .getColumn(2);

		col2.					setCellRenderer(new myCheckBoxRenderer ());
		col2.					setCellEditor(new DefaultCellEditor(new JCheckBox()));

		TableColumn col3 = m_tabCyvaNixExclude.getColumnModel()      .getColumn(3);

		col3.					setCellRenderer(new myCheckBoxRenderer ());
		col3.					setCellEditor(new DefaultCellEditor(new JCheckBox()));
		
		TableColumn col4 = m_tabCyvaNixExclude.getColumnModel()      .getColumn(4);

		col4.					setCellRenderer(new myCheckBoxRenderer ());
		col4.					setCellEditor(new DefaultCellEditor(new JCheckBox()));

		TableColumn col5 = m_tabCyvaNixExclude.getColumnModel()      .getColumn(5);

		col5.					setCellRenderer(new myLabelRenderer ());
		col5.					setCellEditor(new DefaultCellEditor(new JCheckBox()));

		TableColumn col6 = m_tabCyvaNixExclude.getColumnModel()      .getColumn(6);

		col6.					setCellRenderer(new myLabelRenderer ());
		col6.					setCellEditor(new DefaultCellEditor(new JCheckBox()));

		m_tabCyvaNixExclude.	getColumnModel().getColumn(0).		setPreferredWidth(70);
		m_tabCyvaNixExclude.	getColumnModel().getColumn(1).		setPreferredWidth(70);
		m_tabCyvaNixExclude.	getColumnModel().getColumn(2).		setPreferredWidth(70);
		m_tabCyvaNixExclude.	getColumnModel().getColumn(3).		setPreferredWidth(70);
		m_tabCyvaNixExclude.	getColumnModel().getColumn(4).		setPreferredWidth(70);
		m_tabCyvaNixExclude.	getColumnModel().getColumn(5).		setPreferredWidth(275);
		m_tabCyvaNixExclude.	getColumnModel().getColumn(6).		setPreferredWidth(50);
	}
	
	/**
	 * Returns the checkbox state, which matches the stored parameter because the constructor loads
	 * it and every toggle saves it.
	 */
	public boolean isActive(){
		return this.m_chkActive.isSelected();
	}
	
}
