package POP;
import Application.Controller.CL_Controller;

import Bean.CL_BeanAnswerExclude;
import Bean.CL_BeanRedirection;
import Bean.CL_BeanSpam;

import Constants.CL_Constants;

import SelvaLin.CL_SelvaLinDialog;

import SMTP.CL_SMTP;

import Util.CL_Dateformat;
import javax.mail.Flags;
import javax.mail.Message;

public class CL_ReceptionDialog implements CL_Constants
{                                
    private CL_Controller m_controller = null;      
    private CL_SelvaLinDialog m_selvaLinDlg = null;
    
    /* -------------------------------------------------------------------------- */
    
    private static String m_sIASpamDetect = null; 
    private static String m_sIASpamResponse = null; 
    
    /* -------------------------------------------------------------------------- */
    
    // Thread qui passe un message reçu au crible des blacklist, whitelist, spams, redirections et réponses automatiques.
    public class CL_MessageThread3 extends Thread
    {
        private Message m_message = null; 
        private boolean m_isRunning = false;
        
        @Override public void run()
        {
            m_isRunning = true;
            
            try
            {
                int iStateSpamEx = 0;
                int iStateSpamIn = 0;
                int iStateSpamIA = 0;
                int iStateRedirection = 0;
                int iStateAnswerPersonnalized = 0;
                int iStateAnswerGeneric = 0;
                int iStateResponder = 0;
                int iStateBlacklist = 0; 
                int iStateWhitelist = 0;                     
                
                /**
                 * Récupérer et stocker l'état des blacklist/whitelist.
                 */                                                              
                if (m_controller.getBlackListDlg().isActive())
                {
                    if (isBlackListed(m_message))
                    {                       
                        iStateBlacklist = 8;
                        
                        if (m_controller.getBlackListDlg().isDelete())
                        {
                            m_message.setFlag(Flags.Flag.DELETED, true);
                        }
                    }                                                           
                }
                
                if (m_controller.getWhiteListDlg().isActive())
                {
                    if (isWhiteListed(m_message))
                    {
                        iStateWhitelist = 8;
                    }
                    else if (m_controller.getWhiteListDlg().isDelete())
                    {
                        m_message.setFlag(Flags.Flag.DELETED, true);
                    }
                                        
                }

                if ((iStateWhitelist == 8) || (iStateBlacklist != 8))
                {
                    /**
                     * Récupérer et stocker l'état des spams.
                     */                  
                    if (m_controller.getValleViaDlg().isActive())
                    {                                                 
                        // 1ère passe avec la condition FROM
                        CL_BeanSpam bcFrom = asFromSpam(m_message);
                        CL_BeanSpam bcTo = new CL_BeanSpam();
                        CL_BeanSpam bcSubject = new CL_BeanSpam();
                        CL_BeanSpam bcContent = new CL_BeanSpam();

                        if (!bcFrom.isSpamEx() && bcFrom.getCriteria().equals(""))
                        {
                            // 2nd passe avec la condition TO (seulement si le 1er passe n'est pas localisé précédemment)
                            bcTo = asToSpam(m_message);                        
                        }
                        if (!bcTo.isSpamEx() && bcTo.getCriteria().equals(""))
                        {
                            // 3ème passe avec la condition SUBJECT (seulement si le 2nd passe n'est pas localisé précédemment)
                            bcSubject = asSubjectSpam(m_message);                        
                        }
                        if (!bcSubject.isSpamEx() && bcSubject.getCriteria().equals(""))
                        {
                            // 4ème passe avec la condition CONTENT (seulement si le 3ème passe n'est pas localisé précédemment)
                            bcContent = asContentSpam(m_message);                        
                        }

                        if (bcFrom.isSpamIn()         
                          || bcTo.isSpamIn()          
                          || bcSubject.isSpamIn()     
                          || bcContent.isSpamIn())
                        {
                            iStateSpamIn = 2;
                        }                        
                        if (bcFrom.isSpamEx()         
                          || bcTo.isSpamEx()          
                          || bcSubject.isSpamEx()     
                          || bcContent.isSpamEx())
                        {
                            iStateSpamEx = 1;

                            if (m_controller.getValleViaDlg().isRedirection()) 
                            {
                                // FWD classique (REDIRECTION)
                                CL_SMTP.CL_SpamThread thread = new CL_SMTP.CL_SpamThread(m_controller, m_message, bcFrom.getCriteria() + " " + bcTo.getCriteria() + " " + bcSubject.getCriteria() + " " + bcContent.getCriteria());
                                thread.start();
                                 
                                Thread.sleep(250);

                                while (thread.isRunning())
                                {
                                    Thread.sleep(250);
                                }
                                
                                if (thread.isError())
                                {
                                    iStateSpamEx = 11;
                                }
                            } 
                            if (m_controller.getValleViaDlg().isOriginal()) 
                            {
                                // FWD original (REDIRECTION)
                                CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller, 3, m_message);
                                thread.start();
                                
                                Thread.sleep(250);

                                while (thread.isRunning())
                                {
                                    Thread.sleep(250);
                                }
                                if (thread.isError())
                                {
                                    iStateSpamEx = 11;
                                }                                
                            }                                                                                                                                   
                            if (iStateSpamEx != 11)
                            {
                                if (m_controller.getValleViaDlg().isDelete()) 
                                {
                                    m_message.setFlag(Flags.Flag.DELETED, true);
                                }
                            }
                        }                               
                    }                
            
                    /**
                     * Récupérer et stocker l'état des spams IA
                     */
                    
                    if ((iStateSpamEx != 1) && (iStateSpamIn != 2))
                    {
                        if (m_controller.getValleViaDlg().isActiveAI())
                        {        
                            String sResponseIA = "NOTHING";
                            String sEmail = null;

                            sEmail = "Expéditeur de l'email : " + CL_SMTP.fromToString(m_message) + "\n\n";
                            sEmail += "Titre de l'email: " + CL_SMTP.subjectToString(m_message) + "\n\n";                                
                            sEmail += ("Contenu de l'email: " + CL_SMTP.contentToString(m_message) + "\n");            
                                                
                            String sInstructionAI = m_sIASpamDetect.replace("%EMAIL%", sEmail);

                            if (m_controller.getIAOptionsDlg().isClaudeAIOpus())
                            {
                                String sAI = AI(sInstructionAI, "CLAUDEAI_OPUS");
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }    
                            else if (m_controller.getIAOptionsDlg().isClaudeAISonnet())
                            {
                                String sAI = AI(sInstructionAI, "CLAUDEAI_SONNET");
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isClaudeAIHaiku())
                            {
                                String sAI = AI(sInstructionAI, "CLAUDEAI_HAIKU");
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isDeepSeekChat())
                            {
                                String sAI = AI(sInstructionAI, "DEEPSEEK_CHAT");
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isDeepSeekReasoner())
                            {
                                String sAI = AI(sInstructionAI, "DEEPSEEK_REASONER");
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isGeminiFlash())
                            {
                                String sAI = AI(sInstructionAI, "GEMINI_FLASH");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isGeminiFlashLite())
                            {
                                String sAI = AI(sInstructionAI, "GEMINI_FLASHLITE");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isGeminiPro())
                            {
                                String sAI = AI(sInstructionAI, "GEMINI_PRO");
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isGrok())
                            {
                                String sAI = AI(sInstructionAI, "GROK");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }             
                            else if (m_controller.getIAOptionsDlg().isGrokMini())
                            {
                                String sAI = AI(sInstructionAI, "GROK_MINI");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }             
                            else if (m_controller.getIAOptionsDlg().isGrokMiniFast())
                            {
                                String sAI = AI(sInstructionAI, "GROK_MINIFAST");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }                                
                            }
                            else if (m_controller.getIAOptionsDlg().isGrokCodeFast())
                            {
                                String sAI = AI(sInstructionAI, "GROK_CODEFAST");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isMistralAISmall())
                            {
                                String sAI = AI(sInstructionAI, "MISTRALAI_SMALL");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }                                                                     
                            else if (m_controller.getIAOptionsDlg().isMistralAIMedium())
                            {
                                String sAI = AI(sInstructionAI, "MISTRALAI_MEDIUM");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }                                                        
                            else if (m_controller.getIAOptionsDlg().isMistralAILarge())
                            {
                                String sAI = AI(sInstructionAI, "MISTRALAI_LARGE");                        
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isOpenAIGPTXTURBO())
                            {
                                String sAI = AI(sInstructionAI, "OPENAI_GPTXTURBO");    
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isOpenAIGPTX())
                            {
                                String sAI = AI(sInstructionAI, "OPENAI_GPTX");    
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isOpenAIOXMINI())
                            {
                                String sAI = AI(sInstructionAI, "OPENAI_OXMINI");    
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isOpenAIOXNANO())
                            {
                                String sAI = AI(sInstructionAI, "OPENAI_OXNANO");    
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isOpenAIOX())
                            {
                                String sAI = AI(sInstructionAI, "OPENAI_OX");    
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }
                            else if (m_controller.getIAOptionsDlg().isOpenAIOXPRO())
                            {
                                String sAI = AI(sInstructionAI, "OPENAI_OXPRO");    
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }                            
                            else if (m_controller.getIAOptionsDlg().isOpenAICodex())
                            {
                                String sAI = AI(sInstructionAI, "OPENAI_CODEX");    
                                if (!sAI.equals(""))
                                {
                                    if (sAI.contains("<body>"))
                                    {
                                        // Réponse HTML -> suppression de ce qui est avant et après le BODY et rajout du </body> final
                                        sResponseIA = sAI.substring(sAI.indexOf("<body>") + 6, sAI.indexOf("</body>")) + "</body>";
                                    }    
                                    else
                                    {
                                        // Pas de HTML -> réponse conservée telle quelle
                                        sResponseIA = sAI;
                                    }
                                }
                            }                            
                            if (sResponseIA.toLowerCase().contains(m_sIASpamResponse.toLowerCase()))
                            {
                                iStateSpamIA = 3;

                                if (m_controller.getValleViaDlg().isRedirection()) 
                                {
                                    // FWD classique (REDIRECTION)
                                    CL_SMTP.CL_SpamThread thread = new CL_SMTP.CL_SpamThread(m_controller, m_message, "Spam IA");
                                    thread.start();

                                    Thread.sleep(250);

                                    while (thread.isRunning())
                                    {
                                        Thread.sleep(250);
                                    }

                                    if (thread.isError())
                                    {
                                        iStateSpamIA = 13;
                                    }
                                } 
                                if (m_controller.getValleViaDlg().isOriginal()) 
                                {
                                    // FWD original (REDIRECTION)
                                    CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller, 3, m_message);
                                    thread.start();

                                    Thread.sleep(250);

                                    while (thread.isRunning())
                                    {
                                        Thread.sleep(250);
                                    }
                                    if (thread.isError())
                                    {
                                        iStateSpamIA = 13;
                                    }                                
                                }                                                                                                                                   
                                if (iStateSpamIA != 13)
                                {
                                    if (m_controller.getValleViaDlg().isDelete()) 
                                    {
                                        m_message.setFlag(Flags.Flag.DELETED, true);
                                    }
                                }                                
                            }
                        }
                    }
                                  
                    /**
                     * Récupérer et stocker l'état des redirections emails.
                     */                  
                    if ((iStateSpamEx != 1) || (iStateSpamIA == 3))
                    {
                        if (m_controller.getRedirectionsEmailsDlg().isActive())
                        {                     
                            // 1ère passe avec la condition FROM
                            CL_BeanRedirection bcFrom = asFromRedirection(m_message, 3);
                            CL_BeanRedirection bcTo = new CL_BeanRedirection();
                            CL_BeanRedirection bcSubject = new CL_BeanRedirection();
                            CL_BeanRedirection bcContent = new CL_BeanRedirection();
                            CL_BeanRedirection bcConditionIA = new CL_BeanRedirection();
                            
                            if (!bcFrom.isRedirection() && bcFrom.getCriteria().equals(""))
                            {
                                // 2nd passe avec la condition TO (seulement si le 1er passe n'est pas localisé précédemment)
                                bcTo = asToRedirection(m_message, 3);                        
                            }
                            if (!bcTo.isRedirection() && bcTo.getCriteria().equals(""))
                            {
                                // 3ème passe avec la condition SUBJECT (seulement si le 2nd passe n'est pas localisé précédemment)
                                bcSubject = asSubjectRedirection(m_message, 3);                        
                            }
                            if (!bcSubject.isRedirection() && bcSubject.getCriteria().equals(""))
                            {
                                // 4ème passe avec la condition CONTENT (seulement si le 3ème passe n'est pas localisé précédemment)
                                bcContent = asContentRedirection(m_message, 3);                        
                            }
                            if (!bcContent.isRedirection() && bcContent.getCriteria().equals(""))
                            {
                                // 5ème passe avec la condition CONDITIONIA (seulement si le 4ème passe n'est pas localisé précédemment)
                                bcConditionIA = asConditionIARedirection(m_message, 3);                        
                            }

                            if ((bcFrom.isRedirection() || bcTo.isRedirection() || bcSubject.isRedirection() || bcContent.isRedirection() || bcConditionIA.isRedirection()))                                
                            {
                                iStateRedirection = 4;

                                if (m_controller.getRedirectionsEmailsDlg().isOriginal())
                                {
                                    // FWD original (REDIRECTION)
                                    CL_SMTP.CL_FwdOriginalThread thread = new CL_SMTP.CL_FwdOriginalThread(m_controller, 3, m_message);
                                    thread.start();
                                    
                                    Thread.sleep(250);

                                    while (thread.isRunning())
                                    {
                                        Thread.sleep(250);
                                    }
                                    if (thread.isError())
                                    {
                                        iStateRedirection = 14;
                                    }
                                }
                                    
                                if (iStateRedirection != 14)
                                { 
                                    if (m_controller.getRedirectionsEmailsDlg().isDelete())
                                    {
                                        m_message.setFlag(Flags.Flag.DELETED, true);
                                    }   
                                }
                            }
                        }

                        /**
                         * Répondeurs automatiques.
                         */                                    

                        /**
                         * Récupérer et stocker l'état des réponses automatiques personnalisées.
                         */            
                        if (m_controller.getCyvaNixDlg().isActive())
                        {                  
                            // 1ère passe avec la condition FROM
                            CL_BeanAnswerExclude bcFrom = asFromAnswerPersonnalizedExclude(m_message);
                            CL_BeanAnswerExclude bcTo = new CL_BeanAnswerExclude();
                            CL_BeanAnswerExclude bcSubject = new CL_BeanAnswerExclude();
                            CL_BeanAnswerExclude bcContent = new CL_BeanAnswerExclude();
                            CL_BeanAnswerExclude bcConditionIA = new CL_BeanAnswerExclude();
                            
                            if (!bcFrom.isAnswerPersonnalizedExclude() && bcFrom.getCriteria().equals(""))
                            {
                                // 2nd passe avec la condition TO (seulement si le 1er passe n'est pas localisé précédemment)
                                bcTo = asToAnswerPersonnalizedExclude(m_message);                        
                            }
                            if (!bcTo.isAnswerPersonnalizedExclude() && bcTo.getCriteria().equals(""))
                            {
                                // 3ème passe avec la condition SUBJECT (seulement si le 2nd passe n'est pas localisé précédemment)
                                bcSubject = asSubjectAnswerPersonnalizedExclude(m_message);                        
                            }
                            if (!bcSubject.isAnswerPersonnalizedExclude() && bcSubject.getCriteria().equals(""))
                            {
                                // 4ème passe avec la condition CONTENT (seulement si le 3ème passe n'est pas localisé précédemment)
                                bcContent = asContentAnswerPersonnalizedExclude(m_message);                        
                            }
                            if (!bcContent.isAnswerPersonnalizedExclude() && bcContent.getCriteria().equals(""))
                            {
                                // 5ème passe avec la condition CONDITIONIA (seulement si le 4ème passe n'est pas localisé précédemment)
                                bcConditionIA = asConditionIAAnswerPersonnalizedExclude(m_controller, m_message);                        
                            }

                            if (!bcFrom.isAnswerPersonnalizedExclude() && !bcTo.isAnswerPersonnalizedExclude() && !bcSubject.isAnswerPersonnalizedExclude() && !bcContent.isAnswerPersonnalizedExclude() && !bcConditionIA.isAnswerPersonnalizedExclude())
                            {                        
                                if (CL_SMTP.isAnswerPersonnalized(m_controller, m_message))
                                {
                                    iStateAnswerPersonnalized = 5;
                                    
                                    // Réponse IA à l'émetteur
                                    CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread thread = new CL_SMTP.CL_ResponderAnswerPersonnalizedIAThread(m_controller, m_message);
                                    thread.start();
                                    
                                    Thread.sleep(250);

                                    while (thread.isRunning())
                                    {
                                        Thread.sleep(250);
                                    }
                                    if (thread.isError())
                                    {
                                        iStateAnswerPersonnalized = 15;
                                    }
                                    
                                    if (m_controller.getCyvaNixDlg().isRedirection())
                                    {
                                        // FWD classique (REDIRECTION)
                                        CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller, 6, m_message);
                                        thread2.start();
                                        
                                        Thread.sleep(250);

                                        while (thread2.isRunning())
                                        {
                                            Thread.sleep(250);
                                        }
                                        if (thread2.isError())
                                        {
                                            iStateAnswerPersonnalized = 15;
                                        }
                                    }                                    
                                    if (m_controller.getCyvaNixDlg().isOriginal())
                                    {
                                        // FWD original (REDIRECTION)
                                        CL_SMTP.CL_FwdOriginalThread thread2 = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
                                        thread2.start();
                                        
                                        Thread.sleep(250);

                                        while (thread2.isRunning())
                                        {
                                            Thread.sleep(250);
                                        }
                                        if (thread2.isError())
                                        {
                                            iStateAnswerPersonnalized = 15;
                                        }                                     
                                    }                                    
                                    
                                    if (iStateAnswerPersonnalized != 15)
                                    {
                                        if (m_controller.getCyvaNixDlg().isDelete())
                                        {
                                            m_message.setFlag(Flags.Flag.DELETED, true);
                                        }   
                                    }
                                }
                                /**
                                 * Récupérer et stocker l'état des réponses automatiques génériques.
                                 * Si une réponse personnalisée est intervenue (même si erreur), pas de réponse générique.
                                 */             
                                else if (m_controller.getPeldeNixDlg().isActive())
                                {
                                    iStateAnswerGeneric = 6;
                                    
                                    // Réponse IA à l'émetteur
                                    CL_SMTP.CL_ResponderAnswerGenericIAThread thread = new CL_SMTP.CL_ResponderAnswerGenericIAThread(m_controller, m_message);
                                    thread.start();
                                    
                                    Thread.sleep(250);

                                    while (thread.isRunning())
                                    {
                                        Thread.sleep(250);
                                    }
                                    if (thread.isError())
                                    {
                                        iStateAnswerGeneric = 16;
                                    }
                                                                            
                                    if (m_controller.getPeldeNixDlg().isRedirection())
                                    {
                                        // FWD classique (REDIRECTION)
                                        CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller, 7, m_message);
                                        thread2.start();
                                        
                                        Thread.sleep(250);

                                        while (thread2.isRunning())
                                        {
                                            Thread.sleep(250);
                                        }
                                        if (thread2.isError())
                                        {
                                            iStateAnswerGeneric = 16;
                                        }
                                    }
                                    if (m_controller.getPeldeNixDlg().isOriginal())
                                    {
                                        // FWD original (REDIRECTION)
                                        CL_SMTP.CL_FwdOriginalThread thread2 = new CL_SMTP.CL_FwdOriginalThread(m_controller, 1, m_message);
                                        thread2.start();
                                        
                                        Thread.sleep(250);

                                        while (thread2.isRunning())
                                        {
                                            Thread.sleep(250);
                                        }
                                        if (thread2.isError())
                                        {
                                            iStateAnswerGeneric = 16;
                                        }                                                                         
                                    }   
                                    if (iStateAnswerGeneric != 16)
                                    {
                                        if (m_controller.getPeldeNixDlg().isDelete())
                                        {
                                            m_message.setFlag(Flags.Flag.DELETED, true);
                                        }   
                                    }
                                }
                            }
                        }                                                                              

                   
                        /**
                         * Répondeur IA 3.
                         */
                        if (m_controller.getParameterPOPDlg().isActiveByResponder(3))
                        {
                            iStateResponder = 7;

                            // Réponse IA à l'émetteur (REPONDEUR IA 3)
                            CL_SMTP.CL_ResponderIAThread thread = new CL_SMTP.CL_ResponderIAThread(m_controller, 3, m_message);
                            thread.start();
                            
                            Thread.sleep(250);

                            while (thread.isRunning())
                            {
                                Thread.sleep(250);
                            }
                            if (thread.isError())
                            {
                                iStateResponder = 17;
                            }

                            if (m_controller.getParameterPOPDlg().getResponderAnswersDlg().isRedirectionByResponder(3))                                                    
                            {
                                // FWD classique (REDIRECTION)
                                CL_SMTP.CL_FwdRedirectionThread thread2 = new CL_SMTP.CL_FwdRedirectionThread(m_controller, 3, m_message);
                                thread2.start();
                                
                                Thread.sleep(250);

                                while (thread2.isRunning())
                                {
                                    Thread.sleep(250);
                                }
                                if (thread2.isError())
                                {
                                    iStateResponder = 17;
                                }
                            } 
                            if (m_controller.getParameterPOPDlg().getResponderAnswersDlg().isOriginalByResponder(3))                                                    
                            {
                                // FWD original (REDIRECTION)
                                CL_SMTP.CL_FwdOriginalThread thread2 = new CL_SMTP.CL_FwdOriginalThread(m_controller, 3, m_message);
                                thread2.start();
                                
                                Thread.sleep(250);

                                while (thread2.isRunning())
                                {
                                    Thread.sleep(250);
                                }
                                if (thread2.isError())
                                {
                                    iStateResponder = 17;
                                }                                                                          
                            }                            
                            if (iStateResponder != 17)
                            {
                                if (m_controller.getParameterPOPDlg().getResponderAnswersDlg().isDeleteByResponder(3))                                                    
                                {
                                    m_message.setFlag(Flags.Flag.DELETED, true);
                                }                               
                            }
                        }                  

                    }
                }

                m_selvaLinDlg.addMessage3(CL_SMTP.fromToString(m_message), 
                                              m_controller.getParameterPOPDlg().getComptePOP(), 
                                              "[" + CL_Dateformat.getddMMyyyyHHmm().format(m_message.getSentDate()) + "] " + CL_SMTP.subjectToString(m_message), 
                                              iStateSpamEx, 
                                              iStateSpamIn,
                                              iStateSpamIA,
                                              iStateRedirection, 
                                              iStateAnswerPersonnalized, 
                                              iStateAnswerGeneric, 
                                              iStateResponder, 
                                              iStateBlacklist, 
                                              iStateWhitelist,
                                              m_message.getSize());    

            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            
            m_isRunning = false;          
        }    

        public boolean isRunning()
        {
            return(m_isRunning);
        }        
    }
    
    /* -------------------------------------------------------------------------- */    
    
    public class CL_MessageThread4 extends Thread
    {
        private Message m_message = null;        
        private boolean m_isRunning = false;
        
        public CL_MessageThread4(Message _message)
        {
            m_message = _message;
        }
    }       
}
