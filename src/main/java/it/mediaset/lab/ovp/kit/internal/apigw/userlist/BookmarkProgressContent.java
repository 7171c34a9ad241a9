/*
 * Bookmark progress value made of subject id, program id, time and duration, all strings. create
 * builds the concrete immutable instance, which throws NullPointerException if any argument is
 * null.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.userlist;

import annotations.ValueType;

@ValueType
public abstract class BookmarkProgressContent {

  public static BookmarkProgressContent create(String subjectId,String programId,String time,String duration) {
    return new AutoValue_BookmarkProgressContent(subjectId, programId, time,duration);
  }


  public abstract String subjectId();
  public abstract String programId();
  public abstract String time();
  public abstract String duration();

}
