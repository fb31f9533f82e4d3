package eu.raldalix.hdtool;

import android.util.Log;

/**
 * Holds one block of text and converts it line by line between plain characters and the
 * two-character codes used in the written file.
 */
public class Github {
    private String pain;

    public Github(String content) {
        pain = content;
    }

    /**
     * Maps one character to its two-character code. Unlisted input, including multi-character and
     * empty strings, yields "", so that character is silently dropped from the output. Every entry
     * here needs its reverse in toDecrypt, or a round trip loses that character.
     */
    public static String toEncrypt(String curr) {
        String nand = curr.equals("1") ? "48" : "";
        nand = curr.equals("2") ? "4B" : nand;
        nand = curr.equals("3") ? "4A" : nand;
        nand = curr.equals("4") ? "4D" : nand;
        nand = curr.equals("5") ? "4C" : nand;
        nand = curr.equals("6") ? "4F" : nand;
        nand = curr.equals("7") ? "4E" : nand;
        nand = curr.equals("8") ? "41" : nand;
        nand = curr.equals("9") ? "40" : nand;
        nand = curr.equals("0") ? "49" : nand;
        // A - Z
        nand = curr.equals("A") ? "38" : nand;
        nand = curr.equals("B") ? "3B" : nand;
        nand = curr.equals("C") ? "3A" : nand;
        nand = curr.equals("D") ? "3D" : nand;
        nand = curr.equals("E") ? "3C" : nand;
        nand = curr.equals("F") ? "3F" : nand;
        nand = curr.equals("G") ? "3E" : nand;
        nand = curr.equals("H") ? "31" : nand;
        nand = curr.equals("I") ? "30" : nand;
        nand = curr.equals("J") ? "33" : nand;
        nand = curr.equals("K") ? "32" : nand;
        nand = curr.equals("L") ? "35" : nand;
        nand = curr.equals("M") ? "34" : nand;
        nand = curr.equals("N") ? "37" : nand;
        nand = curr.equals("O") ? "36" : nand;
        nand = curr.equals("P") ? "29" : nand;
        nand = curr.equals("Q") ? "28" : nand;
        nand = curr.equals("R") ? "2B" : nand;
        nand = curr.equals("S") ? "2A" : nand;
        nand = curr.equals("T") ? "2D" : nand;
        nand = curr.equals("U") ? "2C" : nand;
        nand = curr.equals("V") ? "2F" : nand;
        nand = curr.equals("W") ? "2E" : nand;
        nand = curr.equals("X") ? "21" : nand;
        nand = curr.equals("Y") ? "20" : nand;
        nand = curr.equals("Z") ? "23" : nand;
        // a - z
        nand = curr.equals("a") ? "18" : nand;
        nand = curr.equals("b") ? "1B" : nand;
        nand = curr.equals("c") ? "1A" : nand;
        nand = curr.equals("d") ? "1D" : nand;
        nand = curr.equals("e") ? "1C" : nand;
        nand = curr.equals("f") ? "1F" : nand;
        nand = curr.equals("g") ? "1E" : nand;
        nand = curr.equals("h") ? "11" : nand;
        nand = curr.equals("i") ? "10" : nand;
        nand = curr.equals("j") ? "13" : nand;
        nand = curr.equals("k") ? "12" : nand;
        nand = curr.equals("l") ? "15" : nand;
        nand = curr.equals("m") ? "14" : nand;
        nand = curr.equals("n") ? "17" : nand;
        nand = curr.equals("o") ? "16" : nand;
        nand = curr.equals("p") ? "09" : nand;
        nand = curr.equals("q") ? "08" : nand;
        nand = curr.equals("r") ? "0B" : nand;
        nand = curr.equals("s") ? "0A" : nand;
        nand = curr.equals("t") ? "0D" : nand;
        nand = curr.equals("u") ? "0C" : nand;
        nand = curr.equals("v") ? "0F" : nand;
        nand = curr.equals("w") ? "0E" : nand;
        nand = curr.equals("x") ? "01" : nand;
        nand = curr.equals("y") ? "00" : nand;
        nand = curr.equals("z") ? "03" : nand;
        // punctuation
        nand = curr.equals("=") ? "44" : nand;
        nand = curr.equals(".") ? "57" : nand;

        return nand;
    }

    /**
     * Reverse of toEncrypt. An unknown code, or the odd single character left at the end of a
     * line, yields "" and is dropped.
     */
    public static String toDecrypt(String curr) {
        String nand = curr.equals("48") ? "1" : "";
        nand = curr.equals("4B") ? "2" : nand;
        nand = curr.equals("4A") ? "3" : nand;
        nand = curr.equals("4D") ? "4" : nand;
        nand = curr.equals("4C") ? "5" : nand;
        nand = curr.equals("4F") ? "6" : nand;
        nand = curr.equals("4E") ? "7" : nand;
        nand = curr.equals("41") ? "8" : nand;
        nand = curr.equals("40") ? "9" : nand;
        nand = curr.equals("49") ? "0" : nand;
        // A - Z
        nand = curr.equals("38") ? "A" : nand;
        nand = curr.equals("3B") ? "B" : nand;
        nand = curr.equals("3A") ? "C" : nand;
        nand = curr.equals("3D") ? "D" : nand;
        nand = curr.equals("3C") ? "E" : nand;
        nand = curr.equals("3F") ? "F" : nand;
        nand = curr.equals("3E") ? "G" : nand;
        nand = curr.equals("31") ? "H" : nand;
        nand = curr.equals("30") ? "I" : nand;
        nand = curr.equals("33") ? "J" : nand;
        nand = curr.equals("32") ? "K" : nand;
        nand = curr.equals("35") ? "L" : nand;
        nand = curr.equals("34") ? "M" : nand;
        nand = curr.equals("37") ? "N" : nand;
        nand = curr.equals("36") ? "O" : nand;
        nand = curr.equals("29") ? "P" : nand;
        nand = curr.equals("28") ? "Q" : nand;
        nand = curr.equals("2B") ? "R" : nand;
        nand = curr.equals("2A") ? "S" : nand;
        nand = curr.equals("2D") ? "T" : nand;
        nand = curr.equals("2C") ? "U" : nand;
        nand = curr.equals("2F") ? "V" : nand;
        nand = curr.equals("2E") ? "W" : nand;
        nand = curr.equals("21") ? "X" : nand;
        nand = curr.equals("20") ? "Y" : nand;
        nand = curr.equals("23") ? "Z" : nand;
        // a - z
        nand = curr.equals("18") ? "a" : nand;
        nand = curr.equals("1B") ? "b" : nand;
        nand = curr.equals("1A") ? "c" : nand;
        nand = curr.equals("1D") ? "d" : nand;
        nand = curr.equals("1C") ? "e" : nand;
        nand = curr.equals("1F") ? "f" : nand;
        nand = curr.equals("1E") ? "g" : nand;
        nand = curr.equals("11") ? "h" : nand;
        nand = curr.equals("10") ? "i" : nand;
        nand = curr.equals("13") ? "j" : nand;
        nand = curr.equals("12") ? "k" : nand;
        nand = curr.equals("15") ? "l" : nand;
        nand = curr.equals("14") ? "m" : nand;
        nand = curr.equals("17") ? "n" : nand;
        nand = curr.equals("16") ? "o" : nand;
        nand = curr.equals("09") ? "p" : nand;
        nand = curr.equals("08") ? "q" : nand;
        nand = curr.equals("0B") ? "r" : nand;
        nand = curr.equals("0A") ? "s" : nand;
        nand = curr.equals("0D") ? "t" : nand;
        nand = curr.equals("0C") ? "u" : nand;
        nand = curr.equals("0F") ? "v" : nand;
        nand = curr.equals("0E") ? "w" : nand;
        nand = curr.equals("01") ? "x" : nand;
        nand = curr.equals("00") ? "y" : nand;
        nand = curr.equals("03") ? "z" : nand;
        // punctuation
        nand = curr.equals("44") ? "=" : nand;
        nand = curr.equals("57") ? "." : nand;

        return nand;
    }

    /**
     * Cuts str into chunks of interval characters, with the last chunk holding the remainder. For
     * example, "abcde" with interval 2 gives ceil(5 / 2.0) = 3 chunks: "ab", "cd" and "e".
     * interval must be positive.
     */
    private static String[] splitStringEvery(String str, int interval) {
        // blank lines yield no chunks
        if (str.isEmpty()) {
            return new String[0];
        }
        // Dividing as double is what makes the ceiling round up. Integer division would give 2 for
        // 5 / 2 and lose the tail.
        int arrayLength = (int) Math.ceil(((str.length() / (double) interval)));
        String[] result = new String[arrayLength];

        int j = 0;
        int lastIndex = result.length - 1;
        for (int i = 0; i < lastIndex; i++) {
            result[i] = str.substring(j, j + interval);
            j += interval;
        } //Add the last bit
        // The last chunk runs to the end of the string instead of a fixed width, so a shorter
        // remainder does not overrun the string.
        result[lastIndex] = str.substring(j);

        return result;
    }

    /**
     * Decodes every line and ends each one, including the last, with "\n".
     */
    public String decrypt() {
        String x = pain;
        // String.split drops trailing empty strings, so blank lines at the end of the text do not
        // survive.
        String[] lines = x.split("\n");
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            if (line.startsWith("+CVars=")) {
                // replaceAll removes every occurrence, not only the leading one. The "+" is
                // escaped because it is a regex metacharacter.
                line = line.replaceAll("\\+CVars=", "");
            }
            // Codes are two characters wide, so the line is decoded in pairs.
            String[] str = splitStringEvery(line, 2);
            StringBuilder curr = new StringBuilder();
            for (String item : str) {
                curr.append(toDecrypt(String.valueOf(item)));
            }
            sb.append(curr + "\n");
        }
        return sb.toString();
    }

    /**
     * Encodes the text one character at a time. Every output line gets the "+CVars=" prefix and a
     * trailing "\n", so a blank line inside the text still produces a bare "+CVars=" line.
     */
    public String encrypt() {
        String x = pain;
        String[] lines = x.split("\n");
        StringBuilder curr = new StringBuilder();

        StringBuilder sb = new StringBuilder();
        Log.e("error", "e");
        Log.e("error", pain);
        for (String line : lines) {
            String[] str = splitStringEvery(line, 1);

            sb.append("+CVars=");
            for (String item : str) {

                sb.append(toEncrypt(String.valueOf(item)));
            }
            sb.append("\n");
        }
        Log.e("error", sb.toString());
        return sb.toString();
    }
}
