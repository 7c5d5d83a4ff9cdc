/*
 * Keeps a whitelist of criteria strings in one XML file whose root holds RECORD elements, each
 * with WHI_ID, WHI_CRITERIA and WHI_N children. Every public method opens and parses the whole
 * file again with a DOM parser, walks the root's RECORD children, and either builds beans from
 * them or edits the tree and hands it to transformXml, which overwrites the file. No document is
 * cached, so the file on disk is the only state the methods share, and each call sees the writes
 * of the calls before it. makeBak checks that the file still parses and keeps a .bak copy; if it
 * does not, it offers to restore from that copy. Errors are shown in a dialog and not rethrown, so
 * callers get default results such as false, 1, an empty list or null.
 */
package Application.Model;

import Bean.CL_BeanWhiteList;

import Constants.CL_Constants;

import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CL_WhiteList implements CL_Constants
{
	/**
	 * Built once when the class loads, by appending the relative part to whatever
	 * CL_Path.getDefault() returns at that moment. Every method reads from or writes to this path.
	 */
	private static String XMLFILE = Util.CL_Path.getDefault()+"XML/WHITELIST.XML";
	
	/**************************************************************************************************************************************************************/
	/******************************************* makeBak   ********************************************************************************************/
	/**************************************************************************************************************************************************************/
	public static void makeBak()
	{
		// With no file there is nothing to check or back up, so no .bak is written and the restore
		// branch is never reached.
		if(!new File(XMLFILE).exists())
			return;
		FileInputStream fis = null;
		try
		{
			// Parsing the whole file is the validity test: a file that is not well-formed XML
			// throws here and leads to the restore prompt below.
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
		    prsr.parse(src);
			Document doc = prsr.getDocument();
		    doc.getDocumentElement().getChildNodes();
			// The stream is closed before the copy so the source file is not held open while it is
			// copied. Setting it to null keeps the finally block from closing it a second time.
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
				fis = null;
			}
			// the file parses correctly, so it becomes the new backup
			Util.CL_File.copy(new File(XMLFILE),new File(XMLFILE+".bak"));
		}
		catch(Exception e)
		{
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e1) {
				}
				fis = null;
			}
			// The error dialog shows the full path of the damaged file, so the user can find it
			// before deciding.
			CL_OptionPane.showMessageDialog((JFrame)null,"["+new File(XMLFILE).getPath()+"]"+"[.bak]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
			// Only an explicit NO_OPTION ends the program. Any other return value, including YES
			// or a closed dialog, goes on to the restore branch.
			if(CL_OptionPane.showConfirmDialog((JFrame)null,"["+new File(XMLFILE).getName()+".bak]"+">>>"+"["+new File(XMLFILE).getName()+"] ?","EmailChecker5",JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION)
			{
				System.exit(0);
			}
			else
			{
				// Overwrites the live file with the last backup that parsed, then returns normally
				// so the program can go on reading the restored file.
				Util.CL_File.copy(new File(XMLFILE+".bak"),new File(XMLFILE));
			}
		}
		finally
		{
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	
	
	/**************************************************************************************************************************************************************/
	/******************************************* maxIndex   *******************************************************************************************/
	/**************************************************************************************************************************************************************/
	public static int maxIndex()
	{
		// Gives the ID that the next new record will use: the largest WHI_ID plus one. For IDs 3,
		// 7 and 5 it returns 8. A file with no records returns 1.
		int iMaxIndex = 0;
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
		    prsr.parse(src);
			Document doc = prsr.getDocument();
		    Node rootNode = doc.getDocumentElement();
		    NodeList rootChildren = rootNode.getChildNodes();
			
			for (int k=0; k<rootChildren.getLength(); k++) 
			{
				// Comparing node names skips the whitespace text nodes ("#text") that sit between
				// elements when the file is indented.
				if(rootChildren.item(k).getNodeName().equals("RECORD"))
				{ 
					Node recordNode = rootChildren.item(k); 
					NodeList recordChildren = recordNode.getChildNodes();
					for(int l=0;l<recordChildren.getLength();l++)
						if(recordChildren.item(l).getNodeName().equals("WHI_ID"))
							if(iMaxIndex<Integer.parseInt(recordChildren.item(l).getTextContent()))
								iMaxIndex = Integer.parseInt(recordChildren.item(l).getTextContent());
				}
			}
		}
		catch(Exception e)
		{
			// A file that cannot be opened or parsed also ends up here, and the method then
			// returns 1. A caller such as addRecord could then hand out an ID that already exists.
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
				fis = null;
			}
		}
		return iMaxIndex +1;
	}
	
	
	
	/**************************************************************************************************************************************************************/
	/******************************************* existsByCriteria   ***********************************************************************************/
	/**************************************************************************************************************************************************************/
	public static boolean existsByCriteria(String _sCriteria)
	{
		// The match is an exact, case-sensitive String.equals on the text of WHI_CRITERIA. The
		// scan does not stop at the first hit, so the whole file is read in every case.
		boolean isExistByCriteria = false;
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
		    prsr.parse(src);
			Document doc = prsr.getDocument();
		    Node rootNode = doc.getDocumentElement();
		    NodeList messagesChildren = rootNode.getChildNodes();
			
			for (int k=0; k<messagesChildren.getLength(); k++) 
			{
				if(messagesChildren.item(k).getNodeName().equals("RECORD"))
				{
					Node recordNode = messagesChildren.item(k); 
					NodeList recordChildren = recordNode.getChildNodes();
					for(int l=0;l<recordChildren.getLength();l++)
						if(recordChildren.item(l).getNodeName().equals("WHI_CRITERIA") && _sCriteria.equals(recordChildren.item(l).getTextContent()))
							isExistByCriteria = true;
				}
			}
		}
		catch(Exception e)
		{
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
				fis = null;
			}
		}
		return isExistByCriteria;
	}
	

	
	/**************************************************************************************************************************************************************/
	/******************************************* selectAll   ******************************************************************************************/
	/**************************************************************************************************************************************************************/
	public static ArrayList<CL_BeanWhiteList> selectAll()
	{
		// One bean per RECORD element, filled only from the child elements that are present. A
		// record that has no WHI_N keeps the bean's default value for it.
		ArrayList<CL_BeanWhiteList> al = new ArrayList<CL_BeanWhiteList>();
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
		    prsr.parse(src);
			Document doc = prsr.getDocument();
		    Node rootNode = doc.getDocumentElement();
		    NodeList rootChildren = rootNode.getChildNodes();
			
			for (int k=0; k<rootChildren.getLength(); k++) 
			{
				if(rootChildren.item(k).getNodeName().equals("RECORD"))
				{ 
					Node recordNode = rootChildren.item(k); 
					NodeList recordChildren = recordNode.getChildNodes();
					CL_BeanWhiteList bm = new CL_BeanWhiteList();
					for(int l=0;l<recordChildren.getLength();l++)
					{
						if(recordChildren.item(l).getNodeName().equals("WHI_ID"))
							bm.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
						if(recordChildren.item(l).getNodeName().equals("WHI_CRITERIA"))
							bm.setCriteria(recordChildren.item(l).getTextContent());
						if(recordChildren.item(l).getNodeName().equals("WHI_N"))
							bm.setN(Integer.parseInt(recordChildren.item(l).getTextContent()));
					}
					al.add(bm);
				}
			}
		}
		catch(Exception e)
		{
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
				fis = null;
			}
		}
		// Sorting uses the natural ordering of CL_BeanWhiteList, so the order of records in the
		// file does not affect the result. Sorting also runs after a failure, on the partial list.
		Collections.sort(al);
		return al;
	}

	
	
	/**************************************************************************************************************************************************************/
	/******************************************* selectRecordByID   ***********************************************************************************/
	/**************************************************************************************************************************************************************/
	public static CL_BeanWhiteList selectRecordByID(int _iID)
	{
		// One bean is reused for every record scanned. Its fields are overwritten as each record
		// is read, and it is returned only once a record with a matching ID has been read in full.
		CL_BeanWhiteList bm = new CL_BeanWhiteList();
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
		    prsr.parse(src);
			Document doc = prsr.getDocument();
		    Node rootNode = doc.getDocumentElement();
		    NodeList messagesChildren = rootNode.getChildNodes();
			
			for (int k=0; k<messagesChildren.getLength(); k++) 
			{
				if(messagesChildren.item(k).getNodeName().equals("RECORD"))
				{
					Node recordNode = messagesChildren.item(k); 
					NodeList recordChildren = recordNode.getChildNodes();
					
			    	boolean ok=false;
					for(int l=0;l<recordChildren.getLength();l++)
					{
						// IDs are compared as text against the decimal form of the argument, so
						// "7" matches 7 but "07" does not.
						if(recordChildren.item(l).getNodeName().equals("WHI_ID") && recordChildren.item(l).getTextContent().equals(_iID+""))
						{
							bm.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
							ok=true;
						}
						if(recordChildren.item(l).getNodeName().equals("WHI_CRITERIA"))
							bm.setCriteria(recordChildren.item(l).getTextContent());
						if(recordChildren.item(l).getNodeName().equals("WHI_N"))
							bm.setN(Integer.parseInt(recordChildren.item(l).getTextContent()));
					}
					
			    	// The stream is closed by hand before the early return, because this method
			    	// has no finally block to do it.
			    	if(ok)
			    	{
						if (fis != null) {
							try {
								fis.close();
							} catch (Exception e) {
							}
							fis = null;
						}
			    		return bm;
			    	}
				}
			}
		}
		catch(Exception e)
		{
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		
		if (fis != null) {
			try {
				fis.close();
			} catch (Exception e) {
			}
			fis = null;
		}
		// Reached when no record has the ID or when reading failed, so callers must handle a null
		// result.
		return null;
	}
	
	
	/**************************************************************************************************************************************************************/
	/******************************************* updateRecordByID   ***********************************************************************************/
	/**************************************************************************************************************************************************************/
	public static void updateRecordByID(CL_BeanWhiteList _bm)
	{
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
		    prsr.parse(src);
			Document doc = prsr.getDocument();
		    Node rootNode = doc.getDocumentElement();
		    NodeList messagesChildren = rootNode.getChildNodes();
			
			for (int k=0; k<messagesChildren.getLength(); k++) 
			{
				if(messagesChildren.item(k).getNodeName().equals("RECORD"))
				{
					Node recordNode = messagesChildren.item(k); 
					NodeList recordChildren = recordNode.getChildNodes();
					
					boolean ok=false;
					for(int l=0;l<recordChildren.getLength();l++)
					{
						// The ok flag is reset for each record and becomes true only once its
						// WHI_ID has been seen. WHI_CRITERIA is changed only when it comes after
						// WHI_ID within that record. Only the criteria text changes; WHI_ID and
						// WHI_N stay as they are.
						if(recordChildren.item(l).getNodeName().equals("WHI_ID") && recordChildren.item(l).getTextContent().equals(_bm.getID()+""))
							ok=true;
						if(ok&&recordChildren.item(l).getNodeName().equals("WHI_CRITERIA"))
							recordChildren.item(l).setTextContent(_bm.getCriteria());
					}
				}
			}
			// The file is rewritten even when no record matched. The unchanged tree is then
			// written back in the transformer's output format.
			transformXml(doc);
		}
		catch(Exception e)
		{
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
				fis = null;
			}
		}
	}
	
	/**************************************************************************************************************************************************************/
	/******************************************* updateRecordByCriteria   *****************************************************************************/
	/**************************************************************************************************************************************************************/
	public static void updateRecordByCriteria(String _sEmailOld,String _sEmailNew)
	{
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
		    prsr.parse(src);
			Document doc = prsr.getDocument();
		    Node rootNode = doc.getDocumentElement();
		    NodeList messagesChildren = rootNode.getChildNodes();
			
			for (int k=0; k<messagesChildren.getLength(); k++) 
			{
				if(messagesChildren.item(k).getNodeName().equals("RECORD"))
				{
					Node recordNode = messagesChildren.item(k); 
					NodeList recordChildren = recordNode.getChildNodes();
					
					for(int l=0;l<recordChildren.getLength();l++)
					{
						// Every record whose criteria equals the old value is renamed, not just
						// the first. If none match, the file is still rewritten.
						if(recordChildren.item(l).getNodeName().equals("WHI_CRITERIA") && recordChildren.item(l).getTextContent().equals(_sEmailOld))
							recordChildren.item(l).setTextContent(_sEmailNew);
					}
				}
			}
			transformXml(doc);
		}
		catch(Exception e)
		{
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
				fis = null;
			}
		}
	}
	
	
	/**************************************************************************************************************************************************************/
	/******************************************* updateNAll   *****************************************************************************************/
	/**************************************************************************************************************************************************************/
	public static void updateNAll(ArrayList<CL_BeanWhiteList> _al)
	{
		// Each element costs one full parse and one full rewrite of the file, so a list of n beans
		// reads and writes the file n times.
		for(int i = 0;i<_al.size();i++)
			updateN(_al.get(i));
	}
	
	
	/**************************************************************************************************************************************************************/
	/******************************************* updateN   ********************************************************************************************/
	/**************************************************************************************************************************************************************/
	public static void updateN(CL_BeanWhiteList _bse)
	{
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
		    prsr.parse(src);
			Document doc = prsr.getDocument();
		    Node rootNode = doc.getDocumentElement();
		    NodeList messagesChildren = rootNode.getChildNodes();
			
			for (int k=0; k<messagesChildren.getLength(); k++) 
			{
				if(messagesChildren.item(k).getNodeName().equals("RECORD"))
				{
					Node recordNode = messagesChildren.item(k); 
					NodeList recordChildren = recordNode.getChildNodes();
					
					boolean ok=false;
					for(int l=0;l<recordChildren.getLength();l++)
					{
						// Unlike updateRecordByID, the ID is parsed as a number here, so "07" in
						// the file matches an ID of 7. A WHI_ID that is not numeric throws, and
						// then nothing is written.
						if(recordChildren.item(l).getNodeName().equals("WHI_ID") && Integer.parseInt(recordChildren.item(l).getTextContent())==_bse.getID())
							ok=true;
						// As in updateRecordByID, WHI_N is replaced only if it comes after the
						// matching WHI_ID inside the record. The new value is the bean's count as
						// decimal text.
						if(ok&&recordChildren.item(l).getNodeName().equals("WHI_N"))
							recordChildren.item(l).setTextContent(_bse.getN()+"");
					}
				}
			}
			transformXml(doc);
		}
		catch(Exception e)
		{
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
				fis = null;
			}
		}
	}

	
	
	/**************************************************************************************************************************************************************/
	/******************************************* addRecord   ******************************************************************************************/
	/**************************************************************************************************************************************************************/
	public static void addRecord(CL_BeanWhiteList _bc)
	{
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);//lecture du fichier  
			DOMParser prsr = new DOMParser();
		    prsr.parse(src);
			Document doc = prsr.getDocument();
			//les parties du nouveau record	
			Node itemChild = doc.createElement("RECORD");
			Node item = doc.createElement("WHI_ID");
			itemChild.appendChild(item);
			// maxIndex opens and parses the file a second time, so the new ID comes from the file
			// as it is before this record is added. For existing IDs 1 and 4, the new record gets
			// 5.
			Node value = doc.createTextNode(maxIndex()+"");
			item.appendChild(value);
			item = doc.createElement("WHI_CRITERIA");
			itemChild.appendChild(item);
			// Concatenating with an empty string turns a null criteria into the text "null" rather
			// than throwing.
			value = doc.createTextNode(_bc.getCriteria()+"");
			item.appendChild(value);
			item = doc.createElement("WHI_N");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getN()+"");
			item.appendChild(value);
			//insertion du nouveau record	
			Node recordChild = doc.getFirstChild();
			// The record is added after the last child of the document's first node. That node is
			// the root element only when nothing, such as a comment, comes before it in the file.
			recordChild.appendChild(itemChild);
			// Merges adjacent text nodes under the root before the tree is written out.
			doc.getDocumentElement().normalize();
			transformXml(doc);
		}
		catch(Exception e)
		{
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
				fis = null;
			}
		}
	}

	
	
	/**************************************************************************************************************************************************************/
	/******************************************* deleteRecordByCriteria   *****************************************************************************/
	/**************************************************************************************************************************************************************/
	public static void deleteRecordByCriteria(String _sCriteria)
	{
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
		    prsr.parse(src);
			Document doc = prsr.getDocument();
		    Node rootNode = doc.getDocumentElement();
		    NodeList messagesChildren = rootNode.getChildNodes();
			
			// Every record whose WHI_CRITERIA exactly equals the argument is removed.
			for (int k=0; k<messagesChildren.getLength(); k++) 
			{
				if(messagesChildren.item(k).getNodeName().equals("RECORD"))
				{
					Node recordNode = messagesChildren.item(k); 
					NodeList recordChildren = recordNode.getChildNodes();
					
					for(int l=0;l<recordChildren.getLength();l++)
					{
						if(recordChildren.item(l).getNodeName().equals("WHI_CRITERIA") && recordChildren.item(l).getTextContent().equals(_sCriteria))
						{
							// The child list of the root is live, so removing a record shifts the
							// next sibling into index k. Stepping k back makes the outer loop look
							// at that sibling next instead of skipping it.
							messagesChildren.item(k).getParentNode().removeChild(messagesChildren.item(k));
							k--;
						}
					}
				}
			}
			transformXml(doc);
		}
		catch(Exception e)
		{
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
				fis = null;
			}
		}
	}
	
	
	/**************************************************************************************************************************************************************/
	/******************************************* deleteRecordsFromTable   *****************************************************************************/
	/**************************************************************************************************************************************************************/
	public static void deleteRecordsFromTable(JTable _table,int[] _iTable)
	{
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
		    prsr.parse(src);
			Document doc = prsr.getDocument();
		    Node rootNode = doc.getDocumentElement();
		    NodeList messagesChildren = rootNode.getChildNodes();
		    
			// The selected view rows index into _iTable, which maps each row to a record ID. With
			// rows {0, 2} selected and _iTable {5, 9, 12}, records with WHI_ID 5 and 12 are
			// targeted. The selection is read again from the table on every pass.
			for(int i = 0 ; i<_table.getSelectedRows().length ; i++ )
			{
				// The list of records is scanned once for each selected row, so the work grows
				// with the number of selected rows times the number of records.
				for (int k=0; k<messagesChildren.getLength(); k++) 
				{
					if(messagesChildren.item(k).getNodeName().equals("RECORD"))
					{
						Node recordNode = messagesChildren.item(k); 
						NodeList recordChildren = recordNode.getChildNodes();
						
						for(int l=0;l<recordChildren.getLength();l++)
						{
							if(recordChildren.item(l).getNodeName().equals("WHI_ID") && recordChildren.item(l).getTextContent().equals(_iTable[_table.getSelectedRows()[i]]+""))
							{
								messagesChildren.item(k).getParentNode().removeChild(messagesChildren.item(k));
								
							}
						}
					}
				}
			}
			// All removals go into one tree, so the file is written once no matter how many rows
			// were selected.
			transformXml(doc);
		}
		catch(Exception e)
		{
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
				fis = null;
			}
		}
	}
	
	/**
	 * Writes the whole tree over the file at XMLFILE, with no indentation and UTF-8 encoding.
	 * Every mutating method depends on this to store its change.
	 */
	public static void transformXml(Document _document)
	{
		try
		{
			Source source = new DOMSource(_document);
			File file = new File(XMLFILE);
			// A StreamResult built on a File makes the transformer open and write the target
			// itself, replacing the earlier contents.
			Result resultat = new StreamResult(file);
		  
			TransformerFactory fabrique = TransformerFactory.newInstance();
			Transformer transformer = fabrique.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "no");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(source, resultat);
		}
		catch(Exception e)
		{
			// Failures are shown in a dialog but not rethrown, so the calling method goes on as if
			// the save had worked.
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
	}


}
