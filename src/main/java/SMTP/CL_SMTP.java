/*
 * Turns received mail into outgoing SMTP mail: spam forwards, unchanged originals, redirections,
 * responder answers and a test mail. Static helpers reduce a Message to sender, recipients,
 * subject and readable text. These feed rule matching through CL_ET_OU_NE and the %...%
 * placeholders of AI instructions. Each kind of send is a CL_SendThread subclass: its process()
 * picks the recipients and subject and calls sendMail, while run() records running and error flags
 * that callers can read. isAnswerPersonnalized stores the rules that matched in a weak,
 * synchronized map, so the personalised answer thread can take them back instead of evaluating AI
 * conditions again.
 */
package SMTP;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_CyvaNix;
import Application.Model.CL_DrasaBex;
import Application.Model.CL_PeldeNix;
import Application.Model.CL_Translations;

import Bean.CL_BeanRedirectionEmail;
import Bean.CL_BeanResponderAnswer;
import Bean.CL_BeanResponderAnswerGeneric;
import Bean.CL_BeanResponderAnswerPersonnalized;

import Constants.CL_Constants;

import ET_OU_NE.CL_ET_OU_NE;

import IA.CL_AI;
import IA.CL_AIOptionsDialog;

import Util.CL_OptionPane;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JOptionPane;

/**
 * Sends every mail produced by the reception rules (SMTP settings of CL_ParameterSMTPDialog).
 * Each subject carries a tag ([EC5***...]) so that the reception loop skips it.
 */
public class CL_SMTP
{
	// AI model codes in the order of the AI options combo (items 1..22)
	private static final String[] AI_MODELS = {
		"CLAUDEAI_OPUS", "CLAUDEAI_SONNET", "CLAUDEAI_HAIKU",
		"DEEPSEEK_CHAT", "DEEPSEEK_REASONER",
		"GEMINI_FLASH", "GEMINI_FLASHLITE", "GEMINI_PRO",
		"GROK", "GROK_MINI", "GROK_MINIFAST", "GROK_CODEFAST",
		"MISTRALAI_SMALL", "MISTRALAI_MEDIUM", "MISTRALAI_LARGE",
		"OPENAI_GPTXTURBO", "OPENAI_GPTX", "OPENAI_OXPRO", "OPENAI_OX", "OPENAI_OXMINI", "OPENAI_OXNANO", "OPENAI_CODEX"};

	// Personalised rules found by isAnswerPersonnalized, used by the answer thread (no second AI call)
	private static final Map<Message, ArrayList<CL_BeanResponderAnswerPersonnalized>> m_mapPersonnalized = Collections.synchronizedMap(new WeakHashMap<Message, ArrayList<CL_BeanResponderAnswerPersonnalized>>());

	///////////////////////////////////////////
	// MESSAGE TO STRING
	///////////////////////////////////////////

	/**
	 * Decoded subject, null when the message has none
	 */
	public static String subjectToString(Message _message)
	{
		// Any failure returns null rather than "", so callers that need text wrap the result with
		// nz.
		try
		{
			return _message.getSubject();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Bare sender address (a@b.c)
	 */
	public static String fromToString(Message _message)
	{
		try
		{
			// getFrom may give null; addressesToString turns a null array into "", so a message
			// without a From header yields "".
			return addressesToString(_message.getFrom());
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Bare recipient addresses (To, Cc), separated by ';'
	 */
	public static String toToString(Message _message)
	{
		try
		{
			// A message with no recipient headers gives a null array, which also ends as "".
			return addressesToString(_message.getAllRecipients());
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Readable text of the message (text/plain, or HTML reduced to text), "" on failure
	 */
	public static String contentToString(Message _message)
	{
		try
		{
			// trim drops the trailing newline that partToString appends after each multipart
			// section.
			return partToString(_message).trim();
		}
		catch (Exception e)
		{
			return "";
		}
	}

	private static String addressesToString(Address[] _addresses)
	{
		String s = "";
		// The null test is part of the loop condition, so a null array returns "" without entering
		// the loop.
		for (int i = 0; _addresses != null && i < _addresses.length; i++)
		{
			s += (i > 0 ? ";" : "") + (_addresses[i] instanceof InternetAddress ? ((InternetAddress) _addresses[i]).getAddress() : _addresses[i].toString());
		}
		return s;
	}

	private static String partToString(Part _part) throws Exception
	{
		// The checks run in this order: text is read directly, a nested message is recursed into,
		// and any other non-multipart type (an image, say) contributes "".
		if (_part.isMimeType("text/plain")) return _part.getContent().toString();
		if (_part.isMimeType("text/html")) return htmlToText(_part.getContent().toString());
		// The content of a message/rfc822 part is itself a Message, so a mail built by sendMail
		// with the original attached is read back with that original's text included.
		if (_part.isMimeType("message/rfc822")) return partToString((Part) _part.getContent());
		if (!_part.isMimeType("multipart/*")) return "";

		Multipart mp = (Multipart) _part.getContent();
		String s = "";
		for (int i = 0; i < mp.getCount(); i++)
		{
			BodyPart bp = mp.getBodyPart(i);
			// Alternative: the plain text version, otherwise the last one
			if (_part.isMimeType("multipart/alternative"))
			{
				// Example: for parts [text/html, text/plain] the plain part is returned at i = 1;
				// for [text/html] alone, that last part is returned and reduced from HTML.
				if (bp.isMimeType("text/plain") || i == mp.getCount() - 1) return partToString(bp);
			}
			else if (!Part.ATTACHMENT.equalsIgnoreCase(bp.getDisposition()))
			{
				s += partToString(bp) + "\n";
			}
		}
		// An empty multipart, or a multipart/alternative with no parts, ends here with "".
		return s;
	}

	private static String htmlToText(String _sHtml)
	{
		// First removes head, script and style blocks with their content (\1 makes the closing tag
		// match the opening one). Line-ending tags then become newlines, all other tags are
		// stripped, and a few entities are decoded. &amp; is decoded last, so "&amp;lt;" becomes
		// "&lt;" and not "<". Example: "<p>a</p><p>b</p>" gives "a\nb\n". Finally, horizontal
		// whitespace runs collapse to one space, and runs of blank lines shrink to a single blank
		// line.
		return _sHtml.replaceAll("(?is)<(head|script|style)[^>]*>.*?</\\1>", "")
				.replaceAll("(?i)<br[^>]*>|</p>|</div>|</tr>|</h[1-6]>|</li>", "\n")
				.replaceAll("(?s)<[^>]*>", "")
				.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&")
				.replaceAll("[ \\t\\x0B\\f\\r]+", " ")
				.replaceAll(" ?\\n[ \\n]*\\n", "\n\n");
	}

	private static String nz(String _s)
	{
		return _s == null ? "" : _s;
	}

	///////////////////////////////////////////
	// PERSONNALIZED ANSWERS
	///////////////////////////////////////////

	/**
	 * True when at least one personalised answer rule (CL_CyvaNix) matches the message
	 */
	public static boolean isAnswerPersonnalized(CL_Controller _controller, Message _message)
	{
		// The list is stored even when empty. The answer thread then finds an entry and does not
		// evaluate the rules again, which would mean further AI calls. The weak keys let an entry
		// vanish once the Message is no longer referenced elsewhere.
		ArrayList<CL_BeanResponderAnswerPersonnalized> al = personnalizedRules(_controller, _message);
		m_mapPersonnalized.put(_message, al);
		return al.size() > 0;
	}

	/* MATCHING RULES IN RANK ORDER (ONLY THE FIRST ONE WHEN "ONLY ONE ANSWER") */
	private static ArrayList<CL_BeanResponderAnswerPersonnalized> personnalizedRules(CL_Controller _controller, Message _message)
	{
		ArrayList<CL_BeanResponderAnswerPersonnalized> al = new ArrayList<CL_BeanResponderAnswerPersonnalized>();
		// Rules are tested in the order selectAll returns them, so with the only-one-answer option
		// the first match in that order is the only one kept.
		ArrayList<CL_BeanResponderAnswerPersonnalized> alRules = CL_CyvaNix.selectAll();
		for (int i = 0; i < alRules.size(); i++)
		{
			CL_BeanResponderAnswerPersonnalized b = alRules.get(i);
			// The || chain stops at the first enabled target that matches, so the AI condition is
			// only asked when no text criterion matched. Its %DATA% is empty. The AI answer
			// matches when, in lower case, it contains the expected response: "Oui." matches
			// "OUI", "Non" does not.
			if ((b.getIsFrom() && CL_ET_OU_NE.evaluate(fromToString(_message), b.getCriteria()))
					|| (b.getIsTo() && CL_ET_OU_NE.evaluate(toToString(_message), b.getCriteria()))
					|| (b.getIsSubject() && CL_ET_OU_NE.evaluate(subjectToString(_message), b.getCriteria()))
					|| (b.getIsContent() && CL_ET_OU_NE.evaluate(contentToString(_message), b.getCriteria()))
					|| (b.getIsConditionIA() && AI(_controller, instruction(b.getConditionIA(), "", _message) + " (Répondre uniquement OUI ou NON)").toLowerCase().contains(b.getResponseIA().toLowerCase())))
			{
				al.add(b);
				if (_controller.getCyvaNixDlg().isOnlyOneAnswer()) break;
			}
		}
		return al;
	}

	///////////////////////////////////////////
	// AI
	///////////////////////////////////////////

	/* MODEL CODE OF THE AI SELECTED IN THE OPTIONS, NULL WHEN NONE */
	private static String modelAI(CL_AIOptionsDialog _dlg)
	{
		// This array must stay index-aligned with AI_MODELS. The first checked option wins: with
		// only Gemini Pro checked, index 7 gives "GEMINI_PRO".
		boolean[] isModel = {
			_dlg.isClaudeAIOpus(), _dlg.isClaudeAISonnet(), _dlg.isClaudeAIHaiku(),
			_dlg.isDeepSeekChat(), _dlg.isDeepSeekReasoner(),
			_dlg.isGeminiFlash(), _dlg.isGeminiFlashLite(), _dlg.isGeminiPro(),
			_dlg.isGrok(), _dlg.isGrokMini(), _dlg.isGrokMiniFast(), _dlg.isGrokCodeFast(),
			_dlg.isMistralAISmall(), _dlg.isMistralAIMedium(), _dlg.isMistralAILarge(),
			_dlg.isOpenAIGPTXTURBO(), _dlg.isOpenAIGPTX(), _dlg.isOpenAIOXPRO(), _dlg.isOpenAIOX(), _dlg.isOpenAIOXMINI(), _dlg.isOpenAIOXNANO(), _dlg.isOpenAICodex()};
		for (int i = 0; i < isModel.length; i++)
		{
			if (isModel[i]) return AI_MODELS[i];
		}
		// No model checked leads to null, and AI then returns "" without any call.
		return null;
	}

	/* ANSWER OF THE SELECTED AI, "" WHEN NO ANSWER */
	private static String AI(CL_Controller _controller, String _sInstructionAI)
	{
		String sModel = modelAI(_controller.getIAOptionsDlg());
		if (sModel == null) return "";
		CL_AI ai = new CL_AI();
		// Newlines, tabs and carriage returns become spaces, so the instruction is sent as one
		// line, and the same suffix is appended to every instruction.
		ai.AIonLine("POST", sModel, _controller.getIAOptionsDlg().getESREF(), _sInstructionAI.replace("\n", " ").replace("\t", " ").replace("\r", " ") + " (TEXT BRUT)");
		// The usage counter shown in the options dialog is only updated when an answer came back;
		// otherwise it keeps its previous value.
		if (!ai.getResponseText().equals(""))
		{
			_controller.getIAOptionsDlg().setCount(ai.getCount() + " (" + ai.getDaysLeft() + "/365)");
		}
		// "" means no answer; answer and CL_RedirectionIAThread treat it as a failure.
		return ai.getResponseText();
	}

	/* AI INSTRUCTION WITH %DATA% %FROM% %TO% %SUBJECT% %CONTENT% REPLACED */
	private static String instruction(String _sIA, String _sData, Message _message)
	{
		// %DATA% is replaced first, so placeholders written inside the data are filled too.
		// Example: data "about %SUBJECT%" ends with the message subject in its place.
		return _sIA.replace("%DATA%", nz(_sData))
				.replace("%FROM%", fromToString(_message))
				.replace("%TO%", toToString(_message))
				.replace("%SUBJECT%", nz(subjectToString(_message)))
				.replace("%CONTENT%", contentToString(_message));
	}

	///////////////////////////////////////////
	// SEND
	///////////////////////////////////////////

	/**
	 * Sends a mail through the SMTP settings to _sTo (and _sCopy), both ';'-separated lists.
	 * _sText == null: _message itself is sent unchanged except its subject;
	 * otherwise _sText is the body (HTML when it contains a body) and _message, when given, is attached.
	 */
	private static void sendMail(CL_Controller _controller, String _sTo, String _sCopy, String _sSubject, String _sText, Message _message) throws Exception
	{
		CL_ParameterSMTPDialog dlg = _controller.getParameterSMTPDlg();
		String sProtocol = dlg.isSMTPS() ? "smtps" : "smtp";
		// Authentication is on only when an account is entered; otherwise connect below receives
		// null for both user and password.
		boolean isAuth = !dlg.getCompte().equals("");

		Properties props = new Properties();
		props.setProperty("mail.mime.charset", "UTF-8");
		// Property names carry the protocol, "mail.smtp.*" or "mail.smtps.*", so they apply to the
		// transport opened below.
		props.setProperty("mail." + sProtocol + ".auth", isAuth + "");
		props.setProperty("mail." + sProtocol + ".from", dlg.getSender());
		if (dlg.getSSL())
		{
			props.setProperty("mail." + sProtocol + ".starttls.enable", "true");
			if (dlg.isSMTPS()) props.setProperty("mail.smtps.ssl.enable", "true");
		}
		// getInstance builds a new Session on each call, so changed dialog settings take effect on
		// the next send.
		Session session = Session.getInstance(props);

		MimeMessage mm = null;
		if (_sText == null)
		{
			// The original is serialized and parsed again inside this session, keeping its headers
			// and body. Only the subject is changed below. Delivery still goes to the envelope
			// recipients built at the end, not to the To header the original carries.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			_message.writeTo(bos);
			mm = new MimeMessage(session, new ByteArrayInputStream(bos.toByteArray()));
		}
		else
		{
			mm = new MimeMessage(session);
			mm.setFrom(new InternetAddress(dlg.getSender()));
			// Only _sTo goes into the To header; ';' becomes ',' because InternetAddress.parse
			// expects a comma-separated list.
			mm.setRecipients(Message.RecipientType.TO, InternetAddress.parse(_sTo.replace(';', ',')));
			// Any "<body" in the text makes the body text/html; otherwise it is sent as plain
			// text.
			String sSubType = _sText.contains("<body") ? "html" : "plain";
			if (_message == null)
			{
				mm.setText(_sText, "UTF-8", sSubType);
			}
			else
			{
				MimeBodyPart bpText = new MimeBodyPart();
				bpText.setText(_sText, "UTF-8", sSubType);
				MimeBodyPart bpMessage = new MimeBodyPart();
				// The original travels as an inline message/rfc822 part after the text part, so
				// partToString on the result yields both texts.
				bpMessage.setContent(_message, "message/rfc822");
				bpMessage.setDisposition(Part.INLINE);
				MimeMultipart mp = new MimeMultipart();
				mp.addBodyPart(bpText);
				mp.addBodyPart(bpMessage);
				mm.setContent(mp);
			}
		}
		// Set in both branches, so a passed-through original also receives the tagged subject;
		// saveChanges then updates headers such as the content type before sending.
		mm.setSubject(_sSubject, "UTF-8");
		mm.saveChanges();

		// The copy addresses are added only to the envelope recipients, never to a header, so copy
		// receivers do not appear in the mail they get.
		Address[] recipients = InternetAddress.parse((_sTo + ";" + nz(_sCopy)).replace(';', ','));
		Transport transport = session.getTransport(sProtocol);
		try
		{
			// The port is parsed from the dialog text, so a non-numeric port throws
			// NumberFormatException, which the thread records as an error.
			transport.connect(dlg.getServer(), Integer.parseInt(dlg.getPort().trim()), isAuth ? dlg.getCompte() : null, isAuth ? dlg.getPassword() : null);
			transport.sendMessage(mm, recipients);
		}
		finally
		{
			// Closing in finally releases the connection even when connect or sendMessage failed.
			transport.close();
		}
	}

	/* TEXT OF A FORWARD: HEADERS AND READABLE CONTENT OF THE MESSAGE */
	private static String forwardText(Message _message)
	{
		return "From: " + fromToString(_message) + "\nTo: " + toToString(_message) + "\nSubject: " + nz(subjectToString(_message)) + "\n\n" + contentToString(_message);
	}

	/* ANSWER TO THE SENDER: TEXT, OR AI ANSWER TO THE INSTRUCTION */
	private static void answer(CL_Controller _controller, Message _message, boolean _isIA, String _sSubject, String _sContent, String _sIA, String _sData, String _sCopy) throws Exception
	{
		// In AI mode, _sContent is replaced by the AI answer. An empty answer throws before
		// anything is sent, so the thread ends flagged as error.
		if (_isIA)
		{
			_sContent = AI(_controller, instruction(_sIA, _sData, _message));
			if (_sContent.equals("")) throw new Exception("NO_RESPONSE_IA");
		}
		// The answer goes to the bare address(es) of the From header of the received message.
		sendMail(_controller, fromToString(_message), _sCopy, "[EC5***REPONDEUR] " + _sSubject, _sContent, null);
	}

	///////////////////////////////////////////
	// THREADS
	///////////////////////////////////////////

	/* COMMON PART: RUNNING FROM CONSTRUCTION UNTIL THE SEND ENDS, ERROR WHEN IT FAILED */
	private static abstract class CL_SendThread extends Thread
	{
		/**
		 * Nothing here starts the thread; the caller must call start().
		 */
		protected CL_Controller m_controller = null;
		protected Message m_message = null;
		private boolean m_isRunning = true;
		private boolean m_isError = false;

		CL_SendThread(CL_Controller _controller, Message _message)
		{
			m_controller = _controller;
			m_message = _message;
		}

		protected abstract void process() throws Exception;

		public void run()
		{
			try
			{
				process();
			}
			catch (Exception e)
			{
				// Any Exception from process, unchecked ones included, marks the thread as failed;
				// the trace is only printed.
				m_isError = true;
				e.printStackTrace();
			}
			// Reached after both outcomes, so isError is final once isRunning turns false.
			m_isRunning = false;
		}

		public boolean isRunning()
		{
			return m_isRunning;
		}

		public boolean isError()
		{
			return m_isError;
		}
	}

	/**
	 * Forward of a spam to the ValleVia redirection address
	 */
	public static class CL_SpamThread extends CL_SendThread
	{
		private String m_sCriteria = null;

		public CL_SpamThread(CL_Controller _controller, Message _message, String _sCriteria)
		{
			super(_controller, _message);
			m_sCriteria = _sCriteria;
		}

		protected void process() throws Exception
		{
			// The body is the matched criteria followed by the forward text, with the original
			// attached as well.
			sendMail(m_controller, m_controller.getValleViaDlg().getRedirectionEmail(), null, "[EC5***SPAM] " + nz(subjectToString(m_message)), "Spam: " + m_sCriteria.trim() + "\n\n" + forwardText(m_message), m_message);
		}
	}

	/**
	 * Kept original, sent unchanged back to the address of the POP account _iAccount
	 */
	public static class CL_FwdOriginalThread extends CL_SendThread
	{
		private int m_iAccount = 0;

		public CL_FwdOriginalThread(CL_Controller _controller, int _iAccount, Message _message)
		{
			super(_controller, _message);
			m_iAccount = _iAccount;
		}

		protected void process() throws Exception
		{
			// A null text selects the pass-through path of sendMail, so the original goes out
			// unchanged apart from its subject.
			sendMail(m_controller, m_controller.getParameterPOPDlg().getEmailPOPByResponder(m_iAccount), null, "[EC5***ORIGINAL] " + nz(subjectToString(m_message)), null, m_message);
		}
	}

	/**
	 * Forward of an answered mail: 6 personalised answers, 7 generic answer, 1..5 responder of the account
	 */
	public static class CL_FwdRedirectionThread extends CL_SendThread
	{
		private int m_iCode = 0;

		public CL_FwdRedirectionThread(CL_Controller _controller, int _iCode, Message _message)
		{
			super(_controller, _message);
			m_iCode = _iCode;
		}

		protected void process() throws Exception
		{
			String sTo = null;
			// Any code other than the two constants is taken as a responder number of the POP
			// account dialog.
			if (m_iCode == CL_Constants.RESPONDERANSWERPERSONNALIZED) sTo = m_controller.getCyvaNixDlg().getRedirectionEmail();
			else if (m_iCode == CL_Constants.RESPONDERANSWERGENERIC) sTo = m_controller.getPeldeNixDlg().getRedirectionEmail();
			else sTo = m_controller.getParameterPOPDlg().getResponderAnswersDlg().getRedirectionEmailByResponder(m_iCode);
			sendMail(m_controller, sTo, null, "[EC5***REDIRECTION] " + nz(subjectToString(m_message)), forwardText(m_message), m_message);
		}
	}

	/**
	 * Responder answer of the POP account _iResponder to the sender
	 */
	public static class CL_ResponderIAThread extends CL_SendThread
	{
		private int m_iResponder = 0;

		public CL_ResponderIAThread(CL_Controller _controller, int _iResponder, Message _message)
		{
			super(_controller, _message);
			m_iResponder = _iResponder;
		}

		protected void process() throws Exception
		{
			CL_BeanResponderAnswer b = CL_DrasaBex.getRecordByID(m_iResponder);
			boolean isCopy = m_controller.getParameterPOPDlg().getResponderAnswersDlg().isCopyByResponder(m_iResponder);
			// In AI mode the subject comes from getSubjectIA and the stored content is ignored;
			// the copy address is passed only when copy is enabled for this responder.
			answer(m_controller, m_message, b.isActiveIA(), b.isActiveIA() ? b.getSubjectIA() : b.getSubject(), b.getContent(), b.getIA(), b.getData(),
					isCopy ? m_controller.getParameterPOPDlg().getResponderAnswersDlg().getCopyReceiverByResponder(m_iResponder) : null);
		}
	}

	/**
	 * Personalised answers (matching CL_CyvaNix rules) to the sender
	 */
	public static class CL_ResponderAnswerPersonnalizedIAThread extends CL_SendThread
	{
		public CL_ResponderAnswerPersonnalizedIAThread(CL_Controller _controller, Message _message)
		{
			super(_controller, _message);
		}

		protected void process() throws Exception
		{
			// remove both returns the stored rules and drops the map entry. Without an entry, the
			// rules are evaluated again here, AI conditions included.
			ArrayList<CL_BeanResponderAnswerPersonnalized> al = m_mapPersonnalized.remove(m_message);
			if (al == null) al = personnalizedRules(m_controller, m_message);
			String sCopy = m_controller.getCyvaNixDlg().isCopy() ? m_controller.getCyvaNixDlg().getCopyReceiver() : null;
			Exception exError = null;
			for (int i = 0; i < al.size(); i++)
			{
				CL_BeanResponderAnswerPersonnalized b = al.get(i);
				try
				{
					// A rule answers in AI mode whenever it is not set to a text response.
					answer(m_controller, m_message, !b.getIsResponseText(), b.getIsResponseText() ? b.getSubject() : b.getSubjectIA(), b.getContent(), b.getIA(), b.getData(), sCopy);
					// The record is read again and updated inside one lock on CL_CyvaNix.class.
					// Two threads answering with the same rule at N = 3 then end at 5, not 4. The
					// count grows only after a successful send.
					synchronized (CL_CyvaNix.class)
					{
						b = CL_CyvaNix.selectRecordByID(b.getID());
						b.setN(b.getN() + 1);
						CL_CyvaNix.updateN(b);
					}
				}
				catch (Exception e)
				{
					// A failed rule does not stop the others. Only the last exception is kept and
					// rethrown after the loop, so the thread is flagged as error when any rule
					// failed.
					exError = e;
				}
			}
			if (exError != null) throw exError;
		}
	}

	/**
	 * Generic answer (CL_PeldeNix record 1) to the sender
	 */
	public static class CL_ResponderAnswerGenericIAThread extends CL_SendThread
	{
		public CL_ResponderAnswerGenericIAThread(CL_Controller _controller, Message _message)
		{
			super(_controller, _message);
		}

		protected void process() throws Exception
		{
			// The generic answer is always record 1 of CL_PeldeNix.
			CL_BeanResponderAnswerGeneric b = CL_PeldeNix.getRecordByID(1);
			answer(m_controller, m_message, b.isActiveIA(), b.isActiveIA() ? b.getSubjectIA() : b.getSubject(), b.getContent(), b.getIA(), b.getData(),
					m_controller.getPeldeNixDlg().isCopy() ? m_controller.getPeldeNixDlg().getCopyReceiver() : null);
		}
	}

	/**
	 * Redirection of a mail to the address of a CL_BeanRedirectionEmail rule
	 */
	public static abstract class CL_Redirection extends CL_SendThread
	{
		protected CL_BeanRedirectionEmail m_bean = null;

		CL_Redirection(CL_Controller _controller, Message _message, CL_BeanRedirectionEmail _bean)
		{
			super(_controller, _message);
			m_bean = _bean;
		}
	}

	public static class CL_RedirectionThread extends CL_Redirection
	{
		public CL_RedirectionThread(CL_Controller _controller, Message _message, CL_BeanRedirectionEmail _bean)
		{
			super(_controller, _message, _bean);
		}

		protected void process() throws Exception
		{
			// Same subject tag and body as CL_FwdRedirectionThread, but addressed to the rule's
			// own redirection address.
			sendMail(m_controller, m_bean.getEmailRedirection(), null, "[EC5***REDIRECTION] " + nz(subjectToString(m_message)), forwardText(m_message), m_message);
		}
	}

	public static class CL_RedirectionIAThread extends CL_Redirection
	{
		public CL_RedirectionIAThread(CL_Controller _controller, Message _message, CL_BeanRedirectionEmail _bean)
		{
			super(_controller, _message, _bean);
		}

		protected void process() throws Exception
		{
			// The AI answer becomes the body, with the original attached. The subject is the
			// rule's AI subject alone, without the original subject.
			String sAI = AI(m_controller, instruction(m_bean.getIA(), m_bean.getData(), m_message));
			if (sAI.equals("")) throw new Exception("NO_RESPONSE_IA");
			sendMail(m_controller, m_bean.getEmailRedirection(), null, "[EC5***REDIRECTION] " + m_bean.getSubjectIA(), sAI, m_message);
		}
	}

	/**
	 * Test mail with the current fields of the SMTP dialog, then OK / failed message
	 */
	public static class CL_TestThread extends CL_SendThread
	{
		public CL_TestThread(CL_Controller _controller)
		{
			// No message is given; process never reads m_message.
			super(_controller, null);
		}

		protected void process() throws Exception
		{
			String sText = "EmailChecker5 : " + CL_Translations.translateByID(64, CL_Application.m_sLang);
			// The same translated text serves as subject and body and is sent to the test receiver
			// set in the SMTP dialog.
			sendMail(m_controller, m_controller.getParameterSMTPDlg().getReceiverEmailTest(), null, sText, sText, null);
		}

		public void run()
		{
			// super.run() completes first, so isError holds the final result before the dialog is
			// chosen.
			super.run();
			if (isError())
			{
				CL_OptionPane.showMessageDialog(m_controller, CL_Translations.translateByID(68, CL_Application.m_sLang), "EmailChecker5", JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				CL_OptionPane.showMessageDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang), "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
}
