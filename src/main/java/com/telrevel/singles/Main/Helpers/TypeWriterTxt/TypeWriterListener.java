package com.telrevel.singles.Main.Helpers.TypeWriterTxt;

/**
 * Callbacks for a typing animation; each passes the full animated text, and onCharacterTyped also
 * gives the added character's index.
 */
public interface TypeWriterListener {
    /**
     * Triggered when the start of the text animation happens
     *
     * @param animatedText the type text to be animated
     */
    void onTypingStart(String animatedText);

    /**
     * Triggered when the end of the text animation happens
     */
    void onTypingEnd(String animatedText);

    /**
     *  Triggered when a character is added to the TextView
     *  @param  animatedText the type text to be animated
     *  @param charIndex the index of the character added to the TextView
     */
    void onCharacterTyped(String animatedText, int charIndex);

    /**
     *  Triggered when a character is removed from the TextView The erase transition
     *  @param  animatedText the type text to be animated
     */
    void onTypingRemoved(String animatedText);
}
