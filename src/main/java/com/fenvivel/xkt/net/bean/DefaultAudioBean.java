/*
 * Parses the voice reminder answer: a list of reminders set on the device and a block of default
 * audio addresses. Both nested beans implement Parcelable by hand so they can be put into an
 * Intent; the outer class itself is not parcelable. Each parcel constructor reads fields in
 * exactly the order writeToParcel writes them.
 */
package com.fenvivel.xkt.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of /api/ecare/getNotice: the device's voice reminders (biz) and the addresses of the
 * default audio files (defaultAmr). Both nested beans travel to VoiceSettingActivity as
 * Parcelable extras.
 */
public class DefaultAudioBean extends BaseData {

    /**
     * Both fields are null when they are absent from the answer.
     */
    private List<BizBean> biz;
    private DefaultAmrBean defaultAmr;

    public List<BizBean> getBiz() {
        return biz;
    }

    public DefaultAmrBean getDefaultAmr() {
        return defaultAmr;
    }

    /**
     * One reminder: time, type, cycle (a string of day flags), enable 1/0, content (audio address).
     */
    public static class BizBean implements Parcelable {
        private int cid;
        private String time;
        private String type;
        private String cycle;
        private int enable;
        private String content;

        /**
         * Reads cid, time, type, cycle, enable and content. This order must match writeToParcel;
         * otherwise a string is read where an int belongs and every following field shifts.
         */
        protected BizBean(Parcel in) {
            cid = in.readInt();
            time = in.readString();
            type = in.readString();
            cycle = in.readString();
            enable = in.readInt();
            content = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(cid);
            dest.writeString(time);
            dest.writeString(type);
            dest.writeString(cycle);
            dest.writeInt(enable);
            dest.writeString(content);
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written into the parcel.
            return 0;
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild the bean; renaming or
         * removing it breaks unparcelling.
         */
        public static final Creator<BizBean> CREATOR = new Creator<BizBean>() {
            @Override
            public BizBean createFromParcel(Parcel in) {
                return new BizBean(in);
            }

            @Override
            public BizBean[] newArray(int size) {
                return new BizBean[size];
            }
        };

        public int getCid() {
            return cid;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getCycle() {
            return cycle;
        }

        public int getEnable() {
            return enable;
        }

        /**
         * enable is the only field with a setter, so toggling a reminder changes this bean in
         * place. A copy received through a parcel does not see changes made to the sender's bean.
         */
        public void setEnable(int enable) {
            this.enable = enable;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Addresses of the built-in audio files, one per reminder kind.
     */
    public static class DefaultAmrBean implements Parcelable {
        private String bed;
        private String children;
        private String medicine;
        private String water;
        private String sport;

        /**
         * Reads five strings in the order bed, children, medicine, water, sport, mirroring
         * writeToParcel. A new field must be added at the same position in both methods.
         */
        protected DefaultAmrBean(Parcel in) {
            bed = in.readString();
            children = in.readString();
            medicine = in.readString();
            water = in.readString();
            sport = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bed);
            dest.writeString(children);
            dest.writeString(medicine);
            dest.writeString(water);
            dest.writeString(sport);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DefaultAmrBean> CREATOR = new Creator<DefaultAmrBean>() {
            @Override
            public DefaultAmrBean createFromParcel(Parcel in) {
                return new DefaultAmrBean(in);
            }

            @Override
            public DefaultAmrBean[] newArray(int size) {
                return new DefaultAmrBean[size];
            }
        };

        public String getBed() {
            return bed;
        }

        public String getChildren() {
            return children;
        }

        public String getMedicine() {
            return medicine;
        }

        public String getWater() {
            return water;
        }

        public String getSport() {
            return sport;
        }
    }
}
