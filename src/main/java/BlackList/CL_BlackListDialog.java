/*
 * Shows the stored blacklist criteria with their counts in a read-only table and lets the user
 * add, edit, delete or shorten them. It also holds three option checkboxes that other code reads
 * through isActive, isDelete and isNoDisplay. displayAll reloads every record from CL_BlackList
 * and rebuilds the table together with a parallel array of record IDs, which Update and Delete use
 * to map selected rows back to records. The Active option is saved to parameters on every change,
 * while the Delete and Display options are restored at construction and saved only when the cancel
 * button closes the dialog. A right-click menu rewrites selected criteria to their name part or
 * their domain part.
 */
package BlackList;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_BlackList;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Bean.CL_BeanBlackList;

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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class CL_BlackListDialog extends JDialog implements CL_Constants, ActionListener
{
	//
	// Proprietes
	//
	private static final long serialVersionUID = 2930629885592449045L;
	private CL_BlackListDialog m_this = null;
	private CL_BlackListAddDialog m_addBlackListDlg = null;
	private CL_BlackListUpdateDialog m_updateBlackListDlg = null;
	/**
	 * Row counter used only while displayResultSet fills the arrays; after it returns, it equals
	 * the number of rows.
	 */
	private int m_intLine = 0;
	/**
	 * Record IDs in table order: m_iDatas[r] is the ID of the record shown on row r, so it must be
	 * rebuilt whenever the table data is.
	 */
	private int[] m_iDatas = null;

	private JButton m_btnNew = null;
	private JButton m_btnUpdate = null;
	private JButton m_btnDelete = null;
	private JButton m_btnCancel = null;
	private JTable m_tabBlackList = null;
	private DefaultTableModel m_tabBlackListModel = null;
	private Object [][] m_oDatas = null;
	/**
	 * The first header is translated text for the criterion column; the second column, which holds
	 * N, has an empty header.
	 */
	private String [] m_sColumns = { CL_Translations.translateByID(140,CL_Application.m_sLang), "" };
	private JPopupMenu m_popupMenu = null;
	private JMenuItem m_mnuModifyBlackListName = null;
	private JMenuItem m_mnuModifyBlackListDomain = null;
	
	private JCheckBox m_chkActive = null;
	private JCheckBox m_chkDelete = null;
	private JCheckBox m_chkDisplay = null;
	
	public CL_BlackListDialog(CL_Controller _controller)
	{
		this.setFont(FONT_ARIAL_PLAIN_13);
		this.setTitle(CL_Translations.translateByID(136,CL_Application.m_sLang));
		
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() +"Images/splashimage.gif"));
		
		this.m_this = this;
		this.m_addBlackListDlg = new CL_BlackListAddDialog(this.m_this);
		this.m_updateBlackListDlg = new CL_BlackListUpdateDialog(this.m_this);
		
		this.m_popupMenu = new JPopupMenu();
		this.m_popupMenu.add(this.m_mnuModifyBlackListName = CL_AWT.createMenuItem(this,CL_Translations.translateByID(160,CL_Application.m_sLang) + " (" + CL_Translations.translateByID(158,CL_Application.m_sLang)+ "@)"));
		this.m_popupMenu.add(this.m_mnuModifyBlackListDomain = CL_AWT.createMenuItem(this,CL_Translations.translateByID(160,CL_Application.m_sLang) + " (@" +CL_Translations.translateByID(159,CL_Application.m_sLang)+ ".net)"));
		this.m_mnuModifyBlackListName.setIcon(new ImageIcon(CL_Path.getDefault() + "images/modify.png"));
		this.m_mnuModifyBlackListDomain.setIcon(new ImageIcon(CL_Path.getDefault() + "images/modify.png"));
		JPanel pnlCenter = new JPanel();
		pnlCenter.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 5;
		c.ipady = 5;
		c.gridx = 0;
		c.gridy = 0;
		pnlCenter.add(this.m_chkActive = CL_AWT.createCheckBox(CL_Translations.translateByID(137,CL_Application.m_sLang)),c);
		// Boolean.parseBoolean yields true only for "true" in any letter case, so a missing or
		// different value leaves the box unchecked.
		this.m_chkActive.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKBLACKLISTS")));
		this.m_chkActive.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Saved at once on each toggle, unlike the Delete and Display boxes, which are
				// saved only through saveParameters.
				CL_Parameters.set("CHKBLACKLISTS",CL_BlackListDialog.this.m_chkActive.isSelected() + "");
			}
		});

		c.gridx = 0;
		c.gridy = 1;
	    JTextArea taa = new JTextArea(CL_Translations.translateByID(139,CL_Application.m_sLang));
	    taa.setFont(FONT_ARIAL_PLAIN_14);
	    // Fixed preferred size, so the wrapped help text always gets 600 by 35 pixels whatever its
	    // length.
	    taa.setPreferredSize(new Dimension(600,35));
	    taa.setLineWrap(true);
	    taa.setEditable(false);
	    pnlCenter.add(taa, c);

	    c.gridx = 0;
	    c.gridy = 2;
	    this.m_tabBlackListModel = new myTableModel();
	    this.m_tabBlackList = new JTable(this.m_tabBlackListModel);
	    // Auto-resize is off so the preferred widths set in displayResultSet (400 and 70) are
	    // kept, and a horizontal scroll bar appears when needed.
	    this.m_tabBlackList.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    // Several rows can be selected at once for Delete and for the popup menu items; Update
	    // still requires exactly one.
	    this.m_tabBlackList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.m_tabBlackList.addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e) {}
			
			public void mouseEntered(MouseEvent e) {}
			
			public void mouseExited(MouseEvent e) {}
			
			// The popup trigger is tested on both press and release because platforms differ in
			// which of the two events reports it.
			public void mousePressed(MouseEvent e)
			{
			    if (e.isPopupTrigger())
			    {
			    	m_popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
			    }
			}
			
			public void mouseReleased(MouseEvent e)
			{
			    if (e.isPopupTrigger())
			    {
			    	m_popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
			    }
			}
		});
		JScrollPane scrBlackList = new JScrollPane(this.m_tabBlackList);
		scrBlackList.setPreferredSize(new Dimension(600,400));
	    pnlCenter.add(scrBlackList, c);
	    
	    c.gridx = 0;
		c.gridy = 3;
		pnlCenter.add(CL_AWT.createLabel400BM16(CL_Translations.translateByID(14,CL_Application.m_sLang)),c);

		c.gridx = 0;
		c.gridy = 5;
		pnlCenter.add(this.m_chkDelete = CL_AWT.createCheckBox600(CL_Translations.translateByID(151,CL_Application.m_sLang)), c);
	
		c.gridx = 0;
		c.gridy = 6;
		pnlCenter.add(this.m_chkDisplay = CL_AWT.createCheckBox600(CL_Translations.translateByID(38,CL_Application.m_sLang)), c);
	
	    this.getContentPane().add(pnlCenter, BorderLayout.CENTER);

	    JPanel pnlButton = new JPanel();
	    pnlButton.add(this.m_btnNew = CL_AWT.createButton120(this,CL_Translations.translateByID(47,CL_Application.m_sLang)));
	    pnlButton.add(this.m_btnUpdate =  CL_AWT.createButton120(this,CL_Translations.translateByID(48,CL_Application.m_sLang)));
	    pnlButton.add(this.m_btnDelete =  CL_AWT.createButton120(this,CL_Translations.translateByID(49,CL_Application.m_sLang)));
	    pnlButton.add(this.m_btnCancel = CL_AWT.createButton120(this,CL_Translations.translateByID(15,CL_Application.m_sLang)));
	    this.getContentPane().add(pnlButton,BorderLayout.SOUTH);

	    // Restoring before pack sets the Delete and Display boxes from stored parameters; the
	    // table stays empty until displayAll is called.
	    this.restoreParameters();
	    
	    this.pack();
	    this.setResizable(false);
	    this.setLocationRelativeTo(null);
	    this.setVisible(false);
	}
	private void restoreParameters()
	{
		this.m_chkDelete.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKBLACKLISTSDELETE")));
		this.m_chkDisplay.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKBLACKLISTSDISPLAY")));
	}

	/**
	 * Stores the two boxes as "true" or "false" strings, the form that restoreParameters reads
	 * back.
	 */
	private void saveParameters()
	{
		CL_Parameters.set("CHKBLACKLISTSDELETE", this.m_chkDelete.isSelected() + "");
		CL_Parameters.set("CHKBLACKLISTSDISPLAY", this.m_chkDisplay.isSelected() + "");
	}
//
//==============================================================================
// Afficher tout
//==============================================================================
//	
	public void displayAll()
	{
		// Reloads every record and rebuilds the table, which drops the current selection.
		this.displayResultSet(CL_BlackList.selectAll());
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == this.m_btnNew)			// Ajouter
		{
			this.m_addBlackListDlg.setLocationRelativeTo(this.m_this);
			this.m_addBlackListDlg.setVisible(true);
		}
		else if (e.getSource() == this.m_btnUpdate)	// Modifier
		{
			// Editing needs exactly one selected row; otherwise an information message is shown.
			if (this.m_tabBlackList.getSelectedRows().length == 1)
			{
				// The selected view row is used directly as an index into m_iDatas, which matches
				// because rows appear in the order displayResultSet stored them and no sorter is
				// installed.
				this.m_updateBlackListDlg.setRule(this.m_iDatas[this.m_tabBlackList.getSelectedRow()]);
				this.m_updateBlackListDlg.setLocationRelativeTo(this.m_this);
				this.m_updateBlackListDlg.setVisible(true);
			}
			else JOptionPane.showMessageDialog(this.m_this,CL_AWT.createLabel(CL_Translations.translateByID(51,CL_Application.m_sLang)),"EmailChecker5",JOptionPane.INFORMATION_MESSAGE);
		}
		else if (e.getSource() == this.m_btnDelete)	// Supprimer
		{
			if (this.m_tabBlackList.getSelectedRows().length > 0)
			{
				// Deletion receives both the table and the ID array so the selected rows can be
				// matched to record IDs; the table is then reloaded.
				CL_BlackList.deleteRecordsFromTable(this.m_tabBlackList,this.m_iDatas);
				this.displayAll();
			}
			else JOptionPane.showMessageDialog(this.m_this,CL_AWT.createLabel(CL_Translations.translateByID(46,CL_Application.m_sLang)),"EmailChecker5",JOptionPane.INFORMATION_MESSAGE);
		}
		else if (e.getSource() == this.m_btnCancel)	// Abandonner
		{
			// This is the only place the Delete and Display options are persisted.
			this.saveParameters();
			this.setVisible(false);
		}
		else if (e.getSource() == this.m_mnuModifyBlackListName)	// Modifier nom
		{
			if (this.m_tabBlackList.getSelectedRowCount() > 0)
			{
				int [] iRows = this.m_tabBlackList.getSelectedRows();
				for (int i=0; i<iRows.length; i++)
				{
					String sEmail = this.m_tabBlackList.getValueAt(iRows[i], 0).toString();
					// Only criteria holding an '@' can be reduced to their name part
					if (sEmail.contains("@") && !sEmail.startsWith("@") && !sEmail.endsWith("@"))
					{
						if (!CL_BlackList.existsByCriteria(sEmail.substring(0,sEmail.indexOf("@") + 1)))
						{
							CL_BlackList.updateRecordByCriteria(sEmail,sEmail.substring(0,sEmail.indexOf("@") + 1));
						}
					}
				}
				this.displayAll();
			}
		}
		else if (e.getSource() == this.m_mnuModifyBlackListDomain)	// Modifier domaine
		{
			if (this.m_tabBlackList.getSelectedRowCount() > 0)
			{
				int [] iRows = this.m_tabBlackList.getSelectedRows();
				for (int i=0; i<iRows.length; i++)
				{
					String sEmail = this.m_tabBlackList.getValueAt(iRows[i], 0).toString();
					// Only criteria holding an '@' can be reduced to their domain part
					if (sEmail.contains("@") && !sEmail.startsWith("@") && !sEmail.endsWith("@"))
					{
						if (!CL_BlackList.existsByCriteria(sEmail.substring(sEmail.indexOf("@"),sEmail.length())))
						{
							CL_BlackList.updateRecordByCriteria(sEmail,sEmail.substring(sEmail.indexOf("@"),sEmail.length()));
						}
					}
				}
				this.displayAll();
			}
		}
	}

	/**
	 * Replaces the table contents with one row per bean, putting the criterion in column 0 and N
	 * in column 1, and rebuilds m_iDatas in the same order.
	 */
	private void displayResultSet(ArrayList<CL_BeanBlackList> al)
	{
		// The counter and arrays start empty, so an empty list gives an empty table and a
		// zero-length ID array.
		this.m_intLine = 0;
		this.m_oDatas = new String[0][2];
		this.m_iDatas = new int[0];

		for (int i=0; i<al.size();i++)
		{
			// Both arrays are expanded before writing at m_intLine, which keeps them the same
			// length as the rows added so far.
			this.m_oDatas = CL_Array.arrayExpand(this.m_oDatas);
			this.m_iDatas = CL_Array.arrayExpand(this.m_iDatas);
			this.m_iDatas[this.m_intLine] = al.get(i).getID();
			this.m_oDatas[this.m_intLine][0] = al.get(i).getCriteria();
			this.m_oDatas[this.m_intLine][1] = al.get(i).getN();
			this.m_intLine++;
		}

		// setDataVector replaces the column set, so renderers and widths set earlier are lost and
		// must be applied again below after every reload.
		this.m_tabBlackListModel.setDataVector(this.m_oDatas, this.m_sColumns);
	    TableColumn col0 = this.m_tabBlackList.getColumnModel().getColumn(0);
	    col0.setCellRenderer(new myLabelRenderer());
	    TableColumn col1 = this.m_tabBlackList.getColumnModel().getColumn(1);
	    col1.setCellRenderer(new myLabelRenderer());
	    
	    this.m_tabBlackList.getColumnModel().getColumn(0).setPreferredWidth(400);
	    this.m_tabBlackList.getColumnModel().getColumn(1).setPreferredWidth(70);
	}
//
//==============================================================================
// 	Classes internes (decodage table)
//==============================================================================
//
	class myTableModel  extends DefaultTableModel
	{
		private static final long serialVersionUID = 8978872185985240302L;

		/**
		 * Every cell is read-only; changes go through the dialogs and the popup menu.
		 */
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	}

	class myCheckBoxRenderer extends JCheckBox implements TableCellRenderer
	{
		private static final long serialVersionUID = 8618176883417046299L;

		public myCheckBoxRenderer()
		{
			this.setHorizontalAlignment(JLabel.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			this.setFont(FONT_ARIAL_PLAIN_13);
			// Rows alternate light grey on even indexes and white on odd ones, and selection
			// overrides both with cyan.
			if (row % 2 == 0) this.setBackground(Color.LIGHT_GRAY);
			else this.setBackground(Color.WHITE);
			if (isSelected) this.setBackground(Color.CYAN);
			// A null value shows as unchecked; any other value must be a Boolean.
			this.setSelected((value != null) && ((Boolean)value).booleanValue());
			return this;
		}
	}

	class myLabelRenderer extends JLabel implements TableCellRenderer
	{
		private static final long serialVersionUID = -6021478807915090L;

		public myLabelRenderer()
		{
			// A JLabel is transparent by default, so it must be opaque for the background colours
			// set below to be painted.
			this.setOpaque(true);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (value != null) this.setText(value.toString());
			this.setFont(FONT_ARIAL_PLAIN_13);
			if (row % 2 == 0) this.setBackground(Color.LIGHT_GRAY);
			else this.setBackground(Color.WHITE);
			if (isSelected) this.setBackground(Color.CYAN);
			return this;
		}
	}

	/**
	 * Reads the checkbox live, so callers see the current state even before it is saved.
	 */
	public boolean isActive()
	{
		return this.m_chkActive.isSelected();
	}
	
	/**
	 * Like isActive, these read the boxes directly, so callers see unsaved changes before the
	 * cancel button saves them.
	 */
	public boolean isNoDisplay()
	{
		return this.m_chkDisplay.isSelected();
	}
	
	public boolean isDelete()
	{
		return this.m_chkDelete.isSelected();
	}
}
