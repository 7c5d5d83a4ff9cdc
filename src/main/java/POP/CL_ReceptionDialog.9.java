package POP;

import Application.Controller.CL_Controller;
import Bean.CL_BeanRedirectionEmail;

import Constants.CL_Constants;

import SMTP.CL_SMTP;
import javax.mail.Message;

public class CL_ReceptionDialog implements CL_Constants {

    public class CL_MessageThread5 extends Thread {
        private boolean m_isRunning = false;

        public boolean isRunning() {
            return m_isRunning;
        }
    }

    /*
     * Asks the AI model selected in the options whether a received mail meets
     * the redirection condition, and records whether the answer contains the
     * expected response.
     */
    public class CL_ConditionIARediThread extends Thread {
        private CL_Controller m_controller = null;
        private Message m_message = null;
        private CL_BeanRedirectionEmail m_br = null;
        private boolean m_isResult = false;
        private boolean m_isRunning = false;
        private boolean m_isError = false;

        public CL_ConditionIARediThread(
                CL_Controller _controller,
                Message _message,
                CL_BeanRedirectionEmail _br) {
            m_controller = _controller;
            m_message = _message;
            m_br = _br;
        }

        public void run() {
            m_isRunning = true;
            m_isResult = false;
            try {
                String sResponseIA = "NOTHING";
                String sInstructionAI = m_br.getConditionIA()
                        .replace("%FROM%", CL_SMTP.fromToString(m_message))
                        .replace("%TO%", CL_SMTP.toToString(m_message))
                        .replace("%SUBJECT%", CL_SMTP.subjectToString(m_message))
                        .replace("%CONTENT%", CL_SMTP.contentToString(m_message)) +
                        " (Répondre uniquement OUI ou NON)";
                if(m_controller.getIAOptionsDlg().isClaudeAIOpus()) {
                    String sAI = AI(sInstructionAI, "CLAUDEAI_OPUS");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isClaudeAISonnet()) {
                    String sAI = AI(sInstructionAI, "CLAUDEAI_SONNET");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isClaudeAIHaiku()) {
                    String sAI = AI(sInstructionAI, "CLAUDEAI_HAIKU");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isDeepSeekChat()) {
                    String sAI = AI(sInstructionAI, "DEEPSEEK_CHAT");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isDeepSeekReasoner()) {
                    String sAI = AI(sInstructionAI, "DEEPSEEK_REASONER");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isGeminiFlash()) {
                    String sAI = AI(sInstructionAI, "GEMINI_FLASH");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isGeminiFlashLite()) {
                    String sAI = AI(sInstructionAI, "GEMINI_FLASHLITE");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isGeminiPro()) {
                    String sAI = AI(sInstructionAI, "GEMINI_PRO");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isGrok()) {
                    String sAI = AI(sInstructionAI, "GROK");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isGrokMini()) {
                    String sAI = AI(sInstructionAI, "GROK_MINI");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isGrokMiniFast()) {
                    String sAI = AI(sInstructionAI, "GROK_MINIFAST");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isGrokCodeFast()) {
                    String sAI = AI(sInstructionAI, "GROK_CODEFAST");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isMistralAISmall()) {
                    String sAI = AI(sInstructionAI, "MISTRALAI_SMALL");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isMistralAIMedium()) {
                    String sAI = AI(sInstructionAI, "MISTRALAI_MEDIUM");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isMistralAILarge()) {
                    String sAI = AI(sInstructionAI, "MISTRALAI_LARGE");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isOpenAIGPTXTURBO()) {
                    String sAI = AI(sInstructionAI, "OPENAI_GPTXTURBO");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isOpenAIGPTX()) {
                    String sAI = AI(sInstructionAI, "OPENAI_GPTX");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isOpenAIOXMINI()) {
                    String sAI = AI(sInstructionAI, "OPENAI_OXMINI");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isOpenAIOXNANO()) {
                    String sAI = AI(sInstructionAI, "OPENAI_OXNANO");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isOpenAIOX()) {
                    String sAI = AI(sInstructionAI, "OPENAI_OX");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isOpenAIOXPRO()) {
                    String sAI = AI(sInstructionAI, "OPENAI_OXPRO");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                else if(m_controller.getIAOptionsDlg().isOpenAICodex()) {
                    String sAI = AI(sInstructionAI, "OPENAI_CODEX");
                    if(! sAI.equals("")) {
                        if(sAI.contains("<body>")) {
                            sResponseIA = sAI.substring(
                                    sAI.indexOf("<body>")+6,
                                    sAI.indexOf("</body>"))
                                    + "</body>";
                        }
                        else {
                            sResponseIA = sAI;
                        }
                    }
                }
                if(sResponseIA.toLowerCase().contains(
                        m_br.getResponseIA().toLowerCase())) {
                    m_isResult = true;
                }
            } catch (Exception e) {
                m_isError = true;
                e.printStackTrace();
            }
            m_isRunning = false;
        }

        public boolean isRunning() {
            return m_isRunning;
        }
        public boolean isError() {
            return m_isError;
        }
        public boolean isResult() {
            return m_isResult;
        }
    }

}
