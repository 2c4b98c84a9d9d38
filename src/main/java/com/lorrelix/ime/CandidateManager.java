package com.lorrelix.ime;

import java.util.ArrayList;
import java.util.List;

/**
 * The words offered for the composing text. The service fills it from the engine and shows it in
 * the candidate bar; a pick is committed through the service.
 */
public class CandidateManager {
    private final LorrelixSoftKeyboard ime;
    private final List<String> words = new ArrayList<>();
    private int focused = -1;

    public CandidateManager(LorrelixSoftKeyboard ime) {
        this.ime = ime;
    }

    public List<String> getWords() {
        return words;
    }

    public void setWords(List<String> list) {
        words.clear();
        if (list != null) {
            words.addAll(list);
        }
        focused = words.isEmpty() ? -1 : 0;
    }

    public String getWord(int index) {
        return index >= 0 && index < words.size() ? words.get(index) : null;
    }

    /** Commits the word at index; with commitSpace, a space follows it. */
    public void selectCandidate(int index, boolean commitSpace) {
        String word = getWord(index);
        if (word != null) {
            ime.pickCandidate(index, word, commitSpace);
        }
    }

    public void selectPosition(int index, boolean commitSpace) {
        selectCandidate(index, commitSpace);
    }

    /** Moves the focus to the candidates, e.g. after the translate box closed. */
    public void focusCandidates() {
        focused = words.isEmpty() ? -1 : 0;
        ime.showCandidates();
    }

    public int getFocused() {
        return focused;
    }

    /** Asks the engine again for the composing text's words. */
    public void refresh() {
        ime.updateCandidates();
    }

    /** A slide ended: its words stay offered until the next key. */
    public void finishSlide() {
        ime.showCandidates();
    }
}
