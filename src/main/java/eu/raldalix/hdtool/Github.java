/*
 * Converts text line by line between plain characters and a two-character code for each character,
 * and back again. The constructor keeps the text, and encrypt or decrypt reads it on each call, so
 * one instance gives either direction. encrypt cuts each line into single characters, maps each
 * with toEncrypt and puts "+CVars=" in front of the line. decrypt removes that marker, cuts the
 * rest into two-character pairs and maps each with toDecrypt. Both lookups give an empty string
 * for anything outside their table, so such input is dropped rather than reported.
 */
package eu.raldalix.hdtool;

import android.util.Log;

public class Github {
    private String text;

    public Github(String content) {
        text = content;
    }

    /**
     * Maps one character to its code through a chain of comparisons. Every comparison runs, but no
     * two keys are equal, so at most one replaces the initial empty result. The lookup is
     * case-sensitive and takes the whole string, so "ab" or a space gives "". Example: "A" gives
     * "38". A null argument throws at the first equals call.
     */
    public static String toEncrypt(String curr) {
        String result = curr.equals("1") ? "48" : "";
        result = curr.equals("2") ? "4B" : result;
        result = curr.equals("3") ? "4A" : result;
        result = curr.equals("4") ? "4D" : result;
        result = curr.equals("5") ? "4C" : result;
        result = curr.equals("6") ? "4F" : result;
        result = curr.equals("7") ? "4E" : result;
        result = curr.equals("8") ? "41" : result;
        result = curr.equals("9") ? "40" : result;
        result = curr.equals("0") ? "49" : result;
        // A - Z
        result = curr.equals("A") ? "38" : result;
        result = curr.equals("B") ? "3B" : result;
        result = curr.equals("C") ? "3A" : result;
        result = curr.equals("D") ? "3D" : result;
        result = curr.equals("E") ? "3C" : result;
        result = curr.equals("F") ? "3F" : result;
        result = curr.equals("G") ? "3E" : result;
        result = curr.equals("H") ? "31" : result;
        result = curr.equals("I") ? "30" : result;
        result = curr.equals("J") ? "33" : result;
        result = curr.equals("K") ? "32" : result;
        result = curr.equals("L") ? "35" : result;
        result = curr.equals("M") ? "34" : result;
        result = curr.equals("N") ? "37" : result;
        result = curr.equals("O") ? "36" : result;
        result = curr.equals("P") ? "29" : result;
        result = curr.equals("Q") ? "28" : result;
        result = curr.equals("R") ? "2B" : result;
        result = curr.equals("S") ? "2A" : result;
        result = curr.equals("T") ? "2D" : result;
        result = curr.equals("U") ? "2C" : result;
        result = curr.equals("V") ? "2F" : result;
        result = curr.equals("W") ? "2E" : result;
        result = curr.equals("X") ? "21" : result;
        result = curr.equals("Y") ? "20" : result;
        result = curr.equals("Z") ? "23" : result;
        // a - z
        result = curr.equals("a") ? "18" : result;
        result = curr.equals("b") ? "1B" : result;
        result = curr.equals("c") ? "1A" : result;
        result = curr.equals("d") ? "1D" : result;
        result = curr.equals("e") ? "1C" : result;
        result = curr.equals("f") ? "1F" : result;
        result = curr.equals("g") ? "1E" : result;
        result = curr.equals("h") ? "11" : result;
        result = curr.equals("i") ? "10" : result;
        result = curr.equals("j") ? "13" : result;
        result = curr.equals("k") ? "12" : result;
        result = curr.equals("l") ? "15" : result;
        result = curr.equals("m") ? "14" : result;
        result = curr.equals("n") ? "17" : result;
        result = curr.equals("o") ? "16" : result;
        result = curr.equals("p") ? "09" : result;
        result = curr.equals("q") ? "08" : result;
        result = curr.equals("r") ? "0B" : result;
        result = curr.equals("s") ? "0A" : result;
        result = curr.equals("t") ? "0D" : result;
        result = curr.equals("u") ? "0C" : result;
        result = curr.equals("v") ? "0F" : result;
        result = curr.equals("w") ? "0E" : result;
        result = curr.equals("x") ? "01" : result;
        result = curr.equals("y") ? "00" : result;
        result = curr.equals("z") ? "03" : result;
        // punctuation
        result = curr.equals("=") ? "44" : result;
        result = curr.equals(".") ? "57" : result;

        return result;
    }

    /**
     * Reverses toEncrypt, pair by pair, with the same chained-comparison pattern and the same
     * empty result for unknown input. A pair such as "38" gives "A", while a lone leftover
     * character from an odd-length line matches nothing and gives "".
     */
    public static String toDecrypt(String curr) {
        String result = curr.equals("48") ? "1" : "";
        result = curr.equals("4B") ? "2" : result;
        result = curr.equals("4A") ? "3" : result;
        result = curr.equals("4D") ? "4" : result;
        result = curr.equals("4C") ? "5" : result;
        result = curr.equals("4F") ? "6" : result;
        result = curr.equals("4E") ? "7" : result;
        result = curr.equals("41") ? "8" : result;
        result = curr.equals("40") ? "9" : result;
        result = curr.equals("49") ? "0" : result;
        // A - Z
        result = curr.equals("38") ? "A" : result;
        result = curr.equals("3B") ? "B" : result;
        result = curr.equals("3A") ? "C" : result;
        result = curr.equals("3D") ? "D" : result;
        result = curr.equals("3C") ? "E" : result;
        result = curr.equals("3F") ? "F" : result;
        result = curr.equals("3E") ? "G" : result;
        result = curr.equals("31") ? "H" : result;
        result = curr.equals("30") ? "I" : result;
        result = curr.equals("33") ? "J" : result;
        result = curr.equals("32") ? "K" : result;
        result = curr.equals("35") ? "L" : result;
        result = curr.equals("34") ? "M" : result;
        result = curr.equals("37") ? "N" : result;
        result = curr.equals("36") ? "O" : result;
        result = curr.equals("29") ? "P" : result;
        result = curr.equals("28") ? "Q" : result;
        result = curr.equals("2B") ? "R" : result;
        result = curr.equals("2A") ? "S" : result;
        result = curr.equals("2D") ? "T" : result;
        result = curr.equals("2C") ? "U" : result;
        result = curr.equals("2F") ? "V" : result;
        result = curr.equals("2E") ? "W" : result;
        result = curr.equals("21") ? "X" : result;
        result = curr.equals("20") ? "Y" : result;
        result = curr.equals("23") ? "Z" : result;
        // a - z
        result = curr.equals("18") ? "a" : result;
        result = curr.equals("1B") ? "b" : result;
        result = curr.equals("1A") ? "c" : result;
        result = curr.equals("1D") ? "d" : result;
        result = curr.equals("1C") ? "e" : result;
        result = curr.equals("1F") ? "f" : result;
        result = curr.equals("1E") ? "g" : result;
        result = curr.equals("11") ? "h" : result;
        result = curr.equals("10") ? "i" : result;
        result = curr.equals("13") ? "j" : result;
        result = curr.equals("12") ? "k" : result;
        result = curr.equals("15") ? "l" : result;
        result = curr.equals("14") ? "m" : result;
        result = curr.equals("17") ? "n" : result;
        result = curr.equals("16") ? "o" : result;
        result = curr.equals("09") ? "p" : result;
        result = curr.equals("08") ? "q" : result;
        result = curr.equals("0B") ? "r" : result;
        result = curr.equals("0A") ? "s" : result;
        result = curr.equals("0D") ? "t" : result;
        result = curr.equals("0C") ? "u" : result;
        result = curr.equals("0F") ? "v" : result;
        result = curr.equals("0E") ? "w" : result;
        result = curr.equals("01") ? "x" : result;
        result = curr.equals("00") ? "y" : result;
        result = curr.equals("03") ? "z" : result;
        // punctuation
        result = curr.equals("44") ? "=" : result;
        result = curr.equals("57") ? "." : result;

        return result;
    }

    /**
     * Cuts str into chunks of interval characters, and the last chunk holds whatever remains.
     * Example: length 5 with interval 2 gives ceil(2.5) = 3 chunks, "ab", "cd", "e". Callers here
     * pass only 1 or 2.
     */
    private static String[] splitStringEvery(String str, int interval) {
        // blank lines yield no chunks
        if (str.isEmpty()) {
            // Without this return, arrayLength would be 0 and lastIndex -1, so the final
            // assignment would throw.
            return new String[0];
        }
        int arrayLength = (int) Math.ceil(((str.length() / (double) interval)));
        String[] result = new String[arrayLength];

        int j = 0;
        int lastIndex = result.length - 1;
        // Fills every chunk except the last with a full interval. The last is set after the loop
        // with substring(j), so a shorter remainder needs no bounds check.
        for (int i = 0; i < lastIndex; i++) {
            result[i] = str.substring(j, j + interval);
            j += interval;
        } //Add the last bit
        result[lastIndex] = str.substring(j);

        return result;
    }

    public String decrypt() {
        // String.split drops trailing empty strings, so blank lines at the end of the text are
        // lost. Every line kept is written back followed by "\n".
        String[] lines = text.split("\n");
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            if (line.startsWith("+CVars=")) {
                // The plus sign is escaped because replaceAll takes a regular expression. Every
                // occurrence in the line is removed, not only the leading one.
                line = line.replaceAll("\\+CVars=", "");
            }
            // The encoded form uses two characters per plain character, so the line is read in
            // pairs. An unknown pair adds nothing to the output.
            String[] str = splitStringEvery(line, 2);
            StringBuilder curr = new StringBuilder();
            for (String item : str) {
                curr.append(toDecrypt(item));
            }
            sb.append(curr + "\n");
        }
        return sb.toString();
    }

    public String encrypt() {
        // Each line is handled on its own and ends in "\n". Example: the line "A=1" becomes
        // "+CVars=384448".
        String[] lines = text.split("\n");
        StringBuilder sb = new StringBuilder();
        // Logs the full input and, below, the full output at error level under the tag "error".
        Log.e("error", "e");
        Log.e("error", text);
        for (String line : lines) {
            String[] str = splitStringEvery(line, 1);

            // The marker is written even for a line whose characters are all unmapped, so such a
            // line turns into "+CVars=" alone.
            sb.append("+CVars=");
            for (String item : str) {

                sb.append(toEncrypt(item));
            }
            sb.append("\n");
        }
        Log.e("error", sb.toString());
        return sb.toString();
    }
}
