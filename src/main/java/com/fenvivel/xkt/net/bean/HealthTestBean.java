/*
 * Parses a list of health evaluations, each with an item name, time, integer score and result
 * text. It is not a BaseData subclass, so there is no sts or rmk to check, only the data list.
 * Each DataBean is parcelled by hand so it can travel in an Intent.
 */
package com.fenvivel.xkt.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of the vendor's healthevaluationresults page: {data: [...]}, without sts/rmk. Each
 * evaluation goes to HealthTestDeatilActivity as a Parcelable extra.
 */
public class HealthTestBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private String itemName;
        private String evaluationTime;
        private int evaluationScore;
        private String result;

        /**
         * Reads itemName, evaluationTime, evaluationScore and result in the order writeToParcel
         * writes them. The int sits third, so moving it in only one method breaks every later
         * field.
         */
        protected DataBean(Parcel in) {
            itemName = in.readString();
            evaluationTime = in.readString();
            evaluationScore = in.readInt();
            result = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(itemName);
            dest.writeString(evaluationTime);
            dest.writeInt(evaluationScore);
            dest.writeString(result);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android needs this exact name to rebuild beans from a parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getItemName() {
            return itemName;
        }

        public String getEvaluationTime() {
            return evaluationTime;
        }

        public int getEvaluationScore() {
            return evaluationScore;
        }

        public String getResult() {
            return result;
        }
    }
}
