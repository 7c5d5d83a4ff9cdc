package POP;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Bean.CL_BeanAnswerExclude;
import Bean.CL_BeanRedirection;
import Bean.CL_BeanRedirectionEmail;
import Bean.CL_BeanResponderAnswerExclude;
import Bean.CL_BeanSpam;
import Bean.CL_BeanSpamExclude;
import Bean.CL_BeanSpamInclude;

import Constants.CL_Constants;

import ET_OU_NE.CL_ET_OU_NE;

import SMTP.CL_SMTP;
import SMTP.CL_SMTP.CL_RedirectionIAThread;
import SMTP.CL_SMTP.CL_RedirectionThread;

import java.util.ArrayList;
import java.util.Vector;
import javax.mail.Message;

public class CL_ReceptionDialog implements CL_Constants {

///////////////////////////////////////////
// MEMBERS
///////////////////////////////////////////

	private CL_Controller m_controller = null;

	/**
	 * "Spam exclude" bean list
	 */
	private ArrayList<CL_BeanSpamExclude> m_alValleVia = null;

	/**
	 * "Spam include" bean list
	 */
	private ArrayList<CL_BeanSpamInclude> m_alPelroLin = null;

	/**
	 * "Response exclude" bean list
	 */
	private ArrayList<CL_BeanResponderAnswerExclude> m_alObroVia = null;

	private ArrayList<CL_BeanRedirectionEmail> m_alRedirectionsEmails = null;

	private Vector<String> m_vecRediEmails1 = null; // to not send see mail while reception
	private Vector<String> m_vecRediEmails2 = null; // to not send see mail while reception
	private Vector<String> m_vecRediEmails3 = null; // to not send see mail while reception
	private Vector<String> m_vecRediEmails4 = null; // to not send see mail while reception
	private Vector<String> m_vecRediEmails5 = null; // to not send see mail while reception

///////////////////////////////////////////
// SPAM
///////////////////////////////////////////

	/**
	 * From spam
	 */
	private CL_BeanSpam asFromSpam(Message _message) {
		CL_BeanSpam bc = new CL_BeanSpam();

                if (m_controller.getPelroLinDlg().isActive()) {
					for (int i = 0; i < m_alPelroLin.size(); i++) {
						if (((CL_BeanSpamInclude)m_alPelroLin.get(i)).getIsFrom()) {
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.fromToString(_message), ((CL_BeanSpamInclude)m_alPelroLin.get(i)).getCriteria());
							if (isSpam) {
								bc.setIsSpamIn(true);
								bc.setCriteria(((CL_BeanSpamInclude)m_alPelroLin.get(i)).getCriteria()+" ("+CL_Translations.translateByID(40, CL_Application.m_sLang)+")");
								((CL_BeanSpamInclude)m_alPelroLin.get(i)).setN(((CL_BeanSpamInclude)m_alPelroLin.get(i)).getN()+1);
								return bc;
							}
						}
					}
				}

                if (m_controller.getValleViaDlg().isActive()) {
					for (int i = 0; i < m_alValleVia.size(); i++) {
						if (((CL_BeanSpamExclude)m_alValleVia.get(i)).getIsFrom()) {
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.fromToString(_message), ((CL_BeanSpamExclude)m_alValleVia.get(i)).getCriteria());
							if (isSpam) {
								bc.setIsSpamEx(true);
								bc.setCriteria(((CL_BeanSpamExclude)m_alValleVia.get(i)).getCriteria()+" ("+CL_Translations.translateByID(40, CL_Application.m_sLang)+")");
								((CL_BeanSpamExclude)m_alValleVia.get(i)).setN(((CL_BeanSpamExclude)m_alValleVia.get(i)).getN()+1);
								return bc;
							}
						}
					}
				} else {
					return bc;
				}

		return bc;
	}

	/**
	 * To spam
	 */
	private CL_BeanSpam asToSpam(Message _message) {
		CL_BeanSpam bc = new CL_BeanSpam();

                if (m_controller.getPelroLinDlg().isActive()) {
					for (int i = 0; i < m_alPelroLin.size(); i++) {
						if (((CL_BeanSpamInclude)m_alPelroLin.get(i)).getIsTo()) {
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.toToString(_message), ((CL_BeanSpamInclude)m_alPelroLin.get(i)).getCriteria());
							if (isSpam) {
								bc.setIsSpamIn(true);
								bc.setCriteria(((CL_BeanSpamInclude)m_alPelroLin.get(i)).getCriteria()+" ("+CL_Translations.translateByID(41, CL_Application.m_sLang)+")");
								((CL_BeanSpamInclude)m_alPelroLin.get(i)).setN(((CL_BeanSpamInclude)m_alPelroLin.get(i)).getN()+1);
								return bc;
							}
						}
					}
				}

                if (m_controller.getValleViaDlg().isActive()) {
					for (int i = 0; i < m_alValleVia.size(); i++) {
						if (((CL_BeanSpamExclude)m_alValleVia.get(i)).getIsTo()) {
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.toToString(_message), ((CL_BeanSpamExclude)m_alValleVia.get(i)).getCriteria());
							if (isSpam) {
								bc.setIsSpamEx(true);
								bc.setCriteria(((CL_BeanSpamExclude)m_alValleVia.get(i)).getCriteria()+" ("+CL_Translations.translateByID(41, CL_Application.m_sLang)+")");
								((CL_BeanSpamExclude)m_alValleVia.get(i)).setN(((CL_BeanSpamExclude)m_alValleVia.get(i)).getN()+1);
								return bc;
							}
						}
					}
				} else {
					return bc;
				}

		return bc;
	}

	/**
	 * Subject spam
	 */
	private CL_BeanSpam asSubjectSpam(Message _message) {
		CL_BeanSpam bc = new CL_BeanSpam();

                if (m_controller.getPelroLinDlg().isActive()) {
					for (int i = 0; i < m_alPelroLin.size(); i++) {
						if (((CL_BeanSpamInclude)m_alPelroLin.get(i)).getIsSubject()) {
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.subjectToString(_message), ((CL_BeanSpamInclude)m_alPelroLin.get(i)).getCriteria());
							if (isSpam) {
								bc.setIsSpamIn(true);
								bc.setCriteria(((CL_BeanSpamInclude)m_alPelroLin.get(i)).getCriteria()+" ("+CL_Translations.translateByID(42, CL_Application.m_sLang)+")");
								((CL_BeanSpamInclude)m_alPelroLin.get(i)).setN(((CL_BeanSpamInclude)m_alPelroLin.get(i)).getN()+1);
								return bc;
							}
						}
					}
				}

                if (m_controller.getValleViaDlg().isActive()) {
					for (int i = 0; i < m_alValleVia.size(); i++) {
						if (((CL_BeanSpamExclude)m_alValleVia.get(i)).getIsSubject()) {
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.subjectToString(_message), ((CL_BeanSpamExclude)m_alValleVia.get(i)).getCriteria());
							if (isSpam) {
								bc.setIsSpamEx(true);
								bc.setCriteria(((CL_BeanSpamExclude)m_alValleVia.get(i)).getCriteria()+" ("+CL_Translations.translateByID(42, CL_Application.m_sLang)+")");
								((CL_BeanSpamExclude)m_alValleVia.get(i)).setN(((CL_BeanSpamExclude)m_alValleVia.get(i)).getN()+1);
								return bc;
							}
						}
					}
				} else {
					return bc;
				}

		return bc;
	}

	/**
	 * Content spam
	 */
	private CL_BeanSpam asContentSpam(Message _message) {
		CL_BeanSpam bc = new CL_BeanSpam();

                if (m_controller.getPelroLinDlg().isActive()) {
					for (int i = 0; i < m_alPelroLin.size(); i++) {
						if (((CL_BeanSpamInclude)m_alPelroLin.get(i)).getIsContent()) {
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.contentToString(_message), ((CL_BeanSpamInclude)m_alPelroLin.get(i)).getCriteria());
							if (isSpam) {
								bc.setIsSpamIn(true);
								bc.setCriteria(((CL_BeanSpamInclude)m_alPelroLin.get(i)).getCriteria()+" ("+CL_Translations.translateByID(43, CL_Application.m_sLang)+")");
								((CL_BeanSpamInclude)m_alPelroLin.get(i)).setN(((CL_BeanSpamInclude)m_alPelroLin.get(i)).getN()+1);
								return bc;
							}
						}
					}
				}

                if (m_controller.getValleViaDlg().isActive()) {
					for (int i = 0; i < m_alValleVia.size(); i++) {
						if (((CL_BeanSpamExclude)m_alValleVia.get(i)).getIsContent()) {
							boolean isSpam = CL_ET_OU_NE.evaluate(CL_SMTP.contentToString(_message), ((CL_BeanSpamExclude)m_alValleVia.get(i)).getCriteria());
							if (isSpam) {
								bc.setIsSpamEx(true);
								bc.setCriteria(((CL_BeanSpamExclude)m_alValleVia.get(i)).getCriteria()+" ("+CL_Translations.translateByID(43, CL_Application.m_sLang)+")");
								((CL_BeanSpamExclude)m_alValleVia.get(i)).setN(((CL_BeanSpamExclude)m_alValleVia.get(i)).getN()+1);
								return bc;
							}
						}
					}
				} else {
					return bc;
				}

		return bc;
	}

///////////////////////////////////////////
// RESPONDERS ANSWERS PERSONNALIZED EXCLUDES
///////////////////////////////////////////

	/**
	 * From answer personnalized exclude
	 */
	private CL_BeanAnswerExclude asFromAnswerPersonnalizedExclude(Message _message) {
		CL_BeanAnswerExclude ba = new CL_BeanAnswerExclude();

                if (m_controller.getCyvaNixExcludesDlg().isActive()) {
					boolean isAllAnswerPersonnalizedExclude = false;
					for (int i = 0; i < m_alObroVia.size(); i++) {
						if (m_alObroVia.get(i).getIsFrom()) {
							boolean isAnswerPersonnalized = CL_ET_OU_NE.evaluate(CL_SMTP.fromToString(_message), ((CL_BeanResponderAnswerExclude)m_alObroVia.get(i)).getCriteria());
							isAllAnswerPersonnalizedExclude = isAllAnswerPersonnalizedExclude || isAnswerPersonnalized;
							if (isAnswerPersonnalized) {
								ba.setCriteria(ba.getCriteria()+" "+((CL_BeanResponderAnswerExclude)m_alObroVia.get(i)).getCriteria()+" ("+CL_Translations.translateByID(40, CL_Application.m_sLang)+")");
								m_alObroVia.get(i).setN(m_alObroVia.get(i).getN()+1);
							}
						}
					}
					ba.setIsAnswerPersonnalizedExclude(isAllAnswerPersonnalizedExclude);
				} else {
					return ba;
				}

		return ba;
	}

	/**
	 * To answer personnalized exclude
	 */
	private CL_BeanAnswerExclude asToAnswerPersonnalizedExclude(Message _message) {
		CL_BeanAnswerExclude ba = new CL_BeanAnswerExclude();

                if (m_controller.getCyvaNixExcludesDlg().isActive()) {
					boolean isAllAnswerPersonnalizedExclude = false;
					for (int i = 0; i < m_alObroVia.size(); i++) {
						if (m_alObroVia.get(i).getIsTo()) {
							boolean isAnswerPersonnalized = CL_ET_OU_NE.evaluate(CL_SMTP.toToString(_message), ((CL_BeanResponderAnswerExclude)m_alObroVia.get(i)).getCriteria());
							isAllAnswerPersonnalizedExclude = isAllAnswerPersonnalizedExclude || isAnswerPersonnalized;
							if (isAnswerPersonnalized) {
								ba.setCriteria(ba.getCriteria()+" "+((CL_BeanResponderAnswerExclude)m_alObroVia.get(i)).getCriteria()+" ("+CL_Translations.translateByID(41, CL_Application.m_sLang)+")");
								m_alObroVia.get(i).setN(m_alObroVia.get(i).getN()+1);
							}
						}
					}
					ba.setIsAnswerPersonnalizedExclude(isAllAnswerPersonnalizedExclude);
				} else {
					return ba;
				}

		return ba;
	}

	/**
	 * Subject answer personnalized exclude
	 */
	private CL_BeanAnswerExclude asSubjectAnswerPersonnalizedExclude(Message _message) {
		CL_BeanAnswerExclude ba = new CL_BeanAnswerExclude();

                if (m_controller.getCyvaNixExcludesDlg().isActive()) {
					boolean isAllAnswerPersonnalizedExclude = false;
					for (int i = 0; i < m_alObroVia.size(); i++) {
						if (m_alObroVia.get(i).getIsSubject()) {
							boolean isAnswerPersonnalized = CL_ET_OU_NE.evaluate(CL_SMTP.subjectToString(_message), ((CL_BeanResponderAnswerExclude)m_alObroVia.get(i)).getCriteria());
							isAllAnswerPersonnalizedExclude = isAllAnswerPersonnalizedExclude || isAnswerPersonnalized;
							if (isAnswerPersonnalized) {
								ba.setCriteria(ba.getCriteria()+" "+((CL_BeanResponderAnswerExclude)m_alObroVia.get(i)).getCriteria()+" ("+CL_Translations.translateByID(42, CL_Application.m_sLang)+")");
								m_alObroVia.get(i).setN(m_alObroVia.get(i).getN()+1);
							}
						}
					}
					ba.setIsAnswerPersonnalizedExclude(isAllAnswerPersonnalizedExclude);
				} else {
					return ba;
				}

		return ba;
	}

	/**
	 * Content answer personnalized exclude
	 */
	private CL_BeanAnswerExclude asContentAnswerPersonnalizedExclude(Message _m) {
		CL_BeanAnswerExclude ba = new CL_BeanAnswerExclude();

                if (m_controller.getCyvaNixExcludesDlg().isActive()) {
					boolean isAllAnswerPersonnalizedExclude = false;
					for (int i = 0; i < m_alObroVia.size(); i++) {
						if (m_alObroVia.get(i).getIsContent()) {
							boolean isAnswerPersonnalized = false;
							try {
								isAnswerPersonnalized = CL_ET_OU_NE.evaluate(CL_SMTP.contentToString(_m), ((CL_BeanResponderAnswerExclude)m_alObroVia.get(i)).getCriteria());
							} catch (Exception e) { }
							isAllAnswerPersonnalizedExclude = isAllAnswerPersonnalizedExclude || isAnswerPersonnalized;
							if (isAnswerPersonnalized) {
								ba.setCriteria(ba.getCriteria()+" "+((CL_BeanResponderAnswerExclude)m_alObroVia.get(i)).getCriteria()+" ("+CL_Translations.translateByID(43, CL_Application.m_sLang)+")");
								m_alObroVia.get(i).setN(m_alObroVia.get(i).getN()+1);
							}
						}
					}
					ba.setIsAnswerPersonnalizedExclude(isAllAnswerPersonnalizedExclude);
				} else {
					return ba;
				}

		return ba;
	}

	/**
	 * Condition IA answer personnalized exclude
	 */
	private CL_BeanAnswerExclude asConditionIAAnswerPersonnalizedExclude(CL_Controller _controller, Message _m) {
		CL_BeanAnswerExclude ba = new CL_BeanAnswerExclude();

                if (m_controller.getCyvaNixExcludesDlg().isActive()) {
					boolean isAllAnswerPersonnalizedExclude = false;
					for (int i = 0; i < m_alObroVia.size(); i++) {
						if (m_alObroVia.get(i).getIsConditionIA()) {
							CL_ConditionIAResponderAnswerExcludeThread thread = new CL_ConditionIAResponderAnswerExcludeThread(_controller, _m, m_alObroVia.get(i));
							thread.start();

							// ------------------------------------------------
							// begin synchronisation reception dialog
							try {
								Thread.sleep(250);
							} catch (Exception e) { }

							while (thread.isRunning()) {
								try {
									Thread.sleep(250);
								} catch (Exception e) { }
							}
							// end synchronisation reception dialog
							// ------------------------------------------------

							isAllAnswerPersonnalizedExclude = isAllAnswerPersonnalizedExclude || thread.isResult();
							if (thread.isResult()) {
								ba.setCriteria(ba.getCriteria()+" "+((CL_BeanResponderAnswerExclude)m_alObroVia.get(i)).getCriteria()+" ("+CL_Translations.translateByID(43, CL_Application.m_sLang)+")");
								m_alObroVia.get(i).setN(m_alObroVia.get(i).getN()+1);
							}
						}
					}
					ba.setIsAnswerPersonnalizedExclude(isAllAnswerPersonnalizedExclude);
				} else {
					return ba;
				}

		return ba;
	}

///////////////////////////////////////////
// REDIRECTIONS
///////////////////////////////////////////

	/**
	 * From redirection
	 */
	private CL_BeanRedirection asFromRedirection(Message _message, int _iIndex) {
		CL_BeanRedirection br = new CL_BeanRedirection();

                if (m_controller.getRedirectionsEmailsDlg().isActive()) {
                    CL_SMTP.CL_Redirection[] threads = new CL_SMTP.CL_Redirection[m_alRedirectionsEmails.size()];
                    boolean isAllRedirections = false;

                    for (int r = 0; r < m_alRedirectionsEmails.size(); r++) {
                        if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getIsFrom()) {
                            boolean isRedirection = CL_ET_OU_NE.evaluate(CL_SMTP.fromToString(_message), ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getCriteria());
                            if (isRedirection) {
                                br.setCriteria(br.getCriteria()+" "+((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getCriteria()+" ("+CL_Translations.translateByID(40, CL_Application.m_sLang)+")");
                                if (_iIndex == 1 && !existsEmail1(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())){
                                    m_vecRediEmails1.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                                    ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN()+1);
                                    if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA()) {
                                        threads[r] = new CL_RedirectionIAThread(m_controller, _message, ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)));
                                        threads[r].start();
                                    } else {
                                        threads[r] = new CL_RedirectionThread(m_controller, _message, ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)));
                                        threads[r].start();
                                    }
                                }

                                if (_iIndex == 2 && !existsEmail2(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())) {
                                    m_vecRediEmails2.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                                    ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN()+1);
                                    if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA()) {
                                        threads[r] = new CL_RedirectionIAThread(m_controller, _message, ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)));
                                        threads[r].start();
                                    } else {
                                        threads[r] = new CL_RedirectionThread(m_controller, _message, ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)));
                                        threads[r].start();
                                    }
                                }

                                if (_iIndex == 3 && !existsEmail3(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())) {
                                    m_vecRediEmails3.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                                    ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN()+1);
                                    if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA()) {
                                        threads[r] = new CL_RedirectionIAThread(m_controller, _message, ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)));
                                        threads[r].start();
                                    } else {
                                        threads[r] = new CL_RedirectionThread(m_controller, _message, ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)));
                                        threads[r].start();
                                    }
                                }
                                if (_iIndex == 4 && !existsEmail4(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())) {
                                    m_vecRediEmails4.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                                    ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN()+1);
                                    if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA()) {
                                        threads[r] = new CL_RedirectionIAThread(m_controller, _message, ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)));
                                        threads[r].start();
                                    } else {
                                        threads[r] = new CL_RedirectionThread(m_controller, _message, ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)));
                                        threads[r].start();
                                    }
                                }
                                if (_iIndex == 5 && !existsEmail5(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection())) {
                                    m_vecRediEmails5.add(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getEmailRedirection());
                                    ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).setN(((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).getN()+1);
                                    if (((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)).isActiveIA()) {
                                        threads[r] = new CL_RedirectionIAThread(m_controller, _message, ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)));
                                        threads[r].start();
                                    } else {
                                        threads[r] = new CL_RedirectionThread(m_controller, _message, ((CL_BeanRedirectionEmail)m_alRedirectionsEmails.get(r)));
                                        threads[r].start();
                                    }
                                }

                            }
                            isAllRedirections = isAllRedirections || isRedirection;
                        }
                    }
                    br.setIsRedirection(isAllRedirections);

// ------------------------------------------------
// begin synchronisation reception dialog
                    try {
                            Thread.sleep(250);
                    } catch (Exception e) { }
                    while (AllRedirectionsThreadsRunning(threads)) {
                            try {
                                    Thread.sleep(250);
                            } catch (Exception e) { }
                    }
// end synchronisation reception dialog
// ------------------------------------------------

                    for (int i = 0; i < threads.length; i++) {
                        if ((threads[i] instanceof CL_RedirectionIAThread) && ((CL_RedirectionIAThread)threads[i]).isError()) {
                            br.setIsError(true);
                        }
                        if ((threads[i] instanceof CL_RedirectionThread) && ((CL_RedirectionThread)threads[i]).isError()) {
                            br.setIsError(true);
                        }
                    }

                } else {
                    return br;
                }

		return br;
	}

}
