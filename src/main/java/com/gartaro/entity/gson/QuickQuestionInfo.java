/*
 * Bundles one quiz item so it can pass through a Parcel: order and game type strings, an answer
 * string, a QuickQuestionOption, three ints and a nested QuestionInfo. writeToParcel and the
 * Parcel constructor share one field sequence. The nested QuestionInfo carries its own
 * QuestionContent and BatonQuestionInfo, so writing this object writes the whole chain. Getters
 * and setters hand out and store references without copying or validating.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickQuestionInfo implements Parcelable{

    private String order;
    private String gameType;
    private String answer;
    private QuickQuestionOption option;
    private int whoIsAnwer;
    private int round;
    private int number;
    private QuestionInfo question;

    /**
     * Reads in the same sequence that writeToParcel writes. The generic return type of
     * readParcelable is inferred from the field, so no cast is needed. Either nested object comes
     * back null if null was written.
     */
    public QuickQuestionInfo(Parcel in) {
        order = in.readString();
        gameType = in.readString();
        answer = in.readString();
        option = in.readParcelable(QuickQuestionOption.class.getClassLoader());
        // The three ints are read in the order whoIsAnwer, round, number. Because all three share
        // one type, swapping any two would silently exchange their values with no error.
        whoIsAnwer = in.readInt();
        round = in.readInt();
        number = in.readInt();
        question = in.readParcelable(QuestionInfo.class.getClassLoader());
    }

    public static final Creator<QuickQuestionInfo> CREATOR = new Creator<QuickQuestionInfo>() {
        @Override
        public QuickQuestionInfo createFromParcel(Parcel in) {
            return new QuickQuestionInfo(in);
        }

        @Override
        public QuickQuestionInfo[] newArray(int size) {
            return new QuickQuestionInfo[size];
        }
    };

    public String getAnswer() {
        return answer;
    }

    public String getGameType() {
        return gameType;
    }

    public int getNumber() {
        return number;
    }

    public QuickQuestionOption getOption() {
        return option;
    }

    public String getOrder() {
        return order;
    }

    public QuestionInfo getQuestion() {
        return question;
    }

    public int getRound() {
        return round;
    }

    public int getWhoIsAnwer() {
        return whoIsAnwer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOption(QuickQuestionOption option) {
        this.option = option;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setQuestion(QuestionInfo question) {
        this.question = question;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setWhoIsAnwer(int whoIsAnwer) {
        this.whoIsAnwer = whoIsAnwer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order);
        dest.writeString(gameType);
        dest.writeString(answer);
        dest.writeParcelable(option, flags);
        dest.writeInt(whoIsAnwer);
        dest.writeInt(round);
        dest.writeInt(number);
        // Written last, so the nested QuestionInfo, with its own nested objects, fills the tail of
        // this object's data.
        dest.writeParcelable(question, flags);
    }
}
