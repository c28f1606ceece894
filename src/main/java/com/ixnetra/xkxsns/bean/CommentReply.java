/*
 * Holds a list of Comment.CommentData2 entries, reusing that nested type from Comment, and prints
 * the list through toString.
 */
package com.ixnetra.xkxsns.bean;

import java.util.List;

public class CommentReply extends BaseBean{

    public List<Comment.CommentData2> commentsList;

    @Override
    public String toString() {
        return "Comment{" +
                "commentsList=" + commentsList +
                '}';
    }

}
