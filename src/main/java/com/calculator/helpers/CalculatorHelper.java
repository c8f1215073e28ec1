package com.calculator.helpers;

import java.math.BigDecimal;

/**
 * The calculator's rules: how a key changes the input, and what an input is worth. The input
 * writes multiplication as x and division as ÷.
 */
public class CalculatorHelper {

    private static final String OPERATORS = "+-x\u00f7";

    /**
     * Returns the text before the caret once the key is typed. Character 0 changes nothing, and
     * 'p', the sign key, toggles a minus sign in front of the number before the caret.
     */
    public static String checkString(String beforeCaret, char key) {
        // The number before the caret is the trailing run of digits, points and percent signs.
        // "5+12.3" gives head "5+" and number "12.3".
        int start = beforeCaret.length();
        while (start > 0 && "0123456789.%".indexOf(beforeCaret.charAt(start - 1)) >= 0) {
            start--;
        }
        String head = beforeCaret.substring(0, start);
        String number = beforeCaret.substring(start);

        if (Character.isDigit(key) || key == '(') {
            // A number that is only "0" is replaced, not extended.
            return (number.equals("0") ? head : beforeCaret) + key;
        }
        if (key == '.') {
            if (number.contains(".")) {
                return beforeCaret;
            }
            // "5+" then '.' gives "5+0.".
            return beforeCaret + (number.isEmpty() ? "0." : ".");
        }
        if (OPERATORS.indexOf(key) >= 0) {
            // An operator typed right after another replaces it. Only a minus may open an
            // expression or a bracket.
            String rest = beforeCaret;
            // Every trailing operator is dropped, so "5x-" then + gives "5+", and "5+" then -
            // gives "5-".
            while (!rest.isEmpty() && OPERATORS.indexOf(rest.charAt(rest.length() - 1)) >= 0) {
                rest = rest.substring(0, rest.length() - 1);
            }
            if ((rest.isEmpty() || rest.endsWith("(")) && key != '-') {
                return beforeCaret;
            }
            return rest + key;
        }
        if (key == '%' || key == ')') {
            // A number includes its '%', so "50%" accepts a second %. A ')' is added only while
            // more brackets are open than closed.
            boolean afterValue = !number.isEmpty() || beforeCaret.endsWith(")");
            boolean bracketOpen = count(beforeCaret, '(') > count(beforeCaret, ')');
            return afterValue && (key == '%' || bracketOpen) ? beforeCaret + key : beforeCaret;
        }
        if (key == 'p') {
            // A minus is the number's own sign when it opens the text or follows an operator or
            // a bracket; then it is taken away, else one is put in.
            int sign = head.length() - 1;
            if (head.endsWith("-") && (sign == 0 || (OPERATORS + "(").indexOf(head.charAt(sign - 1)) >= 0)) {
                return head.substring(0, sign) + number;
            }
            return head + "-" + number;
        }
        // Any other key, character 0 among them, leaves the text as it was.
        return beforeCaret;
    }

    /**
     * The input as a plain expression: * and / for x and ÷, a trailing operator, point or opening
     * bracket dropped, and unclosed brackets closed.
     */
    public static String prepareString(String input) {
        String expression = input.replace('x', '*').replace('\u00f7', '/');
        // Repeats until the end is clean: "5+(" becomes "5". A closing '%' or ')' stays.
        while (!expression.isEmpty() && "+-*/.(".indexOf(expression.charAt(expression.length() - 1)) >= 0) {
            expression = expression.substring(0, expression.length() - 1);
        }
        StringBuilder closed = new StringBuilder(expression);
        // "(5÷2" becomes "(5/2)".
        for (int open = count(expression, '(') - count(expression, ')'); open > 0; open--) {
            closed.append(')');
        }
        return closed.toString();
    }

    /**
     * The value of an input or a memory expression. A malformed expression gives NaN, a division
     * by zero an infinity.
     */
    public static double calculate(String input) {
        Parser parser = new Parser(prepareString(input));
        try {
            double value = parser.expression();
            // Text left over means parsing stopped early. "5(3" stops at '(' and gives NaN.
            return parser.pos == parser.text.length() ? value : Double.NaN;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * A number's text made fit for the input: E notation is written out in plain digits, and a
     * text that is no number (empty, the error or the infinity text) gives "0".
     */
    public static String procesMemoryE(String number) {
        try {
            // BigDecimal reads E notation: "1.2E15" gives "1200000000000000". "", "NaN" and
            // "Infinity" throw.
            return new BigDecimal(number).toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    private static int count(String text, char c) {
        // Counts by removal: "((1)" has 2 '(' and 1 ')'.
        return text.length() - text.replace(String.valueOf(c), "").length();
    }

    /**
     * Reads + - * / with the usual precedence, a unary minus, brackets, and % after a number,
     * which divides it by 100.
     */
    private static class Parser {
        final String text;
        int pos;

        Parser(String text) {
            this.text = text;
        }

        boolean take(char c) {
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        double expression() {
            double value = term();
            while (true) {
                if (take('+')) {
                    value += term();
                } else if (take('-')) {
                    value -= term();
                } else {
                    return value;
                }
            }
        }

        double term() {
            double value = factor();
            while (true) {
                if (take('*')) {
                    value *= factor();
                } else if (take('/')) {
                    // This is double division: x/0 gives ±Infinity and 0/0 gives NaN.
                    value /= factor();
                } else {
                    return value;
                }
            }
        }

        double factor() {
            if (take('-')) {
                // Recursive, so "--3" is 3. The minus covers the whole factor with its %, so
                // "-50%" is -0.5.
                return -factor();
            }
            double value;
            if (take('(')) {
                value = expression();
                if (!take(')')) {
                    throw new NumberFormatException("')' expected at " + pos);
                }
            } else {
                int start = pos;
                while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                    pos++;
                }
                value = Double.parseDouble(text.substring(start, pos));
            }
            // The percent applies to its own factor only: "20+50%" is 20.5, not 30.
            while (take('%')) {
                value /= 100;
            }
            return value;
        }
    }
}
