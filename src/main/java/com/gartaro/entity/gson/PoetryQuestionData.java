/*
 * Bundles a round and number with two ScoresGame objects and three question objects, two
 * PoetryQuestionInfo and one TsrQuestionInfo, and moves the whole group through an Android Parcel.
 * writeToParcel writes the two ints and then each nested object, and the Parcel constructor reads
 * them back in that same order, so each nested object is flattened and rebuilt by its own
 * Parcelable code. The only constructor takes a Parcel.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class PoetryQuestionData implements Parcelable {

    private int round;
    private int number;
    private ScoresGame scoresForThisGame;
    private ScoresGame scoresForTatol;
    private PoetryQuestionInfo poetryQuestion;
    private PoetryQuestionInfo vyingQuestion;
    private TsrQuestionInfo tsrQuestion;

    public PoetryQuestionData(Parcel in) {
        round = in.readInt();
        number = in.readInt();
        // Each nested readParcelable gets the class loader of the type it expects, which it needs
        // to locate that class when rebuilding; a nested field written as null comes back as null.
        scoresForThisGame = in.readParcelable(ScoresGame.class.getClassLoader());
        scoresForTatol = in.readParcelable(ScoresGame.class.getClassLoader());
        // poetryQuestion and vyingQuestion share the type PoetryQuestionInfo, so only their
        // position tells them apart; swapping these two reads, or the matching writes, silently
        // swaps the questions rather than failing.
        poetryQuestion = in.readParcelable(PoetryQuestionInfo.class.getClassLoader());
        vyingQuestion = in.readParcelable(PoetryQuestionInfo.class.getClassLoader());
        tsrQuestion = in.readParcelable(TsrQuestionInfo.class.getClassLoader());
    }

    public static final Creator<PoetryQuestionData> CREATOR = new Creator<PoetryQuestionData>() {
        @Override
        public PoetryQuestionData createFromParcel(Parcel in) {
            return new PoetryQuestionData(in);
        }

        @Override
        public PoetryQuestionData[] newArray(int size) {
            return new PoetryQuestionData[size];
        }
    };

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public ScoresGame getScoresForThisGame() {
        return scoresForThisGame;
    }

    public void setScoresForThisGame(ScoresGame scoresForThisGame) {
        this.scoresForThisGame = scoresForThisGame;
    }

    public ScoresGame getScoresForTatol() {
        return scoresForTatol;
    }

    public void setScoresForTatol(ScoresGame scoresForTatol) {
        this.scoresForTatol = scoresForTatol;
    }

    public PoetryQuestionInfo getPoetryQuestion() {
        return poetryQuestion;
    }

    public void setPoetryQuestion(PoetryQuestionInfo poetryQuestion) {
        this.poetryQuestion = poetryQuestion;
    }

    public PoetryQuestionInfo getVyingQuestion() {
        return vyingQuestion;
    }

    public void setVyingQuestion(PoetryQuestionInfo vyingQuestion) {
        this.vyingQuestion = vyingQuestion;
    }

    public TsrQuestionInfo getTsrQuestion() {
        return tsrQuestion;
    }

    public void setTsrQuestion(TsrQuestionInfo tsrQuestion) {
        this.tsrQuestion = tsrQuestion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(round);
        dest.writeInt(number);
        // The writes below mirror the constructor's reads one for one; adding a field means adding
        // it at the same position in both.
        dest.writeParcelable(scoresForThisGame, flags);
        dest.writeParcelable(scoresForTatol, flags);
        dest.writeParcelable(poetryQuestion, flags);
        dest.writeParcelable(vyingQuestion, flags);
        dest.writeParcelable(tsrQuestion, flags);
    }
}
