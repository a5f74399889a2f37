/*
 * Turns a formula in x into a table of expression pieces and evaluates that table for given values
 * of x. vorbereiten(String) normalizes the text with klammer_setzen. It then stores each outermost
 * parenthesized group one nesting level deeper in list_funktion and leaves a reference
 * "E<level>I<number>" in its place, recursing where a group still holds parentheses or mixes + or
 * - with * or /. berechnen copies the table into list_wert, puts the value in place of x and
 * evaluates the levels from the deepest up. Each entry is overwritten with its numeric result, so
 * summe, produkt, potb and the function helpers can resolve references as plain numbers. Both
 * lists are static and shared, so vorbereiten(String) must run before berechnen, and it replaces
 * the formula that every later evaluation uses.
 */
package com.galdevex.functionplotter.classes;

import java.math.BigDecimal;
import java.util.LinkedList;

public class PlotClass {

	/**
	 * One list per nesting level: index 0 holds the top-level expression, and the entry at 1-based
	 * position k of level n is the group that the text "EnIk" stands for one level above.
	 */
	public static LinkedList<LinkedList<String>> list_funktion = new LinkedList<>();
	/**
	 * Working copy of list_funktion for one evaluation; berechnen puts the value in place of x and
	 * replaces every entry it evaluates by its result, which the helpers read when they resolve a
	 * reference.
	 */
	public static LinkedList<LinkedList<String>> list_wert = new LinkedList<>();

	/**
	 * Rewrites one expression so that every product, power and function call standing beside a
	 * top-level + or - gets its own parentheses, adds the implied '*' signs and puts every x in
	 * parentheses. Operators already inside parentheses are hidden behind placeholder letters
	 * while the top level is rewritten, and restored at the end, so only top-level operators are
	 * split on. Example: "2x+1" becomes "(2*(x))+1".
	 */
	public static String klammer_setzen(String funktion_bearbeiten)
			throws Exception {
		// bearbeitete_funktion collects the rebuilt text and bearbeitete_funktion2 the masked
		// text; both start as the empty literal, which later checks test against to see whether a
		// step ran.
		String bearbeitete_funktion = "";
		String bearbeitete_funktion2 = "";
		// "(x)" is unwrapped first so that "sin(x)" and "sinx" both end up as "sin(x)".
		funktion_bearbeiten = funktion_bearbeiten.replace("(x)", "x")
				.replace("sinx", "sin(x)").replace("sinhx", "sinh(x)")
				.replace("asinx", "asin(x)").replace("cosx", "cos(x)")
				.replace("coshx", "cosh(x)").replace("acosx", "acos(x)")
				.replace("tanx", "tan(x)").replace("tanhx", "tanh(x)")
				.replace("atanx", "atan(x)").replace("expx", "exp(x)");
		// For each digit 0 to 9 the implied multiplication is made explicit on both sides of x and
		// of parentheses: "3x" becomes "3*x", "x2" becomes "x*2", "2(" becomes "2*(" and ")4"
		// becomes ")*4".
		for (short z_klammer = 0; z_klammer < 10; z_klammer++) {
			funktion_bearbeiten = funktion_bearbeiten
					.replace(String.valueOf(z_klammer) + "x",
							String.valueOf(z_klammer) + "*x")
					.replace(String.valueOf(z_klammer) + "(",
							String.valueOf(z_klammer) + "*(")
					.replace("x" + String.valueOf(z_klammer),
							"x*" + String.valueOf(z_klammer))
					.replace(")" + String.valueOf(z_klammer),
							")*" + String.valueOf(z_klammer));
		}
		// ")c", ")t", ")e" and ")s" catch a function name right after a closing parenthesis, so
		// ")sin" becomes ")*sin"; a digit before the first letter of a function name gets '*' too,
		// so "2sin" becomes "2*sin". "exp" is written "ezp" until the end of this method, so its
		// 'x' is not taken for the variable.
		funktion_bearbeiten = funktion_bearbeiten.replace(")(", ")*(")
				.replace("x(", "x*(").replace(")x", ")*x").replace(")c", ")*c")
				.replace(")t", ")*t").replace(")e", ")*e").replace(")s", ")*s")
				.replaceAll("([0-9])([acelst])", "$1*$2").replace("exp", "ezp");
		// index2 will point just past each top-level term and its following operator, so that
		// operator can be read back at index2 - 1.
		int index1, index2 = 0;
		int klammerzaehler = 0;
		// Operatoren innerhalb von Klammern werden durch Platzhalter ersetzt
		for (index1 = 0; index1 < funktion_bearbeiten.length(); index1++) {
			// The depth is raised on '(' before the checks below, so characters between a '(' and
			// its ')' are masked while the parentheses themselves are copied: "2*(x+1)" becomes
			// "2*(y#1)".
			if (funktion_bearbeiten.charAt(index1) == '(')
				klammerzaehler++;
			if (funktion_bearbeiten.charAt(index1) == ')')
				klammerzaehler--;
			if ((funktion_bearbeiten.charAt(index1) == '+')
					&& (klammerzaehler > 0)) {
				bearbeitete_funktion2 = bearbeitete_funktion2 + "#";
			} else if ((funktion_bearbeiten.charAt(index1) == '-')
					&& (klammerzaehler > 0)) {
				bearbeitete_funktion2 = bearbeitete_funktion2 + "$";
			} else if ((funktion_bearbeiten.charAt(index1) == 'x')
					&& (klammerzaehler > 0))
				bearbeitete_funktion2 = bearbeitete_funktion2 + "y";
			else if ((funktion_bearbeiten.charAt(index1) == '*')
					&& (klammerzaehler > 0)) {
				bearbeitete_funktion2 = bearbeitete_funktion2 + "m";
			} else if ((funktion_bearbeiten.charAt(index1) == '/')
					&& (klammerzaehler > 0)) {
				bearbeitete_funktion2 = bearbeitete_funktion2 + "d";
			} else if ((funktion_bearbeiten.charAt(index1) == '^')
					&& (klammerzaehler > 0)) {
				bearbeitete_funktion2 = bearbeitete_funktion2 + "q";
			} else {
				bearbeitete_funktion2 = bearbeitete_funktion2
						+ funktion_bearbeiten.charAt(index1);
			}
		}
		// A top level is split into terms only when + or - appears together with *, /, ^ or a
		// function name; a plain sum or a lone product is left for the next step.
		if (((bearbeitete_funktion2.contains("+")) || (bearbeitete_funktion2
				.contains("-")))
				&& ((bearbeitete_funktion2.contains("*"))
						|| (bearbeitete_funktion2.contains("/"))
						|| (bearbeitete_funktion2.contains("sin"))
						|| (bearbeitete_funktion2.contains("sinh"))
						|| (bearbeitete_funktion2.contains("asin"))
						|| (bearbeitete_funktion2.contains("cos"))
						|| (bearbeitete_funktion2.contains("cosh"))
						|| (bearbeitete_funktion2.contains("acos"))
						|| (bearbeitete_funktion2.contains("tan"))
						|| (bearbeitete_funktion2.contains("tanh"))
						|| (bearbeitete_funktion2.contains("atan"))
						|| (bearbeitete_funktion2.contains("ezp"))
						|| (bearbeitete_funktion2.contains("log")) || (bearbeitete_funktion2
						.contains("^")))) {
			// Splitting on [+-] drops the signs; index2 advances by each term's length plus one,
			// so charAt(index2 - 1) of the masked string is the sign after the term. For "2*x+1"
			// the term "2*x" gives index2 = 4 and charAt(3) = '+', and the result is "(2*x)+1".
			String[] string1 = bearbeitete_funktion2.split("[+-]");

			for (index1 = 0; index1 < string1.length; index1++) {
				index2 += string1[index1].length();
				if (index1 < string1.length - 1) {
					index2++;
				}
				if ((string1[index1].contains("*"))
						|| (string1[index1].contains("/"))
						|| (string1[index1].contains("sin"))
						|| (string1[index1].contains("sinh"))
						|| (string1[index1].contains("asin"))
						|| (string1[index1].contains("cos"))
						|| (string1[index1].contains("cosh"))
						|| (string1[index1].contains("acos"))
						|| (string1[index1].contains("tan"))
						|| (string1[index1].contains("tanh"))
						|| (string1[index1].contains("atan"))
						|| (string1[index1].contains("ezp"))
						|| (string1[index1].contains("log"))
						|| (string1[index1].contains("^"))) {
					String string2 = "";
					// A term that mixes a function call or ^ with * or / is split again into
					// factors, and each factor holding a function name is wrapped, so the term
					// "2*sin(y)" becomes "(2*(sin(y)))". index3 reads the operator between factors
					// back the same way index2 does for terms.
					if (((string1[index1].contains("sin"))
							|| (string1[index1].contains("sinh"))
							|| (string1[index1].contains("asin"))
							|| (string1[index1].contains("cos"))
							|| (string1[index1].contains("cosh"))
							|| (string1[index1].contains("acos"))
							|| (string1[index1].contains("tan"))
							|| (string1[index1].contains("tanh"))
							|| (string1[index1].contains("atan"))
							|| (string1[index1].contains("ezp"))
							|| (string1[index1].contains("log")) || (string1[index1]
							.contains("^")))
							&& ((string1[index1].contains("*")) || (string1[index1]
									.contains("/")))) {
						String[] string3 = string1[index1].split("[*/]");
						int index3 = 0;
						for (int index4 = 0; index4 < string3.length; index4++) {
							index3 += string3[index4].length();
							if (index4 < string3.length - 1) {
								index3++;
							}
							if ((string3[index4].contains("sin"))
									|| (string3[index4].contains("sinh"))
									|| (string3[index4].contains("asin"))
									|| (string3[index4].contains("cos"))
									|| (string3[index4].contains("cosh"))
									|| (string3[index4].contains("acos"))
									|| (string3[index4].contains("tan"))
									|| (string3[index4].contains("tanh"))
									|| (string3[index4].contains("atan"))
									|| (string3[index4].contains("ezp"))
									|| (string3[index4].contains("log"))) {
								string2 = string2 + "(" + string3[index4] + ")";
							} else
								string2 = string2 + string3[index4];
							if (index4 < string3.length - 1) {
								string2 = string2
										+ string1[index1].charAt(index3 - 1);
							}
						}
					}
					// When the term was split into factors, the rebuilt factors are wrapped;
					// otherwise the whole term is, e.g. "3*x" becomes "(3*x)".
					if (string2 != "")
						bearbeitete_funktion = bearbeitete_funktion + "("
								+ string2 + ")";
					else {
						bearbeitete_funktion = bearbeitete_funktion + "("
								+ string1[index1] + ")";
					}
				} else
					bearbeitete_funktion = bearbeitete_funktion
							+ string1[index1];
				if (index1 < string1.length - 1)
					bearbeitete_funktion = bearbeitete_funktion
							+ bearbeitete_funktion2.charAt(index2 - 1);
			}
		}
		// If the sum step did not apply, bearbeitete_funktion is still the initial empty literal
		// and the masked text is carried on unchanged.
		if (bearbeitete_funktion == "")
			bearbeitete_funktion = bearbeitete_funktion2;
		boolean Operator_MultiDiv_vorhanden = (bearbeitete_funktion
				.contains("*")) || (bearbeitete_funktion.contains("/"));
		// True when a function name occurs somewhere without a '(' directly before it, meaning a
		// call not yet enclosed on its own; the test runs over the whole string.
		boolean Operator_Funktion_vorhanden = (bearbeitete_funktion
				.contains("sin") && !bearbeitete_funktion.contains("(sin"))
				|| (bearbeitete_funktion.contains("sinh") && !bearbeitete_funktion
						.contains("(sinh"))
				|| (bearbeitete_funktion.contains("asin") && !bearbeitete_funktion
						.contains("(asin"))
				|| (bearbeitete_funktion.contains("cos") && !bearbeitete_funktion
						.contains("(cos"))
				|| (bearbeitete_funktion.contains("cosh") && !bearbeitete_funktion
						.contains("(cosh"))
				|| (bearbeitete_funktion.contains("acos") && !bearbeitete_funktion
						.contains("(acos"))
				|| (bearbeitete_funktion.contains("tan") && !bearbeitete_funktion
						.contains("(tan"))
				|| (bearbeitete_funktion.contains("tanh") && !bearbeitete_funktion
						.contains("(tanh"))
				|| (bearbeitete_funktion.contains("atan") && !bearbeitete_funktion
						.contains("(atan"))
				|| (bearbeitete_funktion.contains("ezp") && !bearbeitete_funktion
						.contains("(ezp"))
				|| (bearbeitete_funktion.contains("log") && !bearbeitete_funktion
						.contains("(log"));
		// Handles a top level without + or -: a product that contains a function call or ^ among
		// its factors, or a function call raised with ^. When there is more than one factor, each
		// one with a function name or ^ is wrapped, so "2*x^2" becomes "2*(x^2)" and "sin(y)^2"
		// becomes "(sin(y))^2".
		if ((Operator_MultiDiv_vorhanden)
				|| (!Operator_MultiDiv_vorhanden && Operator_Funktion_vorhanden)) {
			if ((!bearbeitete_funktion.contains("+"))
					&& (!bearbeitete_funktion.contains("-"))
					&& ((Operator_Funktion_vorhanden) || (!Operator_Funktion_vorhanden && bearbeitete_funktion
							.contains("^")))) {
				String neue_funktion2 = "";
				int index3 = 0;
				String[] string1;
				if (Operator_MultiDiv_vorhanden) {
					string1 = bearbeitete_funktion.split("[*/]");
				} else {
					string1 = bearbeitete_funktion.split("\\^");
				}
				// The split string is kept so each operator between factors can be read back by
				// position while bearbeitete_funktion is rebuilt from the empty string.
				String neue_funktion3 = bearbeitete_funktion;
				bearbeitete_funktion = neue_funktion2;
				for (index1 = 0; index1 < string1.length; index1++) {
					index3 += string1[index1].length();
					if (index1 < string1.length - 1) {
						index3++;
					}
					if ((string1.length > 1)
							&& ((string1[index1].contains("sin"))
									|| (string1[index1].contains("sinh"))
									|| (string1[index1].contains("asin"))
									|| (string1[index1].contains("cos"))
									|| (string1[index1].contains("cosh"))
									|| (string1[index1].contains("acos"))
									|| (string1[index1].contains("tan"))
									|| (string1[index1].contains("tanh"))
									|| (string1[index1].contains("atan"))
									|| (string1[index1].contains("ezp"))
									|| (string1[index1].contains("log")) || (string1[index1]
										.contains("^")))) {
						bearbeitete_funktion = bearbeitete_funktion + "("
								+ string1[index1] + ")";
					} else
						bearbeitete_funktion = bearbeitete_funktion
								+ string1[index1];
					if (index1 < string1.length - 1)
						bearbeitete_funktion = bearbeitete_funktion
								+ neue_funktion3.charAt(index3 - 1);
				}
			}
		}
		String neue_funktion = "";
		// Whichever rebuild ran replaces the masked text before the placeholders are turned back
		// into operators.
		if (bearbeitete_funktion != "")
			bearbeitete_funktion2 = bearbeitete_funktion;
		// Platzhalter wieder in Operatoren zurückwandeln
		for (int i = 0; i < bearbeitete_funktion2.length(); i++) {
			if (bearbeitete_funktion2.charAt(i) == '#') {
				neue_funktion = neue_funktion + "+";
			} else if (bearbeitete_funktion2.charAt(i) == '$') {
				neue_funktion = neue_funktion + "-";
			} else if (bearbeitete_funktion2.charAt(i) == 'y') {
				neue_funktion = neue_funktion + "x";
			} else if (bearbeitete_funktion2.charAt(i) == 'm') {
				neue_funktion = neue_funktion + "*";
			} else if (bearbeitete_funktion2.charAt(i) == 'd') {
				neue_funktion = neue_funktion + "/";
			} else if (bearbeitete_funktion2.charAt(i) == 'q') {
				neue_funktion = neue_funktion + "^";
			} else {
				neue_funktion = neue_funktion + bearbeitete_funktion2.charAt(i);
			}
		}
		// x is unwrapped before being wrapped, so an x already written as "(x)" does not end up as
		// "((x))". vorbereiten then stores each x as its own group, so after substitution the
		// value is evaluated alone: for x = -2 the group "-2.0" goes through summe as 0 - 2.
		funktion_bearbeiten = neue_funktion.replace("(x)", "x")
				.replace("x", "(x)").replace("ezp", "exp");
		return funktion_bearbeiten;
	}

	/**
	 * Replaces "pi" with π and 'e' with Euler's number before parsing, after a digit right before
	 * either got its '*', so "2pi" is 2*π. "exp" is parked as "fxp" meanwhile, because it is the
	 * only function name here containing 'e'. Parsing starts at level 0 on an empty list_funktion,
	 * so only this function is evaluated afterwards.
	 */
	public static void vorbereiten(String string) throws Exception {
		list_funktion.clear();
		string = string.replaceAll("([0-9])(pi|e)", "$1*$2");
		string = string.replaceAll("pi", String.valueOf(Math.PI));
		string = string.replaceAll("exp", "fxp");
		string = string.replaceAll("e",
				String.valueOf(Math.E));
		string = string.replaceAll("fxp", "exp");
		// The four-argument overload runs klammer_setzen again on this text and records the
		// reduced top level at index 0.
		vorbereiten(string, 0, string.length(), 0);
	}

	/**
	 * Replaces each outermost group by "E<level>I<number>", stores the group at level
	 * schachtelungsebene + 1 and appends the reduced text as one entry at level
	 * schachtelungsebene. A group still holding '(' or mixing + or - with * or / goes to a
	 * recursive call one level down, which itself appends exactly one entry at that level, so each
	 * reference number equals the entry's 1-based position there. Example: "2x+1" yields level 0
	 * "E1I1+1", level 1 "2*E2I1" and level 2 "x". The ende argument is not read.
	 */
	public static void vorbereiten(String string, int beginn, int ende,
			int schachtelungsebene) throws Exception {

		string = klammer_setzen(string);
		String string2 = "";
		int length = string.length();
		int size = list_funktion.size();
		int index2 = 0;
		int neue_Ebene = schachtelungsebene + 1;

		// size below neue_Ebene means index schachtelungsebene is still missing, so this adds the
		// list that receives this call's own entry at the end.
		if (size < neue_Ebene) {
			list_funktion.add(new LinkedList<>());
		}
		String string3 = string.substring(beginn, length);
		boolean geklammert = false;
		int zaehler = 0;
		int size2 = 0;
		// size2 starts at the number of entries already at the next level, so references made here
		// continue that numbering instead of restarting at 1.
		if (list_funktion.size() > neue_Ebene) {
			size2 = list_funktion.get(neue_Ebene).size();
		} else {
			size2 = 0;
		}
		int index1 = 0;

		// Klammerausdrücke werden durch Verweise "E<Ebene>I<Index>" ersetzt
		for (int index = 0; index < string3.length(); index++) {
			if (string3.charAt(index) == '(') {
				// Only a group's outermost '(' makes a reference; the text between the previous
				// group's ')' at index2 and this '(' is copied first, or from the start of the
				// string while no group has closed yet.
				if (!geklammert) {
					geklammert = true;
					size2++;
					if (index2 > 0) {
						string2 = string2 + string3.substring(index2 + 1, index)
								+ "E" + neue_Ebene + "I" + size2;
					} else {
						string2 = string2 + string3.substring(index2, index) + "E"
								+ neue_Ebene + "I" + size2;
					}
					index1 = index;
				}
				zaehler++;
			}
			if (string3.charAt(index) == ')') {
				zaehler--;
				// zaehler returning to 0 marks the ')' that closes the group; index2 keeps its
				// position for the next copy and for the tail.
				if (zaehler == 0) {
					geklammert = false;
					index2 = index;
				}
				if (zaehler == 0) {
					// The group text excludes its own parentheses: "2*(x)" still holds one and is
					// recursed into, while "x" is stored directly.
					String gruppe = string3.substring(index1 + 1, index2);
					if (gruppe.contains("(")
							|| ((gruppe.contains("+") || gruppe.contains("-"))
									&& (gruppe.contains("*") || gruppe.contains("/")))) {
						vorbereiten(gruppe, 0, gruppe.length(), neue_Ebene);
					} else {
						// The next level's list must exist before the direct add, so the size has
						// to reach neue_Ebene + 1.
						if (list_funktion.size() < schachtelungsebene + 2)
							list_funktion.add(new LinkedList<>());
						list_funktion.get(neue_Ebene).add(gruppe);
					}
				}
			}
		}
		// With no group in the string, the tail starts at index 0 and the whole string becomes the
		// entry.
		if (index2 == 0) {
			index2 = -1;
		}
		list_funktion.get(schachtelungsebene).add(string2
				+ string3.substring(index2 + 1, string3.length()));
	}

	/**
	 * Evaluates the prepared formula with the value inserted for x exactly as written; the float
	 * overload differs only in how it turns the value into text.
	 */
	public static float berechnen(String wert) throws Exception {
		String ergebnis = "0";
		list_wert.clear();

		// Each copy is shallow, but the entries are immutable strings. Overwriting them in
		// list_wert therefore leaves list_funktion intact, so it can be evaluated again for the
		// next value.
		for (int i = 0; i < list_funktion.size(); i++) {
			list_wert.add(new LinkedList<>(list_funktion.get(i)));

		}
		for (int i = 0; i < list_wert.size(); i++) {
			int size = list_wert.get(i).size();
			for (int j = 0; j < size; j++) {
				// exp is parked as "ezp" while x is replaced, so its letter x is not overwritten
				// by the value.
				list_wert.get(i).set(
						j,
						list_wert.get(i).get(j)
								.replaceAll("exp", "ezp")
								.replaceAll("x", wert)
								.replaceAll("ezp", "exp"));

			}
		}

		// Levels run from the deepest up to 0, so every reference in an entry points to an entry
		// already replaced by its number. For "2x+1" with x = "3": "3" becomes "3.0", "2*E2I1"
		// becomes "6.0", and "E1I1+1" becomes "7.0".
		for (int i = list_wert.size() - 1; i > -1; i--) {
			for (int j = 0; j < list_wert.get(i).size(); j++) {

				String string = list_wert.get(i).get(j);

				// The tests run in a fixed order: any + or - makes the entry a sum, then * or / a
				// product, then the function names with asin, sinh and the other longer variants
				// told apart, then ^; an entry with none of these, such as a bare number, goes
				// through summe, which just parses it.
				if ((string.contains("+")) || (string.contains("-"))) {
					ergebnis = summe(string);
				} else if ((string.contains("*")) || (string.contains("/"))) {
					ergebnis = produkt(string);
				} else if ((string.contains("sin")) && (!string.contains("asin"))
						&& (!string.contains("sinh"))) {
					ergebnis = sinusb(string);
				} else if ((string.contains("asin"))) {
					ergebnis = asinusb(string);
				} else if ((string.contains("sinh"))) {
					ergebnis = sinusbh(string);
				} else if ((string.contains("cos")) && (!string.contains("acos"))
						&& (!string.contains("cosh"))) {
					ergebnis = cosinb(string);
				} else if ((string.contains("acos"))) {
					ergebnis = acosinb(string);
				} else if ((string.contains("cosh"))) {
					ergebnis = cosinbh(string);
				} else if ((string.contains("tan")) && (!string.contains("atan"))
						&& (!string.contains("tanh"))) {
					ergebnis = tanb(string);
				} else if ((string.contains("atan"))) {
					ergebnis = atanb(string);
				} else if ((string.contains("tanh"))) {
					ergebnis = tanbh(string);
				} else if ((string.contains("exp"))) {
					ergebnis = expb(string);
				} else if ((string.contains("log"))) {
					ergebnis = logb(string);
				} else if ((string.contains("^"))) {
					ergebnis = potb(string);
				} else if (!string.contains("pi")) {
					ergebnis = summe(string);
				}

				list_wert.get(i).set(j, ergebnis);
			}
		}
		// After vorbereiten(String), level 0 holds the single entry of the outermost call and is
		// evaluated last, so ergebnis is the value of the whole formula.
		return Float.parseFloat(ergebnis);
	}

	/**
	 * Berechnet den Funktionswert, wobei die Variable 'x' durch den
	 * übergebenen Wert ersetzt wird.
	 * 
	 * @param variable_ersetzen
	 *            Wert, der verwendet wird, um die Variable 'x' zu ersetzen.
	 */
	public static float berechnen(float variable_ersetzen)
			throws Exception {
		String ergebnis = "0";
		list_wert.clear();

		for (int i = 0; i < list_funktion.size(); i++) {
			list_wert.add(new LinkedList<>(list_funktion.get(i)));
		}

		for (int i = 0; i < list_wert.size(); i++) {
			int size = list_wert.get(i).size();
			for (int j = 0; j < size; j++) {
				list_wert.get(i).set(
						j,
						list_wert.get(i).get(j)
								.replaceAll("exp", "ezp")
								.replaceAll("x", new BigDecimal(String.valueOf(
										variable_ersetzen)).toPlainString())
								.replaceAll("ezp", "exp"));
			}
		}

		// Same level order and dispatch as the String overload.
		for (int i = list_wert.size() - 1; i > -1; i--) {
			for (int j = 0; j < list_wert.get(i).size(); j++) {
				String string = list_wert.get(i).get(j);
				if ((string.contains("+")) || (string.contains("-"))) {
					ergebnis = summe(string);
				} else if ((string.contains("*")) || (string.contains("/"))) {
					ergebnis = produkt(string);
				} else if ((string.contains("sin")) && (!string.contains("asin"))
						&& (!string.contains("sinh"))) {
					ergebnis = sinusb(string);
				} else if ((string.contains("asin"))) {
					ergebnis = asinusb(string);
				} else if ((string.contains("sinh"))) {
					ergebnis = sinusbh(string);
				} else if ((string.contains("cos")) && (!string.contains("acos"))
						&& (!string.contains("cosh"))) {
					ergebnis = cosinb(string);
				} else if ((string.contains("acos"))) {
					ergebnis = acosinb(string);
				} else if ((string.contains("cosh"))) {
					ergebnis = cosinbh(string);
				} else if ((string.contains("tan")) && (!string.contains("atan"))
						&& (!string.contains("tanh"))) {
					ergebnis = tanb(string);
				} else if ((string.contains("atan"))) {
					ergebnis = atanb(string);
				} else if ((string.contains("tanh"))) {
					ergebnis = tanbh(string);
				} else if ((string.contains("exp"))) {
					ergebnis = expb(string);
				} else if ((string.contains("log"))) {
					ergebnis = logb(string);
				} else if ((string.contains("^"))) {
					ergebnis = potb(string);
				} else if (!string.contains("pi")) {
					ergebnis = summe(string);
				}

				list_wert.get(i).set(j, ergebnis);
			}
		}
		return Float.parseFloat(ergebnis);
	}

	/**
	 * Adds and subtracts the pieces between + and - signs, reading each sign back by position:
	 * kommazaehlervorher is the start of the current piece in the original string, so the
	 * character before it is its sign, and the first piece is added. Empty pieces count as 0,
	 * which makes a leading minus work: "-2.0" gives 0 - 2 = -2.0. Arithmetic is in float, so each
	 * step is rounded to float.
	 */
	public static String summe(String string) throws Exception {
		String[] neue_funktion = string.split("[+-]");
		String ergebnis = "0";
		String neue_funktion2 = "0";
		int kommazaehlervorher = 0;
		for (int index1 = 0; index1 < neue_funktion.length; index1++) {
			if (neue_funktion[index1].startsWith("E")) {
				// Splitting "E2I1" on [EI] gives "", "2" and "1", so a well-formed reference has
				// three parts and picks entry 1 - 1 = 0 of level 2; any other shape counts as 0.
				String[] neue_funktion3 = neue_funktion[index1].split("[EI]");
				if (neue_funktion3.length == 3)
					neue_funktion2 =
							list_wert.get(Integer.parseInt(neue_funktion3[1]))
									.get(Integer.parseInt(neue_funktion3[2]) - 1);
				else
					neue_funktion2 = "0";
			} else if (!(neue_funktion[index1].contains("pi"))) {
				neue_funktion2 = neue_funktion[index1];
			} else if ((neue_funktion[index1].equals("pi")))
				neue_funktion2 =
						String.valueOf(Math.PI);
			else if ((neue_funktion[index1].equals("-pi"))) {
				neue_funktion2 =
						String.valueOf(-Math.PI);
			} else {
				neue_funktion2 = "0";
			}
			if (neue_funktion2.length() == 0) {
				neue_funktion2 = "0";
			}
			if ((kommazaehlervorher > 0)
					&& (string.charAt(kommazaehlervorher - 1) == '+')) {
				ergebnis =
						String.valueOf(Float.parseFloat(ergebnis)
								+ Float.parseFloat(neue_funktion2));
			} else if ((kommazaehlervorher > 0)
					&& (string.charAt(kommazaehlervorher - 1) == '-')) {
				ergebnis =
						String.valueOf(Float.parseFloat(ergebnis)
								- Float.parseFloat(neue_funktion2));
			} else {
				ergebnis =
						String.valueOf(Float.parseFloat(ergebnis)
								+ Float.parseFloat(neue_funktion2));
			}
			kommazaehlervorher += neue_funktion[index1].length();
			if (index1 < neue_funktion.length - 1)
				kommazaehlervorher++;
		}

		return ergebnis;
	}

	/**
	 * Uses the same position scheme as summe. The product starts at 1, so the first factor is
	 * taken as it is. Dividing by zero follows float rules and yields Infinity or NaN rather than
	 * an exception; a piece that is no number makes Float.parseFloat throw NumberFormatException.
	 */
	public static String produkt(String string) throws Exception {
		String[] neue_funktion = string.split("[*/]");
		String neue_funktion2 = "1";
		String ergebnis = "1";
		int kommazaehlervorher = 0;

		for (int index1 = 0; index1 < neue_funktion.length; index1++) {
			if (!neue_funktion[index1].startsWith("E")) {
				neue_funktion2 = neue_funktion[index1];
			} else {
				String[] neue_funktion3 = neue_funktion[index1].split("[EI]");

				if (neue_funktion3.length == 3) {
					neue_funktion2 =
							list_wert.get(Integer.parseInt(neue_funktion3[1]))
									.get(Integer.parseInt(neue_funktion3[2]) - 1);
				} else {
					neue_funktion2 = "0";
				}
			}

			// With E2I1 = "3.0", "2*E2I1/4" gives 1*2 = 2 at offset 0, then 2*3 = 6 at offset 2
			// ('*' at index 1), then 6/4 = 1.5 at offset 7 ('/' at index 6).
			if ((kommazaehlervorher > 0)
					&& (string.charAt(kommazaehlervorher - 1) == '*')) {
				ergebnis =
						String.valueOf(Float.parseFloat(ergebnis)
								* Float.parseFloat(neue_funktion2));
			} else if ((kommazaehlervorher > 0)
					&& (string.charAt(kommazaehlervorher - 1) == '/')) {
				ergebnis =
						String.valueOf(Float.parseFloat(ergebnis)
								/ Float.parseFloat(neue_funktion2));
			} else {
				ergebnis =
						String.valueOf(Float.parseFloat(ergebnis)
								* Float.parseFloat(neue_funktion2));
			}
			kommazaehlervorher += neue_funktion[index1].length();
			if (index1 < neue_funktion.length - 1)
				kommazaehlervorher++;

		}

		return ergebnis;
	}

	/**
	 * Applies Math.sin to the argument reference. Splitting on the class [sin] removes each of the
	 * letters s, i and n separately, so "sinE2I1" gives three empty pieces and "E2I1"; pieces not
	 * starting with E are skipped, the last reference found sets the result, and without one it
	 * stays "1".
	 */
	public static String sinusb(String string) throws Exception {
		String[] neue_funktion = string.split("[sin]");

		String neue_funktion2 = "1";
		String ergebnis = "1";

		for (int index1 = 0; index1 < neue_funktion.length; index1++) {
			if (!neue_funktion[index1].startsWith("E")) {
				neue_funktion2 = "";
			} else {
				String[] neue_funktion3 = neue_funktion[index1].split("[EI]");
				if (neue_funktion3.length == 3) {
					neue_funktion2 =
							list_wert.get(Integer.parseInt(neue_funktion3[1]))
									.get(Integer.parseInt(neue_funktion3[2]) - 1);
				} else {
					neue_funktion2 = "0";
				}
			}

			if (!neue_funktion2.equals("")) {
				if (!neue_funktion2.equals("pi")) {
					ergebnis = String.valueOf(Math.sin(Double.parseDouble(neue_funktion2)));
				} else if ((!neue_funktion2.equals("-pi"))) {
					ergebnis = String.valueOf(-Math.sin(Math.PI));
				} else
					ergebnis = String.valueOf(Math.sin(Math.PI));
			}
		}

		return ergebnis;
	}

	/**
	 * Same scheme as sinusb with Math.sinh; the class [sinh] also removes the h.
	 */
	public static String sinusbh(String string) throws Exception {
		String[] neue_funktion = string.split("[sinh]");

		String neue_funktion2 = "1";
		String ergebnis = "1";

		for (int index1 = 0; index1 < neue_funktion.length; index1++) {
			if (!neue_funktion[index1].startsWith("E")) {
				neue_funktion2 = "";
			} else {
				String[] neue_funktion3 = neue_funktion[index1].split("[EI]");
				if (neue_funktion3.length == 3) {
					neue_funktion2 =
							list_wert.get(Integer.parseInt(neue_funktion3[1]))
									.get(Integer.parseInt(neue_funktion3[2]) - 1);
				} else {
					neue_funktion2 = "0";
				}
			}
			if (neue_funktion2 != "") {
				ergebnis =
						String.valueOf(Math.sinh(Double.parseDouble(neue_funktion2)));
			}
		}

		return ergebnis;
	}

	/**
	 * Same scheme as sinusb with Math.asin, which gives NaN for arguments outside -1 to 1; that
	 * NaN then flows into the enclosing sums and products.
	 */
	public static String asinusb(String string) throws Exception {
		String[] neue_funktion = string.split("[asin]");

		String neue_funktion2 = "1";
		String ergebnis = "1";

		for (int index1 = 0; index1 < neue_funktion.length; index1++) {
			if (!neue_funktion[index1].startsWith("E")) {
				neue_funktion2 = "";
			} else {
				String[] neue_funktion3 = neue_funktion[index1].split("[EI]");
				if (neue_funktion3.length == 3) {
					neue_funktion2 =
							list_wert.get(Integer.parseInt(neue_funktion3[1]))
									.get(Integer.parseInt(neue_funktion3[2]) - 1);
				} else {
					neue_funktion2 = "0";
				}
			}
			if (neue_funktion2 != "") {
				ergebnis =
						String.valueOf(Math.asin(Double.parseDouble(neue_funktion2)));
			}
		}
		return ergebnis;
	}

	public static String cosinb(String string) throws Exception {
		String[] neue_funktion = string.split("[cos]");
		String neue_funktion2 = "1";
		String ergebnis = "1";

		for (int index1 = 0; index1 < neue_funktion.length; index1++) {
			if (!neue_funktion[index1].startsWith("E")) {
				neue_funktion2 = "";
			} else {
				String[] neue_funktion3 = neue_funktion[index1].split("[EI]");
				if (neue_funktion3.length == 3) {
					neue_funktion2 =
							list_wert.get(Integer.parseInt(neue_funktion3[1]))
									.get(Integer.parseInt(neue_funktion3[2]) - 1);
				} else {
					neue_funktion2 = "0";
				}
			}
			if (neue_funktion2 != "") {
				ergebnis =
						String.valueOf(Math.cos(Double.parseDouble(neue_funktion2)));
			}
		}

		return ergebnis;
	}

	/**
	 * Same scheme as sinusb with Math.cosh.
	 */
	public static String cosinbh(String string) throws Exception {
		String[] neue_funktion = string.split("[cosh]");
		String neue_funktion2 = "1";
		String ergebnis = "1";

		for (int index1 = 0; index1 < neue_funktion.length; index1++) {
			if (!neue_funktion[index1].startsWith("E")) {
				neue_funktion2 = "";
			} else {
				String[] neue_funktion3 = neue_funktion[index1].split("[EI]");
				if (neue_funktion3.length == 3) {
					neue_funktion2 =
							list_wert.get(Integer.parseInt(neue_funktion3[1]))
									.get(Integer.parseInt(neue_funktion3[2]) - 1);
				} else {
					neue_funktion2 = "0";
				}
			}
			if (neue_funktion2 != "") {
				ergebnis =
						String.valueOf(Math.cosh(Double.parseDouble(neue_funktion2)));
			}
		}

		return ergebnis;
	}

	/**
	 * Same scheme as sinusb with Math.acos, which gives NaN for arguments outside -1 to 1.
	 */
	public static String acosinb(String string) throws Exception {
		String[] neue_funktion = string.split("[acos]");
		String neue_funktion2 = "1";
		String ergebnis = "1";

		for (int index1 = 0; index1 < neue_funktion.length; index1++) {
			if (!neue_funktion[index1].startsWith("E")) {
				neue_funktion2 = "";
			} else {
				String[] neue_funktion3 = neue_funktion[index1].split("[EI]");
				if (neue_funktion3.length == 3) {
					neue_funktion2 =
							list_wert.get(Integer.parseInt(neue_funktion3[1]))
									.get(Integer.parseInt(neue_funktion3[2]) - 1);
				} else {
					neue_funktion2 = "0";
				}
			}
			if (neue_funktion2 != "") {
				ergebnis =
						String.valueOf(Math.acos(Double.parseDouble(neue_funktion2)));
			}
		}

		return ergebnis;
	}

	/**
	 * Same scheme as sinusb with Math.tan.
	 */
	public static String tanb(String string) throws Exception {
		String[] neue_funktion = string.split("[tan]");
		String neue_funktion2 = "1";
		String ergebnis = "1";

		for (int index1 = 0; index1 < neue_funktion.length; index1++) {
			if (!neue_funktion[index1].startsWith("E")) {
				neue_funktion2 = "";
			} else {
				String[] neue_funktion3 = neue_funktion[index1].split("[EI]");
				if (neue_funktion3.length == 3) {
					neue_funktion2 =
							list_wert.get(Integer.parseInt(neue_funktion3[1]))
									.get(Integer.parseInt(neue_funktion3[2]) - 1);
				} else {
					neue_funktion2 = "0";
				}
			}

			if (neue_funktion2 != "") {
				ergebnis =
						String.valueOf(Math.tan(Double.parseDouble(neue_funktion2)));
			}
		}
		return ergebnis;
	}

	/**
	 * Same scheme as sinusb with Math.tanh.
	 */
	public static String tanbh(String string) throws Exception {
		String[] neue_funktion = string.split("[tanh]");
		String neue_funktion2 = "1";
		String ergebnis = "1";

		for (int index1 = 0; index1 < neue_funktion.length; index1++) {
			if (!neue_funktion[index1].startsWith("E")) {
				neue_funktion2 = "";
			} else {
				String[] neue_funktion3 = neue_funktion[index1].split("[EI]");
				if (neue_funktion3.length == 3) {
					neue_funktion2 =
							list_wert.get(Integer.parseInt(neue_funktion3[1]))
									.get(Integer.parseInt(neue_funktion3[2]) - 1);
				} else {
					neue_funktion2 = "0";
				}
			}
			if (neue_funktion2 != "") {
				ergebnis =
						String.valueOf(Math.tanh(Double.parseDouble(neue_funktion2)));
			}
		}

		return ergebnis;
	}

	/**
	 * Same scheme as sinusb with Math.atan.
	 */
	public static String atanb(String string) throws Exception {
		String[] neue_funktion = string.split("[atan]");
		String neue_funktion2 = "1";
		String ergebnis = "1";

		for (int index1 = 0; index1 < neue_funktion.length; index1++) {
			if (!neue_funktion[index1].startsWith("E")) {
				neue_funktion2 = "";
			} else {
				String[] neue_funktion3 = neue_funktion[index1].split("[EI]");
				if (neue_funktion3.length == 3) {
					neue_funktion2 =
							list_wert.get(Integer.parseInt(neue_funktion3[1]))
									.get(Integer.parseInt(neue_funktion3[2]) - 1);
				} else {
					neue_funktion2 = "0";
				}
			}

			if (neue_funktion2 != "") {
				ergebnis =
						String.valueOf(Math.atan(Double.parseDouble(neue_funktion2)));
			}
		}

		return ergebnis;
	}

	/**
	 * Same scheme as sinusb with Math.exp; the class [exp] removes lowercase e, x and p, while the
	 * uppercase E that starts a reference is kept.
	 */
	public static String expb(String string) throws Exception {
		String[] neue_funktion = string.split("[exp]");

		String neue_funktion2 = "1";
		String ergebnis = "1";

		for (int index1 = 0; index1 < neue_funktion.length; index1++) {
			if (!neue_funktion[index1].startsWith("E")) {
				neue_funktion2 = "";
			} else {
				String[] neue_funktion3 = neue_funktion[index1].split("[EI]");
				if (neue_funktion3.length == 3) {
					neue_funktion2 =
							list_wert.get(Integer.parseInt(neue_funktion3[1]))
									.get(Integer.parseInt(neue_funktion3[2]) - 1);
				} else {
					neue_funktion2 = "0";
				}
			}
			if (neue_funktion2 != "") {
				ergebnis =
						String.valueOf(Math.exp(Double.parseDouble(neue_funktion2)));
			}
		}


		return ergebnis;
	}

	/**
	 * Same scheme as sinusb with Math.log, the natural logarithm, which gives NaN for negative
	 * arguments and -Infinity for 0.
	 */
	public static String logb(String string) throws Exception {
		String[] neue_funktion = string.split("[log]");
		String neue_funktion2 = "1";
		String ergebnis = "1";

		for (int index1 = 0; index1 < neue_funktion.length; index1++) {
			if (!neue_funktion[index1].startsWith("E")) {
				neue_funktion2 = "";
			} else {
				String[] neue_funktion3 = neue_funktion[index1].split("[EI]");
				if (neue_funktion3.length == 3) {
					neue_funktion2 =
							list_wert.get(Integer.parseInt(neue_funktion3[1]))
									.get(Integer.parseInt(neue_funktion3[2]) - 1);
				} else {
					neue_funktion2 = "0";
				}
			}
			if (neue_funktion2 != "") {
				ergebnis =
						String.valueOf(Math.log(Double.parseDouble(neue_funktion2)));
			}
		}

		return ergebnis;
	}

	/**
	 * Evaluates an entry of the form base^exponent, where each side is a literal number or a
	 * reference resolved from list_wert. With E2I1 = "3.0", "E2I1^2" gives Math.pow(3.0, 2.0) =
	 * "9.0". When the split does not yield exactly two pieces, the base is taken as 1.
	 */
	public static String potb(String string) throws Exception {
		String[] neue_funktion = string.split("\\^");
		String neue_funktion2 = "1";
		String ergebnis = "1";

		if (neue_funktion.length == 2) {

			if (!neue_funktion[0].startsWith("E")) {
				ergebnis = neue_funktion[0];

			} else {
				String[] neue_funktion3 = neue_funktion[0].split("[EI]");

				if (neue_funktion3.length == 3) {
					ergebnis =
							list_wert.get(Integer.parseInt(neue_funktion3[1]))
									.get(Integer.parseInt(neue_funktion3[2]) - 1);
				} else {
					ergebnis = "1";
				}
			}
		} else {
			ergebnis = "1";
		}

		// The loop body runs once, for the exponent piece at index 1.
		for (int index1 = 1; index1 < 2; index1++) {
			if (!neue_funktion[index1].startsWith("E")) {
				neue_funktion2 = neue_funktion[index1];

			} else {
				String[] neue_funktion3 = neue_funktion[index1].split("[EI]");

				if (neue_funktion3.length == 3) {
					neue_funktion2 =
							list_wert.get(Integer.parseInt(neue_funktion3[1]))
									.get(Integer.parseInt(neue_funktion3[2]) - 1);
				} else {
					neue_funktion2 = "0";
				}
			}

			if (neue_funktion2 != "") {
				ergebnis =
						String.valueOf(Math.pow(
								Double.parseDouble(ergebnis),
								Double.parseDouble(neue_funktion2)));
			}
		}

		return ergebnis;
	}

}
