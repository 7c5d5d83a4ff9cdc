/*
 * Keeps responder answers as RECORD elements in an XML file under the default path and turns them
 * into CL_BeanResponderAnswer beans and back. makeBak checks that the file parses before copying
 * it to a .bak beside it, and restores from that copy when parsing fails. Each read or update
 * parses the whole file anew and keeps no DOM or stream between calls. setRecordByID edits the
 * parsed tree and then hands it to transformXml, which rewrites the file.
 */
package Application.Model;

import Bean.CL_BeanResponderAnswer;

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

public class CL_DrasaBex implements CL_Constants {


  /**
   * Set once when the class loads, from CL_Path.getDefault(); every method reads and writes this
   * one path, and the backup is this path with .bak appended.
   */
  private static String XMLFILE =   CL_Path.getDefault() + "XML/RESPONDERS.XML";

  /**
   * Parses the file before backing it up, so a file that fails to parse never overwrites the .bak;
   * returns at once when the file does not exist, leaving any backup alone.
   */
  public static void makeBak() {
    if (!new File(XMLFILE).exists()) return;
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(new File(XMLFILE));
      InputSource src = new InputSource(fis);
      DOMParser prsr = new DOMParser();
      // Any parse error jumps to the catch block, which treats the file as damaged and offers the
      // restore.
      prsr.parse(src);
      Document doc = prsr.getDocument();
      doc.getDocumentElement().getChildNodes();
      // The stream is closed before the copy so the file is not held open while it is copied;
      // nulling it stops the later blocks from closing it again.
      if (fis != null) {
        try {
          fis.close();
        } catch (Exception e) {} ;
        fis = null;
      }
      // If the copy itself throws, the catch block still runs and offers to restore from the
      // existing backup.
      CL_File.copy(new File(XMLFILE),new File(XMLFILE+".bak"));
    } catch (Exception e) {
      if (fis != null) {
        try {
          fis.close();
        } catch (Exception ee) {} ;
        fis = null;
      }
      CL_OptionPane.showMessageDialog((JFrame) null,"[" + new File(XMLFILE).getPath() + "]"+"[.bak]", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
      // declining the restore from the backup quits the application
      if (JOptionPane.NO_OPTION == CL_OptionPane.showConfirmDialog((JFrame) null,
                                              "[" + new File(XMLFILE).getName() + ".bak]>>>[" + new File(XMLFILE).getName() + "] ?", "EmailChecker5",
                                               JOptionPane.YES_NO_OPTION))
        System.exit(0);
      // Reached on any answer other than No, including closing the dialog.
      CL_File.copy(new File(XMLFILE+".bak"),new File(XMLFILE));
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (Exception e) {} ;
      }
    }
  }

  public CL_DrasaBex() {
  }

  /**
   * Returns one bean per RECORD in document order; after an error dialog, a missing or unparsable
   * file yields an empty list.
   */
  public static ArrayList<CL_BeanResponderAnswer> selectAll() {
    ArrayList<CL_BeanResponderAnswer> al = new ArrayList<CL_BeanResponderAnswer>();
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(new File(XMLFILE));
      InputSource src = new InputSource(fis);
      DOMParser prsr = new DOMParser();
      prsr.parse(src);
      Document doc = prsr.getDocument();
      NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
      for (int k=0;k<messagesChildren.getLength();k++) {
        // Whitespace text nodes and other elements between records are skipped because their node
        // names differ.
        if (messagesChildren.item(k).getNodeName().equals("RECORD")) {
          Node recordNode = messagesChildren.item(k);
          NodeList recordChildren = recordNode.getChildNodes();
          CL_BeanResponderAnswer bm = new CL_BeanResponderAnswer();
          // Each child is tested against every field name, so an unknown child is ignored, a
          // missing one leaves the bean's default, and a repeated one lets the last occurrence
          // win.
          for (int l=0;l<recordChildren.getLength();l++) {
            // A non-numeric REP_ID makes parseInt throw, which ends the scan; records added before
            // it are still returned.
            if (recordChildren.item(l).getNodeName().equals("REP_ID"))
              bm.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
            if (recordChildren.item(l).getNodeName().equals("REP_SUBJECT"))
              bm.setSubject(recordChildren.item(l).getTextContent());
            if (recordChildren.item(l).getNodeName().equals("REP_CONTENT"))
              bm.setContent(recordChildren.item(l).getTextContent());
            // parseBoolean gives true only for the text true in any letter case, so an empty or
            // misspelled value reads as false.
            if (recordChildren.item(l).getNodeName().equals("REP_ACTIVEIA"))
              bm.setActiveIA(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
            if (recordChildren.item(l).getNodeName().equals("REP_SUBJECTIA"))
              bm.setSubjectIA(recordChildren.item(l).getTextContent());
            if (recordChildren.item(l).getNodeName().equals("REP_IA"))
              bm.setIA(recordChildren.item(l).getTextContent());
            if (recordChildren.item(l).getNodeName().equals("REP_DATA"))
              bm.setData(recordChildren.item(l).getTextContent());
          }
          al.add(bm);
        }
      }
    } catch (Exception e) {
      CL_OptionPane.showMessageDialog((JFrame) null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (Exception e) {} ;
        fis = null;
      }
    }
    return al;
  }

  /**
   * Returns the first RECORD whose REP_ID text matches, or null when none does or reading fails.
   */
  public static CL_BeanResponderAnswer getRecordByID(int _iID) {
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(new File(XMLFILE));
      InputSource src = new InputSource(fis);
      DOMParser prsr = new DOMParser();
      prsr.parse(src);
      Document doc = prsr.getDocument();
      NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
      for (int k=0;k<messagesChildren.getLength();k++) {
        if (messagesChildren.item(k).getNodeName().equals("RECORD")) {
          // A new bean per record keeps fields of a non-matching record out of the result.
          CL_BeanResponderAnswer bm = new CL_BeanResponderAnswer();
          Node recordNode = messagesChildren.item(k);
          NodeList recordChildren = recordNode.getChildNodes();
          boolean ok = false;
          for (int l=0;l<recordChildren.getLength();l++) {
            if (recordChildren.item(l).getNodeName().equals("REP_ID")) {
              // Matching is on text: for ID 7, "7" matches but "07" or " 7" does not.
              if (recordChildren.item(l).getTextContent().equals("" + _iID)) {
                bm.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
                ok = true;
              }
            }
            if (recordChildren.item(l).getNodeName().equals("REP_SUBJECT"))
              bm.setSubject(recordChildren.item(l).getTextContent());
            if (recordChildren.item(l).getNodeName().equals("REP_CONTENT"))
              bm.setContent(recordChildren.item(l).getTextContent());
            if (recordChildren.item(l).getNodeName().equals("REP_ACTIVEIA"))
              bm.setActiveIA(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
            if (recordChildren.item(l).getNodeName().equals("REP_SUBJECTIA"))
              bm.setSubjectIA(recordChildren.item(l).getTextContent());
            if (recordChildren.item(l).getNodeName().equals("REP_IA"))
              bm.setIA(recordChildren.item(l).getTextContent());
            if (recordChildren.item(l).getNodeName().equals("REP_DATA"))
              bm.setData(recordChildren.item(l).getTextContent());
          }
          // This return skips the cleanup after the catch, so the stream is closed here first.
          if (ok) {
            if (fis != null) {
              try {
                fis.close();
              } catch (Exception e) {} ;
              fis = null;
            }
            return bm;
          }
        }
      }
    } catch (Exception e) {
      CL_OptionPane.showMessageDialog((JFrame) null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
    } 
    if (fis != null) {
      try {
        fis.close();
      } catch (Exception e) {} ;
      fis = null;
    }
    return null;
  }

  /**
   * Overwrites the fields of every RECORD whose REP_ID equals the bean's ID, then writes the whole
   * document back even when nothing matched.
   */
  public static void setRecordByID(CL_BeanResponderAnswer _br) {
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(new File(XMLFILE));
      InputSource src = new InputSource(fis);
      DOMParser prsr = new DOMParser();
      prsr.parse(src);
      Document doc = prsr.getDocument();
      NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
      for (int k=0;k<messagesChildren.getLength();k++) {
        if (messagesChildren.item(k).getNodeName().equals("RECORD")) {
          Node recordNode = messagesChildren.item(k);
          NodeList recordChildren = recordNode.getChildNodes();
          // Reset per record so a match in one record does not spill into the next.
          boolean ok = false;
          for (int l=0;l<recordChildren.getLength();l++) {
            if (recordChildren.item(l).getNodeName().equals("REP_ID")) {
              if (recordChildren.item(l).getTextContent().equals("" + _br.getID())) {
                ok = true;
              }
            }
            // Fields are written only once REP_ID has been seen, so a child placed before REP_ID
            // in its record keeps its old text.
            if (ok && recordChildren.item(l).getNodeName().equals("REP_SUBJECT")) {
              // Concatenating with an empty string turns a null getter result into the text null
              // instead of throwing.
              recordChildren.item(l).setTextContent(_br.getSubject() + "");
            }
            if (ok && recordChildren.item(l).getNodeName().equals("REP_CONTENT")) {
              recordChildren.item(l).setTextContent(_br.getContent() + "");
            }
            if (ok && recordChildren.item(l).getNodeName().equals("REP_ACTIVEIA")) {
              recordChildren.item(l).setTextContent(_br.isActiveIA() + "");
            }
            if (ok && recordChildren.item(l).getNodeName().equals("REP_SUBJECTIA")) {
              recordChildren.item(l).setTextContent(_br.getSubjectIA() + "");
            }
            if (ok && recordChildren.item(l).getNodeName().equals("REP_IA")) {
              recordChildren.item(l).setTextContent(_br.getIA() + "");
            }
            if (ok && recordChildren.item(l).getNodeName().equals("REP_DATA")) {
              recordChildren.item(l).setTextContent(_br.getData() + "");
            }
          }
        }
      }
      transformXml(doc);
    } catch (Exception e) {
      CL_OptionPane.showMessageDialog((JFrame) null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (Exception e) {} ;
        fis = null;
      }
    }
  }

  /**
   * Serializes the given DOM over the data file, replacing its contents; failures are shown in a
   * dialog, not rethrown.
   */
  public static void transformXml(Document _document) {
    try {
      Source source = new DOMSource(_document);
      File file = new File(XMLFILE);
      Result resultat = new StreamResult(file);
      TransformerFactory fabrique = TransformerFactory.newInstance();
      Transformer transformer = fabrique.newTransformer();
      // No indentation is added, so whitespace text nodes already in the DOM are written back as
      // they were.
      transformer.setOutputProperty(OutputKeys.INDENT,"no");
      transformer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
      transformer.transform(source, resultat);
    } catch (Exception e) {
    CL_OptionPane.showMessageDialog((JFrame) null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
    }
  }
}
