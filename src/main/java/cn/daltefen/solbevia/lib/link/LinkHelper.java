/*
 * Copies four string values named contType, optType, contId and cid out of a Scene's params into a
 * LinkData, which can be written to an Android Parcel and rebuilt from it.
 */
package cn.daltefen.solbevia.lib.link;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mob.moblink.Scene;

public class LinkHelper {

    public static class LinkData implements Parcelable {
        public String contType;
        public String optType;
        public String contId;
        public String cid;

        public LinkData() {
        }

        /**
         * A params value that is present but is not a String throws ClassCastException here.
         */
        public LinkData(Scene scene) {
            this.contType = (String) scene.params.get("contType");
            this.optType = (String) scene.params.get("optType");
            this.contId = (String) scene.params.get("contId");
            this.cid = (String) scene.params.get("cid");
        }

        /**
         * TextUtils.equals treats null as unequal to "1", so an unset optType returns false.
         */
        public boolean isOptTypeOne() {
            return TextUtils.equals(optType, "1");
        }

        /**
         * Reads the fields in the exact order writeToParcel writes them. If either side is
         * reordered, values land in the wrong fields.
         */
        protected LinkData(Parcel in) {
            this.contType = in.readString();
            this.optType = in.readString();
            this.contId = in.readString();
            this.cid = in.readString();
        }

        /**
         * Lets the platform rebuild LinkData instances, and arrays of them, from a Parcel.
         */
        public static final Creator<LinkData> CREATOR = new Creator<LinkData>() {
            @Override
            public LinkData createFromParcel(Parcel source) {
                return new LinkData(source);
            }

            @Override
            public LinkData[] newArray(int size) {
                return new LinkData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.contType);
            dest.writeString(this.optType);
            dest.writeString(this.contId);
            dest.writeString(this.cid);
        }

        @Override
        public String toString() {
            return "LinkData{" +
                    "contType='" + contType + '\'' +
                    ", optType='" + optType + '\'' +
                    ", contId='" + contId + '\'' +
                    ", cid='" + cid + '\'' +
                    '}';
        }
    }
}
