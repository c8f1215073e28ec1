/*
 * Checks CalculatorHelper's static rules on their own, without an activity: how checkString edits
 * the text before the caret for each key, what calculate makes of finished and unfinished inputs,
 * and how procesMemoryE writes numbers out for the input.
 */
package com.calculator;

import static com.calculator.helpers.CalculatorHelper.calculate;
import static com.calculator.helpers.CalculatorHelper.checkString;
import static com.calculator.helpers.CalculatorHelper.procesMemoryE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CalculatorHelperTest {

    @Test
    public void keysFollowTheInputRules() {
        assertEquals("7", checkString("0", '7'));
        assertEquals("5-", checkString("5+", '-'));
        // An operator right after an opening bracket is refused, since only a minus may open a
        // bracket.
        assertEquals("(", checkString("(", 'x'));
        assertEquals("1.5", checkString("1.5", '.'));
        assertEquals("5+0.", checkString("5+", '.'));
        assertEquals("5", checkString("5", ')'));
        assertEquals("(5)", checkString("(5", ')'));
        assertEquals("5x-3", checkString("5x3", 'p'));
        assertEquals("5x3", checkString("5x-3", 'p'));
        // Here the minus follows the digit 5, so it is an operator and not 3's sign; p puts a new
        // sign in front of 3.
        assertEquals("5--3", checkString("5-3", 'p'));
        assertEquals("12", checkString("12", (char) 0));
    }

    @Test
    public void calculateKeepsPrecedenceBracketsAndPercent() {
        assertEquals(-9, calculate("-(1+2)x3"), 0);
        // The % turns 50 into 0.5, so this is 20+0.5; the delta allows for binary rounding.
        assertEquals(20.5, calculate("20+50%"), 1e-12);
        assertEquals(2.5, calculate("(5÷2"), 0);
        // The trailing x is dropped before parsing, leaving 1+2.
        assertEquals(3, calculate("1+2x"), 0);
        // In double arithmetic 0/0 gives NaN, not an infinity.
        assertTrue(Double.isNaN(calculate("0÷0")));
    }

    @Test
    public void procesMemoryEWritesNumbersOut() {
        assertEquals("1200000000000000", procesMemoryE("1.2E15"));
        assertEquals("-0.5", procesMemoryE("-0.5"));
        assertEquals("0", procesMemoryE(""));
        assertEquals("0", procesMemoryE("Infinity"));
    }
}
