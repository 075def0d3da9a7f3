package com.jalnovex.dictionary.french.spell_game;

public final class WordStat {
    public int itemId;
    public String word;
    public int correctCount;
    public int wrongCount;
    public byte accuracy;
    public boolean selected;

    /**
     * With no answers, accuracy is 0 and division by zero is avoided; correct 3 and wrong 9 give
     * 300 / 12 = 25.
     */
    public WordStat(int id, String mWord, int correct, int wrong, boolean sel) {
        itemId = id;
        word = mWord;
        correctCount = correct;
        wrongCount = wrong;
        // percentage of correct answers
        accuracy = (byte)(wrong + correct == 0 ? 0 : (correct * 100) / (correct + wrong));
        selected = sel;
    }
}
