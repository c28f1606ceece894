/*
 * Comment page reply in which commentsList holds CommentData entries for a topic's comments, and
 * each of those carries its own list of CommentData2 replies. Both nested types are Parcelable, so
 * a comment with its replies can be passed between Android components. CommentData writes its
 * replies as a typed list after its own fields and reads them back through CommentData2.CREATOR.
 * Each Parcel constructor must read the same field types in the same order as its writeToParcel,
 * or every later field shifts and takes a wrong value.
 */
package com.ixnetra.xkxsns.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论：CommentData 为文章下的一条评论，CommentData2 为评论下的一条回复
 */
public class Comment extends BaseBean {

    //文章下的一页评论
    public List<CommentData> commentsList;

    /**
     * One comment under a topic, with its author, like state and the replies beneath it.
     */
    public static class CommentData implements Parcelable {

        public String commentId;
        public String topicId;
        //所属文章的标题与发帖用户
        public String parentTitle;
        public String parentUserId;
        //评论用户
        public String userId;
        public String userName;
        public String photo;
        //评论内容与时间
        public String title;
        public String commentTime;
        public int goodCount;
        //当前用户点赞状态，"1" 为已点赞
        public String commentsGoodStatus;
        //评论下的回复，不为null
        public List<CommentData2> commentsList = new ArrayList<CommentData2>();

        /**
         * Empty constructor for building the bean field by field; the reply list already starts as
         * an empty ArrayList.
         */
        public CommentData() {
        }

        /**
         * Reads in the order writeToParcel wrote: nine strings from commentId to commentTime,
         * goodCount as an int, commentsGoodStatus, then the reply list.
         */
        protected CommentData(Parcel in) {
            commentId = in.readString();
            topicId = in.readString();
            parentTitle = in.readString();
            parentUserId = in.readString();
            userId = in.readString();
            userName = in.readString();
            photo = in.readString();
            title = in.readString();
            commentTime = in.readString();
            goodCount = in.readInt();
            commentsGoodStatus = in.readString();
            // createTypedArrayList returns null when a null list was written, so the next line
            // falls back to an empty list and commentsList stays non-null for callers.
            ArrayList<CommentData2> list = in.createTypedArrayList(CommentData2.CREATOR);
            commentsList = list != null ? list : new ArrayList<CommentData2>();
        }

        /**
         * Factory the Parcelable machinery looks up under the name CREATOR to rebuild a
         * CommentData from a Parcel.
         */
        public static final Creator<CommentData> CREATOR = new Creator<CommentData>() {
            @Override
            public CommentData createFromParcel(Parcel in) {
                return new CommentData(in);
            }

            @Override
            public CommentData[] newArray(int size) {
                // Allocates an empty array of the requested size for Parcel's array reads.
                return new CommentData[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 because the bean holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(commentId);
            dest.writeString(topicId);
            dest.writeString(parentTitle);
            dest.writeString(parentUserId);
            dest.writeString(userId);
            dest.writeString(userName);
            dest.writeString(photo);
            dest.writeString(title);
            dest.writeString(commentTime);
            dest.writeInt(goodCount);
            dest.writeString(commentsGoodStatus);
            // Written last to match the constructor; writeTypedList writes each CommentData2
            // through its own writeToParcel.
            dest.writeTypedList(commentsList);
        }

        @Override
        public String toString() {
            // Leaves out commentId, userName, photo, title and commentTime; nested replies print
            // through CommentData2.toString.
            return "CommentData{" +
                    "topicId='" + topicId + '\'' +
                    ", parentTitle='" + parentTitle + '\'' +
                    ", parentUserId='" + parentUserId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", goodCount=" + goodCount +
                    ", commentsGoodStatus='" + commentsGoodStatus + '\'' +
                    ", commentsList=" + commentsList +
                    '}';
        }
    }

    /**
     * One reply under a comment: the replier and, for replies aimed at another user, that user's
     * id and name.
     */
    public static class CommentData2 implements Parcelable {

        public String commentId;
        //回复内容
        public String title;
        //回复用户
        public String userId;
        public String userName;
        //回复类型，2 为回复其他用户
        public int commentType;
        //被回复的用户
        public String parentUserId;
        public String parentUserName;

        public CommentData2() {
        }

        /**
         * Mirrors writeToParcel: four strings, commentType as an int, then the two strings for the
         * replied-to user.
         */
        protected CommentData2(Parcel in) {
            commentId = in.readString();
            title = in.readString();
            userId = in.readString();
            userName = in.readString();
            commentType = in.readInt();
            parentUserId = in.readString();
            parentUserName = in.readString();
        }

        /**
         * Used by CommentData's Parcel constructor to rebuild each reply in its list.
         */
        public static final Creator<CommentData2> CREATOR = new Creator<CommentData2>() {
            @Override
            public CommentData2 createFromParcel(Parcel in) {
                return new CommentData2(in);
            }

            @Override
            public CommentData2[] newArray(int size) {
                return new CommentData2[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(commentId);
            dest.writeString(title);
            dest.writeString(userId);
            dest.writeString(userName);
            // Written as an int between the strings, so the constructor must read it at the same
            // position.
            dest.writeInt(commentType);
            dest.writeString(parentUserId);
            dest.writeString(parentUserName);
        }

        @Override
        public String toString() {
            return "CommentData2{" +
                    "commentId='" + commentId + '\'' +
                    ", title='" + title + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", commentType=" + commentType +
                    ", parentUserId='" + parentUserId + '\'' +
                    ", parentUserName='" + parentUserName + '\'' +
                    '}';
        }
    }
}
