/*
 * Holds one question record, filled by Gson from JSON and carried between Android components as a
 * Parcel. It has three nullable Integer fields, question text, answer strings, four options, a
 * picture address and two time strings. writeToParcel and the Parcel constructor share one fixed
 * sequence in which each Integer is preceded by a presence byte: 0 for null, or 1 followed by the
 * int. Strings are written directly because writeString already handles null. CREATOR rebuilds
 * instances from that sequence, and accessors read or replace fields without checks.
 */
package com.gartaro.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TsrQuestionInfo implements Parcelable{

    private Integer id;
    private String tsrType;
    private String question;
    /**
     * class is a Java keyword and cannot name a field, so the JSON key "class" is mapped to
     * classX.
     */
    @SerializedName("class")
    private Integer classX;
    private String context;
    private String answerStr;
    private String answerText;
    private String option_A;
    private String option_B;
    private String option_C;
    private String option_D;
    private Integer companyId;
    private String picAddr;
    private String createTime;
    private String updateTime;

    /**
     * Flags and values are read in the same interleaved order they were written. For example, id
     * 7, classX null and companyId 2 produce 1, 7, tsrType, question, 0, the seven strings, 1, 2,
     * then the last three strings. Each flag read as 0 sets its field to null and skips the int.
     */
    public TsrQuestionInfo(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        tsrType = in.readString();
        question = in.readString();
        if (in.readByte() == 0) {
            classX = null;
        } else {
            classX = in.readInt();
        }
        // Seven strings follow the classX flag, in the same order writeToParcel writes them.
        context = in.readString();
        answerStr = in.readString();
        answerText = in.readString();
        option_A = in.readString();
        option_B = in.readString();
        option_C = in.readString();
        option_D = in.readString();
        if (in.readByte() == 0) {
            companyId = null;
        } else {
            companyId = in.readInt();
        }
        picAddr = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
    }

    public static final Creator<TsrQuestionInfo> CREATOR = new Creator<TsrQuestionInfo>() {
        @Override
        public TsrQuestionInfo createFromParcel(Parcel in) {
            return new TsrQuestionInfo(in);
        }

        @Override
        public TsrQuestionInfo[] newArray(int size) {
            return new TsrQuestionInfo[size];
        }
    };

    public String getAnswerStr() {
        return answerStr;
    }

    public String getAnswerText() {
        return answerText;
    }

    /**
     * Returns the value Gson read from the JSON key "class"; it may be null.
     */
    public Integer getClassX() {
        return classX;
    }

    /**
     * Like the other Integer getters, this may return null, and a caller unboxing it into an int
     * must check first.
     */
    public Integer getCompanyId() {
        return companyId;
    }

    public String getContext() {
        return context;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getId() {
        return id;
    }

    public String getOption_A() {
        return option_A;
    }

    public String getOption_B() {
        return option_B;
    }

    public String getOption_C() {
        return option_C;
    }

    public String getOption_D() {
        return option_D;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public String getQuestion() {
        return question;
    }

    public String getTsrType() {
        return tsrType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAnswerStr(String answerStr) {
        this.answerStr = answerStr;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setClassX(Integer classX) {
        this.classX = classX;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOption_A(String option_A) {
        this.option_A = option_A;
    }

    public void setOption_B(String option_B) {
        this.option_B = option_B;
    }

    public void setOption_C(String option_C) {
        this.option_C = option_C;
    }

    public void setOption_D(String option_D) {
        this.option_D = option_D;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setTsrType(String tsrType) {
        this.tsrType = tsrType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The null check stops writeInt from unboxing a null Integer, which would throw
        // NullPointerException. The flag lets the constructor restore null rather than 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        // The two strings sit between the id flag and the classX flag; the constructor reads them
        // in that position.
        dest.writeString(tsrType);
        dest.writeString(question);
        if (classX == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(classX);
        }
        dest.writeString(context);
        dest.writeString(answerStr);
        dest.writeString(answerText);
        dest.writeString(option_A);
        dest.writeString(option_B);
        dest.writeString(option_C);
        dest.writeString(option_D);
        // The companyId flag comes after the four options and before the last three strings,
        // matching the constructor's reads.
        if (companyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(companyId);
        }
        // The final three strings follow the companyId value, and the constructor reads them last
        // in this order.
        dest.writeString(picAddr);
        dest.writeString(createTime);
        dest.writeString(updateTime);
    }
}
