/*
 * Keeps a list of RECORD elements in an XML file under the default data path, each holding an
 * ANE_ID plus nine fields copied from a bean. addRecord parses the whole file into a DOM and asks
 * maxIndex for the next ID, which parses the file a second time. It then appends the new record
 * and hands the tree to transformXml, which overwrites the file. Failures are reported in an error
 * dialog naming the file rather than thrown.
 */
package Application.Model;

import Bean.CL_BeanResponderAnswerExclude;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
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

public class CL_ObroVia3 implements CL_Constants {

	/**
	 * Resolved once when the class loads, from whatever CL_Path.getDefault() returns at that
	 * moment; all three methods read or write this one file.
	 */
	private static String XMLFILE = CL_Path.getDefault()+"XML/ANSWERSEXCLUDES3.XML";

	/**
	 * Returns one more than the largest ANE_ID found in RECORD children of the root, so IDs 3, 7
	 * and 5 give 8. With no records, or a missing file, the count stays 0 and it returns 1 (after
	 * the error dialog in the failure case).
	 */
	public static int maxIndex() {
		int iMaxIndex=0;
		FileInputStream fis = null;
		try {
			InputSource src = new InputSource(fis = new FileInputStream(new File(XMLFILE)));
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
						
			for (int k = 0; k < messagesChildren.getLength(); k++) {
				if (messagesChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("ANE_ID")) {
							// Integer.parseInt throws on blank or non-numeric text, which ends the
							// whole scan in the catch block, so the result is one more than the
							// largest ID read before that record.
							if(iMaxIndex<Integer.parseInt(recordChildren.item(l).getTextContent())) {
								iMaxIndex=Integer.parseInt(recordChildren.item(l).getTextContent());
							}
						}
					}
				}
			}
			
		}
		catch(Exception e) {
			CL_OptionPane.showMessageDialog((JFrame) null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally{
			if(fis!=null) { try {fis.close();} catch(Exception e) {} fis=null; }
		}
		return ++iMaxIndex;		
	}

	/**
	 * Children are written in a fixed order, ANE_ID first. Each value is turned into text by
	 * string concatenation, so booleans become true or false and a null value would become the
	 * text null.
	 */
	public static void addRecord(CL_BeanResponderAnswerExclude _bc) {
		FileInputStream fis = null;
		try {
			InputSource src = new InputSource(fis = new FileInputStream(new File(XMLFILE)));
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node itemChild = doc.createElement("RECORD");
			
			Node item = doc.createElement("ANE_ID");
			itemChild.appendChild(item);
			// maxIndex reads the saved file from disk, so the ID reflects the file's contents, not
			// this in-memory tree.
			Node value = doc.createTextNode(maxIndex()+"");
			item.appendChild(value);

			item = doc.createElement("ANE_IN_FROM");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIsFrom()+"");
			item.appendChild(value);

			item = doc.createElement("ANE_IN_TO");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIsTo()+"");
			item.appendChild(value);

			item = doc.createElement("ANE_IN_SUBJECT");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIsSubject()+"");
			item.appendChild(value);

			item = doc.createElement("ANE_IN_CONTENT");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIsContent()+"");
			item.appendChild(value);

			item = doc.createElement("ANE_IN_CONDITIONIA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIsConditionIA()+"");
			item.appendChild(value);

			item = doc.createElement("ANE_CONDITIONIA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getConditionIA()+"");
			item.appendChild(value);

			item = doc.createElement("ANE_RESPONSEIA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getResponseIA()+"");
			item.appendChild(value);

			item = doc.createElement("ANE_CRITERIA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getCriteria()+"");
			item.appendChild(value);

			item = doc.createElement("ANE_N");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getN()+"");
			item.appendChild(value);

			// The record is appended to the document's first child node, which is the root element
			// only when no comment or processing instruction comes before it in the file.
			Node recordChild = doc.getFirstChild();
			recordChild.appendChild(itemChild);			
			doc.getDocumentElement().normalize();			
			transformXml(doc);			
		}
		catch (Exception e) {
			CL_OptionPane.showMessageDialog((JFrame) null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally {
			if(fis!=null) { try {fis.close();} catch(Exception e) {} fis=null; }
		}
	}
		
	/**
	 * Serialises the whole DOM over XMLFILE in UTF-8 without indentation, replacing its previous
	 * contents; an error only shows a dialog, so callers cannot tell whether the write happened.
	 */
	public static void transformXml(Document _document) {
		try {
			// source
			Source source = new DOMSource(_document);
			// destination
			File file = new File(XMLFILE);
			Result resultat = new StreamResult(file);
			// source to destination
			TransformerFactory fabrique = TransformerFactory.newInstance();
			Transformer transformer = fabrique.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "no");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(source, resultat);
		}
		catch (Exception e) {
			CL_OptionPane.showMessageDialog((JFrame) null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
	}	
}
