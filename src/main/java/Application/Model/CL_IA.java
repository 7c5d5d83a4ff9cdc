/*
 * Reads and writes name/value pairs stored as RECORD elements under the root of IA.XML in the
 * default application folder. Each record holds an IA_NAME and an IA_VALUE child. Every public
 * method opens the file, parses the whole document with the Xerces DOM parser, walks the root's
 * children and closes the stream. set then hands the changed tree to transformXml, which
 * overwrites the same file. Nothing is cached between calls, so each call sees what is on disk at
 * that moment, and errors are shown in a dialog rather than rethrown.
 */
package Application.Model;

import Bean.CL_BeanIA;

import Constants.CL_Constants;

import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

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

public class CL_IA implements CL_Constants {

	/**
	 * Path of the backing file, built once when the class loads from CL_Path.getDefault(). Every
	 * method here, and the .bak copy, derive from it.
	 */
	private static String XMLFILE = CL_Path.getDefault()+"XML/IA.XML";

	/**
	 * Copies IA.XML to IA.XML.bak when it parses, and offers to restore from that copy when it
	 * does not. A missing IA.XML returns at once with nothing copied.
	 */
	public static void makeBak() {
		
		if(new File(XMLFILE).exists()==false) {
			return;
		}
		
		FileInputStream fis = null;
		try {
			InputSource src = new InputSource(fis = new FileInputStream(new File(XMLFILE)));
			DOMParser prsr = new DOMParser();
			// The parse is the validity check: a file that is not well-formed XML throws here and
			// takes the restore path below instead of overwriting the backup with damaged content.
			prsr.parse(src);
			Document doc = prsr.getDocument();
			doc.getDocumentElement().getChildNodes();
			// Releases the read handle before the copy reads the file again, and nulls it so the
			// finally block does not close it a second time.
			if(fis!=null) { try {fis.close();} catch(Exception e) {} fis=null; }
			CL_File.copy(new File(XMLFILE),new File(XMLFILE + ".bak"));			
		}
		catch(Exception e) {
			
			if(fis!=null) { try {fis.close();} catch(Exception ee) {} fis=null; }
			
			CL_OptionPane.showMessageDialog((JFrame) null, "["+new File(XMLFILE).getPath()+"]"+"["+".bak"+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);	        	
	     	// Answering No ends the whole program. Any other answer, including closing the dialog,
	     	// falls through to copying the backup over the unreadable file.
	     	if(CL_OptionPane.showConfirmDialog((JFrame) null, "["+new File(XMLFILE).getName()+".bak"+"]"+">>>["+new File(XMLFILE).getName()+"] ?", "EmailChecker5", JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION) {
	         	System.exit(0);
	     	}
	     	else {
	     		CL_File.copy(new File(XMLFILE + ".bak"), new File(XMLFILE));	     		
	     	}
		}
		finally{
			if(fis!=null) try {fis.close();} catch(Exception e) {}
		}
	}

	/**
	 * Returns the IA_VALUE of the first RECORD whose IA_NAME equals _sName exactly (case and
	 * surrounding whitespace count). It returns an empty string when no record matches, when the
	 * file is missing or when parsing fails.
	 */
	public static String get(String _sName) {
		String sValue="";
		FileInputStream fis = null;
		try {
			InputSource src = new InputSource(fis = new FileInputStream(new File(XMLFILE)));
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
						
			for (int k = 0; k < messagesChildren.getLength(); k++) {
				// The child list also holds whitespace text nodes, named #text, so only elements
				// named RECORD are examined.
				if (messagesChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					// Reset for each record, so a name match in one record never lets a later
					// record's value through.
					boolean ok=false;
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if ((recordChildren.item(l).getNodeName().equals("IA_NAME")) && (recordChildren.item(l).getTextContent().equals(_sName))) {
							ok=true;
						}
						// The value is taken only after the name has matched, so IA_VALUE must
						// come after IA_NAME inside the record. One placed before it is skipped
						// and the result stays empty.
						if (ok && recordChildren.item(l).getNodeName().equals("IA_VALUE")) {
							sValue=recordChildren.item(l).getTextContent();
						}
					}
					// Stops at the first matching record, so with duplicate names the earliest one
					// in the file wins, e.g. records (A,1) then (A,2) give 1 for A.
					if (ok) {
						break;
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
		return sValue;
	}

	/**
	 * Writes _sValue into IA_VALUE of every record whose IA_NAME equals _sName, then saves the
	 * whole document. Unlike get it does not stop at the first match, so all duplicates change. An
	 * unknown name adds nothing, but the file is still rewritten.
	 */
	public static void set(String _sName, String _sValue) {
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
					boolean ok=false;
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if ((recordChildren.item(l).getNodeName().equals("IA_NAME")) && (recordChildren.item(l).getTextContent().equals(_sName))) {
							ok=true;
						}
						if (ok && recordChildren.item(l).getNodeName().equals("IA_VALUE")) {
							recordChildren.item(l).setTextContent(_sValue);
						}
					}
				}
			}
			
			// Runs while the input stream is still open; the finally block closes it only after
			// the write.
			transformXml(doc);			
		}
		catch(Exception e) {
			CL_OptionPane.showMessageDialog((JFrame) null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally{
			if(fis!=null) { try {fis.close();} catch(Exception e) {} fis=null; }
		}
	}
	
	/**
	 * Builds one bean per RECORD, in file order, with name and value copied from IA_NAME and
	 * IA_VALUE. A record missing either child leaves the bean's default for it. On an error the
	 * list built so far is returned, which is empty if parsing failed.
	 */
	public static ArrayList<CL_BeanIA> selectAll() {		
		ArrayList<CL_BeanIA> al=new ArrayList<CL_BeanIA>();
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
					CL_BeanIA bm = new CL_BeanIA();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("IA_NAME")) {
							bm.setName(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("IA_VALUE")) {
							bm.setValue(recordChildren.item(l).getTextContent());
						}
					}
					al.add(bm);
				}
			}
		}
		catch(Exception e) {
			CL_OptionPane.showMessageDialog((JFrame) null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally{
			if(fis!=null) { try {fis.close();} catch(Exception e) {} fis=null; }
		}
		return(al);
	}
		
	/**
	 * Serializes the given tree over IA.XML, replacing its contents, in UTF-8 with no indentation
	 * added, so whitespace text nodes read in are written back as they were. A failure is only
	 * shown in a dialog; callers such as set carry on as if the save had happened.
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
