package me.jalvoria.gg;

/**
 * Set by another plugin: while "api.enabled" is true, chat words are handled only when GGtoggled
 * is true.
 */
public class GGAPI {
    /**
     * Starts false, so in API mode no word counts until another plugin sets it.
     */
    public boolean GGtoggled;
}
