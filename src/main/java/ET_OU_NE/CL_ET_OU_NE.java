package ET_OU_NE;

import java.util.ArrayList;
import java.util.regex.Pattern;

/*
 * Criteria language ET(OU(TEXT1;TEXT2);NE(TEXT3)): ET = and, OU = or, NE = not (one argument),
 * ";" between arguments, a bare term is true when the text contains it (case-insensitive).
 * Each call parses with its own instance: evaluate() is called concurrently by the message threads.
 */
public class CL_ET_OU_NE {

	private static final Pattern OPERATOR = Pattern.compile("(?<![^(;])(ET|OU|NE)(?=\\()", Pattern.CASE_INSENSITIVE);

	private final String m_sExpression;
	private final String m_sText;
	private int m_iPos = 0;

	private CL_ET_OU_NE(String _sExpression, String _sText) {
		m_sExpression = _sExpression;
		m_sText = _sText.toLowerCase();
	}

	/* TRUE IF THE TEXT SATISFIES THE CRITERIA (NULL TEXT = EMPTY TEXT, MALFORMED CRITERIA = FALSE) */
	public static boolean evaluate(String _sText, String _sCriteria) {
		return Boolean.TRUE.equals(parse(_sCriteria, _sText == null ? "" : _sText));
	}

	/* SYNTAX CHECK */
	public static boolean controls(String _sCriteria) {
		return parse(_sCriteria, "") != null;
	}

	/* TRIM THE SPACES AROUND "(", ")" AND ";", UPPER-CASE THE OPERATORS */
	public static String reformulate(String _sCriteria) {
		String s = _sCriteria.trim().replaceAll("\\s*([();])\\s*", "$1");
		return OPERATOR.matcher(s).replaceAll(m -> m.group().toUpperCase());
	}

	/* OLD WORD LIST "a,b,c" OR "a;b;c" -> "OU(a;b;c)"; AN EXPRESSION IS LEFT UNCHANGED */
	public static String correct(String _sCriteria) {
		if (_sCriteria.contains("(")) {
			return _sCriteria;
		}
		ArrayList<String> alWords = new ArrayList<String>();
		for (String sWord : _sCriteria.split("[,;]")) {
			if (!sWord.trim().isEmpty()) {
				alWords.add(sWord.trim());
			}
		}
		return alWords.size() <= 1 ? String.join(";", alWords) : "OU(" + String.join(";", alWords) + ")";
	}

	public static void resetTraces() {
		// NO TRACE IS KEPT
	}

	/* RESULT OF THE WHOLE EXPRESSION, NULL IF MALFORMED */
	private static Boolean parse(String _sCriteria, String _sText) {
		if (_sCriteria == null) {
			return null;
		}
		CL_ET_OU_NE p = new CL_ET_OU_NE(_sCriteria, _sText);
		Boolean b = p.expression();
		return p.m_iPos == _sCriteria.length() ? b : null;
	}

	/* expression := OPERATOR "(" expression { ";" expression } ")" | term */
	private Boolean expression() {
		int iStart = m_iPos;
		while (m_iPos < m_sExpression.length() && "();".indexOf(m_sExpression.charAt(m_iPos)) < 0) {
			m_iPos++;
		}
		String sToken = m_sExpression.substring(iStart, m_iPos).trim();
		if (m_iPos == m_sExpression.length() || m_sExpression.charAt(m_iPos) != '(') {
			return sToken.isEmpty() ? null : m_sText.contains(sToken.toLowerCase());
		}
		String sOperator = sToken.toUpperCase();
		if (!sOperator.equals("ET") && !sOperator.equals("OU") && !sOperator.equals("NE")) {
			return null;
		}
		ArrayList<Boolean> alArgs = new ArrayList<Boolean>();
		do {
			m_iPos++;	// "(" OR ";"
			Boolean b = expression();
			if (b == null) {
				return null;
			}
			alArgs.add(b);
		} while (m_iPos < m_sExpression.length() && m_sExpression.charAt(m_iPos) == ';');
		if (m_iPos == m_sExpression.length() || m_sExpression.charAt(m_iPos) != ')') {
			return null;
		}
		m_iPos++;
		while (m_iPos < m_sExpression.length() && Character.isWhitespace(m_sExpression.charAt(m_iPos))) {
			m_iPos++;
		}
		if (sOperator.equals("NE")) {
			return alArgs.size() == 1 ? !alArgs.get(0) : null;
		}
		return sOperator.equals("ET") ? !alArgs.contains(false) : alArgs.contains(true);
	}
}
