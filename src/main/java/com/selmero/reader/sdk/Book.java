/*
 * Plain holder for one book's id, name, type and cover fields.
 */
package com.selmero.reader.sdk;

public class Book {
    public String bookId;
    public String bookCoverPath;
    public String bookName;
    public String bookPic;
    public String bookType;
}
