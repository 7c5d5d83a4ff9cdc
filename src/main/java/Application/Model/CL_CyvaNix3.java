/*
 * Stores personalized-answer records in one XML file and offers static operations to back it up,
 * add, list, find, update and delete them. Every operation opens and parses the whole file with a
 * DOM parser, then walks the root's RECORD children and their ANS_* child elements. The operations
 * that change the document write it back in full through transformXml. No parsed state is kept
 * between calls; XMLFILE is the only shared value, so each call sees what the previous write left
 * on disk. Exceptions are caught inside the methods and shown in an error dialog instead of being
 * thrown, so callers get whatever the method had built by then.
 */
package Application.Model;

import Bean.CL_BeanResponderAnswerPersonnalized;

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

/**
 * All members are static and act on the same file, so the class is used without creating
 * instances.
 */
public class CL_CyvaNix3 implements CL_Constants
{
	/**
	 * The path is resolved once, when the class loads; the backup path used by makeBak is this
	 * path with ".bak" appended.
	 */
	private static String   XMLFILE = CL_Path.getDefault() + "XML/ANSWERSPERSONNALIZED3.XML";

	/**
	 * Makes a backup, but only of a file that parses; if the file is missing, nothing happens. If
	 * parsing or the copy fails, the user sees an error and is asked whether to restore. Answering
	 * no ends the process with status 0. Any other answer, including closing the dialog, copies
	 * the .bak file back over the main file.
	 */
	public static void makeBak() 
	{
		// A missing file is not an error here: no backup is made and no dialog is shown.
		if ( ! (new File(XMLFILE)).exists())
		{
			return;
		}
		FileInputStream fis = null ;
		try
		{
			// Parse first so that only a readable file is copied to the backup
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node records = doc.getDocumentElement();
			NodeList messagesChildren = records.getChildNodes();
			// The stream is closed and set to null before the copy, so the finally block does not
			// close it a second time.
			if (fis != null)
			{
				try { fis.close(); } catch (Exception f) { }
				fis = null;
			}
			CL_File.copy(new File(XMLFILE), new File(XMLFILE + ".bak"));
		}
		catch (Exception e) 
		{
			if (fis != null)
			{
				try { fis.close(); } catch (Exception f) { }
				fis = null;
			}
			CL_OptionPane.showMessageDialog(null, "[" + (new File(XMLFILE)).getPath() + "]" + "[.bak]", "EmailChecker5", CL_OptionPane.ERROR_MESSAGE);
			// Only NO_OPTION exits; every other result of the confirm dialog falls through to the
			// restore branch.
			if (CL_OptionPane.NO_OPTION == CL_OptionPane.showConfirmDialog(null, "[" + (new File(XMLFILE)).getName() + ".bak]" + ">>>" + "[" + (new File(XMLFILE)).getName() + "] ?", "EmailChecker5", CL_OptionPane.YES_NO_OPTION))
			{
				java.lang.System.exit(0);
			}
			else
			{
				CL_File.copy(new File(XMLFILE + ".bak"), new File(XMLFILE));
			}
		}
		finally
		{
			if (fis != null)
			{
				try { fis.close(); } catch (Exception f) { }
			}
		}	
	}
	
	/**
	 * Returns one more than the largest ANS_ID found under any RECORD child of the root element.
	 * For example, IDs 3, 7 and 5 give 8, and a file with no records gives 1. IDs of zero or below
	 * never raise the maximum above its start value of 0. A non-numeric ANS_ID throws
	 * NumberFormatException, which shows a dialog and returns the maximum reached so far plus one.
	 */
	public static int maxIndex() 
	{
		int iMaxIndex = 0;
		FileInputStream fis = null ;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node records = doc.getDocumentElement();
			NodeList messagesChildren = records.getChildNodes();
			// Only direct children of the root named RECORD are examined; whitespace text nodes
			// between them have the name "#text" and are skipped.
			for (int k = 0; k < messagesChildren.getLength(); k++)
			{
				if (messagesChildren.item(k).getNodeName().equals("RECORD"))
				{
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					for (int l = 0; l < recordChildren.getLength(); l++)
					{
						if (recordChildren.item(l).getNodeName().equals("ANS_ID"))
						{
							if (iMaxIndex < Integer.parseInt(recordChildren.item(l).getTextContent()))
							{
								iMaxIndex = Integer.parseInt(recordChildren.item(l).getTextContent());
							}
						}
					}
				}
			}
		}
		catch (Exception e) 
		{
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + (new File(XMLFILE)).getName() + "]", "EmailChecker5", CL_OptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null)
			{
				try { fis.close(); } catch (Exception f) { }
				fis = null;
			}
		}
		// Adding one makes the result usable as the next free ID for addRecord.
		return iMaxIndex + 1;
	}

	/**
	 * Appends a new RECORD built from the bean, with its ANS_* children in a fixed order, and
	 * rewrites the file. The bean's own ID and rank are not used. The new ID comes from maxIndex,
	 * and the same number is stored as the rank.
	 */
	public static void addRecord(CL_BeanResponderAnswerPersonnalized _bc)
	{
		FileInputStream fis = null;
		try 
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node item, itemChild, value;
			itemChild = doc.createElement("RECORD");
			item = doc.createElement("ANS_ID");
			itemChild.appendChild(item);
			// maxIndex opens and parses the file on its own, so it sees the records on disk before
			// this one is added. This gives an ID one above the current largest.
			int iIndex = maxIndex();
			value = doc.createTextNode(iIndex + "");			
			item.appendChild(value);
			item = doc.createElement("ANS_IN_FROM");
			itemChild.appendChild(item);
			// Values joined with "" are stored as their string form: booleans as "true" or "false"
			// and ints as decimal text. selectAll reads these back with Boolean.parseBoolean and
			// Integer.parseInt. A getter that returns a null reference is stored as the text
			// "null".
			value = doc.createTextNode(_bc.getIsFrom() + "");			
			item.appendChild(value);
			item = doc.createElement("ANS_IN_TO");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIsTo() + "");			
			item.appendChild(value);
			item = doc.createElement("ANS_IN_SUBJECT");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIsSubject() + "");			
			item.appendChild(value);
			item = doc.createElement("ANS_IN_CONTENT");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIsContent() + "");			
			item.appendChild(value);
			item = doc.createElement("ANS_IN_CONDITIONIA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIsConditionIA() + "");			
			item.appendChild(value);
			item = doc.createElement("ANS_CONDITIONIA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getConditionIA() + "");			
			item.appendChild(value);
			item = doc.createElement("ANS_RESPONSEIA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getResponseIA() + "");			
			item.appendChild(value);
			item = doc.createElement("ANS_CRITERIA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getCriteria() + "");			
			item.appendChild(value);
			item = doc.createElement("ANS_SUBJECT");
			itemChild.appendChild(item);
			// Subject and content are passed to createTextNode as they are, without the ""
			// concatenation used for the other fields.
			value = doc.createTextNode(_bc.getSubject());			
			item.appendChild(value);
			item = doc.createElement("ANS_CONTENT");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getContent());			
			item.appendChild(value);
			item = doc.createElement("ANS_N");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getN() + "");
			item.appendChild(value);
			item = doc.createElement("ANS_RANK");
			itemChild.appendChild(item);
			// The rank starts equal to the new ID; updateRecordRankByID is the only method here
			// that changes it afterwards.
			value = doc.createTextNode(iIndex + "");
			item.appendChild(value);
			item = doc.createElement("ANS_ISRESPONSETEXT");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIsResponseText() + "");
			item.appendChild(value);
			item = doc.createElement("ANS_SUBJECTIA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getSubjectIA() + "");
			item.appendChild(value);
			item = doc.createElement("ANS_IA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIA() + "");
			item.appendChild(value);
			item = doc.createElement("ANS_DATA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getData() + "");
			item.appendChild(value);
			// The record is attached to the document's first child node, so the root element must
			// be the first node in the file for the record to land among the other RECORDs.
			Node recordChild = doc.getFirstChild();
			recordChild.appendChild(itemChild);
			// normalize merges adjacent text nodes under the root before the document is written
			// out.
			doc.getDocumentElement().normalize();
			transformXml(doc);
		} 
		catch (Exception e) 
		{
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + (new File(XMLFILE)).getName() + "]", "EmailChecker5", CL_OptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null)
			{
				try { fis.close(); } catch (Exception f) { }
				fis = null;
			}
		}
	}
	
	/**
	 * Builds one bean per RECORD by matching each child element's name to an ANS_* tag and calling
	 * the matching setter. A tag that is missing leaves whatever value the bean's constructor gave
	 * that field. Children with other names are ignored. The result is sorted with
	 * Collections.sort, so the ordering comes from the bean's compareTo.
	 */
	public static ArrayList<CL_BeanResponderAnswerPersonnalized> selectAll() 
	{
		ArrayList<CL_BeanResponderAnswerPersonnalized> al = new ArrayList<CL_BeanResponderAnswerPersonnalized>();
		FileInputStream fis = null ;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node records = doc.getDocumentElement();
			NodeList messagesChildren = records.getChildNodes();
			for (int k = 0; k < messagesChildren.getLength(); k++)
			{
				if (messagesChildren.item(k).getNodeName().equals("RECORD"))
				{
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					// A fresh bean for each RECORD keeps fields from earlier records from leaking
					// into this one.
					CL_BeanResponderAnswerPersonnalized bm = new CL_BeanResponderAnswerPersonnalized();
					for (int l = 0; l < recordChildren.getLength(); l++)
					{
						if (recordChildren.item(l).getNodeName().equals("ANS_ID"))
						{
							// A non-numeric ID, N or rank throws NumberFormatException. That ends
							// the whole load: only the records added before it reach the result.
							bm.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_IN_FROM"))
						{
							// Boolean.parseBoolean never throws: any text other than "true" in any
							// letter case, including "null", reads as false.
							bm.setIsFrom(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_IN_TO"))
						{
							bm.setIsTo(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_IN_SUBJECT"))
						{
							bm.setIsSubject(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_IN_CONTENT"))
						{
							bm.setIsContent(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_IN_CONDITIONIA"))
						{
							bm.setIsConditionIA(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_CONDITIONIA"))
						{
							bm.setConditionIA(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_RESPONSEIA"))
						{
							bm.setResponseIA(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_CRITERIA"))
						{
							bm.setCriteria(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_SUBJECT"))
						{
							bm.setSubject(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_CONTENT"))
						{
							bm.setContent(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_N"))
						{
							bm.setN(Integer.parseInt(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_RANK"))
						{
							bm.setRank(Integer.parseInt(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_ISRESPONSETEXT"))
						{
							bm.setIsResponseText(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_SUBJECTIA"))
						{
							bm.setSubjectIA(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_IA"))
						{
							bm.setIA(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_DATA"))
						{
							bm.setData(recordChildren.item(l).getTextContent());
						}
					}
					al.add(bm);
				}
			}
			// Sorts the records that were read successfully.
			Collections.sort(al);
		}
		catch (Exception e) 
		{
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + (new File(XMLFILE)).getName() + "]", "EmailChecker5", CL_OptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null)
			{
				try { fis.close(); } catch (Exception f) { }
				fis = null;
			}
		}
		// Sorting again after the finally block also covers the path where an exception cut the
		// loop short: the records read before the failure come back in compareTo order, and an
		// unreadable file gives an empty list.
		Collections.sort(al);
		return al;
	}

	/**
	 * Returns the first RECORD whose ANS_ID text equals the decimal form of _iID, or null if none
	 * matches or reading fails. Every field of each record is copied into the bean as the loop
	 * goes; ok only decides whether that bean is returned once the record's children are done.
	 */
	public static CL_BeanResponderAnswerPersonnalized selectRecordByID(int _iID)
	{
		FileInputStream fis = null ;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node records = doc.getDocumentElement();
			NodeList messagesChildren = records.getChildNodes();
			for (int k = 0; k < messagesChildren.getLength(); k++)
			{
				if (messagesChildren.item(k).getNodeName().equals("RECORD"))
				{
					CL_BeanResponderAnswerPersonnalized bm = new CL_BeanResponderAnswerPersonnalized();
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					boolean ok = false;
					for (int l = 0; l < recordChildren.getLength(); l++)
					{
						if (recordChildren.item(l).getNodeName().equals("ANS_ID"))
						{
							// The comparison is on text, not on numbers: _iID 7 matches "7" but
							// not "07" or " 7".
							if (recordChildren.item(l).getTextContent().equals(_iID + ""))
							{
								bm.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
								ok = true;
							}
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_IN_FROM"))
						{
							bm.setIsFrom(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_IN_TO"))
						{
							bm.setIsTo(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_IN_SUBJECT"))
						{
							bm.setIsSubject(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_IN_CONTENT"))
						{
							bm.setIsContent(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_IN_CONDITIONIA"))
						{
							bm.setIsConditionIA(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_CONDITIONIA"))
						{
							bm.setConditionIA(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_RESPONSEIA"))
						{
							bm.setResponseIA(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_CRITERIA"))
						{
							bm.setCriteria(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_SUBJECT"))
						{
							bm.setSubject(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_CONTENT"))
						{
							bm.setContent(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_N"))
						{
							bm.setN(Integer.parseInt(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_RANK"))
						{
							bm.setRank(Integer.parseInt(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_ISRESPONSETEXT"))
						{
							bm.setIsResponseText(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_SUBJECTIA"))
						{
							bm.setSubjectIA(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_IA"))
						{
							bm.setIA(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("ANS_DATA"))
						{
							bm.setData(recordChildren.item(l).getTextContent());
						}
					}
					// With no finally block, the stream is closed by hand before this early return
					// and again after the loop.
					if (ok)
					{
						if (fis != null)
						{
							try { fis.close(); } catch (Exception f) { }
							fis = null;
						}
						return bm;
					}
				}
			}
		}
		catch (Exception e) 
		{
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + (new File(XMLFILE)).getName() + "]", "EmailChecker5", CL_OptionPane.ERROR_MESSAGE);
		}
		// Reached when no record matched or after an exception; either way the method returns
		// null.
		if (fis != null)
		{
			try { fis.close(); } catch (Exception f) { }
			fis = null;
		}
		return null;
	}

	/**
	 * Overwrites the stored fields of every RECORD whose ANS_ID text equals the bean's ID, then
	 * rewrites the file. ANS_ID, ANS_N and ANS_RANK are left alone; rank and N have their own
	 * methods. The file is written even when no record matched.
	 */
	public static void updateRecordByID(CL_BeanResponderAnswerPersonnalized _bm)
	{
		FileInputStream fis = null ;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node records = doc.getDocumentElement();
			NodeList messagesChildren = records.getChildNodes();
			for (int k = 0; k < messagesChildren.getLength(); k++)
			{
				if (messagesChildren.item(k).getNodeName().equals("RECORD"))
				{
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					// ok is reset for each record and set when its ANS_ID matches. Only children
					// after ANS_ID in document order are overwritten; addRecord puts ANS_ID first,
					// so every field follows it.
					boolean ok = false;
					for (int l = 0; l < recordChildren.getLength(); l++)
					{
						if (recordChildren.item(l).getNodeName().equals("ANS_ID"))
						{
							// Matching is by text, as in selectRecordByID, so a stored "07" does
							// not match ID 7.
							if (recordChildren.item(l).getTextContent().equals(_bm.getID() + ""))
							{
								ok = true;
							}
						}
						// Each test includes ok, so a child that comes before ANS_ID, or belongs
						// to a record that does not match, keeps its old text.
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_IN_FROM"))
						{
							recordChildren.item(l).setTextContent(_bm.getIsFrom() + "");
						}		
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_IN_TO"))
						{
							recordChildren.item(l).setTextContent(_bm.getIsTo() + "");
						}		
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_IN_SUBJECT"))
						{
							recordChildren.item(l).setTextContent(_bm.getIsSubject() + "");
						}		
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_IN_CONTENT"))
						{
							recordChildren.item(l).setTextContent(_bm.getIsContent() + "");
						}		
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_IN_CONDITIONIA"))
						{
							recordChildren.item(l).setTextContent(_bm.getIsConditionIA() + "");
						}		
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_CONDITIONIA"))
						{
							// A null from the getter becomes an empty element, because
							// setTextContent with null clears the node's content.
							recordChildren.item(l).setTextContent(_bm.getConditionIA());
						}		
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_RESPONSEIA"))
						{
							recordChildren.item(l).setTextContent(_bm.getResponseIA());
						}		
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_CRITERIA"))
						{
							recordChildren.item(l).setTextContent(_bm.getCriteria());
						}		
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_SUBJECT"))
						{
							recordChildren.item(l).setTextContent(_bm.getSubject());
						}		
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_CONTENT"))
						{
							recordChildren.item(l).setTextContent(_bm.getContent());
						}		
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_ISRESPONSETEXT"))
						{
							recordChildren.item(l).setTextContent(_bm.getIsResponseText() + "");
						}		
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_SUBJECTIA"))
						{
							recordChildren.item(l).setTextContent(_bm.getSubjectIA());
						}		
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_IA"))
						{
							recordChildren.item(l).setTextContent(_bm.getIA());
						}		
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_DATA"))
						{
							recordChildren.item(l).setTextContent(_bm.getData());
						}
					}
				}
			}
			// The whole document is written back, including records this call did not change.
			transformXml(doc);
		} 
		catch (Exception e)
		{
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + (new File(XMLFILE)).getName() + "]", "EmailChecker5", CL_OptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null)
			{
				try { fis.close(); } catch (Exception f) { }
				fis = null;
			}
		}
	}

	/**
	 * Same matching rule as updateRecordByID, but the only field written is ANS_RANK, which is
	 * taken from the bean's rank.
	 */
	public static void updateRecordRankByID(CL_BeanResponderAnswerPersonnalized _bm)
	{
		FileInputStream fis = null ;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node records = doc.getDocumentElement();
			NodeList messagesChildren = records.getChildNodes();
			for (int k = 0; k < messagesChildren.getLength(); k++)
			{
				if (messagesChildren.item(k).getNodeName().equals("RECORD"))
				{
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					boolean ok = false;
					for (int l = 0; l < recordChildren.getLength(); l++)
					{
						if (recordChildren.item(l).getNodeName().equals("ANS_ID"))
						{
							if (recordChildren.item(l).getTextContent().equals(_bm.getID() + ""))
							{
								ok = true;
							}
						}
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_RANK"))
						{
							recordChildren.item(l).setTextContent(_bm.getRank() + "");
						}		
					}
				}
			}
			// The rewrite happens even when no ANS_ID matched, leaving the content unchanged.
			transformXml(doc);			
		} 
		catch (Exception e)
		{
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + (new File(XMLFILE)).getName() + "]", "EmailChecker5", CL_OptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null)
			{
				try { fis.close(); } catch (Exception f) { }
				fis = null;
			}
		}
	}

	/**
	 * Calls updateN once per bean, so n beans cost n full read-and-write cycles of the file. A
	 * bean that fails only shows its own dialog, and the loop goes on with the next bean.
	 */
	public static void updateNAll(ArrayList<CL_BeanResponderAnswerPersonnalized> _al)
	{
		for (int i = 0; i < _al.size(); i++)
		{
			updateN(_al.get(i));
		}
	}
	
	/**
	 * Writes the bean's N into ANS_N for every record with the same ID, then rewrites the file.
	 */
	public static void updateN(CL_BeanResponderAnswerPersonnalized _breap)
	{
		FileInputStream fis = null ;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node records = doc.getDocumentElement();
			NodeList messagesChildren = records.getChildNodes();
			for (int k = 0; k < messagesChildren.getLength(); k++)
			{
				if (messagesChildren.item(k).getNodeName().equals("RECORD"))
				{
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					boolean ok = false;
					for (int l = 0; l < recordChildren.getLength(); l++)
					{
						if (recordChildren.item(l).getNodeName().equals("ANS_ID"))
						{
							// Unlike the other update methods, this one compares IDs as numbers,
							// so a stored "07" matches ID 7. A non-numeric ANS_ID throws, and the
							// update stops before anything is written.
							if (Integer.parseInt(recordChildren.item(l).getTextContent()) == _breap.getID())
							{
								ok = true;
							}
						}
						if (ok && recordChildren.item(l).getNodeName().equals("ANS_N"))
						{
							recordChildren.item(l).setTextContent(_breap.getN() + "");
						}		
					}
				}
			}
			transformXml(doc);			
		} 
		catch (Exception e)
		{
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + (new File(XMLFILE)).getName() + "]", "EmailChecker5", CL_OptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null)
			{
				try { fis.close(); } catch (Exception f) { }
				fis = null;
			}
		}
	}

	
	/**
	 * Deletes the records picked by the table's selected rows. _iTable maps a row index to a
	 * record ID. For example, selected rows {0, 2} with _iTable {4, 9, 12} delete IDs 4 and 12.
	 * Every RECORD whose ANS_ID text equals the mapped ID is removed, and then the file is
	 * rewritten.
	 */
	public static void deleteRecordsFromTable(JTable _table, int[] _iTable)
	{
		FileInputStream fis = null ;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node records = doc.getDocumentElement();
			NodeList messagesChildren = records.getChildNodes();
			// getSelectedRows is read again on each pass, so the selection must not change while
			// this loop runs.
			for (int i = 0; i < _table.getSelectedRows().length; i++)
			{
				for (int k = 0; k < messagesChildren.getLength(); k++)
				{
					if (messagesChildren.item(k).getNodeName().equals("RECORD"))
					{
						Node recordNode = messagesChildren.item(k);
						NodeList recordChildren = recordNode.getChildNodes();
						for (int l = 0; l < recordChildren.getLength(); l++)
						{
							if (recordChildren.item(l).getNodeName().equals("ANS_ID"))
							{
								if (recordChildren.item(l).getTextContent().equals(_iTable[_table.getSelectedRows()[i]] + ""))
								{
									// The record is removed from its parent, the root, which also
									// drops it from the live messagesChildren list.
									messagesChildren.item(k).getParentNode().removeChild(messagesChildren.item(k));
								}
							}
						}
					}
				}
			}
			transformXml(doc);
		} 
		catch (Exception e)
		{
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + (new File(XMLFILE)).getName() + "]", "EmailChecker5", CL_OptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null)
			{
				try { fis.close(); } catch (Exception f) { }
				fis = null;
			}
		}
	}

	/**
	 * Removes every RECORD under the root that has an ANS_ID child, then rewrites the file.
	 * RECORDs without ANS_ID and all other children of the root are kept.
	 */
	public static void deleteAllRecords()
	{
		FileInputStream fis = null ;
		try
		{
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node records = doc.getDocumentElement();
			NodeList messagesChildren = records.getChildNodes();
			for (int k = 0; k < messagesChildren.getLength(); k++)
			{
				if (messagesChildren.item(k).getNodeName().equals("RECORD"))
				{
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					for (int l = 0; l < recordChildren.getLength(); l++)
					{
						if (recordChildren.item(l).getNodeName().equals("ANS_ID"))
						{
							messagesChildren.item(k).getParentNode().removeChild(messagesChildren.item(k));
							// messagesChildren is live: after the record at index k is removed,
							// the next child moves into index k. Stepping k back makes the outer
							// loop check that index again instead of skipping it.
							k--;
						}
					}
				}
			}
			transformXml(doc);
		} 
		catch (Exception e)
		{
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + (new File(XMLFILE)).getName() + "]", "EmailChecker5", CL_OptionPane.ERROR_MESSAGE);
		}
		finally
		{
			if (fis != null)
			{
				try { fis.close(); } catch (Exception f) { }
				fis = null;
			}
		}
	}

	/**
	 * Serializes the whole DOM straight over XMLFILE as UTF-8, without adding indentation. There
	 * is no temporary file, so the old content is replaced as the output is written. Failures are
	 * shown in a dialog and not rethrown, so the calling method carries on as if the save
	 * succeeded.
	 */
	public static void transformXml(Document _document)
	{
		try 
		{
			Source source = new DOMSource(_document);
			File file = new File(XMLFILE);
			Result resultat = new StreamResult(file);
			TransformerFactory fabrique = TransformerFactory.newInstance();
			Transformer transformer = fabrique.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "no");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(source, resultat); 
		} 
		catch (Exception e) 
		{
			CL_OptionPane.showMessageDialog(null, e.getMessage() + " [" + (new File(XMLFILE)).getName() + "]", "EmailChecker5", CL_OptionPane.ERROR_MESSAGE);
		}		
	}
}
