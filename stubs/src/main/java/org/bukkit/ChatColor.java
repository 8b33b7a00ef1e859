// Stand-in for the Bukkit API (org.bukkit): chat colour and format codes.
package org.bukkit;

public enum ChatColor {
    /**
     * Only some codes; Bukkit also has DARK_BLUE, BOLD, RESET and others.
     */
    BLACK('0'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
    DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
    STRIKETHROUGH('m');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789abcdefklmnor";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "" + COLOR_CHAR + code;
    }

    /** Turns each altColorChar that stands before a valid code into the section sign. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        StringBuilder text = new StringBuilder(textToTranslate);
        for (int i = 0; i + 1 < text.length(); i++) {
            char next = Character.toLowerCase(text.charAt(i + 1));
            if (text.charAt(i) == altColorChar && CODES.indexOf(next) >= 0) {
                text.setCharAt(i, COLOR_CHAR);
                text.setCharAt(i + 1, next);
            }
        }
        return text.toString();
    }
}
